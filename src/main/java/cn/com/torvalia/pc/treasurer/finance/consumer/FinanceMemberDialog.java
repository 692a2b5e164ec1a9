/*
 * Read-only dialog that shows one member's name, number, level, gender and detail text. The
 * constructor builds the label and value rows once through init. The caller then passes in a
 * Member with setMember and calls exec, which copies that member's fields into the value labels
 * and the text area. Widgets come from WidgetFactory by style key and widget type, so each cast
 * must match the type that key produces.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;

import javax.swing.JDialog;

public class FinanceMemberDialog extends CustomDialog {

	private FinanceDataLoader dataLoader = null;

	private NPanel namePanel = null;
	private NPanel numPanel = null;
	private NPanel levelPanel = null;
	private NPanel detailPanel = null;
	private NPanel genderPanel = null;

	private NLabel nameLabel = null;
	private NLabel numLabel = null;
	private NLabel levelLabel = null;
	private NLabel detailLabel = null;
	private NLabel genderLabel = null;

	/**
	 * Value labels paired with the caption labels above; all four share one style key and differ
	 * only in which row panel they are added to.
	 */
	private NLabel nameTxt = null;
	private NLabel numTxt = null;
	private NLabel levelTxt = null;
	private NLabel genderTxt = null;

	private NScrollPane detailTxtPanel = null;
	private NTextArea detailTxt = null;
	
	/**
	 * Member to display; it is null until setMember is called, and exec shows nothing while it
	 * stays null.
	 */
	private Member member = null;
	


	/**
	 * init runs here, so every widget field is non-null once construction returns.
	 */
	public FinanceMemberDialog(FinanceDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	public void init() {
		namePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		numPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		levelPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		genderPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		nameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberNameLabel", "nLabel");
		numLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberNumLabel", "nLabel");
		levelLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberLevelLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberDetailLabel", "nLabel");
		genderLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberGenderLabel", "nLabel");
		
		nameTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		numTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		levelTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		genderTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		
	  
		namePanel.add(nameLabel);
		namePanel.add(nameTxt);
		
		numPanel.add(numLabel);
		numPanel.add(numTxt);
		
		levelPanel.add(levelLabel);
		levelPanel.add(levelTxt);
		
		genderPanel.add(genderLabel);
		genderPanel.add(genderTxt);

		// Detail is a scrollable text area rather than a label, so long detail text scrolls inside
		// its row; editing is turned off so it only displays.
		detailTxtPanel = getTextAreaPanel();
		detailTxt = getTextArea();
		detailTxt.getRawWidget().setEditable(false);
		
		detailPanel.add(detailLabel);
		detailPanel.add(detailTxtPanel);

		// Rows appear on screen in the order of these adds: name, number, level, gender, detail.
		getOuterMostPanel().add(namePanel);
		getOuterMostPanel().add(numPanel);
		getOuterMostPanel().add(levelPanel);
		getOuterMostPanel().add(genderPanel);
		getOuterMostPanel().add(detailPanel);

	}

	@Override
	public void exec() {
		
		// Each field is written only when it is non-null, so a null field keeps whatever text the
		// widget already had, such as a value from a member shown earlier in this dialog.
		if (member!= null) {
			if (member.getName() != null) {
				nameTxt.setText(member.getName());
			}
			if (member.getMemberNumber() != null) {
				numTxt.setText(member.getMemberNumber());
			}
			if (member.getGender() != null) {
				genderTxt.setText(member.getGender());
			}
			if (member.getDetail() != null) {
				detailTxt.setText(member.getDetail());
			}
			// Level is a nested object, so its name is shown rather than the object itself.
			if (member.getMemberLevel() != null) {
				levelTxt.setText(member.getMemberLevel().getName());
			}
		}
		


	}

	public Member getMember() {
		return member;
	}

	/**
	 * Must be called before exec; changing it afterwards does not refresh the widgets until exec
	 * runs again.
	 */
	public void setMember(Member member) {
		this.member = member;
	}

	
}
