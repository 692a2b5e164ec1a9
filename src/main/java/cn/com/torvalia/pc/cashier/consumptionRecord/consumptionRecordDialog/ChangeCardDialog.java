/*
 * Provides a dialog that gives an existing consumption card a new card number and physical card
 * number. init builds six labelled rows, and exec then wires the behaviour. Typing a sequence or
 * choosing a card type rebuilds the new number through CardTypeUtil, and a label click reads the
 * physical number through ConsumptionCardUtil. Card types load on a pool thread and fill the combo
 * on the event thread. On confirm the checked values are written onto the shared ConsumptionCard
 * and handed to dataLoader. setConsumptionCard must be called before exec, because exec reads the
 * card's member straight away.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord.consumptionRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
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
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ChangeCardDialog extends CustomDialog{
	private CashierDataLoader dataLoader = null;
	/**
	 * The card being changed. It is read by exec and changed in place by the confirm handler, so
	 * it must be set before exec runs.
	 */
	private ConsumptionCard consumptionCard = null;
	private NPanel newCardNumPanel = null;
	private NPanel memberNamePanel = null;
	private NPanel memberLevelPanel = null;
	private NPanel cardTypePanel = null;
	private NPanel sequencePanel = null;
	private NPanel physicalCardNumPanel = null;
	private NLabel newCardNumLabel = null;
	private NTextField newCardNumTxt = null;
	private NLabel memberNameLabel = null;
	private NTextField memberNameTxt = null;
	private NLabel memberLevelLabel = null;
	private NTextField memberLevelTxt = null;
	/**
	 * A clickable label on the physical number row; clicking it reads a card number into
	 * physicalCardNumTxt.
	 */
	private NLabel getCardNum = null;
	private NLabel cardTypeLabel = null;
	private NComboBox cardTypeCombo = null;
	private NLabel sequenceLabel = null;
	private NTextField inputSequence = null;
	private NLabel physicalCardNumLabel = null;
	private NTextField physicalCardNumTxt = null;
	/**
	 * Card types in the same order as the combo items, so a combo index selects its CardType. It
	 * stays null until the server load finishes, and every listener checks index >= 0 before
	 * reading it.
	 */
	private List<CardType> cardTypeItems = null;
	
	/**
	 * Only builds and lays out the widgets; listeners, data loading and member display wait for
	 * exec.
	 */
	public ChangeCardDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * Widgets come from WidgetFactory style keys. Rows are stacked in this order: new number,
	 * physical number, card type, sequence, member name, member level.
	 */
	private void init(){
		newCardNumPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLevelPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		cardTypePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sequencePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		physicalCardNumPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		newCardNumLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_newCardNumLabel","nLabel");
		memberNameLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_memberNameLabel","nLabel");
		memberLevelLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_memberLevelLabel","nLabel");
		getCardNum = (NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_getCardNumLabel", "nLabel");
		cardTypeLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_cardTypeLabel","nLabel");
		sequenceLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_sequenceLabel","nLabel");
		physicalCardNumLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_ChangeCardDialog_physicalCardNumLabel", "nLabel");
		
		newCardNumTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField","nTextField");
		memberNameTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField","nTextField");
		memberLevelTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField","nTextField");
		inputSequence = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField","nTextField");
		physicalCardNumTxt = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		cardTypeCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo","nComboBox");
		
		// The member fields only display values taken from the card's member, so they are
		// read-only.
		memberNameTxt.setEditable(false);
		memberLevelTxt.setEditable(false);
		
		newCardNumPanel.add(newCardNumLabel);
		newCardNumPanel.add(newCardNumTxt);
		memberNamePanel.add(memberNameLabel);
		memberNamePanel.add(memberNameTxt);
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelTxt);
		cardTypePanel.add(cardTypeLabel);
		cardTypePanel.add(cardTypeCombo);
		sequencePanel.add(sequenceLabel);
		sequencePanel.add(inputSequence);
		physicalCardNumPanel.add(physicalCardNumLabel);
		physicalCardNumPanel.add(physicalCardNumTxt);
		// The read label sits after the physical number field on the same row.
		physicalCardNumPanel.add(getCardNum);
		
		getOuterMostPanel().add(newCardNumPanel);
		getOuterMostPanel().add(physicalCardNumPanel);
		getOuterMostPanel().add(cardTypePanel);
		getOuterMostPanel().add(sequencePanel);
		getOuterMostPanel().add(memberNamePanel);
		getOuterMostPanel().add(memberLevelPanel);
	}

	@Override
	public void exec() {
		getBtnPanel().add(getConfirmBtn());
		inputSequence.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				int keyCode = e.getKeyCode();
				String input = inputSequence.getText();
				int index = cardTypeCombo.getSelectedIndex();
				CardType cardtype = null;
				String cardNum;
				if(index >= 0){
					cardtype = cardTypeItems.get(index);
					// Backspace or Delete may empty the field; an empty sequence clears the generated
					// number instead of building one.
					if(keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE){
						if(input != null && input.length() > 0){
							cardNum = CardTypeUtil.createCardNum(cardtype, input);
							newCardNumTxt.setText(cardNum);
						}else{
							newCardNumTxt.setText("");
						}
					}else if((keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9)||(keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9)){
						if(input != null && input.length() > 0){
							cardNum = CardTypeUtil.createCardNum(cardtype, input);
							newCardNumTxt.setText(cardNum);
						}
					}else{
						// Any other key: drop a trailing non-digit character, so only digits remain
						String text = inputSequence.getText();
						int length = text.length();
						// Only the last character is checked. Example: "12a" becomes "12", while
						// "1a2" is left as it is.
						if(length > 0 && !Character.isDigit(text.charAt(length - 1)))	inputSequence.setText(text.substring(0, text.length() - 1));
					}
				}
			}
		});
		
		// Choosing a card type copies its stored sequence number into the sequence field and
		// builds the new number from it. A type with a null sequence leaves both fields unchanged.
		ActionListener cardTypeListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int index = cardTypeCombo.getSelectedIndex();
				String cardNum;
				if(index >= 0){
					CardType cardType = cardTypeItems.get(index);
					if(cardType.getSequenceNO() != null){
						// setText raises no key events, so the number is built here directly
						// rather than by the key listener.
						inputSequence.setText(String.valueOf(cardType.getSequenceNO()));
						String input = inputSequence.getText();
						if(input != null && input.length() > 0){
							cardNum = CardTypeUtil.createCardNum(cardType, input);
							newCardNumTxt.setText(cardNum);
						}else{
							newCardNumTxt.setText("");
						}
					}
					
				}
			}
		};
		cardTypeCombo.addActionListener(cardTypeListener);
		
		// Pool thread fetches enabled card types from the server. If the fetch returns null, the
		// combo keeps its current items.
		LoaderThreadPool.getInstance().createThread("getAllEnableCardType", new Runnable() {
			
			public void run() {
				final CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllEnableCardType", false);
				if(dataFromServer != null){
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The listener is detached while the old items are removed.
							// cardTypeItems is replaced before the first addItem, so any selection
							// event raised while filling finds a list that matches the combo's
							// indexes.
							cardTypeCombo.getRawWidget().removeActionListener(cardTypeListener);
							cardTypeCombo.removeAllItems();
							cardTypeCombo.addActionListener(cardTypeListener);
							cardTypeItems = dataFromServer.getCardTypes();
							for(CardType cardType : cardTypeItems){
								cardTypeCombo.addItem(cardType.getCardTypeNO());
							}
						}
					});
				}
			}
		});
		
		addTextMouseListener(getCardNum, new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// An empty result counts as a failed read and shows a toast instead of changing
				// the field.
				String cardNum = ConsumptionCardUtil.getCardNum();
				if(cardNum.length() > 0){
					physicalCardNumTxt.setText(cardNum);
				}else{
					Toast.makeText("获取失败", 1000).showToast();
				}
			}
		});
		
		// Fields stay blank when the card has no member or the member lacks a name or level.
		Member member = consumptionCard.getMember();
		if(member != null){
			if(member.getName() != null)	memberNameTxt.setText(member.getName());
			if(member.getMemberLevel() != null)	memberLevelTxt.setText(member.getMemberLevel().getName());
		}
		
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The checks run in order and stop at the first failure: abnormal balance, empty
				// new number, empty physical number, then CardTypeUtil.isLegalCardNum.
				String newCardNum = newCardNumTxt.getText();
				String physicalNum = physicalCardNumTxt.getText();
				if(consumptionCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL){
					Toast.makeText("余额异常", 1000).showToast();
				}else if(newCardNum == null || newCardNum.length() <= 0)	
					Toast.makeText("卡号不能为空", 1000).showToast();
				else if(physicalNum == null || physicalNum.length() <= 0) 
					Toast.makeText("物理号不能为空", 1000).showToast();
				else if(!CardTypeUtil.isLegalCardNum(newCardNum))	
					Toast.makeText("非法卡号", 1000).showToast();
				else{
					CashierDataType dataType = new CashierDataType();
					int index = cardTypeCombo.getSelectedIndex();
					CardType cardType = null;
					// With no card type selected, dataType carries a null CardType.
					if(index >= 0){
						cardType = cardTypeItems.get(index);
						// The typed sequence is written back into the shared CardType held in
						// cardTypeItems when the field holds a valid number; otherwise the stored value stays.
						try{
							cardType.setSequenceNO(Integer.valueOf(inputSequence.getText()));
						}catch(NumberFormatException ex){
							// Card number was typed by hand; the stored sequence is kept
						}
					}
					dataType.setCardType(cardType);
					consumptionCard.setConsumptionCardNumber(newCardNum);
					consumptionCard.setPhysicalCardNum(physicalNum);
					// The card's current ID is kept as the old ID. The same object then carries
					// the new number, the physical number and the logged-in employee's name as
					// cashier.
					consumptionCard.setOldConsumptionCardID(consumptionCard.getConsumptionCardID());
					consumptionCard.setCashier(CurntEmp.getEmployee().getName());
					dataType.setConsumptionCard(consumptionCard);
					// Sent as a modify action named changeConsumptionCard, passing this dialog and
					// getRpb().
					dataLoader.handleConsumptionCardRecord("changeConsumptionCard", ACTION_MODIFY, 
							dataType, ChangeCardDialog.this, getRpb());
				}
			}
		});
	}

	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	/**
	 * Must be called before exec.
	 */
	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}

}
