/*
 * Shows one daily material record in a two-tab dialog and lets the user approve or reject it while
 * it is still unchecked. The constructor builds every widget through init, but nothing is filled
 * until exec, which reads the record passed to setDay2dayMaterial, so that setter must be called
 * first. exec chooses the layout from the check flag, fills the labels and registers the confirm
 * listener. On confirm the listener writes the result, checker, remark and a sync flag onto the
 * same record object and hands it to FinanceDataLoader together with the dialog and its progress
 * bar.
 */
package cn.com.torvalia.pc.treasurer.finance.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class Day2dayMaterialDialog extends CustomDialog{

	/**
	 * Tab pages: the info page holds the record details, the check page holds status, check time,
	 * checker and remark.
	 */
	private NPanel infoTabContent = null;
	private NPanel checkTabContent = null;
	
	private NPanel timePanel = null;
	private NPanel checkTimePanel = null;
	private NPanel supplierPanel = null;
	private NPanel materialPanel = null;
	private NPanel numberPanel = null;
	private NPanel optionPanel = null;
	private NPanel costPanel = null;
	private NPanel creatorPanel = null;
	private NPanel statusPanel = null;
	private NPanel checkerPanel = null;
	private NPanel commentPanel = null;
	private NPanel remarkPanel = null;
	
	private NLabel timeLabel = null;
	private NLabel checkTimeLabel = null;
	private NLabel showTime = null;
	private NLabel checkTimeTxt = null;
	private NLabel supplierLabel = null;
	private NLabel materialLabel = null;
	private NLabel numberLabel = null;
	private NLabel operationTypeLabel = null;
	private NLabel costLabel = null;
	private NLabel creatorLabel = null;
	private NLabel creatorTxt = null;
	private NLabel statusLabel = null;
	private NLabel checkerLabel = null;
	private NLabel commentLabel = null;
	private NLabel remarkLabel = null;
	private NLabel operationTypeTxt = null;
	private NLabel numberTxt = null;
	private NLabel costTxt = null;
	private NLabel checkerTxt = null;
	private NLabel materialTxt = null;
	private NLabel supplierTxt = null;
	
	private NScrollPane commentTxtPanel = null;
	private NTextArea commentTxt = null;
	
	private NScrollPane remarkTxtPanel = null;
	private NTextArea remarkTxt = null;
	
	/**
	 * Two entries, where index 0 means pass and index 1 means fail; the confirm listener reads the
	 * selected index.
	 */
	private NList optionList = null;
	
	/**
	 * Used only by the confirm listener to send the update request.
	 */
	private FinanceDataLoader dataLoader = null;
	/**
	 * Set through setDay2dayMaterial; exec dereferences it, so it must be set before exec runs.
	 */
	private Day2dayMaterial day2dayMaterial = null;
	
	/**
	 * enableTab is called before init, which fills tab slots 0 and 1 of getTabPanel().
	 */
	public Day2dayMaterialDialog(FinanceDataLoader dataLoader,JDialog parent)
	{
		super(parent);
		this.dataLoader = dataLoader;
		enableTab();
		init();
	}
	
	private void init()
	{
		// Two separate getTabContent results become the two pages.
		infoTabContent = getTabContent();
		checkTabContent = getTabContent();
		// Every row is a panel of the same "settingDialog_nPanel" style that receives a caption
		// label followed by a value widget.
		timePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		checkTimePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		supplierPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		materialPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		optionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		costPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		creatorPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		checkerPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		commentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		remarkPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		timeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_createTimeLabel", "nLabel");
		checkTimeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_checkTimeLabel", "nLabel");
		checkTimeTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		supplierLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_supplierLabel", "nLabel");
		materialLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_materialLabel", "nLabel");
		numberLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_numberLabel", "nLabel");
		costLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_costLabel", "nLabel");
		creatorLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_creatorLabel", "nLabel");
		creatorTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_statusLabel", "nLabel");
		operationTypeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_operationTypeLabel", "nLabel");
		checkerLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_checkerLabel", "nLabel");
		commentLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_commentLabel", "nLabel");
		remarkLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_remarkLabel", "nLabel");
		
		// Value labels share the "finance_settingDialog_txt" style, except showTime, which uses
		// "common_label".
		showTime = (NLabel) WidgetFactory.getNormalWidget("common_label", "nLabel");
		materialTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		supplierTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		numberTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		operationTypeTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
	    costTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		checkerTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		
		// The comment area is read-only from the start; the remark area from getTextArea stays
		// editable until exec finds the record already checked.
		commentTxt = (NTextArea) WidgetFactory.getNormalWidget("settingDialog_nTextArea", "nTextArea");
		commentTxt.getRawWidget().setEditable(false);
		commentTxtPanel = (NScrollPane) WidgetFactory.getNormalWidget("settingDialog_nScrollPane", "nScrollPane");
		commentTxtPanel.setViewportView(commentTxt);
		remarkTxtPanel = getTextAreaPanel();
		remarkTxt = getTextArea();
		
		optionList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		// Pre-selecting index 0 means confirming without touching the list records a pass.
		optionList.setListData(new String[]{"通过","不通过"});
		optionList.setSelectedIndex(0);
		OptionListRenderer render = new OptionListRenderer();
		optionList.setCellRenderer(render);
		// Horizontal wrap with one visible row puts both options side by side, and single
		// selection keeps exactly one choice.
		optionList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionList.setVisibleRowCount(1);
		
		timePanel.add(timeLabel);
		timePanel.add(showTime);
		materialPanel.add(materialLabel);
		materialPanel.add(materialTxt);
		supplierPanel.add(supplierLabel);
		supplierPanel.add(supplierTxt);
		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		optionPanel.add(operationTypeLabel);
		optionPanel.add(operationTypeTxt);
		costPanel.add(costLabel);
		costPanel.add(costTxt);
		creatorPanel.add(creatorLabel);
		creatorPanel.add(creatorTxt);
		commentPanel.add(commentLabel);
		commentPanel.add(commentTxtPanel);
		statusPanel.add(statusLabel);
		statusPanel.add(optionList);
		checkTimePanel.add(checkTimeLabel);
		checkTimePanel.add(checkTimeTxt);
		checkerPanel.add(checkerLabel);
		checkerPanel.add(checkerTxt);
		remarkPanel.add(remarkLabel);
		remarkPanel.add(remarkTxtPanel);
		
		infoTabContent.add(timePanel);
		infoTabContent.add(supplierPanel);
		infoTabContent.add(materialPanel);
		infoTabContent.add(numberPanel);
		infoTabContent.add(costPanel);
		infoTabContent.add(creatorPanel);
		infoTabContent.add(commentPanel);
		
		checkTabContent.add(statusPanel);
		checkTabContent.add(checkTimePanel);
		checkTabContent.add(checkerPanel);
		checkTabContent.add(remarkPanel);
		
		// The order of names must match the setContentAt indices below: 0 is the info page, 1 the
		// check page.
		List<String> tabNames = new ArrayList<>();
		tabNames.add("信息");
		tabNames.add("审核");
		getTabPanel().setTabListData(tabNames.toArray());
		getTabPanel().setContentAt(0, infoTabContent);
		getTabPanel().setContentAt(1, checkTabContent);
		getTabPanel().setSelectedIndex(0);
	}

	@Override
	public void exec() {
		// Reduction records hide the supplier row.
		if(day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION)
		{
			supplierPanel.setVisible(false);
		}
		// An unchecked flag adds the confirm button so the user can submit; any other non-null
		// flag hides the whole button panel, locks the remark and replaces the option list with a
		// fixed status label. A null flag does neither, so no confirm button is added and the list
		// stays.
		Integer checkFlag = day2dayMaterial.getCheckFlag();
		if(checkFlag!=null)
		{
			if(checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK)
			{
				getBtnPanel().add(getConfirmBtn());
			}else
			{
				getBtnPanel().setVisible(false);
				remarkTxt.getRawWidget().setEditable(false);
				NLabel checkStatusTxt = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
				// removeAll and re-adding statusLabel swap the option list for the text label
				// while keeping the caption first.
				statusPanel.removeAll();
				statusPanel.add(statusLabel);
				statusPanel.add(checkStatusTxt);
				if(checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK)
				{
					checkStatusTxt.setText("通过");
				}else if(checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO)
				{
					checkStatusTxt.setText("不通过");
				}
			}
		}
		if(day2dayMaterial.getTime()!=null)
		{
			showTime.setText(DateUtil.format(day2dayMaterial.getTime()));
		}
		if(day2dayMaterial.getMaterialName()!=null)
		{
			materialTxt.setText(day2dayMaterial.getMaterialName());
		}
		if(day2dayMaterial.getSupplier()!=null)
		{
			supplierTxt.setText(day2dayMaterial.getSupplier());
		}
		// Number and unit are each optional here, so unlike the list row a unit can show without a
		// number; 3.5 with "kg" gives "3.5kg".
		StringBuilder numBuilder = new StringBuilder();
		if(day2dayMaterial.getNumber()!=null)
		{
			numBuilder.append(day2dayMaterial.getNumber());
		}
		if(day2dayMaterial.getMaterialUnit()!=null)
		{
			numBuilder.append(day2dayMaterial.getMaterialUnit());
		}
		numberTxt.setText(numBuilder.toString());
		// Type values other than addition or reduction leave the label empty.
		if(day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION)
		{
			operationTypeTxt.setText("增库存");
		}else if(day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION)
		{
			operationTypeTxt.setText("减库存");
		}
		// A cost of 12.5 shows as "12.5元"; a null cost leaves the label empty.
		StringBuilder costBuilder = new StringBuilder();
		if(day2dayMaterial.getCost()!=null)
		{
			costBuilder.append(day2dayMaterial.getCost()+"元");
		}
		costTxt.setText(costBuilder.toString());

		if(day2dayMaterial.getCreator()!=null)
		{
			creatorTxt.setText(day2dayMaterial.getCreator());
		}
		if(day2dayMaterial.getComment()!=null)
		{
			commentTxt.setText(day2dayMaterial.getComment());
		}
		if(day2dayMaterial.getCheckTime()!=null)
		{
			checkTimeTxt.setText(DateUtil.format(day2dayMaterial.getCheckTime()));
		}
		if(day2dayMaterial.getChecker()!=null)
		{
			checkerTxt.setText(day2dayMaterial.getChecker());
		}
		if(day2dayMaterial.getRemark()!=null)
		{
			remarkTxt.setText(day2dayMaterial.getRemark());
		}
		// The listener is registered whatever the flag; the confirm button itself is only added to
		// the button panel for unchecked records.
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// A visible progress bar means a request is in flight, so the click only prints a
				// message and returns, which keeps one record from being sent twice.
				if(getRpb().isVisible())
				{
					System.out.println("正在请求server中");
					return;
				}
				// Any other index, such as -1 when nothing is selected, leaves the existing check
				// flag unchanged, and the record is still sent.
				if(optionList.getSelectedIndex() == 0)
				{
					day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK);
				}else if(optionList.getSelectedIndex() == 1)
				{
					day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO);
				}
				// These setters change the caller's record object in place before the request is
				// made, so those values stay on it even if the update does not complete.
				day2dayMaterial.setChecker(CurntEmp.getEmployee().getName());
				day2dayMaterial.setRemark(remarkTxt.getText());
				day2dayMaterial.setSync("N");
				// The operation key, ACTION_MODIFY, the record, this dialog and the progress bar
				// are all handed to the loader, which performs the update.
				dataLoader.handleData("updateDay2dayMaterial", ACTION_MODIFY, day2dayMaterial, Day2dayMaterialDialog.this, getRpb());
			}	
		});
	}
	
	/**
	 * Stores the caller's reference; exec and the confirm listener both read and change this same
	 * object.
	 */
	public void setDay2dayMaterial(Day2dayMaterial day2dayMaterial)
	{
		this.day2dayMaterial = day2dayMaterial;
	}
}
