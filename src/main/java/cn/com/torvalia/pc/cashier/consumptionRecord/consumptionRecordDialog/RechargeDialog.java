/*
 * Provides a dialog that adds money to an existing consumption card. init lays out rows for the
 * amount, the amount received and an income category. exec adds the confirm button, loads income
 * categories on a pool thread, and wires the confirm handler. On confirm, a pool thread fetches
 * the card again by ID, refuses an abnormal balance, and otherwise builds a ConsumptionCardRecord
 * that dataLoader sends as a recharge. setConsumptionCard must be called before confirming,
 * because the fetch sends that card.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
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

public class RechargeDialog extends CustomDialog{
	private CashierDataLoader dataLoader = null;
	/**
	 * Set by setConsumptionCard, then replaced by the server's copy on each confirm. The new
	 * totals are applied to that copy.
	 */
	private ConsumptionCard consumptionCard = null;
	private NPanel moneyPanel = null;
	private NPanel realGotPanel = null;
	private NPanel incomePanel= null;
	private NLabel moneyLabel = null;
	private NLabel realGotLabel = null;
	private NLabel incomeLabel = null;
	private NTextField moneyTextField = null;
	private NTextField realGotTextField = null;
	private NComboBox incomeCombo = null;
	/**
	 * Income categories in combo order, so the selected index maps to its entry; stays null until
	 * loaded.
	 */
	private List<IncomeExpend> incomeItems = null;
	
	public RechargeDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init(){
		moneyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		realGotPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		moneyLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RechargeDialog_moneyLabel", "nLabel");
		realGotLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RechargeDialog_realGotLabel", "nLabel");
		incomeLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_RechargeDialog_incomeLabel", "nLabel");
		
		moneyTextField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField","nTextField");
		// The confirm handler passes both fields' text straight to Float.parseFloat, so what these
		// documents accept decides whether parsing can succeed.
		moneyTextField.setDocument(new DecimalOnlyDocument());
		realGotTextField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		realGotTextField.setDocument(new DecimalOnlyDocument());
		incomeCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox","nComboBox");
		
		moneyPanel.add(moneyLabel);
		moneyPanel.add(moneyTextField);
		
		realGotPanel.add(realGotLabel);
		realGotPanel.add(realGotTextField);
		
		incomePanel.add(incomeLabel);
		incomePanel.add(incomeCombo);
		
		getOuterMostPanel().add(moneyPanel);
		getOuterMostPanel().add(realGotPanel);
		getOuterMostPanel().add(incomePanel);
	}

	@Override
	public void exec() {
		getBtnPanel().add(getConfirmBtn());
		
		// Names are added in list order, so combo index i matches incomeItems.get(i). A null
		// server reply leaves the combo empty.
		LoaderThreadPool.getInstance().createThread("getAllIncome", new Runnable() {
			
			public void run() {
				CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllIncome", false);
				if(dataFromServer != null){
					incomeItems = dataFromServer.getIncomeExpends();
					for(IncomeExpend incomeExpend: incomeItems){
						incomeCombo.addItem(incomeExpend.getName());
					}
				}
			}
		});
		
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicks are ignored while getRpb() is visible.
				if(getRpb().isVisible()) return;
				// trim makes whitespace-only input count as empty.
				if(moneyTextField.getText().trim().isEmpty() || realGotTextField.getText().trim().isEmpty()){
					Toast.makeText("请输入金额", 1000).showToast();
					return;
				}
				// The card is fetched again by ID, so the balance check and the new totals use the
				// server's values rather than the copy given to setConsumptionCard.
				LoaderThreadPool.getInstance().createThread("getConsumptionCardByID", new Runnable() {
					
					public void run() {
						CashierDataType dataType = new CashierDataType();
						dataType.setConsumptionCard(consumptionCard);
						CashierDataType dataFromServer = CashierComm.getInstance().
								doGetData("getConsumptionCardByID", false, dataType);
						if(dataFromServer != null){
							consumptionCard = dataFromServer.getConsumptionCard();
							if(consumptionCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL){
								Toast.makeText("余额异常", 1000).showToast();
							}else{
								dataType = new CashierDataType();
								ConsumptionCardRecord record = new ConsumptionCardRecord();
								int index = incomeCombo.getSelectedIndex();
								// With no income selected, the record's income stays unset.
								if(index >= 0){
									IncomeExpend income = incomeItems.get(index);
									record.setIncome(income.getName());
								}
								record.setVariation(Float.parseFloat(moneyTextField.getText()));
								record.setRealGot(Float.parseFloat(realGotTextField.getText()));
								// Face value and surplus both grow by the amount. Example: face
								// 100, surplus 40 and amount 50 give face 150 and surplus 90. The
								// received amount changes neither.
								consumptionCard.setFaceValue(consumptionCard.getFaceValue() + record.getVariation());
								consumptionCard.setSurplus(consumptionCard.getSurplus() + record.getVariation());
								record.setCashier(CurntEmp.getEmployee().getName());
								record.setConsumptionCard(consumptionCard);
								dataType.setConsumptionCardRecord(record);
								// Sent as an add action named recharge, passing this dialog and
								// getRpb().
								dataLoader.handleConsumptionCardRecord("recharge", ACTION_ADD, dataType, 
										RechargeDialog.this, getRpb());
							}
						}
					}
				});
			}
		});
	}
	
	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	/**
	 * Must be called before confirm is clicked.
	 */
	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}
	
}
