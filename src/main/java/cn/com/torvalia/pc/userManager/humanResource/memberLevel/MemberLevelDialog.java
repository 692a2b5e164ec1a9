/*
 * Shows a form for one member level and sends it to the shared HRDataLoader as an add, update or
 * delete request. The constructor builds the layout through init. exec then picks the mode from
 * getUse(): add mode marks required labels, shows a default image and wires the add button, while
 * modify/delete mode fills the fields from the held MemberLevel and wires the alter and delete
 * buttons. Both save paths check the same four fields in the same order, build the level from the
 * inputs and hand it to handleMemberLevel along with the dialog and getRpb().
 */
package cn.com.torvalia.pc.userManager.humanResource.memberLevel;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class MemberLevelDialog extends CustomDialog
{
	private NPanel memberLevelNamePanel = null;
	private NPanel pointMultiplePanel = null;
	private NPanel minConsumptionPanel = null;
	private NPanel autoUpgradePanel = null;
	private NPanel detailPanel = null;

	private NLabel memberLevelNameLabel = null;
	private NLabel pointMultipleLabel = null;
	private NLabel minConsumptionLabel = null;
	private NLabel autoUpgradeLabel = null;
	private NLabel detailLabel = null;
	private NLabel unitLabel = null;

	private NTextField inputMemberLevelName = null;
	private NTextField inputPointMultiple = null;
	private NTextField inputMinConsumption = null;

	private OnOffButton autoUpgradeOnOff = null;

	/**
	 * Shared with the list that opened the dialog; every request from this form goes through it.
	 */
	private HRDataLoader dataLoader = null;
	/**
	 * Null in add mode. In modify/delete mode it is the level clicked in the list, and it is read
	 * and changed in place.
	 */
	private MemberLevel memberLevel = null;
	
	/**
	 * Called only from the constructor, so every widget field is non-null by the time exec runs;
	 * no mode-specific buttons are added here.
	 */
	private void init()
	{
		memberLevelNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pointMultiplePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		minConsumptionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		autoUpgradePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		memberLevelNameLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		pointMultipleLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_pointMultipleLabel", "nLabel");
		minConsumptionLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_minConsumptionLabel", "nLabel");
		autoUpgradeLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_autoUpgradeLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget("humanResource_settingDialog_detailLabel", "nLabel");
		
		unitLabel = (NLabel) WidgetFactory.getNormalWidget("common_label", "nLabel");
		unitLabel.setText("元");

		// The minimum-consumption label is sized to fit its text first. That size is then copied
		// to the serial, name, multiplier, auto-upgrade and detail labels, so every input starts
		// at the same x position.
		SwingHelper.adaptTextlWidth(minConsumptionLabel.getRawWidget());
		int baseWidth = minConsumptionLabel.getPreferredSize().width;
		int baseHeight = minConsumptionLabel.getPreferredSize().height;
		
		
		getSnLabel().setPreferredSize(new Dimension(baseWidth, baseHeight));
		memberLevelNameLabel.setPreferredSize(new Dimension(baseWidth, baseHeight));
		pointMultipleLabel.setPreferredSize(new Dimension(baseWidth, baseHeight));
		autoUpgradeLabel.setPreferredSize(new Dimension(baseWidth, baseHeight));
		detailLabel.setPreferredSize(new Dimension(baseWidth, baseHeight));

		inputMemberLevelName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");

		inputPointMultiple = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Both numeric fields use a DecimalOnlyDocument in place of the default document, since
		// their text is later passed to Float.parseFloat.
		inputPointMultiple.setDocument(new DecimalOnlyDocument());

		inputMinConsumption = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMinConsumption.setDocument(new DecimalOnlyDocument());

		autoUpgradeOnOff = createOnOffBtn();

		memberLevelNamePanel.add(memberLevelNameLabel);
		memberLevelNamePanel.add(inputMemberLevelName);


		pointMultiplePanel.add(pointMultipleLabel);
		pointMultiplePanel.add(inputPointMultiple);


		minConsumptionPanel.add(minConsumptionLabel);
		minConsumptionPanel.add(inputMinConsumption);
		minConsumptionPanel.add(unitLabel);


		autoUpgradePanel.add(autoUpgradeLabel);
		autoUpgradePanel.getRawWidget().add(autoUpgradeOnOff);

		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		// The left panel is made visible, with the select button enabled for Directory.MEMBERLEVEL
		// and the image added below it.
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.MEMBERLEVEL);
		getLeftPanel().getRawWidget().add(getLeftImg());

		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(memberLevelNamePanel);
		getOuterMostPanel().add(pointMultiplePanel);
		getOuterMostPanel().add(minConsumptionPanel);
		getOuterMostPanel().add(autoUpgradePanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec()
	{
		// Set in both modes, so leaving through the return button always runs deleteInvalidImg.
		setOnReturnListener(new TopButton.OnReturnListener()
		{
			@Override
			public void onReturn()
			{
				deleteInvalidImg();
			}
		});

		// Any use value other than the two handled here leaves the dialog with no action buttons
		// or listeners.
		if (getUse() == USE_ADD)
		{
			mustFillIn(getSnLabel());
			mustFillIn(memberLevelNameLabel);
			mustFillIn(pointMultipleLabel);

			loadDefaultImg("NOIMG_128");
			getBtnPanel().add(getAddBtn());

			addAddBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Fields are checked in the order serial, name, multiplier, minimum. Only the
					// first empty one is prompted, and nothing is sent until all four have text.
					if (getInputSn().getText().equals(""))
					{
						txtInputPrompt("序号");
					}
					else if (inputMemberLevelName.getText().equals(""))
					{
						txtInputPrompt("名称");
					}
					else if (inputPointMultiple.getText().equals(""))
					{
						txtInputPrompt("积分倍数");
					}
					else if (inputMinConsumption.getText().equals(""))
					{
						txtInputPrompt("最低消费金额");
					}
					else
					{
						MemberLevel memberLevel = new MemberLevel();

						memberLevel.setMemberLevelSN(Integer.parseInt(getInputSn().getText()));
						memberLevel.setName(inputMemberLevelName.getText());
						memberLevel.setPointMultiple(Float.parseFloat(inputPointMultiple.getText()));
						// The amount typed beside the 元 label passes through yuanConvertFen before
						// it is stored, and modify mode displays the stored value through
						// fenConvertYuan, so the two conversions must stay paired.
						int moneyNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputMinConsumption.getText()));
						memberLevel.setMinConsumption(moneyNum);

						// The switch maps to one of the two FieldConstant auto-upgrade values, so
						// a saved level never has an unset auto-upgrade.
						boolean isSelected = autoUpgradeOnOff.isSelected();
						if (isSelected)
						{
							memberLevel.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_ON);
						}
						else
						{
							memberLevel.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
						}

						memberLevel.setDetail(getTextArea().getText());

						// handleDefaultImg runs before the image directory and file name are read.
						// The new level always carries exactly one Image, of member-level type and
						// size M, built from them.
						handleDefaultImg(Directory.MEMBERLEVEL);
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_MEMBERLEVEL);
						image.setSize("M");
						images.add(image);
						memberLevel.setImages(images);

						HRDataType dataType = new HRDataType();
						dataType.setMemberLevel(memberLevel);
						dataLoader.handleMemberLevel("addMemberLevel", ACTION_ADD, dataType, MemberLevelDialog.this, getRpb());
					}
				}
			});
		}
		else if (getUse() == USE_MODIFY_DELETE)
		{
			// The name cannot be edited in this mode, but the save check still requires it to be
			// non-empty.
			readOnly(inputMemberLevelName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			// Each field is filled only when the stored value is non-null, so a missing value
			// leaves its input empty and the switch at its initial state.
			List<Image> images = memberLevel.getImages();
			loadOwnImg(images);
			if (memberLevel.getMemberLevelSN() != null)
			{
				getInputSn().setText(memberLevel.getMemberLevelSN() + "");
			}
			if (memberLevel.getName() != null)
			{
				inputMemberLevelName.setText(memberLevel.getName());
			}
			if (memberLevel.getPointMultiple() != null)
			{
				inputPointMultiple.setText(memberLevel.getPointMultiple().toString());
			}
			if (memberLevel.getMinConsumption() != null)
			{
				inputMinConsumption.setText(CalculateUtil.fenConvertYuan(memberLevel.getMinConsumption().intValue()) + "");
			}
			if (memberLevel.getAutoUpgrade() != null)
			{
				if (memberLevel.getAutoUpgrade() == FieldConstant.MEMBERLEVEL_AUTOUPGRADE_ON)
				{
					autoUpgradeOnOff.setSelected(true);
				}
				else if (memberLevel.getAutoUpgrade() == FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF)
				{
					autoUpgradeOnOff.setSelected(false);
				}
			}
			if (memberLevel.getDetail() != null)
			{
				getTextArea().setText(memberLevel.getDetail());
			}

			addAlterBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if (getInputSn().getText().equals(""))
					{
						txtInputPrompt("序号");
					}
					else if (inputMemberLevelName.getText().equals(""))
					{
						txtInputPrompt("名称");
					}
					else if (inputPointMultiple.getText().equals(""))
					{
						txtInputPrompt("积分倍数");
					}
					else if (inputMinConsumption.getText().equals(""))
					{
						txtInputPrompt("最低消费金额");
					}
					else
					{
						HRDataType dataType = new HRDataType();
						
						// The copy is taken before the setters below run, so it keeps the values
						// as loaded. Spring's copyProperties copies references, so the images list
						// is shared with memberLevel.
						MemberLevel backupMemberLevel = new MemberLevel();
						BeanUtils.copyProperties(memberLevel, backupMemberLevel);
						dataType.setBackupMemberLevel(backupMemberLevel);

						// These setters change the very object held in the list's page cache, not
						// a copy of it.
						memberLevel.setMemberLevelSN(Integer.parseInt(getInputSn().getText()));
						memberLevel.setName(inputMemberLevelName.getText());
						memberLevel.setPointMultiple(Float.parseFloat(inputPointMultiple.getText()));
						int moneyNum = CalculateUtil.yuanConvertFen(Float.parseFloat(inputMinConsumption.getText()));
						memberLevel.setMinConsumption(moneyNum);

						boolean isSelected = autoUpgradeOnOff.isSelected();
						if (isSelected)
						{
							memberLevel.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_ON);
						}
						else
						{
							memberLevel.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
						}

						memberLevel.setDetail(getTextArea().getText());

						// handleImg receives the edited level, the backup and the member-level
						// image type, and it runs before the level is put into dataType.
						handleImg(dataType, memberLevel, backupMemberLevel, FieldConstant.IMAGE_TYPE_MEMBERLEVEL, null);
						
						dataType.setMemberLevel(memberLevel);
						dataLoader.handleMemberLevel("updateMemberLevel", ACTION_MODIFY, dataType, MemberLevelDialog.this, getRpb());
					}
				}
			});
			
			addDeleteBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Delete sends memberLevel as held, without validation and without reading the
					// form, so unsaved edits are not part of the request.
					HRDataType dataType = new HRDataType();
					dataType.setMemberLevel(memberLevel);
					dataLoader.handleMemberLevel("deleteMemberLevel", ACTION_DELETE, dataType, MemberLevelDialog.this, getRpb());
				}
			});
		}
	}

	public MemberLevelDialog(HRDataLoader dataLoader, JDialog parent)
	{
		// init runs in the constructor, so the layout exists before setUse or setMemberLevel are
		// called.
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	public MemberLevel getMemberLevel()
	{
		return memberLevel;
	}

	/**
	 * Must be called before exec in modify/delete mode, because that branch dereferences this
	 * value without a null check.
	 */
	public void setMemberLevel(MemberLevel memberLevel)
	{
		this.memberLevel = memberLevel;
	}
}
