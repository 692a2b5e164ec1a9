/*
 * Shows one order line in a two-tab dialog, with dish details on the first tab and tastes on the
 * second, and lets the cashier delete it, change its tastes or print it. The constructor builds
 * the dish-tab widgets, setOrderDetail must then supply the order line, and exec fills the
 * widgets, builds the taste tab through initTasteTab and attaches the button listeners. The shared
 * tasteOptions list, when built, holds one option list per entry of the order line's tastes, in
 * the same order, and the confirm listener reads the selections from it by index. Delete and
 * confirm both hand a CashierDataType to the data loader's handleOrderDetail.
 */
package cn.com.torvalia.pc.cashier.orderDetail;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.print.PrintDialog;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class CashierOrderDetailDialog extends CustomDialog {
	
	private Logger log = LoggerUtil.getLogger(CashierOrderDetailDialog.class);
	
	private NPanel dishTabContent = null;
	
	private NPanel tasteTabContent = null;
	
	private NPanel attr1NamePanel = null;

	private NPanel attr2NamePanel = null;
	
	private NPanel pricePanel = null;

	private NPanel numberPanel = null;
	
	private NPanel dishDiscountPanel = null;
	
	private NLabel attr1NameLabel = null;

	private NLabel attr2NameLabel = null;
	
	private NLabel priceLabel = null ;
	
	private NLabel dishPriceLabel = null;
	
	private NLabel numberLabel = null ;
	
	private NLabel dishDiscountLabel = null;
	
	private NLabel dishDiscountTxt = null;
	
	private NLabel attribute1Txt = null ;
	
	private NLabel attribute2Txt = null ;
	
	private NLabel numberTxt = null ;
	
    private String attr1Title = null ;
	
	private String attr2Title = null ;
	
	private String priceUnitName = "元";
	
	private String dishUnitName = null;
	
	private OrderDetail orderDetail = null ;
	
	private List<NList> tasteOptions = null ;
	
	private CashierDataLoader dataLoader = null ;
	
	/**
	 * enableTab is called before init because init sets the tab names and contents through
	 * getTabPanel.
	 */
	public CashierOrderDetailDialog(CashierDataLoader dl, JDialog parent) {
		super(parent);
		this.dataLoader = dl ;
		this.enableTab();
		this.init();
	}
	
	/**
	 * Builds five rows on the dish tab, in the order attribute 1, attribute 2, price, number and
	 * discount; each row is a panel holding a title label and a value label. Tab 0 is the dish tab
	 * and tab 1 the taste tab, which stays empty until exec calls initTasteTab.
	 */
	private void init() {
		this.dishTabContent = this.getTabContent();
		this.tasteTabContent = this.getTabContent();
		
		this.attr1NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.attr2NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.pricePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.numberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.dishDiscountPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		this.attr1NameLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_attrTitleLabel", "nLabel");
		this.attr2NameLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_attrTitleLabel", "nLabel");
		this.priceLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_priceLabel", "nLabel");
		this.dishPriceLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		this.numberLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_numberLabel", "nLabel");
		this.dishDiscountLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_dishDishcountLabel", "nLabel");
		this.dishDiscountTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		
		this.attribute1Txt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		this.attribute2Txt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		this.numberTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		
		this.attr1NamePanel.add(this.attr1NameLabel);
		this.attr1NamePanel.add(this.attribute1Txt);
		this.attr2NamePanel.add(this.attr2NameLabel);
		this.attr2NamePanel.add(this.attribute2Txt);
		
		this.pricePanel.add(this.priceLabel);
		this.pricePanel.add(this.dishPriceLabel);
		
		this.numberPanel.add(this.numberLabel);
		this.numberPanel.add(this.numberTxt);
		
		this.dishDiscountPanel.add(this.dishDiscountLabel);
		this.dishDiscountPanel.add(this.dishDiscountTxt);
		
		this.dishTabContent.add(this.attr1NamePanel);
		this.dishTabContent.add(this.attr2NamePanel);
		this.dishTabContent.add(this.pricePanel);
		this.dishTabContent.add(this.numberPanel);
		this.dishTabContent.add(this.dishDiscountPanel);
		
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("菜式");
		tabNames.add("口味");
		this.getTabPanel().setTabListData(tabNames.toArray());
		
		this.getTabPanel().setContentAt(0, this.dishTabContent);
		this.getTabPanel().setContentAt(1, this.tasteTabContent);
		
		this.getTabPanel().setSelectedIndex(0);
	}
	
	@Override
	public void exec() {
		
		// Attributes are stored as "title-value" and split on the dash, so "Size-Large" gives the
		// title "Size" and the value "Large".
		String[] attr1Arr = orderDetail.getAttribute1().split("-");
		String[] attr2Arr = orderDetail.getAttribute2().split("-");
		
		this.attr1Title = attr1Arr[0];
		this.attr2Title = attr2Arr[0];
		
		//去掉默认属性的显示
		if (this.attr1Title.equals("默认")) {
			// The rows are removed from the underlying Swing container, so their labels are still
			// set below but never shown.
			this.dishTabContent.getRawWidget().remove(this.attr1NamePanel.getRawWidget());
		}
		if (this.attr2Title.equals("无")) {
			this.dishTabContent.getRawWidget().remove(this.attr2NamePanel.getRawWidget());
		}
		this.attr1NameLabel.setText(this.attr1Title + "：");
		this.attr2NameLabel.setText(this.attr2Title + "：");
		// The value is set only when the split gives exactly two parts; a bare "Size" or a value
		// containing another dash leaves the value label with its factory text.
		if(attr1Arr.length == 2) {
			this.attribute1Txt.setText(attr1Arr[1]);
		}
		if(attr2Arr.length == 2) {
			this.attribute2Txt.setText(attr2Arr[1]);
		}
		
		Float price = orderDetail.getPrice();
		if (price != null) {
			// Float.toString keeps one decimal at least, so 12.5 shows "12.5元" and 12 shows
			// "12.0元".
			this.dishPriceLabel.setText(price.toString() + priceUnitName);
		}
		
		// Falling back to an empty unit name makes a quantity of 3 show "3" instead of "3null".
		if (orderDetail.getUnitName() != null) {
			this.dishUnitName = orderDetail.getUnitName();
		} else {
			this.dishUnitName = "";
		}
		
		Integer number = orderDetail.getNumber();
		if (number != null) {
			this.numberTxt.setText(number.toString() + this.dishUnitName);
		}
		
		Integer discount = orderDetail.getDiscount();
		if (discount != null) {
			// Comparing intValue compares the numbers themselves rather than the Integer
			// references.
			if (discount.intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
				this.dishDiscountTxt.setText("不打折");
			} else {
				// The stored discount is divided by 10 and every ".0" is removed, so 85 shows
				// "8.5折" and 80 becomes "8.0折", then "8折".
				this.dishDiscountTxt.setText(((Float.valueOf(discount) / 10.0f) + "折").replace(".0", ""));
			}
		}
		
		// The taste tab must be built before the listeners below, since it decides which buttons
		// are placed and whether the confirm button appears.
		this.initTasteTab();
		
		this.getDeleteBtn().setWidgetName("deleteBtnWithInput");
		this.addDeleteBtnListener(new CustomMouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e, Object data) {
				// The data object handed to this listener becomes the delete reason through its
				// string form.
				orderDetail.setDeleteReason(data.toString());
				
				CashierDataType dataType = new CashierDataType();
				dataType.setOperator(CurntEmp.getEmployee().getName());
				dataType.setOrderDetail(orderDetail);
				// The delete request is passed to the loader as "deleteOrderDetail" with code 4,
				// together with this dialog and its getRpb value.
				dataLoader.handleOrderDetail("deleteOrderDetail", 
						4, dataType, 
						CashierOrderDetailDialog.this, CashierOrderDetailDialog.this.getRpb());	
			}
			
		});
		
		this.addConfirmBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				CashierDataType cashierData = new CashierDataType() ;
				
				OrderDetail backupOrderDetail = new OrderDetail();
				// Spring's BeanUtils.copyProperties copies the bean properties into the backup
				// before any change, so the backup keeps the old dish taste while orderDetail gets
				// the new one below.
				BeanUtils.copyProperties(orderDetail, backupOrderDetail);
				cashierData.setBackupOrderDetail(backupOrderDetail);
				
				StringBuilder tasteBuilder = new StringBuilder();
				List<String> strList = new ArrayList<String>();
				//调整口味信息
				List<Taste> tastes = orderDetail.getTastes();
				
				if (tastes != null && tastes.size() > 0) {
					//把选中的口味添加到字符串列表中
					int size = tasteOptions.size();
					// Index i of tasteOptions is paired with tastes.get(i), which holds because
					// initTasteTab adds one option list per taste in list order; lists with
					// nothing selected (index -1) are skipped.
					for (int i = 0; i < size; i++) {
						NList tasteOption = tasteOptions.get(i);
						int selectedIndex = tasteOption.getSelectedIndex();
						if (selectedIndex != -1) {
							String title = tastes.get(i).getTitle();
							String value = (String) tasteOption.getRawWidget().getSelectedValue();
							strList.add(title + "-" + value);
						}
					}
					//把字符串列表里的口味转换为正确的格式
					int strSize = strList.size();
					// Entries are joined with commas, so "Spice-Mild" and "Temp-Hot" give
					// "Spice-Mild,Temp-Hot", the same format initTasteTab parses; with no
					// selection the result is an empty string, which initTasteTab treats as no
					// taste chosen.
					for (int i = 0; i < strSize; i++) {
						tasteBuilder.append(strList.get(i));
						if (i != strSize - 1) {
							tasteBuilder.append(",");
						}
					}
				}
				log.info("配置口味：" + tasteBuilder.toString());
				orderDetail.setDishTaste(tasteBuilder.toString());
				cashierData.setOrderDetail(orderDetail);
				// The update goes to the loader as "updateOrderDetail" with code 1, carrying both
				// the edited line and the backup.
				dataLoader.handleOrderDetail("updateOrderDetail",
						1, cashierData, 
						CashierOrderDetailDialog.this, CashierOrderDetailDialog.this.getRpb());
			}
		});
		
		this.addPrintBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The print dialog is created on a dark dialog from createDarkDialog and receives
				// the order line, the distinguishing value "3" and the cashier module name.
				DarkDialog darkDialog = createDarkDialog();
				PrintDialog p = new PrintDialog(darkDialog);
				p.setObject(orderDetail);
				p.setDistinguish("3");
				p.setModuleName("cashierModule");
				p.showDialog();
			}
		});
		
		// The delete button goes to the right panel before the print button, which fixes their
		// order on screen.
		this.getRightPanel().setVisible(true);
		this.getRightPanel().add(this.getDeleteBtn());
		this.getRightPanel().add(this.getPrintBtn());
	}
	
	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * Must be called before exec, since exec and initTasteTab read the order line directly.
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	/**
	 * Picks one of three layouts: a non-empty dish taste is shown read-only; otherwise each
	 * available taste gets a row with an option list, or with "无" once the line's status is GET or
	 * FINISH; and with no tastes at all a single "无" row is shown. Only the editable case adds the
	 * confirm button and fills tasteOptions.
	 */
	private void initTasteTab(){
		String dishTaste = orderDetail.getDishTaste();
		
		if (!dishTaste.equals("")) {
			String[] tasteArr = dishTaste.split(",");
			for (String taste : tasteArr) {
				// Each comma-separated entry has the form "title-name", so "Spice-Mild" gives the
				// row "Spice：" with the value "Mild".
				String[] strArr = taste.split("-");
				String title = strArr[0];
				String name = strArr[1];
				
				NLabel titleLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_tasteTitleLabel", "nLabel");
				NLabel nameLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
				NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
				
				titleLabel.setText(title + "：");
				nameLabel.setText(name);
				
				tastePanel.add(titleLabel);
				tastePanel.add(nameLabel);
				
				tasteTabContent.add(tastePanel);
			}
			
			// The tastes are already chosen here, so the button panel is hidden and only the
			// delete button stays reachable on the right panel.
			this.getBtnPanel().setVisible(false);
			this.getRightPanel().add(this.getDeleteBtn());
		} else {//没有口味信息
			//每种口味占一行，用选项列表来选择
			tasteOptions = new ArrayList<NList>();
			List<Taste> tastes = orderDetail.getTastes();
			if (tastes.size() > 0) {//有对应的口味
				for (Taste taste : tastes) {
					NLabel tasteLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_tasteTitleLabel", "nLabel");
					NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
					
					tasteLabel.setText(taste.getTitle() + "：");
					tastePanel.add(tasteLabel);
					
					// Once the line has status GET or FINISH the taste can no longer be chosen, so
					// the row shows "无" and the button panel is hidden.
					if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET || orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {
						NLabel nameLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
						nameLabel.setText("无");
						tastePanel.add(nameLabel);
						
						this.getBtnPanel().setVisible(false);
					} else {
						// The option list shows the names of this taste's items in their list
						// order, so a selection can be read back directly as the item name.
						NList tasteOption = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
						List<TasteItem> tasteItemList = taste.getTasteItems();
						int size = tasteItemList.size();
						String[] tasteItemNames = new String[size];
						for (int i = 0; i < size; i++) {
							tasteItemNames[i] = tasteItemList.get(i).getName();
						}
						tasteOption.setListData(tasteItemNames);
						
						OptionListRenderer render = new OptionListRenderer();
						tasteOption.setCellRenderer(render);// 设置选项样式
						tasteOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
						// With visibleRowCount 1 and HORIZONTAL_WRAP, the items lie in one row.
						// Only one item can be selected, and getSelectedValue reads it.
						tasteOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						tasteOption.setVisibleRowCount(1);
						
						this.tasteOptions.add(tasteOption);
						tastePanel.add(tasteOption); 
					}
					
					this.tasteTabContent.add(tastePanel);
				}
				
				// Both branches show the right panel with the delete button, but only the editable
				// branch adds the confirm button to the button panel.
				if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET || orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {
					this.getRightPanel().setVisible(true);
					this.getRightPanel().add(this.getDeleteBtn());
				} else {
					this.getRightPanel().setVisible(true);
					this.getRightPanel().add(this.getDeleteBtn());
					this.getBtnPanel().add(this.getConfirmBtn());
				}
			} else {
				// Without any tastes for the dish the tab shows one "无" row, and only the delete
				// button stays reachable.
				NLabel tasteLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_tasteTitleLabel", "nLabel");
				NPanel tastePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
				
				tasteLabel.setText("无");
				tastePanel.add(tasteLabel);
				
				this.tasteTabContent.add(tastePanel);
				
				this.getBtnPanel().setVisible(false);
				this.getRightPanel().setVisible(true);
				this.getRightPanel().add(this.getDeleteBtn());
			}
		}
		
	}
	
}
