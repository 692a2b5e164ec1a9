/*
 * Lets a cashier record a payment of a chosen income type against an order, or view one and delete
 * it while the order is not checked out. init builds an income-type combo row and an amount row.
 * In add mode, exec starts a background "getAllIncome" fetch through LoaderThreadPool that fills
 * incomeItems and the combo with matching names, then wires a confirm button that maps the
 * selected combo index back into incomeItems to name a new PayRecord. View mode shows the stored
 * income name and amount as read-only labels and, for orders not checked out, a delete button.
 * Records go to the shared CashierDataLoader via handlePayRecord, so setOrder and, for viewing,
 * setPayRecord must come before exec.
 */
package cn.com.torvalia.pc.cashier.payRecord.payRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

public class OtherDialog extends CustomDialog{

	private NPanel incomePanel = null;
	private NPanel moneyPanel = null;
	private NLabel incomeLabel = null;
	private NLabel moneyLabel = null;
	private NLabel yuanLabel = null;
	/**
	 * Gets entries only from the getAllIncome thread in exec, one name per item of incomeItems in
	 * the same order; the confirm listener relies on that alignment.
	 */
	private NComboBox incomeCombo = null;
	private NTextField inputMoney = null;
	// 所有的收入方式
	private List<IncomeExpend> incomeItems = null;
	
	/**
	 * Receives the add and delete requests from this dialog, each with this dialog and getRpb().
	 */
	private CashierDataLoader dataLoader = null;
	
	private Order order = null;
	/**
	 * Record displayed and deleted in view mode; the add path creates its own local record
	 * instead.
	 */
	private PayRecord payRecord = null;
	
	public OtherDialog(CashierDataLoader dataLoader, JDialog jDialog){
		super(jDialog);
		this.dataLoader = dataLoader;
		init();
	}
	
	@Override
	public void exec() {
		// 检查类型
		if(getUse() == USE_ADD){
			// 在打获取收入方式的线程
			LoaderThreadPool.getInstance().createThread("getAllIncome", 
					new Runnable() {
						
						@Override
						public void run() {
							// 获取收入和支出类型
							CashierDataType dataFromServer = 
									CashierComm.getInstance().getDataByComm("getAllIncome", false);
							// A null response ends the thread without touching the combo, and
							// incomeItems stays null.
							if(dataFromServer == null){
								return;
							}else{
								// 将获取到所有的收入方式方式保存至incomeItems与incomeCombo以便后续使用
								incomeItems = dataFromServer.getIncomeExpends();
								// Names go in in list order, so combo position i names
								// incomeItems.get(i).
								for(IncomeExpend income : incomeItems){
									incomeCombo.addItem(income.getName());
								}
							}
							
						}
					}
			);
			//如果是设置的类型
			addConfirmBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
					int index = incomeCombo.getSelectedIndex();
					// Index -1 means nothing is selected. Choosing the third name gives index 2,
					// and the record's name is then taken from incomeItems.get(2).
					if(index == -1){
						comboPrompt("收入方式");
					}else if(inputMoney.getText().equals("")){
						txtInputPrompt("金额");
					}else{
						// 设置支付记录
						PayRecord payRecord = new PayRecord();
						// 设置支付记录收银员
						payRecord.setCashier(CurntEmp.getEmployee().getName());
						// 设置名称
						payRecord.setIncomeExpendName(incomeItems.get(index).getName());
						// 设置金额
						int money = CalculateUtil.yuanConvertFen(Float.parseFloat(inputMoney.getText()));
						// The amount text is parsed with Float.parseFloat after only an emptiness
						// check, relying on DecimalOnlyDocument for its form, and converted by
						// CalculateUtil.yuanConvertFen.
						payRecord.setMoney(money);
						payRecord.setNumber(money + "");
						// 设置当前订单需要对应将订单的支付记录更新
						payRecord.setOrder(order);
						// Reads order's ID, so setOrder must precede the click.
						payRecord.setOrderID(order.getOrderID());
						// 设置cashierdata 添加支付记录
						CashierDataType dataType = new CashierDataType();
						dataType.setPayRecord(payRecord);						
						dataLoader.handlePayRecord("addPayRecord", ACTION_ADD, dataType, OtherDialog.this, getRpb());
					}
				}
			});
			// The confirm button is added only in add mode; view mode hides the button panel.
			getBtnPanel().add(getConfirmBtn());
		}else if(getUse() == USE_MODIFY_DELETE){
			// 修改
			NLabel incomeTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// View mode replaces the combo with a label showing the stored incomeExpendName, so no
			// income list is fetched in this mode.
			incomePanel.getRawWidget().removeAll();
			incomePanel.add(incomeLabel);
			incomePanel.add(incomeTxt);
			
			NLabel moneyTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// The money row is rebuilt without yuanLabel since the shown amount already ends in 元.
			moneyPanel.getRawWidget().removeAll();
			moneyPanel.add(moneyLabel);
			moneyPanel.add(moneyTxt);
			
			getBtnPanel().setVisible(false);
			// Values are shown only when non-null; otherwise the factory-made label is left as is.
			if(payRecord.getIncomeExpendName() != null){
				incomeTxt.setText(payRecord.getIncomeExpendName());
			}
			if(payRecord.getMoney() != null){
				moneyTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney()) + "元");
				SwingHelper.adaptTextlWidth(moneyTxt.getRawWidget());
			}
			// Deletion is offered only while the order status differs from ORDER_STATUS_CHECKOUT.
			if(order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT){
				getDeleteBtn().setWidgetName("deleteBtnWithInput");
				addDeleteBtnListener(new CustomMouseAdapter(){

					@Override
					public void mouseClicked(MouseEvent e, Object data) {
						payRecord.setDeleteOperator(CurntEmp.getEmployee().getName());
						// The listener's data argument becomes the delete reason via toString,
						// with the current employee as operator; order is reattached before
						// sending.
						payRecord.setDeleteReason(data.toString());
						// 设置cashierdata type
						CashierDataType dataType = new CashierDataType();
						payRecord.setOrder(order);
						dataType.setPayRecord(payRecord);					
						dataLoader.handlePayRecord("deletePayRecord", ACTION_DELETE, dataType, OtherDialog.this, getRpb());
					}
					
				});
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());		
			}
		}
	}	
	
	private void init(){
		incomePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomeLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_incomeLabel", "nLabel");
		moneyPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		moneyLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_moneyLabel", "nLabel");
		
		inputMoney = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMoney.setDocument(new DecimalOnlyDocument());
		// No items are added to the combo here; its entries come from the loading thread that exec
		// starts in add mode.
		incomeCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		yuanLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		
		incomePanel.add(incomeLabel);
		incomePanel.add(incomeCombo);
		
		moneyPanel.add(moneyLabel);
		moneyPanel.add(inputMoney);
		moneyPanel.add(yuanLabel);
		
		// Rows stack in this order, and view mode rebuilds them in place, so the order holds in
		// both modes.
		getOuterMostPanel().add(incomePanel);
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
