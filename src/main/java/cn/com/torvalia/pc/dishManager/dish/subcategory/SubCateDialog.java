/*
 * Builds and runs the dish subcategory settings dialog, used either to add a subcategory or to
 * edit, delete or set discounts for an existing one. The constructor lays out the widgets through
 * init, and exec then picks the add or modify/delete path from getUse, fills the fields and wires
 * the buttons. In both paths a background thread fetches the full category list from the server
 * and fills the multiple-choice box on the UI thread. Saving maps the checked box entries back to
 * categories through categoryItems and hands the result to the shared DishDataLoader.
 */
package cn.com.torvalia.pc.dishManager.dish.subcategory;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.dishManager.dish.discount.DishDiscountList;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.CheckListCellRenderer;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.ItemValue;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.MultipleChoiceBox;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

//=====================================
// DESC:菜品子类别设置对话框
//=====================================
public class SubCateDialog extends CustomDialog{

	/** 控件层 */
	private NPanel subCategoryNamePanel = null;
	private NPanel categoryPanel = null;
	private NPanel statusPanel = null ;
	private NPanel detailPanel = null ;

	private NLabel subCategoryNameLabel = null;
	private NLabel categoryLabel = null ;
	private NLabel statusLabel = null ;
	private NLabel detailLabel = null ;

	private MultipleChoiceBox categoryCombo = null ;
	private NTextField inputSubCategoryName = null ;
	private NList statusOption = null ;

	/**
	 * Shared with the owning list; every add, update and delete request from this dialog goes
	 * through it.
	 */
	private DishDataLoader dataLoader = null ;

	/** 数据层 */
	private SubCategory subCategory = null ;
	/**
	 * Full category list from the server: box entry n, counted from 1, stands for
	 * categoryItems.get(n - 1), and entry 0 is not a category. It stays null until a background
	 * load returns data.
	 */
	private List<Category> categoryItems = null;

	/**
	 * Creates the panels, labels, category box and status list and stacks them under the serial
	 * panel; exec relies on these widgets already existing.
	 */
	private void init()
	{
		subCategoryNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		categoryPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel= (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		subCategoryNameLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		categoryLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_categoryLabel", "nLabel");
		statusLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_statusLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_detailLabel", "nLabel");

		categoryCombo = new MultipleChoiceBox(); 
		categoryCombo.setRenderer(new CheckListCellRenderer());
		inputSubCategoryName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Position 0 is the can-sell choice and position 1 the stop-sale choice; both save paths
		// and the modify path map status to and from these positions.
		statusOption = getOptionList(new String[]{"可售","停售"});

		subCategoryNamePanel.add(subCategoryNameLabel);
		subCategoryNamePanel.add(inputSubCategoryName);
		categoryPanel.add(categoryLabel);
		categoryPanel.getRawWidget().add(categoryCombo);
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);

		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.SUBCATEGORY_DISH);
		getLeftPanel().getRawWidget().add(getLeftImg());

		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(subCategoryNamePanel);
		getOuterMostPanel().add(categoryPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
	}

	/** 业务逻辑层 */
	@Override
	public void exec()
	{
		// In either mode, leaving through the return button runs deleteInvalidImg.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() 
			{
				deleteInvalidImg();
			}
		});

		// 添加
		if(getUse()==USE_ADD)
		{
			mustFillIn(getSnLabel());
			mustFillIn(subCategoryNameLabel);
			loadDefaultImg("NOIMG_128");
			getBtnPanel().add(getAddBtn());
			// Entry 0 is present before any category loads; its check is flipped here while every
			// category below is added already checked, matching the modify path, which flips it
			// only when all categories are assigned.
			ItemValue ivt = categoryCombo.getModel().getElementAt(0);
			ivt.setCheck(!ivt.isCheck());
			LoaderThreadPool.getInstance().createThread("getOptionForDishSubcategory", new Runnable(){
				@Override
				public void run() {
					// Runs off the UI thread; a null reply leaves the box holding only entry 0,
					// which the add button then refuses.
					DishDataType dataFromServer = DishComm.getInstance().getDataByComm("getOptionForDishSubcategory", false);
					if(dataFromServer == null)
						return;

					final List<Category> items = dataFromServer.getCategorys();
					// The worker waits while the UI thread stores the list and adds the entries,
					// so categoryItems and the box entries change together.
					UIThreadTools.invokeAndWait(new Runnable(){
						@Override
						public void run() {
							categoryItems = items;
							for(Category category : categoryItems){
								ItemValue iv = new ItemValue();
								iv.setCheck(true);
								iv.setText(category.getName());
								categoryCombo.addItemValue(iv);
							}
						}
					});
				}
			});
			addAddBtnListener(new MouseAdapter() {	
				@Override
				public void mouseClicked(MouseEvent e) {
					if(getInputSn().getText().equals(""))
						Toast.makeText("请输入序号！", 1000L).showToast();
					else if(inputSubCategoryName.getText().equals(""))
						Toast.makeText("请输入名称！", 1000L).showToast();
					else
					{
						// A size of 1 means only entry 0 is present, so no categories have loaded
						// and saving only shows a prompt.
						if(categoryCombo.getModel().getSize() != 1)
						{
							SubCategory subCategory = new SubCategory();
							Vector<Integer> cate_selectedIndexs = categoryCombo.getSelectedIndexs();
							List<Category> categorys = new ArrayList<Category>();
							for(Integer index : cate_selectedIndexs)
							{
								// Entry n maps to category n - 1: with categories A, B, C loaded,
								// checking entries 1 and 3 saves A and C.
								Category category = categoryItems.get(index - 1); 
								categorys.add(category);
							}
							subCategory.setCategorys(categorys);
							// Only empty text is checked above; non-numeric serial text is
							// refused here with a prompt.
							try {
								subCategory.setSubCategorySN(Integer.parseInt(getInputSn().getText()));
							} catch (NumberFormatException ex) {
								Toast.makeText("请输入序号！", 1000L).showToast();
								return;
							}
							subCategory.setName(inputSubCategoryName.getText());
							subCategory.setDetail(getTextArea().getText());
							subCategory.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
							subCategory.setSync("N");
							// The image record below takes its directory and file name from the
							// dialog after handleDefaultImg has run.
							handleDefaultImg(Directory.SUBCATEGORY_DISH);
							List<Image> images = new ArrayList<Image>();
							Image image = new Image();
							image.setAddress(getImgFileDir());
							image.setFileName(getImgFileName());
							image.setType(FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH);
							image.setSize("M");
							image.setSync("N");
							images.add(image);
							subCategory.setImages(images);
							// If neither status row is selected, the status is left unset.
							if(statusOption.getSelectedIndex() == 0)
								subCategory.setStatus(FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
							else if(statusOption.getSelectedIndex() == 1)
								subCategory.setStatus(FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL);

							DishDataType dataType = new DishDataType();
							dataType.setSubCategory(subCategory);
							// The request type, action, data, this dialog and the progress bar are
							// handed to the loader together.
							dataLoader.handleDishSubCategory("addDishSubCategory", ACTION_ADD, dataType, SubCateDialog.this, getRpb());	
						}
						else
							comboPrompt("时段");
					}
				}
			});
		}
		// 修改/删除
		else if(getUse()==USE_MODIFY_DELETE)
		{
			// The name is fixed here; serial, categories, status, detail and image are what this
			// path can change.
			readOnly(inputSubCategoryName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDiscountBtn());
			getRightPanel().add(getDeleteBtn());
			// subCategory must be set through setSubCategory before exec runs, since this path
			// reads it throughout.
			loadOwnImg(subCategory.getImages());
			if(subCategory.getSubCategorySN() != null)
				getInputSn().setText(subCategory.getSubCategorySN()+"");
			if(subCategory.getName() != null)
				inputSubCategoryName.setText(subCategory.getName());
			if(subCategory.getStatus() != null)
			{
				if(subCategory.getStatus() == FieldConstant.SUBCATEGORY_STATUS_CAN_SELL)
					statusOption.setSelectedIndex(0);
				else if(subCategory.getStatus() == FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL)
					statusOption.setSelectedIndex(1);
			}
			if(subCategory.getDetail() != null)
				getTextArea().setText(subCategory.getDetail());

			// The subcategory's own categories are shown at once, all checked, so the box is not
			// empty while the full list loads.
			final List<Category> categoryList = subCategory.getCategorys();
			if(categoryList != null)
			{
				for(Category category :categoryList)
				{
					ItemValue iv = new ItemValue();
					iv.setCheck(true);
					iv.setText(category.getName());
					categoryCombo.addItemValue(iv);
				}
				ComboBoxModel<ItemValue> model = categoryCombo.getModel();
				// Scrolls the box to the last added entry when any were added.
				if(model.getSize() != 0)
					categoryCombo.showSelectedItem(model.getSize()-1);
			}
			LoaderThreadPool.getInstance().createThread("getOptionForDishSubcategory", new Runnable(){
				@Override
				public void run() {
					DishDataType dataFromServer = DishComm.getInstance().getDataByComm("getOptionForDishSubcategory", false);
					if(dataFromServer == null)
						return;

					final List<Category> items = dataFromServer.getCategorys();

					// The model is cleared on the UI thread and the call waits, so no additions
					// below can run before the clear. categoryItems is set with the clear, so a
					// save never maps the interim items onto the full list.
					UIThreadTools.invokeAndWait(new Runnable(){
						@Override
						public void run() {
							categoryCombo.removeAllItemValues();
							categoryItems = items;
						}
					});

					// Runs on the worker thread; each entry is built here and added on the UI
					// thread one at a time. An entry is checked when its ID matches any of the
					// subcategory's categories: server list A, B, C with subcategory category B
					// gives A unchecked, B checked, C unchecked.
					for(Category category : categoryItems){
						final ItemValue iv = new ItemValue();
						iv.setText(category.getName());
						for(Category cate_subCate : categoryList){
							if(category.getCategoryID().equals(cate_subCate.getCategoryID()))
								iv.setCheck(true);
						}
						UIThreadTools.invokeAndWait(new Runnable(){
							@Override
							public void run() {
								categoryCombo.addInactiveItem(iv);
							}
						});
					}
					// When the subcategory holds as many categories as the server list, entry 0's
					// check is flipped, as on the add path where all entries start checked.
					if(categoryItems.size() == categoryList.size()){
						ItemValue ivt = categoryCombo.getModel().getElementAt(0);
						ivt.setCheck(!ivt.isCheck());
					}
					// The box is then scrolled to the last checked entry, if there is one.
					final int selectedSize = categoryCombo.getSelectedIndexs().size();
					if(selectedSize > 0){
						final int lastSelected = categoryCombo.getSelectedIndexs().get(selectedSize-1);
						UIThreadTools.invokeAndWait(new Runnable(){
							@Override
							public void run() {
								categoryCombo.showSelectedItem(lastSelected);
							}
						});
					}
				}
			});
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(getInputSn().getText().equals(""))
						Toast.makeText("请输入序号！", 1000L).showToast();
					else if(inputSubCategoryName.getText().equals(""))
						Toast.makeText("请输入名称！", 1000L).showToast();
					else
					{
						Integer sn;
						try {
							sn = Integer.parseInt(getInputSn().getText());
						} catch (NumberFormatException ex) {
							Toast.makeText("请输入序号！", 1000L).showToast();
							return;
						}
						// categoryItems is null until the background load finishes, and it stays
						// null if that load returns nothing; saving is refused then.
						if(categoryItems == null) {
							comboPrompt("时段");
							return;
						}
						DishDataType dataType = new DishDataType();
						// Categories come from the checked entries through the same index - 1
						// mapping as on the add path.
						Vector<Integer> cate_selectedIndexs = categoryCombo.getSelectedIndexs();
						List<Category> categorys = new ArrayList<Category>();
						for(Integer index : cate_selectedIndexs)
						{
							Category category = categoryItems.get(index - 1); 
							categorys.add(category);
						}
						subCategory.setCategorys(categorys);
						// The backup is copied after the new categories are set but before serial,
						// name, detail, type, sync and status are overwritten, so it keeps the old
						// values of those fields and the new category list.
						SubCategory backupSubCategory = new SubCategory();
						BeanUtils.copyProperties(subCategory, backupSubCategory);
						dataType.setBackupSubCategory(backupSubCategory);
						subCategory.setSubCategorySN(sn);
						subCategory.setName(inputSubCategoryName.getText());
						subCategory.setDetail(getTextArea().getText());
						subCategory.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
						subCategory.setSync("N");
						if(statusOption.getSelectedIndex() == 0)
							subCategory.setStatus(FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
						else if(statusOption.getSelectedIndex() == 1)
							subCategory.setStatus(FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL);
						// handleImg gets the request, the edited object and the backup before the
						// edited subcategory is attached to the request.
						handleImg(dataType, subCategory, backupSubCategory, FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH, null);
						dataType.setSubCategory(subCategory);

						dataLoader.handleDishSubCategory("updateDishSubCategory", ACTION_MODIFY, dataType, SubCateDialog.this, getRpb());
					}
				}
			});
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Deletion sends the subcategory as it was loaded; unsaved edits in the fields
					// are not applied.
					dataLoader.deleteDishSubCategory("deleteDishSubCategory", ACTION_DELETE, subCategory, SubCateDialog.this, getRpb());
				}
			});
			addDiscountBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Until the background load sets categoryItems nothing is collected, so the
					// no-category prompt below is shown.
					Vector<Integer> cate_selectedIndexs = categoryCombo.getSelectedIndexs();
					List<Category> categorys = new ArrayList<Category>();
					if(categoryItems != null)
					{
						for(Integer index : cate_selectedIndexs)
						{
							Category category = categoryItems.get(index - 1); 
							categorys.add(category);
						}
					}
					// 适用时段不能为空
					if(categorys.size() == 0)
						Toast.makeText("该类别未指定时段", 1000L).showToast();
					else
					{
						String moduleImgPath = getModuleImgPath();

						// The discount list comes from the Spring context and is scoped to this
						// subcategory and its checked categories with no dish set, then shown in a
						// full-screen dialog.
						DishDiscountList discountList = (DishDiscountList)SpringFactory.getBean("dishDiscountList");
						discountList.setDish(null);
						discountList.setSubCategory(subCategory);
						discountList.setCategorys(categorys);

						FullScreenDialog dialog = new FullScreenDialog();
						dialog.setCustomList(discountList, moduleImgPath);
						dialog.show();
					}
				}
			});
		}
	}

	/**
	 * init runs in the constructor, so the widgets exist before the caller sets the use and
	 * subcategory and exec runs.
	 */
	public SubCateDialog(DishDataLoader dataLoader,JDialog parent)
	{
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	// getters and setters
	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}
}
