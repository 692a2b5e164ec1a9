/*
 * Builds a two-tab dialog for opening a consumption card: the first tab collects the card number,
 * physical card number, card type, sequence, face value, amount received, income account, validity
 * and comment, and the second tab optionally binds the card to a member picked by level. The
 * constructor builds every widget through init. exec then adds the confirm button and the
 * listeners, and starts background loads for income accounts, member levels and enabled card
 * types, which fill the combos and the parallel lists the listeners index into. Choosing a card
 * type fills the validity date, face value and sequence, and derives the card number through
 * CardTypeUtil.createCardNum. On confirm the fields are checked in a fixed order, and the built
 * card and its card type are passed to dataLoader.handleConsumptionCard.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.JDatePicker;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.member.WaiterMember;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

public class CashierConsumptionCardDialog extends CustomDialog {

	/**
	 * Receives the final add request from the confirm handler, together with this dialog and
	 * getRpb().
	 */
	private 	CashierDataLoader 		dataLoader;
	
	private		NPanel					cardTabContent					=	null;
	private		NPanel					bindTabContent					=	null;
	private 	NPanel 					cardNumPanel					=	null;
	private 	NPanel 					cardTypePanel					=	null;
	private 	NPanel 					physicalCarNumPanel 			= 	null;
	private 	NPanel 					faceValuePanel 					= 	null;
	private 	NPanel 					realGotPanel 					= 	null;
	private 	NPanel 					commentPanel 					= 	null;
	private		NPanel					incomePanel						=	null;
	private		NPanel					memberLevelPanel				=	null;
	private 	NPanel 					memberPanel 					= 	null;
	private		NPanel					newMemberPanel					=	null;
	private 	NPanel 					sequencePanel 					= 	null;
	private 	NPanel 					validityPanel 					= 	null;
	
	private		NLabel					cardNumLabel					=	null;
	private 	NLabel 					cardTypeLabel					=	null;
	private 	NLabel 					physicalCarNumLabel 			= 	null;
	private 	NLabel 					faceValueLabel 					= 	null;
	private 	NLabel 					realGotLabel 					= 	null;
	private 	NLabel 					commentLabel 					= 	null;
	private 	NLabel 					getCardNum 						= 	null;
	private		NLabel					incomeLabel						=	null;
	private		NLabel					memberLevelLabel				=	null;
	private 	NLabel 					memberLabel 					= 	null;
	private		NLabel					orLabel							=	null;
	private 	NLabel 					sequenceLabel 					= 	null;
	private 	NLabel 					validityLabel 					= 	null;
	
	private 	NTextField 				inputPhysicalCarNum 			= 	null;
	private 	NTextField 				inputFaceValue 					= 	null;
	private 	NTextField 				realGotTxt 						= 	null;
	private 	NTextField 				inputCardNum					= 	null;
	private 	NTextField 				inputSequence 					= 	null;
	
	private		NComboBox				incomeCombo						=	null;
	private		NComboBox				memberLevelCombo				=	null;
	private 	NComboBox 				memberCombo 					= 	null;
	private 	NComboBox 				cardTypeCombo 					= 	null;
	private 	NLabel 					detailBtn 						= 	null;
	private		NLabel					newMemberBtn					=	null;
	/**
	 * Not editable; cardTypeListener sets it to today plus the card type's validity in months, and
	 * it is checked against the three-year floor only when no member is bound.
	 */
	private 	JDatePicker 			datePicker 						= 	null;
	
	/**
	 * Members shown in memberCombo, in the same order, so combo index i maps to memberItems.get(i)
	 * in the confirm handler.
	 */
	private 	List<Member> 			memberItems 					= 	null;
	/**
	 * Level list is offset by one against memberLevelCombo, because combo index 0 holds the "未指定"
	 * placeholder added before the level names.
	 */
	private 	List<MemberLevel> 		memberLevelItems 				= 	null;
	/**
	 * Same order as incomeCombo, whose items are added from this list one by one, so the selected
	 * combo index is used directly as a list index.
	 */
	private 	List<IncomeExpend>		incomeItems						=	null;
	/**
	 * Same order as cardTypeCombo; the key listener, cardTypeListener and the confirm handler all
	 * read the selected card type by combo index from here.
	 */
	private 	List<CardType> 			cardTypeItems 					= 	null;

	private		ConsumptionCard			consumptionCard;
	
	/**
	 * Compared with getUse() in the confirm handler; only in this mode are face value and amount
	 * received checked and the card sent to dataLoader.
	 */
	public static final int USE_NORMAL_ADD = 1;
	
	public CashierConsumptionCardDialog(CashierDataLoader dataLoader,
			JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		// Tabs are enabled before init, which puts both tab contents into the tab panel.
		enableTab();
		init();
	}
	
	private void init(){
		
		cardTabContent				=	getTabContent();
		bindTabContent				=	getTabContent();
		physicalCarNumPanel			=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		faceValuePanel				=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		realGotPanel				=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		commentPanel				=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomePanel					=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		newMemberPanel				=	(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		cardNumPanel 		   		= 	(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		cardTypePanel	   			=   (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sequencePanel	   			=   (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		validityPanel	   			=   (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		physicalCarNumLabel	   		=	(NLabel) WidgetFactory.getNormalWidget("cashier_ConsumptionCardRecordDialog_physicalCarNumLabel", "nLabel");
		faceValueLabel		   		=	(NLabel) WidgetFactory.getNormalWidget("cashier_ConsumptionCardRecordDialog_faceValueLabel", "nLabel");
		realGotLabel		   		=	(NLabel) WidgetFactory.getNormalWidget("cashier_ConsumptionCardRecordDialog_realGotLabel", "nLabel");
		commentLabel		   		=	(NLabel) WidgetFactory.getNormalWidget("cashier_ConsumptionCardRecordDialog_commentLabel", "nLabel");
		getCardNum			   		=	(NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_getCardNumLabel", "nLabel");
		incomeLabel					=	(NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_incomeLabel", "nLabel");
		orLabel						=	(NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_orLabel", "nLabel");
		newMemberBtn				=	(NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_addMemberLabel", "nLabel");
		
		cardNumLabel		   		=	(NLabel)WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_cardNumLabel", "nLabel");
		cardTypeLabel			   	=	(NLabel)WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_cardTypeLabel", "nLabel");
		sequenceLabel		       	=	(NLabel)WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_sequenceLabel", "nLabel");
		validityLabel		       	=	(NLabel)WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_validityLabel", "nLabel");

		
		inputPhysicalCarNum		   	=	(NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputFaceValue			   	=	(NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		realGotTxt				   	=	(NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputCardNum		       	=	(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputSequence		       	= 	(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		incomeCombo				   	=	(NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		cardTypeCombo		       	= 	(NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		
		// Face value and amount received accept only decimal text, so Float.valueOf in the confirm
		// handler parses what the user typed.
		inputFaceValue.setDocument(new DecimalOnlyDocument());
		realGotTxt.setDocument(new DecimalOnlyDocument());
		
		memberLevelPanel	   		=   (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberPanel	   				=   (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLevelLabel		   	=	(NLabel) WidgetFactory.getNormalWidget("cashier_MemberDialog_memberLevelLabel", "nLabel");
		memberLabel				   	=	(NLabel) WidgetFactory.getNormalWidget("cashier_MemberDialog_memberLabel", "nLabel");
		memberLevelCombo		   	=	(NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberCombo			       	= 	(NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		detailBtn			       	=	(NLabel)WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");

		final NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		final Font font = WidgetInitUtil.initNFont(fontConfigBean);
		datePicker			   		= 	new JDatePicker(0, DateUtil.today());
		datePicker.setFont(font);
		
		// Card number, face value and validity are not typed by hand: card number comes from the
		// sequence and card type, face value and date come from the chosen card type.
		datePicker.setEditable(false);
		inputCardNum.setEditable(false);
		inputFaceValue.setEditable(false);
		
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);
	
		memberPanel.add(memberLabel);
		memberPanel.add(memberCombo);
		memberPanel.add(detailBtn);
		
		
		
		sequencePanel.add(sequenceLabel);
		sequencePanel.add(inputSequence);
		
		validityPanel.add(validityLabel);
		// The date picker is added to the raw widget rather than through NPanel.add.
		validityPanel.getRawWidget().add(datePicker);
		
		cardNumPanel.add(cardNumLabel);
		cardNumPanel.add(inputCardNum);
		
		cardTypePanel.add(cardTypeLabel);
		cardTypePanel.add(cardTypeCombo);
		
		physicalCarNumPanel.add(physicalCarNumLabel);
		physicalCarNumPanel.add(inputPhysicalCarNum);
		physicalCarNumPanel.add(getCardNum);
		
		realGotPanel.add(realGotLabel);
		realGotPanel.add(realGotTxt);
		
		faceValuePanel.add(faceValueLabel);
		faceValuePanel.add(inputFaceValue);
		
		commentPanel.add(commentLabel);
		commentPanel.add(getTextAreaPanel());
		
		incomePanel.add(incomeLabel);
		incomePanel.add(incomeCombo);
		
		newMemberPanel.add(orLabel);
		newMemberPanel.add(newMemberBtn);
		
		// Tab 0 content, in display order; the comment text area comes from getTextAreaPanel and
		// is read back with getTextArea() on confirm.
		cardTabContent.add(cardNumPanel);
		cardTabContent.add(physicalCarNumPanel);
		cardTabContent.add(cardTypePanel);
		cardTabContent.add(sequencePanel);
		cardTabContent.add(faceValuePanel);
		cardTabContent.add(realGotPanel);
		cardTabContent.add(incomePanel);
		cardTabContent.add(validityPanel);
		cardTabContent.add(commentPanel);
		
		
		// Tab 1 content: level and member combos, plus the detail and new-member buttons that open
		// member pickers.
		bindTabContent.add(memberLevelPanel);
		bindTabContent.add(memberPanel);
		bindTabContent.add(newMemberPanel);
		
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("开卡");
		tabNames.add("绑定会员");
		getTabPanel().setTabListData(tabNames.toArray());
		getTabPanel().setContentAt(0, cardTabContent);
		getTabPanel().setContentAt(1, bindTabContent);
		getTabPanel().setSelectedIndex(0);
		
	}
	
	@Override
	public void exec() {
		getBtnPanel().add(getConfirmBtn());
		
		// On each key release the card number is rebuilt from the selected card type and the
		// sequence text; nothing happens while no card type is selected (index -1).
		inputSequence.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				int keyCode = e.getKeyCode();
				String input = inputSequence.getText();
				int index = cardTypeCombo.getSelectedIndex();
				CardType cardtype = null;
				if(index >= 0){
					cardtype = cardTypeItems.get(index);
					//退格键
					if(keyCode == 8){
						if(input != null && input.length() > 0){
							//数字
							final String cardNum = CardTypeUtil.createCardNum(cardtype, input);
							inputCardNum.setText(cardNum);
						}else{
							inputCardNum.setText("");
						}
					}else if((keyCode >= 96 && keyCode <= 105) 
							|| (keyCode >= 48 && keyCode <= 57)){
						if(input != null && input.length() > 0){
							//数字
							final String cardNum = CardTypeUtil.createCardNum(cardtype, input);
							inputCardNum.setText(cardNum);
						}
					}else{
						//非数字输入则删掉最后一个字符
						String text = inputSequence.getText();
						final int length = text.length();
						if(length > 0 && !Character.isDigit(text.charAt(length - 1))){
							inputSequence.setText(text.substring(0, text.length()-1));
						}
						text = inputSequence.getText();
						inputCardNum.setText(text.length() > 0 ? CardTypeUtil.createCardNum(cardtype, text) : "");
					}
				}
				
			}
		});
		
		// Loads income accounts in the background and appends their names to incomeCombo in list
		// order; if no data comes back, the combo stays empty.
		LoaderThreadPool.getInstance().createThread("getAllIncome", new Runnable() {
			
			@Override
			public void run() {
				final CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllIncome", false);
				if(dataFromServer != null){
					incomeItems = dataFromServer.getIncomeExpends();
					for(IncomeExpend incomeExpend : incomeItems)
						incomeCombo.addItem(incomeExpend.getName());
				}else{
					return;
				}
			}
		});
		
		// Reads a physical card number through ConsumptionCardUtil; a non-empty result fills the
		// field, an empty one shows a failure toast.
		addTextMouseListener(getCardNum, new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				String cardNum = ConsumptionCardUtil.getCardNum();
				if(cardNum.length() > 0){
					inputPhysicalCarNum.setText(cardNum);
				}else{
					Toast.makeText("获取失败", 1000L).showToast();
				}
			}
		});
		
		// Reloads memberCombo when the level changes: combo index 2 maps to
		// memberLevelItems.get(1), while index 0 (the placeholder) resets the member list to a
		// single "未指定" item without any server call.
		final ActionListener memberLevelListener = new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				int index = memberLevelCombo.getSelectedIndex();
				if(index != 0){
					index = index - 1;
					final MemberLevel memberLevel = memberLevelItems.get(index);
					// The member query runs on a loader thread; when it returns, memberItems and
					// memberCombo are replaced together so their indexes stay aligned.
					LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
						
						@Override
						public void run() {
							final WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
							if(dataFromServer != null){
								memberItems = dataFromServer.getMembers();
								memberCombo.removeAllItems();
								for (Member member : memberItems) {
									memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
								}	
							}else{
								return;
							}
						}
					});
				}else{
					memberCombo.removeAllItems();
					memberCombo.addItem(new ComboBoxItem("未指定"));
				}
			}
		};
		
		// Fills the form from the chosen card type: validity is today plus getValidity() months,
		// and the face value and sequence are copied when set. When a sequence is present, the
		// card number is derived from it just as the key listener does.
		final ActionListener cardTypeListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				int index = cardTypeCombo.getSelectedIndex();
				if(index >= 0){
					CardType cardType = cardTypeItems.get(index);
					int validity = cardType.getValidity();
					try {
						Date selectedDate = DateUtil.createDateByMonth(DateUtil.today(), validity);
						datePicker.setSelectedDate(selectedDate);
						datePicker.updateUI();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if(cardType.getFaceValue() != null){
						inputFaceValue.setText(String.valueOf(cardType.getFaceValue()));
					}
					if(cardType.getSequenceNO() != null){
						inputSequence.setText(String.valueOf(cardType.getSequenceNO()));
						//自动生成卡号
						String input = inputSequence.getText();
						if(input != null && input.length() > 0){
							//数字
							final String cardNum = CardTypeUtil.createCardNum(cardType, input);
							inputCardNum.setText(cardNum);
						}else{
							inputCardNum.setText("");
						}
					}
				}
				
			}
		};
		
		memberLevelCombo.addActionListener(memberLevelListener);
		cardTypeCombo.addActionListener(cardTypeListener);
		
		// The listener is detached from the raw combo while it is cleared and the placeholder is
		// added, then re-attached before the level names are appended, so clearing and adding the
		// placeholder do not reach memberLevelListener.
		LoaderThreadPool.getInstance().createThread("getAllMemberLevelWithDiscount", new Runnable() {
			
			@Override
			public void run() {
				final WaiterDataType dataFromServer = WaiterComm.getInstance().getDataByComm("getAllMemberLevelWithDiscount", false);
				if(dataFromServer != null){
					memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
					memberLevelCombo.removeAllItems();
					memberLevelCombo.addItem("未指定");
					memberLevelCombo.addActionListener(memberLevelListener);
					memberLevelItems = dataFromServer.getMemberLevels();
					for (MemberLevel memberLevel : memberLevelItems) {
						memberLevelCombo.addItem(memberLevel.getName());
					}
				}else{
					return;
				}
			}
		});
		
		// Here the listener is re-attached before the card types are added, and cardTypeItems is
		// assigned before the loop, so any selection made while filling finds its card type in the
		// list.
		LoaderThreadPool.getInstance().createThread("getAllEnableCardType", new Runnable() {
			
			@Override
			public void run() {
				final CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllEnableCardType", false);
				if(dataFromServer != null){
					cardTypeCombo.getRawWidget().removeActionListener(cardTypeListener);
					cardTypeCombo.removeAllItems();
					cardTypeCombo.addActionListener(cardTypeListener);
					cardTypeItems = dataFromServer.getCardTypes();
					for (CardType cardType : cardTypeItems) {
						cardTypeCombo.addItem(cardType.getCardTypeNO());
					}
				}else{
					return;
				}
			}
		});
		
		// Opens MemberDialog to create a member; on confirm, the new member's level is selected
		// and that level's members are loaded so the new one can be picked.
		addIconMouseListener(newMemberBtn, new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				final MemberDialog addDialog = new MemberDialog(dataLoader, createDarkDialog());
				addDialog.setOnConfirmListener(new OnConfirmListener<Member>() {

					@Override
					public void onConfirm(Member member) {
						final String memberName = member.getName();
						final MemberLevel memberLevel = member.getMemberLevel();
						final String memberLevelName = member.getMemberLevel().getName();
						// The level is selected by name with the listener detached, so
						// memberLevelListener does not start a second member load for the same
						// level.
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.setSelectedItem(memberLevelName);
						memberLevelCombo.addActionListener(memberLevelListener);
						
						//刷新出该等级的会员给用户选择
						memberCombo.removeAllItems();
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
							
							@Override
							public void run() {
								String memberID = "";
								final WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
								if(dataFromServer != null){
									memberItems = dataFromServer.getMembers();
									memberCombo.removeAllItems();
									for (Member member : memberItems) {
										// The ID comes from the last loaded member whose name
										// equals the new member's name; if none matches, the ID
										// stays empty and the selection is made with an empty ID.
										if(member.getName().equals(memberName)){
											memberID = member.getMemberID();
										}
										memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
									}
									memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
								}else{
									return;
								}
							}
						});
						
						
					}
				});
				
				addDialog.setUse(USE_ADD);
				addDialog.showDialog();
			}
		});
		
		// Opens the full-screen member list from the "waiterMember" bean; picking a member there
		// selects its level and member in this dialog.
		addIconMouseListener(detailBtn, new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				final String moduleImgPath = getModuleImgPath();
				final WaiterMember waiterMember = (WaiterMember) SpringFactory.getBean("waiterMember");
				waiterMember.setOnConfirmListener(new OnConfirmListener<Member>() {

					@Override
					public void onConfirm(Member member) {
						final String memberName = member.getName();
						final String memberID = member.getMemberID();
						final MemberLevel memberLevel = member.getMemberLevel();
						final String memberLevelName = member.getMemberLevel().getName();
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.setSelectedItem(memberLevelName);
						memberLevelCombo.addActionListener(memberLevelListener);
						
						//刷新出该等级的会员给用户选择
						memberCombo.removeAllItems();
						memberCombo.addItem(new ComboBoxItem(memberID, memberName));
						// The chosen member alone is shown and stored at index 0 straight away, so
						// a confirm made before the background reload finishes still binds this
						// member.
						final List<Member> confirmedMembers = new ArrayList<Member>();
						confirmedMembers.add(member);
						memberItems = confirmedMembers;
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
							
							@Override
							public void run() {
								final WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
								if(dataFromServer != null){
									// The reload replaces the single-member list with every
									// enabled member of the level, then reselects the chosen one
									// by ID and name.
									memberItems = dataFromServer.getMembers();
									memberCombo.removeAllItems();
									for (Member member : memberItems) {
										memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
									}
									memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
								}else{
									return;
								}
							}
						});
						
					}
				});
				
				final FullScreenDialog dialog = new FullScreenDialog();
				dialog.setCustomList(waiterMember, moduleImgPath);
				dialog.show();
			}
		});
		
		// Checks run in this order: card number, then physical card number, then (in
		// USE_NORMAL_ADD mode only) face value and amount received; each failure shows its own
		// toast and stops.
		addConfirmBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				String physicalCarNum = inputPhysicalCarNum.getText();
				String faceValue = inputFaceValue.getText();
				String realGot = realGotTxt.getText();
				String cardNum = inputCardNum.getText();
				
				if(cardNum != null && cardNum.length() > 0){
					if(physicalCarNum != null && physicalCarNum.length() > 0){
						final CashierDataType dataType = new CashierDataType();
						final ConsumptionCard card = new ConsumptionCard();
						card.setConsumptionCardNumber(cardNum);
						card.setComment(getTextArea().getText());
						card.setCashier(CurntEmp.getEmployee().getName());
						// An income account is set only when one is selected; a combo left empty
						// because loading failed adds no income.
						int index = incomeCombo.getSelectedIndex();
						if(index >= 0){
							IncomeExpend income = incomeItems.get(index);
							card.setIncome(income.getName());
						}
						
						if(getUse() == USE_NORMAL_ADD){
							if(faceValue != null && faceValue.length() > 0){
								if(realGot != null && realGot.length() > 0){
									int memberLevelIndex = memberLevelCombo.getSelectedIndex();
									int memberIndex = memberCombo.getSelectedIndex();
									//等级为“未指定”时不绑定会员
									if(memberLevelIndex > 0 && memberIndex >= 0){
										final Member member = memberItems.get(memberIndex);
										card.setMember(member);		//没有指定的有可能
									}
									int cardTypeIndex = cardTypeCombo.getSelectedIndex();
									CardType selectedCardType = null;
									if(cardTypeIndex >= 0){
										selectedCardType = cardTypeItems.get(cardTypeIndex);
									}
									
									card.setPhysicalCardNum(physicalCarNum);
									card.setFaceValue(Float.valueOf(faceValue));
									card.setRealGot(Float.valueOf(realGot));
									try {
										//根据是否指定了会员设置卡的有效期
										if(card.getMember() != null){
											// The deprecated Date constructor takes the year minus
											// 1900 and a zero-based month, so 8099 and 11 give
											// year 9999, December.
											final Date date = new Date(8099, 11, 31);	//有效期到9999年12月31日
											card.setValidity(date);
										}else{
											// The floor is the date createDateByMonth gives for 36
											// months ahead, minus one day; Date normalises day 0
											// to the last day of the previous month, so a floor
											// falling on the 1st moves back across the month.
											final Date smallestValidity = DateUtil.createDateByMonth(DateUtil.today(), 36); //有效期如果不指定会员最低就是三年
											smallestValidity.setDate(smallestValidity.getDate() - 1);
											final Date selectedDate = datePicker.getSelectedDate();
											// A picked date earlier than the floor shows a toast
											// and returns before anything is sent; a date equal to
											// the floor passes.
											if(selectedDate.compareTo(smallestValidity) < 0){
												Toast.makeText("有效期最少三年", 2000L).showToast();
												return;
											}
											
											card.setValidity(datePicker.getSelectedDate());
										}
									} catch (ParseException e1) {
										e1.printStackTrace();
									}
									
									// The sequence typed in the field is written back onto the
									// chosen card type, which is sent together with the card.
									selectedCardType.setSequenceNO(Integer.valueOf(inputSequence.getText()));
									dataType.setCardType(selectedCardType);
									dataType.setConsumptionCard(card);
									// The request is sent as addConsumptionCard with ACTION_ADD;
									// this dialog and getRpb() are passed along to dataLoader.
									dataLoader.handleConsumptionCard("addConsumptionCard", ACTION_ADD, dataType, CashierConsumptionCardDialog.this, getRpb());
								}else{
									Toast.makeText("请输入实收", 1000L).showToast();
								}
							}else{
								Toast.makeText("请输入面值", 1000L).showToast();
							}
						}
						
					}else{
						Toast.makeText("请获取物理卡号", 1000L).showToast();
					}
				}else{
					Toast.makeText("请输入卡号", 1000L).showToast();
				}
				
				
			}
		});
	}

	/**
	 * Plain accessor pair for consumptionCard; the confirm handler builds its own ConsumptionCard
	 * and sends it to dataLoader without going through this field.
	 */
	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}

	
	
	
}
