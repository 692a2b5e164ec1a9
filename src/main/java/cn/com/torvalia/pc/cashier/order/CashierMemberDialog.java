/*
 * Shows a dialog for an order's head count, consumption card, member level, member, and the
 * discount and "dond" flag that follow from them. In add mode, exec fetches the general discount
 * and the member levels on LoaderThreadPool threads. A level listener then loads that level's
 * members, while card reading, card auto-search and the member picker each select a level and
 * member from the server's answer. On confirm, the inputs are checked and the chosen values are
 * written into the order before handing it to dataLoader as "updateOrder". In view mode, the
 * order's values are shown as read-only labels and a delete button sends "resetOrderDiscount";
 * either way setOrder must have been called before exec.
 */
package cn.com.torvalia.pc.cashier.order;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.member.CashierMember;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * 订单设置页面 
 * 包含：人数、卡号、会员信息
 */
public class CashierMemberDialog extends CustomDialog{
	private Logger log = LoggerUtil.getLogger(CashierMemberDialog.class);

	private NPanel peopleNumPanel = null;
	private NPanel cardNumPanel = null;
	private NPanel memberPanel = null;
	private NPanel memberDiscountPanel = null;
	private NPanel dondPanel = null;
	private NLabel peopleNumLabel = null;
	private NLabel cardNumLabel = null;
	private NLabel memberLabel = null;
	private NLabel memberDiscountLabel = null;
	NLabel memberDiscountTxt = null;
	private NLabel dondLabel = null;
	NLabel dondTxt = null;
	/**
	 * Index 0 is the "未指定" placeholder, so a selected index i > 0 stands for
	 * memberLevelItems.get(i - 1).
	 */
	NComboBox memberLevelCombo = null;
	/**
	 * Holds the single placeholder while no level is chosen, one preselected member while a lookup
	 * is pending, or one item per entry of memberItems once a level's list arrives.
	 */
	private NComboBox memberCombo = null;
	private NLabel detailBtn = null;
	/**
	 * Besides user typing, card lookups overwrite this with the number the server returns.
	 */
	private NTextField inputCardNum = null;
	private NLabel getCardNum = null;
	private NTextField inputPeopleNum = null;
	/**
	 * Parallel to the items of memberCombo once the list for the chosen level has arrived; until
	 * then confirm refuses (see isMemberListShown). Index i in the combo is then memberItems.get(i).
	 */
	private List<Member> memberItems = null;
	/**
	 * The member level that memberItems was loaded for.
	 */
	private MemberLevel memberItemsLevel = null;
	/**
	 * Filled by the "getAllMemberLevelWithDiscount" load, in the same order as the level names
	 * that follow the placeholder in memberLevelCombo.
	 */
	List<MemberLevel> memberLevelItems = null;
	
	private CashierDataLoader dataLoader = null;
	/**
	 * Read by exec in view mode and by the confirm and delete handlers, and modified in place on
	 * confirm.
	 */
	private Order order = null;
	
	/**
	 * Stays null until the server answers, and also when there is no general discount; readers
	 * then fall back to a discount of 100 with DISCOUNT_DOND.
	 */
	Discount discountForAllCustomer = null;
	
	/**
	 * Only builds the widgets; the layout that depends on the mode and all listeners are added
	 * later by exec.
	 */
	public CashierMemberDialog(CashierDataLoader dataLoader, JDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		this.init();
	}
	
	
	/**
	 * Builds the rows shared by both modes and stacks them in order: people, card, member,
	 * discount and dond.
	 */
	private void init(){
		this.peopleNumPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.cardNumPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.memberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.memberDiscountPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.dondPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		this.peopleNumLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_peopleNumLabel", "nLabel");
		this.cardNumLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_consumptionCardLabel", "nLabel");
		this.memberLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_memberLabel", "nLabel");
		this.memberDiscountLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_memberDiscountLabel", "nLabel");
		this.memberDiscountTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		this.dondLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_settingDialog_dondLabel", "nLabel");
		this.dondTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		
		this.inputPeopleNum = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		this.inputPeopleNum.setDocument(new NumLimitDocument());
		this.memberLevelCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		this.memberCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		this.detailBtn = (NLabel)WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		this.inputCardNum = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		this.getCardNum = (NLabel)WidgetFactory.getNormalWidget("listview_getCardNumLabel", "nLabel");
		
		// Both combos start with a "未指定" placeholder at index 0; the level combo takes a plain
		// string while the member combo takes a ComboBoxItem.
		this.memberLevelCombo.addItem("未指定");
		this.memberCombo.addItem(new ComboBoxItem("未指定"));
		
		this.peopleNumPanel.add(peopleNumLabel);
		this.peopleNumPanel.add(inputPeopleNum);
		
		this.cardNumPanel.add(cardNumLabel);
		this.cardNumPanel.add(inputCardNum);
		this.cardNumPanel.add(getCardNum);
		
		this.memberPanel.add(memberLabel);
		this.memberPanel.add(memberLevelCombo);
		this.memberPanel.add(memberCombo);
		
		this.memberDiscountPanel.add(this.memberDiscountLabel);
		this.memberDiscountPanel.add(this.memberDiscountTxt);

		this.dondPanel.add(this.dondLabel);
		this.dondPanel.add(this.dondTxt);
		
		this.getOuterMostPanel().add(this.peopleNumPanel);
		this.getOuterMostPanel().add(this.cardNumPanel);
		this.getOuterMostPanel().add(this.memberPanel);
		this.getOuterMostPanel().add(this.memberDiscountPanel);
		this.getOuterMostPanel().add(this.dondPanel);
		
	}
	
	@Override
	public void exec(){
		// Add mode: inputs stay editable, the confirm button and the member-picker button are
		// added, and all server data arrives asynchronously.
		if(getUse()==USE_ADD){	// 编辑模式
			
			getBtnPanel().add(getConfirmBtn());
			
			memberPanel.add(detailBtn);
			
			/*---------------get discount in use------------------*/
			LoaderThreadPool.getInstance().createThread("getDiscountForAllCustomer", new Runnable(){
				@Override
				public void run() {
					// The general member discount is shown while no level is chosen and is used on
					// confirm when the level stays at the placeholder.
					CashierDataType dataFromServer = CashierComm.getInstance().
							getDataByComm("getDiscountForAllCustomer", false);
					
					if(dataFromServer != null){
						// The value is stored even when a level is already chosen, because a later
						// return to the placeholder and the confirm handler read it; in that case
						// only the labels are left untouched.
						discountForAllCustomer = dataFromServer.getDiscount();
						// A chosen level keeps showing its own discount.
						if(memberLevelCombo.getSelectedIndex() > 0){
							return;
						}
						
						/* 会员通用折扣额度 */
						if(discountForAllCustomer != null){
							// The stored discount is divided by ten and ".0" is dropped, so 85
							// shows "8.5折" and 80 shows "8折".
							memberDiscountTxt.setText(((Float.valueOf(discountForAllCustomer.getDiscount().intValue())/10)+"折").replace(".0", ""));
						
							if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
							
						}else{
							// With no general discount the text becomes "10折": 100 / 10 gives
							// "10.0", and removing ".0" leaves "10".
							memberDiscountTxt.setText(((Float.valueOf(100f)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
					}
					
				}
			});
			
			// Applies to both user choices and programmatic selection changes, so code that
			// selects a level itself detaches this listener first.
			final ActionListener memberLevelListener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					int index = (memberLevelCombo.getSelectedIndex());
					// Index 0 is the placeholder; any other index is shifted by one to reach
					// memberLevelItems.
					if(index != 0){
						index --;
						Discount memberDiscount = memberLevelItems.get(index).getDiscount();
						
						/* 会员等级折扣额度 */
						if(memberDiscount != null){
							log.info("会员折扣额度："+memberDiscount.getDiscount());
							memberDiscountTxt.setText(((Float.valueOf(memberDiscount.getDiscount().intValue())/10)+"折").replace(".0", ""));
							if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
						}else{
							memberDiscountTxt.setText(((Float.valueOf(100f)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
						
						// Loads the members of the chosen level in the background; until it
						// returns, memberItems may still belong to another level, which
						// isMemberListShown detects.
						final MemberLevel memberLevel = memberLevelItems.get(index);
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable(){
							@Override
							public void run() {
								CashierDataType dataFromServer 
								= CashierComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
								
								if(dataFromServer != null){
									memberItems = dataFromServer.getMembers();
									// Recording the level beside the list lets confirm check that
									// the shown members belong to the currently selected level.
									memberItemsLevel = memberLevel;
									// No placeholder is re-added, so combo index i lines up with
									// memberItems.get(i), which the confirm handler depends on.
									memberCombo.removeAllItems();
									
									for(Member member : memberItems){
										memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
									}
								}
							}
						});
					}else{
						/*----------------get discount in use ---------------*/
						/* 会员通用折扣额度 */
						if(discountForAllCustomer != null){
							// Switching back to the placeholder restores the general discount
							// labels, with the same 10折 fallback.
							memberDiscountTxt.setText(((Float.valueOf(discountForAllCustomer.getDiscount().intValue())/10)+"折").replace(".0", ""));
						
							if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
							
						}else{
							memberDiscountTxt.setText(((Float.valueOf(100f)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
						
						
						// Resets the member combo to just the placeholder; memberItems keeps the
						// old list, but confirm only consults it when a level is chosen.
						memberCombo.removeAllItems();
						memberCombo.addItem(new ComboBoxItem("未指定"));
					}
				}
			};
			memberLevelCombo.addActionListener(memberLevelListener);
			
			// Rebuilds the level combo from the server list of levels with their discounts.
			LoaderThreadPool.getInstance().createThread("getAllMemberLevelWithDiscount", new Runnable() {
				@Override
				public void run() {
					CashierDataType dataFromServer = CashierComm.getInstance().
							getDataByComm("getAllMemberLevelWithDiscount", false);
					
					if(dataFromServer != null){
						// The listener is detached while items are cleared and the placeholder is
						// restored, and reattached once index 0 is back in place.
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.removeAllItems();
						memberLevelCombo.addItem("未指定");
						memberLevelCombo.addActionListener(memberLevelListener);
						
						// Assigned before any level name is added, so every selectable level index
						// already has its entry at index - 1.
						memberLevelItems = dataFromServer.getMemberLevels();
						
						for(MemberLevel memberLevel : memberLevelItems){
							memberLevelCombo.addItem(memberLevel.getName());
						}
					}
				}
			});

			// Opens the member picker full screen; on confirm, the picked member's level and the
			// member are selected without going through the level listener.
			addIconMouseListener(detailBtn, new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					String moduleImgPath = getModuleImgPath();
					CashierMember cashierMember =
							(CashierMember)SpringFactory.getBean("cashierMember");
					cashierMember.setOnConfirmListener(new OnConfirmListener<Member>(){
						@Override
						public void onConfirm(Member member) {
							final String memberName = member.getName();
							final String memberID = member.getMemberID();
							final MemberLevel memberLevel = member.getMemberLevel();
							final String memberLevelName = member.getMemberLevel().getName();
							// Detached so that selecting the level here does not start the
							// listener's own member load, which would replace the single
							// preselected member.
							memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
							memberLevelCombo.setSelectedItem(memberLevelName);
							
							// Assumes the picked member's level name is among the loaded levels;
							// the minus one skips the placeholder.
							int index = (memberLevelCombo.getSelectedIndex()-1);
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							
							/* 会员等级折扣额度 */
							if(memberDiscount != null){
								memberDiscountTxt.setText(((Float.valueOf(memberDiscount.getDiscount().intValue())/10)+"折").replace(".0", ""));
								if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_DOND){
									dondTxt.setText("是");
								}else if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
									dondTxt.setText("否");
								}
							}else{
								memberDiscountTxt.setText(((Float.valueOf(100f)/10)+"折").replace(".0", ""));
								dondTxt.setText("是");
							}
							
							memberLevelCombo.addActionListener(memberLevelListener);
							// Shows only the picked member right away; the full list for the level
							// replaces it once loaded, and the member is then selected again.
							memberCombo.removeAllItems();
							memberCombo.addItem(new ComboBoxItem(memberID, memberName));
							
							LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable(){
								@Override
								public void run() {
									CashierDataType dataFromServer 
									= CashierComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
									
									if(dataFromServer != null){
										memberItems = dataFromServer.getMembers();
										memberItemsLevel = memberLevel;
										memberCombo.removeAllItems();
										
										for(Member member : memberItems){
											memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
										}
										// After the rebuild the picked member is selected again
										// within the full list, so its combo index matches its
										// position in memberItems.
										memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
									}
								}
							});
						}
					});
					FullScreenDialog dialog = new FullScreenDialog();
					dialog.setCustomList(cashierMember, moduleImgPath);
					dialog.show();
				};
			});
			
			addTextMouseListener(getCardNum, new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Reads a card number through ConsumptionCardUtil; an empty result is reported
					// as "获取失败" and no lookup is made.
					final String cardNum = ConsumptionCardUtil.getCardNum();
					if(cardNum.length()>0){
						LoaderThreadPool.getInstance().createThread("getMemberByConsumptionCard", new Runnable() {
							
							@Override
							public void run() {
								CashierDataType dataType = new CashierDataType();
								dataType.setConsumptionCardNumber(cardNum);
								CashierDataType dataFromServer = CashierComm.getInstance()
										.doGetData("getMemberByConsumptionCard", false, dataType);
								
								if(dataFromServer != null){
									if(dataFromServer.getConsumptionCard() != null){
										ConsumptionCard consumptionCard = dataFromServer.getConsumptionCard();
										// The field shows the number returned by the server, which
										// may differ from what was read.
										inputCardNum.setText(consumptionCard.getConsumptionCardNumber());
										Member member = consumptionCard.getMember();
										if(member == null){
											Toast.makeText("该卡没有对应的会员", 1000).showToast();
											// A card with no member, like an unknown card below,
											// resets the level combo to the placeholder.
											memberLevelCombo.getRawWidget().setSelectedIndex(0);
										}else{
											final String memberName = member.getName();
											final String memberID = member.getMemberID();
											final MemberLevel memberLevel = member.getMemberLevel();
											final String memberLevelName = member.getMemberLevel().getName();
											memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
											// Selects the member's level by name without the
											// listener, then sets the discount labels by level ID
											// through updateDiscountOfMemberLevel instead of by
											// combo index.
											memberLevelCombo.setSelectedItem(memberLevelName);
											updateDiscountOfMemberLevel(memberLevel);
											memberLevelCombo.addActionListener(memberLevelListener);
											memberCombo.removeAllItems();
											memberCombo.addItem(new ComboBoxItem(memberID, memberName));
											
											LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable(){
												@Override
												public void run() {
													CashierDataType dataFromServer 
													= CashierComm.getInstance()
													.handleData("getEnableMemberByMemberLevel", memberLevel, false);
													
													if(dataFromServer != null){
														memberItems = dataFromServer.getMembers();
														memberItemsLevel = memberLevel;
														memberCombo.removeAllItems();
														
														for(Member member : memberItems){
															memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
														}
														memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
													}
												}
											});
										}
									}else{
										// The server had no card for this number.
										Toast.makeText("该卡不存在", 1000).showToast();
										memberLevelCombo.getRawWidget().setSelectedIndex(0);
									}
								}
							}
						});
					}else{
						Toast.makeText("获取失败", 1000).showToast();
					}
					
				};
			});
			
			// Runs a card lookup for the text typed into the card field and handles the result
			// like the read-card button, except for unknown cards.
			this.inputCardNum.enableAutoSearch(new AutoSearchListener(){
				@Override
				public void onSearch(String searchTxt) {
					final String cardNum = searchTxt;
					LoaderThreadPool.getInstance().createThread("getCardByLogicOrPhysicalNumber", new Runnable() {
						
						@Override
						public void run() {
							CashierDataType dataType = new CashierDataType();
							dataType.setConsumptionCardNumber(cardNum);
							CashierDataType dataFromServer = CashierComm.getInstance()
									.doGetData("getCardByLogicOrPhysicalNumber", false, dataType);
							
							if(dataFromServer != null){
								if(dataFromServer.getConsumptionCard()!=null){
									ConsumptionCard consumptionCard = dataFromServer.getConsumptionCard();
									Member member = consumptionCard.getMember();
									inputCardNum.setText(consumptionCard.getConsumptionCardNumber());
									if(member == null){
										Toast.makeText("该卡没有对应的会员", 1000).showToast();
										memberLevelCombo.getRawWidget().setSelectedIndex(0);
									}else{
										final String memberName = member.getName();
										final String memberID = member.getMemberID();
										final MemberLevel memberLevel = member.getMemberLevel();
										final String memberLevelName = member.getMemberLevel().getName();
										memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
										memberLevelCombo.setSelectedItem(memberLevelName);
										updateDiscountOfMemberLevel(memberLevel);
										memberLevelCombo.addActionListener(memberLevelListener);
										memberCombo.removeAllItems();
										memberCombo.addItem(new ComboBoxItem(memberID, memberName));
										
										LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable(){
											@Override
											public void run() {
												CashierDataType dataFromServer 
												= CashierComm.getInstance()
												.handleData("getEnableMemberByMemberLevel", memberLevel, false);
												
												if(dataFromServer != null){
													memberItems = dataFromServer.getMembers();
													memberItemsLevel = memberLevel;
													memberCombo.removeAllItems();
													
													for(Member member : memberItems){
														memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
													}
													memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
												}
											}
										});
									}
								}else{
									// For an unknown card, the value CardTypeUtil.createCheckNum
									// gives for the typed text is appended to the message, which
									// is shown for 2000 ms.
									int checkNum = CardTypeUtil.createCheckNum(cardNum);
									Toast.makeText("该卡不存在,请补上" + checkNum, 2000).showToast();
									memberLevelCombo.getRawWidget().setSelectedIndex(0);
								}
							}
						}
					});
				}
			});

			// Checks run in order and only the first failing one prompts: empty head count, no
			// level, no member, then a member list that does not fit the chosen level.
			addConfirmBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					int memberlevel_selectedIndex = memberLevelCombo
							.getSelectedIndex();
					int member_selectedIndex = memberCombo.getSelectedIndex();

					if (inputPeopleNum.getText().equals("")) {
						txtInputPrompt("人数！");
					} else if (memberlevel_selectedIndex == -1) {
						comboPrompt("会员等级");
					} else if (member_selectedIndex == -1) {
						comboPrompt("会员");
					} else if (memberlevel_selectedIndex > 0
							&& !isMemberListShown(memberlevel_selectedIndex, member_selectedIndex)) {
						// Reached when a level is chosen but its member list has not arrived yet,
						// or the shown member is not memberItems at the selected index.
						comboPrompt("会员");
					} else {
						CashierDataType cashierData = new CashierDataType();
						Order backupOrder = new Order();
						// Spring's copyProperties copies the order's current property values into
						// backupOrder before any field is changed, and the copy is sent with the
						// request.
						BeanUtils.copyProperties(order, backupOrder);
						cashierData.setBackupOrder(backupOrder);
						
						// An empty card field keeps the order's existing card number.
						if(!inputCardNum.getText().equals("")){
							order.setConsumptionCardNumber(inputCardNum.getText());
						}
						// Head count emptiness was checked above; the field uses NumLimitDocument
						// as its document.
						order.setPeople(Integer.parseInt(inputPeopleNum
								.getText()));
						// With nothing chosen, the placeholder text "未指定" is stored; view mode
						// then shows an empty label.
						order.setMemberLevelName(memberLevelCombo
								.getSelectedItem().toString());
						order.setMemberName(memberCombo.getSelectedItem()
								.toString());
						
						int index = (memberLevelCombo.getSelectedIndex());
						if(index != 0){
							// member_selectedIndex is valid in memberItems here because
							// isMemberListShown passed for this level; with no level chosen, the
							// member number is left as it was.
							order.setMemberNumber(
								memberItems.get(member_selectedIndex).getMemberNumber());
							index --;
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							
							if(memberDiscount != null){
								order.setDiscount(memberDiscount.getDiscount());
								order.setDonD(memberDiscount.getDonD());
							}else{
								// A level without a discount is saved as 100 with DISCOUNT_DOND,
								// matching the "10折" and "是" shown.
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
						}else{
							// With the placeholder selected, the general discount applies, with
							// the same fallback.
							if(discountForAllCustomer != null){
								order.setDiscount(discountForAllCustomer.getDiscount());
								order.setDonD(discountForAllCustomer.getDonD());
							}else{
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
						}
						
						cashierData.setOrder(order);
						// The dialog and getRpb() are passed along with the modified order and its
						// backup.
						dataLoader.handleOrder("updateOrder", ACTION_MODIFY, cashierData, 
								CashierMemberDialog.this, getRpb());
					}
				}
			});

		}else if(getUse()==USE_MODIFY_DELETE){	// 查看模式
			
			// View mode: the card row and button panel are hidden, and only a delete button in the
			// right panel acts.
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			cardNumPanel.setVisible(false);
			
			NLabel peopleNumTxt = null;
			NLabel memberLevelTxt = null;
			NLabel memberTxt = null;
			
			peopleNumTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberLevelTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberTxt = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			
			// The editable widgets in the people and member rows are swapped for plain text
			// labels.
			peopleNumPanel.getRawWidget().removeAll();
			peopleNumPanel.add(peopleNumLabel);
			peopleNumPanel.add(peopleNumTxt);
			memberPanel.getRawWidget().removeAll();
			memberPanel.add(memberLabel);
			memberPanel.add(memberLevelTxt);
			memberPanel.add(memberTxt);
			
			// Requires the order to have a non-null head count.
			peopleNumTxt.setText(order.getPeople().toString());
			// The placeholder and null both display as an empty label.
			if(order.getMemberLevelName()!=null&&!order.getMemberLevelName().equals("未指定")){
				memberLevelTxt.setText(order.getMemberLevelName());
			}else{
				memberLevelTxt.setText("");
			}
			if(order.getMemberName()!=null&&!order.getMemberName().equals("未指定")){
				memberTxt.setText(order.getMemberName());
			}else{
				memberTxt.setText("");
			}
			// Same conversion as in add mode: a stored 90 displays as "9折".
			memberDiscountTxt.setText(((Float.valueOf(order.getDiscount().intValue())/10)+"折").replace(".0", ""));
			getBtnPanel().setVisible(false);
			
			// A dond value matching neither constant leaves dondTxt unchanged.
			int dond = order.getDonD();
			if(dond == FieldConstant.DISCOUNT_DOND.intValue()){
				dondTxt.setText("是");
			}else if(dond == FieldConstant.DISCOUNT_NO_DOND.intValue()){
				dondTxt.setText("否");
			}
			
			// Sends the order and a property copy of it as "resetOrderDiscount" with
			// ACTION_DELETE.
			addDeleteBtnListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					CashierDataType cashierData = new CashierDataType();
					Order backupOrder = new Order();
					BeanUtils.copyProperties(order, backupOrder);
					cashierData.setBackupOrder(backupOrder);
					cashierData.setOrder(order);
					dataLoader.handleOrder("resetOrderDiscount", ACTION_DELETE, cashierData, 
							CashierMemberDialog.this, getRpb());
				}
			});
		}
	}
	
	/**
	 * True when memberItems was loaded for the chosen level and the shown member is the one at
	 * memberIndex in it.
	 */
	private boolean isMemberListShown(int levelIndex, int memberIndex){
		// Reads both fields once so that every check below uses the same list and level, even if a
		// background load replaces them meanwhile.
		List<Member> members = memberItems;
		MemberLevel itemsLevel = memberItemsLevel;
		// levelIndex must be at least 1; the placeholder is excluded by the caller.
		MemberLevel level = memberLevelItems.get(levelIndex - 1);
		// Example: after a card lookup, the combo shows only member B at index 0, while
		// memberItems for the same level is still [A, B]; the name at index 0 is A, so this
		// returns false until the new list arrives.
		return members != null && itemsLevel != null
				&& itemsLevel.getMemberLevelID().equals(level.getMemberLevelID())
				&& memberIndex < members.size()
				&& memberCombo.getSelectedItem().toString().equals(members.get(memberIndex).getName());
	}

	/**
	 * Finds the level by memberLevelID in memberLevelItems, taking the first match, and shows its
	 * discount and dond; an unknown level or a missing discount shows "10折" and "是".
	 */
	private void updateDiscountOfMemberLevel(MemberLevel memberLevel){
		Discount memberDis = null;
		for (MemberLevel tMemberLevel : memberLevelItems) {
			if(tMemberLevel.getMemberLevelID().equals(memberLevel.getMemberLevelID())){
				memberDis = tMemberLevel.getDiscount();
				break;
			}
		}
		if(memberDis != null){
			// A discount of 75 gives 7.5 and shows "7.5折".
			memberDiscountTxt.setText(((Float.valueOf(memberDis.getDiscount().intValue())/10)+"折").replace(".0", ""));
			if(memberDis.getDonD() == FieldConstant.DISCOUNT_DOND){
				dondTxt.setText("是");
			}else if(memberDis.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
				dondTxt.setText("否");
			}
		}else{
			memberDiscountTxt.setText(((Float.valueOf(100f)/10)+"折").replace(".0", ""));
			dondTxt.setText("是");
		}
	}

	
	public Order getOrder() {
		return order;
	}

	/**
	 * Must be called before exec, since view mode reads the order immediately and add mode writes
	 * to it on confirm.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}
	
}
