/*
 * A dialog that either creates a new shift or shows an existing one for editing and deletion,
 * depending on the use set before exec runs. init builds every widget once in the constructor.
 * exec adds the buttons, the field values and the click listeners for the chosen mode. In
 * modify/delete mode exec reads the shift, so setShift must be called first. Each click validates
 * the inputs and wraps the shift in an HRDataType. It then hands that to HRDataLoader together
 * with this dialog and getRpb(), which is where the outcome is handled.
 */
package cn.com.torvalia.pc.userManager.humanResource.shift;

import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.TimePicker;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;

import java.awt.event.MouseAdapter;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

/**
 * 用于添加和查看修改一个排班实体，其中也包含修改和删除的实现，即三个按钮的点击事件的回调函数等；
 */
public class ShiftDialog extends CustomDialog {

	// 细节panel部分
	private NPanel shiftNamePanel = null;
	private NPanel startTimePanel = null;
	private NPanel endTimePanel = null;
	private NPanel detailPanel = null;

	// 细节label部分
	private NLabel shiftNameLabel = null;
	private NLabel startTimeLabel = null;
	private NLabel endTimeLabel = null;
	private NLabel detailLabel = null;

	// 细节field部分
	private NTextField inputShiftName = null;
	
	// 开始和结束时间选择
	private TimePicker startTp = null;
	private TimePicker endTp = null;

	// 自定义数据加载器
	private HRDataLoader dataLoader = null;
	// 自定义排班实体
	private Shift shift = null;

	/**
	 * 创建排班弹窗并初始化其中的控件；
	 * 
	 * @param dataLoader
	 *            用于添加、修改和删除排班数据的数据加载器
	 * @param parent
	 *            父窗口
	 */
	public ShiftDialog(HRDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		// init runs here, so every widget exists before setShift or exec fill them in. It builds
		// on panels inherited from CustomDialog, such as getOuterMostPanel and getSnPanel.
		init();
	}

	/*
	 * 初始化各细节panel、label、输入框和时间选择器，并将它们放入最外部panel中。
	 */
	public void init() {

		// 细节Panel部分
		shiftNamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		startTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		endTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		// 细节label部分
		shiftNameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"humanResource_settingDialog_shiftNameLabel", "nLabel");
		startTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"humanResource_settingDialog_startTimeLabel", "nLabel");
		endTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"humanResource_settingDialog_endTimeLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget(
				"humanResource_settingDialog_detailLabel", "nLabel");

		// 细节field部分
		inputShiftName = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");

		// 开始时间和结束时间部分
		startTp = new TimePicker();
		endTp = new TimePicker();
		
		// 将面板装入面板
		shiftNamePanel.add(shiftNameLabel);
		shiftNamePanel.add(inputShiftName);

		startTimePanel.add(startTimeLabel);
		// Labels and text fields made by the factory are added through NPanel.add, while the
		// TimePicker goes onto the panel's raw widget.
		startTimePanel.getRawWidget().add(startTp);

		endTimePanel.add(endTimeLabel);
		endTimePanel.getRawWidget().add(endTp);

		detailPanel.add(detailLabel);
		// The text area panel comes from the base class; its text is saved as the shift's detail.
		detailPanel.add(getTextAreaPanel());

		// 将所有面板放入最外部Panel中
		getOuterMostPanel().add(getSnPanel());
		// The order of these adds sets the on-screen order: sequence number, name, start time, end
		// time, detail.
		getOuterMostPanel().add(shiftNamePanel);
		getOuterMostPanel().add(startTimePanel);
		getOuterMostPanel().add(endTimePanel);
		getOuterMostPanel().add(detailPanel);
	}

	/*
	 * （main）主执行函数，类似于窗体的run函数
	 */
	@Override
	public void exec() {

		// add部分
		if (getUse() == USE_ADD) {
			// Only these four labels are marked as required, matching the fields the click
			// handlers check; detail may stay empty.
			mustFillIn(getSnLabel());
			mustFillIn(shiftNameLabel);
			mustFillIn(startTimeLabel);
			mustFillIn(endTimeLabel);

			getBtnPanel().add(getAddBtn());

			// add按钮事件，即点击事件的回调函数
			addAddBtnListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// Checks run in field order and stop at the first empty one; the start and end
					// pickers share the same messages. Only emptiness is tested, so non-numeric
					// text is caught as NumberFormatException below and reported, and hour and
					// minute ranges are not checked.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if (inputShiftName.getText().equals("")) {
						Toast.makeText("请输入班次名称！", 1000L).showToast();
					} else if (startTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					} else if (startTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					} else if (endTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					} else if (endTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					} else {

						Shift shift = new Shift();
						try {
						// Parsing runs top to bottom, so the first non-numeric field aborts the
						// handler. The half-filled Shift is then dropped and nothing reaches the
						// loader.
						shift.setShiftSN(Integer.parseInt(getInputSn().getText()));
						shift.setName(inputShiftName.getText());
						shift.setStartHour(Integer.parseInt(startTp.getHourField().getText()));
						shift.setStartMinute(Integer.parseInt(startTp.getMinuteField().getText()));
						shift.setEndHour(Integer.parseInt(endTp.getHourField().getText()));
						shift.setEndMinute(Integer.parseInt(endTp.getMinuteField().getText()));
						shift.setDetail(getTextArea().getText());
						} catch (NumberFormatException ex) {
							Toast.makeText("请输入数字！", 1000L).showToast();
							return;
						}
						// Both add and modify set sync to "N" on the shift before it is sent.
						shift.setSync("N");
						
						HRDataType dataType = new HRDataType();
						dataType.setShift(shift);
						
						// The add request is keyed by "addShift" and ACTION_ADD; its result is
						// handled inside HRDataLoader.
						dataLoader.handleShift("addShift", ACTION_ADD, dataType, ShiftDialog.this, getRpb());
					}
				}
			});

		} else if (getUse() == USE_MODIFY_DELETE) { // view部分

			// The name field is read-only in this mode, so the alter handler writes back the name
			// exactly as it was loaded.
			readOnly(inputShiftName);

			getBtnPanel().add(getAlterBtn());

			// Add mode leaves the right panel untouched; here it is made visible to hold the
			// delete button.
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			// 设置各种字段的内容和值
			if (shift.getShiftSN() != null)
				getInputSn().setText(shift.getShiftSN() + "");
			if (shift.getName() != null)
				inputShiftName.setText(shift.getName());
			// Each field is filled only when its value is non-null, and numbers are written
			// unpadded, so a start minute of 5 shows as "5".
			if (shift.getStartHour() != null)
				startTp.getHourField().setText(shift.getStartHour() + "");
			if (shift.getStartMinute() != null)
				startTp.getMinuteField().setText(shift.getStartMinute() + "");
			
			if (shift.getEndHour() != null)
				endTp.getHourField().setText(shift.getEndHour() + "");
			if (shift.getEndMinute() != null)
				endTp.getMinuteField().setText(shift.getEndMinute() + "");
			if (shift.getDetail() != null)
				getTextArea().setText(shift.getDetail());

			// alter按钮事件，即点击事件的回调函数
			addAlterBtnListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {

					// These are the same emptiness checks, in the same order and with the same
					// messages, as in the add handler.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if (inputShiftName.getText().equals("")) {
						Toast.makeText("请输入班次名称！", 1000L).showToast();
					} else if (startTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					} else if (startTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					} else if (endTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					} else if (endTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					} else {
						HRDataType hrDataType = new HRDataType();
						
						Shift backupShift = new Shift();
						// The copy is taken before any setter runs, so it keeps the old values. It
						// travels with the request as backupShift and is also used to undo a
						// failed parse.
						BeanUtils.copyProperties(shift, backupShift);
						hrDataType.setBackupShift(backupShift);
						try {
						
						shift.setShiftSN(Integer.parseInt(getInputSn().getText()));
						shift.setName(inputShiftName.getText());
						shift.setStartHour(Integer.parseInt(startTp.getHourField().getText()));
						shift.setStartMinute(Integer.parseInt(startTp.getMinuteField().getText()));
						shift.setEndHour(Integer.parseInt(endTp.getHourField().getText()));
						shift.setEndMinute(Integer.parseInt(endTp.getMinuteField().getText()));
						shift.setDetail(getTextArea().getText());
						// Sync is set only after all five numbers have parsed.
						shift.setSync("N");
						} catch (NumberFormatException ex) {
							// This undoes any setters that already ran. For example, if the
							// sequence number and name were set and the start hour "ab" failed,
							// both revert to their backed-up values. Spring's copyProperties
							// copies from its first argument into its second.
							BeanUtils.copyProperties(backupShift, shift);
							Toast.makeText("请输入数字！", 1000L).showToast();
							return;
						}
						
						hrDataType.setShift(shift);
						
						// The shift sent here is the same object passed in through setShift, now
						// holding the edited values.
						dataLoader.handleShift("updateShift", ACTION_MODIFY, hrDataType, ShiftDialog.this, getRpb());
					}

				}
			});
			addDeleteBtnListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// Delete sends the current shift straight to the loader, with no field checks.
					dataLoader.deleteShift("deleteShift", ACTION_DELETE, shift, ShiftDialog.this, getRpb());
				}
			});

		}
	}

	/**
	 * Returns whatever setShift stored; it is null until setShift is called.
	 */
	public Shift getShift() {
		return shift;
	}

	/**
	 * In modify/delete mode this must be called before exec, which dereferences the shift without
	 * a null check.
	 */
	public void setShift(Shift shift) {
		this.shift = shift;
	}
}
