/*
 * Edits the smart-recovery settings: an on/off switch, a choice of what to do with records that
 * cannot be recovered, and a points conversion value that is typed in yuan but kept in fen. The
 * caller fills the three string fields through the setters and then calls exec, which loads them
 * into the widgets and wires the confirm button. On confirm, a FinanceDataType is built from the
 * widgets and sent as "updateSmartSetting" through the FinanceDataLoader. The option row is shown
 * only while the switch is on.
 */
package cn.com.torvalia.pc.treasurer.finance.payRecord;

import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class RecoverPayRecordSetDialog extends CustomDialog{
	private NPanel smartPanel = null;
	private NPanel optionPanel = null;
	private NPanel ratioPanel = null;
	private NLabel smartLabel = null;
	private NLabel optionLabel = null;
	private NLabel ratioLabel = null;
	private NLabel yuanLabel = null;
	private OnOffButton smartOnOff = null;
	private NList option = null;
	private NTextField inputRatio = null;
	private FinanceDataLoader dataLoader = null;
	
	/**
	 * Expected to be "on" or "off"; any other value leaves the switch in the state createOnOffBtn
	 * gave it.
	 */
	private String smartRecover = null;
	/**
	 * "delete" maps to list index 0 and "invalid" maps to index 1, so the list order in init must
	 * stay in step with this mapping.
	 */
	private String ifCannotRecover = null;
	/**
	 * A whole number of fen held as a string; exec passes it to Integer.parseInt, so a non-integer
	 * value throws there.
	 */
	private String pointConvertFen = null;
	
	public RecoverPayRecordSetDialog(FinanceDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init(){
		
		smartPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		optionPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		ratioPanel =(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		smartLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_smartLabel", "nLabel");
		optionLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_optionLabel", "nLabel");
		ratioLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_ratioLabel", "nLabel");
		yuanLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		smartOnOff = createOnOffBtn();
		inputRatio =(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputRatio.setDocument(new DecimalOnlyDocument());
		
		option = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		// Index 0 defaults to selected, so if no setting is loaded the option falls back to
		// "delete".
		option.setListData(new String[]{"未处理","已作废"});
		option.setSelectedIndex(0);
		OptionListRenderer shapeRender = new OptionListRenderer();
		option.setCellRenderer(shapeRender);
		option.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		option.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		option.setVisibleRowCount(1);
		
		smartPanel.add(smartLabel);
		// The switch is added to the panel's raw Swing widget instead of going through NPanel.add
		// like the labels.
		smartPanel.getRawWidget().add(smartOnOff);
		
		optionPanel.add(optionLabel);
		optionPanel.add(option);
		
		ratioPanel.add(ratioLabel);
		ratioPanel.add(inputRatio);
		ratioPanel.add(yuanLabel);
		
		// Freezes the row's preferred size while both children are visible, so the row keeps its
		// size when setOptionVisible hides them.
		optionPanel.setPreferredSize(optionPanel.getPreferredSize());
		
		getOuterMostPanel().add(smartPanel);
		getOuterMostPanel().add(ratioPanel);
		getOuterMostPanel().add(optionPanel);
		
	}
	
	public void exec(){
		if (smartRecover != null ){
			if (smartRecover.equals("on")){
				smartOnOff.setSelected(true);
			}else if (smartRecover.equals("off")){
				smartOnOff.setSelected(false);
			}
		}
		setOptionVisible(smartOnOff.isSelected());
		if (ifCannotRecover != null){
			if (ifCannotRecover.equals("delete")){
				option.setSelectedIndex(0);
			}else if (ifCannotRecover.equals("invalid")){
				option.setSelectedIndex(1);
			}
		}
		if (pointConvertFen != null){
			// For example, a stored "150" is converted by fenConvertYuan and the resulting float
			// is written into the field.
			float value = CalculateUtil.fenConvertYuan(Integer.parseInt(pointConvertFen));
			inputRatio.setText(""+value);
		}
		
		
		addConfirmBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				FinanceDataType dataType = new FinanceDataType();
				boolean flag = smartOnOff.isSelected();
				// The unrecoverable choice is only sent when the switch is on; with it off, that
				// value stays unset on the request.
				if (flag){
					dataType.setSmartRecover("on");
					int selectIndex = option.getSelectedIndex();
					if(selectIndex ==0){
						dataType.setIfCannotRecover("delete");
					}else if(selectIndex ==1){
						dataType.setIfCannotRecover("invalid");
					}
				}else {
					dataType.setSmartRecover("off");
				}
				// An empty ratio stops the save before Float.parseFloat can fail on the empty
				// text.
				if (inputRatio.getText().equals("")){//不能为空，提示
					txtInputPrompt("兑换值");
					return;
				}
				// Converts the yuan value back to fen, so it round-trips with the conversion in
				// exec.
				Integer radio = CalculateUtil.yuanConvertFen(Float.parseFloat(inputRatio.getText()));
				dataType.setPointConvertFen(radio.toString());
				dataLoader.updateSmartSetting("updateSmartSetting",ACTION_MODIFY,dataType,RecoverPayRecordSetDialog.this,getRpb());
			}
		});
		
		smartOnOff.addMouseListener(new MouseAdapter() {
			// Uses mouseReleased so the row visibility follows the switch state read after the
			// click.
			public void mouseReleased(MouseEvent e) {
				boolean flag = smartOnOff.isSelected();
				setOptionVisible(flag);
			}
		});
		getBtnPanel().add(getConfirmBtn());
	}
	

	public String getSmartRecover() {
		return smartRecover;
	}

	public void setSmartRecover(String smartRecover) {
		this.smartRecover = smartRecover;
	}

	public String getIfCannotRecover() {
		return ifCannotRecover;
	}

	public void setIfCannotRecover(String ifCannotRecover) {
		this.ifCannotRecover = ifCannotRecover;
	}

	public String getPointConvertFen() {
		return pointConvertFen;
	}

	public void setPointConvertFen(String pointConvertFen) {
		this.pointConvertFen = pointConvertFen;
	}

	/**
	 * Hides only the option caption and list, so the switch row stays visible.
	 */
	private void setOptionVisible(boolean flag){
		optionLabel.setVisible(flag);
		option.setVisible(flag);
	}

}
