/*
 * Dialog for resetting the stored balance of a consumption card whose balance status is not
 * normal. init builds a card selector and a balance field. exec adds the alter button with its
 * click handler and starts a background load of abnormal cards, which fills the selector on the
 * Swing event thread. On a click, the selected combo index picks the matching card from
 * consumptionCardsItems. The entered amount is confirmed in a dialog, parsed as a float, written
 * into the card and passed to dataLoader as a modify action.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ResetSurplusDialog extends CustomDialog {

	private FinanceDataLoader dataLoader = null;

	private NPanel selectCardPanel = null;
	private NPanel surplusPanel = null;

	private NLabel selectCardLabel = null;
	private NLabel surplusLabel = null;

	private NTextField surplusTxt = null;
	private NComboBox cardCombo = null;
	
	/**
	 * Cards fetched from the server, in the same order as the combo entries, so a combo index is
	 * also an index into this list; it is null until the load completes.
	 */
	private List<ConsumptionCard> consumptionCardsItems = null;


	public ResetSurplusDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	public void init() {
		selectCardPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		surplusPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		selectCardLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_ResetSurplusDialog_cardsLabel", "nLabel");
		surplusLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_ResetSurplusDialog_surplusLabel", "nLabel");

		surplusTxt = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		cardCombo = (NComboBox)WidgetFactory.getNormalWidget(
				"settingDialog_nComboBox", "nComboBox");
		
		// Input to the balance field goes through DecimalOnlyDocument instead of the default
		// document.
		surplusTxt.setDocument(new DecimalOnlyDocument());

		selectCardPanel.add(selectCardLabel);
		selectCardPanel.add(cardCombo);

		surplusPanel.add(surplusLabel);
		surplusPanel.add(surplusTxt);

		getOuterMostPanel().add(selectCardPanel);
		getOuterMostPanel().add(surplusPanel);

	}

	@Override
	public void exec() {

		getBtnPanel().add(getAlterBtn());
		addAlterBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				
				// Until the background load has added items, the combo is empty and the index is
				// -1, so the branch below is skipped and the null list is never read.
				final int index = cardCombo.getSelectedIndex();
				
				if(index>=0) {
					// Example: the third card number added to the combo has index 2 and maps to
					// consumptionCardsItems.get(2).
					final ConsumptionCard card = consumptionCardsItems.get(index);
					// Cards whose surplus status equals the normal constant are refused with a
					// toast; only cards with other statuses go on to the reset.
					if(card.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL) {
						Toast.makeText("余额正常无需修改", 1000L).showToast();
					}
					else {
						// The text is read when the alter button is clicked, and the confirm
						// handler parses this captured value even if the field changes while the
						// dialog is open.
						final String surplus = surplusTxt.getText();
						if(surplus.equals("")||surplus.length()<=0) {
							Toast.makeText("请填写余额", 1000L).showToast();
						}
						else {
							final ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
							confirmDialog.setTip("确定重置余额吗？");
							confirmDialog.addYesBtnListener(new MouseAdapter() {

								@Override
								public void mouseClicked(MouseEvent e) {
									confirmDialog.closeDialog();
									final Float value;
									// The field can still hold text that is not a number, such as
									// a lone ".", so a parse failure shows the same prompt as an
									// empty field and stops.
									try {
										value = Float.valueOf(surplus);
									} catch (NumberFormatException ex) {
										Toast.makeText("请填写余额", 1000L).showToast();
										return;
									}
									// The amount is set on the cached card object itself, which is
									// then wrapped in a FinanceDataType and sent under the
									// resetSurplus key.
									card.setSurplus(value);
									FinanceDataType dataType = new FinanceDataType();
									 dataType.setConsumptionCard(card);
									dataLoader.handleConsumptionCardRecord("resetSurplus", ACTION_MODIFY, dataType, ResetSurplusDialog.this, getRpb());
								}
							});
							confirmDialog.showDialog();
						}
					}
				}
			}
		});
		
		
		
		LoaderThreadPool.getInstance().createThread("getAbnormalConsumptionCard", new Runnable() {
			
			@Override
			public void run() {
				// Runs on a pool thread so the server call does not block the UI; a null result
				// leaves the combo empty.
				final FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAbnormalConsumptionCard", false);
				if(dataFromServer != null) {
					// The card list and combo items are set on the event thread, as Swing widgets
					// require.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							consumptionCardsItems = dataFromServer.getConsumptionCards();
							for(ConsumptionCard card:consumptionCardsItems) {
								cardCombo.addItem(card.getConsumptionCardNumber());
							}
						}
					});
				}
				
			}
		});

	}

}
