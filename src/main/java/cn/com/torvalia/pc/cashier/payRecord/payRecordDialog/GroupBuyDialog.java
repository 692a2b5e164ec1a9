/*
 * Lets a cashier record a group-buy payment (voucher number, group-buy business, amount) against
 * an order, or view such a payment and delete it while the order is not checked out. The
 * constructor runs init to build the three input rows. exec then reads getUse(): add mode wires a
 * confirm button that validates the rows and builds a new PayRecord, with the business name stored
 * as its detail. View mode replaces the inputs with read-only labels filled from the payRecord
 * field and, for orders not checked out, adds a delete button. Both paths send a CashierDataType
 * wrapping the record to the shared CashierDataLoader via handlePayRecord, so setOrder (and
 * setPayRecord for viewing) must precede exec.
 */
package cn.com.torvalia.pc.cashier.payRecord.payRecordDialog;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.NumOnlyInteger;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class GroupBuyDialog extends CustomDialog{

	private NPanel groupBuyPanel = null;
	private NPanel groupBuyBusinessPanel = null;
	private NPanel moneyPanel = null;
	private NLabel groupBuyNumLabel = null;
	private NLabel groupBuyBusinessLabel = null;
	private NLabel moneyLabel = null;
	private NTextField inputGroupBuyNum = null;
	private NTextField inputGroupBuyBusiness = null;
	private NTextField inputMoney = null;
	private NLabel yuanLabel = null;	
	
	/**
	 * Receives the add and delete requests from this dialog, each sent with this dialog and
	 * getRpb().
	 */
	private CashierDataLoader dataLoader = null;
	
	private Order order = null;
	/**
	 * Record displayed and deleted in view mode; the add listener creates a separate local record
	 * and leaves this field untouched.
	 */
	private PayRecord payRecord = null;
	
	public GroupBuyDialog(CashierDataLoader dataLoader, JDialog jDialog){
		super(jDialog);
		this.dataLoader = dataLoader;
		init();
	}
	
	@Override
	public void exec() {
		if(getUse() == USE_ADD){
			//如果是设置的类型
			addConfirmBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
					// Checks run number, business, then amount, and only the first empty field is
					// prompted: with a number typed but no business, the cashier sees 团购商 even if
					// the amount is also empty.
					if(inputGroupBuyNum.getText().equals("")){
						txtInputPrompt("团购号");
					}else if(inputGroupBuyBusiness.getText().equals("")){
						txtInputPrompt("团购商");
					}else if(inputMoney.getText().equals("")){
						txtInputPrompt("金额");				
					}else{
						// 设置支付记录
						PayRecord payRecord = new PayRecord();
						// 设置支付记录收银员
						payRecord.setCashier(CurntEmp.getEmployee().getName());
						// 设置名称
						payRecord.setIncomeExpendName("团购");
						// 设置号码
						payRecord.setNumber(inputGroupBuyNum.getText());
						// 设置商家
						payRecord.setDetail(inputGroupBuyBusiness.getText());
						// 设置金额
						int moneyNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputMoney.getText()));
						// The amount text goes through Float.parseFloat after only an emptiness
						// check, relying on the field's DecimalOnlyDocument for its form, then
						// through CalculateUtil.yuanConvertFen before being stored.
						payRecord.setMoney(moneyNum);
						// 设置当前订单需要对应将订单的支付记录更新
						payRecord.setOrder(order);
						// Reads order's ID, so setOrder must have been called before the button is
						// clicked.
						payRecord.setOrderID(order.getOrderID());
						String channel = inputGroupBuyNum.getText();
						// 添加记录
						CashierDataType dataType = new CashierDataType();
						dataType.setPayRecord(payRecord);
						// Only the wrapped record is passed on; the dialog keeps no reference to
						// it.
						dataLoader.handlePayRecord("addPayRecord", ACTION_ADD, dataType, GroupBuyDialog.this, getRpb());
					}
				}
			});
			// The confirm button exists only in add mode; view mode hides the whole button panel.
			getBtnPanel().add(getConfirmBtn());
		}else if(getUse() == USE_MODIFY_DELETE){
			// 查看已有记录，未结账时可删除
			NLabel groupBuyNumTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// Each row is cleared and rebuilt with its original caption plus a read-only text
			// label, so the input fields leave the dialog in view mode.
			groupBuyPanel.getRawWidget().removeAll();
			groupBuyPanel.add(groupBuyNumLabel);
			groupBuyPanel.add(groupBuyNumTxt);
			
			NLabel groupBuyBusinessTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			groupBuyBusinessPanel.getRawWidget().removeAll();
			groupBuyBusinessPanel.add(groupBuyBusinessLabel);
			groupBuyBusinessPanel.add(groupBuyBusinessTxt);
			
			NLabel moneyTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// yuanLabel is not re-added because the displayed amount ends with its own 元 suffix.
			moneyPanel.getRawWidget().removeAll();
			moneyPanel.add(moneyLabel);
			moneyPanel.add(moneyTxt);
			
			getBtnPanel().setVisible(false);
			// Values are shown only when non-null; otherwise the text label stays as the factory
			// made it.
			if(payRecord.getNumber() != null){
				groupBuyNumTxt.setText(payRecord.getNumber());
			}
			// The business name is read back from detail, the same field the add path writes it
			// to.
			if(payRecord.getDetail() != null){
				groupBuyBusinessTxt.setText(payRecord.getDetail());
			}
			// The stored money is passed through CalculateUtil.fenConvertYuan for display, the
			// reverse of the conversion used when adding.
			if(payRecord.getMoney() != null){
				moneyTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney()) + "元");
				SwingHelper.adaptTextlWidth(moneyTxt.getRawWidget());
			}
			// The delete button appears only when the order status differs from
			// ORDER_STATUS_CHECKOUT, leaving checked-out orders read-only.
			if(order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT){
				getDeleteBtn().setWidgetName("deleteBtnWithInput");
				addDeleteBtnListener(new CustomMouseAdapter(){

					@Override
					public void mouseClicked(MouseEvent e, Object data) {
						payRecord.setDeleteOperator(CurntEmp.getEmployee().getName());
						// The text handed to the listener as data becomes the delete reason, and
						// the current employee becomes the operator; order is reattached before
						// the record is sent for deletion.
						payRecord.setDeleteReason(data.toString());
						// 设置cashierdata type
						CashierDataType dataType = new CashierDataType();
						payRecord.setOrder(order);
						dataType.setPayRecord(payRecord);						
						dataLoader.handlePayRecord("deletePayRecord", ACTION_DELETE, dataType, GroupBuyDialog.this, getRpb());		
					}
					
				});
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());		
			}
		}
	}
	
	private void init(){
		groupBuyPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		groupBuyBusinessPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		moneyPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		groupBuyNumLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_groupBuyNumLabel", "nLabel");
		groupBuyBusinessLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_groupBuyBusinessLabel", "nLabel");
		moneyLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_moneyLabel", "nLabel");
		
		inputGroupBuyNum = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Only the number field is limited to NumOnlyInteger; the business field gets no document
		// here, unlike the other two inputs.
		inputGroupBuyNum.setDocument(new NumOnlyInteger());
		inputGroupBuyBusiness = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMoney = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMoney.setDocument(new DecimalOnlyDocument());
		
		yuanLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		
		groupBuyPanel.add(groupBuyNumLabel);
		groupBuyPanel.add(inputGroupBuyNum);
		
		groupBuyBusinessPanel.add(groupBuyBusinessLabel);
		groupBuyBusinessPanel.add(inputGroupBuyBusiness);
		
		moneyPanel.add(moneyLabel);
		moneyPanel.add(inputMoney);
		moneyPanel.add(yuanLabel);
		
		// Rows stack in this order in both modes, because view mode rebuilds each panel in place
		// instead of replacing it.
		getOuterMostPanel().add(groupBuyPanel);
		getOuterMostPanel().add(groupBuyBusinessPanel);
		getOuterMostPanel().add(moneyPanel);
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}
}
