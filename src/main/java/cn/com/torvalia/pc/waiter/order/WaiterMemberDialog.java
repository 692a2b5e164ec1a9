/*
 * Dialog for setting the people count, member level and member on an order, and for showing the
 * discount and the DonD flag that follow from them. In modify/delete mode it shows those values
 * read-only, with a button that resets the order's discount. init builds the widgets from the
 * constructor, and exec picks the layout by use mode. In add mode, loader threads fill the
 * all-customer discount, the level list and the member list from the server. The confirm handler
 * copies the chosen values onto the order and passes it, with a copy of its prior state, to the
 * data loader.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;
import cn.com.torvalia.pc.waiter.member.WaiterMember;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class WaiterMemberDialog extends CustomDialog{
	private Logger log = LoggerUtil.getLogger(WaiterMemberDialog.class);
	
	private NPanel peopleNumPanel  = null;
	private NPanel memberLevelPanel = null;
	private NPanel memberPanel  = null;
	private NPanel memberDiscountPanel  = null;
	private NPanel dondPanel = null;
	
	private NLabel peopleNumLabel = null;
	private NLabel memberLevelLabel = null;
	private NLabel memberLabel = null;
	private NLabel memberDiscountLabel = null;
	NLabel memberDiscountTxt  = null;
	private NLabel dondLabel = null;
	NLabel dondTxt = null;
	
	NComboBox memberLevelCombo = null;
	NComboBox memberCombo = null;
	private NLabel detailBtn = null;
	private NTextField inputPeopleNum = null;
	
	/**
	 * When a level is chosen, this list matches the member combo index for index, because the
	 * combo has no placeholder then; the confirm handler reads the member number by the combo's
	 * selected index.
	 */
	List<Member> memberItems = null;
	/**
	 * Levels from the server in combo order, offset by one because combo index 0 holds the
	 * placeholder; combo index 2 maps to list index 1.
	 */
	List<MemberLevel> memberLevelItems = null;
	
	private WaiterDataLoader dataLoader = null;

	private Order order = null;
	
	/**
	 * Used when no level is chosen; it stays null until the server answers, and null is shown and
	 * saved as discount 100 with DISCOUNT_DOND.
	 */
	Discount discountForAllCustomer = null;
	
	public WaiterMemberDialog(WaiterDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		
		init();
	}
	
	private void init() {
		peopleNumPanel = (NPanel)(WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"));
		memberLevelPanel = (NPanel)(WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"));
		memberPanel = (NPanel)(WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"));
		memberDiscountPanel = (NPanel)(WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"));
		dondPanel = (NPanel)(WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel"));
		
		peopleNumLabel = (NLabel)(WidgetFactory.getNormalWidget("waiter_settingDialog_peopleNumLabel", "nLabel"));
		memberLevelLabel = (NLabel)(WidgetFactory.getNormalWidget("waiter_settingDialog_memberLevelLabel", "nLabel"));
		memberLabel = (NLabel)(WidgetFactory.getNormalWidget("waiter_settingDialog_memberLabel", "nLabel"));
		memberDiscountLabel = (NLabel)(WidgetFactory.getNormalWidget("waiter_settingDialog_memberDiscountLabel", "nLabel"));
		memberDiscountTxt = (NLabel)(WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel"));
		dondLabel = (NLabel)(WidgetFactory.getNormalWidget("waiter_settingDialog_dondLabel", "nLabel"));
		dondTxt = (NLabel)(WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel"));
		inputPeopleNum = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		// The confirm handler only checks for empty text before Integer.parseInt, so this document
		// decides which text can reach that parse.
		inputPeopleNum.setDocument(new NumLimitDocument());
		memberLevelCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		
		detailBtn = (NLabel)(WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel"));
		
		// Both combos start with the placeholder at index 0; the level combo holds plain strings
		// and the member combo holds ComboBoxItem values.
		memberLevelCombo.addItem("未指定");
		memberCombo.addItem(new ComboBoxItem("未指定"));
		
		peopleNumPanel.add(peopleNumLabel);
		peopleNumPanel.add(inputPeopleNum);
		
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);
		
		memberPanel.add(memberLabel);
		memberPanel.add(memberCombo);
		
		memberDiscountPanel.add(memberDiscountLabel);
		memberDiscountPanel.add(memberDiscountTxt);
		
		dondPanel.add(dondLabel);
		dondPanel.add(dondTxt);
		
		getOuterMostPanel().add(peopleNumPanel);
		getOuterMostPanel().add(memberLevelPanel);
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(memberDiscountPanel);
		getOuterMostPanel().add(dondPanel);
	}
	
	@Override
	public void exec(){
		if(getUse() == USE_ADD){
			getBtnPanel().add(getConfirmBtn());
			memberPanel.add(detailBtn);
			// The shown text is the discount divided by 10, plus the 折 suffix, with ".0" removed:
			// 85 shows 8.5折 and 100 shows 10.0折, which becomes 10折.
			LoaderThreadPool.getInstance().createThread("getDiscountForAllCustomer", new Runnable() {
				@Override
				public void run() {
					WaiterDataType dataFromServer = WaiterComm.getInstance().getDataByComm("getDiscountForAllCustomer", false);
					// A null answer leaves the labels and the field untouched; an answer with no
					// discount shows the default of 100 and sets the flag label to 是.
					if(dataFromServer != null){
						discountForAllCustomer = dataFromServer.getDiscount();
						if(discountForAllCustomer != null){
							memberDiscountTxt.setText(((Float.valueOf(discountForAllCustomer.getDiscount())/10)+"折").replace(".0", ""));
							// A DonD value that matches neither constant leaves the flag label as
							// it was.
							if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
						}else{
							memberDiscountTxt.setText(((Float.valueOf(100)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
					}
				}
			});
			// Runs on each selection change of the level combo while attached, and updates the
			// discount labels and the member combo for the chosen level.
			final ActionListener memberLevelListener = new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					int index = memberLevelCombo.getSelectedIndex();
					// Any index but the placeholder at 0 is shifted down by one into
					// memberLevelItems, so combo index 3 reads list index 2.
					if(index != 0){
						index -= 1;
						Discount memberDiscount = memberLevelItems.get(index).getDiscount();
						if(memberDiscount != null){
							memberDiscountTxt.setText(((Float.valueOf(memberDiscount.getDiscount())/10)+"折").replace(".0", ""));
							if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
						}else{
							memberDiscountTxt.setText(((Float.valueOf(100)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
						
						final MemberLevel memberLevel = memberLevelItems.get(index);
						// The raw combo index is kept so that the reply can be checked against the
						// level still selected.
						final int levelIndex = memberLevelCombo.getSelectedIndex();
						// The member list is emptied at once and refilled only when the server
						// answers while the same level is still selected. On a null answer the
						// combo stays empty.
						memberCombo.removeAllItems();
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
							
							@Override
							public void run() {
								WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
								if(dataFromServer != null && memberLevelCombo.getSelectedIndex() == levelIndex){
									memberItems = dataFromServer.getMembers();
									memberCombo.removeAllItems();
									for (Member member : memberItems) {
										memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
									}
								}
							}
						});
					}else{
						// With no level, the all-customer discount applies, and the member combo
						// falls back to the single placeholder entry.
						if(discountForAllCustomer != null){
							memberDiscountTxt.setText(((Float.valueOf(discountForAllCustomer.getDiscount())/10)+"折").replace(".0", ""));
							if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_DOND){
								dondTxt.setText("是");
							}else if(discountForAllCustomer.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
								dondTxt.setText("否");
							}
						}else{
							memberDiscountTxt.setText(((Float.valueOf(100)/10)+"折").replace(".0", ""));
							dondTxt.setText("是");
						}
						
						memberCombo.removeAllItems();
						memberCombo.addItem(new ComboBoxItem("未指定"));
					}
				}
			};
			memberLevelCombo.addActionListener(memberLevelListener);
			// The listener is detached while the combo is cleared and the placeholder re-added, so
			// clearing does not run the level handler while memberLevelItems still holds the
			// previous list.
			LoaderThreadPool.getInstance().createThread("getAllMemberLevelWithDiscount", new Runnable() {
				@Override
				public void run() {
					WaiterDataType dataFromServer = WaiterComm.getInstance().getDataByComm("getAllMemberLevelWithDiscount", false);
					if(dataFromServer != null){
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.removeAllItems();
						memberLevelCombo.addItem("未指定");
						memberLevelCombo.addActionListener(memberLevelListener);
						// The list is stored before the names are appended, so each name's combo
						// index is its list index plus one.
						memberLevelItems = dataFromServer.getMemberLevels();
						for (MemberLevel memberLevel : memberLevelItems) {
							memberLevelCombo.addItem(memberLevel.getName());
						}
					}
				}
			});
			
			// The detail button opens a full-screen member chooser; picking a member selects that
			// member's level without going through the level handler.
			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					String moduleImgPath = getModuleImgPath();
					
					WaiterMember waiterMember = (WaiterMember)SpringFactory.getBean("waiterMember");
					waiterMember.setOnConfirmListener(new OnConfirmListener<Member>() {
						@Override
						public void onConfirm(Member member) {
							final String memberName = member.getName();
							final String memberID = member.getMemberID();
							final MemberLevel memberLevel = member.getMemberLevel();
							String memberLevelName = member.getMemberLevel().getName();
							// With the listener detached, the handler does not clear the member
							// combo, so the discount labels for the new level are set here
							// instead.
							memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
							memberLevelCombo.setSelectedItem(memberLevelName);
							// Subtracting one maps the combo index back into memberLevelItems, as
							// in the level handler.
							int index = memberLevelCombo.getSelectedIndex() -1;
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							if(memberDiscount != null){
								memberDiscountTxt.setText(((Float.valueOf(memberDiscount.getDiscount())/10)+"折").replace(".0", ""));
								if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_DOND){
									dondTxt.setText("是");
								}else if(memberDiscount.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
									dondTxt.setText("否");
								}
							}else{
								memberDiscountTxt.setText(((Float.valueOf(100)/10)+"折").replace(".0", ""));
								dondTxt.setText("是");
							}
							memberLevelCombo.addActionListener(memberLevelListener);
							memberCombo.removeAllItems();
							// The chosen member is shown at once and is the member list until the
							// thread below replaces it with all enabled members of that level,
							// if that level is still selected, and tries to reselect the chosen one.
							memberCombo.addItem(new ComboBoxItem(memberID, memberName));
							// The list matches the one-item combo, so a confirm before the reload
							// reads this member's number at index 0.
							memberItems = Collections.singletonList(member);
							final int levelIndex = memberLevelCombo.getSelectedIndex();
							LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
								@Override
								public void run() {
									WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
									if(dataFromServer != null && memberLevelCombo.getSelectedIndex() == levelIndex){
										memberItems = dataFromServer.getMembers();
										memberCombo.removeAllItems();
										for (Member member : memberItems) {
											memberCombo.addItem(new ComboBoxItem(member.getMemberID(), member.getName()));
										}
										memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
									}
								}
							});
						}
					});
					
					FullScreenDialog dialog = new FullScreenDialog();
					dialog.setCustomList(waiterMember, moduleImgPath);
					dialog.show();
				}
			});
			
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Checks run in order: empty people count, then no level selected, then no
					// member selected; a selected index of -1 means nothing is chosen, and only
					// the first failing check is prompted.
					int memberlevel_selectedIndex = memberLevelCombo.getSelectedIndex();
					int member_selectedIndex = memberCombo.getSelectedIndex();
					if (inputPeopleNum.getText().equals("")) {
						txtInputPrompt("人数！");
					} else if (memberlevel_selectedIndex == -1) {
						comboPrompt("会员等级");
					} else if(member_selectedIndex == -1){
						comboPrompt("会员");
					}else {
						// copyProperties copies from order into backupOrder, so the order must be
						// set before confirm; this copy of the prior state goes with the request.
						final WaiterDataType waiterData = new WaiterDataType();
						Order backupOrder = new Order();
						BeanUtils.copyProperties(order, backupOrder);
						waiterData.setBackupOrder(backupOrder);
						
						order.setPeople(Integer.parseInt(inputPeopleNum.getText()));
						// Names are stored as the combos' display text, so with no level both hold
						// the placeholder text, which the modify view turns into empty labels.
						order.setMemberLevelName(memberLevelCombo.getSelectedItem().toString());
						order.setMemberName(memberCombo.getSelectedItem().toString());
						int index = memberLevelCombo.getSelectedIndex();
						// With a level chosen, the member number comes from memberItems at the
						// member combo index, and the discount comes from that level, or defaults
						// to 100 with DISCOUNT_DOND when the level has none.
						if(index != 0){
							order.setMemberNumber(memberItems.get(member_selectedIndex).getMemberNumber());
							index -= 1;
							Discount memberDiscount = memberLevelItems.get(index).getDiscount();
							if(memberDiscount != null){
								order.setDiscount(memberDiscount.getDiscount());
								order.setDonD(memberDiscount.getDonD());
							}else{
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
						}else{
							// With no level, the all-customer discount is used, or the same
							// default if it never loaded.
							if(discountForAllCustomer != null){
								order.setDiscount(discountForAllCustomer.getDiscount());
								order.setDonD(discountForAllCustomer.getDonD());
							}else{
								order.setDiscount(100);
								order.setDonD(FieldConstant.DISCOUNT_DOND);
							}
						}
						waiterData.setOrder(order);
						// The order, its backup and this dialog are handed to dataLoader under
						// ACTION_MODIFY.
						dataLoader.handleOrder("updateOrder", ACTION_MODIFY, waiterData, WaiterMemberDialog.this, getRpb());
					
					}
				
				}
			});
		}else if(getUse() == USE_MODIFY_DELETE){
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			NLabel peopleNumTxt = null;
			NLabel memberLevelTxt = null;
			NLabel memberTxt = null;
			
			peopleNumTxt = (NLabel)(WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel"));
			memberLevelTxt = (NLabel)(WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel"));
			memberTxt = (NLabel)(WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt", "nLabel"));
			
			// Each row is cleared and rebuilt with a label in place of the input field or combo,
			// keeping the same row order.
			peopleNumPanel.getRawWidget().removeAll();
			peopleNumPanel.add(peopleNumLabel);
			peopleNumPanel.add(peopleNumTxt);
			
			memberLevelPanel.removeAll();
			memberLevelPanel.add(memberLevelLabel);
			memberLevelPanel.add(memberLevelTxt);
		
			memberPanel.getRawWidget().removeAll();
			memberPanel.add(memberLabel);
			memberPanel.add(memberTxt);
			
			// getPeople must be non-null, since toString is called on it.
			peopleNumTxt.setText(order.getPeople().toString());
			// A null name, or the placeholder text saved by the add-mode confirm, shows as an
			// empty label.
			if(order.getMemberLevelName() != null && !order.getMemberLevelName().equals("未指定")){
				memberLevelTxt.setText(order.getMemberLevelName());
			}else{
				memberLevelTxt.setText("");
			}
			if(order.getMemberName() != null && !order.getMemberName().equals("未指定")){
				memberTxt.setText(order.getMemberName());
			}else{
				memberTxt.setText("");
			}
			
			// Uses the discount saved on the order, formatted as in add mode: 75 shows 7.5折.
			memberDiscountTxt.setText(((Float.valueOf(order.getDiscount())/10)+"折").replace(".0", ""));
			getBtnPanel().setVisible(false);
			
			// A DonD value that matches neither constant leaves the flag label as it was.
			int dond = order.getDonD();
			if(dond == FieldConstant.DISCOUNT_DOND){
				dondTxt.setText("是");
			}else if(dond == FieldConstant.DISCOUNT_NO_DOND){
				dondTxt.setText("否");
			}
			
			// Delete sends resetOrderDiscount with ACTION_DELETE, again taking a backup copy of
			// the order first.
			addDeleteBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e) {
					WaiterDataType waiterData = new WaiterDataType();
					
					Order backupOrder = new Order();
					BeanUtils.copyProperties(order, backupOrder);
					waiterData.setBackupOrder(backupOrder);
					
					waiterData.setOrder(order);
					dataLoader.handleOrder("resetOrderDiscount", ACTION_DELETE, waiterData, WaiterMemberDialog.this, getRpb());
				}
			});
		}
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * Must be called before exec in modify/delete mode, and before confirm or delete in either
	 * mode, since those read the order.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

}
