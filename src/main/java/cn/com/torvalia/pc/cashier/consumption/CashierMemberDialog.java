/*
 * Shows a dialog that either binds a member to a consumption card or unbinds it, depending on the
 * use set before exec runs. In bind mode the member-level combo is filled from the server on a
 * pool thread, and choosing a level loads that level's enabled members into the member combo. The
 * member can also come from a new-member dialog or a full-screen member list. The lists
 * memberLevelItems and memberItems mirror the two combos, so the confirm step can turn the
 * selected index into a Member and send it through dataLoader.handleConsumptionCard.
 * setConsumptionCard must be called before exec, because the bind-mode callbacks read the card
 * without a null check.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.member.WaiterMember;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CashierMemberDialog extends CustomDialog{
	/**
	 * Used to open the new-member dialog and to send the bind and unbind requests.
	 */
	private CashierDataLoader dataLoader;
	private ConsumptionCard consumptionCard;
	
	private NPanel memberLevelPanel = null;
	private NPanel memberPanel = null;
	private NPanel newMemberPanel = null;
	
	private NLabel memberLevelLabel = null;
	private NLabel memberLabel = null;
	private NLabel orLabel = null;
	private NComboBox memberLevelCombo = null;
	private NComboBox memberCombo = null;
	/**
	 * These two text labels are only created in unbind mode; they stay null in bind mode.
	 */
	private NLabel memberLevelTxt = null;
	private NLabel memberTxt = null;
	
	private NLabel newMemberBtn = null;
	private NLabel detailBtn = null;
	
	/**
	 * Filled in the same order as memberCombo, so a combo index is also an index into this list.
	 */
	private List<Member> memberItems = null;
	/**
	 * Runs one position behind memberLevelCombo, whose index 0 holds the "未指定" placeholder.
	 */
	private List<MemberLevel> memberLevelItems = null;
	
	/**
	 * Only builds and lays out the widgets; buttons and listeners are added later by exec, after
	 * the use is known.
	 */
	public CashierMemberDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init() {
		memberLevelPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		newMemberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		memberLevelLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_MemberDialog_memberLevelLabel", "nLabel");
		memberLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_MemberDialog_memberLabel", "nLabel");
		orLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_orLabel", "nLabel");

		newMemberBtn = (NLabel) WidgetFactory.getNormalWidget("cashier_CashierMemberDialog_addMemberLabel", "nLabel");
		
		memberLevelCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		detailBtn = (NLabel) WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);
		memberPanel.add(memberLabel);
		memberPanel.add(memberCombo);
		memberPanel.add(detailBtn);
		newMemberPanel.add(orLabel);
		newMemberPanel.add(newMemberBtn);
		
		// The order of these adds sets the row order: level, member, then the new-member row.
		getOuterMostPanel().add(memberLevelPanel);
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(newMemberPanel);
	}
	
	
	@Override
	public void exec() {
		if(getUse() == USE_ADD){    //绑定会员
			getBtnPanel().add(getConfirmBtn());
			
			final ActionListener memberLevelListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int index = memberLevelCombo.getSelectedIndex();
					// Index 0 is the placeholder, so a real level at combo index 2 maps to
					// memberLevelItems.get(1).
					if(index != 0){
						index = index -1;
						final MemberLevel memberLevel = memberLevelItems.get(index);
						// The server call runs on a pool thread, and the combo is only changed
						// back on the Swing event thread through invokeLater.
						LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
							
							@Override
							public void run() {
								WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
								if (dataFromServer != null) {
									final List<Member> members = dataFromServer.getMembers();
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											// memberItems is swapped for the same list that fills
											// the combo, which keeps the indexes aligned for the
											// confirm step.
											memberItems = members;
											memberCombo.removeAllItems();
											for (Member member : memberItems) {
												memberCombo.addItem(new ComboBoxItem(member.getMemberID(),member.getName()));
											}
											//若传过来的是已绑定的客户,则锁定客户
											Member member = consumptionCard.getMember();
											if(member != null){
												memberCombo.setSelectedItem(new ComboBoxItem(member.getMemberID(), member.getName()));
												memberCombo.setEnabled(false);
											}
										}
									});
								};
							}
						});
					}else{
						memberCombo.removeAllItems();
						memberCombo.addItem(new ComboBoxItem("未指定"));
					}
				}
			};
			memberLevelCombo.addActionListener(memberLevelListener);
			
			LoaderThreadPool.getInstance().createThread("getAllMemberLevelWithDiscount", new Runnable() {
				
				@Override
				public void run() {
					WaiterDataType dataFromServer = WaiterComm.getInstance().getDataByComm("getAllMemberLevelWithDiscount", false);
					if (dataFromServer != null) {
						// The listener is detached while the combo is cleared and the placeholder
						// added, so those selection changes do not start a member lookup.
						memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
						memberLevelCombo.removeAllItems();
						memberLevelCombo.addItem("未指定");
						memberLevelCombo.addActionListener(memberLevelListener);
						memberLevelItems = dataFromServer.getMemberLevels();
						for (MemberLevel memberLevel : memberLevelItems) {
							memberLevelCombo.addItem(memberLevel.getName());
						}
						
						//若传过来的是已绑定的客户,则锁定客户等级
						Member member = consumptionCard.getMember();
						// For a card that already has a member, selecting its level name runs the
						// listener, which loads that level's members and then selects and locks
						// the card's member.
						if(member != null){
							detailBtn.setVisible(false);
							MemberLevel memberLevel = member.getMemberLevel();
							if(memberLevel != null){
								memberLevelCombo.setSelectedItem(memberLevel.getName());
								memberLevelCombo.setEnabled(false);
							}
						};
					};
				}
			});
			
			// After a new member is created, its level is selected with the listener detached, so
			// there is only one lookup, started here.
			addIconMouseListener(newMemberBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					MemberDialog addDialog = new MemberDialog(dataLoader, createDarkDialog());
					addDialog.setOnConfirmListener(new OnConfirmListener<Member>() {
						@Override
						public void onConfirm(Member member) {
							final String memberName = member.getName();
							final MemberLevel memberLevel = member.getMemberLevel();
							String memberLevelName = member.getMemberLevel().getName();
							memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
							memberLevelCombo.setSelectedItem(memberLevelName);
							memberLevelCombo.addActionListener(memberLevelListener);
							memberCombo.removeAllItems();
							LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
								
								@Override
								public void run() {
									// memberID stays empty when no loaded member has the new
									// member's name; if names repeat, the last match wins.
									String memberID = "";
									WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
									if (dataFromServer != null) {
										memberItems = dataFromServer.getMembers();
										memberCombo.removeAllItems();
										for (Member member : memberItems) {
											if(member.getName().equals(memberName)){
												memberID = member.getMemberID();
											}
											memberCombo.addItem(new ComboBoxItem(member.getMemberID(),member.getName()));
										}
										memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
									};
								}
							});
						}
					});
					addDialog.setUse(USE_ADD);
					addDialog.showDialog();
				}
			});
			
			// Opens the full-screen member list, and the member picked there is selected in both
			// combos.
			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					String moduleImgPath = getModuleImgPath();
					
					final WaiterMember waiterMember = (WaiterMember) SpringFactory.getBean("waiterMember");
					waiterMember.setOnConfirmListener(new OnConfirmListener<Member>() {
						@Override
						public void onConfirm(Member member) {
							final String memberName = member.getName();
							final String memberID = member.getMemberID();
							final MemberLevel memberLevel = member.getMemberLevel();
							String memberLevelName = member.getMemberLevel().getName();
							memberLevelCombo.getRawWidget().removeActionListener(memberLevelListener);
							memberLevelCombo.setSelectedItem(memberLevelName);
							memberLevelCombo.addActionListener(memberLevelListener);
							memberCombo.removeAllItems();
							// Until the server list arrives, the combo and memberItems hold only
							// the picked member, so confirming in that window still maps index 0
							// to it.
							memberCombo.addItem(new ComboBoxItem(memberID, memberName));
							memberItems = new ArrayList<Member>();
							memberItems.add(member);
							LoaderThreadPool.getInstance().createThread("getEnableMemberByMemberLevel", new Runnable() {
								
								@Override
								public void run() {
									WaiterDataType dataFromServer = WaiterComm.getInstance().handleData("getEnableMemberByMemberLevel", memberLevel, false);
									if (dataFromServer != null) {
										memberItems = dataFromServer.getMembers();
										memberCombo.removeAllItems();
										for (Member member : memberItems) {
											memberCombo.addItem(new ComboBoxItem(member.getMemberID(),member.getName()));
										}
										memberCombo.setSelectedItem(new ComboBoxItem(memberID, memberName));
									};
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
							// Level index -1 or 0 means no real level is chosen, and the "会员等级"
							// prompt is shown; a member index of -1 gives the "会员" prompt.
							int memberlevel_selectedIndex = memberLevelCombo.getSelectedIndex();
							int member_selectedIndex = memberCombo.getSelectedIndex();
							if(memberlevel_selectedIndex == -1 || memberlevel_selectedIndex == 0){
								comboPrompt("会员等级");
								return;
							}else if(member_selectedIndex == -1){
								comboPrompt("会员");
								return;
							}else{
								// The member combo index is used directly, which depends on
								// memberItems and the combo being filled in the same order.
								Member member = memberItems.get(member_selectedIndex);
								CashierDataType dataType = new CashierDataType();

								// The current employee's name is written onto the card as cashier
								// before the request is sent.
								consumptionCard.setCashier(CurntEmp.getEmployee().getName());
								dataType.setConsumptionCard(consumptionCard);
								dataType.setMember(member);
								
								dataLoader.handleConsumptionCard("bindMember", ACTION_MODIFY, dataType, CashierMemberDialog.this, getRpb());
							}
						}
					});
		}else if(getUse() == USE_MODIFY_DELETE){  //解绑会员
			// In unbind mode the new-member row and the normal button panel are hidden, and the
			// delete button in the right panel takes their place.
			newMemberPanel.setVisible(false);
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			getBtnPanel().setVisible(false);
			
			memberLevelTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_txt", "nLabel");
			memberTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_txt", "nLabel");

			// Both rows are rebuilt with read-only text labels in place of the combos, so nothing
			// can be changed here.
			memberLevelPanel.removeAll();
			memberLevelPanel.add(memberLevelLabel);
			memberLevelPanel.add(memberLevelTxt);
			memberPanel.removeAll();
			memberPanel.add(memberLabel);
			memberPanel.add(memberTxt);
			
			// Missing member, name or level leaves the matching label as it was created.
			if(consumptionCard != null && consumptionCard.getMember() != null){
				Member member = consumptionCard.getMember();
				if(member.getName() != null){
					memberTxt.setText(member.getName());
				}
				if(member.getMemberLevel() != null && member.getMemberLevel().getName() != null){
					memberLevelTxt.setText(member.getMemberLevel().getName());
				}
			}
			
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A logged-out card only shows "无法删除" for 1000 ms and sends nothing.
					if(consumptionCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT){
						Toast.makeText("无法删除", 1000L).showToast();
					}else{
						CashierDataType dataType = new CashierDataType();
						
						dataType.setConsumptionCard(consumptionCard);
						consumptionCard.setCashier(CurntEmp.getEmployee().getName());
						dataLoader.handleConsumptionCard("unbindMember", ACTION_MODIFY, dataType, CashierMemberDialog.this, getRpb());
					}
				}
			});
		}
	}
	
	public ConsumptionCard getConsumptionCard() {
		return consumptionCard;
	}

	public void setConsumptionCard(ConsumptionCard consumptionCard) {
		this.consumptionCard = consumptionCard;
	}
}
