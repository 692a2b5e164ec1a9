/*
 * Builds a Swing dialog that either adds a new dish or shows an existing one for editing, deleting
 * and opening its discount page, depending on the use set before exec runs. The constructor only
 * creates and lays out widgets; exec then wires the listeners and, in edit mode, fills the form
 * from the dish given to setDish. In both modes a pooled background thread fetches sub-categories,
 * units, kitchens, tastes and attribute items and loads them into the combos in list order, so a
 * combo's selected index is also an index into the matching list field. The save handlers read the
 * widgets back into a Dish, keep only the attribute relation records that match the chosen
 * attribute pair, and pass the result to the DishDataLoader with an action code. The list fields,
 * dish2Attributes and greatImgList are shared between the loader thread, the child dialogs and the
 * save handlers.
 */
package cn.com.torvalia.pc.dishManager.dish.dishList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.dishManager.dish.discount.DishDiscountList;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.ImageDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.CheckListCellRenderer;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.ItemValue;
import cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox.MultipleChoiceBox;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CopyUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;
import cn.com.torvalia.pc.utils.SortUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.UIThreadTools;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * @ClassName: DishDialog
 * @Description:菜式对话框(添加、查看、编辑、删除)
 * 注意：在调用showDialog之前，需注入必须参数
 *
 */
public class DishDialog extends CustomDialog {
	
	private Logger log = LoggerUtil.getLogger(DishDialog.class);

	//面板区域
	private NPanel dishNamePanel=null;
	private NPanel numberPanel=null;
	private NPanel pinyinPanel=null;
	private NPanel statusPanel=null;
	private NPanel detailPanel=null;
	private NPanel dishSubCatePanel=null;
	private NPanel kitchenPanel=null;
	private NPanel attributePanel=null;
	private NPanel unitPanel=null;
	private NPanel tastePanel=null;
	
	private NLabel dishNameLabel=null;
	private NLabel numberLabel=null;
	private NLabel statusLabel=null;
	private NLabel pinyinLabel=null;
	private NLabel detailLabel=null;
	private NLabel dishSubCateLabel=null;
	private NLabel kitchenLabel=null;
	private NLabel attributeLabel=null;
	private NLabel unitLabel=null;
	private NLabel tasteLabel=null;
	
	/**
	 * Used as a clickable icon. In both modes its listener opens AttrDetailDialog with the
	 * selected unit name and the two selected attribute titles.
	 */
	private NLabel detailBtn=null;
	/**
	 * Shows the stored pinyin only in edit mode. Add mode works out the pinyin from the name at
	 * save time and never displays it.
	 */
	private NLabel pinyinTxt=null;
	
	private NList statusOption=null;
	
	/**
	 * Made read-only in edit mode, where the update handler writes neither the name nor the
	 * pinyin.
	 */
	private NTextField inputDishName=null;
	/**
	 * Required in both modes and stored as a plain string. Only emptiness is checked, not format.
	 */
	private NTextField inputNumber=null;

	/**
	 * For the sub-category, kitchen and unit combos, the selected index is used directly as an
	 * index into dishSubCateItems, kitchenItems and unitItems. Their items must therefore be added
	 * in list order, with no extra entry in front, before a save runs.
	 */
	private NComboBox dishSubCateCombo=null;
	private NComboBox kitchenCombo=null;	
	/**
	 * attribute1Combo holds DEFAULT_ATTR1_TITLE at index 0, followed by the distinct attribute
	 * titles. attribute2Combo holds DEFAULT_ATTR2_TITLE, followed by every title except the one
	 * chosen in attribute1Combo.
	 */
	private NComboBox attribute1Combo=null;
	private NComboBox attribute2Combo=null;
	private NComboBox unitCombo=null;
	/**
	 * Multi-select box whose model keeps a non-taste entry at slot 0. Its selected indexes are
	 * therefore converted to tasteItems positions by subtracting one.
	 */
	private MultipleChoiceBox tasteCombo=null;
	
	//本页面数据处理类
	private DishDataLoader dataLoader=null;
	
	//菜式处理对象
	private Dish dish= null;
	
	//数据对象
	private List<Unit> unitItems=null;
	/**
	 * These lists are filled by the loader thread and stay null until the server answers. The
	 * edit-mode save and discount handlers check for that null, and the add handler relies on the
	 * combos being empty instead.
	 */
	private List<SubCategory> dishSubCateItems=null;
	private List<Kitchen> kitchenItems=null;	
	private List<AttributeItem> attributeItems=null;
	private List<Taste> tasteItems=null;
	/**
	 * Distinct attribute titles, built by getDiffTitle when the lists arrive. getTitleOfAttr2
	 * filters this list to offer the choices for attribute 2.
	 */
	private List<String> diffTitles=null;
	/**
	 * Working list of relation records. It is replaced whenever AttrDetailDialog is confirmed, and
	 * it is filtered down to the selected attribute pair when the dish is saved. In edit mode it
	 * starts as a deep copy of the dish's list.
	 */
	private List<Dish2Attribute> dish2Attributes=null;
	/**
	 * Large images for the dish. In edit mode this starts as the dish's own list, and the image
	 * dialog replaces it on confirm. In add mode each entry is retagged as a dish image before it
	 * is sent.
	 */
	private List<Image> greatImgList=null;
	
	//不指定默认选项的列表项
	public static final String DEFAULT_ATTR1_TITLE="默认";
	/**
	 * The save handlers use both placeholders to choose a filter: attribute 1 equal to
	 * DEFAULT_ATTR1_TITLE selects the record with no attribute items, and attribute 2 equal to
	 * this title selects records that have only a first item.
	 */
	public static final String DEFAULT_ATTR2_TITLE="无";
	
	//大图片弹出窗口
	private ImageDialog imgDialog=null;
	
	/**
	 * 构造器
	 * @param dataLoader 必须注入
	 * @param parent
	 */
	public DishDialog(DishDataLoader dataLoader, JDialog parent){
		super(parent);
		
		// Kept so that the handlers built later in exec can send their add, update and delete
		// requests through it.
		this.dataLoader=dataLoader;
		// init only builds and lays out widgets. Listeners and data loading happen in exec, after
		// the use and dish have been set.
		init();
	}
	
	/**
	 * Creates every widget through WidgetFactory and nests them into row panels. It sets no values
	 * and adds no listeners, so it can run before the use and the dish are known.
	 */
	private void init(){
		dishNamePanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pinyinPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		dishSubCatePanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		kitchenPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attributePanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		unitPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		tastePanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		dishNameLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_dishNameLabel", "nLabel");
		numberLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_numberLabel", "nLabel");
		statusLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_statusLabel", "nLabel");
		pinyinLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_pinyinLabel", "nLabel");
		detailLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_detailLabel", "nLabel");
		dishSubCateLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_dishSubCateLabel", "nLabel");
		kitchenLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_kitchenLabel", "nLabel");
		attributeLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_attributeLabel", "nLabel");
		unitLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_unitLabel", "nLabel");
		tasteLabel=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_tasteLabel", "nLabel");

		detailBtn=(NLabel)WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		pinyinTxt=(NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
		
		inputDishName=(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Only the name field gets a fixed preferred size, 294 by 28 pixels. The number field
		// keeps the factory default.
		inputDishName.setPreferredSize(new Dimension(294, 28));
		inputNumber=(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");

		dishSubCateCombo=(NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		kitchenCombo=(NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		attribute1Combo=(NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		attribute2Combo=(NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		unitCombo=(NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		// Created directly instead of through WidgetFactory. It is later attached through
		// tastePanel.getRawWidget() rather than NPanel.add.
		tasteCombo=new MultipleChoiceBox();
		tasteCombo.setRenderer(new CheckListCellRenderer());
		
		// Option order is fixed: index 0 maps to DISH_STATUS_CAN_SELL and index 1 to
		// DISH_STATUS_CANNOT_SELL, both when saving and when loading.
		statusOption=getOptionList(new String[]{"可售","停售"});
		
		dishNamePanel.add(dishNameLabel);
		dishNamePanel.add(inputDishName);	
		pinyinPanel.add(pinyinLabel);
		pinyinPanel.add(pinyinTxt);
		numberPanel.add(numberLabel);
		numberPanel.add(inputNumber);		
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);	
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		dishSubCatePanel.add(dishSubCateLabel);
		dishSubCatePanel.add(dishSubCateCombo);
		unitPanel.add(unitLabel);
		unitPanel.add(unitCombo);
		kitchenPanel.add(kitchenLabel);
		kitchenPanel.add(kitchenCombo);
		tastePanel.add(tasteLabel);
		tastePanel.getRawWidget().add(tasteCombo);
		attributePanel.add(attributeLabel);
		attributePanel.add(attribute1Combo);
		attributePanel.add(attribute2Combo);
		attributePanel.add(detailBtn);
		
		// The left panel holds the dish image and the strip of large-image thumbnails.
		// enableSelectBtn is called with Directory.DISH.
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.DISH);
		getLeftPanel().getRawWidget().add(getLeftImg());
		getLeftPanel().add(getGreatImgPanel());
		
		// Rows are added in display order: sequence number, name, pinyin, number, sub-category,
		// unit, kitchen, taste, attributes, status and detail. Changing the order of these lines
		// changes the order of the form.
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(dishNamePanel);
		getOuterMostPanel().add(pinyinPanel);
		getOuterMostPanel().add(numberPanel);
		getOuterMostPanel().add(dishSubCatePanel);
		getOuterMostPanel().add(unitPanel);
		getOuterMostPanel().add(kitchenPanel);
		getOuterMostPanel().add(tastePanel);
		getOuterMostPanel().add(attributePanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
		
	}
	
	/**
	 * Requires setUse, and in edit mode setDish, to have been called first, because the dish's
	 * fields are read straight away. Each call adds another set of listeners and, in add mode,
	 * another placeholder item in each attribute combo.
	 */
	@Override
	public void exec(){
		getGreatImgThumbList().addMouseListener(new MouseAdapter() {
			// Each listener has its own filter, so click timing is tracked for this thumbnail
			// strip alone.
			private MouseFilter mouseFilter=new MouseFilter();
			@Override
			public void mouseClicked(MouseEvent e) {
				// Repeated clicks are dropped so one burst opens only one image dialog.
				if(mouseFilter.isClickRepeat()){
					log.info("二级界面重复点击,过滤重复点击");
					return;
				}
				
				// A new ImageDialog is built on every click from the current greatImgList. The
				// field keeps the last one so the return handler can clean up its images.
				imgDialog=new ImageDialog(greatImgList,Directory.DISH_L,createDarkDialog());
				
				//父窗口监听确定按钮获取greatImages
				imgDialog.setOnConfirmListener(new OnConfirmListener<List<Image>>() {
					@Override
					public void onConfirm(List<Image> greatImages) {
						// Confirming replaces the list and refreshes the thumbnails from the
						// dialog's own thumbnails.
						DishDialog.this.greatImgList=greatImages;
						getGreatImgThumbList().setListData(imgDialog.getThumbImgs());
					}
				});
				
				imgDialog.showDialog();
			}
		});
		
		//返回监听
		setOnReturnListener(new TopButton.OnReturnListener() {			
			@Override
			public void onReturn() {
				//离开时，把所有没有引用的图片删除，包括小图片和大图片;
				deleteInvalidImg();
				
				// imgDialog is null if the large-image dialog was never opened.
				if(imgDialog != null){
					imgDialog.deleteAllInvalidGreatImg();
				}
			}
		});
		
		// Use 101 builds the add form. Use 102 builds the view/edit form for the dish set via
		// setDish.
		if(getUse()==USE_ADD){

			// Required fields are marked by adding an asterisk in front of the label text. Only
			// add mode does this.
			getSnLabel().setText("*"+getSnLabel().getText());
			dishNameLabel.setText("*"+dishNameLabel.getText());
			numberLabel.setText("*"+numberLabel.getText());

			//初始化几个初始下拉
			attribute1Combo.addItem(DEFAULT_ATTR1_TITLE);
			attribute2Combo.addItem(DEFAULT_ATTR2_TITLE);

			// Add mode gets only the add button. The alter, discount and delete buttons are added
			// only in edit mode.
			getBtnPanel().add(getAddBtn());
			// A new dish starts with the placeholder image and an empty thumbnail strip, because
			// it has no images yet.
			loadDefaultImg("NOIMG_128");
			loadGreatImgThumb(null);
			//默认属性2不能选
			attribute2Combo.getRawWidget().setEnabled(false);
			
			//加载关联数据
			LoaderThreadPool.getInstance().createThread("getOptionForDish",
					new Runnable() {
						// Runs on a pooled thread named getOptionForDish. If the server returns
						// null, the lists stay null and the combos stay empty, so every add
						// attempt stops at the sub-category prompt.
						public void run() {
							DishDataType dataFromServer =DishComm.getInstance()
							.getDataByComm("getOptionForDish",false);
							if (dataFromServer != null) {
								unitItems = dataFromServer.getUnits();
								dishSubCateItems = dataFromServer.getSubCategorys();
								kitchenItems = dataFromServer.getKitchens();
								tasteItems = dataFromServer.getTastes();
								attributeItems = dataFromServer.getAttributeItems();

								// Combo items are added in list order, so a combo's selected index
								// is also the index into dishSubCateItems, kitchenItems and
								// unitItems when the dish is built.
								for (SubCategory subCategory : dishSubCateItems) {
									dishSubCateCombo.addItem(subCategory.getName());
								}

								for (Kitchen kitchen : kitchenItems) {
									kitchenCombo.addItem(kitchen.getName());
								}

								for (Unit unit : unitItems) {
									unitCombo.addItem(unit.getName());
								}

								for (Taste taste : tasteItems) {
									// Tastes are added unchecked in add mode, so the user must
									// choose them.
									ItemValue iv = new ItemValue();
									iv.setText(taste.getTitle());
									tasteCombo.addItemValue(iv);
								}

								// attribute1Combo already holds DEFAULT_ATTR1_TITLE, so these
								// titles follow it and index 0 stays the default.
								diffTitles = getDiffTitle(attributeItems);
								for (String title : diffTitles) {
									attribute1Combo.addItem(title);
								}
							}
						}
					});
			
			//属性下拉监听
			attribute1Combo.addActionListener(new ActionListener() {
				// 1 下拉值含“默认”时，下拉2应该为禁用 2 下拉值不为“默认”时，下拉2 给出的请选择的值应该是"无"
				@Override
				public void actionPerformed(ActionEvent e) {
					String selectedTitle = (String) attribute1Combo.getSelectedItem();
					log.info("attribute1Combo selectedTitle ： "+selectedTitle);
					// In this branch attribute1Combo is never emptied and starts with the default
					// title, so its selection is not null here.
					if (!selectedTitle.equals(DEFAULT_ATTR1_TITLE)) {
						attribute2Combo.setEnabled(true);
						// Rebuilt on each change of attribute 1: the default "none" entry goes
						// first, then every title except the selected one, so the same attribute
						// cannot be chosen twice. With titles [A, B, C] and B selected,
						// attribute2Combo becomes [none, A, C].
						attribute2Combo.removeAllItems();
						attribute2Combo.addItem(DEFAULT_ATTR2_TITLE);
						List<String> titleOfAttr2 = getTitleOfAttr2(selectedTitle); 
						for(String title : titleOfAttr2){
							attribute2Combo.addItem(title);
						}
					} else {
						// On return to the default, attribute 2 is set back to its placeholder and
						// disabled. Its other items are left in the list.
						attribute2Combo.setSelectedItem(DEFAULT_ATTR2_TITLE);
						attribute2Combo.getRawWidget().setEnabled(false);
					}
				}
			});

			
			//查看属性详细信息的窗口
			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// attr2 may be the DEFAULT_ATTR2_TITLE placeholder. The detail dialog receives
					// both titles exactly as shown in the combos.
					List<String> selectedTitles = new ArrayList<String>();
					String unitName=(String) unitCombo.getSelectedItem();
					String attr1 = (String) attribute1Combo.getSelectedItem();
					String attr2 = (String) attribute2Combo.getSelectedItem();
					selectedTitles.add(attr1);
					selectedTitles.add(attr2);
					// The detail dialog gets the current relation list. Confirming replaces it,
					// and cancelling keeps the previous one.
					AttrDetailDialog dialog=new AttrDetailDialog(attributeItems,selectedTitles,createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<Dish2Attribute>>() {
						@Override
						public void onConfirm(List<Dish2Attribute> data) {
							dish2Attributes=data;
						}
					});
					dialog.setUnitName(unitName);
					dialog.setDish2Attributes(dish2Attributes);
					dialog.setUse(USE_ADD);
					dialog.showDialog();
				}
			});
	
			//添加菜式
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {

					// An index of -1 means nothing is selected. In add mode this also happens when
					// the server lists never arrived, because those combos start empty.
					int dishSubCate_selectedIndex = dishSubCateCombo.getSelectedIndex();
					int kitchen_selectedIndex = kitchenCombo.getSelectedIndex();
					int unit_selectedIndex = unitCombo.getSelectedIndex();
					// Checks run in order and stop at the first failure, so one click shows at
					// most one prompt. Only emptiness is checked for the text fields.
					if (dishSubCate_selectedIndex == -1) {
						comboPrompt("菜式类别");
					} else if (unit_selectedIndex==-1) {
						comboPrompt("单位");
					} else if (kitchen_selectedIndex==-1) {
						comboPrompt("出品");
					} else if (tasteCombo.getModel().getSize() == 1) {
						comboPrompt("口味");
					} else if(getInputSn().getText().equals("")){
						txtInputPrompt("序号");
					} else if(inputDishName.getText().equals("")){
						txtInputPrompt("菜式名称");
					} else if(inputNumber.getText().equals("")){
						txtInputPrompt("自编号");
					}  else {
						
						// This local shadows the dish field, which add mode does not use.
						Dish dish = new Dish();
						//多选处理
						Vector<Integer> taste_selectedIndexs = tasteCombo.getSelectedIndexs();
						List<Taste> tastes =new ArrayList<Taste>();
						for (Integer index : taste_selectedIndexs) {
							// The taste combo's selected indexes are one ahead of tasteItems,
							// because model slot 0 is not a taste. Selected index 3 maps to
							// tasteItems.get(2). This only holds while the combo's items after
							// slot 0 were added in the same order as tasteItems.
							Taste taste = tasteItems.get(index - 1);
							tastes.add(taste);
						}
						dish.setTastes(tastes);
						
						// The sequence number must parse as an int. Integer.parseInt throws
						// NumberFormatException for any other text, because the checks above only
						// reject an empty field.
						dish.setDishSN(Integer.parseInt(getInputSn().getText()));
						dish.setName(inputDishName.getText());
						// Pinyin is always derived from the name by getPinyin at save time and is
						// never read from a widget.
						String str=inputDishName.getText();
						dish.setPinyin(getPinyin(str));
						dish.setNumber(inputNumber.getText());
						dish.setDetail(getTextArea().getText());
						
						// Both save paths set sync to "N" on the dish. Add mode also sets it on
						// the new image record.
						dish.setSync("N");
						//菜式类别
						dish.setSubCategoryID(dishSubCateItems.get(dishSubCate_selectedIndex).getSubCategoryID());
						dish.setSubCategory(dishSubCateItems.get(dishSubCate_selectedIndex));
						//单位
						dish.setUnitID(unitItems.get(unit_selectedIndex).getUnitID());
						dish.setUnit(unitItems.get(unit_selectedIndex));						
						//出品
						dish.setKitchenID(kitchenItems.get(kitchen_selectedIndex).getKitchenID());
						dish.setKitchen(kitchenItems.get(kitchen_selectedIndex));						
						//属性
						String attr1Title = (String) attribute1Combo.getSelectedItem();
						String attr2Title = (String) attribute2Combo.getSelectedItem();
						dish.setAttr1Title(attr1Title);
						dish.setAttr2Title(attr2Title);
						// Only the relation records for the chosen attribute pair are sent. A null
						// list means none were set in the detail dialog.
						if(dish2Attributes!=null){
							//用户设置有实际值的属性
							List<Dish2Attribute> d2aResultSet=new ArrayList<Dish2Attribute>();
							// For the default/none pair only the first record with both items null
							// is kept; later matches are ignored.
							if(attr1Title.equals(DEFAULT_ATTR1_TITLE)){
								//[默认-无]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1==null&&at2==null){
										log.info("筛选出   <默认-无> 对应的Dish2Attribute记录");
										d2aResultSet.add(d2a);
										break;
									}
								}
								
							}else if(attr2Title.equals(DEFAULT_ATTR2_TITLE)){
								//[属性1-无]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1!=null&&at1.getAttribute().getTitle().equals(attr1Title)&&at2==null){
										log.info("筛选出  <"+at1.getAttribute().getTitle()+"-无> 对应的Dish2Attribute记录");
										d2aResultSet.add(d2a);
									}
								}
								
							}else{
								//[属性1-属性2]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1!=null&&at2!=null&&at1.getAttribute().getTitle().equals(attr1Title)&&at2.getAttribute().getTitle().equals(attr2Title)){
										log.info("筛选出  <"+at1.getAttribute().getTitle()+"-"+at2.getAttribute().getTitle()+"> 对应的关系记录");
										d2aResultSet.add(d2a);
									}
								}
							}
							
							// An empty filter result is stored as null rather than as an empty
							// list.
							if(d2aResultSet.size()==0){
								dish.setDish2Attributes(null);
							}else{
								dish.setDish2Attributes(d2aResultSet);
							}
							
						}else{
							dish.setDish2Attributes(null);
						}
						//状态
						if(statusOption.getSelectedIndex()==0){
							dish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
						}else if(statusOption.getSelectedIndex()==1){
							dish.setStatus(FieldConstant.DISH_STATUS_CANNOT_SELL);
						}
						
						//处理默认图片
						handleDefaultImg(Directory.DISH);
					
						//菜式图片
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_DISH);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						dish.setImages(images);
						
						//将大图图片地址存入
						if(greatImgList!=null){
							for(Image greatImg:greatImgList){
								greatImg.setType(FieldConstant.IMAGE_TYPE_DISH);
							}
						}
						dish.setGreatImages(greatImgList);
						
						DishDataType dataType = new DishDataType();
						// The operator is the logged-in employee's name, so CurntEmp.getEmployee()
						// must return an employee at this point.
						dataType.setOperator(CurntEmp.getEmployee().getName());
						dataType.setDish(dish);
						log.info("本次菜式界面操作人：登录名-"+CurntEmp.getEmployee().getLoginName()+", 姓名-"+CurntEmp.getEmployee().getName());
						dataLoader.handleDish("addDish", ACTION_ADD, dataType,DishDialog.this,getRpb());
					}
				}
			});
			
		}else if(getUse()==USE_MODIFY_DELETE){
			// The name cannot be edited here. The save handler does not write the name or pinyin
			// back.
			readOnly(inputDishName);

			// Edit mode puts the alter button at the bottom and shows the right panel with the
			// discount and delete buttons.
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDiscountBtn());
			getRightPanel().add(getDeleteBtn());
			
			//显示图片
			loadOwnImg(dish.getImages());
			//加载大图片
			greatImgList=dish.getGreatImages();
			loadGreatImgThumb(greatImgList);

			// Each widget is filled only when the dish has a value. A null field leaves the widget
			// empty or at its default.
			if (dish.getDishSN() != null) {
				getInputSn().setText(dish.getDishSN() + "");
			}
			if (dish.getName() != null) {
				inputDishName.setText(dish.getName());
			}
			if (dish.getPinyin() != null) {
				pinyinTxt.setText(dish.getPinyin());
			}
			if (dish.getNumber() != null) {
				inputNumber.setText(dish.getNumber());
			}
			if (dish.getStatus() != null) {
				if (dish.getStatus()==FieldConstant.DISH_STATUS_CAN_SELL) {
					statusOption.setSelectedIndex(0);
				} else if (dish.getStatus()==FieldConstant.DISH_STATUS_CANNOT_SELL) {
					statusOption.setSelectedIndex(1);
				}
			}
			// Until the server lists arrive, each combo holds only the dish's own value, so the
			// form shows it straight away.
			if (dish.getSubCategory()!=null&&dish.getSubCategory().getName() != null) {
				dishSubCateCombo.addItem(dish.getSubCategory().getName());
			}
			if (dish.getUnit()!=null&&dish.getUnit().getName() != null) {
				unitCombo.addItem(dish.getUnit().getName());
			}
			if (dish.getKitchen()!=null&&dish.getKitchen().getName() != null) {
				kitchenCombo.addItem(dish.getKitchen().getName());
			}
			// The saved titles are shown as single items. The loader thread later rebuilds both
			// combos and selects these titles again by value.
			if(dish.getAttr1Title() != null){
				attribute1Combo.addItem(dish.getAttr1Title());
				// A dish saved with the default attribute 1 shows attribute 2 disabled, matching
				// the listener's rule.
				if(dish.getAttr1Title().equals(DEFAULT_ATTR1_TITLE)){
					attribute2Combo.setEnabled(false);
				}
			}
			if(dish.getAttr2Title() != null){
				attribute2Combo.addItem(dish.getAttr2Title());
			}
			
			//口味项处理
			List<Taste> dishTastes = dish.getTastes();
			// Tastes are first shown checked from the dish alone. The loader thread then rebuilds
			// the box from the server list and checks again the entries whose IDs match.
			if (dishTastes != null) {
				for (Taste taste : dishTastes) {
					ItemValue iv = new ItemValue();
					iv.setCheck(true);
					iv.setText(taste.getTitle());
					tasteCombo.addItemValue(iv);
				}
				// 初始化让最后面一个选中项显示在控件的起点
				ComboBoxModel<ItemValue> model = tasteCombo.getModel();
				if (model.getSize() != 0) {
					tasteCombo.showSelectedItem(model.getSize() - 1);
				}
			}

			if (dish.getDetail() != null) {
				getTextArea().setText(dish.getDetail());
			}
			//深度Clone属性实体
			java.lang.reflect.Type type = new TypeToken<List<Dish2Attribute>>(){}.getType();
			// The dialog works on a deep copy of the dish's attribute relations, so edits in
			// AttrDetailDialog do not touch the dish until it is saved.
			dish2Attributes=CopyUtil.copyFrom(dish.getDish2Attributes(), type);
			
			
			//加载关联数据
			LoaderThreadPool.getInstance().createThread("getOptionForDish",
					new Runnable() {
						// Unlike add mode, each combo is cleared and refilled, and the dish's
						// value is then selected again by name. If that name is not in the new
						// list, the selection is whatever the refill left.
						public void run() {
							final DishDataType dataFromServer =DishComm.getInstance()
							.getDataByComm("getOptionForDish",false);
							if (dataFromServer != null) {
								
								// Clearing first drops the single placeholder name added from the
								// dish above. Without it every combo index would be shifted by
								// one, and dishSubCateItems.get(selectedIndex) in the save handler
								// would pick the wrong record.
								dishSubCateCombo.removeAllItems();
								dishSubCateItems = dataFromServer.getSubCategorys();
								attributeItems = dataFromServer.getAttributeItems();
								
								for (SubCategory subCategory : dishSubCateItems) {																		
									dishSubCateCombo.addItem(subCategory.getName());
								}
								//默认选中当前项
								if(dish.getSubCategory()!=null&&dish.getSubCategory().getName()!=null){
									String selectedName = dish.getSubCategory().getName();
									dishSubCateCombo.setSelectedItem(selectedName);
								}
								
								// This follows the same clear, refill and reselect steps as
								// sub-categories, which drops the placeholder unit name.
								unitCombo.removeAllItems();
								unitItems = dataFromServer.getUnits();
								for (Unit unit : unitItems) {
									unitCombo.addItem(unit.getName());
								}
								//默认选中当前项
								if(dish.getUnit()!=null&&dish.getUnit().getName()!=null){
									String selectedName = dish.getUnit().getName();
									unitCombo.setSelectedItem(selectedName);
								}
								
								// Kitchens follow the same pattern. The placeholder name is
								// removed so that indexes line up with kitchenItems.
								kitchenCombo.removeAllItems();
								kitchenItems = dataFromServer.getKitchens();							
								for (Kitchen kitchen : kitchenItems) {
									kitchenCombo.addItem(kitchen.getName());
								}
								//默认选中当前项
								if(dish.getKitchen()!=null&&dish.getKitchen().getName()!=null){
									String selectedName = dish.getKitchen().getName();
									kitchenCombo.setSelectedItem(selectedName);
								}
								
								//属性1
								String title1 = (String) attribute1Combo.getSelectedItem();
								//属性2
								String title2 = (String) attribute2Combo.getSelectedItem();
								
								// The current titles are read just before clearing, because
								// removeAllItems empties the selection. Order matters afterwards:
								// selecting title1 can fire the attribute 1 listener, which
								// rebuilds attribute2Combo, so title2 is set only after that
								// rebuild.
								attribute1Combo.removeAllItems();
								attribute2Combo.removeAllItems();
								attribute1Combo.addItem(DEFAULT_ATTR1_TITLE);
								attribute2Combo.addItem(DEFAULT_ATTR2_TITLE);
								//保证标题从AttributeSN小到大排列
								diffTitles = getDiffTitle(attributeItems);
								for (String title : diffTitles) {
									attribute1Combo.addItem(title);
								}
								//默认选中当前项
								attribute1Combo.setSelectedItem(title1);
								attribute2Combo.setSelectedItem(title2);
								
								
								// The save handler's index-minus-one mapping depends on the box
								// holding exactly these items, in this order, after its slot-0
								// entry.
								tasteItems = dataFromServer.getTastes();
								
								//先在UI线程中同步清除之前的项
								UIThreadTools.invokeAndWait(new Runnable() {
									@Override
									public void run() {
										tasteCombo.removeAllItemValues();
									}
								});
								
								// Checks are matched by TasteID, not by title. A dish taste that
								// is no longer in the server list is dropped, and a taste whose
								// title changed stays checked. The match is a nested loop over
								// both lists.
								for (Taste taste : tasteItems) {
									final ItemValue iv = new ItemValue();
									iv.setText(taste.getTitle());
									//默认选中项为仍存在的项
									if(dishTastes!=null)
									for(Taste taste_dish:dishTastes){
										if(taste.getTasteID().equals(taste_dish.getTasteID())){
											iv.setCheck(true);
										}
									}
									
									//在UI线程中同步添加
									UIThreadTools.invokeAndWait(new Runnable() {
										@Override
										public void run() {
											tasteCombo.addInactiveItem(iv);
										}
									});
								}
								//口味总数与菜式口味数相同时，切换首项的勾选状态
								if (dishTastes != null && tasteItems.size() == dishTastes.size()) {
									ItemValue ivt=tasteCombo.getModel().getElementAt(0);
									ivt.setCheck(!ivt.isCheck());
								}
								
								// 初始化让最后面一个选中项显示在控件的起点
								final int selectedSize = tasteCombo.getSelectedIndexs().size();
								if(selectedSize > 0){
									final int lastSelected= tasteCombo.getSelectedIndexs().get(selectedSize - 1);
									UIThreadTools.invokeAndWait(new Runnable() {
										@Override
										public void run() {
											tasteCombo.showSelectedItem(lastSelected);
										}
									});
								}
								
							}
						}
					});
			
			//属性下拉监听
			attribute1Combo.addActionListener(new ActionListener() {
				//1 下拉值含“默认”时，下拉2应该为禁用  2 下拉值不为“默认”时，下拉2 给出的请选择的值应该是"无"
				@Override
				public void actionPerformed(ActionEvent e) {
					String selectedTitle = (String) attribute1Combo.getSelectedItem();
					//removeAllItems()时选中项为null，忽略
					if(selectedTitle==null){
						log.info("attribute1Combo的selectedTitle为null，该监听器代码可能是由于 removeAllItems而触发，可以忽略");
						return ;
					}
					log.info("attribute1Combo selectedTitle ： "+selectedTitle);
					// Same rebuild as in add mode. Here it also runs when the loader thread
					// selects the saved title again.
					if (!selectedTitle.equals(DEFAULT_ATTR1_TITLE)) {
						attribute2Combo.setEnabled(true);
						attribute2Combo.removeAllItems();
						attribute2Combo.addItem(DEFAULT_ATTR2_TITLE);
						List<String> titleOfAttr2 = getTitleOfAttr2(selectedTitle); 
						for(String title : titleOfAttr2){
							attribute2Combo.addItem(title);
						}
					} else {
						attribute2Combo.setSelectedItem(DEFAULT_ATTR2_TITLE);
						attribute2Combo.getRawWidget().setEnabled(false);
					}
				}
			});
		
			//查看属性详细信息的窗口
			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					String unitName=(String) unitCombo.getSelectedItem();
					List<String> selectedTitles = new ArrayList<String>();
					String attr1 = (String) attribute1Combo.getSelectedItem();
					String attr2 = (String) attribute2Combo.getSelectedItem();
					selectedTitles.add(attr1);
					selectedTitles.add(attr2);
					AttrDetailDialog dialog=new AttrDetailDialog(attributeItems,selectedTitles,createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<Dish2Attribute>>() {
						@Override
						public void onConfirm(List<Dish2Attribute> data) {
							dish2Attributes=data;
						}
					});
					dialog.setUnitName(unitName);
					dialog.setDish2Attributes(dish2Attributes);
					// Opened in the detail dialog's edit use with the deep-copied relation list,
					// so cancelling leaves dish2Attributes unchanged.
					dialog.setUse(USE_MODIFY_DELETE);
					dialog.showDialog();
				}
			});

			//修改菜式
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {

					// Unlike add mode, each check also requires the list field to be non-null.
					// Until the loader thread replaces it, each combo holds the dish's placeholder
					// name, which would give a valid index into a null list.
					int dishSubCate_selectedIndex = dishSubCateCombo.getSelectedIndex();
					int kitchen_selectedIndex = kitchenCombo.getSelectedIndex();
					int unit_selectedIndex = unitCombo.getSelectedIndex();
					if (dishSubCate_selectedIndex == -1 || dishSubCateItems == null) {
						comboPrompt("菜式类别");
					}else if (unit_selectedIndex==-1 || unitItems == null) {
						comboPrompt("单位");
					} else if (kitchen_selectedIndex==-1 || kitchenItems == null) {
						comboPrompt("出品");
					} else if (tasteCombo.getModel().getSize() == 1 || tasteItems == null) {
						comboPrompt("口味");
					}else if(getInputSn().getText().equals("")){
						txtInputPrompt("序号");
					}else if(inputDishName.getText().equals("")){
						txtInputPrompt("菜式名称");
					} else if(inputNumber.getText().equals("")){
						txtInputPrompt("自编号");
					} else {
						DishDataType dataType = new DishDataType();
						
						// The backup must be taken before any setter below, since they modify the
						// same dish object passed in via setDish. Spring's copyProperties copies
						// fields by reference, so lists replaced below stay as they were in the
						// backup.
						Dish backupDish = new Dish();
						BeanUtils.copyProperties(dish, backupDish);
						dataType.setBackupDish(backupDish);
						
						//多选处理
						Vector<Integer> taste_selectedIndexs = tasteCombo.getSelectedIndexs();
						List<Taste> tastes =new ArrayList<Taste>();
						for (Integer index : taste_selectedIndexs) {
							// Same one-slot offset as when adding: combo index i maps to
							// tasteItems[i-1]. For example, selected indexes {1, 4} become
							// tasteItems[0] and tasteItems[3].
							Taste taste = tasteItems.get(index - 1);
							tastes.add(taste);
						}
						// These setters write into the object passed to setDish, not into a copy,
						// so the name and pinyin it already holds are what get sent.
						dish.setTastes(tastes);
						
						// As in add mode, a non-numeric sequence number makes Integer.parseInt
						// throw NumberFormatException.
						dish.setDishSN(Integer.parseInt(getInputSn().getText()));
						//名称、简拼不能修改
						//自编号可以修改
						dish.setNumber(inputNumber.getText());
						dish.setDetail(getTextArea().getText());
						
						dish.setSync("N");
						//菜式类别
						dish.setSubCategoryID(dishSubCateItems.get(dishSubCate_selectedIndex).getSubCategoryID());
						dish.setSubCategory(dishSubCateItems.get(dishSubCate_selectedIndex));
						//单位
						dish.setUnitID(unitItems.get(unit_selectedIndex).getUnitID());
						dish.setUnit(unitItems.get(unit_selectedIndex));						
						//出品
						dish.setKitchenID(kitchenItems.get(kitchen_selectedIndex).getKitchenID());
						dish.setKitchen(kitchenItems.get(kitchen_selectedIndex));	
						
						//属性
						String attr1Title = (String) attribute1Combo.getSelectedItem();
						String attr2Title = (String) attribute2Combo.getSelectedItem();
						dish.setAttr1Title(attr1Title);
						dish.setAttr2Title(attr2Title);
						if(dish2Attributes!=null){
							//用户设置有实际值的属性
							List<Dish2Attribute> d2aResultSet=new ArrayList<Dish2Attribute>();
							if(attr1Title.equals(DEFAULT_ATTR1_TITLE)){
								//[默认-无]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1==null&&at2==null){
										log.info("筛选出   <默认-无> 对应的Dish2Attribute记录");
										d2aResultSet.add(d2a);
										break;
									}
								}
								
							}else if(attr2Title.equals(DEFAULT_ATTR2_TITLE)){
								//[属性1-无]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1!=null&&at1.getAttribute().getTitle().equals(attr1Title)&&at2==null){
										log.info("筛选出    <"+at1.getAttribute().getTitle()+"-无> 对应的Dish2Attribute记录");
										d2aResultSet.add(d2a);
									}
								}
								
							}else{
								//[属性1-属性2]对应属性关系记录
								for(Dish2Attribute d2a:dish2Attributes){
									AttributeItem at1=d2a.getAttributeItem1();
									AttributeItem at2=d2a.getAttributeItem2();
									if(at1!=null&&at2!=null&&at1.getAttribute().getTitle().equals(attr1Title)&&at2.getAttribute().getTitle().equals(attr2Title)){
										log.info("筛选出    <"+at1.getAttribute().getTitle()+"-"+at2.getAttribute().getTitle()+"> 对应的关系记录");
										d2aResultSet.add(d2a);
									}
								}
							}
							
							// Empty result becomes null, as when adding.
							if(d2aResultSet.size()==0){
								dish.setDish2Attributes(null);
							}else{
								dish.setDish2Attributes(d2aResultSet);
							}
							
						}else{
							// dish2Attributes is null in this branch, so the dish also gets null.
							dish.setDish2Attributes(dish2Attributes);
						}
						
						//状态
						if(statusOption.getSelectedIndex()==0){
							dish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
						}else if(statusOption.getSelectedIndex()==1){
							dish.setStatus(FieldConstant.DISH_STATUS_CANNOT_SELL);
						}
						//处理图片
						handleImg(dataType,dish,backupDish,FieldConstant.IMAGE_TYPE_DISH, greatImgList);
						
						dataType.setDish(dish);
						dataType.setOperator(CurntEmp.getEmployee().getName());
						dataLoader.handleDish("updateDish", ACTION_MODIFY, dataType,DishDialog.this,getRpb());
					}
				}
			});		
			
			//删除页面实体
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the dish exactly as passed to setDish. No checks run and edits
					// made in the form are not applied.
					DishDataType dishData = new DishDataType();
					dishData.setDish(dish);
					dataLoader.handleDish("deleteDish", ACTION_DELETE, dishData, DishDialog.this,getRpb());
				}
			});
			
			//打开设置折扣页面
			addDiscountBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Uses the sub-category currently selected in the form, which can differ from
					// the one the dish was saved with.
					int dishSubCate_selectedIndex = dishSubCateCombo.getSelectedIndex();
					if (dishSubCate_selectedIndex == -1 || dishSubCateItems == null) {
						comboPrompt("菜式类别");
					}else{
						SubCategory subCategory=dishSubCateItems.get(dishSubCate_selectedIndex);
						List<Category> categorys=subCategory.getCategorys();
						
						// A sub-category with no categories cannot get discounts, so the discount
						// page is not opened.
						if(categorys.size()==0){
							Toast.makeText("所选类别未指定时段", 1000L).showToast();
						}else{
							String moduleImgPath = getModuleImgPath();
							// The list is fetched from the Spring context by bean name. Whether
							// each call returns a new instance depends on the bean's scope, so
							// dish, sub-category and categories are set on every open.
							DishDiscountList discountList=(DishDiscountList) SpringFactory.getBean("dishDiscountList");
							discountList.setDish(dish);
							discountList.setSubCategory(subCategory);
							discountList.setCategorys(categorys);
							
							FullScreenDialog dialog=new FullScreenDialog();
							dialog.setCustomList(discountList, moduleImgPath);
							dialog.show();
						}
					}
				}
			});
			
		}
	}
	
	public Dish getDish() {
		return dish;
	}

	/**
	 * Must be called before exec in edit mode. exec reads this dish immediately, and the update
	 * handler changes this same object.
	 */
	public void setDish(Dish dish) {
		this.dish = dish;
	}

	/**
	 * @Title: getDiffTitle
	 * @Description: 获取所有规格属性的不同Title(保证标题是按AttributeSN升序排列),自动去除重复项
	 * @return List<String>
	 */
	private List<String> getDiffTitle(List<AttributeItem> attributeItems) {
		// Keyed by title, so repeated titles collapse and the AttributeSN of the last item with
		// that title wins. Items without an attribute are skipped, and an empty list gives an
		// empty result. Items titled A(2), B(1), A(2) yield two entries, A and B, ordered by
		// SortUtil.sortMap on their AttributeSN.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (AttributeItem attributeItem : attributeItems) {
			if (attributeItem.getAttribute() != null) {
				String title = attributeItem.getAttribute().getTitle();
				Integer attributeSn = attributeItem.getAttribute().getAttributeSN();
				map.put(title, attributeSn);
			}
		}
		// Keys are copied in the order SortUtil.sortMap returns them, and that order becomes the
		// order of the attribute combo. Titles that share an AttributeSN keep whatever relative
		// order the sort gives.
		List<Map.Entry<String, Integer>> mapList = SortUtil.sortMap(map,
				"asc");
		List<String> diffs = new ArrayList<String>();
		for (Map.Entry<String, Integer> entry : mapList) {
			diffs.add(entry.getKey());
		}
		log.info("不同的规格Title(按AttributeSN升序排序)："+Arrays.asList(diffs.toArray()));
		return diffs;
	}

	
	/**
	 * @Title: getTitleOfAttr2
	 * @Description:获取属性2的值集合(Title均不同)
	 * @return List<String>
	 */
	private List<String> getTitleOfAttr2(String title) {
		// Attribute 2 may take any distinct title except the one chosen as attribute 1. With
		// diffTitles [A, B, C] and title B the result is [A, C]. Before the server lists load
		// diffTitles is null and the result is empty.
		List<String> titleOfAttr2 =new ArrayList<String>();
		if(diffTitles!=null){
			for(String ti:diffTitles){
				if(ti.equals(title)){
					continue;
				}
				titleOfAttr2.add(ti);
			}
			// Both branches return a new list, never null, so callers can loop over the result
			// without a null check.
			return titleOfAttr2;
		}else{
			return titleOfAttr2;
		}
	}

}
