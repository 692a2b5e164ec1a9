/*
 * A dialog for member account changes, which runs in one of two modes picked by getUse() in
 * exec(). The constructor calls init(), which builds the widgets both modes share and adds four
 * panels. exec() then adds what each mode needs. In add mode, member levels and then the members
 * of the chosen level load on pool threads into two index-aligned combos, an option list switches
 * the input rules and unit, and the add button builds a MemberAccount from the fields and passes
 * it to FinanceDataLoader.handleMemberAccount. The modify/delete mode only displays the record
 * given to setMemberAccount, so that call must come before exec().
 */
package cn.com.torvalia.pc.treasurer.finance.memberAccount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.StatusButton;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MemberAccountDialog extends CustomDialog{
	
	private NPanel objectPanel = null;
	private NPanel numberPanel = null;
	private NPanel memberPanel = null;
	private NPanel memberNumPanel = null;
	private NPanel remarkPanel = null;
	private NLabel memberLabel = null;
	private NLabel memberNumLabel = null;
	private NLabel showTime = null;
	private NLabel objectLabel = null;
	private NLabel numberLabel = null;
	private NLabel unitLabel = null;
	private NLabel remarkLabel = null;
	private NTextField inputNumber = null;
	private NList objectOption = null;
	private NComboBox memberLevelCombo = null;
	private NComboBox memberCombo = null;
	private NLabel memberNumTxt = null;
	private StatusButton statusBtn = null;
	
	/**
	 * Filled by the getAllMemberLevel thread in the same order as the items of memberLevelCombo,
	 * so the combo's selected index also indexes this list.
	 */
	private List<MemberLevel> memberLevelItems = null;
	/**
	 * Replaced on the event thread each time a level's members arrive, and kept in the same order
	 * as the items of memberCombo. It stays null until the first load, and the add handler checks
	 * for that.
	 */
	private List<Member> memberItems = null;
	
	private FinanceDataLoader dataLoader = null;
	
	/**
	 * Read only in modify/delete mode, where exec() dereferences it without a null check.
	 */
	private MemberAccount memberAccount = null;
	
	/**
	 * init() runs in the constructor, so all shared widgets exist before exec(). The dataLoader is
	 * used only when an add is submitted.
	 */
	public MemberAccountDialog(FinanceDataLoader dataLoader, JDialog parent){
		super(parent);
		
		this.dataLoader = dataLoader;
		
		init();
	}

	/**
	 * The remark panel and each mode's input widgets are left out here and added in exec(). The
	 * four panels added at the end keep the order member, member number, object, number.
	 */
	private void init() {
		memberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		objectPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberNumPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		remarkPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		showTime = (NLabel)WidgetFactory.getNormalWidget("common_label", "nLabel");
		
		memberLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_memberNameLabel", "nLabel");
		memberNumLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_memberNumLabel", "nLabel");
		objectLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_objectLabel", "nLabel");
		numberLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_numberLabel", "nLabel");
		
		unitLabel = (NLabel)WidgetFactory.getNormalWidget("common_label", "nLabel");
		unitLabel.setText("元");
		
		remarkLabel =  (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_commentLabel", "nLabel");
		
		// The option positions 0, 1 and 2 are the indices that the selection listener and the add
		// handler check, so reordering this array changes which type and unit each position means.
		objectOption = getOptionList(new String[]{"余额", "积分", "累计消费金额"});
		OptionListRenderer render = (OptionListRenderer)objectOption.getRawWidget().getCellRenderer();
		NLabel cellLabel = render.getCellLabel();
		// Widens each option cell by 40 pixels beyond its preferred width.
		cellLabel.setPreferredSize(new Dimension(cellLabel.getPreferredSize().width + 40, cellLabel.getPreferredSize().height));
		
		memberLevelCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		memberNumTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		
		inputNumber = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The decimal document and the 元 unit set above match option 0, the state used until a
		// selection changes.
		inputNumber.setDocument(new DecimalOnlyDocument());
		// In the add handler, a selected statusBtn picks the REDUCTION type and an unselected one
		// picks ADDITION. The toast on each click shows the word that matches the current state.
		statusBtn = new StatusButton();
		statusBtn.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				if(statusBtn.isSelected()){
					Toast.makeText("减少", 1000L).showToast();
				}
				else{
					Toast.makeText("增加", 1000L).showToast();
				}
			}
		});
		
		memberPanel.add(memberLabel);
		objectPanel.add(objectLabel);
		memberNumPanel.add(memberNumLabel);
		memberNumPanel.add(memberNumTxt);
		numberPanel.add(numberLabel);
		remarkPanel.add(remarkLabel);
		remarkPanel.add(getTextAreaPanel());
		
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(memberNumPanel);
		getOuterMostPanel().add(objectPanel);
		getOuterMostPanel().add(numberPanel);
	}

	@Override
	public void exec() {
		// The remark panel and the add button exist only in this mode.
		if(this.getUse() == USE_ADD){
			memberPanel.add(memberLevelCombo);
			memberPanel.add(memberCombo);
			objectPanel.add(objectOption);
			numberPanel.getRawWidget().add(statusBtn);
			numberPanel.add(inputNumber);
			numberPanel.add(unitLabel);
			
			getOuterMostPanel().add(remarkPanel);
			getBtnPanel().add(getAddBtn());
			
			// Each change installs a new document, so the text accepted by the field matches the
			// parsing used on submit: Integer.parseInt for points at index 1, and Float.parseFloat
			// for money at indices 0 and 2.
			objectOption.getRawWidget().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					int selectedIndex = objectOption.getSelectedIndex();
					if(selectedIndex == 0){
						inputNumber.setDocument(new DecimalOnlyDocument());
						unitLabel.setText("元");
					}
					else if(selectedIndex == 1){
						inputNumber.setDocument(new NumLimitDocument());
						unitLabel.setText("分");
					}
					else if(selectedIndex == 2){
						inputNumber.setDocument(new DecimalOnlyDocument());
						unitLabel.setText("元");
					}
				}
			});
			
			// Kept in a final variable so the same instance can be detached and attached again
			// while memberCombo is refilled.
			final ActionListener memberActionListener = new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					int index = memberCombo.getSelectedIndex();
					// Shows the number of the chosen member. It relies on memberItems matching the
					// combo's items index for index.
					Member member = memberItems.get(index);
					memberNumTxt.setText(member.getMemberNumber().toString());
				}
			};
			memberCombo.addActionListener(memberActionListener);
			memberLevelCombo.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The index is captured so the reply can later be checked against the current
					// selection.
					final int index = memberLevelCombo.getSelectedIndex();
					final MemberLevel memberLevel = memberLevelItems.get(index);
					
					// The server request runs on a pool thread, and its result is applied on the
					// Swing event thread through invokeLater.
					LoaderThreadPool.getInstance().createThread("getMemberByMemberLevel", new Runnable() {
						
						@Override
						public void run() {
							final FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getMemberByMemberLevel", memberLevel, false);
							if(dataFromServer != null){
								SwingUtilities.invokeLater(new Runnable() {
									
									@Override
									public void run() {
										// Drops stale replies. If the user picks level 0 and then
										// level 1 before level 0's members arrive, the late reply
										// for 0 no longer matches the selection and is ignored.
										if(memberLevelCombo.getSelectedIndex() != index){
											return;
										}
										// memberItems is replaced before the combo is refilled, so
										// a listener that fires during addItem reads the new list.
										memberItems = dataFromServer.getMembers();
										
										// The listener is detached while removeAllItems runs,
										// because an action fired with no selection would call
										// memberItems.get(-1). It is attached again before the
										// items are added.
										memberCombo.getRawWidget().removeActionListener(memberActionListener);
										memberCombo.removeAllItems();
										memberCombo.addActionListener(memberActionListener);
										
										for (Member member : memberItems) {
											memberCombo.addItem(member.getName());
										}
									}
								});
							}
						}
					});
				}
			});
			
			// Levels are fetched once each time exec() runs in add mode. Adding the names in list
			// order keeps the combo index-aligned with memberLevelItems.
			LoaderThreadPool.getInstance().createThread("getAllMemberLevel", new Runnable() {
				
				@Override
				public void run() {
					FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAllMemberLevel", false);
					if(dataFromServer != null){
						if(dataFromServer != null){
							memberLevelItems = dataFromServer.getMemberLevels();
							
							for (MemberLevel memberLevel : memberLevelItems) {
								memberLevelCombo.addItem(memberLevel.getName());
							}
						}
					}
				}
			});
			
			// Checks run in this order: empty input first, then no member chosen, then the object
			// option picks the type and how the text is parsed.
			addAddBtnListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					if(inputNumber.getText().equals("")){
						Toast.makeText("请输入数量！", 1000L).showToast();
					}
					else{
						MemberAccount memberAccount = new MemberAccount();
						int memberIndex = memberCombo.getSelectedIndex();
						// The index is -1 when nothing is selected, and memberItems is null until
						// some level's members have loaded.
						if(memberIndex < 0 || memberItems == null){
							Toast.makeText("请选择会员！", 1000L).showToast();
							return;
						}
						Member member = memberItems.get(memberIndex);
						memberAccount.setMemberName(member.getName());
						memberAccount.setMemberNumber(member.getMemberNumber());
						// When no option is selected, none of the three branches runs, so the type
						// and number are never set before the record is sent.
						if(objectOption.getSelectedIndex() == 0){
							if(!statusBtn.isSelected()){
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION);
							}
							else{
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION);
							}
							// The yuan amount typed by the user is turned into the integer form
							// that the list binder later converts back with fenConvertYuan.
							int moneyNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputNumber.getText()));
							memberAccount.setNumber(moneyNum);
						}
						else if(objectOption.getSelectedIndex() == 1){
							if(!statusBtn.isSelected()){
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION);
							}
							else{
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION);
							}
							// Text that is not an integer makes parseInt throw
							// NumberFormatException.
							memberAccount.setNumber(Integer.parseInt(inputNumber.getText()));
						}
						else if(objectOption.getSelectedIndex() == 2){
							if(!statusBtn.isSelected()){
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION);
							}
							else{
								memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION);
							}
							int moneyNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputNumber.getText()));
							memberAccount.setNumber(moneyNum);
						}
						
						memberAccount.setOperator(CurntEmp.getEmployee().getName());
						memberAccount.setRemark(getTextArea().getText());
						
						FinanceDataType dataType = new FinanceDataType();
						dataType.setMemberAccount(memberAccount);
						
						// The new record is wrapped in a FinanceDataType and handed over together
						// with this dialog and getRpb().
						dataLoader.handleMemberAccount("addMemberAccount", ACTION_ADD, dataType, MemberAccountDialog.this, getRpb());
					}
				}
			});
		}
		else if(this.getUse() == USE_MODIFY_DELETE){
			// Read-only view: the bottom panel is hidden, and the confirm button only closes the
			// dialog.
			getBottomPanel().setVisible(false);
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					closeDialog();
				}
			});
			
			// These display labels are created again on each call to exec() in this mode.
			NLabel memberNameTxt = null, objectTxt = null, numberTxt = null, symbolTxt = null;
			memberNameTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
			objectTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
			numberTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
			symbolTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
			
			memberPanel.add(memberNameTxt);
			numberPanel.add(symbolTxt);
			numberPanel.add(numberTxt);
			objectPanel.add(objectTxt);
			
			// Null time, name and number are skipped, which leaves those labels at their default
			// text.
			if(memberAccount.getTime() != null)
				showTime.setText(DateUtil.format(memberAccount.getTime()));
			if(memberAccount.getMemberName() != null)
				memberNameTxt.setText(memberAccount.getMemberName());
			if(memberAccount.getMemberNumber() != null)
				memberNumTxt.setText(memberAccount.getMemberNumber().toString());
			
			// Unlike in the binder, the type is not null-checked here. For the matched types,
			// getNumber() must be non-null, and a type matching none of the branches leaves
			// objectTxt and numberTxt empty.
			if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION || 
					memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION){
				objectTxt.setText("余额");
				numberTxt.setText(new StringBuilder()
						.append(CalculateUtil.fenConvertYuan(memberAccount.getNumber().intValue()))
						.append("元").toString());
			}
			else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION || 
					memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION){
				objectTxt.setText("积分");
				numberTxt.setText(new StringBuilder()
						.append(memberAccount.getNumber().toString())
						.append("分").toString());
			}
			else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION || 
					memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION){
				objectTxt.setText("累计消费金额");
				numberTxt.setText(new StringBuilder()
						.append(CalculateUtil.fenConvertYuan(memberAccount.getNumber().intValue()))
						.append("元").toString());
			}
			
			// Any type that is not one of the three REDUCTION constants shows "+", unmatched types
			// included.
			if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION || 
					memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION || 
					memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION){
				symbolTxt.setText("-");
			}
			else
				symbolTxt.setText("+");
			// Resizes the sign label to fit its one-character text.
			SwingHelper.adaptTextlWidth(symbolTxt.getRawWidget());
		}
	}

	/**
	 * Must be called before exec() when the dialog is in modify/delete mode.
	 */
	public void setMemberAccount(MemberAccount memberAccount) {
		this.memberAccount = memberAccount;
	}
}
