/*
 * Lets the user set a price and storage for each combination of two specification dimensions of a
 * dish, and hands the filled combinations back to a listener. The constructor stores the attribute
 * items and the two selected titles, and init builds the widgets. setDish2Attributes, setUnitName
 * and setOnConfirmListener must be called before exec, which snapshots the existing entries, fills
 * both option lists, loads the entries into attrCombMap and attaches listeners. Key releases write
 * the inputs into the map under the current combination, list clicks read them back, and confirm
 * or alter validates the map, passes the complete entries on and closes the dialog.
 */
package cn.com.torvalia.pc.dishManager.dish.dishList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CopyUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;

import com.google.gson.reflect.TypeToken;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class AttrDetailDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(AttrDetailDialog.class);
	
	// 四个子面板
	private NPanel attr1NamePanel = null;	// 规格名1
	private NPanel attr2NamePanel = null;	// 规格名2
	private NPanel pricePanel = null;		// 价格
	private NPanel storagePanel = null;		// 存量
	// 两个标题标签
	private NLabel attr1NameLabel = null;
	private NLabel attr2NameLabel = null;
	// 四个主标签
	private NLabel priceLabel = null;
	private NLabel storageLabel = null;
	private NLabel yuanLabel = null;
	private NLabel unitLabel = null;
	
	private NLabel storageTipLabel = null;
	
	// 两种规格
	private NList attribute1Option = null;
	private NList attribute2Option = null;
	// 价格和存量的输入框
	private NTextField inputPrice = null;
	private NTextField inputStorage = null;
	// 可供选择的属性项
	private List<AttributeItem> attributeItems = null;
	/**
	 * Set in business from selectedTitles, so they are null until exec runs; saveD2AToCache relies
	 * on them.
	 */
	private String attr1Title = null;
	private String attr2Title = null;
	// 被选择用来做规格维度的标题
	private List<String> selectedTitles = null;
	// --规格1对应的属性项
	private List<AttributeItem> attribute1Items = null;
	// --规格2对应的属性项
	private List<AttributeItem> attribute2Items = null;
	// 单位信息
	private List<Unit> unitItems = null;
	// 菜肴已存在的规格 
	private List<Dish2Attribute> dish2Attributes = null;
	// 单位
	private Unit unit = null;
	private String unitName = null;
	// 规格组合
	private HashMap<String, Dish2Attribute> attrCombMap = new HashMap<String, Dish2Attribute>();
	// 确认监听器
	private OnConfirmListener<List<Dish2Attribute>> onConfirmListener = null;
	// 用于返回按钮的回填
	private List<Dish2Attribute> backD2aList = null;
	
	/**
	 * 构造方法
	 * @param attributeItems
	 * @param selectedTitles 被选择用来做规格维度的标题
	 * @param parent
	 */
	public AttrDetailDialog(List<AttributeItem> attributeItems, List<String> selectedTitles, JDialog parent) {
		super(parent);
		
		this.attributeItems = attributeItems;
		this.selectedTitles = selectedTitles;
		
		init();
	}

	@Override
	public void exec() {
		// 深度复制 拷贝
		java.lang.reflect.Type type = new TypeToken<List<Dish2Attribute>>(){}.getType();
		// The return handler writes this snapshot back into the caller's list, because edits in
		// saveD2AToCache change the same objects that initByD2a put into attrCombMap.
		backD2aList = CopyUtil.copyFrom(dish2Attributes, type);

		// 设置返回按钮
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				// 设置回填列表
				if (backD2aList != null) {
					// Restores by index, so the caller's list must still be at least as long as
					// the snapshot.
					int size = backD2aList.size();
					for (int i = 0; i < size; i++) {
						dish2Attributes.set(i, backD2aList.get(i));
					}
				}
			}
		});
		
		getBtnPanel().add(getConfirmBtn());
		
		business();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		attr1NamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attr2NamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pricePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		storagePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		attr1NameLabel = (NLabel) WidgetFactory.getNormalWidget("dish_attrDetailDialog_attrTitleLabel", "nLabel");
		attr2NameLabel = (NLabel) WidgetFactory.getNormalWidget("dish_attrDetailDialog_attrTitleLabel", "nLabel");
		// Locals shadow the title fields here; selectedTitles must hold at least two entries.
		String attr1Title = selectedTitles.get(0);
		attr1NameLabel.setText(attr1Title + "：");
		String attr2Title = selectedTitles.get(1);
		attr2NameLabel.setText(attr2Title + "：");
		priceLabel = (NLabel) WidgetFactory.getNormalWidget("dish_attrDetailDialog_priceLabel", "nLabel");
		storageLabel = (NLabel) WidgetFactory.getNormalWidget("dish_attrDetailDialog_storageLabel", "nLabel");
		yuanLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		unitLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_unit", "nLabel");
		// 数据异常才展示
		storageTipLabel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_storageTipLabel", "nLabel");
		
		// A single empty placeholder entry; business replaces it with the item names.
		attribute1Option = getOptionList(new String[] { "" });
		attribute2Option = getOptionList(new String[] { "" });
		inputPrice = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// saveD2AToCache parses these texts with Float.parseFloat and Integer.parseInt, so they
		// must stay empty or parseable.
		inputPrice.setDocument(new DecimalOnlyDocument());
		inputStorage = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputStorage.setDocument(new NumLimitDocument());
		
		attr1NamePanel.add(attr1NameLabel);
		attr1NamePanel.add(attribute1Option);
		
		attr2NamePanel.add(attr2NameLabel);
		attr2NamePanel.add(attribute2Option);
		
		pricePanel.add(priceLabel);
		pricePanel.add(inputPrice);
		pricePanel.add(yuanLabel);
		
		storagePanel.add(storageLabel);
		storagePanel.add(inputStorage);
		storagePanel.add(unitLabel);
		storagePanel.add(storageTipLabel);
		
		getOuterMostPanel().add(attr1NamePanel);
		getOuterMostPanel().add(attr2NamePanel);
		getOuterMostPanel().add(pricePanel);
		getOuterMostPanel().add(storagePanel);
		
		// 隐藏规格
		if (attr1Title.equals("默认")) {
			attr1NamePanel.setVisible(false);
		}
		if (attr2Title.equals("无")) {
			attr2NamePanel.setVisible(false);
		}
	}
	
	/**
	 * 根据标题筛选出对应的属性项
	 * @param title
	 * @return
	 */
	private List<AttributeItem> getAttrItemsByTitle(String title) {
		List<AttributeItem> attrItems = new ArrayList<AttributeItem>();
		for (AttributeItem attrItem : attributeItems) {
			if (attrItem.getAttribute() == null) {
				continue;
			}
			String attrTitle = attrItem.getAttribute().getTitle();
			if (attrTitle.equals(title)) {
				attrItems.add(attrItem);
			}
		}
		return attrItems;
	}
 	
	/**
	 * 业务处理
	 */
	private void business() {
		// Index 0 of each list lines up with index 0 of attribute1Items and attribute2Items, which
		// the key-building methods depend on.
		this.attr1Title = selectedTitles.get(0);
		this.attribute1Items = getAttrItemsByTitle(attr1Title);
		this.attr2Title = selectedTitles.get(1);
		this.attribute2Items = getAttrItemsByTitle(attr2Title);
		log.info("被选择的规格标题：" + attr1Title + " - " + attr2Title);

		if (attribute1Items != null) {
			List<String> listData = new ArrayList<String>();
			for (AttributeItem attrItem : attribute1Items) {
				listData.add(attrItem.getName());
			}
			attribute1Option.setListData(listData.toArray());
			// Selecting the first item gives initByD2a's switchAttrComb a current combination to
			// show.
			attribute1Option.setSelectedIndex(0);
		}
		if (attribute2Items != null) {
			List<String> listData = new ArrayList<String>();
			for (AttributeItem attrItem : attribute2Items) {
				listData.add(attrItem.getName());
			}
			attribute2Option.setListData(listData.toArray());
			attribute2Option.setSelectedIndex(0);
		}
		// Read only here, so a unit name set after exec does not change the label.
		if (unitName != null) {
			unitLabel.setText(unitName);
		}
		// 根据已存在的规格初始化
		initByD2a();
		// 监听规格组合的变化，切换规格组合
		this.attribute1Option.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				switchAttrComb();
			}
		});
		
		this.attribute2Option.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				switchAttrComb();
			}
		});
		// 价格和存量的输入改变时，保存规格到缓存中
		this.inputPrice.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				saveD2AToCache();
			}
		});
		this.inputStorage.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				saveD2AToCache();
			}
		});
		
		// 点击确定按钮，回填结果
		this.addConfirmBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getD2AByCache();
			}
		});
		this.addAlterBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getD2AByCache();
			}
		});
	}
	
	public void setUnitItems(List<Unit> unitItems) {
		this.unitItems = unitItems;
	}
	
	public List<Dish2Attribute> getDish2Attributes() {
		return dish2Attributes;
	}

	public void setDish2Attributes(List<Dish2Attribute> dish2Attributes) {
		this.dish2Attributes = dish2Attributes;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}
	
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * 根据当前选择的规格组合切换价格和存量的显示
	 */
	private void switchAttrComb() {
		// Builds the key in the same format as saveD2AToCache, checkCurInput and initByD2a; if
		// they differ, lookups miss. With "Size"/"Large" and "Spice"/"Mild" selected the key is
		// "Size-Large,Spice-Mild".
		String key = "";
		int attr1Index = attribute1Option.getSelectedIndex();
		int attr2Index = attribute2Option.getSelectedIndex();
		if (attr1Index >= 0) {
			String attr1Title = attribute1Items.get(attr1Index).getAttribute().getTitle();
			String attr1Name = attribute1Items.get(attr1Index).getName();
			key += attr1Title + "-" + attr1Name;
		}
		if (attr2Index >= 0) {
			String attr2Title = attribute2Items.get(attr2Index).getAttribute().getTitle();
			String attr2Name = attribute2Items.get(attr2Index).getName();
			key += "," + attr2Title + "-" + attr2Name;
		}
		
		if (attrCombMap.containsKey(key)) {
			Dish2Attribute d2a = attrCombMap.get(key);
			Float price = d2a.getPrice();
			Integer storage = d2a.getStorage();
			Integer storageStatus = d2a.getStorageStatus();
			
			if (price != null) {
				this.inputPrice.setText(price.toString());
			} else {
				this.inputPrice.setText("");
			}
			
			if (storage != null) {
				this.inputStorage.setText(storage.toString());
			} else {
				this.inputStorage.setText("");
			}
			
			// Only the abnormal storage status shows the tip text; any other status clears it.
			if (storageStatus == FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL) {
				this.storageTipLabel.setText("数据异常");
			} else {
				this.storageTipLabel.setText("");
			}
		} else {
			// A combination with no cached entry shows empty fields.
			this.inputPrice.setText("");
			this.inputStorage.setText("");
			this.storageTipLabel.setText("");
		}
	}
	
	/**
	 * 根据当前界面的输入更新缓存中的数据
	 */
	private void saveD2AToCache() {
		String price = inputPrice.getText();
		String storage = inputStorage.getText();
		
		String key = "";
		int attr1Index = attribute1Option.getSelectedIndex();
		int attr2Index = attribute2Option.getSelectedIndex();
		if (attr1Index >= 0) {
			String attr1Title = attribute1Items.get(attr1Index).getAttribute().getTitle();
			String attr1Name = attribute1Items.get(attr1Index).getName();
			key += attr1Title + "-" + attr1Name;
		}
		if (attr2Index >= 0) {
			String attr2Title = attribute2Items.get(attr2Index).getAttribute().getTitle();
			String attr2Name = attribute2Items.get(attr2Index).getName();
			key += "," + attr2Title + "-" + attr2Name;
		}
		
		log.info("规格组合：" + key + ", 输入价格：" + price 
				+ ", 输入存量：" + storage);
		
		// The first edit of a combination creates its entry, so the map may hold combinations the
		// caller never had.
		Dish2Attribute d2a = null;
		if (attrCombMap.containsKey(key)) {
			d2a = attrCombMap.get(key);
		} else {
			d2a = new Dish2Attribute();
			attrCombMap.put(key, d2a);
		}
		// Every save sets the sync flag to "N".
		d2a.setSync("N");
		// Empty text stores null. Clearing both fields leaves an entry with null price and
		// storage, which getD2AByCache skips.
		if (!price.equals("")) {
			d2a.setPrice(Float.parseFloat(price));
		} else {
			d2a.setPrice(null);
		}
		if (!storage.equals("")) {
			d2a.setStorage(Integer.parseInt(storage));
		} else {
			d2a.setStorage(null);
		}
		
		// With the first title "默认", both item IDs become "none" and both items null. Otherwise
		// the second is set to "none" only when its title is "无".
		if (attr1Title.equals("默认")) {
			d2a.setAttributeItem1ID("none");
			d2a.setAttributeItem2ID("none");
			d2a.setAttributeItem1(null);
			d2a.setAttributeItem2(null);
		} else {
			Integer attribute1_selectedIndex = attribute1Option.getSelectedIndex();
			Integer attribute2_selectedIndex = attribute2Option.getSelectedIndex();
			AttributeItem attributeItem1 = attribute1Items.get(attribute1_selectedIndex);
			d2a.setAttributeItem1(attributeItem1);
			d2a.setAttributeItem1ID(attributeItem1.getAttributeItemID());
			if (attr2Title.equals("无")) {
				d2a.setAttributeItem2ID("none");
				d2a.setAttributeItem2(null);
			} else {
				AttributeItem attributeItem2 = attribute2Items.get(attribute2_selectedIndex);
				d2a.setAttributeItem2(attributeItem2);
				d2a.setAttributeItem2ID(attributeItem2.getAttributeItemID());
			}
		}
	}
	
	/**
	 * 根据已存在的规格初始化
	 */
	private void initByD2a() {
		// Existing entries are keyed by their own item objects. A null first item gives no first
		// part, so an entry with only a second item gets a key starting with ",". Both null gives
		// "". A later entry with the same key replaces an earlier one.
		if (dish2Attributes != null) {
			int size = dish2Attributes.size();
			Dish2Attribute d2a = null;
			for (int i = 0; i < size; i++) {
				d2a = dish2Attributes.get(i);
				String key = "";
				AttributeItem attrItem1 = d2a.getAttributeItem1();
				AttributeItem attrItem2 = d2a.getAttributeItem2();
				String attr1Title = null;
				String attrItem1Name = null;
				String attr2Title = null;
				String attrItem2Name = null;
				if (attrItem1 != null) {
					attr1Title = attrItem1.getAttribute().getTitle();
					attrItem1Name = attrItem1.getName();
				}
				if (attrItem2 != null) {
					attr2Title = attrItem2.getAttribute().getTitle();
					attrItem2Name = d2a.getAttributeItem2().getName();
				}
				if (attrItem1Name != null) {
					key += attr1Title + "-" + attrItem1Name;
				}
				
				if (attrItem2Name != null) {
					key += "," + attr2Title + "-" + attrItem2Name;
				}
				attrCombMap.put(key, d2a);
			}
			
			// Fills the fields for the combination selected in business.
			switchAttrComb();
		}
	}

	/**
	 * 判断当前的输入规格是否不完整
	 * @return
	 */
	private boolean checkCurInput() {
		// Returns true and shows a message when exactly one of price and storage is filled. Both
		// empty or both filled returns false.
		String key = "";
		int attr1Index = attribute1Option.getSelectedIndex();
		int attr2Index = attribute2Option.getSelectedIndex();
		if (attr1Index >= 0) {
			String attr1Title = attribute1Items.get(attr1Index).getAttribute().getTitle();
			String attr1Name = attribute1Items.get(attr1Index).getName();
			key += attr1Title + "-" + attr1Name;
		}
		if (attr2Index >= 0) {
			String attr2Title = attribute2Items.get(attr2Index).getAttribute().getTitle();
			String attr2Name = attribute2Items.get(attr2Index).getName();
			key += "," + attr2Title + "-" + attr2Name;
		}
		
		String price = inputPrice.getText();
		String storage = inputStorage.getText();
		
		if (price.equals("") && storage.equals("")) {
			return false;
		} else if (price.equals("")) {
			new MessageDialog(filterAttrItem(key) + " 没有设置价格");
			return true;
		} else if (storage.equals("")) {
			new MessageDialog(filterAttrItem(key) + " 没有设置存量");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 根据缓存中的数据回填最后的结果
	 */
	private void getD2AByCache() {
		// 检测当前的输入规格
		if (checkCurInput()) {
			return;
		}
		
		// Follows HashMap iteration order, so the result is not in list-selection order.
		List<Dish2Attribute> result = new ArrayList<Dish2Attribute>();
		
		Set<String> keySet = attrCombMap.keySet();
		Iterator<String> it = keySet.iterator();
		String key = null;
		while (it.hasNext()) {
			key = it.next();
			Dish2Attribute d2a = attrCombMap.get(key);
			Float price = d2a.getPrice();
			Integer storage = d2a.getStorage();
			// Entries with neither value are dropped. An entry with only one value shows a message
			// and returns without closing or changing dish2Attributes.
			if (price == null && storage == null) {
				continue;
			} else if (price == null) {
				new MessageDialog(filterAttrItem(key) + " 没有设置价格");
				return;
			} else if (storage == null) {
				new MessageDialog(filterAttrItem(key) + " 没有设置存量");
				return;
			} else {
				result.add(d2a);
				log.info("配置的规格：" + key + ", price=" + price + ", storage=" + storage);
			}
		}
		
		this.dish2Attributes = result;
		// An empty result is passed on as null, not as an empty list.
		if (dish2Attributes.size() == 0) {
			dish2Attributes = null;
		}
		
		// onConfirmListener must have been set, or this throws a NullPointerException before the
		// dialog closes.
		onConfirmListener.onConfirm(dish2Attributes);
		closeDialog();
	}

	public OnConfirmListener<List<Dish2Attribute>> getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(OnConfirmListener<List<Dish2Attribute>> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/**
	 * 从key中提取规格名逐一拼接并返回
	 * @param key
	 * @return
	 */
	public String filterAttrItem(String key) {
		// Splits on "," and keeps the piece after the first "-" of each part.
		// "Size-Large,Spice-Mild" becomes "Large/Mild", and an empty key gives "". A name
		// containing "-" is cut at that dash.
		String attr = "";
		String[] strArr = key.split(",");
		for (String str : strArr) {
			String[] s = str.split("-");
			if (s.length > 1) {
				attr += s[1] + "/";
			}
		}
		if (!attr.equals("")) {
			attr = attr.substring(0, attr.length()-1);
		}
		return attr;
	}
}
