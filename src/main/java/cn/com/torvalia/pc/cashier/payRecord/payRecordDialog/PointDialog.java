/*
 * A cashier dialog that either pays part of an order with a member's points or shows an existing
 * points payment so it can be deleted. The constructor builds the add-mode rows, and exec() then
 * picks a mode from getUse(), so setOrder (and setPayRecord for the delete mode) must be called
 * before exec(). In add mode a pool thread fetches the member and writes member, memberPoints and
 * pointConvertFen. The confirm listener reads those fields, checks the input and password, and
 * builds a PayRecord for dataLoader.handlePayRecord. In the delete mode the layout is rebuilt
 * read-only from the stored record.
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
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class PointDialog extends CustomDialog{
	
	private NPanel pointPanel = null;
	private NLabel pointLabel = null;
	private NLabel pointTxt = null;
	private NLabel pointTipLabel = null;
	
	private NPanel offsetPanel = null;
	private NLabel offsetLabel = null;
	private NLabel offsetTxt = null;
	
	private NPanel usePanel = null;
	private NLabel useLabel = null;
	private NTextField inputPoint = null;
	
	private NPanel passwordPanel = null;
	private NLabel passwordLabel = null;
	private NPasswordField inputPassword = null;
	
	private NLabel fenLabel = null;
	
	private CashierDataLoader dataLoader = null;
	private Order order = null;
	/**
	 * Member's point balance, 0 until the background lookup in exec() succeeds; confirm rejects
	 * any request above it.
	 */
	private int memberPoints = 0;
	private Member member = null;
	/**
	 * Fen value of one point as decimal text, taken from the lookup result; null means the lookup
	 * has not finished or returned no rate, and confirm then refuses to proceed.
	 */
	private String pointConvertFen = null;
	/**
	 * Existing record shown by the modify/delete mode; exec() dereferences it there, so it must be
	 * set first.
	 */
	private PayRecord payRecord = null;
	
	/**
	 * Besides being shown to the user, this text acts as a flag: confirm compares the tip label's
	 * text against it to block abnormal accounts.
	 */
	private static final String POINTS_TIP = "积分异常";
	
	/**
	 * Widgets are built at once, but nothing here reads the order, so it can be supplied later
	 * through setOrder.
	 */
	public PointDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * Lays out the add-mode rows in order: balance with tip, offset value, points to use,
	 * password.
	 */
	private void init() {
		pointPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		usePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		offsetPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		passwordPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		pointLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_pointLabel", "nLabel");
		pointTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_txt", "nLabel");
		useLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_useLabel", "nLabel");
		offsetLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_offsetLabel", "nLabel");
		offsetTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_txt", "nLabel");
		passwordLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_passwordLabel", "nLabel");
		
		inputPoint = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPoint.setDocument(new NumLimitDocument());
		inputPassword = (NPasswordField)WidgetFactory.getNormalWidget("settingDialog_nPasswordField", "nPasswordField");
		fenLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_fenLabel", "nLabel");
		
		// size the tip label for its longest text, then clear it
		pointTipLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_storageTipLabel", "nLabel");
		pointTipLabel.setText(POINTS_TIP);
		SwingHelper.adaptTextlWidth(pointTipLabel.getRawWidget());
		pointTipLabel.setText("");
		
		pointPanel.add(pointLabel);
		pointPanel.add(pointTxt);
		pointPanel.add(pointTipLabel);
		offsetPanel.add(offsetLabel);
		offsetPanel.add(offsetTxt);
		usePanel.add(useLabel);
		usePanel.add(inputPoint);
		usePanel.add(fenLabel);
		passwordPanel.add(passwordLabel);
		passwordPanel.add(inputPassword);
		
		getOuterMostPanel().add(pointPanel);
		getOuterMostPanel().add(offsetPanel);
		getOuterMostPanel().add(usePanel);
		getOuterMostPanel().add(passwordPanel);
	}
	
	@Override
	public void exec() {
		// Add mode: a null level name or the fixed unassigned-level value is treated as a
		// non-member, so both labels show the non-member text and no lookup runs.
		if(getUse() == USE_ADD) {
			final String memberLevelName = order.getMemberLevelName();
			if((memberLevelName == null) || (memberLevelName.equals("未指定"))) {
				pointTxt.setText("非会员");
				offsetTxt.setText("非会员");
			} else {
				final String memberNumber = order.getMemberNumber();
				if(memberNumber != null) {
					// The lookup runs off the caller's thread so the dialog is not held up; until
					// it completes, member stays null and confirm reports a lookup failure.
					LoaderThreadPool.getInstance().createThread("getMemberByMemberNumber", new Runnable() {
						
						@Override
						public void run() {
							CashierDataType dataType = new CashierDataType();
							dataType.setMemberNumber(memberNumber);
							dataType = CashierComm.getInstance().doGetData("getMemberByMemberNumber", false, dataType);
							if((dataType != null) && (dataType.getMember() != null)) {
								member = dataType.getMember();
								memberPoints = member.getPoints();
								
								pointConvertFen = dataType.getPointConvertFen();
								float value = 0.0f;
								if(pointConvertFen != null) {
									// Offset is balance times the per-point rate, in fen: 250
									// points at rate "2" give 500 fen, which fenConvertYuan turns
									// into the yuan value shown. Without a rate the offset label
									// is left unchanged.
									value = CalculateUtil.fenConvertYuan(memberPoints * Integer.parseInt(pointConvertFen));
									offsetTxt.setText(value + "元");
								}
								
								pointTxt.setText(memberPoints + "分");
								// An abnormal points status puts the tip text on the label, which
								// later blocks confirm; any other status clears it.
								int poiStatus = member.getPointsStatus();
								if(poiStatus == FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL) {
									pointTipLabel.setText(POINTS_TIP);
								} else {
									pointTipLabel.setText("");
								}
							}
						}
					});
				}
			}
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The level is read again at click time rather than captured, so it reflects
					// the order as it is when clicked.
					String memberLevelName = order.getMemberLevelName();
					if((memberLevelName == null) || (memberLevelName.equals("未指定"))) {
						Toast.makeText("非会员", 1000).showToast();
					} else {
						// Checks run in a fixed order, and each one shows a prompt or toast and
						// stops: abnormal status, empty points, empty password, missing member or
						// rate, wrong password, balance too low.
						if(pointTipLabel.getText().equals(POINTS_TIP)) {
							Toast.makeText(POINTS_TIP, 1000).showToast();
							return;
						}
						if(inputPoint.getText().equals("")) {
							txtInputPrompt("使用积分");
							return;
						}
						String pwdStr = new String(inputPassword.getPassword());
						if(pwdStr.equals("")) {
							txtInputPrompt("密码");
							return;
						}
						if((member == null) || (pointConvertFen == null)) {
							Toast.makeText("会员信息获取失败", 1000).showToast();
							return;
						}
						// Only a hash built from the member name and the typed password is
						// compared, against the password stored on the member.
						String pwdMD5 = Check.getMemberPwdMD5(member.getName(), pwdStr);
						if(!pwdMD5.equals(member.getPassword())) {
							Toast.makeText("密码输入错误", 1000).showToast();
							return;
						}
						int pointsNum = Integer.parseInt(inputPoint.getText());
						// Using exactly the whole balance is allowed; only a larger number is
						// refused.
						if(pointsNum > memberPoints) {
							Toast.makeText("积分不足", 1000).showToast();
							return;
						}
						
						PayRecord payRecord = new PayRecord();
						payRecord.setCashier(CurntEmp.getEmployee().getName());
						payRecord.setDeduct(FieldConstant.PAYRECORD_NO_DEDUCT);
						payRecord.setIncomeExpendName("积分");
						payRecord.setNumber(pointsNum + "");
						// Money is in fen: 300 points at a rate of "5" record 1500.
						int money = pointsNum * (Integer.parseInt(pointConvertFen));
						payRecord.setMoney(money);
						payRecord.setOrder(order);
						payRecord.setOrderID(order.getOrderID());
						
						CashierDataType dataType = new CashierDataType();
						dataType.setPayRecord(payRecord);
						dataLoader.handlePayRecord("addPayRecord", ACTION_ADD, dataType, PointDialog.this, getRpb());
					}
				}
			});
			// Only add mode gets a confirm button.
			getBtnPanel().add(getConfirmBtn());
		} else if (getUse() == USE_MODIFY_DELETE) {
			NPanel memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			NLabel memberLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_memberLabel", "nLabel");
			NLabel memberTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberPanel.add(memberLabel);
			memberPanel.add(memberTxt);

			NLabel pointsTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			// The use row is emptied and refilled so a plain label replaces the input field and
			// the unit label.
			usePanel.getRawWidget().removeAll();
			usePanel.add(useLabel);
			usePanel.add(pointsTxt);
			
			getBtnPanel().setVisible(false);
			// The outer panel is rebuilt with three rows; the balance and password rows built in
			// init are left out.
			getOuterMostPanel().getRawWidget().removeAll();
			getOuterMostPanel().add(memberPanel);
			getOuterMostPanel().add(usePanel);
			getOuterMostPanel().add(offsetPanel);
			
			if(order.getMemberName() != null) {
				memberTxt.setText(order.getMemberName());
			}
			if(payRecord.getNumber() != null) {
				pointsTxt.setText(payRecord.getNumber() + "分");
			}
			if(payRecord.getMoney() != null) {
				offsetTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney()) + "元");
			}
			
			// Deletion is offered only while the order is not checked out; otherwise the dialog is
			// view-only.
			if(order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT) {
				// This variant passes a data object to the listener, and its text becomes the
				// stored delete reason.
				getDeleteBtn().setWidgetName("deleteBtnWithInput");
				addDeleteBtnListener(new CustomMouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e, Object data) {
						payRecord.setDeleteOperator(CurntEmp.getEmployee().getName());
						payRecord.setDeleteReason(data.toString());
						
						CashierDataType dataType = new CashierDataType();
						dataType.setPayRecord(payRecord);
						// The record is attached to the order after being placed on the data type;
						// both refer to the same record object, so handlePayRecord still sees the
						// order.
						payRecord.setOrder(order);
						dataLoader.handlePayRecord("deletePayRecord", ACTION_DELETE, dataType, PointDialog.this, getRpb());
					}
				});
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());
			}
		}
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * Must be called before exec(), which reads the order's level, member number, name and status.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	/**
	 * Needed before exec() only for the modify/delete mode; add mode builds its own record.
	 */
	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}
}
