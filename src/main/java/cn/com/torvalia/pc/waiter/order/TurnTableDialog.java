/*
 * Lets the user move an order to another desk by picking a layout and then one of its desks. The
 * constructor only builds the two label-and-combo rows; exec adds the confirm button, loads all
 * layouts on a loader thread and fills the layout combo on the Swing thread. Picking a layout
 * fetches that layout's desks the same way. Confirm sends a "turnOrder" request through the shared
 * WaiterDataLoader. setOrder must be called before confirm is clicked, because the confirm handler
 * reads the order's desk number.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * 转台Dialog
 */
public class TurnTableDialog extends CustomDialog{
	private NPanel layoutPanel = null;
	private NPanel deskPanel = null;
	private NLabel layoutLabel = null;//位置label
	private NLabel deskLabel = null;
	private NComboBox layoutCombo = null;
	private NComboBox deskCombo = null;
	
	private WaiterDataLoader dataLoader = null;
	/**
	 * Holds the layouts in the same order as the layout combo entries, so a combo index is also an
	 * index into this list.
	 */
	private List<Layout> layoutItems = null;
	/**
	 * Holds the desks in the same order as the desk combo entries; confirm maps the selected desk
	 * index back through this list.
	 */
	private List<Desk> deskItems = null;
	private Order order = null;
	
	/**
	 * Both combos stay empty here; they are filled only after exec runs.
	 */
	public TurnTableDialog(WaiterDataLoader dataLoader,JDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	/**
	 * Adds the layout row first and the desk row second to the outermost panel, which sets their
	 * on-screen order.
	 */
	private void init(){
		layoutPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");
		deskPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");
		layoutLabel = (NLabel) WidgetFactory.getNormalWidget("waiter_settingDialog_layoutLabel","nLabel");
		deskLabel = (NLabel) WidgetFactory.getNormalWidget("waiter_settingDialog_deskLabel","nLabel");
		layoutCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo","nComboBox");
		deskCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo","nComboBox");
		
		layoutPanel.add(layoutLabel);
		layoutPanel.add(layoutCombo);
		
		deskPanel.add(deskLabel);
		deskPanel.add(deskCombo);
		
		getOuterMostPanel().add(layoutPanel);
		getOuterMostPanel().add(deskPanel);
	}
	
	@Override
	public void exec(){
		// The confirm button is added here, not in init, so it appears only once exec is called.
		getBtnPanel().add(getConfirmBtn());
		
		/*获取所有楼层和位置*/
		LoaderThreadPool.getInstance().createThread("getAllFloorNRoom", new Runnable() {
			public void run() {
				// Runs off the Swing thread; a null reply leaves the layout combo empty, and
				// confirm then prompts that no layout exists.
				WaiterDataType dataFromServer = WaiterComm.getInstance().getDataByComm("getAllFloorNRoom",false);
				if(dataFromServer != null){
					final List<Layout> layouts = dataFromServer.getLayouts();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The list is assigned and each layout is added to it before its combo
							// entry. Adding the first item to an empty combo selects it and can
							// fire the layout listener, so layoutItems.get(index) must already
							// find that entry.
							TurnTableDialog.this.layoutItems = new ArrayList<Layout>();
							for(Layout layout : layouts){
								// Type 1 layouts are listed by floor, type 2 by name; any other type adds
								// no combo entry and is left out of layoutItems.
								if(layout.getLayoutType() == 1){
									//楼层
									TurnTableDialog.this.layoutItems.add(layout);
									TurnTableDialog.this.layoutCombo.addItem(layout.getFloor());
								}else if(layout.getLayoutType() == 2){
									//其他位置
									TurnTableDialog.this.layoutItems.add(layout);
									TurnTableDialog.this.layoutCombo.addItem(layout.getName());
								}
							}
						}
					});
				}
			}
		});
		/*
		 * 选择位置后查询餐桌信息
		 */
		layoutCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The index is captured so that the reply can be matched against the selection
				// still in place when it arrives.
				final int index = layoutCombo.getSelectedIndex();
				final Layout layout = layoutItems.get(index);
				LoaderThreadPool.getInstance().createThread("getDeskByLayout", new Runnable() {
					public void run() {
						//加载dataType，然后处理数据
						WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getDeskByLayout",layout,false);
						if(dataFromServer != null){
							final List<Desk> desks = dataFromServer.getDesks();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// The desks of a layout no longer selected are not shown.
									if(layoutCombo.getSelectedIndex() != index){
										return;
									}
									// Replacing the list and then clearing and refilling the combo
									// keeps desk indices aligned with deskItems.
									TurnTableDialog.this.deskItems = desks;
									TurnTableDialog.this.deskCombo.removeAllItems();
									for(Desk desk : TurnTableDialog.this.deskItems){
										TurnTableDialog.this.deskCombo.addItem(desk.getNumber());
									}
								}
							});
						}
					}
				});
			}
		});
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int layout_selectedIndex = layoutCombo.getSelectedIndex();
				// An index of -1 means nothing is selected, for example because the combo is
				// empty.
				if(layout_selectedIndex == -1){
					comboPrompt("暂无位置");
					return;
				}
				int desk_selectedIndex = deskCombo.getSelectedIndex();
				if(desk_selectedIndex == -1){
					comboPrompt("暂无桌台");
					return;
				}
				// The desk combo index maps directly into deskItems because both were filled from
				// the same reply.
				Desk selectedDesk = deskItems.get(desk_selectedIndex);//selectedDesk是点击确定转台按钮后得到的
				String preDeskNum = TurnTableDialog.this.order.getDeskNumber();
				String toDeskNum = selectedDesk.getNumber();
				// Choosing the desk the order already uses, such as "A3" for an order at "A3",
				// shows a one-second toast and sends no request.
				if(preDeskNum.equals(toDeskNum)){
					Toast.makeText("已在" + toDeskNum, 1000L).showToast();
					return;
				}
				// The request carries both the order and the target desk; this dialog and its
				// getRpb() value are passed along to handleOrder as well.
				WaiterDataType dataType = new WaiterDataType();
				dataType.setOrder(TurnTableDialog.this.order);
				dataType.setDesk(selectedDesk);
				//dataType中有order对象和选台后的台
				TurnTableDialog.this.dataLoader.handleOrder("turnOrder",1
						,dataType,TurnTableDialog.this,TurnTableDialog.this.getRpb());
			}
			
		});
		
	}
	public List<Desk> getDeskItems() {
		return deskItems;
	}
	public void setDeskItems(List<Desk> deskItems) {
		this.deskItems = deskItems;
	}
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
}
