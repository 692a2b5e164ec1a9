/*
 * Builds the form for adding, editing or deleting one Discount, either for a member level or for a
 * dish scope made of category, subcategory and dish. The constructor lays out fixed rows. exec
 * then reads discountType and the CustomDialog use mode, so setDiscountType, and setDiscount when
 * editing, must be called before it. Option lists are fetched through FinanceComm on
 * LoaderThreadPool threads and fill the combos, where index 0 is a placeholder that the save
 * handlers store as "all". Picking a category loads its subcategories, and picking a subcategory
 * loads its dishes. The add, alter and delete clicks copy the form into a Discount and pass it to
 * FinanceDataLoader.handleData.
 */
package cn.com.torvalia.pc.treasurer.finance.discountList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.JDatePicker;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Widgets are created once in the constructor, but which rows show and which buttons and listeners
 * exist is decided in exec from discountType and getUse().
 */
public class DiscountDialog extends CustomDialog {
	private NPanel snPanel = null;
	private NPanel validityPanel = null;
	private NPanel memberLevelPanel = null;
	private NPanel categoryPanel = null;
	private NPanel dondPanel = null;
	private NPanel statusPanel = null;
	private NPanel discountPanel = null;
	
	private NLabel snLabel = null;
	/**
	 * Text that both save handlers parse with Integer.parseInt into setDiscountSN; the edit path
	 * fills it from getDiscountSN when that is not null.
	 */
	NTextField sn = null;
	private NLabel validityLabel = null;
	private NLabel memberLevelLabel = null;
	private NLabel categoryLabel = null;
	private NLabel dondLabel = null;
	private NLabel statusLabel = null;
	private NLabel discountLabel = null;
	private NLabel toLabel = null;
	
	/**
	 * Created in exec rather than init because the edit path builds them from the saved start and
	 * end dates; they join the validity row at the end of exec.
	 */
	JDatePicker startDate = null;
	JDatePicker endDate = null;
	/**
	 * In each load path the first item added to these combos is a placeholder, and the save
	 * handlers treat index 0 as "all" rather than as a list element.
	 */
	NComboBox memberLevelCombo = null;
	NComboBox categoryCombo = null;
	NComboBox subCategoryCombo = null;
	NComboBox dishCombo = null;
	/**
	 * Amount text parsed with Integer.parseInt on save. It is disabled and shows
	 * DISCOUNT_DO_NOT_DISCOUNT when the not-discount label is toggled on, or when the saved amount
	 * equals that value.
	 */
	NTextField inputDiscount = null;	
	private NLabel percent = null;
	private NLabel notDiscountTxt = null;
	
	/**
	 * Written as DISCOUNT_DOND or DISCOUNT_NO_DOND only for member-level discounts; dish mode
	 * hides its row.
	 */
	OnOffButton dondOnOff = null;
	OnOffButton statusOnOff = null;
	
	/**
	 * Each list holds the options from the latest server reply and stays null until one arrives. A
	 * combo index i above 0 maps to element i−1, so the third entry, index 2, reads element 1.
	 */
	List<MemberLevel> memberLevelItems = null;
	List<Category> categoryItems = null;
	
	/**
	 * Replaced each time a subcategory or category selection triggers a reload, so they always
	 * match the combo contents that were built from them.
	 */
	List<Dish> dishItems = null;
	List<SubCategory> subCategoryItems = null;
	
	/**
	 * Receives every add, update and delete request together with this dialog and getRpb().
	 */
	FinanceDataLoader dataLoader = null;
	/**
	 * Set through setDiscount before exec in modify/delete mode; the alter handler edits this same
	 * object in place, and delete sends it as is.
	 */
	Discount discount = null;
	
	boolean firstSubCateAction = true;// 每次打开添加或编辑对话框时只需获取最初的dishItems一次
	private boolean firstCategoryAction = true;// 每次打开添加或编辑对话框时只需获取初始的SubCategory和Dish一次
	
	/**
	 * Defaults to member-level; exec and both save handlers branch on it.
	 */
	int discountType = FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL;
	
	/**
	 * Builds all rows immediately; nothing is requested from the server until exec runs.
	 */
	public DiscountDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * Creates every widget through WidgetFactory and stacks the seven row panels in a fixed
	 * top-to-bottom order on the outermost panel. The validity row stays empty here and is filled
	 * at the end of exec.
	 */
	private void init() {
		snPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		validityPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLevelPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		categoryPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		dondPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		discountPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		snLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_snLabel", "nLabel");
		sn = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		sn.setDocument(new NumLimitDocument());
		validityLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_validityLabel", "nLabel");
		memberLevelLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_memberLevelLabel", "nLabel");
		categoryLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_categoryLabel", "nLabel");
		dondLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_dondLabel", "nLabel");
		statusLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_statusLabel", "nLabel");
		discountLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_discountValueLabel", "nLabel");
		toLabel = (NLabel)WidgetFactory.getNormalWidget("finance_discount_toLabel", "nLabel");
		memberLevelCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		categoryCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		subCategoryCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		dishCombo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		inputDiscount = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The not-discount toggle and the edit path swap this for NumLimitDocument(101) and back,
		// each time replacing the document before setting the text.
		inputDiscount.setDocument(new NumLimitDocument(100));
		percent = (NLabel)WidgetFactory.getNormalWidget("settingDialog_percent", "nLabel");
		notDiscountTxt = (NLabel)WidgetFactory.getNormalWidget("settingDialog_notDiscount", "nLabel");
		
		dondOnOff = createOnOffBtn();
		statusOnOff = createOnOffBtn();
		
		snPanel.add(snLabel);
		snPanel.add(sn);
		
		memberLevelPanel.add(memberLevelLabel);
		memberLevelPanel.add(memberLevelCombo);
				
		categoryPanel.add(categoryLabel);
		categoryPanel.add(categoryCombo);
		categoryPanel.add(subCategoryCombo);
		categoryPanel.add(dishCombo);
		
		// The on/off buttons go onto the underlying JPanel from getRawWidget, while labels go
		// through NPanel.add; the date pickers are added the same raw way in exec.
		JPanel rawDonD = dondPanel.getRawWidget();
		dondPanel.add(dondLabel);
		rawDonD.add(dondOnOff);
		
		JPanel rawStatus = statusPanel.getRawWidget();
		statusPanel.add(statusLabel);
		rawStatus.add(statusOnOff);
		
		discountPanel.add(discountLabel);
		discountPanel.add(inputDiscount);
		discountPanel.add(percent);
		
		getOuterMostPanel().add(snPanel);
		getOuterMostPanel().add(validityPanel);
		getOuterMostPanel().add(memberLevelPanel);
		getOuterMostPanel().add(categoryPanel);
		getOuterMostPanel().add(dondPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(discountPanel);
	}
	
	/**
	 * Member-level mode hides the category row. Dish mode hides the member-level and dond rows and
	 * adds a clickable not-discount label. Add mode wires the add button, and modify/delete mode
	 * prefills from discount and wires alter and delete. Both paths start background loads, then
	 * place the date pickers.
	 */
	@Override
	public void exec() {
		if(discountType == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL) {
			setTitle("添加会员折扣");
			categoryPanel.setVisible(false);
		} else if (discountType == FieldConstant.DISCOUNT_TYPE_DISH) {
			setTitle("添加菜式折扣");
			memberLevelPanel.setVisible(false);
			dondPanel.setVisible(false);
			discountPanel.add(notDiscountTxt);			
			// Uses the field's enabled state as the toggle. A click swaps between a disabled fixed
			// value and an empty editable field. The edit path disables the field when the saved
			// amount equals DISCOUNT_DO_NOT_DISCOUNT, so the first click then reopens it empty.
			this.addTextMouseListener(notDiscountTxt, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(inputDiscount.getRawWidget().isEnabled()) {
						inputDiscount.setEnabled(false);
						inputDiscount.setDocument(new NumLimitDocument(101));
						inputDiscount.setText(FieldConstant.DISCOUNT_DO_NOT_DISCOUNT + "");
					} else {
						inputDiscount.setEnabled(true);
						inputDiscount.setDocument(new NumLimitDocument(100));
						inputDiscount.setText("");
					}
				}
			});
		}
		// Add mode creates the pickers from JDatePicker(0) without a saved date and shows only the
		// add button.
		if(getUse() == USE_ADD) {
			// 设置日历控件的字体
			NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");			
			Font font = WidgetInitUtil.initNFont(fontConfigBean);
			startDate = new JDatePicker(0);
			startDate.setFont(font);
			
			endDate = new JDatePicker(0);
			endDate.setFont(font);
			
			getBtnPanel().add(getAddBtn());
			
			// Placeholders go in first so index 0 means "all" before any list arrives; the option
			// load below appends member levels and categories after them.
			if(discountType == FieldConstant.DISCOUNT_TYPE_DISH) {
				memberLevelCombo.addItem("未指定");
				categoryCombo.addItem("所有时段");
				subCategoryCombo.addItem("所有类别");
				dishCombo.addItem("所有菜式");
				
				// Reloads dishes when the subcategory changes. Index 0 resets the dish combo to
				// its placeholder; any other index n fetches dishes for subCategoryItems.get(n−1)
				// on a loader thread. The reply is applied through invokeLater, which replaces
				// dishItems and rebuilds the combo as placeholder plus one entry per dish. A null
				// reply leaves the dish combo as it was. The listener is final because the
				// category listener detaches and re-attaches this same instance.
				final ActionListener subCategoryListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int subCategory_selectedIndex = subCategoryCombo.getSelectedIndex();
						if(subCategory_selectedIndex != 0) {
							final int index = subCategory_selectedIndex - 1;
							final SubCategory subcategory = subCategoryItems.get(index);
							LoaderThreadPool.getInstance().createThread("getDishBySubCategory", new Runnable() {
								public void run() {
									final FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getDishBySubCategory", subcategory, false);
									if(dataFromServer != null) {
										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
										dishItems = dataFromServer.getDishs();
										if(dishItems.size() != 0) {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											for(Dish dish : dishItems) {
												dishCombo.addItem(dish.getName());
											}
										} else {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
										}								
											}
										});
									}
								}
							});
						} else {
							dishCombo.removeAllItems();
							dishCombo.addItem("所有菜式");
						}
					}
				};
				subCategoryCombo.addActionListener(subCategoryListener);
				
				// Reloads subcategories on a category change and resets the dishes. The
				// subcategory listener is detached during the rebuild, because removeAllItems and
				// addItem change the selection and would fire a dish load for each step; it is
				// re-attached afterwards. Both combos end at their placeholders, meaning all
				// subcategories and all dishes.
				ActionListener categoryListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int category_selectedIndex = categoryCombo.getSelectedIndex();
						if(category_selectedIndex != 0) {
							final int index = category_selectedIndex - 1;
							final Category category = categoryItems.get(index);
							LoaderThreadPool.getInstance().createThread("getSubCategoryByCategory", new Runnable() {
								public void run() {
									FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getSubCategoryByCategory", category, false);
									if(dataFromServer != null) {
										subCategoryItems = dataFromServer.getSubCategorys();
										subCategoryCombo.getRawWidget().removeActionListener(subCategoryListener);
										if(subCategoryItems.size() != 0) {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											subCategoryCombo.removeAllItems();
											subCategoryCombo.addItem("所有类别");
											
											for(SubCategory subCategory : subCategoryItems) {
												subCategoryCombo.addItem(subCategory.getName());
											}
										} else {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											subCategoryCombo.removeAllItems();
											subCategoryCombo.addItem("所有类别");
										}
										subCategoryCombo.addActionListener(subCategoryListener);
									}
								}
							});
						} else {
							dishCombo.removeAllItems();
							dishCombo.addItem("所有菜式");
							
							// 清空前先移除监听, 避免触发菜式加载
							subCategoryCombo.getRawWidget().removeActionListener(subCategoryListener);
							
							subCategoryCombo.removeAllItems();
							subCategoryCombo.addItem("所有类别");
							subCategoryCombo.addActionListener(subCategoryListener);
						}
					}
				};
				categoryCombo.addActionListener(categoryListener);
				
				// Names are appended after the placeholders, so list order matches combo order
				// offset by one. A null reply leaves the lists null and the combos holding only
				// placeholders.
				LoaderThreadPool.getInstance().createThread("getOptionForDiscount", new Runnable() {
					public void run() {
						FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getOptionForDiscount", false);
						if(dataFromServer != null) {
							memberLevelItems = dataFromServer.getMemberLevels();
							for(MemberLevel memberLevel : memberLevelItems) {
								memberLevelCombo.addItem(memberLevel.getName());
							}
							
							categoryItems = dataFromServer.getCategorys();
							for(Category category : categoryItems) {
								categoryCombo.addItem(category.getName());
							}						
						}
					}
				});
			} else if(discountType == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL) {
				// Only member levels are needed here; the placeholder entry is saved as "all".
				memberLevelCombo.addItem("所有顾客");
				LoaderThreadPool.getInstance().createThread("getAllMemberLevel", new Runnable() {
					public void run() {
						FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAllMemberLevel", false);
						if(dataFromServer != null) {
							memberLevelItems = dataFromServer.getMemberLevels();
							for(MemberLevel memberLevel : memberLevelItems) {
								memberLevelCombo.addItem(memberLevel.getName());
							}
						}
					}
				});			
			}
			
			// Checks in order that the sn text is present, that start is not after end, and that
			// the amount is present, stopping at the first failure with a toast. It then builds a
			// Discount and sends it with ACTION_ADD.
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(sn.getText().equals("")) {
						Toast.makeText("请输入折扣序列号", 1000).showToast();
						return;
					}
					
					try {
						// A positive compareTo means the start is after the end; equal dates pass
						// and give a one-day range.
						int flag = startDate.getSelectedDate().compareTo(endDate.getSelectedDate());
						if(flag > 0) {
							Toast.makeText("起始日期晚于终止日期,请重新设置", 1000).showToast();
							return ;
						}
						
						if(inputDiscount.getText().equals("")) {
							Toast.makeText("请设置折扣额度", 1000).showToast();
							return ;
						}
						
						int memberLevel_selectedIndex = memberLevelCombo.getSelectedIndex();
						int category_selectedIndex = categoryCombo.getSelectedIndex();
						int subCategory_selectedIndex = subCategoryCombo.getSelectedIndex();
						int dish_selectedIndex = dishCombo.getSelectedIndex();
						
						// A new Discount on every click; this local shadows the discount field,
						// which add mode does not touch.
						Discount discount = new Discount();
						discount.setDiscountSN(Integer.parseInt(sn.getText()));
						discount.setStart(startDate.getSelectedDate());
						// 终止日期延至当天23:59:59
						discount.setEnd(new Date(endDate.getSelectedDate().getTime() + 86399000L));
						
						// Each level stores "all" for index 0 and otherwise both the ID and the
						// object of the item at index − 1; for example, dish index 3 stores
						// dishItems.get(2).
						if(discountType == FieldConstant.DISCOUNT_TYPE_DISH) {
							if(category_selectedIndex != 0) {
								category_selectedIndex--;
								discount.setCategoryID(categoryItems.get(category_selectedIndex).getCategoryID());
								discount.setCategory(categoryItems.get(category_selectedIndex));
							} else {
								discount.setCategoryID("all");
							}
							
							if(subCategory_selectedIndex != 0) {
								subCategory_selectedIndex--;
								discount.setSubCategoryID(subCategoryItems.get(subCategory_selectedIndex).getSubCategoryID());
								discount.setSubCategory(subCategoryItems.get(subCategory_selectedIndex));
							} else {
								discount.setSubCategoryID("all");
							}
							
							if(dish_selectedIndex != 0) {
								dish_selectedIndex--;
								discount.setDishID(dishItems.get(dish_selectedIndex).getDishID());
								discount.setDish(dishItems.get(dish_selectedIndex));
							} else {
								discount.setDishID("all");
							}
						} else if(discountType == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL) {
							if(memberLevel_selectedIndex != 0) {
								memberLevel_selectedIndex--;
								discount.setMemberLevelID(memberLevelItems.get(memberLevel_selectedIndex).getMemberLevelID());
								discount.setMemberLevel(memberLevelItems.get(memberLevel_selectedIndex));
							} else {
								discount.setMemberLevelID("all");
							}
							
							if(dondOnOff.isSelected()) {
								discount.setDonD(FieldConstant.DISCOUNT_DOND);
							} else {
								discount.setDonD(FieldConstant.DISCOUNT_NO_DOND);
							}
						}
						
						// Type, status and amount are set for both scopes, and sync is set to "N"
						// on every add.
						discount.setType(discountType);
						
						if(statusOnOff.isSelected()) {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						} else {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_UNAVAILABLE);
						}
						
						discount.setDiscount(Integer.parseInt(inputDiscount.getText()));
						discount.setSync("N");	
						
						dataLoader.handleData("addDiscount", ACTION_ADD, discount, DiscountDialog.this, getRpb());
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// 设置日历控件的字体
			NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");			
			Font font = WidgetInitUtil.initNFont(fontConfigBean);
			// Edit mode reads discount straight away, so it must be set before exec. The pickers,
			// the sn text, the status switch and each combo's first entry all come from it before
			// any list loads.
			startDate = new JDatePicker(0, discount.getStart());
			startDate.setFont(font);
			
			endDate = new JDatePicker(0, discount.getEnd());
			endDate.setFont(font);
			
			if(discount.getDiscountSN() != null) {
				sn.setText(discount.getDiscountSN() + "");
			}
			
			// Only a stored status of exactly 1 turns the switch on; null or any other value
			// leaves the switch as created.
			if((discount.getStatus() != null) && (discount.getStatus() == 1)) {
				statusOnOff.setSelected(true);
			}

			// Edit mode shows the alter button, plus a delete button in the right panel, instead
			// of the add button.
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			// Each combo starts with one entry, the saved name or the placeholder, so the saved
			// scope shows at once. The category combo is rebuilt when the option load below
			// finishes; the others are rebuilt only once a category change runs its listener.
			if(discountType == FieldConstant.DISCOUNT_TYPE_DISH) {				
				if(discount.getCategoryID().equals("all")) {
					categoryCombo.addItem("所有时段");
				} else {
					categoryCombo.addItem(discount.getCategory().getName());
				}
				
				if(discount.getSubCategoryID().equals("all")) {
					subCategoryCombo.addItem("所有类别");
				} else {
					subCategoryCombo.addItem(discount.getSubCategory().getName());
				}
				
				if(discount.getDishID().equals("all")) {
					dishCombo.addItem("所有菜式");
				} else {
					dishCombo.addItem(discount.getDish().getName());
				}
				
				// Behaves like the add-mode dish loader, plus a one-time restore. On the first
				// non-empty dish reply, it selects the saved dish by name and then clears
				// firstSubCateAction, so later subcategory changes leave the dish at its
				// placeholder. An empty reply does not consume the flag. If two dishes share a
				// name, setSelectedItem picks the first match.
				ActionListener subCategoryListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						System.out.println("subCategoryListener");
						int subCategory_selectedIndex = subCategoryCombo.getSelectedIndex();
						if(subCategory_selectedIndex != 0) {
							final int index = subCategory_selectedIndex - 1;
							final SubCategory subcategory = subCategoryItems.get(index);
							LoaderThreadPool.getInstance().createThread("getDishBySubCategory", new Runnable() {
								public void run() {
									final FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getDishBySubCategory", subcategory, false);
									if(dataFromServer != null) {
										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
										dishItems = dataFromServer.getDishs();
										if(dishItems.size() != 0) {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											for(Dish dish : dishItems) {
												dishCombo.addItem(dish.getName());
											}
											
											if(firstSubCateAction) {// 首次加载时选中原折扣的菜式
												firstSubCateAction = false;
												if(!discount.getDishID().equals("all")) {
													dishCombo.setSelectedItem(discount.getDish().getName());
												}
												
											}
										} else {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
										}	
											}
										});
									}
								}
							});
						} else {
							dishCombo.removeAllItems();
							dishCombo.addItem("所有菜式");
						}
					}
				};
				subCategoryCombo.addActionListener(subCategoryListener);
				
				// On the first non-empty subcategory reply, it restores the saved scope. The
				// subcategory listener is re-attached before setSelectedItem, so reselecting the
				// saved subcategory fires it and starts the dish load that reselects the saved
				// dish. Until that load arrives, the dish combo holds the placeholder plus the
				// saved dish name, selected.
				ActionListener categoryListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int category_selectedIndex = categoryCombo.getSelectedIndex();
						if(category_selectedIndex != 0) {
							final int index = category_selectedIndex - 1;
							final Category category = categoryItems.get(index);
							LoaderThreadPool.getInstance().createThread("getSubCategoryByCategory", new Runnable() {
								public void run() {
									FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getSubCategoryByCategory", category, false);
									if(dataFromServer != null) {
										subCategoryItems = dataFromServer.getSubCategorys();
										subCategoryCombo.getRawWidget().removeActionListener(subCategoryListener);
										if(subCategoryItems.size() != 0) {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											subCategoryCombo.removeAllItems();
											subCategoryCombo.addItem("所有类别");
											
											for(SubCategory subCategory : subCategoryItems) {
												subCategoryCombo.addItem(subCategory.getName());
												
											}
											subCategoryCombo.addActionListener(subCategoryListener);
											if(firstCategoryAction) {// 首次加载时恢复原折扣的类别和菜式
												firstCategoryAction = false;
												dishCombo.removeAllItems();
												dishCombo.addItem("所有菜式");
												if(!discount.getDishID().equals("all")) {
													dishCombo.addItem(discount.getDish().getName());
													dishCombo.setSelectedItem(discount.getDish().getName());
												}
												if(!discount.getSubCategoryID().equals("all")) {
													subCategoryCombo.setSelectedItem(discount.getSubCategory().getName());
												}
											}
										} else {
											dishCombo.removeAllItems();
											dishCombo.addItem("所有菜式");
											
											subCategoryCombo.removeAllItems();
											subCategoryCombo.addItem("所有类别");
											subCategoryCombo.addActionListener(subCategoryListener);
										}
									}
								}
							});
						} else {
							dishCombo.removeAllItems();
							dishCombo.addItem("所有菜式");

							// 清空前先移除监听, 避免触发菜式加载
							subCategoryCombo.getRawWidget().removeActionListener(subCategoryListener);
							
							subCategoryCombo.removeAllItems();
							subCategoryCombo.addItem("所有类别");
							subCategoryCombo.addActionListener(subCategoryListener);
						}
					}
				};
				categoryCombo.addActionListener(categoryListener);
				
				// The saved discount goes to handleData, and only categories are read from the
				// reply. The category listener is detached while the combo refills, then
				// re-attached, so selecting the saved category starts a chain. Example: with the
				// saved category as the second list element, setSelectedItem picks index 2.
				// categoryListener then loads categoryItems.get(1)'s subcategories and reselects
				// the saved one, which fires subCategoryListener to load its dishes and reselect
				// the saved dish.
				LoaderThreadPool.getInstance().createThread("getOptionForDiscount", new Runnable() {
					public void run() {
						FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getOptionForDiscount", discount, false);
						if(dataFromServer != null) {
							categoryItems = dataFromServer.getCategorys();
							
							categoryCombo.getRawWidget().removeActionListener(categoryListener);
							categoryCombo.removeAllItems();
							categoryCombo.addItem("所有时段");
							
							for(Category category : categoryItems) {
								categoryCombo.addItem(category.getName());
							}
							
							categoryCombo.addActionListener(categoryListener);
							if(!discount.getCategoryID().equals("all")) {// 选中原折扣的时段
								categoryCombo.setSelectedItem(discount.getCategory().getName());
							}
						}
					}
				});
			} else if(discountType == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL) {
				// Shows the saved level or the placeholder at once; the load below rebuilds the
				// combo as placeholder plus all levels and reselects the saved level by name. No
				// listener sits on this combo, so refilling it needs no detach.
				if(discount.getMemberLevelID().equals("all")) {
					memberLevelCombo.addItem("所有顾客");
				} else {
					memberLevelCombo.addItem(discount.getMemberLevel().getName());
				}
				
				// A null value leaves the switch as created, and a value matching neither constant
				// changes nothing.
				if(discount.getDonD() != null) {
					if(discount.getDonD() == FieldConstant.DISCOUNT_DOND) {
						dondOnOff.setSelected(true);
					} else if(discount.getDonD() == FieldConstant.DISCOUNT_NO_DOND) {
						dondOnOff.setSelected(false);
					}
				}
				
				LoaderThreadPool.getInstance().createThread("getAllMemberLevel", new Runnable() {
					public void run() {
						FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAllMemberLevel", false);
						if(dataFromServer != null) {
							memberLevelItems = dataFromServer.getMemberLevels();
							
							memberLevelCombo.removeAllItems();
							memberLevelCombo.addItem("所有顾客");
							for(MemberLevel memberLevel : memberLevelItems) {
								memberLevelCombo.addItem(memberLevel.getName());
							}
							// 选中原折扣的会员等级
							if(!discount.getMemberLevelID().equals("all")) {
								memberLevelCombo.setSelectedItem(discount.getMemberLevel().getName());
								
							}
						}
					}
				});
			}
			// Applies to both scopes. A saved amount equal to DISCOUNT_DO_NOT_DISCOUNT is shown
			// disabled with NumLimitDocument(101), the same state the dish-mode label click gives;
			// any other non-null amount becomes editable text.
			if(discount.getDiscount() != null) {
				// Compared by intValue because == on two Integer objects would compare references.
				if(discount.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
					inputDiscount.setDocument(new NumLimitDocument(101));
					inputDiscount.setText(FieldConstant.DISCOUNT_DO_NOT_DISCOUNT + "");
					inputDiscount.setEnabled(false);
				} else {
					inputDiscount.setText(discount.getDiscount() + "");
				}
			}
			
			// Same checks as the add handler. It writes into the existing discount object instead
			// of a new one and sends it with ACTION_MODIFY.
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(sn.getText().equals("")) {
						Toast.makeText("请输入折扣序列号", 1000).showToast();
						return;
					}
					
					try {
						int flag = startDate.getSelectedDate().compareTo(endDate.getSelectedDate());
						if(flag > 0) {
							Toast.makeText("起始日期晚于终止日期,请重新设置", 1000).showToast();
							return ;
						}
						
						if(inputDiscount.getText().equals("")) {
							Toast.makeText("请设置折扣额度", 1000).showToast();
							return ;
						}
						
						discount.setDiscountSN(Integer.parseInt(sn.getText()));
						discount.setStart(startDate.getSelectedDate());
						// 终止日期延至当天23:59:59
						discount.setEnd(new Date(endDate.getSelectedDate().getTime() + 86399000L));
						
						if(discountType == FieldConstant.DISCOUNT_TYPE_DISH) {
							int category_selectedIndex = categoryCombo.getSelectedIndex();
							int subCategory_selectedIndex = subCategoryCombo.getSelectedIndex();
							int dishCombo_selectedIndex = dishCombo.getSelectedIndex();
							// A level keeps its saved ID and object when its list never loaded,
							// because the combo then still holds the single initial entry, whose
							// index maps into no list. Index 0 also sets the stored object to
							// null, so a stale category is not kept next to "all".
							if(categoryItems == null) {
								// The category list has not loaded, so the saved category stays.
							} else if(category_selectedIndex != 0) {
								category_selectedIndex--;
								discount.setCategoryID(categoryItems.get(category_selectedIndex).getCategoryID());
								discount.setCategory(categoryItems.get(category_selectedIndex));
							} else {
								discount.setCategoryID("all");
								discount.setCategory(null);
							}
							
							// Reads the category ID written just above. Once the category is
							// "all", a missing subcategory list no longer blocks the reset.
							// Choosing the category placeholder reset the subcategory combo to its
							// lone placeholder, so index 0 stores "all".
							if(subCategoryItems == null && !"all".equals(discount.getCategoryID())) {
								// The subcategory list has not loaded, so the saved subcategory stays.
							} else if(subCategory_selectedIndex != 0) {
								subCategory_selectedIndex--;
								discount.setSubCategoryID(subCategoryItems.get(subCategory_selectedIndex).getSubCategoryID());
								discount.setSubCategory(subCategoryItems.get(subCategory_selectedIndex));
							} else {
								discount.setSubCategoryID("all");
								discount.setSubCategory(null);
							}
							
							// The same rule one level down: it checks the subcategory ID just
							// written, so a subcategory of "all" lets the dish reset to "all" even
							// though no dish list was loaded.
							if(dishItems == null && !"all".equals(discount.getSubCategoryID())) {
								// The dish list has not loaded, so the saved dish stays.
							} else if(dishCombo_selectedIndex != 0) {
								dishCombo_selectedIndex--;
								discount.setDishID(dishItems.get(dishCombo_selectedIndex).getDishID());
								discount.setDish(dishItems.get(dishCombo_selectedIndex));
							} else {
								discount.setDishID("all");
								discount.setDish(null);
							}
							
						} else if(discountType == FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL) {
							int memberLevel_selectedIndex = memberLevelCombo.getSelectedIndex();
							if(memberLevelItems == null) {
								// The member-level list has not loaded, so the saved level stays.
							} else if(memberLevel_selectedIndex != 0) {
								memberLevel_selectedIndex--;
								discount.setMemberLevelID(memberLevelItems.get(memberLevel_selectedIndex).getMemberLevelID());
								discount.setMemberLevel(memberLevelItems.get(memberLevel_selectedIndex));
							} else {
								discount.setMemberLevelID("all");
								discount.setMemberLevel(null);
							}
							
							if(dondOnOff.isSelected()) {
								discount.setDonD(FieldConstant.DISCOUNT_DOND);
							} else {
								discount.setDonD(FieldConstant.DISCOUNT_NO_DOND);
							}
						}
						
						// Status is taken from the switch for both scopes, overwriting whatever
						// value was saved.
						if(statusOnOff.isSelected()) {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
						} else {
							discount.setStatus(FieldConstant.DISCOUNT_STATUS_UNAVAILABLE);
						}
						
						discount.setDiscount(Integer.parseInt(inputDiscount.getText()));
						// Like the add path, every update sets sync to "N".
						discount.setSync("N");
						
						dataLoader.handleData("updateDiscount", ACTION_MODIFY, discount, DiscountDialog.this, getRpb());
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
			});
			
			// Sends the discount object as it stands, without reading the form, so unsaved edits
			// in the fields are not applied.
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dataLoader.handleData("deleteDiscount", ACTION_DELETE, discount, DiscountDialog.this, getRpb());
				}
			});
		}
		
		// Runs for both modes after the pickers exist; the row is built here rather than in init
		// because startDate and endDate are created inside the mode branches above.
		JPanel rawValidity = validityPanel.getRawWidget();
		validityPanel.add(validityLabel);
		rawValidity.add(startDate);
		validityPanel.add(toLabel);
		rawValidity.add(endDate);
	}

	/**
	 * Must be called before exec when editing or deleting; exec reads this object at once, and the
	 * alter handler changes it in place.
	 */
	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public int getDiscountType() {
		return discountType;
	}

	/**
	 * Set this before exec, because exec chooses the title, visible rows and listeners from it;
	 * the save handlers also read it when clicked.
	 */
	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}	
	
}
