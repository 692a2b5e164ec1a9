/*
 * Builds a cashier dialog that attaches a head count, consumption card, member level and member to
 * an order, and shows the resulting discount and its DonD flag as 是 or 否. init lays out the
 * widgets once. exec must run after setOrder and branches on getUse(): 101 makes the dialog
 * editable and wires the lookups, and 102 shows the order's saved values read-only with a delete
 * action. Server lookups run on LoaderThreadPool threads and write into shared fields
 * (memberLevelItems, memberItems, discountForAllCustomer) and into the combos, which the listeners
 * and the confirm handler read later.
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

//弹出式对话框内容面板设计

public class CashierMemberDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(CashierMemberDialog.class);

	// 面板
	private NPanel peopleNumPanel = null;// 人数设置面板

	private NPanel cardNumPanel = null;// 卡号面板

	private NPanel memberPanel = null;// 会员面板

	private NPanel memberDiscountPanel = null;// 会员折扣面板

	private NPanel dondPanel = null;// 打折规则

	// 标签
	private NLabel peopleNumLabel = null;// 人数标签

	private NLabel cardNumLabel = null;

	private NLabel memberLabel = null;// 会员标签

	private NLabel memberDiscountLabel = null;// 会员折扣标签

	/**
	 * Shows the discount as a tenths value followed by 折; it is written by the all-customer load,
	 * the level listener, the card paths and updateDiscountOfMemberLevel.
	 */
	NLabel memberDiscountTxt = null;

	private NLabel dondLabel = null;// 打折

	/**
	 * Shows 是 or 否 from a discount's DonD flag; when the flag matches neither FieldConstant value,
	 * the previous text stays.
	 */
	NLabel dondTxt = null;

	// 下拉列表
	NComboBox memberLevelCombo = null;// 下拉选择菜单

	/**
	 * Member choices for the selected level; it holds only the placeholder until a level's members
	 * load, after which its indexes line up with memberItems.
	 */
	private NComboBox memberCombo = null;

	// 按钮
	private NLabel detailBtn = null;// 明细按钮

	// 文本输入框
	private NTextField inputCardNum = null;// 卡号输入框

	private NLabel getCardNum = null;// 获取消费卡号

	private NTextField inputPeopleNum = null;// 人数输入框

	/**
	 * Last member list returned by getEnableMemberByMemberLevel; each reload replaces it, and the
	 * confirm handler reads it by the member combo's selected index.
	 */
	private List<Member> memberItems = null;// 会员项目

	/**
	 * Levels from getAllMemberLevelWithDiscount; level combo index i (i ≥ 1) maps to element i − 1
	 * because index 0 holds 未指定. It stays null until that load finishes.
	 */
	List<MemberLevel> memberLevelItems = null;

	private CashierDataLoader dataLoader = null;

	/**
	 * Order shown or edited by the dialog; it must be set through setOrder before exec, since mode
	 * 102 reads it at once and confirm edits it in place.
	 */
	private Order order = null;// 订单

	/**
	 * Discount for all customers, loaded in the background by exec; null means it is not loaded
	 * yet or the server returned none, and then the 100 / DISCOUNT_DOND default is used.
	 */
	Discount discountForAllCustomer = null;

	/**
	 * Keeps the loader that later receives updateOrder or resetOrderDiscount and builds the
	 * layout; no data is fetched until exec.
	 */
	public CashierMemberDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * Creates every widget from WidgetFactory style keys and stacks five rows in the outer panel
	 * in this order: people, card, member, discount, DonD. Both combos start with a 未指定 entry at
	 * index 0, so index 0 means no selection before any data arrives.
	 */
	private void init() {
		// 面板
		peopleNumPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		cardNumPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberDiscountPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		dondPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		// 标签
		peopleNumLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_peopleNumLabel", "nLabel");
		cardNumLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_consumptionCardLabel", "nLabel");
		memberLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_memberLabel", "nLabel");
		memberDiscountLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_memberDiscountLabel",
				"nLabel");
		memberDiscountTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		dondLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_dondLabel", "nLabel");
		dondTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
		// 输入框
		inputPeopleNum = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Number-limiting document for the head count; the confirm handler turns this text into
		// the people count with Integer.parseInt.
		inputPeopleNum.setDocument(new NumLimitDocument());

		// 下拉菜单
		memberLevelCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");

		// 按钮
		detailBtn = (NLabel) WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");

		// 文本框
		inputCardNum = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		getCardNum = (NLabel) WidgetFactory.getNormalWidget("listview_getCardNumLabel", "nLabel");

		// The level combo holds plain name strings, which lets setSelectedItem match a member's
		// level by its name later; the member combo holds ComboBoxItem objects that carry an ID
		// and a name.
		memberLevelCombo.addItem("未指定");

		memberCombo.addItem(new ComboBoxItem("未指定"));// 设置默认值
		// 面板布局
		// 人数设置面板
		peopleNumPanel.add(peopleNumLabel);
		peopleNumPanel.add(inputPeopleNum);

		cardNumPanel.add(cardNumLabel);
		cardNumPanel.add(inputCardNum);
		cardNumPanel.add(getCardNum);

		// 会员信息面板
		memberPanel.add(memberLabel);
		memberPanel.add(memberLevelCombo);
		memberPanel.add(memberCombo);

		memberDiscountPanel.add(memberDiscountLabel);
		memberDiscountPanel.add(memberDiscountTxt);

		dondPanel.add(dondLabel);
		dondPanel.add(dondTxt);

		getOuterMostPanel().add(peopleNumPanel);
		getOuterMostPanel().add(cardNumPanel);
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(memberDiscountPanel);
		getOuterMostPanel().add(dondPanel);
	}

	/**
	 * Mode 101 adds the confirm button and detail button and wires the loads, lookups and confirm;
	 * mode 102 turns the rows into labels and adds delete. Any other getUse() value leaves the
	 * layout as init built it.
	 */
	public void exec() {
		if (this.getUse() == 101) {
			this.getBtnPanel().add(this.getConfirmBtn());
			memberPanel.add(detailBtn);

			// 获取全体会员折扣
			LoaderThreadPool.getInstance().createThread("getDiscountForAllCustomer", new Runnable() {

				@Override
				public void run() {
					// Fetches the all-customer discount off the UI thread. The discount is an
					// integer: 85 gives 85/10f = 8.5 and shows "8.5折"; 100 gives "10.0折", and
					// replace(".0", "") makes it "10折".
					CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
							.getDataByComm("getDiscountForAllCustomer", false);
					if (dataFromServer != null) {
						discountForAllCustomer = dataFromServer.getDiscount();
						if (discountForAllCustomer != null) {
							memberDiscountTxt
									.setText(((float) (discountForAllCustomer.getDiscount().intValue()) / 10 + "折")
											.replace(".0", ""));
							if (discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND) {
								dondTxt.setText("是");
							} else if (discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND) {
								dondTxt.setText("否");
							}
						} else {
							// With no all-customer discount, it shows the full-price default 10折
							// with 是, which matches the 100 and DISCOUNT_DOND that confirm stores
							// in this case.
							memberDiscountTxt.setText(((float) (100) / 10 + "折").replace(".0", ""));
							dondTxt.setText("是");
						}

					}
				}
			});

			// Runs on each level selection. A real level shows its discount and then fetches its
			// members; index 0 restores the all-customer discount and resets the member combo to
			// the placeholder.
			ActionListener memberLevelListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = memberLevelCombo.getSelectedIndex();
					if (index != 0) {
						// Shifts past the placeholder; for example, selected index 2 reads
						// memberLevelItems.get(1).
						index -= 1;
						Discount memberDiscount = memberLevelItems.get(index).getDiscount();
						if(memberDiscount!=null){
							log.info("会员折扣额度："+memberDiscount.getDiscount());
							memberDiscountTxt.setText(((float)(memberDiscount.getDiscount().intValue())/10+"折").replace(".0", ""));
							if(memberDiscount.getDonD()==(FieldConstant.DISCOUNT_DOND)){
								dondTxt.setText("是");
							}else if(memberDiscount.getDonD()==(FieldConstant.DISCOUNT_NO_DOND)){
								dondTxt.setText("否");
							}
						}else{
							memberDiscountTxt.setText(((float)(100)/10+"折").replace(".0", ""));
							dondTxt.setText("是");
						}

						// Held in a final local so the background fetch uses this level even if
						// the selection changes before the thread runs.
						final MemberLevel memberLevel = (MemberLevel) memberLevelItems.get(index);
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
							@Override
							public void run() {
								CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
										.handleData("getEnableMemberByMemberLevel", memberLevel, false);
								if (dataFromServer != null) {
									memberItems = dataFromServer.getMembers();
									// Cleared and refilled so memberCombo indexes equal
									// memberItems indexes, which the confirm handler relies on to
									// pick the member number.
									memberCombo.removeAllItems();
									for (Member member : memberItems) {
										memberCombo
												.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
									}
								}
							}
						});
					} else {
						// 使用全体会员折扣
						
						if (discountForAllCustomer != null) {
							memberDiscountTxt
									.setText(((float) (discountForAllCustomer.getDiscount().intValue()) / 10 + "折")
											.replace(".0", ""));
							if (discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND) {
								dondTxt.setText("是");
							} else if (discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND) {
								dondTxt.setText("否");
							}
						} else {
							memberDiscountTxt.setText(((float) (100) / 10 + "折").replace(".0", ""));
							dondTxt.setText("是");
						}
						
						
						// Members of the previous level are dropped so that no member stays
						// selected without a level.
						memberCombo.removeAllItems();
						memberCombo.addItem(new ComboBoxItem("未指定"));
					}
				}
			};
			memberLevelCombo.addActionListener(memberLevelListener);


			// 获取所有会员等级
			LoaderThreadPool.getInstance().createThread("getAllMemberLevelWithDiscount", new Runnable() {

				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					// Rebuilds the level combo from the server. The listener is taken off the raw
					// combo while items are cleared and the placeholder is re-added, so this reset
					// does not run the level-change handler.
					final CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
							.getDataByComm("getAllMemberLevelWithDiscount", false);
					if (dataFromServer != null) {
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.removeAllItems();
						memberLevelCombo.addItem("未指定");
						memberLevelCombo.addActionListener(memberLevelListener);
						// Stored in the same order as the names appended next, which keeps combo
						// index i paired with element i − 1.
						memberLevelItems = dataFromServer.getMemberLevels();
						for (MemberLevel memberLevel : memberLevelItems) {
							memberLevelCombo.addItem(memberLevel.getName());
						}
					}
				}
			});

			// Opens the member picker full screen. On confirm, it selects the member's level by
			// name with the listener detached, shows that level's discount, and puts the chosen
			// member alone in the member combo until the level's full list loads.
			addIconMouseListener(detailBtn, new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					final String moduleImgPath = getModuleImgPath();
					final CashierMember cashierMember = (CashierMember) SpringFactory.getBean("cashierMember");
					cashierMember.setOnConfirmListener(new OnConfirmListener<Member>() {

						@Override
						public void onConfirm(Member member) {
							final String memberName = member.getName();
							final String memberID = member.getMemberID();
							final MemberLevel memberLevel = member.getMemberLevel();

							String memberLevelName = member.getMemberLevel().getName();

							memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
							memberLevelCombo.setSelectedItem(memberLevelName);
							// The level was matched by name; subtracting one for the placeholder
							// gives its position in memberLevelItems, where its discount is read.
							int index = memberLevelCombo.getSelectedIndex() - 1;
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							if(memberDiscount!=null){
								memberDiscountTxt.setText(((float)(memberDiscount.getDiscount().intValue())/10+"折").replace(".0", ""));
								if(memberDiscount.getDonD()==FieldConstant.DISCOUNT_DOND){
									dondTxt.setText("是");
								}else if(memberDiscount.getDonD()==FieldConstant.DISCOUNT_NO_DOND){
									dondTxt.setText("否");
								}
							}else{
								memberDiscountTxt.setText(((float)(100)/10+"折").replace(".0", ""));
								dondTxt.setText("是");
							}
							memberLevelCombo.addActionListener(memberLevelListener);

							// Shows the chosen member at once so the combo is not left on the
							// previous level's members while the fetch runs.
							memberCombo.removeAllItems();
							memberCombo.addItem(new ComboBoxItem(memberID, memberName));

							LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel",
									new Runnable() {

										@Override
										public void run() {
											CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
													.handleData("getEnableMemberByMemberLevel", memberLevel, false);
											if (dataFromServer != null) {
												memberItems = dataFromServer.getMembers();
												memberCombo.removeAllItems();
												for (Member member : memberItems) {
													memberCombo.addItem(
															new ComboBoxItem(member.getMemberID(), member.getName()));
												}
												// Selects a new ComboBoxItem built from the same ID
												// and name; whether it matches an entry in the
												// refreshed list depends on ComboBoxItem's equality.
												memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));

											}
										}
									});

						}
					});
					FullScreenDialog dialog = new FullScreenDialog();
					dialog.setCustomList(cashierMember, moduleImgPath);
					dialog.show();
				}
			});

			// Reads a card number through ConsumptionCardUtil; an empty result only shows 获取失败.
			// Otherwise it looks up the card and its member on a pool thread.
			addTextMouseListener(getCardNum, new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					final String cardNum = ConsumptionCardUtil.getCardNum();
					if (cardNum.length() > 0) {
						LoaderThreadPool.getInstance().createThread("getMemberByConsumptionCard", new Runnable() {

							@Override
							public void run() {
								CashierDataType dataType = new CashierDataType();
								dataType.setConsumptionCardNumber(cardNum);

								CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
										.doGetData("getMemberByConsumptionCard", false, dataType);
								if (dataFromServer != null) {
									if (dataFromServer.getConsumptionCard() != null) {
										ConsumptionCard consumptionCard = dataFromServer.getConsumptionCard();
										// Writes the card number into the field as the server
										// returns it.
										inputCardNum.setText(consumptionCard.getConsumptionCardNumber());
										
										final Member member = consumptionCard.getMember();
										
										// A card with no member resets the level combo to index 0;
										// through the listener, this restores the all-customer
										// discount and the placeholder member.
										if (member == null) {
											Toast.makeText("该卡没有对应的会员", 1000).showToast();
											memberLevelCombo.getRawWidget().setSelectedIndex(0);
										} else {
											final String memberName = member.getName();
											final String memberID = member.getMemberID();
											final MemberLevel memberLevel = member.getMemberLevel();

											String memberLevelName = member.getMemberLevel().getName();

											memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
											memberLevelCombo.setSelectedItem(memberLevelName);
											
											// Finds the discount in memberLevelItems by level ID
											// rather than by combo index.
											updateDiscountOfMemberLevel(memberLevel);
											
											memberLevelCombo.addActionListener(memberLevelListener);

											memberCombo.removeAllItems();
											memberCombo.addItem(new ComboBoxItem(memberID, memberName));

											LoaderThreadPool.getInstance()
													.createThread("getEnableMemberByMemberLevel", new Runnable() {

														@Override
														public void run() {
															CashierDataType dataFromServer = (CashierDataType) CashierComm
																	.getInstance().handleData(
																			"getEnableMemberByMemberLevel",
																			memberLevel, false);
															if (dataFromServer != null) {
																memberItems = dataFromServer.getMembers();
																memberCombo.removeAllItems();
																for (Member member : memberItems) {
																	memberCombo.addItem(new ComboBoxItem(
																			member.getMemberID(), member.getName()));
																}
																memberCombo.setSelectedItem(
																		new ComboBoxItem(memberID, memberName));
															}
														}
													});
										}
									} else {
										// An unknown card gets the same reset to index 0 as a card
										// without a member.
										Toast.makeText("该卡不存在", 1000).showToast();
										memberLevelCombo.getRawWidget().setSelectedIndex(0);
									}
								}
							}
						});
					} else {
						Toast.makeText("获取失败", 1000).showToast();
					}
				}
			});

			//消费卡编号自动搜索监听器
			inputCardNum.enableAutoSearch(new AutoSearchListener() {
				
				@Override
				public void onSearch(String searchTxt) {
					// Runs from the card field's auto-search. It looks the typed number up as
					// either card number and, on a hit, fills the level, discount and member in
					// the same way as the card-reader path.
					final String cardNum = searchTxt;
					LoaderThreadPool.getInstance().createThread("getCardByLogicOrPhysicalNumber", new Runnable() {
						@Override
						public void run() {
							CashierDataType dataType = new CashierDataType();
							dataType.setConsumptionCardNumber(cardNum);
							
							CashierDataType dataFromServer = (CashierDataType) CashierComm.getInstance()
									.doGetData("getCardByLogicOrPhysicalNumber", false, dataType);
							if(dataFromServer!=null){
								if(dataFromServer.getConsumptionCard()!=null){
									final ConsumptionCard consumptionCard = dataFromServer.getConsumptionCard();
									final Member member  = consumptionCard.getMember();
									
									inputCardNum.setText(consumptionCard.getConsumptionCardNumber());
									if(member==null){
										Toast.makeText("该卡没有对应的会员",1000).showToast();
										memberLevelCombo.getRawWidget().setSelectedIndex(0);
									}else{
										final String memberName = member.getName();
										final String memberID = member.getMemberID();
										final MemberLevel memberLevel = member.getMemberLevel();
										
										String memberLevelName = member.getMemberLevel().getName();
										
										memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
										memberLevelCombo.setSelectedItem(memberLevelName);
										updateDiscountOfMemberLevel(memberLevel);
										memberLevelCombo.addActionListener(memberLevelListener);
										memberCombo.removeAllItems();
										memberCombo.addItem(new ComboBoxItem(memberID, memberName));
										
										LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
											
											@Override
											public void run() {
												CashierDataType dataFromServer = (CashierDataType)CashierComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
												if(dataFromServer!=null){
													memberItems = dataFromServer.getMembers();
													memberCombo.removeAllItems();
													for(Member member : memberItems){
														memberCombo.addItem(new ComboBoxItem(member.getMemberID(),member.getName()));
													}
													memberCombo.setSelectedItem(new ComboBoxItem(memberID,memberName));
												}
											}
										});
									}										
								}else{
									// Card not found: computes a check number from the typed
									// number with CardTypeUtil and shows it in the toast, asking
									// the user to append it.
									int checkNum = CardTypeUtil.createCheckNum(cardNum);
									Toast.makeText("该卡不存在,请补上"+checkNum,2000).showToast();
									memberLevelCombo.getRawWidget().setSelectedIndex(0);
								}
							}
						}
					});
				}
			});

			// Validates the input, then writes the head count, card number, level name, member
			// name, member number and discount into the order and sends it with updateOrder. A
			// copy taken before any change goes along as the backup order.
			addConfirmBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {// 确认
					final int memberlevel_selectedIndex = memberLevelCombo.getSelectedIndex();
					final int member_selectedIndex = memberCombo.getSelectedIndex();

					// The checks run in order: empty head count, then no level selected (−1), then
					// no member selected (−1). Only the first failing check shows a prompt.
					if (inputPeopleNum.getText().equals("")) {
						txtInputPrompt("人数！");
					} else if (memberlevel_selectedIndex == -1) {
						comboPrompt("会员等级");
					} else if (member_selectedIndex == -1) {
						comboPrompt("会员");
					} else {
						CashierDataType cashierData = new CashierDataType();

						Order backupOrder = new Order();
						// Spring's copyProperties copies from order into backupOrder, so the
						// backup holds the values from before this confirm.
						BeanUtils.copyProperties(order, backupOrder);
						cashierData.setBackupOrder(backupOrder);
						// An empty card field leaves any card number already on the order.
						if(!inputCardNum.getText().equals("")){
							order.setConsumptionCardNumber(inputCardNum.getText());
						}
						order.setPeople(Integer.parseInt(inputPeopleNum.getText()));
						order.setMemberLevelName(memberLevelCombo.getSelectedItem().toString());

						order.setMemberName(memberCombo.getSelectedItem().toString());
						int index = memberLevelCombo.getSelectedIndex();
						// With a level chosen, the member number comes from memberItems at the
						// member combo's index and the discount comes from that level. Otherwise
						// the all-customer discount applies, or 100 with DISCOUNT_DOND when none
						// is loaded.
						if (index != 0) {
							order.setMemberNumber(memberItems.get(member_selectedIndex).getMemberNumber());
							index -= 1;
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							
							if(memberDiscount!=null){
								order.setDiscount(memberDiscount.getDiscount());
								order.setDonD(memberDiscount.getDonD());
							}else{
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
							
						}else{
							if (discountForAllCustomer != null) {
								order.setDiscount(discountForAllCustomer.getDiscount());
								order.setDonD(discountForAllCustomer.getDonD());
							}else{
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
						}
						cashierData.setOrder(order);
						
						dataLoader.handleOrder("updateOrder", 1, cashierData,
								CashierMemberDialog.this, getRpb());
					}
				}
			});
		} else if (this.getUse() == 102) {
			// Read-only mode: shows the delete button, hides the card row and the button panel,
			// and swaps the people and member inputs for labels filled from the order.
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			cardNumPanel.setVisible(false);
			NLabel peopleNumTxt = null;
			NLabel memberLevelTxt = null;
			NLabel memberTxt = null;

			peopleNumTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberLevelTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");
			memberTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt", "nLabel");

			// Empties these rows so the labels replace the text field and both combos.
			peopleNumPanel.getRawWidget().removeAll();
			peopleNumPanel.add(peopleNumLabel);
			peopleNumPanel.add(peopleNumTxt);

			memberPanel.getRawWidget().removeAll();
			memberPanel.add(memberLabel);
			memberPanel.add(memberLevelTxt);
			memberPanel.add(memberTxt);

			peopleNumTxt.setText(order.getPeople().toString());
			// A null name or the 未指定 placeholder stored by confirm shows as blank; the member name
			// below follows the same rule.
			if (order.getMemberLevelName() != null && !order.getMemberLevelName().equals("未指定")) {
				memberLevelTxt.setText(order.getMemberLevelName());
			} else {
				memberLevelTxt.setText("");
			}
			if (order.getMemberName() != null && !order.getMemberName().equals("未指定")) {
				memberTxt.setText(order.getMemberName());
			} else {
				memberTxt.setText("");
			}
			// Same tenths formatting as the editable mode; order.getDiscount() must be non-null
			// here.
			memberDiscountTxt.setText(((float) (order.getDiscount().intValue()) / 10 + "折").replace(".0", ""));
			this.getBtnPanel().setVisible(false);
			
			// Unboxed to int, so order.getDonD() must be non-null; the constants are compared
			// through intValue for the same reason.
			int dond = order.getDonD();
			if(dond==FieldConstant.DISCOUNT_DOND.intValue()){
				dondTxt.setText("是");
			}else if(dond == FieldConstant.DISCOUNT_NO_DOND.intValue()){
				dondTxt.setText("否");
			}
			

			// Sends the unchanged order and a copy of it through resetOrderDiscount.
			addDeleteBtnListener(new MouseAdapter() {//删除会员信息
				public void mouseClicked(MouseEvent e) {
					CashierDataType cashierData = new CashierDataType();

					Order backupOrder = new Order();
					BeanUtils.copyProperties(order, backupOrder);
					cashierData.setBackupOrder(backupOrder);
					
					cashierData.setOrder(order);
					
					dataLoader.handleOrder("resetOrderDiscount", 4, cashierData, CashierMemberDialog.this, getRpb());
				}
			});
		}
	}
	
	/**
	 * Scans memberLevelItems for the first level with an equal memberLevelID and shows its
	 * discount and DonD. If no level matches or the match has no discount, it shows 10折 with 是.
	 * memberLevelItems must already be loaded.
	 */
	private void updateDiscountOfMemberLevel(MemberLevel memberLevel){
		Discount memberDis = null;
		for(MemberLevel tMemberLevel : memberLevelItems){
			if(tMemberLevel.getMemberLevelID().equals(memberLevel.getMemberLevelID())){
				memberDis = tMemberLevel.getDiscount();
				break;
			}
		}
		if(memberDis!=null){
			memberDiscountTxt.setText(((float)(memberDis.getDiscount().intValue())/10+"折").replace(".0", ""));
			if(memberDis.getDonD()==FieldConstant.DISCOUNT_DOND){
				dondTxt.setText("是");
			}else if(memberDis.getDonD()==FieldConstant.DISCOUNT_NO_DOND){
				dondTxt.setText("否");
			}
		}else{
			memberDiscountTxt.setText(((float)(100)/10+"折").replace(".0", ""));
			dondTxt.setText("是");
		}
	}

	
	

	public Order getOrder() {
		return order;
	}

	/**
	 * Must be called before exec; confirm changes this same object in place before handing it to
	 * the loader.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}
}
