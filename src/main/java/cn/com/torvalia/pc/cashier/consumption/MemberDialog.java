/*
 * Lets an operator enter a new member and, in add mode, validates the form, derives a password
 * hash and sends an "addMember" request. The constructor runs init once, which builds the
 * label-and-input rows and stacks them on the outermost panel. exec then reads getUse(): in add
 * mode it hides rows that do not apply, loads member levels in the background and wires the add
 * button. A successful add hands the built Member to onConfirmListener and closes the top dialog,
 * while failure marks become toasts through judgeIfMemberExist. memberLevelItems is shared between
 * the level loader and the add handler, which index it by the combo's selection.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.Check;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Builds on CustomDialog, which supplies the serial-number row, the detail text area, the left
 * image panel, the button panel and the image helpers used below.
 */
public class MemberDialog extends CustomDialog {
	private NPanel memberNamePanel = null;
	private NPanel pinyinPanel = null;
	private NPanel memberNumberPanel = null;
	private NPanel companyPanel = null;
	private NPanel addressPanel = null;
	private NPanel phonePanel = null;
	private NPanel passwordPanel = null;
	private NPanel memberLevelPanel = null;
	private NPanel statusPanel = null;
	private NPanel genderPanel = null;
	private NPanel surplusPanel = null;
	private NPanel pointPanel = null;
	private NPanel totalConsumptionPanel = null;
	private NPanel detailPanel = null;
	private NPanel confirmPasswordPanel = null;
	private NPanel identificationPanel = null;

	private NLabel memberNameLabel = null;
	private NLabel pinyinLabel = null;
	private NLabel memberNumberLabel = null;
	private NLabel companyLabel = null;
	private NLabel addressLabel = null;
	private NLabel phoneLabel = null;
	private NLabel passwordLabel = null;
	private NLabel memberLevelLabel = null;
	private NLabel statusLabel = null;
	private NLabel genderLabel = null;
	private NLabel surplusLabel = null;
	private NLabel pointLabel = null;
	private NLabel totalConsumptionLabel = null;
	private NLabel detailLabel = null;
	private NLabel confirmPasswordLabel = null;
	private NLabel identificationLabel = null;
	private NLabel pinyinTxt = null;

	private NTextField inputMemberName = null;
	private NTextField inputMemberNumber = null;
	private NTextField inputCompany = null;
	private NTextField inputAddress = null;
	private NTextField inputPhone = null;
	private NPasswordField inputPassword = null;
	private NComboBox memberLevelCombo = null;
	private NPasswordField inputConfirmPassword = null;
	private NTextField inputIdentification = null;

	private NList statusOption = null;
	private NList genderOption = null;

	private NLabel surplusTxt = null;
	private NLabel pointTxt = null;
	private NLabel totalConsumptionTxt = null;
	/**
	 * Filled on the Swing thread once the level list arrives, one entry per memberLevelCombo item
	 * with no placeholder, so combo index i is memberLevelItems.get(i). It stays null if the
	 * server returns nothing.
	 */
	private List<MemberLevel> memberLevelItems = null;

	/**
	 * Only reached through getMember and setMember. The add handler builds a local Member of the
	 * same name, which shadows this field and never writes to it.
	 */
	private Member member = null;
	private CashierDataLoader dataLoader = null;

	/**
	 * Receives the Member built by a successful add.
	 */
	private OnConfirmListener<Member> onConfirmListener = null;

	/**
	 * Only the widgets are built here. Buttons, listeners and loaders are attached later in exec,
	 * which chooses them by getUse().
	 */
	public MemberDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);

		this.dataLoader = dataLoader;

		init();
	}

	/**
	 * Every widget comes from WidgetFactory by a style key, so rows that share a key still get
	 * separate instances. Each row panel gets its label first and its input second.
	 */
	private void init() {
		memberNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pinyinPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberNumberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		companyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		addressPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		phonePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		passwordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLevelPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		genderPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		surplusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pointPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		totalConsumptionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		confirmPasswordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		identificationPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		memberNameLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_memberNameLabel",
				"nLabel");
		pinyinLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyinLabel", "nLabel");
		memberNumberLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_memberNumberLabel",
				"nLabel");
		companyLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_companyLabel", "nLabel");
		addressLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_addressLabel", "nLabel");
		phoneLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_phoneLabel", "nLabel");
		passwordLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_passwordLabel", "nLabel");
		memberLevelLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_memberLevelLabel",
				"nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_statusLabel", "nLabel");
		genderLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_genderLabel", "nLabel");
		surplusLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_surplusLabel", "nLabel");
		pointLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_pointLabel", "nLabel");
		totalConsumptionLabel = (NLabel) WidgetFactory.getNormalWidget(
				"humanResource_settingDialog_totalConsumptionLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_detailLabel", "nLabel");
		confirmPasswordLabel = (NLabel) WidgetFactory
				.getNormalWidget("humanResource_settingDialog_confirmPasswordLabel", "nLabel");
		identificationLabel = (NLabel) WidgetFactory
				.getNormalWidget("humanResource_settingDialog_identificationLabel", "nLabel");

		inputMemberName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMemberNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputCompany = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputAddress = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPhone = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField",
				"nPasswordField");
		inputConfirmPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField",
				"nPasswordField");
		inputIdentification = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		pinyinTxt = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyin_txt", "nLabel");
		memberLevelCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");

		// The add handler maps index 0 to MEMBER_STATUS_ENABLE and index 1 to
		// MEMBER_STATUS_DISABLE, so this order must stay in step with it.
		statusOption = getOptionList(new String[] { "可用", "停用" });
		// Index 0 is read back as GENDER_MALE and index 1 as GENDER_FEMALE in the add handler.
		genderOption = getOptionList(
				new String[] { FieldConstant.GENDER_MALE, FieldConstant.GENDER_FEMALE });

		surplusTxt = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_txt", "nLabel");
		pointTxt = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_txt", "nLabel");
		totalConsumptionTxt = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_txt", "nLabel");

		memberNamePanel.add(memberNameLabel);
		memberNamePanel.add(inputMemberName);

		pinyinPanel.add(pinyinLabel);
		pinyinPanel.add(pinyinTxt);

		memberNumberPanel.add(memberNumberLabel);
		memberNumberPanel.add(inputMemberNumber);

		identificationPanel.add(identificationLabel);
		identificationPanel.add(inputIdentification);

		companyPanel.add(companyLabel);
		companyPanel.add(inputCompany);

		addressPanel.add(addressLabel);
		addressPanel.add(inputAddress);

		phonePanel.add(phoneLabel);
		phonePanel.add(inputPhone);

		passwordPanel.add(passwordLabel);
		passwordPanel.add(inputPassword);

		confirmPasswordPanel.add(confirmPasswordLabel);
		confirmPasswordPanel.add(inputConfirmPassword);
		
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);

		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);

		genderPanel.add(genderLabel);
		genderPanel.add(genderOption);

		surplusPanel.add(surplusLabel);
		surplusPanel.add(surplusTxt);

		pointPanel.add(pointLabel);
		pointPanel.add(pointTxt);

		totalConsumptionPanel.add(totalConsumptionLabel);
		totalConsumptionPanel.add(totalConsumptionTxt);

		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		// Shows the left image area, with its select button enabled for the MEMBER directory.
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.MEMBER);
		getLeftPanel().getRawWidget().add(getLeftImg());

		// Rows appear in the order they are added, starting with the serial-number row from
		// CustomDialog.
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(memberNamePanel);
		getOuterMostPanel().add(pinyinPanel);
		getOuterMostPanel().add(memberNumberPanel);
		getOuterMostPanel().add(identificationPanel);
		getOuterMostPanel().add(phonePanel);
		getOuterMostPanel().add(passwordPanel);
		getOuterMostPanel().add(confirmPasswordPanel);
		getOuterMostPanel().add(memberLevelPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(genderPanel);
		getOuterMostPanel().add(surplusPanel);
		getOuterMostPanel().add(pointPanel);
		getOuterMostPanel().add(totalConsumptionPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// Registered for every use, so leaving the dialog in any mode runs deleteInvalidImg.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		// Only add mode wires anything further. In other modes the rows stay as init left them and
		// no button is added.
		if (getUse() == USE_ADD) {
			// Pinyin is hidden because the add handler derives it from the name with getPinyin.
			pinyinPanel.setVisible(false);
			statusPanel.setVisible(false);
			// These three marks match the three text fields the add handler refuses to leave
			// empty.
			mustFillIn(getSnLabel());
			mustFillIn(memberNameLabel);
			mustFillIn(memberNumberLabel);
			getBtnPanel().add(getAddBtn());

			// Balance, points and total consumption rows are hidden in add mode.
			surplusPanel.setVisible(false);
			pointPanel.setVisible(false);
			totalConsumptionPanel.setVisible(false);

			loadDefaultImg("DEFAULT_AVATAR_128");
			// The server call runs on a pool thread so the dialog stays responsive, and the combo
			// is filled later through invokeLater. A null reply leaves the combo empty, and the
			// add button then reports "暂无会员等级".
			LoaderThreadPool.getInstance().createThread("getAllMemberLevel", new Runnable() {
				@Override
				public void run() {
					CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllMemberLevel",
							false);
					if (dataFromServer != null) {
						final List<MemberLevel> levels = dataFromServer.getMemberLevels();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Assigned on the Swing thread, the same thread the click handler
								// reads it on, so the list and the combo items change together.
								memberLevelItems = levels;
								for (MemberLevel memberLevel : memberLevelItems) {
									memberLevelCombo.addItem(memberLevel.getName());
								}
							}
						});
					}
				}
			});
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Checks run in this order and stop at the first failure, each with its own
					// toast. An empty level combo gives index -1 and is caught first.
					int memberLevel_selectedIndex = memberLevelCombo.getSelectedIndex();
					if (memberLevel_selectedIndex == -1) {
						Toast.makeText("暂无会员等级", 1000).showToast();
					} else if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputMemberName.getText().equals("")) {
						Toast.makeText("请输入会员姓名！", 1000).showToast();
					}else if (inputMemberName.getText().equals("未指定")) {
						Toast.makeText("请用其他会员名", 1000).showToast();
					} else if (inputMemberNumber.getText().equals("")) {
						Toast.makeText("请输入会员号！", 1000).showToast();
					} else {
						Member member = new Member();
						// The serial-number field must hold an integer here, because
						// Integer.parseInt throws NumberFormatException on any other text.
						member.setMemberSN(Integer.parseInt(getInputSn().getText()));
						// The name is set before the pinyin and the password are derived, because
						// both read it. The password hash takes the name as one of its inputs.
						member.setName(inputMemberName.getText());
						member.setPinyin(getPinyin(inputMemberName.getText()));
						member.setMemberNumber(inputMemberNumber.getText());
						// The level ID and the level object both come from the same index, so they
						// always describe one level.
						member.setMemberLevelID(memberLevelItems.get(memberLevel_selectedIndex).getMemberLevelID());
						member.setMemberLevel(memberLevelItems.get(memberLevel_selectedIndex));
						member.setIdentification(inputIdentification.getText());
						member.setDetail(getTextArea().getText());

						// The status row is hidden in add mode. If neither entry is selected, no
						// status is set, and the same holds for gender below.
						if (statusOption.getSelectedIndex() == 0) {
							member.setStatus(FieldConstant.MEMBER_STATUS_ENABLE);
						}else if (statusOption.getSelectedIndex() == 1) {
							member.setStatus(FieldConstant.MEMBER_STATUS_DISABLE);
						}
						if (genderOption.getSelectedIndex() == 0) {
							member.setGender(FieldConstant.GENDER_MALE);
						}else if (genderOption.getSelectedIndex() == 1) {
							member.setGender(FieldConstant.GENDER_FEMALE);
						}
						// Without a password, default to the phone's last four digits, or 8888
						String pwdMD5 = null;
						// For example, a phone of "5551234" has length 7, so substring(3, 7) gives
						// "1234". A phone of "123", or an empty one, is shorter than 4 and falls
						// back to "8888". Either value is then hashed together with the name.
						String pwdStr = new String(inputPassword.getPassword());
						if (pwdStr.equals("")) {
							String phoneTxt = inputPhone.getText();
							if (phoneTxt.equals("") || phoneTxt.length() < 4) {
								pwdMD5 = Check.getMemberPwdMD5(member.getName(), "8888");
								member.setPassword(pwdMD5);
							} else {
								String endFour = phoneTxt.substring(phoneTxt.length() - 4, phoneTxt.length());
								pwdMD5 = Check.getMemberPwdMD5(member.getName(), endFour);
								member.setPassword(pwdMD5);
							}
						}else {
							// Confirmation is checked only when a password was typed. An empty or
							// different confirmation returns at once with a toast, so nothing is
							// sent and the dialog stays open.
							String conPwdStr = new String(inputConfirmPassword.getPassword());
							if (conPwdStr.equals("")) {
								Toast.makeText("请输入密码确认！", 1000).showToast();
								return;
							}
							if (!conPwdStr.equals(pwdStr)) {
								Toast.makeText("两次密码输入不一致！", 1000).showToast();
								return;
							}
							pwdMD5 = Check.getMemberPwdMD5(member.getName(), pwdStr);
							member.setPassword(pwdMD5);
						}
						// Both the member and its image record start with sync "N".
						member.setSync("N");

						// The image record takes its directory and file name from getImgFileDir
						// and getImgFileName after handleDefaultImg has run for the MEMBER
						// directory.
						handleDefaultImg(Directory.MEMBER);
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_MEMBER);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						member.setImages(images);

						// Exactly one Phone with SN 1 is attached, even when the phone field is
						// empty.
						List<Phone> phones = new ArrayList<Phone>();
						Phone phone = new Phone();
						phone.setName(inputPhone.getText());
						phone.setPhoneSN(1);
						phones.add(phone);
						member.setPhones(phones);

						CashierDataType caDataType = new CashierDataType();
						caDataType.setMember(member);

						CashierDataType dataFromServer = null;
						// The request runs on the click thread and waits for the reply. getRpb()
						// is passed along with the data.
						dataFromServer = CashierComm.getInstance().handleDataType("addMember", caDataType, getRpb());
						String mark = dataFromServer.getMark();
						// Only "success" notifies the listener and removes the top dialog. Every
						// other mark leaves the form open for correction.
						if (mark.equals("success")) {
							onConfirmListener.onConfirm(member);
							Toast.makeText("添加成功！", 1000).showToast();
							TopButton.getInstance().removeTopDialog();
						}else {
							judgeIfMemberExist(mark);
						}
					}
				}
			});
		}
	}

	/**
	 * Maps the server's failure marks to toasts: a duplicate member number, card ID or phone, or a
	 * plain failure. A null mark or any other mark shows nothing.
	 */
	private void judgeIfMemberExist(String mark) {
		if (mark != null) {
			if (mark.equals("MemberNumber_repeat")) {
				Toast.makeText("该会员号已存在", 1000).showToast();
			}else if (mark.equals("MemberCardID_repeat")) {
				Toast.makeText("该会员卡号已存在", 1000).showToast();
			}else if (mark.equals("PhoneName_repeat")) {
				Toast.makeText("该会员电话已存在", 1000).showToast();
			}else if (mark.equals("failure")) {
				Toast.makeText("添加失败！", 1000).showToast();
			}
		}
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * Must be set before an add can succeed, because the success path calls it without a null
	 * check.
	 */
	public void setOnConfirmListener(OnConfirmListener<Member> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

}
