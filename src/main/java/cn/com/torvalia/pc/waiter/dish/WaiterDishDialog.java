/*
 * Shows a waiter one dish so they can choose an attribute combination, a quantity and tastes, then
 * builds an order detail from those choices and passes it to the data loader. The constructor only
 * builds empty widgets. A caller must supply the dish, and in practice the order, before exec
 * runs, because exec reads the dish to fill the lists, map the combinations and attach the
 * listeners. switchAttrComb keeps selectedD2A and the price and storage labels matched to the
 * current selections. The confirm handler then reads the storage back out of the label text and
 * takes the price from selectedD2A.
 */
package cn.com.torvalia.pc.waiter.dish;

import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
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
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class WaiterDishDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(WaiterDishDialog.class);

	private NPanel dishTabContent = null;

	private NPanel tasteTabContent = null;

	private NPanel attr1NamePanel = null;

	private NPanel attr2NamePanel = null;

	private NPanel pricePanel = null;

	private NPanel numberPanel = null;
	
	private NPanel dishDiscountPanel=null;

	private NLabel attr1NameLabel = null;

	private NLabel attr2NameLabel = null;

	private NLabel priceLabel = null;

	private NLabel dishPriceLabel = null;

	private NLabel numberLabel = null;
	
	private NLabel dishDiscountLabel=null;
	
	private NLabel dishDiscountTxt=null;

	private NLabel storageLabel = null;

	private NLabel storageTipLabel = null;

	private NList attribute1Option = null;

	private NList attribute2Option = null;

	private NTextField inputNumber = null;

	private String attr1Title = null;

	private String attr2Title = null;

	private List<AttributeItem> attribute1Items = null;

	private List<AttributeItem> attribute2Items = null;

	private String priceUnitName = "元";

	/**
	 * The prefix and suffix build the storage label in switchAttrComb, and the confirm handler
	 * strips them off again to recover the number, so both places depend on these exact strings.
	 */
	private String storage_prefix = "(剩余";

	private String storage_suffix = ")";

	private List<Dish2Attribute> dish2Attributes = null;

	/**
	 * Set by switchAttrComb to the combination for the current selections, or to null when no
	 * combination matches; the confirm handler takes the price and attribute items from it.
	 */
	private Dish2Attribute selectedD2A = null;

	private String dishUnitName = "";

	private Dish dish = null;

	private Order order = null;

	private OrderDetail orderDetail = null;

	/**
	 * Keys are attribute item 1's name followed directly by item 2's name, with no separator;
	 * items "A" and "B" give the key "AB". initByD2a fills the map and switchAttrComb reads it.
	 */
	private HashMap<String, Dish2Attribute> attrCombMap = new HashMap<String, Dish2Attribute>();

	/**
	 * Holds one list per taste, in the same order as dish.getTastes(), so index i of this list
	 * belongs to taste i.
	 */
	private List<NList> tasteOptions = null;

	private WaiterDataLoader dataLoader = null;

	/**
	 * Shown in storageTipLabel when a combination's storage status is abnormal; the confirm
	 * handler compares the label text with this value to block the order.
	 */
	private static final String STORAGE_TIP = "存量异常";

	/**
	 * Tab support is enabled before init runs, because init asks for tab contents and the tab
	 * panel.
	 */
	public WaiterDishDialog(WaiterDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		this.enableTab();
		this.init();
	}

	/**
	 * Builds only the widgets and layout, with no dish data. The two option lists start with a
	 * single empty entry until exec fills them.
	 */
	private void init() {
		dishTabContent = getTabContent();
		tasteTabContent = getTabContent();
		// 属性1名字块
		attr1NamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		// 属性2名字块
		attr2NamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		pricePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		numberPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		dishDiscountPanel=(NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		// 属性1
		attr1NameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_attrTitleLabel", "nLabel");

		// 属性2
		attr2NameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_attrTitleLabel", "nLabel");

		// 价格
		priceLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_priceLabel", "nLabel");

		dishPriceLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_txt", "nLabel");

		// 数量
		numberLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_numberLabel", "nLabel");

		storageLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_txt", "nLabel");

		storageTipLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_storageTipLabel", "nLabel");
		
		dishDiscountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_dishDishcountLabel", "nLabel");
		
		dishDiscountTxt=(NLabel) WidgetFactory.getNormalWidget(
				"waiter_waiterDishDialog_txt", "nLabel");

		// 属性 1 选项
		attribute1Option = getOptionList(new String[] { "" });

		// 属性2选项
		attribute2Option = getOptionList(new String[] { "" });

		// 输入数量
		inputNumber = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputNumber.setDocument(new NumLimitDocument());
		// The quantity starts at 1, so the usual single-portion order needs no typing.
		inputNumber.setText("1");
		attr1NamePanel.add(attr1NameLabel);

		attr1NamePanel.add(attribute1Option);

		attr2NamePanel.add(attr2NameLabel);

		attr2NamePanel.add(attribute2Option);

		pricePanel.add(priceLabel);

		pricePanel.add(dishPriceLabel);

		numberPanel.add(numberLabel);
		numberPanel.add(inputNumber);
		numberPanel.add(storageLabel);
		numberPanel.add(storageTipLabel);
		
		dishDiscountPanel.add(dishDiscountLabel);
		dishDiscountPanel.add(dishDiscountTxt);

		dishTabContent.add(attr1NamePanel);

		dishTabContent.add(attr2NamePanel);

		dishTabContent.add(pricePanel);

		dishTabContent.add(numberPanel);
		
		dishTabContent.add(dishDiscountPanel);
		

		List<String> tabNames = new ArrayList<String>();

		tabNames.add("菜式");
		tabNames.add("口味");

		// Tab names are given in the same order as the content indexes, so index 0 is the dish tab
		// and index 1 is the taste tab.
		this.getTabPanel().setTabListData(tabNames.toArray());
		this.getTabPanel().setContentAt(0, dishTabContent);
		this.getTabPanel().setContentAt(1, tasteTabContent);
		this.getTabPanel().setSelectedIndex(0);

	}

	@Override
	public void exec() {
		// Only add mode fills the dialog and wires the confirm button; modify/delete mode just
		// adds the alter button.
		if (getUse() == USE_ADD) {
			// 增加
			this.getBtnPanel().add(getConfirmBtn());
			// 初始化属性名字
			attr1Title = dish.getAttr1Title();
			attr2Title = dish.getAttr2Title();
			// A first attribute titled "默认" means the dish has no real attributes, so its row is
			// hidden; a second attribute titled "无" hides the second row. The confirm handler
			// checks the same titles to decide the attribute strings.
			if (attr1Title.equals("默认")) {
				dishTabContent.getRawWidget().remove(attr1NamePanel.getRawWidget());
			}
			if (attr2Title.equals("无")) {
				dishTabContent.getRawWidget().remove(attr2NamePanel.getRawWidget());
			}
			// 添加数据
			attribute1Items = dish.getAttrItem1List();
			attribute2Items = dish.getAttrItem2List();
			// 初始化属性标签
			attr1NameLabel.setText(attr1Title + "：");
			attr2NameLabel.setText(attr2Title + "：");
			dish2Attributes = dish.getDish2Attributes();
			if (attribute1Items != null) {
				List<String> listData = new ArrayList<String>();
				for (AttributeItem attrItem : attribute1Items) {
					listData.add(attrItem.getName());
				}
				attribute1Option.setListData(listData.toArray());
				// Selecting the first item gives switchAttrComb a key to look up, so a price and
				// storage are shown as soon as the dialog opens.
				attribute1Option.setSelectedIndex(0);
			} else {
				log.info("attribute1Items is null");
			}
			if (attribute2Items != null) {
				List<String> listData = new ArrayList<String>();
				for (AttributeItem attrItem : attribute2Items) {
					listData.add(attrItem.getName());
				}
				attribute2Option.setListData(listData.toArray());
				attribute2Option.setSelectedIndex(0);
			}
			// dishUnitName
			if (dish != null && dish.getUnit() != null) {
				dishUnitName = dish.getUnit().getName();
				if (dishUnitName == null) {
					dishUnitName = "";
				}
			}
			
			if(dish.getDiscount()!=null){
				Integer dis=dish.getDiscount().getDiscount();
				if(dis!=null){
					if(dis.intValue()==FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()){
						dishDiscountTxt.setText("不打折");
					}else{
						// The stored value is divided by ten, and a trailing ".0" is removed. For
						// example, 85 becomes "8.5折" and 80 becomes "8.0" and then "8折". When the
						// inner discount is null, the label is left as it was.
						dishDiscountTxt.setText(((Float.valueOf(dis.intValue())/10.0F)+"折").replace(".0", ""));
					}
				}	
			}else{
				dishDiscountTxt.setText("无");
			}

			// Must run after both lists are filled and dishUnitName is set, because its final
			// switchAttrComb reads the selected values and builds the storage text.
			this.initByD2a();
			// 设置更新价格和数量的监听器
			attribute1Option.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					switchAttrComb();
				}
			});
			attribute2Option.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					switchAttrComb();
				}
			});
			this.initTasteTab();

			this.addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Recovers the storage number from the label. For example, "(剩余12份)" with unit
					// "份" becomes "12". An empty label, shown when storage is null, stays "" and
					// is rejected below.
					String storageTxt = storageLabel.getText();
					storageTxt = storageTxt.replace(dishUnitName, "");
					storageTxt = storageTxt.replace(storage_prefix, "");
					storageTxt = storageTxt.replace(storage_suffix, "");

					String numberTxt = inputNumber.getText();

					// Checks run in this order: abnormal storage, empty quantity, zero quantity,
					// no storage shown, then quantity above storage. Only input that passes all five
					// builds an order detail.
					if (storageTipLabel.getText().equals(STORAGE_TIP)) {
						Toast.makeText(STORAGE_TIP, 1000).showToast();
					} else if (numberTxt.equals("")) {
						txtInputPrompt("数量");
					} else if (Integer.parseInt(numberTxt) == 0) {
						Toast.makeText("数量必须大于0", 1000).showToast();
					} else if (storageTxt.equals("")) {
						Toast.makeText(STORAGE_TIP, 1000).showToast();
					} else if (Integer.parseInt(numberTxt) > Integer
							.parseInt(storageTxt)) {
						Toast.makeText("所输入数量大于存量", 1000).showToast();
					} else {
						// This is a new local detail, separate from the orderDetail field. The
						// earlier checks ensure selectedD2A is set here: an unmatched key shows
						// storage 0, which rejects any quantity of 1 or more.
						OrderDetail orderDetail = new OrderDetail();
						// 创建条形码
						orderDetail.setBarcode(BarcodeUtils.createBarcode());
						// 获取属性值
						if (attr1Title.equals("默认")) {
							orderDetail
									.setAttribute1("默认");
							orderDetail.setAttribute2("无");
						} else {
							String attr1Title = selectedD2A
									.getAttributeItem1().getAttribute()
									.getTitle();
							String attrItem1Name = selectedD2A
									.getAttributeItem1().getName();
							orderDetail.setAttribute1(attr1Title + "-"
									+ attrItem1Name);
							if (attr2Title.equals("无")) {
								orderDetail
										.setAttribute2("无");
							} else {
								String attr2Title = selectedD2A
										.getAttributeItem2().getAttribute()
										.getTitle();
								String attrItem2Name = selectedD2A
										.getAttributeItem2().getName();
								orderDetail.setAttribute2(attr2Title + "-"
										+ attrItem2Name);
							}
						}
						// 设置价格
						Float price = selectedD2A.getPrice();
						orderDetail.setPrice(price);
						// 设置数量
						orderDetail.setNumber(Integer.parseInt(numberTxt));
						
						// When the dish has no discount object, 100 is stored. When the object
						// exists, its inner value is copied even if it is null.
						if(dish.getDiscount()!=null){
							orderDetail.setDiscount(dish.getDiscount().getDiscount());
						}else{
							orderDetail.setDiscount(100);
						}
						// 菜式名字
						orderDetail.setDishName(dish.getName());
						// 菜式单位
						orderDetail.setUnitName(dishUnitName);
						// 菜式所属厨房
						if (dish.getKitchen() != null) {
							orderDetail.setKitchenName(dish.getKitchen().getName());
						}
						// 设置菜式图片
						if (dish.getImages().size() > 0) {
							Image image = dish.getImages().get(0);
							String imagePath = image.getAddress() + image.getFileName();
							orderDetail.setImagePath(imagePath);
						}

						// 选择口味
						StringBuilder tasteBuilder = new StringBuilder();
						List<String> strList = new ArrayList<String>();
						List<Taste> tastes = dish.getTastes();
						if (tastes != null && tastes.size() > 0) {
							int size = tasteOptions.size();
							// Index i pairs each list with tastes.get(i), which works because
							// initTasteTab created the lists in the same order.
							for (int i = 0; i < size; i++) {
								NList tasteOption = tasteOptions.get(i);
								int selectedIndex = tasteOption
										.getSelectedIndex();
								if (selectedIndex != -1) {
									String title = tastes.get(i).getTitle();
									String value = (String) tasteOption
											.getRawWidget().getSelectedValue();
									strList.add(title + "-" + value);
								}
							}
							int strSize = strList.size();
							for (int i = 0; i < strSize; i++) {
								tasteBuilder.append(strList.get(i));
								if (i != strSize - 1) {
									tasteBuilder.append(",");
								}
							}
						}
						log.info("配置口味：" + tasteBuilder.toString());
						orderDetail.setDishTaste(tasteBuilder.toString());
						// 设置状态
						orderDetail
								.setStatus(FieldConstant.ORDERDETAIL_STATUS_PLACE);
						Client orderPlacerClient = ClientManager
								.getClientData();
						orderDetail.setOrderPlacerClient(orderPlacerClient);
						// 设置值单人
						orderDetail.setOrderPlacer(CurntEmp.getEmployee().getName());
						orderDetail.setUrge(0);
						orderDetail.setSync("N");
						orderDetail.setOrder(order);
						// The loader receives the detail together with the chosen combination and
						// the dish discount, plus this dialog and its progress widget from getRpb.
						WaiterDataType dataType = new WaiterDataType();
						dataType.setOrderDetail(orderDetail);
						dataType.setDish2Attribute(selectedD2A);
						dataType.setDiscount(dish.getDiscount());
						dataLoader.addOrderDetail(
								"addOrderDetail", ACTION_ADD,
								dataType, WaiterDishDialog.this, getRpb());
					}
				}
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			this.getBtnPanel().add(this.getAlterBtn());
		}

	}

	/**
	 * Maps each combination by the same name key that switchAttrComb builds. A null item adds
	 * nothing to the key, so an entry with only item 1 "Large" gets the key "Large". When two
	 * entries give the same key, the later one replaces the earlier. The final call shows the
	 * first selection's price and storage.
	 */
	private void initByD2a() {
		if (dish2Attributes != null) {
			int size = dish2Attributes.size();
			Dish2Attribute d2a = null;
			for (int i = 0; i < size; i++) {
				d2a = dish2Attributes.get(i);
				String key = "";
				AttributeItem attrItem1 = d2a.getAttributeItem1();
				AttributeItem attrItem2 = d2a.getAttributeItem2();
				String attrItem1Name = null;
				String attrItem2Name = null;
				if (attrItem1 != null) {
					attrItem1Name = attrItem1.getName();
				}
				if (attrItem2 != null) {
					attrItem2Name = d2a.getAttributeItem2().getName();
				}
				if (attrItem1Name != null) {
					key += attrItem1Name;
				}

				if (attrItem2Name != null) {
					key += attrItem2Name;
				}

				attrCombMap.put(key, d2a);
				log.info("key：" + key + ", price: " + d2a.getPrice());
			}
			switchAttrComb();
		}

	}

	/**
	 * For example, a match with price 12.5, storage 8 and unit "份" shows "12.5元" and "(剩余8份)". A
	 * missing key clears selectedD2A and shows price 0 and storage 0.
	 */
	private void switchAttrComb() {
		String attr1Name = (String) attribute1Option.getRawWidget()
				.getSelectedValue();
		String attr2Name = (String) attribute2Option.getRawWidget()
				.getSelectedValue();
		String key = "";
		if (attr1Name != null) {
			key += attr1Name;
		}

		if (attr2Name != null) {
			key += attr2Name;
		}

		if (attrCombMap.containsKey(key)) {
			selectedD2A = attrCombMap.get(key);
			Float price = selectedD2A.getPrice();
			Integer storage = selectedD2A.getStorage();
			Integer storageStatus = selectedD2A.getStorageStatus();
			if (price != null) {
				dishPriceLabel.setText(price.toString() + priceUnitName);
			} else {
				dishPriceLabel.setText("");
			}
			if (storage != null) {
				storageLabel.setText(storage_prefix + storage.toString()
						+ dishUnitName + storage_suffix);
			} else {
				storageLabel.setText("");
			}
			if (storageStatus == FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL) {
				storageTipLabel.setText(STORAGE_TIP);
			} else {
				storageTipLabel.setText("");
			}
		} else {
			selectedD2A = null;
			dishPriceLabel.setText("0" + priceUnitName);
			storageLabel.setText(storage_prefix + "0" + dishUnitName
					+ storage_suffix);
			storageTipLabel.setText("");
		}
	}

	public Dish getDish() {
		return dish;
	}

	/**
	 * Must be called before exec, which reads this dish without checking for null.
	 */
	public void setDish(Dish dish) {
		this.dish = dish;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * This order is linked to every detail the confirm handler creates.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * Adds one row per taste, each with a label and a horizontal single-selection list of its item
	 * names. If the dish has no tastes, it shows one "无" row and tasteOptions stays empty. A taste
	 * with a null item list still gets a list, but no data is set on it.
	 */
	private void initTasteTab() {
		tasteOptions = new ArrayList<NList>();
		List<Taste> tastes = dish.getTastes();
		if (tastes != null && tastes.size() > 0) {
			for (Taste taste : tastes) {
				// 口味配置标题
				NLabel tasteLabel = (NLabel) WidgetFactory.getNormalWidget(
						"waiter_waiterDishDialog_tasteTitleLabel", "nLabel");
				NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget(
						"settingDialog_nPanel", "nPanel");
				tasteLabel.setText(taste.getTitle() + "：");
				tastePanel.add(tasteLabel);
				// 口味配置选项
				NList tasteOption = (NList) WidgetFactory.getNormalWidget(
						"settingDialog_optionList", "nList");
				List<TasteItem> tasteItemList = taste.getTasteItems();
				if (tasteItemList != null) {
					int size = tasteItemList.size();
					String[] tasteItemNames = new String[size];
					for (int i = 0; i < size; i++) {
						tasteItemNames[i] = tasteItemList.get(i).getName();
					}
					tasteOption.setListData(tasteItemNames);
				}

				OptionListRenderer render = new OptionListRenderer();
				tasteOption.setCellRenderer(render);
				tasteOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				// Only one item can be selected, and getSelectedValue reads it when confirming.
				tasteOption
						.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				// Together with horizontal wrap, this lays the items out in a single row.
				tasteOption.setVisibleRowCount(1);

				tasteOptions.add(tasteOption);
				tastePanel.add(tasteOption);
				tasteTabContent.add(tastePanel);
			}
		} else {
			NLabel tasteLabel = (NLabel) WidgetFactory.getNormalWidget(
					"waiter_waiterDishDialog_tasteTitleLabel", "nLabel");
			NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget(
					"settingDialog_nPanel", "nPanel");
			tasteLabel.setText("无");
			tastePanel.add(tasteLabel);
			tasteTabContent.add(tastePanel);

		}
	}
}
