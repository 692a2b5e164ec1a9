/*
 * Lets the user move an existing order to another desk. init builds a layout row and a desk row,
 * each a label plus a combo box. exec then adds the confirm button and loads all floors and rooms
 * on a pool thread, filling the layout combo on the Swing event thread. Choosing a layout loads
 * that layout's desks the same way. Confirm sends the order and the chosen desk to the data loader
 * as "turnOrder". setOrder must be called before confirm, because the confirm handler reads order.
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
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class TurnTableDialog extends CustomDialog{
	private NPanel layoutPanel = null;
	private NPanel deskPanel = null;
	private NLabel layoutLabel = null;
	private NLabel deskLabel = null;
	private NComboBox layoutCombo = null;
	private NComboBox deskCombo = null;
	private WaiterDataLoader dataLoader = null;
	private List<Layout> layoutItems = null;
	private List<Desk> deskItems = null;
	private Order order = null;
	
	/**
	 * Only stores the loader and builds widgets; no data is fetched until exec runs.
	 */
	public TurnTableDialog(WaiterDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		//布局
		init();
	}

	/**
	 * 布局
	 */
	private void init() {
		// The two panels share one widget config key and the two combos share another, so the rows
		// are styled alike.
		layoutPanel  = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		deskPanel  = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		layoutLabel = (NLabel) WidgetFactory.getNormalWidget("waiter_settingDialog_layoutLabel", "nLabel");
		deskLabel = (NLabel) WidgetFactory.getNormalWidget("waiter_settingDialog_deskLabel", "nLabel");
		layoutCombo  = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		deskCombo  = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		layoutPanel.add(layoutLabel);
		layoutPanel.add(layoutCombo);
		deskPanel.add(deskLabel);
		deskPanel.add(deskCombo);
		getOuterMostPanel().add(layoutPanel);
		getOuterMostPanel().add(deskPanel);
	}
	
	/**
	 * 业务逻辑
	 */
	public void exec(){
		// The confirm button is added here, not in init, so it exists only once exec has run.
		getBtnPanel().add(getConfirmBtn());
		
		//显示全部楼层信息
		LoaderThreadPool.getInstance().createThread("getAllFloorNRoom", new Runnable() {
			@Override
			public void run() {
				WaiterDataType dataFromServer = (WaiterDataType) WaiterComm.getInstance().getDataByComm("getAllFloorNRoom", false);
				// A null reply leaves the layout combo empty; confirm then shows the "no position"
				// prompt instead of failing.
				if(dataFromServer != null){
					final List<Layout> layouts = dataFromServer.getLayouts();
					// Combo contents and layoutItems are changed only on the event thread, the
					// same thread that reads them in the listeners.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							layoutItems = layouts;
							for(Layout eachLayout : layoutItems){
								// Type 1 layouts are listed by floor and type 2 by name; any other
								// type adds no combo entry.
								if(eachLayout.getLayoutType() == 1){
									layoutCombo.addItem(eachLayout.getFloor());
								}else if (eachLayout.getLayoutType() == 2) {
									layoutCombo.addItem(eachLayout.getName());
								}
							}
						}
					});
				}
			}
		});
		
		// The selected combo position is used directly as an index into layoutItems, so this
		// relies on the combo holding one entry per layout in list order.
		layoutCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The index is captured so the reply can be checked against the selection current
				// when it arrives.
				final int index = layoutCombo.getSelectedIndex();
				final Layout layout = layoutItems.get(index);
				//调动线程
				LoaderThreadPool.getInstance().createThread("getDeskByLayout", new Runnable() {
					@Override
					public void run() {
						// The chosen Layout object itself is sent as the request payload.
						WaiterDataType dataFromServer = (WaiterDataType) WaiterComm.getInstance().handleData("getDeskByLayout", layout, false);
						if(dataFromServer != null){
							final List<Desk> desks = dataFromServer.getDesks();
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									// Drops replies for a layout that is no longer selected. For
									// example, if layout 0 is picked, then layout 2, and layout
									// 0's desks arrive last, they are discarded.
									if(layoutCombo.getSelectedIndex() != index){
										return;
									}
									// deskItems and the desk combo are replaced together, so a
									// desk combo position maps to the same position in deskItems.
									deskItems = desks;
									// Clears the previous layout's desks before the new ones are
									// listed.
									deskCombo.removeAllItems();
									for(Desk eachDesk : deskItems){
										deskCombo.addItem(eachDesk.getNumber());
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
				// -1 means the combo has no selection, which is the case when no layouts were
				// loaded.
				if(layout_selectedIndex == -1){
					comboPrompt("暂无位置");
					return;
				}
				int desk_selectedIndex = deskCombo.getSelectedIndex();
				if(desk_selectedIndex == -1){
					comboPrompt("暂无桌台");
					return;
				}
				Desk selectedDesk = deskItems.get(desk_selectedIndex);
				String preDeskNum = order.getDeskNumber();
				String toDeskNum = selectedDesk.getNumber();
				// Picking the desk the order already sits at only shows a one-second toast and
				// sends nothing.
				if(preDeskNum.equals(toDeskNum)){
					Toast.makeText("已在"+toDeskNum, 1000).showToast();
					return;
				}
				//组成dataType传递数据
				WaiterDataType dataType = new WaiterDataType();
				dataType.setOrder(order);
				dataType.setDesk(selectedDesk);
				// The dialog itself and its getRpb() result are passed along with the operation
				// name and code 1.
				dataLoader.handleOrder("turnOrder", 1, dataType, TurnTableDialog.this, getRpb());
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

	/**
	 * Must be set before the user presses confirm.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}	
	
}
