/*
 * Shows a refund dialog for a stored-value card. The constructor builds a read-only balance row,
 * with an abnormal-balance label that starts hidden, and a refund amount row; exec then fills in
 * the card data and wires the confirm button. setConsumptionCard must be called before exec,
 * because exec reads the card's balance and status straight away. On confirm, a pooled background
 * thread fetches the card again through "getConsumptionCardByID" and keeps the server copy. It
 * stops on an abnormal status or a balance that is too low. Otherwise it passes the card, with the
 * refund amount and cashier name, to the data loader's "refund" handling.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/**
 * 
 * @功能 储值卡退款弹窗
 */
public class RefundDialog extends CustomDialog {
	/**
	 * Loader supplied by the caller; the confirm handler gives it the finished refund record.
	 */
	private CashierDataLoader		dataLoader						= null;
	// 结构层对象
	private NPanel					surplusPanel					= null;
	private NPanel					refundPanel						= null;
	// 渲染层对象
	private NLabel					surplusLabel					= null;
	/**
	 * Hidden by init and made visible by exec only when the card's surplus status equals the
	 * abnormal constant.
	 */
	private NLabel					surplusStatusLabel				= null;
	private NLabel					refundLabel						= null;
	private NTextField				surplusTxt						= null;
	private NTextField				refundTxt						= null;

	// 业务层对象
	private ConsumptionCard			consumptionCard					= null;

	/**
	 * darkDialog goes to CustomDialog and the widgets are built at once, but no card data appears
	 * until exec runs.
	 */
	public RefundDialog(CashierDataLoader dataLoader, JDialog darkDialog) {
		super(darkDialog);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		// 创建结构层
		surplusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		refundPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		// 创建渲染层
		surplusLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RefundCardDialog_surplusLabel", "nLabel");
		refundLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RefundCardDialog_refundLabel", "nLabel");
		surplusStatusLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RefundDialog_surplusStatusLabel",
				"nLabel");
		surplusTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		refundTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Replaces the field's default document with DecimalOnlyDocument, which controls what text
		// the refund field accepts before it is parsed with Float.parseFloat.
		refundTxt.setDocument(new DecimalOnlyDocument());
		// The balance is for display only; the balance check uses the server copy of the card, not
		// this field's text.
		surplusTxt.setEditable(false);
		// 组建渲染层
		surplusPanel.add(surplusLabel);
		surplusPanel.add(surplusTxt);
		surplusPanel.add(surplusStatusLabel);
		refundPanel.add(refundLabel);
		refundPanel.add(refundTxt);
		// 组建结构层
		this.getOuterMostPanel().add(surplusPanel);
		this.getOuterMostPanel().add(refundPanel);

		surplusStatusLabel.setVisible(false);

	}

	@Override
	public void exec() {
		// The confirm button is added to the button panel only when exec runs, not in init.
		this.getBtnPanel().add(this.getConfirmBtn());
		// 初始化余额
		if (consumptionCard.getSurplus() != null) {
			// A null surplus leaves the field blank; a surplus of 50.0f is shown as "50.0".
			surplusTxt.setText(String.valueOf(consumptionCard.getSurplus()));
		}
		if (consumptionCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL) {
			surplusStatusLabel.setVisible(true);
		}

		// 添加确认按钮监听器
		addConfirmBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicks are ignored while getRpb() is visible; the same component is later passed
				// to handleConsumptionCardRecord.
				if (getRpb().isVisible())
					return;
				// An empty refund field does nothing and shows no message.
				if (refundTxt.getText() != null && refundTxt.getText().length() > 0) {

					LoaderThreadPool.getInstance().createThread("getConsumptionCardByID", new Runnable() {
						@Override
						public void run() {
							// 封装获取消费卡的数据类型
							CashierDataType dataType = new CashierDataType();
							// 加入通用消费卡对象
							dataType.setConsumptionCard(consumptionCard);
							// 1.从服务端获取消费卡数据
							CashierDataType dataFromServer = CashierComm.getInstance().doGetData(
									"getConsumptionCardByID", false, dataType);
							// A null server reply ends the thread without a message, and the
							// dialog keeps the card it already held.
							if (dataFromServer != null) {
								// The refund text is parsed only after the server answers. Right
								// after this, the dialog's card field is replaced by the server
								// copy, so the status and balance checks below use server values.
								Float refund = Float.parseFloat(refundTxt.getText());
								// 1.将消费卡对象更新为服务端获取的消费卡对象
								consumptionCard = dataFromServer.getConsumptionCard();
								// 2.判断余额状态是否正常，若不正常则直接返回
								if (consumptionCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL) {
									Toast.makeText("余额异常", 1000L).showToast();
								} else {
									// 3.判断余额是否足够
									Float surplus = consumptionCard.getSurplus();
									// Rejects a balance of zero or less and any refund above the
									// balance. With a surplus of 30, a refund of 30 passes; a
									// refund of 30.5 shows the message, as does any refund against
									// a balance of 0.
									if (surplus <= 0 || refund > surplus) {
										new MessageDialog("余额不足！");
									} else {
										// 4.更新完数据后进行下一步业务逻辑并进入保存逻辑
										CashierDataType dataType2 = new CashierDataType();
										// The refund amount and the current employee's name are
										// written onto the server copy before it is handed on.
										consumptionCard.setRefund(refund);
										consumptionCard.setCashier(CurntEmp.getEmployee().getName());
										dataType2.setConsumptionCard(consumptionCard);
										// The record goes to the loader under the "refund" key,
										// together with this dialog and getRpb().
										dataLoader.handleConsumptionCardRecord("refund",
												11, dataType2, RefundDialog.this,
												getRpb());
									}
								}
							}
						}
					});

				}
			}
		});
	}

	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	/**
	 * Must be called before exec. The confirm handler later replaces this value with the server
	 * copy, so getConsumptionCard returns that copy after a confirm that reached the server.
	 */
	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}

}
