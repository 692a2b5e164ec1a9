/*
 * Lets a cashier pay an order from a member's stored balance, or view and refund an existing
 * balance payment. The constructor builds the add-mode form. The caller then sets the order, and
 * for modify/delete also the pay record, before calling exec, which branches on the dialog's use
 * mode. In add mode a pool thread loads the member by number and fills member, memberSurplus and
 * the tip label, which the confirm handler reads later. A valid entry becomes a PayRecord passed
 * to the data loader's handlePayRecord.
 */
package cn.com.torvalia.pc.cashier.payRecord.payRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class SurplusDialog extends CustomDialog {

	private NPanel surplusPanel = null;							// 一级panel
	private NLabel surplusLabel = null;								// 一级label
	private NLabel surplusTxt = null;									// 一级txt
	/**
	 * Its text also acts as the abnormal-balance flag: the confirm handler blocks payment while it
	 * equals SURPLUS_TIP.
	 */
	private NLabel surplusTipLabel = null;						// 用于提示 余额异常
	
	private NPanel usePanel = null;										// 二级panel
	private NLabel useLabel = null;										// 二级label
	private NTextField inputSurplus = null;						// 二级txt
	
	private NPanel passwordPanel = null;							// 三级panel
	private NLabel passwordLabel = null;							// 三级label
	private NPasswordField inputPassword = null;			// 三级txt
	private NLabel yuanLabel = null;									// "元"单位	
	
	private CashierDataLoader dataLoader = null;
	private Order order = null;														// 订单
	/**
	 * Stays 0 until the background lookup succeeds; it is the upper bound for the entered amount
	 * after yuanConvertFen.
	 */
	private int memberSurplus = 0;												// 会员余额
	/**
	 * Null for non-members and until the lookup returns; the confirm handler refuses payment while
	 * it is null.
	 */
	private Member member = null;													// 选择的会员
	private static final String SURPLUS_TIP = "余额异常";	// 余额异常Tip
	/**
	 * Read only in modify/delete mode, where it must be set before exec.
	 */
	private PayRecord payRecord = null;

	public SurplusDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	@Override
	public void exec() {
					
		if(getUse() == USE_ADD) {
			
			// 判断是否为会员
			String memberLevelName = order.getMemberLevelName();
			// Orders with no level name or the "未指定" level count as non-members; no lookup runs,
			// and the confirm handler rejects them with the same test.
			if(memberLevelName == null || memberLevelName.equals("未指定")) {
				surplusTxt.setText("非会员");
			}else {
				// 是会员则查询会员余额
				String memberNumber = order.getMemberNumber();
				// A member order with a null number skips the lookup, leaving member null, so
				// payment is refused with "未获取到会员信息".
				if(memberNumber != null) {
					// Runs on a pool thread, so confirm clicks made before the server answers
					// still see member as null.
					LoaderThreadPool.getInstance().createThread("getMemberByMemberNumber", new Runnable(){
						@Override
						public void run() {
							CashierDataType dataType = new CashierDataType();
							dataType.setMemberNumber(memberNumber);
							CashierDataType dataFromServer = CashierComm.getInstance().doGetData("getMemberByMemberNumber",false,dataType);
							// A null reply, or one without a member, leaves the labels and fields
							// unchanged.
							if(dataFromServer != null && dataFromServer.getMember() != null) {
								member = dataFromServer.getMember();
								memberSurplus = member.getSurplus();
								float surplus = CalculateUtil.fenConvertYuan(memberSurplus);
								surplusTxt.setText(surplus + "元");
								
								// 判断余额状态
								int surStatus = member.getSurplusStatus();
								// Only the abnormal status sets the tip; any other status clears
								// it, which lets payment go ahead.
								if(surStatus == FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL) {
									surplusTipLabel.setText(SURPLUS_TIP);
								}else {
									surplusTipLabel.setText("");
								}
							}	
						}		
					});	
				}
			}
			
			// 1.支付按钮
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// 检查 是否是会员
					String memberLevelName = order.getMemberLevelName();
					if(memberLevelName == null || memberLevelName.equals("未指定")) {
						Toast.makeText("非会员", 1000).showToast();
						
					}else {
						// 是会员 判断会员信息是否已获取, 再判断余额异常
						if(member == null) {
							Toast.makeText("未获取到会员信息", 1000).showToast();
							
						}else if(surplusTipLabel.getText().equals(SURPLUS_TIP)) {
							Toast.makeText(SURPLUS_TIP, 1000).showToast();
							
						}else {
							// 判断 使用余额
							if(inputSurplus.getText().equals("")) {
								txtInputPrompt("使用金额");
								
							}else {
								// 判断 密码
								String pwdStr = new String(inputPassword.getPassword());
								if(pwdStr.equals("")) {
									txtInputPrompt("密码");
									
								}else {
									// 判断密码是否正确
									String pwdMD5 = Check.getMemberPwdMD5(member.getName(), pwdStr);
									if(!pwdMD5.equals(member.getPassword())) {
										Toast.makeText("密码输入错误", 1000).showToast();
										
									}else {
										// 判断输入余额是否超过最大值
										int surplusNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputSurplus.getText()));
										if(surplusNum > memberSurplus) {
											// 输入余额超额 则提示 余额不足
											Toast.makeText("余额不足", 1000).showToast();
											
										}else {
											// 支付信息
											PayRecord payRecord = new PayRecord();
											payRecord.setCashier(CurntEmp.getEmployee().getName());
											payRecord.setDeduct(FieldConstant.PAYRECORD_NO_DEDUCT);
											payRecord.setIncomeExpendName("余额");
											payRecord.setMoney(surplusNum);
											payRecord.setNumber(surplusNum + "");
											payRecord.setOrder(order);
											payRecord.setOrderID(order.getOrderID());
											
											// 数据处理
											CashierDataType dataType = new CashierDataType();
											dataType.setPayRecord(payRecord);
											dataLoader.handlePayRecord("addPayRecord", ACTION_ADD, dataType, SurplusDialog.this, getRpb());
										}
									}
								}
							}
						}
					}
				}
			});
			// The confirm button exists only in add mode; modify/delete hides the button panel
			// instead.
			getBtnPanel().add(getConfirmBtn());
			
		}else if(getUse() == USE_MODIFY_DELETE) {
			
			// 1.会员label
			NPanel memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			NLabel memberLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_memberLabel", "nLabel");
			NLabel memberTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberPanel.add(memberLabel);
			memberPanel.add(memberTxt);
			
			// 2.余额label
			NLabel surplusTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// Clearing usePanel and the outer panel drops init's layout, so only the member name
			// and the paid amount remain.
			usePanel.getRawWidget().removeAll();
			usePanel.add(useLabel);
			usePanel.add(surplusTxt);
			
			// 3.添加公共panel
			getOuterMostPanel().getRawWidget().removeAll();
			getOuterMostPanel().add(memberPanel);
			getOuterMostPanel().add(usePanel);
			getBtnPanel().setVisible(false);
			
			if(order.getMemberName() != null) {
				memberTxt.setText(order.getMemberName());
			}
			
			// payRecord must be set before exec; its money is shown through fenConvertYuan, and
			// the label width is adapted to the text.
			if(payRecord.getMoney() != null) {
				surplusTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney())+"元");
				SwingHelper.adaptTextlWidth(surplusTxt.getRawWidget());
			}
			
			// 如果订单未结账，则加上 退款功能
			if(order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT) {
				getDeleteBtn().setWidgetName("deleteBtnWithInput");
				addDeleteBtnListener(new CustomMouseAdapter(){
					@Override
					public void mouseClicked(MouseEvent e, Object data) {
						// 删除该支付信息
						payRecord.setDeleteOperator(CurntEmp.getEmployee().getName());
						payRecord.setDeleteReason(data.toString());
						
						// 提交删除
						CashierDataType dataType = new CashierDataType();
						dataType.setPayRecord(payRecord);
						// The order is attached to the record before it is submitted, as in add
						// mode.
						payRecord.setOrder(order);
						dataLoader.handlePayRecord("deletePayRecord", ACTION_DELETE, dataType, SurplusDialog.this, getRpb());
					}		
				});
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());
			}
		}
	}

	private void init() {
		// 初始化panel
		surplusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		usePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		passwordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		// 初始化 label
		surplusLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_surplusLabel", "nLabel");
		surplusTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_txt", "nLabel");
		useLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_useLabel", "nLabel");
		passwordLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_passwordLabel", "nLabel");
		
		// 使用金额输入框
		inputSurplus = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputSurplus.setDocument(new DecimalOnlyDocument());
		
		// 密码
		inputPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField", "nPasswordField");
		yuanLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		
		// 小提示label 用来提示余额异常
		surplusTipLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_storageTipLabel", "nLabel");
		// The width is adapted while the tip text is present and the text is then cleared, so the
		// label keeps room for the tip when it is set later.
		surplusTipLabel.setText(SURPLUS_TIP);
		SwingHelper.adaptTextlWidth(surplusTipLabel.getRawWidget());
		surplusTipLabel.setText("");
		
		// 加入panel
		surplusPanel.add(surplusLabel);
		surplusPanel.add(surplusTxt);
		surplusPanel.add(surplusTipLabel);
		
		usePanel.add(useLabel);
		usePanel.add(inputSurplus);
		usePanel.add(yuanLabel);
		
		passwordPanel.add(passwordLabel);
		passwordPanel.add(inputPassword);
		
		// add组件到主件上
		getOuterMostPanel().add(surplusPanel);
		getOuterMostPanel().add(usePanel);
		getOuterMostPanel().add(passwordPanel);
	}

	// setter and getter
	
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
