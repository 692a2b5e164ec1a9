/*
 * Builds a form dialog for one category record (serial number, name, start time, end time and
 * availability) and either creates a new Category or edits and deletes an existing one. The
 * constructor only builds the widgets through init. exec then reads getUse to add the buttons for
 * that mode, fill the fields and attach listeners, so setUse, and in modify mode setCategory, must
 * be called before exec runs. The add and update listeners share one validation chain: empty-field
 * checks first, then checkTime. After that they build or change a Category, wrap it in a
 * DishDataType and pass it to the shared DishDataLoader together with this dialog.
 */
package cn.com.torvalia.pc.dishManager.dish.category;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.TimePicker;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.springframework.beans.BeanUtils;

/**
 * Dialog for one category. Use 101 creates a new category; use 102 shows an existing one and
 * allows update and delete.
 */
public class CategoryDialog extends CustomDialog{
	
	
	/******************** 以下是需要使用到的组件 ********************/
	
	//主面板
	private NPanel categoryNamePanel = null;
	private NPanel startTimePanel = null;
	private NPanel endTimePanel = null;
	private NPanel statusPanel = null; 
	
	//标签
	private NLabel categoryNameLabel = null;
	private NLabel startTimeLabel = null;
	private NLabel endTimeLabel = null;
	private NLabel statusLabel = null;
	
	//输入
	private NTextField inputCategoryName = null;
	/**
	 * The hour and minute text of both pickers is what the listeners and checkTime parse as
	 * integers, so these pickers are the only source of the time fields.
	 */
	private TimePicker startTp = null;
	private TimePicker endTp = null;
	
	//选择
	private NList statusOption = null;
	
	//数据源
	private DishDataLoader dataLoader = null;
	
	
	//当前数据
	private Category category = null;
	

	/******************** 以上是需要使用到的组件 ********************/
	
	
	
	/**
	 * 构造函数
	 */
	public CategoryDialog(DishDataLoader dataLoader,JDialog parent) {
		
		// The parent is the dialog that CategoryList creates through createDarkDialog, so this
		// dialog opens on top of it.
		super(parent);
		// This is the same loader the list created over its page cache, so saves made here go
		// through the list's cache and data binder.
		this.dataLoader = dataLoader;
		// init only builds the widgets. Which buttons and values appear is decided later in exec,
		// from getUse.
		init();
		
	}
	
	
	/**
	 * 初始化面板以及组件
	 */
	private void init() {
		
		//面板
		categoryNamePanel = (NPanel) WidgetFactory.getNormalWidget
				("settingDialog_nPanel", "nPanel");
		// Each form row gets its own panel built from the same style key, so all the rows look
		// alike.
		startTimePanel = (NPanel) WidgetFactory.getNormalWidget
				("settingDialog_nPanel", "nPanel");
		endTimePanel = (NPanel) WidgetFactory.getNormalWidget
				("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget
				("settingDialog_nPanel", "nPanel");
		
		//标签
		categoryNameLabel = (NLabel) WidgetFactory.getNormalWidget
				("dish_settingDialog_categoryNameLabel", "nLabel");
		startTimeLabel = (NLabel) WidgetFactory.getNormalWidget
				("dish_settingDialog_startTimeLabel", "nLabel");
		endTimeLabel = (NLabel) WidgetFactory.getNormalWidget
				("dish_settingDialog_endTimeLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget
				("property_settingDialog_statusLabel", "nLabel");
		
		//输入
		inputCategoryName = (NTextField) WidgetFactory.getNormalWidget
				("settingDialog_nTextField", "nTextField");
		// The pickers are created directly rather than through WidgetFactory, which is why they
		// are later added to the raw container of their panels.
		startTp = new TimePicker();
		endTp = new TimePicker();
		
		//单选按钮组
		statusOption = (NList) WidgetFactory.getNormalWidget
				("settingDialog_optionList", "nList");
		// The option order is fixed. Index 0 maps to CATEGORY_STATUS_AVAILABLE and index 1 to
		// CATEGORY_STATUS_UNAVAILABLE in exec. Index 0 is preselected, so status never needs
		// input.
		statusOption.setListData(new String[]{"可用","不可用"});
		statusOption.setSelectedIndex(0);
		OptionListRenderer render  = new OptionListRenderer();
		statusOption.setCellRenderer(render);
		// HORIZONTAL_WRAP with one visible row lays the two options side by side.
		statusOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		statusOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		statusOption.setVisibleRowCount(1);
		
		//在面板上添加组件
		categoryNamePanel.add(categoryNameLabel);
		categoryNamePanel.add(inputCategoryName);
		startTimePanel.add(startTimeLabel);
		// Time pickers are added to the underlying container rather than through NPanel.add.
		startTimePanel.getRawWidget().add(startTp);
		endTimePanel.add(endTimeLabel);
		endTimePanel.getRawWidget().add(endTp);
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);
		
		//在最外层面板上添加面板
		getOuterMostPanel().add(getSnPanel());
		// The order of these adds sets the top-to-bottom order of the rows, with the base class's
		// serial-number row first.
		getOuterMostPanel().add(categoryNamePanel);
		getOuterMostPanel().add(startTimePanel);
		getOuterMostPanel().add(endTimePanel);
		getOuterMostPanel().add(statusPanel);
		
	}



	/**
	 * 核心方法，处理相应按钮点击事件
	 */
	@Override
	public void exec() {
		
		//101：新建，102：详情
		if(this.getUse() == USE_ADD){
			
			// Status is not marked as required because it always has a default selection.
			mustFillIn(this.getSnLabel());
			mustFillIn(categoryNameLabel);
			mustFillIn(startTimeLabel);
			mustFillIn(endTimeLabel);
			
			//在按钮面板上添加按钮
			this.getBtnPanel().add(this.getAddBtn());
			
			//添加监听
			addAddBtnListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					
					// The checks run in a fixed order and only the first empty field raises a
					// toast. For example, if both the name and the end minute are empty, only the
					// name message appears and nothing is saved.
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序号！",1000L).showToast();
					}else if (inputCategoryName.getText().equals("")) {
						Toast.makeText("请输入时段名称！", 1000L).showToast();
					}else if(startTp.getHourField().getText().equals("")){
						Toast.makeText("请输入小时！", 1000L).showToast();
					}else if (startTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					}else if (endTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					}else if (endTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					}else if(checkTime()){
						Toast.makeText("开始时间晚于结束时间", 1000L).showToast();
					}else{
						
						//创建Category
						Category category = new Category();
						// Only empty text is checked above, so these values come straight from
						// Integer.parseInt on the field text.
						category.setCategorySN(Integer.parseInt(getInputSn().getText()));
						category.setName(inputCategoryName.getText());
						category.setStartHour(Integer.parseInt(startTp.getHourField().getText()));
						category.setStartMinute(Integer.parseInt(startTp.getMinuteField().getText()));
						category.setEndHour(Integer.parseInt(endTp.getHourField().getText()));
						category.setEndMinute(Integer.parseInt(endTp.getMinuteField().getText()));
						// If nothing is selected, the index is -1 and status stays unset.
						if(statusOption.getSelectedIndex() == 0){
							category.setStatus(FieldConstant.CATEGORY_STATUS_AVAILABLE);
						}else if (statusOption.getSelectedIndex() == 1) {
							category.setStatus(FieldConstant.CATEGORY_STATUS_UNAVAILABLE);
						}
						// The sync flag is reset to "N" on every add and every update.
						category.setSync("N");
						
						DishDataType dataType = new DishDataType();
						dataType.setCategory(category);
						
						// The request name, the ACTION_ADD constant, this dialog and getRpb() are
						// handed to the loader. Anything that happens after the save is decided
						// inside DishDataLoader.
						dataLoader.handleCategory("addCategory",ACTION_ADD,dataType,CategoryDialog.this,getRpb());
						
					}
				
				}
			
			});
			
		}else if(this.getUse() == USE_MODIFY_DELETE){
			
			// In this mode category must already be set, because its fields are read without a
			// null check.
			readOnly(inputCategoryName);
			
			//在按钮面板上添加按钮
			this.getBtnPanel().add(this.getAlterBtn());
			// The right panel is made visible here only to hold the delete button, which exists
			// only in this mode.
			getRightPanel().setVisible(true);
			getRightPanel().add(this.getDeleteBtn());

			//初始化组件的值
			if(category.getCategorySN() != null){
				// The +"" turns the Integer into text. A null field leaves its widget empty, which
				// the update listener then rejects with a toast.
				getInputSn().setText(category.getCategorySN()+"");
			}
			if (category.getName() != null) {
				inputCategoryName.setText(category.getName());
			}
			if(category.getStartHour() != null){
				startTp.getHourField().setText(category.getStartHour()+"");
			}
			if (category.getStartMinute() != null) {
				startTp.getMinuteField().setText(category.getStartMinute()+"");
			}
			if (category.getEndHour() != null) {
				endTp.getHourField().setText(category.getEndHour()+"");
			}
			if(category.getEndMinute() != null){
				endTp.getMinuteField().setText(category.getEndMinute()+"");
			}
			// A null status also leaves the option list at its preselected index 0.
			if(category.getStatus() != null){
				// Any other status value keeps the default index 0.
				if(category.getStatus() == FieldConstant.CATEGORY_STATUS_AVAILABLE){
					statusOption.setSelectedIndex(0);
				}else if (category.getStatus() == FieldConstant.CATEGORY_STATUS_UNAVAILABLE) {
					statusOption.setSelectedIndex(1);
				}
			}
			
			//添加监听
			addAlterBtnListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序号！",1000L).showToast();
					}else if (inputCategoryName.getText().equals("")) {
						Toast.makeText("请输入时段名称！", 1000L).showToast();
					}else if(startTp.getHourField().getText().equals("")){
						Toast.makeText("请输入小时！", 1000L).showToast();
					}else if (startTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					}else if (endTp.getHourField().getText().equals("")) {
						Toast.makeText("请输入小时！", 1000L).showToast();
					}else if (endTp.getMinuteField().getText().equals("")) {
						Toast.makeText("请输入分钟！", 1000L).showToast();
					}else if (checkTime()) {
						Toast.makeText("开始时间晚于结束时间", 1000L).showToast();
					}else{
						DishDataType dishDataType  = new DishDataType();
						// The backup is copied before the fields below are overwritten, so it
						// holds the values from before the edit. category is changed in place, and
						// it is the same object the list cache holds.
						Category backupCategory = new Category();
						// Spring's copyProperties takes the source first and the target second,
						// and it copies property values one by one into the fresh Category.
						BeanUtils.copyProperties(category,backupCategory);
						dishDataType.setBackupCategory(backupCategory);
						
						category.setCategorySN(Integer.parseInt(getInputSn().getText()));
						category.setName(inputCategoryName.getText());
						category.setStartHour(Integer.parseInt(startTp.getHourField().getText()));
						category.setStartMinute(Integer.parseInt(startTp.getMinuteField().getText()));
						category.setEndHour(Integer.parseInt(endTp.getHourField().getText()));
						category.setEndMinute(Integer.parseInt(endTp.getMinuteField().getText()));
						if(statusOption.getSelectedIndex() == 0){
							category.setStatus(FieldConstant.CATEGORY_STATUS_AVAILABLE);
						}else if (statusOption.getSelectedIndex() == 1) {
							category.setStatus(FieldConstant.CATEGORY_STATUS_UNAVAILABLE);
						}
						category.setSync("N");
						// The edited object and the pre-edit backup travel together in
						// dishDataType, so the loader gets both the old and the new values.
						dishDataType.setCategory(category);
						
						dataLoader.handleCategory("updateCategory",ACTION_MODIFY,dishDataType,CategoryDialog.this,getRpb());

					}
					
				}
			});
			
			//删除按钮
			addDeleteBtnListener(new MouseAdapter() {
			@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the current category object itself, without a DishDataType
					// wrapper, a backup or any field validation.
					dataLoader.deleteCategory("deleteCategory",ACTION_DELETE
							,category,CategoryDialog.this,getRpb());
				}
			});
			
		}
		
	}
	
	
	/**
	 * 检验时间
	 */
	public boolean checkTime(){
		
		// checkTime returns true when the start time is later than the end time. For example,
		// 12:30 to 12:15 gives true, and 11:50 to 12:10 gives false from the hours alone. Equal
		// times such as 12:00 to 12:00 give false and are accepted.
		boolean flag = false;
		int startHour = Integer.parseInt(startTp.getHourField().getText());
		int endHour = Integer.parseInt(endTp.getHourField().getText());
		if(startHour > endHour){
			flag = true;
		}else if (startHour == endHour){
			
			// Minutes are parsed only when the hours are equal, because in every other case the
			// hours alone decide the order.
			int startMinuteField= Integer.parseInt(startTp.getMinuteField().getText());
			int endMinuteField = Integer.parseInt(endTp.getMinuteField().getText());
			if(startMinuteField > endMinuteField){
				flag = true;
			}
		}
		
		return flag;
	}

	
	/**
	 * This returns the object given through setCategory. In modify mode that is the cached list
	 * entry, which the update listener changes in place.
	 */
	public Category getCategory() {
		return category;
	}

	/**
	 * This must be called before exec in modify mode, because exec reads the category's fields
	 * straight away to fill the form.
	 */
	public void setCategory(Category category) {
		this.category = category;
	}


}
