/*
 * Shows a read-only view of one order detail line in a dialog with two tabs, one for the dish and
 * one for its tastes. The constructor builds the fixed dish-tab widgets once and names the tabs.
 * The caller must then pass in an OrderDetail with setOrderDetail before calling exec. exec fills
 * the labels, adds the deletion rows only for deleted, recovered or invalid lines, and removes
 * attribute rows whose title marks them as unused. It then builds the taste tab, either from the
 * flat dishTaste string or from the detail's Taste list.
 */
package cn.com.torvalia.pc.treasurer.finance.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * 菜品信息
 */
public class FinanceOrderDetailDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(FinanceOrderDetailDialog.class);
	private NPanel dishTabContent = null;
	private NPanel tasteTabContent = null;
	private NPanel attr1NamePanel = null;
	private NPanel attr2NamePanel = null;
	private NPanel pricePanel = null;
	private NPanel numberPanel = null;
	private NPanel dishDiscountPanel = null;
	private NPanel deleteOperatorPanel = null;
	private NPanel deleteTimePanel = null;
	private NPanel deleteReasonPanel = null;
	private NLabel attr1NameLabel = null;
	private NLabel attr2NameLabel = null;
	private NLabel priceLabel = null;
	private NLabel dishPriceLabel = null;
	private NLabel numberLabel = null;
	private NLabel dishDiscountLabel = null;
	private NLabel dishDiscountTxt = null;
	private NLabel storageLabel = null;
	private NLabel storageTipLabel = null;
	private NLabel deleteOperatorLabel = null;
	private NLabel deleteTimeLabel = null;
	private NLabel deleteReasonLabel = null;
	private NLabel attribute1Txt = null;
	private NLabel attribute2Txt = null;
	private NLabel numberTxt = null;
	private NLabel deleteOperatorTxt = null;
	private NLabel deleteTimeTxt = null;
	private NTextArea deleteReasonTxt = null;
	private String attr1Title = null;
	private String attr2Title = null;
	/**
	 * Appended to the price text, so a price of 12.5 shows as "12.5元".
	 */
	private String priceUnitName = "元";
	/**
	 * Set by exec from the detail's unit name, or to an empty string when that is null, so the
	 * quantity never shows "null".
	 */
	private String dishUnitName = null;
	private OrderDetail orderDetail = null;
	/**
	 * Created only when the taste tab is built from the Taste list; holds one option list per
	 * taste that is shown as selectable, and stays null when dishTaste is non-empty.
	 */
	private List<NList> tasteOptions = null;

	/**
	 * enableTab runs before init because init sets the tab names and the content of both tabs on
	 * getTabPanel.
	 */
	public FinanceOrderDetailDialog(JDialog parent) {
		super(parent);

		enableTab();
		init();
	}

	private void init() {
		// Each tab gets its own content panel from the base dialog; index 0 is the dish tab and
		// index 1 the taste tab.
		dishTabContent = this.getTabContent();
		tasteTabContent = this.getTabContent();

		attr1NamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		attr2NamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		pricePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		dishDiscountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		deleteOperatorPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		deleteTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		deleteReasonPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		attr1NameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_attrTitleLabel",
				"nLabel");
		attr2NameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_attrTitleLabel",
				"nLabel");
		priceLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_priceLabel", "nLabel");
		dishPriceLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		numberLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_numberLabel", "nLabel");
		storageLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		storageTipLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_storageTipLabel",
				"nLabel");
		dishDiscountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_dishDishcountLabel",
				"nLabel");
		dishDiscountTxt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		deleteOperatorLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_deleteOperatorLabel",
				"nLabel");
		deleteOperatorTxt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		deleteTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_deleteTimeLabel",
				"nLabel");
		deleteTimeTxt = (NLabel) WidgetFactory.getNormalWidget(
				"common_label_200", "nLabel");
		deleteReasonLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_deleteReasonLabel",
				"nLabel");

		// The reason text area comes from the base dialog and is made read-only, because this
		// dialog only displays the detail.
		deleteReasonTxt = getTextArea();
		deleteReasonTxt.getRawWidget().setEditable(false);

		// dish tab
		attribute1Txt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		attribute2Txt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");
		numberTxt = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierDishDialog_txt", "nLabel");

		attr1NamePanel.add(attr1NameLabel);
		attr1NamePanel.add(attribute1Txt);

		attr2NamePanel.add(attr2NameLabel);
		attr2NamePanel.add(attribute2Txt);

		pricePanel.add(priceLabel);
		pricePanel.add(dishPriceLabel);

		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		numberPanel.add(storageLabel);
		numberPanel.add(storageTipLabel);

		dishDiscountPanel.add(dishDiscountLabel);
		dishDiscountPanel.add(dishDiscountTxt);

		deleteOperatorPanel.add(deleteOperatorLabel);
		deleteOperatorPanel.add(deleteOperatorTxt);

		deleteTimePanel.add(deleteTimeLabel);
		deleteTimePanel.add(deleteTimeTxt);

		deleteReasonPanel.add(deleteReasonLabel);
		// The base dialog's text-area panel is added here rather than deleteReasonTxt itself.
		deleteReasonPanel.add(getTextAreaPanel());

		dishTabContent.add(attr1NamePanel);
		dishTabContent.add(attr2NamePanel);
		dishTabContent.add(pricePanel);
		dishTabContent.add(numberPanel);
		// The three deletion rows are built but not added here; exec appends them only for
		// deleted, recovered or invalid lines.
		dishTabContent.add(dishDiscountPanel);

		List<String> tabNames = new ArrayList<String>();
		tabNames.add("菜式");
		tabNames.add("口味");

		this.getTabPanel().setTabListData(tabNames.toArray());

		this.getTabPanel().setContentAt(0, dishTabContent);
		this.getTabPanel().setContentAt(1, tasteTabContent);

		this.getTabPanel().setSelectedIndex(0);

		// The button panel is hidden because nothing in this dialog can be edited or confirmed.
		this.getBtnPanel().setVisible(false);

	}

	/**
	 * Requires setOrderDetail first. getAttribute1, getAttribute2 and getDishTaste must be
	 * non-null, or the split and equals calls throw NullPointerException.
	 */
	@Override
	public void exec() {
		// 添加已删除选项

		if (orderDetail.getStatus() != null) {
			int status = orderDetail.getStatus();

			// Deletion details apply only to these three statuses; a null status skips this block
			// entirely.
			if (status == FieldConstant.ORDERDETAIL_STATUS_DELETED
					|| status == FieldConstant.ORDERDETAIL_STATUS_RECOVERED
					|| status == FieldConstant.ORDERDETAIL_STATUS_INVALID) {
				dishTabContent.add(deleteOperatorPanel);
				dishTabContent.add(deleteTimePanel);
				dishTabContent.add(deleteReasonPanel);

				String deleteOperator = orderDetail.getDeleteOperator();

				if (deleteOperator != null) {
					deleteOperatorTxt.setText(deleteOperator);
				}

				Date deleteTime = orderDetail.getDeleteTime();
				if (deleteTime != null) {
					deleteTimeTxt.setText(DateUtil.format(deleteTime));
				}

				String deleteReason = orderDetail.getDeleteReason();

				if (deleteReason != null) {
					deleteReasonTxt.setText(deleteReason);
				}

			}
		}
		// Attributes are stored as "title-value", for example "Size-Large", which gives the title
		// "Size" and the value "Large".
		String[] attr1Arr = orderDetail.getAttribute1().split("-");
		String[] attr2Arr = orderDetail.getAttribute2().split("-");

		// Index 0 always exists after split, so a title is available even when the string has no
		// dash.
		attr1Title = attr1Arr[0];
		attr2Title = attr2Arr[0];

		// 如果属性名为"默认"，则移除该属性类
		if (attr1Title.equals("默认")) {
			// The row was added in init, so it is removed from the underlying Swing container to
			// hide an attribute titled "默认".
			dishTabContent.getRawWidget().remove(attr1NamePanel.getRawWidget());
		}

		// 如果属性名为"无"，则移除该属性类
		if (attr2Title.equals("无")) {
			dishTabContent.getRawWidget().remove(attr2NamePanel.getRawWidget());
		}

		// Both labels are still set even when their row was removed; this does no harm because the
		// row is no longer shown.
		attr1NameLabel.setText(attr1Title + "：");
		attr2NameLabel.setText(attr2Title + "：");

		// The value is shown only for exactly one dash. "Size" (length 1) or "A-B-C" (length 3)
		// leave the value label empty.
		if (attr1Arr.length == 2) {
			attribute1Txt.setText(attr1Arr[1]);
		}

		if (attr2Arr.length == 2) {
			attribute2Txt.setText(attr2Arr[1]);
		}

		Float price = orderDetail.getPrice();

		if (price != null) {
			dishPriceLabel.setText(price.toString() + priceUnitName);
		}

		if (orderDetail.getUnitName() != null) {
			dishUnitName = orderDetail.getUnitName();
		} else {
			dishUnitName = "";
		}

		Integer number = orderDetail.getNumber();
		if (number != null) {
			// Quantity and unit are joined without a space, for example 2 and "份" become "2份".
			numberTxt.setText(number.toString() + dishUnitName);
		}

		Integer discount = orderDetail.getDiscount();
		if (discount != null) {
			// The discount is stored as a whole number in tenths. 85 becomes 8.5 and shows as
			// "8.5折". 80 becomes "8.0折", and removing ".0" gives "8折"; 100 likewise gives "10折".
			dishDiscountTxt.setText(("" + Float.valueOf(((float) discount))
					/ 10f + "折").replace(".0", "")
					);
		}

		// The taste tab is built last, after all dish-tab fields are filled.
		initTasteTab();

	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * Must be called before exec, because exec and initTasteTab read this detail without a null
	 * check.
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	/**
	 * Uses the flat dishTaste string when it is non-empty; otherwise it falls back to the
	 * structured Taste list.
	 */
	private void initTasteTab() {
		String dishTaste = orderDetail.getDishTaste();

		if (!dishTaste.equals("")) {
			// The format is "title-name" entries separated by commas. For example,
			// "Spice-Mild,Salt-Low" gives two rows. An entry without a dash makes strArr[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] tasteArr = dishTaste.split(",");

			for (String taste : tasteArr) {
				String[] strArr = taste.split("-");
				String title = strArr[0];
				String name = strArr[1];
				NLabel titleLabel = (NLabel) WidgetFactory.getNormalWidget(
						"finance_cashierDishDialog_tasteTitleLabel",
						"nLabel");
				NLabel nameLabel = (NLabel) WidgetFactory.getNormalWidget(
						"finance_cashierDishDialog_txt", "nLabel");
				NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget(
						"settingDialog_nPanel", "nPanel");

				titleLabel.setText(title + "：");
				nameLabel.setText(name);

				tastePanel.add(titleLabel);
				tastePanel.add(nameLabel);

				tasteTabContent.add(tastePanel);

			}
		} else {

			// The list is reset here, so it only ever holds option lists from the current call.
			tasteOptions = new ArrayList<NList>();

			List<Taste> tastes = orderDetail.getTastes();

			// getTastes must be non-null. An empty list falls through to the single "无" row below.
			if (tastes.size() > 0) {

				for (final Taste taste : tastes) {
					NLabel tasteLabel = (NLabel) WidgetFactory
							.getNormalWidget(
									"finance_cashierDishDialog_tasteTitleLabel",
									"nLabel");
					NPanel tastePanel = (NPanel) WidgetFactory
							.getNormalWidget("settingDialog_nPanel",
									"nPanel");

					tasteLabel.setText(taste.getTitle() + "：");

					tastePanel.add(tasteLabel);

					// For got, finished, deleted, recovered or invalid lines, the taste shows a
					// fixed "无" label instead of a choice list.
					if (orderDetail.getStatus() != null
							&& (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET
							|| orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH
							|| orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED
							|| orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED
							|| orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID)) {
						NLabel nameLabel = (NLabel) WidgetFactory
								.getNormalWidget(
										"finance_cashierDishDialog_txt",
										"nLabel");
						nameLabel.setText("无");
						tastePanel.add(nameLabel);

					} else {
						// For any other status, including a null one, the taste's item names are
						// shown as a single-row, horizontally wrapping option list. Each list is
						// collected in tasteOptions.
						NList tasteOption = (NList) WidgetFactory
								.getNormalWidget("settingDialog_optionList",
										"nList");

						List<TasteItem> tasteItemList = taste.getTasteItems();
						int size = tasteItemList.size();

						// The array is sized to the item count, so a taste with no items yields an
						// empty option list.
						String[] tasteItemNames = new String[size];

						for (int i = 0; i < size; i++) {
							tasteItemNames[i] = tasteItemList.get(i).getName();
						}

						tasteOption.setListData(tasteItemNames);

						OptionListRenderer render = new OptionListRenderer();

						tasteOption.setCellRenderer(render);
						tasteOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
						tasteOption
								.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

						tasteOption.setVisibleRowCount(1);
						tasteOptions.add(tasteOption);

						tastePanel.add(tasteOption);
					}

					tasteTabContent.add(tastePanel);

				}

				if (orderDetail.getStatus() != null
						&& orderDetail.getStatus() != FieldConstant.ORDERDETAIL_STATUS_GET) {
					if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {

					}
				}

			} else {
				// 只显示“无”
				NLabel tasteLabel = (NLabel) WidgetFactory.getNormalWidget(
						"finance_cashierDishDialog_tasteTitleLabel",
						"nLabel");
				NPanel tastePanel = (NPanel) WidgetFactory.getNormalWidget(
						"settingDialog_nPanel", "nPanel");

				// With no tastes at all, the tab shows a single row that reads "无".
				tasteLabel.setText("无");

				tastePanel.add(tasteLabel);

				tasteTabContent.add(tastePanel);
			}
		}

	}

}
