/*
 * Builds the form once in init from factory widgets grouped into row panels, then exec wires it
 * according to getUse. Add mode hides the pinyin, status and balance rows, marks required labels
 * and submits a freshly built Member through handleMember. Modify mode fills every widget from the
 * member given by setMember. It then offers an update, sent with a backup copy of the old state,
 * or a delete through handleData. Both submit paths validate through fillMember and, when a
 * password is typed, through confirmPassword. These report problems by toast and return false.
 */
package cn.com.torvalia.pc.userManager.humanResource.member;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

/**
 * 人力资源的会员对话框。use 101 新建会员，102 查看、修改、删除会员（须先 setMember）。
 * 表单与收银的 cashier.consumption.MemberDialog 相同，数据经 HRDataLoader 提交；确认密码与密码、性别与会员等级、
 * 余额与积分及累计消费各占一行，使查看时的对话框放得进 768 像素高的屏幕。
 */
public class MemberDialog extends CustomDialog {
	private NPanel memberNamePanel = null;
	private NPanel pinyinPanel = null;
	private NPanel memberNumberPanel = null;
	private NPanel phonePanel = null;
	private NPanel passwordPanel = null;
	private NPanel memberLevelPanel = null;
	private NPanel statusPanel = null;
	private NPanel surplusPanel = null;
	private NPanel detailPanel = null;
	private NPanel identificationPanel = null;

	private NLabel memberNameLabel = null;
	private NLabel pinyinLabel = null;
	private NLabel memberNumberLabel = null;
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
	/**
	 * Display only: exec shows the stored pinyin here, while fillMember derives pinyin again from
	 * the name field and never reads this label.
	 */
	private NLabel pinyinTxt = null;

	private NTextField inputMemberName = null;
	private NTextField inputMemberNumber = null;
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
	 * Set by the level loader callback. Combo index i is item i because the callback adds names in
	 * list order, and fillMember relies on that to map the selected index back to a MemberLevel.
	 */
	private List<MemberLevel> memberLevelItems = null;

	/**
	 * Used only in modify mode, where exec reads it without a null check. The alter listener edits
	 * this same object in place; the add listener builds its own local Member instead.
	 */
	private Member member = null;
	private HRDataLoader dataLoader = null;

	/**
	 * init builds all widgets here, while the member is read only later in exec, which leaves room
	 * for setMember in between.
	 */
	public MemberDialog(HRDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		memberNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pinyinPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberNumberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		phonePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		passwordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLevelPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		surplusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		identificationPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		memberNameLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_memberNameLabel",
				"nLabel");
		pinyinLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyinLabel", "nLabel");
		memberNumberLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_memberNumberLabel",
				"nLabel");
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
		inputPhone = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField",
				"nPasswordField");
		inputConfirmPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField",
				"nPasswordField");
		inputIdentification = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		pinyinTxt = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyin_txt", "nLabel");
		memberLevelCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");

		// Option order is a contract: index 1 means disabled for status and female for gender,
		// both when exec selects it and when fillMember reads it back. Reordering these arrays
		// swaps the stored values.
		statusOption = getOptionList(new String[] { "可用", "停用" });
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
		phonePanel.add(phoneLabel);
		phonePanel.add(inputPhone);
		passwordPanel.add(passwordLabel);
		passwordPanel.add(inputPassword);
		passwordPanel.add(confirmPasswordLabel);
		passwordPanel.add(inputConfirmPassword);
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);
		memberLevelPanel.add(genderLabel);
		memberLevelPanel.add(genderOption);
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);
		surplusPanel.add(surplusLabel);
		surplusPanel.add(surplusTxt);
		surplusPanel.add(pointLabel);
		surplusPanel.add(pointTxt);
		surplusPanel.add(totalConsumptionLabel);
		surplusPanel.add(totalConsumptionTxt);
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.MEMBER);
		getLeftPanel().getRawWidget().add(getLeftImg());

		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(memberNamePanel);
		getOuterMostPanel().add(pinyinPanel);
		getOuterMostPanel().add(memberNumberPanel);
		getOuterMostPanel().add(identificationPanel);
		getOuterMostPanel().add(phonePanel);
		getOuterMostPanel().add(passwordPanel);
		getOuterMostPanel().add(memberLevelPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(surplusPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// Registered before either mode branch, so returning from the dialog runs deleteInvalidImg
		// whether adding or modifying.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		// 加载会员等级；查看时选中会员当前的等级
		dataLoader.loadAllMemberLevel(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType data) {
				// The list is stored before the UI update. invokeAndWait holds the callback until
				// the combo is filled, so the list and the combo entries match once it returns.
				memberLevelItems = ((HRDataType) data).getMemberLevels();
				UIThreadTools.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < memberLevelItems.size(); i++) {
							memberLevelCombo.addItem(memberLevelItems.get(i).getName());
							// In add mode member is null, so this loop selects nothing and the
							// combo keeps its own default. In modify mode it selects the entry
							// whose ID equals the member's level ID.
							if (member != null && memberLevelItems.get(i).getMemberLevelID().equals(member.getMemberLevelID())) {
								memberLevelCombo.getRawWidget().setSelectedIndex(i);
							}
						}
					}
				});
			}
		});
		if (getUse() == USE_ADD) {
			pinyinPanel.setVisible(false);
			statusPanel.setVisible(false);
			surplusPanel.setVisible(false);
			// These marks match the checks in fillMember for serial number, name and member
			// number.
			mustFillIn(getSnLabel());
			mustFillIn(memberNameLabel);
			mustFillIn(memberNumberLabel);
			getBtnPanel().add(getAddBtn());
			loadDefaultImg("DEFAULT_AVATAR_128");

			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A new local Member per click shadows the field, so a rejected click leaves
					// nothing half-filled for the next try.
					Member member = new Member();
					if (!fillMember(member)) {
						return;
					}
					// 未设密码时默认取电话后四位，不足四位则为 8888
					String pwdStr = new String(inputPassword.getPassword());
					// Confirmation is checked only for a typed password. Traced defaults: phone
					// text 0551234 gives 1234, and phone text 123 or an empty phone gives 8888.
					if (pwdStr.equals("")) {
						String phoneTxt = inputPhone.getText();
						pwdStr = phoneTxt.length() < 4 ? "8888" : phoneTxt.substring(phoneTxt.length() - 4);
					} else if (!confirmPassword(pwdStr)) {
						return;
					}
					// The hash takes the member name together with the password, using the name
					// that fillMember just set.
					member.setPassword(Check.getMemberPwdMD5(member.getName(), pwdStr));
					member.setSync("N");

					// Runs before the image record is built, which then reads getImgFileDir and
					// getImgFileName.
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

					List<Phone> phones = new ArrayList<Phone>();
					Phone phone = new Phone();
					phone.setName(inputPhone.getText());
					// The single phone is numbered 1, the same number modify mode uses when the
					// member had no phone.
					phone.setPhoneSN(1);
					phones.add(phone);
					member.setPhones(phones);

					HRDataType hrDataType = new HRDataType();
					hrDataType.setMember(member);
					dataLoader.handleMember("addMember", ACTION_ADD, hrDataType, MemberDialog.this, getRpb());
				}
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// 密码以姓名加盐，故姓名只读
			readOnly(inputMemberName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			// Everything below reads member and its images, phones and amounts, so setMember must
			// have supplied a fully loaded member.
			loadOwnImg(member.getImages());

			// A null serial number leaves the serial field as it was.
			if (member.getMemberSN() != null) {
				getInputSn().setText(member.getMemberSN() + "");
			}
			inputMemberName.setText(member.getName());
			pinyinTxt.setText(member.getPinyin());
			inputMemberNumber.setText(member.getMemberNumber());
			inputIdentification.setText(member.getIdentification());
			// Only the first phone is shown and edited, and the alter listener sends back a single
			// phone.
			if (member.getPhones() != null && member.getPhones().size() > 0) {
				inputPhone.setText(member.getPhones().get(0).getName());
			}
			if (member.getDetail() != null) {
				getTextArea().setText(member.getDetail());
			}
			// Status and gender stay at index 0, enabled and male, unless the stored value equals
			// disabled or female.
			if (FieldConstant.MEMBER_STATUS_DISABLE.equals(member.getStatus())) {
				statusOption.setSelectedIndex(1);
			}
			if (FieldConstant.GENDER_FEMALE.equals(member.getGender())) {
				genderOption.setSelectedIndex(1);
			}
			// Amounts are held in fen and shown converted to yuan with the 元 suffix. surplus and
			// totalConsumption must be non-null here, and intValue narrows them before conversion.
			surplusTxt.setText(CalculateUtil.fenConvertYuan(member.getSurplus().intValue()) + "元");
			pointTxt.setText(member.getPoints() + "");
			totalConsumptionTxt.setText(CalculateUtil.fenConvertYuan(member.getTotalConsumption().intValue()) + "元");

			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					HRDataType hrDataType = new HRDataType();
					Member backupMember = new Member();
					// Spring's copyProperties is a shallow copy, so the backup shares the member's
					// phone and image lists rather than copying them.
					BeanUtils.copyProperties(member, backupMember);
					// A false return means no field has been written yet, so no restore is needed
					// here.
					if (!fillMember(member)) {
						return;
					}
					// 密码为空时保留原密码
					String pwdStr = new String(inputPassword.getPassword());
					if (!pwdStr.equals("")) {
						if (!confirmPassword(pwdStr)) {
							// fillMember has already written the form into member, so the backup
							// is copied back to undo that before giving up.
							BeanUtils.copyProperties(backupMember, member);
							return;
						}
						member.setPassword(Check.getMemberPwdMD5(member.getName(), pwdStr));
					}
					member.setSync("N");
					// 电话换成新对象，备份中的旧电话保持不变，服务器据此判断电话是否重复
					List<Phone> phones = new ArrayList<Phone>();
					Phone phone = new Phone();
					// Copying the old phone keeps its other properties, such as its SN, and only
					// the name is replaced.
					if (backupMember.getPhones() != null && backupMember.getPhones().size() > 0) {
						BeanUtils.copyProperties(backupMember.getPhones().get(0), phone);
					} else {
						phone.setPhoneSN(1);
					}
					phone.setName(inputPhone.getText());
					phones.add(phone);
					member.setPhones(phones);

					// handleImg receives both the edited member and the backup, and runs only
					// after the fields and phone are final.
					handleImg(hrDataType, member, backupMember, FieldConstant.IMAGE_TYPE_MEMBER, null);
					hrDataType.setBackupMember(backupMember);
					hrDataType.setMember(member);
					dataLoader.handleMember("updateMember", ACTION_MODIFY, hrDataType, MemberDialog.this, getRpb());
				}
			});

			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the member as it was loaded, without reading or validating the
					// form.
					dataLoader.handleData("deleteMember", ACTION_DELETE, member, MemberDialog.this, getRpb());
				}
			});
		}
	}

	/**
	 * 校验并写入表单的公共字段（密码、电话、图片除外）；有缺项时提示并返回 false，会员不变
	 */
	private boolean fillMember(Member member) {
		// Checks run in this order and only the first failure is shown. Index -1 means the combo
		// holds no level, for example before the loader callback has filled it.
		int memberLevel_selectedIndex = memberLevelCombo.getSelectedIndex();
		if (memberLevel_selectedIndex == -1) {
			Toast.makeText("暂无会员等级", 1000).showToast();
		} else if (getInputSn().getText().equals("")) {
			Toast.makeText("请输入序号！", 1000).showToast();
		} else if (inputMemberName.getText().equals("")) {
			Toast.makeText("请输入会员姓名！", 1000).showToast();
		} else if (inputMemberName.getText().equals("未指定")) {
			Toast.makeText("请用其他会员名", 1000).showToast();
		} else if (inputMemberNumber.getText().equals("")) {
			Toast.makeText("请输入会员号！", 1000).showToast();
		} else {
			// Reached only when all checks pass. The serial text must parse as an int, since only
			// emptiness is checked above.
			member.setMemberSN(Integer.parseInt(getInputSn().getText()));
			member.setName(inputMemberName.getText());
			member.setPinyin(getPinyin(inputMemberName.getText()));
			member.setMemberNumber(inputMemberNumber.getText());
			// The ID and the MemberLevel object are both taken from the same list entry.
			member.setMemberLevelID(memberLevelItems.get(memberLevel_selectedIndex).getMemberLevelID());
			member.setMemberLevel(memberLevelItems.get(memberLevel_selectedIndex));
			member.setIdentification(inputIdentification.getText());
			member.setDetail(getTextArea().getText());
			member.setStatus(statusOption.getSelectedIndex() == 1 ? FieldConstant.MEMBER_STATUS_DISABLE
					: FieldConstant.MEMBER_STATUS_ENABLE);
			member.setGender(genderOption.getSelectedIndex() == 1 ? FieldConstant.GENDER_FEMALE
					: FieldConstant.GENDER_MALE);
			return true;
		}
		return false;
	}

	/**
	 * Called only with a non-empty password. An empty confirmation and a mismatch each get their
	 * own toast, and the comparison is exact, so a trailing space counts.
	 */
	private boolean confirmPassword(String pwdStr) {
		String conPwdStr = new String(inputConfirmPassword.getPassword());
		if (conPwdStr.equals("")) {
			Toast.makeText("请输入密码确认！", 1000).showToast();
			return false;
		}
		if (!conPwdStr.equals(pwdStr)) {
			Toast.makeText("两次密码输入不一致！", 1000).showToast();
			return false;
		}
		return true;
	}

	/**
	 * Needed before exec in modify mode. The dialog keeps this reference, and its alter listener
	 * changes the object directly.
	 */
	public void setMember(Member member) {
		this.member = member;
	}
}
