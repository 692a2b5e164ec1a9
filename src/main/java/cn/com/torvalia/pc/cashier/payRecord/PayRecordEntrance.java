/*
 * Shows a dialog of payment-type buttons so that a payment record can be added to an order. Seven
 * buttons are built into five panels and start hidden. exec then asks the server, on a background
 * thread, which payment types the order has already used. On a reply, all buttons are shown, the
 * used ones are greyed out, and click listeners are attached only to the buttons still enabled. A
 * click closes this dialog and opens the matching payment dialog in add mode, on the same parent
 * and with the same order. setOrder must be called before exec, because both the server request
 * and the listeners read the order field.
 */
package cn.com.torvalia.pc.cashier.payRecord;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.CashDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.ConsumptionDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.CouponDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.GroupBuyDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.OtherDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.PointDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.SurplusDialog;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 功能描述：支付记录窗口
 */
public class PayRecordEntrance extends CustomDialog{
	private  Logger log = LoggerUtil.getLogger(PayRecordEntrance.class);
	
	private NPanel									cashPanel				=	null;
	private NPanel									consumptionPanel		=	null;
	private NPanel									surPoiPanel				=	null;
	private NPanel									couGroPanel				=	null;
	private NPanel									otherPanel				=	null;
	
	private NLabel               					cashBtn					=	null;
	private NLabel               					consumptionBtn			=	null;
	private NLabel               					surplusBtn				=	null;
	private NLabel               					pointBtn				=	null;
	private NLabel               					couponBtn               =	null;
	private NLabel               					groupBuyBtn             =	null;
	private NLabel               					otherBtn                =	null;
	/**
	 * Holds every button in the order they were created. getBtnByText searches this list to map a
	 * payment name from the server back to its button.
	 */
	private List<NLabel>					  	btnList					=	new ArrayList<NLabel>();
	private CashierDataLoader              			dataLoader				= null;
	/**
	 * Read by the background request in exec and by every click listener, so it must be set before
	 * exec runs.
	 */
	private Order 									order					= null;

	public PayRecordEntrance(CashierDataLoader dataLoader,DarkDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * Returns at once; all server work and button updates happen on the thread created through
	 * LoaderThreadPool.
	 */
	@Override
	public void exec() {
		//取得已使用的支付方式
		LoaderThreadPool.getInstance().createThread("getUsedPay", new Runnable() {
			
			@Override
			public void run() {
				CashierDataType dataType = new CashierDataType();
				// These are the payment names sent to the server. 其他 is not among them, so the
				// server reply never names the other button.
				List<String> allPays = new ArrayList<String>();
				allPays.add("现金");
				allPays.add("消费卡");
				allPays.add("余额");
				allPays.add("积分");
				allPays.add("优惠券");
				allPays.add("团购");
				dataType.setPayList(allPays);
				dataType.setOrder(order);
				// If the reply is null, the buttons stay hidden and no listeners are installed.
				// The dialog then shows only its empty panels.
				CashierDataType dataFromServer = CashierComm.getInstance().doGetData("getUsedPay", false, dataType);
				if(dataFromServer != null){
					setBtnVisible(true);
					List<String> usedPays = dataFromServer.getPayList();
					// Each used payment name is matched to a button by exact label text and
					// disabled. This must happen before installBtnListener, which skips disabled
					// buttons.
					for(String usedPay :usedPays){
						log.info("已使用过的支付方式："+usedPay);
						NLabel usedPayBtn = getBtnByText(usedPay);
						usedPayBtn.getRawWidget().setEnabled(false);//置灰
					}
					//使用过的支付方式装载以后绑定事件
					installBtnListener();
				}
			}
		});
		
	}
	
	/**
	 * 初始化界面
	 */
	private void init(){
		// All five panels come from the same widget template. Each one groups one or two buttons,
		// so several payment types can share a row.
		cashPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		consumptionPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		surPoiPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		couGroPanel  = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		otherPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		cashBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_cashBtn","nLabel");
		consumptionBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_consumptionBtn","nLabel");
		surplusBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_surplusBtn","nLabel");
		pointBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_pointBtn","nLabel");
		couponBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_couponBtn","nLabel");
		groupBuyBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_groupBuyBtn","nLabel");
		otherBtn = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_otherBtn","nLabel");
		
		// These labels must match the payment names the server returns, because getBtnByText finds
		// buttons by this text.
		cashBtn.setText("现金");
		consumptionBtn.setText("消费卡");
		surplusBtn.setText("余额");
		pointBtn.setText("积分");
		couponBtn.setText("优惠券");
		groupBuyBtn.setText("团购");
		otherBtn.setText("其他");
		
		btnList.add(cashBtn);
		btnList.add(consumptionBtn);
		btnList.add(surplusBtn);
		btnList.add(pointBtn);
		btnList.add(couponBtn);
		btnList.add(groupBuyBtn);
		btnList.add(otherBtn);
		
		cashPanel.add(cashBtn);
		consumptionPanel.add(consumptionBtn);
		surPoiPanel.add(surplusBtn);
		// Balance and points share one panel, as do coupon and group-buy. Cash, consumption card
		// and other each get their own panel.
		surPoiPanel.add(pointBtn);
		couGroPanel.add(couponBtn);
		couGroPanel.add(groupBuyBtn);
		otherPanel.add(otherBtn);
		
		// Sets each panel's size from the size measured while its buttons are still visible.
		// Hiding the buttons a few lines later then leaves the panel's space unchanged.
		cashPanel.setPreferredSize(new Dimension(cashPanel.getPreferredSize()));
		consumptionPanel.setPreferredSize(new Dimension(consumptionPanel.getPreferredSize()));
		surPoiPanel.setPreferredSize(new Dimension(surPoiPanel.getPreferredSize()));
		couGroPanel.setPreferredSize(new Dimension(couGroPanel.getPreferredSize()));
		otherPanel.setPreferredSize(new Dimension(otherPanel.getPreferredSize()));
		
		//初始化时将按钮隐藏
		setBtnVisible(false);
		
		//添加按钮到窗口中
		this.getOuterMostPanel().add(cashPanel);
		this.getOuterMostPanel().add(consumptionPanel);
		this.getOuterMostPanel().add(surPoiPanel);
		this.getOuterMostPanel().add(couGroPanel);
		this.getOuterMostPanel().add(otherPanel);
		
		// The standard bottom panel is hidden, so a button click is the only action this dialog
		// offers.
		getBottomPanel().setVisible(false);
	}
	
	/**
	 * Returns the first button whose text equals the given text, or null if none matches.
	 */
	private NLabel getBtnByText(String text){
		for(NLabel btn : btnList){
			if(btn.getText().equals(text)){
				return btn;
			}
		}
		return null;
	}
	
	/**
	 * Every button follows the same pattern. It closes this dialog first, then opens its own
	 * dialog on this dialog's parent, in USE_ADD mode and with the current order. Enabled state is
	 * checked when the listener is installed, not when the button is clicked.
	 */
	private void installBtnListener(){
		
		addBtnMouseListener(cashBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				// PayRecordEntrance.this is written out here because the code is inside an
				// anonymous listener. getParentDialog() in the other listeners resolves to the
				// same enclosing dialog.
				CashDialog dialog = new CashDialog(dataLoader,PayRecordEntrance.this.getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(consumptionBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				ConsumptionDialog dialog = new ConsumptionDialog(dataLoader,getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(surplusBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				SurplusDialog dialog = new SurplusDialog(dataLoader,getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(pointBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				PointDialog dialog = new PointDialog(dataLoader,getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(couponBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				CouponDialog dialog = new CouponDialog(dataLoader,getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(groupBuyBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				GroupBuyDialog dialog = new GroupBuyDialog(dataLoader,getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(otherBtn,new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				OtherDialog dialog = new OtherDialog(dataLoader,PayRecordEntrance.this.getParentDialog());
				dialog.setUse(USE_ADD);//设为支付记录
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
	}
	
	/**
	 * Checks the enabled state once, at install time. A button that is enabled later never gets a
	 * listener from this call.
	 */
	private void addBtnMouseListener(NLabel label,MouseListener listener){
		boolean isEnabled = label.getRawWidget().isEnabled();
		if(isEnabled){
			addEntranceBtnListener(label, listener);
		}
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
	
	/**
	 * 控制按钮的可见性,默认为隐藏
	 * @param isVisible
	 */
	private void setBtnVisible(boolean isVisible){
		cashBtn.setVisible(isVisible);
		consumptionBtn.setVisible(isVisible);
		surplusBtn.setVisible(isVisible);
		pointBtn.setVisible(isVisible);
		couponBtn.setVisible(isVisible);
		groupBuyBtn.setVisible(isVisible);
		otherBtn.setVisible(isVisible);
	}
}
