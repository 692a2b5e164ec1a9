/*
 * Edits one printer's order number, name, byname, availability and copies in a dialog. The
 * constructor builds all labelled fields through init(). exec() fills them from the PrintServer
 * given to setPrint(). On the alter button, updatePrint() builds a new PrintServer from the fields
 * and sends it to the SettingDataLoader, along with the pagination set by the list. So setPrint()
 * must be called before exec(), and setDataLoader() and setPagination() before the alter button is
 * clicked.
 */
package cn.com.torvalia.pc.setting.print;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.Pagination;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class PrintDialog extends CustomDialog {
	private static final long serialVersionUID = 1L;
	private SettingDataLoader dataLoader;
	/**
	 * This is the row being edited; the shown code only reads it and never writes to it.
	 */
	private PrintServer print;
	private NPanel namePanel, orderNumberPanel, bynamePanel, statePanel, copiesPanel;
	private NLabel nameLabel, orderNumberLabel, bynameLabel, stateLabel, copiesLabel;
	private NTextField inputName, inputOrderNumber, inputCopies;
    private NList statusOption;
	private NTextField inputByname;
	/**
	 * A new bean is built on each alter click from print and the form fields.
	 */
	private PrintServer printServer;

	public PrintDialog(JDialog parent) {
		super(parent);
		// init() runs from the constructor, so every widget exists before any setter or exec() is
		// called.
		init();
	}

	private void init() {
		namePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		orderNumberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		copiesPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		bynamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		nameLabel = (NLabel) WidgetFactory.getNormalWidget("print_settingDialog_nameLabel", "nLabel");
		orderNumberLabel = (NLabel) WidgetFactory.getNormalWidget("print_settingDialog_orderNumberLabel", "nLabel");
		stateLabel = (NLabel) WidgetFactory.getNormalWidget("print_settingDialog_stateLabel", "nLabel");
		copiesLabel = (NLabel) WidgetFactory.getNormalWidget("print_settingDialog_copiesLabel", "nLabel");
		bynameLabel = (NLabel) WidgetFactory.getNormalWidget("print_settingDialog_bynameLabel", "nLabel");
		inputName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputOrderNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputCopies = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputByname = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
        statusOption = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
        // Index 0 and index 1 correspond to the state strings "0" and "1" that exec() and
        // updatePrint() use.
        statusOption.setListData(new String[] { "可用", "不可用" });
        statusOption.setSelectedIndex(0);
		OptionListRenderer statu_render = new OptionListRenderer();
        statusOption.setCellRenderer(statu_render);
        // HORIZONTAL_WRAP with one visible row places the two options side by side.
        statusOption.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        statusOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        statusOption.setVisibleRowCount(1);
        
		bynamePanel.add(bynameLabel);
		bynamePanel.add(inputByname);
		
		namePanel.add(nameLabel);
		namePanel.add(inputName);

		// The document is set before any text is entered, so exec()'s setText also goes through
		// it.
		inputOrderNumber.setDocument(new NumLimitDocument());
		orderNumberPanel.add(orderNumberLabel);
		orderNumberPanel.add(inputOrderNumber);

		statePanel.add(stateLabel);
		statePanel.add(statusOption);

		copiesPanel.add(copiesLabel);
		copiesPanel.add(inputCopies);

		inputName.setPreferredSize(new Dimension(300, 28));
		readOnly(inputName);
		getOuterMostPanel().add(orderNumberPanel);
		getOuterMostPanel().add(namePanel);
		getOuterMostPanel().add(bynamePanel);
		getOuterMostPanel().add(statePanel);
		getOuterMostPanel().add(copiesPanel);

		getBtnPanel().add(getAlterBtn());
	}

	public void exec() {
		// The name is only displayed here; updatePrint() takes the name from print, not from this
		// field.
		inputName.setText(print.getName());
		inputOrderNumber.setText(print.getOrderNumber() + "");
		inputCopies.setText(print.getCopies() + "");
		inputByname.setText(print.getByname());
		// The state string is parsed straight into the option index, so "1" selects the second
		// option. A non-numeric state throws NumberFormatException.
		statusOption.setSelectedIndex(Integer.parseInt(print.getState()));
		addAlterBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				updatePrint();
			}
		});
	}

	private void updatePrint() {
		// Name and size are copied from the original row rather than from the form.
		printServer = new PrintServer();
		printServer.setName(print.getName());
		printServer.setSize(print.getSize());
		// An empty or all-space order number shows a toast and returns before anything reaches the
		// loader.
		if(inputOrderNumber.getText().trim().equals("")){
			Toast.makeText("序号不能为空!", 1000L).showToast();
			return;
		}
		else{
			log.info(inputOrderNumber.getText());
			printServer.setOrderNumber(inputOrderNumber.getText());
		}
		// With no selection (index -1), neither branch runs and the state stays unset.
		if (statusOption.getSelectedIndex() == 0) {
			printServer.setState("0");
		} else if (statusOption.getSelectedIndex() == 1) {
			printServer.setState("1");
		}
		// Blank copies default to "1"; otherwise the trimmed text is used. The byname below is
		// sent untrimmed.
		if("".equals(inputCopies.getText().trim())){
			printServer.setCopies("1");
		}else{
			printServer.setCopies(inputCopies.getText().trim());
		}
		printServer.setByname(inputByname.getText());
		log.info(printServer);
		// Passes this dialog, the rebuilt bean, getRpb() from the base dialog and the list's
		// pagination to the loader.
		dataLoader.upadtePrint(PrintDialog.this, printServer, getRpb(), pagination);
	}

	private Logger log = LoggerUtil.getLogger(getClass());
	/**
	 * The list sets this before the dialog is shown; it stays null if setPagination() is never
	 * called.
	 */
	private Pagination pagination;

	public SettingDataLoader getDataLoader() {
		return dataLoader;
	}

	public void setDataLoader(SettingDataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public PrintServer getPrint() {
		return print;
	}

	public void setPrint(PrintServer print) {
		this.print = print;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

}
