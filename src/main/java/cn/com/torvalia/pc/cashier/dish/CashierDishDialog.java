/*
 * A cashier dialog for adding one dish to an order. In the add use, `exec` fills two attribute
 * choice lists from the dish given to `setDish`. It keys each attribute combination by its item
 * names and refreshes the price, stock and warning labels whenever a list choice changes. On
 * confirm it checks the typed quantity against the stock shown in the label, builds an
 * `OrderDetail` from the chosen combination and the order given to `setOrder`, and hands it to the
 * data loader. `setDish` must be called before `exec`, which reads the dish without a null guard.
 */
package cn.com.torvalia.pc.cashier.dish;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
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
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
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
import cn.com.torvalia.pc.utils.comUtil.LedPrinter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class CashierDishDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(CashierDishDialog.class);
	private NPanel dishTabContent = null;// 菜式Tab内容
	private NPanel tasteTabContent = null;// 口味Tab内容

	private NPanel attr1NamePanel = null;// 属性1-name
	private NPanel attr2NamePanel = null;// 属性2-name
	private NPanel pricePanel = null;// 价格
	private NPanel numberPanel = null;// 数量
	private NPanel dishDiscountPanel = null;// 单品折扣

	private NLabel attr1NameLabel = null;// 属性1-name
	private NLabel attr2NameLabel = null;// 属性2-name
	private NLabel priceLabel = null;// 价格
	private NLabel dishPriceLabel = null;// 单品价格
	private NLabel numberLabel = null;// 数量
	private NLabel dishDiscountLabel = null;// 单品折扣label
	private NLabel dishDiscountTxt = null;// 单品折扣
	private NLabel storageLabel = null;// 可用库存
	private NLabel storageTipLabel = null;// 可用库存异常提示label

	private NList attribute1Option = null; // 属性 1
	private NList attribute2Option = null; // 属性 2
	private NTextField inputNumber = null; // 输入框

	private String attr1Title = null;// 属性1-name
	private String attr2Title = null;// 属性2-name

	private List<AttributeItem> attribute1Items = null;// 属性1列表
	private List<AttributeItem> attribute2Items = null;// 属性2列表

	private String priceUnitName = "元";// 价格单位

	/**
	 * The prefix, suffix and unit name are written into the stock label by `switchAttrComb` and
	 * stripped off again on confirm, so the three must stay in step with that label format.
	 */
	private String storage_prefix = "(剩余";// 可用库存字符
	private String storage_suffix = ")";// 可用库存字符

	private List<Dish2Attribute> dish2Attributes = null;// 菜属性组合

	private Dish2Attribute selectedD2A = null;// 选中的菜属性组合

	/**
	 * Stays empty when the dish has no unit or unit name, so the stock label shows no "null" and
	 * stripping it on confirm changes nothing.
	 */
	private String dishUnitName = "";// 菜单位名称

	private Dish dish = null;// 菜

	private Order order = null;// 订单信息

	private OrderDetail orderDetail = null;// 要增加的订单菜品详情信息

	/**
	 * Maps item-1 name followed directly by item-2 name (no separator) to its combination; a later
	 * combination with the same key replaces an earlier one.
	 */
	private HashMap<String, Dish2Attribute> attrCombMap = new HashMap<String, Dish2Attribute>();

	private List<NList> tasteOptions = null;
	private CashierDataLoader dataLoader = null;
	private static final String STORAGE_TIP = "存量异常";

	/**
	 * Only builds and lays out widgets; nothing depends on the dish yet, so list contents, labels
	 * and listeners are filled in by `exec`.
	 */
	public CashierDishDialog(CashierDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		
		// 布局
		this.attr1NamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.attr2NamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.pricePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.numberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.dishDiscountPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		// 标签
		this.attr1NameLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_attrTitleLabel",
				"nLabel");
		this.attr2NameLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_attrTitleLabel",
				"nLabel");
		this.priceLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_priceLabel",
				"nLabel");
		this.dishPriceLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt",
				"nLabel");
		this.numberLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_numberLabel",
				"nLabel");
		this.storageLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt",
				"nLabel");
		this.storageTipLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_storageTipLabel",
				"nLabel");
		this.dishDiscountLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_dishDishcountLabel",
				"nLabel");
		this.dishDiscountTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_txt",
				"nLabel");

		// Placeholder lists holding one empty entry; `exec` replaces their data with the dish's
		// attribute item names.
		this.attribute1Option = getOptionList(new String[] { "" });

		this.attribute2Option = getOptionList(new String[] { "" });
		// 数量input
		this.inputNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		this.inputNumber.setDocument(new NumLimitDocument());
		// The quantity starts at 1, so confirming straight away orders a single portion.
		this.inputNumber.setText("1");

		// 内容组装
		this.attr1NamePanel.add(this.attr1NameLabel);
		this.attr1NamePanel.add(this.attribute1Option);

		this.attr2NamePanel.add(this.attr2NameLabel);
		this.attr2NamePanel.add(this.attribute2Option);

		this.pricePanel.add(this.priceLabel);
		this.pricePanel.add(this.dishPriceLabel);

		this.numberPanel.add(this.numberLabel);
		this.numberPanel.add(this.inputNumber);
		this.numberPanel.add(this.storageLabel);
		this.numberPanel.add(this.storageTipLabel);

		this.dishDiscountPanel.add(this.dishDiscountLabel);
		this.dishDiscountPanel.add(this.dishDiscountTxt);

		this.getOuterMostPanel().add(this.attr1NamePanel);
		this.getOuterMostPanel().add(this.attr2NamePanel);

		this.getOuterMostPanel().add(this.pricePanel);
		this.getOuterMostPanel().add(this.numberPanel);
		this.getOuterMostPanel().add(this.dishDiscountPanel);
	}

	@Override
	public void exec() {
		// 101: 添加菜品
		if (getUse() == USE_ADD) {
			this.getBtnPanel().add(this.getConfirmBtn());
			
			attr1Title = dish.getAttr1Title();
			attr2Title = dish.getAttr2Title();
			// A first attribute titled "默认" means there is no real choice, so its panel is hidden,
			// though its list is still filled and its selection still feeds the lookup key.
			if (attr1Title.equals("默认")) {
				this.attr1NamePanel.setVisible(false);
			}
			if (attr2Title.equals("无")) {
				this.attr2NamePanel.setVisible(false);
			}
			attribute1Items = dish.getAttrItem1List();
			attribute2Items = dish.getAttrItem2List();
			// 初始化
			this.attr1NameLabel.setText(this.attr1Title + "：");
			this.attr2NameLabel.setText(this.attr2Title + "：");
			this.dish2Attributes = dish.getDish2Attributes();

			if (this.attribute1Items != null) {
				List<String> listData = new ArrayList<String>();
				for (AttributeItem attrItem : this.attribute1Items) {
					listData.add(attrItem.getName());
				}
				this.attribute1Option.setListData(listData.toArray());
				// Preselecting the first item gives `switchAttrComb` a key to look up before the
				// user touches either list.
				this.attribute1Option.setSelectedIndex(0);
			} else {
				log.info("attribute1Items is null");
			}

			if (this.attribute2Items != null) {
				List<String> listData = new ArrayList<String>();
				for (AttributeItem attrItem : this.attribute2Items) {
					listData.add(attrItem.getName());
				}
				this.attribute2Option.setListData(listData.toArray());
				this.attribute2Option.setSelectedIndex(0);
			}

			// The unit name must be settled before `initByD2a`, because the stock label built
			// there embeds it.
			if (dish != null && dish.getUnit() != null) {
				this.dishUnitName = dish.getUnit().getName();
				if (this.dishUnitName == null) {
					this.dishUnitName = "";
				}
			}

			// 单品折扣
			if (dish.getDiscount() != null) {
				Integer dis = dish.getDiscount().getDiscount();
				if (dis != null) {
					// The stored discount is divided by 10 for display: 85 gives "8.5折", and 80
					// gives "8.0", which becomes "8折" after ".0" is removed.
					if (dis.intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()) {
						this.dishDiscountTxt.setText("不打折");
					} else {
						this.dishDiscountTxt
								.setText(Float.valueOf((float) dis / 10.0f).toString().replace(".0", "") + "折");
					}
				}
			} else {
				this.dishDiscountTxt.setText("无");
			}

			// Runs after both lists have data and a selection, since the initial price and stock
			// come from the current selections.
			this.initByD2a();

			// Each mouse release on either list recomputes the combination, price and stock from
			// the new selections.
			this.attribute1Option.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					CashierDishDialog.this.switchAttrComb();
				}
			});

			this.attribute2Option.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					CashierDishDialog.this.switchAttrComb();
				}
			});

			this.addConfirmBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Recovers the stock number from its label. "(剩余12份)" with unit "份" loses the
					// unit, then the prefix, then the suffix, leaving "12". An empty label, used
					// when stock is null, leaves "" and is reported as abnormal stock.
					String storageTxt = CashierDishDialog.this.storageLabel.getText()
							.replace(CashierDishDialog.this.dishUnitName, "")
							.replace(CashierDishDialog.this.storage_prefix, "")
							.replace(CashierDishDialog.this.storage_suffix, "");
					String numberTxt = CashierDishDialog.this.inputNumber.getText();
					// The order of checks matters: the abnormal-stock flag comes first, then empty
					// or zero quantity, then missing stock, then quantity above stock, then
					// missing price.
					if (CashierDishDialog.this.storageTipLabel.getText().equals("存量异常")) {
						Toast.makeText("存量异常", 1000).showToast();
					} else if (numberTxt.equals("")){
						txtInputPrompt("数量");
					} else if (Integer.parseInt(numberTxt) == 0) {
						Toast.makeText("数量必须大于0", 1000).showToast();
					} else if (storageTxt.equals("")) {
						Toast.makeText("存量异常", 1000).showToast();
					} else if (Integer.parseInt(numberTxt) > Integer.parseInt(storageTxt)) { // 如果库存少于数量
						Toast.makeText("所输入数量大于存量", 1000).showToast();
					} else if (CashierDishDialog.this.selectedD2A.getPrice() == null) {
						Toast.makeText("价格异常", 1000).showToast();
					} else {
						OrderDetail orderDetail = new OrderDetail();
						// 设置订单详情
						orderDetail.setBarcode(BarcodeUtils.createBarcode());
						// Attributes are stored as "title-item", for example "size-large". A dish
						// whose first title is "默认" stores "默认" and "无" instead, and a second
						// title of "无" stores just "无" for attribute 2.
						if (attr1Title.equals("默认")) {
							orderDetail.setAttribute1("默认");
							orderDetail.setAttribute2("无");
						} else {
							String attr1Title = CashierDishDialog.this.selectedD2A.getAttributeItem1().getAttribute()
									.getTitle();
							String attrItem1Name = CashierDishDialog.this.selectedD2A.getAttributeItem1().getName();
							orderDetail.setAttribute1(attr1Title + "-" + attrItem1Name);

							if (attr2Title.equals("无")) {
								orderDetail.setAttribute2("无");
							} else {
								String attr2Title = CashierDishDialog.this.selectedD2A.getAttributeItem2().getAttribute()
										.getTitle();
								String attrItem2Name = CashierDishDialog.this.selectedD2A.getAttributeItem2().getName();
								orderDetail.setAttribute2(attr2Title + "-" + attrItem2Name);
							}
						}
						Float price = CashierDishDialog.this.selectedD2A.getPrice();
						orderDetail.setPrice(price);
						orderDetail.setNumber(Integer.parseInt(numberTxt));
						
						// A dish without a discount record is stored with discount 100.
						if (dish.getDiscount() != null){
							orderDetail.setDiscount(dish.getDiscount().getDiscount());
						}else{
							orderDetail.setDiscount(100);
						}

						orderDetail.setDishName(dish.getName()); //菜名
						orderDetail.setUnitName(dishUnitName); //单位
						if (dish.getKitchen() != null) { //出单部门
							orderDetail.setKitchenName(dish.getKitchen().getName());
						}
						// Only the first image is used; its path is the image address followed
						// directly by its file name.
						if (dish.getImages().size() > 0){ //图片路径
							Image image = dish.getImages().get(0);
							String imagePath = image.getAddress() + image.getFileName();
							orderDetail.setImagePath(imagePath);
						}
						orderDetail.setDishTaste("");// 口味
						// The line is created finished, not urged and not yet synced ("N"), and is
						// attributed to the current client and the logged-in employee.
						orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_FINISH); // 状态

						//点菜数据
						Client orderPlacerClient = ClientManager.getClientData();
						orderDetail.setOrderPlacerClient(orderPlacerClient);
						orderDetail.setOrderPlacer(CurntEmp.getEmployee().getName());
						orderDetail.setUrge(0);
						orderDetail.setSync("N");
						orderDetail.setOrder(order);
						// Alongside the detail, the loader receives the chosen combination and the
						// dish discount.
						CashierDataType dataType = new CashierDataType();
						dataType.setOrderDetail(orderDetail);
						dataType.setDish2Attribute(selectedD2A);
						dataType.setDiscount(dish.getDiscount());

						// The LED display shows the unit price of the chosen combination, not
						// price times quantity.
						LedPrinter.print(orderDetail.getPrice().floatValue(), LedPrinter.UNIT_PRICE);

						// The loader performs the add under the "addOrderDetail" name with
						// `ACTION_ADD`, receiving this dialog and `getRpb()`.
						dataLoader.addOrderDetail("addOrderDetail",ACTION_ADD,dataType,CashierDishDialog.this,CashierDishDialog.this.getRpb());
					}
				}
			});

		} else if (getUse() == USE_MODIFY_DELETE) {
			// 102: 修改菜品
			this.getBtnPanel().add(this.getAlterBtn());
		}
	}



	/**
	 * Fills the combination map from the dish's combinations. A missing attribute item adds
	 * nothing to the key, so a combination with only item 1 is keyed by that name alone. It then
	 * shows the combination for the current selections. With no combinations the map stays empty
	 * and the labels keep their initial text.
	 */
	private void initByD2a() {
		if (this.dish2Attributes != null) {
			int size = this.dish2Attributes.size();
			Dish2Attribute d2a = null;
			for (int i = 0; i < size; i++) {
				d2a = this.dish2Attributes.get(i);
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

				// Logging each key with its price shows which name pairs the dialog can match.
				this.attrCombMap.put(key, d2a);
				this.log.info("key：" + key + ", price: " + d2a.getPrice());
			}
			this.switchAttrComb();
		} else {
			return;
		}
	}

	/**
	 * Builds the same name-concatenation key from the current list selections; a list with no
	 * selection contributes nothing. A hit shows that combination's price, stock and
	 * abnormal-stock flag. A miss clears the selection and shows "0元" and "(剩余0…)", which makes
	 * confirm refuse the order.
	 */
	private void switchAttrComb() {
		String attr1Name = (String) this.attribute1Option.getRawWidget().getSelectedValue();
		String attr2Name = (String) this.attribute2Option.getRawWidget().getSelectedValue();
		String key = "";
		if (attr1Name != null) {
			key += attr1Name;
		}
		if (attr2Name != null) {
			key += attr2Name;
		}
		if (this.attrCombMap.containsKey(key)) {
			this.selectedD2A = this.attrCombMap.get(key);
			Float price = this.selectedD2A.getPrice();
			Integer storage = this.selectedD2A.getStorage();
			Integer storageStatus = this.selectedD2A.getStorageStatus();

			if (price != null) {
				// A price of 12.5 is shown as "12.5元".
				this.dishPriceLabel.setText(price.toString() + this.priceUnitName);
			} else {
				this.dishPriceLabel.setText("");
			}
			if (storage != null) {
				this.storageLabel.setText(
						storage_prefix + storage.toString() + dishUnitName + storage_suffix);
			} else {
				this.storageLabel.setText("");
			}
			// The "存量异常" text set here is what the confirm handler checks first to block the
			// order.
			if (storageStatus == FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL) {
				this.storageTipLabel.setText("存量异常");
			} else {
				this.storageTipLabel.setText("");
			}
		} else {
			this.selectedD2A = null;
			this.dishPriceLabel.setText("0" + priceUnitName);
			this.storageLabel.setText(
					storage_prefix + "0" + dishUnitName + storage_suffix);
			this.storageTipLabel.setText("");
		}
	}

	public Dish getDish() {
		return dish;
	}

	/**
	 * Must be called before `exec`, which reads titles, attribute items, combinations, unit,
	 * discount, kitchen and images from this dish.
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
	 * This order is attached to every detail the confirm button builds.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * Builds one labelled option list per taste of the dish, filled with that taste's item names,
	 * and adds each to the taste tab and to `tasteOptions` in taste order. A dish with no tastes
	 * gets a single label reading "无" instead.
	 */
	private void initTasteTab() {
		this.tasteOptions = new ArrayList<NList>();
		List<Taste> tastes = this.dish.getTastes();
		if (tastes != null && tastes.size() > 0) {
			for (Taste taste : tastes) {
				NLabel tasteLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_cashierDishDialog_tasteTitleLabel",
						"nLabel");
				NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
				tasteLabel.setText(taste.getTitle() + "：");
				tastePanel.add(tasteLabel);

				NList tasteOption = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");

				List<TasteItem> tasteItemList = taste.getTasteItems();
				// A taste whose item list is null still gets its label and an option list, just
				// with no items.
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
				// Items flow in Swing's horizontal-wrap layout; one visible row sizes the list
				// toward a single line of choices. The single-interval mode allows one contiguous
				// range to be selected.
				tasteOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				tasteOption.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
				tasteOption.setVisibleRowCount(1);
				this.tasteOptions.add(tasteOption);

				tastePanel.add(tasteOption);
				this.tasteTabContent.add(tastePanel);

			}
		}else{
			NLabel tasteLabel = (NLabel)WidgetFactory.getNormalWidget("cashier_cashierDishDialog_tasteTitleLabel", "nLabel");
			NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			tasteLabel.setText("无");
			tastePanel.add(tasteLabel);
			tasteTabContent.add(tastePanel);
		}
	}
}
