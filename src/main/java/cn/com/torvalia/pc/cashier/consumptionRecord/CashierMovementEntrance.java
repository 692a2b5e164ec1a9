/*
 * Shows a dialog of four actions for one consumption card: recharge, change card, cancel card and
 * cash refund. The caller sets the card and then calls exec, which looks the card up again on a
 * loader thread. When a non-null reply arrives, the Swing thread swaps in the fetched card, shows
 * the buttons, disables some of them according to the card's status, and only then attaches click
 * handlers. Recharge, change and refund close this dialog and open their own dialog on the same
 * card. Cancellation first asks for confirmation and then hands the request to the data loader.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog.ChangeCardDialog;
import cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog.RechargeDialog;
import cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog.RefundDialog;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CashierMovementEntrance extends CustomDialog {
	private CashierDataLoader dataLoader = null;
	
	/**
	 * Set by the caller before exec. initBtn then replaces it with the server's copy, and that
	 * copy is what every action handler uses.
	 */
	private ConsumptionCard consumptionCard = null;
	
	private NPanel rechargePanel = null;
	private NPanel changePanel = null;
	private NPanel logoutPanel = null;
	private NPanel refundPanel = null;
	
	private NLabel rechargeBtn = null;
	private NLabel changeBtn = null;
	private NLabel logoutBtn = null;
	private NLabel refundBtn = null;

	public CashierMovementEntrance(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init() {
		rechargePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		changePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		logoutPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		refundPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		rechargeBtn = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_rechargeBtn", "nLabel");
		changeBtn = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_changeBtn", "nLabel");
		logoutBtn = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_logoutBtn", "nLabel");
		refundBtn = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_refundBtn", "nLabel");
		
		rechargeBtn.setText("充值");
		changeBtn.setText("换卡");
		logoutBtn.setText("销卡");
		refundBtn.setText("退现");
		
		rechargePanel.add(rechargeBtn);
		changePanel.add(changeBtn);
		logoutPanel.add(logoutBtn);
		refundPanel.add(refundBtn);
		
		// Wrapping the current preferred size in a new Dimension and setting it back fixes each
		// panel at the size computed now, with its label inside.
		rechargePanel.setPreferredSize(new Dimension(rechargePanel.getPreferredSize()));
		changePanel.setPreferredSize(new Dimension(changePanel.getPreferredSize()));
		logoutPanel.setPreferredSize(new Dimension(logoutPanel.getPreferredSize()));
		refundPanel.setPreferredSize(new Dimension(refundPanel.getPreferredSize()));
		
		// The buttons stay hidden until the card lookup in initBtn succeeds. If the reply is null
		// they remain hidden and no handler is ever attached.
		setBtnVisible(false);
		
		getOuterMostPanel().add(rechargePanel);
		getOuterMostPanel().add(changePanel);
		getOuterMostPanel().add(logoutPanel);
		getOuterMostPanel().add(refundPanel);
	}

	@Override public void exec() {
		initBtn();
	}
	
	private void installBtnListener() {
		addBtnMouseListener(rechargeBtn, new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				RechargeDialog dialog = new RechargeDialog(dataLoader, createDarkDialog());
				dialog.setConsumptionCard(consumptionCard);
				dialog.showDialog();
			}
		});
		
		addBtnMouseListener(changeBtn, new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A card change needs a bound member. Without one, only a message is shown and
				// this dialog stays open.
				if (consumptionCard.getMember() == null) {
					new MessageDialog("未绑定会员无法换卡");
				} else {
					closeDialog();
					ChangeCardDialog dialog = new ChangeCardDialog(dataLoader, createDarkDialog());
					dialog.setConsumptionCard(consumptionCard);
					dialog.showDialog();
				}
			}
		});
		
		addBtnMouseListener(logoutBtn, new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Built at click time, so it carries the card as it stands after the server
				// refresh.
				CashierDataType dataType = new CashierDataType();
				dataType.setConsumptionCard(consumptionCard);
				
				ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
				confirmDialog.setTip("是否注销此卡？");
				confirmDialog.addYesBtnListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						confirmDialog.closeDialog();
						
						// Runs only after Yes is clicked. Unlike the other actions, this dialog is
						// not closed first; it is passed to the loader together with getRpb().
						dataLoader.handleConsumptionCardRecord("logout", ACTION_MODIFY, dataType, CashierMovementEntrance.this, getRpb()); 
					}
				});
				confirmDialog.showDialog();
			}
		});
		
		addBtnMouseListener(refundBtn, new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				RefundDialog dialog = new RefundDialog(dataLoader, createDarkDialog());
				dialog.setConsumptionCard(consumptionCard);
				dialog.showDialog();
			}
		});
	}

	public void initBtn() {
		// The server call runs off the Swing thread, and all widget and field updates are posted
		// back through invokeLater.
		LoaderThreadPool.getInstance().createThread("getConsumptionCardByID", new Runnable() {
			public void run() {
				CashierDataType dataType = new CashierDataType();
				dataType.setConsumptionCard(consumptionCard);
				
				CashierDataType dataFromServer = CashierComm.getInstance().doGetData("getConsumptionCardByID", false, dataType);
				if (dataFromServer != null) SwingUtilities.invokeLater(() -> {
					setBtnVisible(true);
					consumptionCard = dataFromServer.getConsumptionCard();
					
					// getStatus must not be null here. A locked card disables recharge, change and
					// refund but keeps cancel. A cancelled card disables all four. Any other
					// status leaves every button enabled.
					if (consumptionCard.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED)) {
						rechargeBtn.getRawWidget().setEnabled(false);
						changeBtn.getRawWidget().setEnabled(false);
						refundBtn.getRawWidget().setEnabled(false);
					} else if (consumptionCard.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT)) {
						rechargeBtn.getRawWidget().setEnabled(false);
						changeBtn.getRawWidget().setEnabled(false);
						refundBtn.getRawWidget().setEnabled(false);
						logoutBtn.getRawWidget().setEnabled(false);
					}
					
					// The listeners must be installed after the enabling above, because
					// addBtnMouseListener skips disabled labels. A cancelled card therefore ends
					// up with no click handlers at all.
					installBtnListener();
				});
			};
		});
	}
	
	private void setBtnVisible(boolean visible) {
		rechargeBtn.setVisible(visible);
		changeBtn.setVisible(visible);
		refundBtn.setVisible(visible);
		logoutBtn.setVisible(visible);
	}
	
	private void addBtnMouseListener(NLabel label, MouseListener listener) {
		// Reads the enabled state only at install time, so re-enabling a label later does not give
		// it a handler.
		boolean isEnabled = label.getRawWidget().isEnabled();
		if (isEnabled) {
			addEntranceBtnListener(label, listener);
		}
	}

	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	/**
	 * Must be called before exec, because initBtn sends this card as the key for the lookup.
	 */
	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}
}
