/*
 * Builds a dialog that either adds a card type, edits or deletes an existing one, or generates
 * card numbers for one, depending on the inherited getUse() value. init() creates every widget
 * through WidgetFactory and stacks all rows on the outer panel. exec() then hides rows, makes
 * fields read-only and attaches the buttons and mouse listeners for the current mode. Edit, delete
 * and generate work on the cardType field, so setCardType must be called before exec() for those
 * modes to show data. Saving goes to FinanceDataLoader; generating goes to CardTypeUtil and then
 * opens the output text file in notepad.
 */
package cn.com.torvalia.pc.treasurer.finance.cardType;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;

import javax.swing.JDialog;

/**
 * One dialog class serves three modes. The widgets are built once in the constructor, and the mode
 * only decides what is visible and what each button does, so every row must exist before exec()
 * runs.
 */
public class CardTypeDialog extends CustomDialog {
	/**
	 * Receives the add, modify and delete requests together with this dialog and getRpb(); the
	 * dialog itself stores nothing.
	 */
	private FinanceDataLoader dataLoader = null;
	// 区块
	private NPanel cardTypeSNPanel = null;
	private NPanel cardTypeNoPanel = null;
	private NPanel faceValuePanel = null;
	private NPanel validityPanel = null;
	private NPanel grantCardCountPanel = null;
	private NPanel exclusivePanel = null;
	private NPanel statusPanel = null;
	private NPanel createTimePanel = null;
	private NPanel commentPanel = null;
	
	/**
	 * Rows for card-number generation: exec hides them in add and modify-delete modes, so they are
	 * only seen in create mode.
	 */
	private NPanel displayPanel = null;
	private NPanel keepPathPanel = null;
	private NPanel createCountPanel = null;
	private NScrollPane commentTxtPanel = null;
	private NPanel bitsPanel = null;
	
	// 选项左
	private NLabel cardTypeSNLabel = null;
	private NLabel cardTypeNoLabel = null;
	private NLabel faceValueLabel = null;
	private NLabel validityLabel = null;
	private NLabel grantCardCountLabel = null;
	private NLabel exclusiveLabel = null;
	private NLabel statusLabel = null;
	private NLabel createTimeLabel = null;
	private NLabel commentLabel = null;
	
	private NLabel displayLabel = null;
	private NLabel keepPathLabel = null;
	private NLabel createCountLabel = null;
	private NLabel bitsLabel = null;
	
	// 选项右
	private NTextField inputCardTypeSN = null;
	private NTextField inputCardTypeNo = null;
	private NTextField inputFaceValue = null;
	private NTextField inputValidity = null;
	private NTextField inputGrantCardCount = null;
	private NTextField inputExclusive = null;
	private NTextField inputBits = null;
	
	/**
	 * A label rather than a field, so the creation time can be shown but never typed; it is filled
	 * only when a loaded cardType has a create time.
	 */
	private NLabel createTimeTxt = null;
	
	private NLabel displayTxt = null;
	/**
	 * Shows the path of the generated file, built as project path plus card type number plus
	 * ".txt", which is the same path openFile passes to notepad.
	 */
	private NTextField keepPathTxt = null;
	private NTextField createCountTxt = null;
	private NTextArea commentTxt = null;
	private NLabel cardTypeNoTxt = null;
	
	/**
	 * Index 0 stands for CARDTYPE_STATUS_ENABLE and index 1 for CARDTYPE_STATUS_DISABLE, both when
	 * the dialog fills the list and when it reads it back.
	 */
	private NList statusOption = null;
	
	/**
	 * Stays null until setCardType is called. Modify, delete and create modes read and change this
	 * same object in place, while add mode ignores it and builds a new CardType.
	 */
	private CardType cardType = null;
	
	public CardTypeDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * Creates all panels, labels and inputs and adds every row to the outer panel without hiding
	 * any, so per-mode visibility is left entirely to exec().
	 */
	private void init() {
		// 设置区块
		cardTypeNoPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		faceValuePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		validityPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		grantCardCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		exclusivePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		createTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		commentPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		displayPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		keepPathPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		createCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		bitsPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		cardTypeSNPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		// Label
		cardTypeNoLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_cardTypeNoLabel", "nLabel");
		faceValueLabel  = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_faceValueLabel", "nLabel");
		validityLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_validityLabel", "nLabel");
		grantCardCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_grantCardCountLabel", "nLabel");
		exclusiveLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_exclusiveLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_statusLabel", "nLabel");
		createTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_createTimeLabel", "nLabel");
		commentLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_commentLabel", "nLabel");
		displayLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_displayLabel", "nLabel");
		keepPathLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_keepPathLabel", "nLabel");
		createCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_createCountLabel", "nLabel");
		bitsLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_bitsLabel", "nLabel");
		cardTypeSNLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_CardTypeDialog_cardTypeSNLabel", "nLabel");
		
		// TextField
		inputCardTypeNo = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputFaceValue = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputValidity = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputGrantCardCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputExclusive = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		
		createTimeTxt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_txt", "nLabel");
		
		displayTxt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_txt", "nLabel");
		createCountTxt = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		keepPathTxt = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		// The keep path is derived from the card type number, so the user is not allowed to type
		// it.
		keepPathTxt.setEditable(false);
		inputBits = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		
		inputCardTypeSN = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		
		// List
		statusOption = getOptionList(new String[] { "可用", "停用" });

		// textArea
		commentTxt = getTextArea();
		// The comment area is switched to editable here; create mode later hides the whole comment
		// row rather than locking it.
		commentTxt.getRawWidget().setEditable(true);
		commentTxtPanel = getTextAreaPanel();
		
		// These six inputs get a DecimalOnlyDocument, but inputCardTypeNo and inputGrantCardCount
		// do not. The listeners later parse the serial number, validity, create count and bits
		// with Integer and the face value with Float.
		inputCardTypeSN.setDocument(new DecimalOnlyDocument());
		inputFaceValue.setDocument(new DecimalOnlyDocument());
		inputValidity.setDocument(new DecimalOnlyDocument());
		createCountTxt.setDocument(new DecimalOnlyDocument());
		inputExclusive.setDocument(new DecimalOnlyDocument());
		inputBits.setDocument(new DecimalOnlyDocument());
		
		cardTypeNoPanel.add(cardTypeNoLabel);
		cardTypeNoPanel.add(inputCardTypeNo);
		faceValuePanel.add(faceValueLabel);
		faceValuePanel.add(inputFaceValue);
		validityPanel.add(validityLabel);
		validityPanel.add(inputValidity);
		grantCardCountPanel.add(grantCardCountLabel);
		grantCardCountPanel.add(inputGrantCardCount);
		exclusivePanel.add(exclusiveLabel);
		exclusivePanel.add(inputExclusive);
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);
		createTimePanel.add(createTimeLabel);
		createTimePanel.add(createTimeTxt);
		commentPanel.add(commentLabel);
		commentPanel.add(commentTxtPanel);
		
		// 卡号生成
		displayPanel.add(displayLabel);
		displayPanel.add(displayTxt);
		keepPathPanel.add(keepPathLabel);
		keepPathPanel.add(keepPathTxt);
		createCountPanel.add(createCountLabel);
		createCountPanel.add(createCountTxt);
		bitsPanel.add(bitsLabel);
		bitsPanel.add(inputBits);
		
		// 卡序号
		cardTypeSNPanel.add(cardTypeSNLabel);
		cardTypeSNPanel.add(inputCardTypeSN);
		
		// 顶部
		getOuterMostPanel().add(cardTypeSNPanel);
		getOuterMostPanel().add(cardTypeNoPanel);
		getOuterMostPanel().add(displayPanel);
		getOuterMostPanel().add(faceValuePanel);
		getOuterMostPanel().add(validityPanel);
		getOuterMostPanel().add(grantCardCountPanel);
		getOuterMostPanel().add(bitsPanel);
		getOuterMostPanel().add(createCountPanel);
		getOuterMostPanel().add(exclusivePanel);
		getOuterMostPanel().add(keepPathPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(createTimePanel);
		getOuterMostPanel().add(commentPanel);
	}

	/**
	 * 执行自定义方法
	 */
	@Override
	public void exec() {
		// Add mode hides the create time, the generation rows, the grant count and exclusive,
		// because the save handler sets the time and grant count itself.
		if (getUse() == USE_ADD) {
			createTimePanel.setVisible(false);
			displayPanel.setVisible(false);
			keepPathPanel.setVisible(false);
			createCountPanel.setVisible(false);
			grantCardCountPanel.setVisible(false);
			exclusivePanel.setVisible(false);
			bitsPanel.setVisible(false);

			getBtnPanel().add(getAddBtn());
			addAddBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// 判断字段合理性
					if (inputCardTypeNo.getText().length() <= 0) {
						Toast.makeText("请输入卡种号", 1000L).showToast();
						return;
					} else if (inputCardTypeSN.getText().length() <= 0) {
						Toast.makeText("请输入卡种序号", 1000L).showToast();
						return;
					} else if (inputValidity.getText().length() <= 0) {
						Toast.makeText("请输入有效期", 1000L).showToast();
						return;
					} else if (Integer.valueOf((inputValidity.getText())) < 36) {
						Toast.makeText("有效期最少36个月", 2000L).showToast();
						return;
					}
					
					// The new card type starts with sequence number 0, grant count 0 and the
					// current time as create time. If the status list has neither index 0 nor
					// index 1 selected, no status is set.
					CardType cardType = new CardType();
					cardType.setCardTypeSN(Integer.valueOf(inputCardTypeSN.getText()));
					cardType.setCardTypeNO(inputCardTypeNo.getText());
					cardType.setCreateTime(new Date());
					cardType.setSequenceNO(0);
					cardType.setGrantCardCount(0);
					cardType.setComment(commentTxt.getText());
					cardType.setValidity(Integer.valueOf(inputValidity.getText()));
					if (statusOption.getSelectedIndex() == 0) {
						cardType.setStatus(FieldConstant.CARDTYPE_STATUS_ENABLE);
					} else if (statusOption.getSelectedIndex() == 1) {
						cardType.setStatus(FieldConstant.CARDTYPE_STATUS_DISABLE);
					}
					// A blank face value is saved as 0.0 instead of being parsed.
					if (inputFaceValue.getText().length() > 0)
						cardType.setFaceValue(Float.valueOf(inputFaceValue.getText()));
					else
						cardType.setFaceValue(0.0F);
					// Unlike modify and delete, add wraps the object in a FinanceDataType and
					// calls handleCardType instead of handleData.
					FinanceDataType dataType = new FinanceDataType();
					dataType.setCardType(cardType);
					dataLoader.handleCardType("addCardType",
							ACTION_ADD,
							dataType, CardTypeDialog.this,
							getRpb());
				}
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// Modify-delete mode shows the delete button on the right panel. It locks the number,
			// grant count, exclusive and face value, and leaves serial, validity, status and
			// comment editable.
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			readOnly(inputCardTypeNo);
			readOnly(inputGrantCardCount);
			readOnly(inputExclusive);
			readOnly(inputFaceValue);
			
			displayPanel.setVisible(false);
			keepPathPanel.setVisible(false);
			createCountPanel.setVisible(false);
			bitsPanel.setVisible(false);
			exclusivePanel.setVisible(false);
			getBtnPanel().add(getAlterBtn());
			// Each widget is filled only when the matching cardType value is non-null, so null
			// values leave the widget as built. With no cardType set, every field stays empty.
			if (cardType != null) {
				if (null != cardType.getCardTypeNO())
					inputCardTypeNo.setText(cardType.getCardTypeNO());
				if (cardType.getCardTypeSN() != null)
					inputCardTypeSN.setText(String.valueOf(cardType.getCardTypeSN()));
				if (null != cardType.getComment())
					commentTxt.setText(cardType.getComment());
				if (null != cardType.getValidity())
					inputValidity.setText(String.valueOf(cardType.getValidity()));
				if (null != cardType.getCreateTime())
					createTimeTxt.setText(DateUtil.format(cardType.getCreateTime()));
				if (null != cardType.getFaceValue())
					inputFaceValue.setText(String.valueOf(cardType.getFaceValue()));
				if (null != cardType.getGrantCardCount())
					inputGrantCardCount.setText(String.valueOf(cardType.getGrantCardCount()));
				if (cardType.getStatus() == FieldConstant.CARDTYPE_STATUS_ENABLE){
					statusOption.setSelectedIndex(0);
				} else if (cardType.getStatus() == FieldConstant.CARDTYPE_STATUS_DISABLE){
					statusOption.setSelectedIndex(1);
				}
			}
			addAlterBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// The card type number is not checked here because it is read-only in this
					// mode; serial and validity follow the same rules as in add mode, including
					// the 36-month minimum.
					String validaty = inputValidity.getText();
					if (inputCardTypeSN.getText().length() <= 0) {
						Toast.makeText("请输入卡种序号", 1000L).showToast();
						return;
					}
					if (validaty == null || validaty.length() <= 0) {
						Toast.makeText("请输入有效期", 1000L).showToast();
						return;
					} else if (Integer.valueOf(validaty) < 36){
						Toast.makeText("有效期最少36个月", 2000L).showToast();
						return;
					}
					
					// The loaded object is changed in place and then sent as is. The face value is
					// parsed from its read-only field, which holds the value filled in above.
					cardType.setComment(commentTxt.getText());
					cardType.setValidity(Integer.parseInt(inputValidity.getText()));
					cardType.setFaceValue(Float.valueOf(inputFaceValue.getText()));
					cardType.setCardTypeSN(Integer.parseInt(inputCardTypeSN.getText()));
					if (statusOption.getSelectedIndex() == 0) {
						cardType.setStatus(FieldConstant.CARDTYPE_STATUS_ENABLE);
					} else if (statusOption.getSelectedIndex() == 1) {
						cardType.setStatus(FieldConstant.CARDTYPE_STATUS_DISABLE);
					}
					dataLoader.handleData("modifyCardType", ACTION_MODIFY,
							cardType, CardTypeDialog.this, getRpb());
					
				}
			});
			
			// Delete sends the same cardType object with ACTION_DELETE as soon as it is clicked,
			// with no confirmation step in this dialog.
			addDeleteBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					dataLoader.handleData("deleteCardType",
							ACTION_DELETE, cardType,
							CardTypeDialog.this, getRpb());
				}
			});
		} else if (getUse() == USE_CREATE) {
			// Create mode locks the number, grant count, validity, face value and serial, and
			// hides the rows that are not needed to generate numbers. Bits, create count and
			// exclusive stay editable.
			readOnly(inputCardTypeNo);
			readOnly(inputGrantCardCount);
			readOnly(inputValidity);
			readOnly(inputFaceValue);
			readOnly(inputCardTypeSN);

			statusPanel.setVisible(false);
			commentPanel.setVisible(false);
			createTimePanel.setVisible(false);
			faceValuePanel.setVisible(false);
			validityPanel.setVisible(false);
			grantCardCountPanel.setVisible(false);

			if (null != cardType) {
				if (null != cardType.getCardTypeNO()) {
					inputCardTypeNo.setText(cardType.getCardTypeNO());
					// The smallest allowed width is the card type number length plus 3; for
					// example, a number "AB12" of 4 characters gives 7. The generate button later
					// enforces the same floor.
					int smallestBits = cardType.getCardTypeNO().length() + 3;
					inputBits.setText(String.valueOf(smallestBits));
					// The preview is built from the card type's current sequence number at the
					// smallest width.
					displayTxt.setText(CardTypeUtil.createCardNum(cardType, ""+cardType.getSequenceNO(), smallestBits));
				}
				if (null != cardType.getComment())
					commentTxt.setText(cardType.getComment());
				if (null != cardType.getCardTypeSN())
					inputCardTypeSN.setText(cardType.getCardTypeSN()+"");
				if (null != cardType.getCreateTime())
					createTimeTxt.setText(DateUtil.format(cardType
							.getCreateTime()));
				// Uses the text just put into inputCardTypeNo, so the path matches the one
				// openFile opens when the number was non-null.
				keepPathTxt.setText(FileUtil.getProjectPath() + inputCardTypeNo.getText() + ".txt");
			}

			// 位数变化时重新生成预览卡号
			inputBits.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					int keyCode = e.getKeyCode();
					String bits = inputBits.getText();
					if (keyCode == KeyEvent.VK_BACK_SPACE) {
						if (null != bits && bits.length()>0) {
							int intBits = Integer.valueOf(bits);
							String sequence = String.valueOf(cardType.getSequenceNO());
							String cardNum = CardTypeUtil.createCardNum(cardType, sequence, intBits);
							displayTxt.setText(cardNum);
						} else {
							displayTxt.setText("");
						}
					} else {
						if (null != bits && bits.length()>0) {
							int intBits = Integer.valueOf(bits);
							String sequence = String.valueOf(cardType.getSequenceNO());
							String cardNum = CardTypeUtil.createCardNum(cardType, sequence, intBits);
							displayTxt.setText(cardNum);
						}
					}
				}
			});

			getBtnPanel().add(getCreateCardNumBtn());

			addCreateCardNumBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Requires a create count and a bit count, and rejects widths below number
					// length plus 3; with a 4-character number, bits "6" shows the "too few
					// digits" toast.
					String createCount = createCountTxt.getText();
					String bits = inputBits.getText();
					if (null == createCount || createCount.length() <= 0) {
						Toast.makeText("请输入生成数", 1000L).showToast();
						return;
					}
					if (null == bits || bits.length() <= 0) {
						Toast.makeText("请输入位数", 1000L).showToast();
						return;
					}else if (Integer.valueOf(bits) < inputCardTypeNo.getText().length()+3) {
						Toast.makeText("位数太少", 1000L).showToast();
						return;
					}
					
					int createNumCount = Integer.parseInt(createCount);
					int bitsCount = Integer.parseInt(bits);
					try {
						// Exclusive is copied onto cardType just before generation, so the
						// generator sees the current text. Any exception's message is shown as a
						// toast, and the file is then not opened.
						cardType.setExclusive(inputExclusive.getText());
						CardTypeUtil.createCardNums(cardType, createNumCount,bitsCount);
						Toast.makeText("生成完成", 1000L).showToast();
						openFile(cardType);
					} catch (Exception e1) {
						Toast.makeText(e1.getMessage(), 1000L).showToast();
						return;
					}
				}
			});
		}
	}
	
	/**
	 * Opens the generated file in notepad at project path plus card type number plus ".txt". An
	 * IOException from starting the process is only printed, and the dialog carries on.
	 */
	private static void openFile(CardType cardType){
		try {
			// 以参数数组传入，路径中的空格不会被拆分
			Runtime.getRuntime().exec(new String[] { "notepad",
					FileUtil.getProjectPath() + cardType.getCardTypeNO() + ".txt" });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public CardType getCardType() {
		return cardType;
	}

	/**
	 * Must be called before exec() for modify-delete and create modes, since exec reads the object
	 * once to fill the fields and the listeners keep using it.
	 */
	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}
}
