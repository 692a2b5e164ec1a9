/*
 * Turns a list of kitchen order lines into display rows, one HashMap per OrderDetail, for an
 * inherited list model. bindData clears the group list, then fills each row's colour block,
 * right-hand label and two text lines, and finally hands the list to the model. The get-dish and
 * finish labels are loaded once and shared by all rows. The cook label is rebuilt for each row by
 * createCookBtn because its text varies from row to row.
 */
package cn.com.torvalia.pc.cook.kitchen.orderDetail;

import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderDetailDataBinder extends UIDataBinder<List<OrderDetail>> {
	private Logger log = LoggerUtil.getLogger(OrderDetailDataBinder.class);

	private NLabelConfigBean getDishBtn = null;
	private NLabelConfigBean finishBtn = null;
	private NLabelConfigBean cookerBtn = null;

	public OrderDetailDataBinder() {

		getDishBtn = (NLabelConfigBean) SpringFactory.getBean("kitchen_getDishBtn");
		getDishBtn.setBorder(CustomLineBorder.createCompleteBorder());
		finishBtn = (NLabelConfigBean) SpringFactory.getBean("kitchen_finishBtn");
		finishBtn.setBorder(CustomLineBorder.createCompleteBorder());
	}

	/**
	 * Copies the template bean's settings into a new NLabelConfigBean, so a cook name set on it
	 * never changes the SpringFactory bean or the label of an earlier row.
	 */
	public void createCookBtn() {

		NLabelConfigBean tempCookerBtn = (NLabelConfigBean) SpringFactory.getBean("kitchen_cookerBtn");
		cookerBtn = new NLabelConfigBean();
		cookerBtn.setGenericBean(tempCookerBtn.getGenericBean());
		cookerBtn.setHorizontalAlignment(tempCookerBtn.getHorizontalAlignment());
		cookerBtn.setText(tempCookerBtn.getText());
		cookerBtn.setFont(tempCookerBtn.getFont());
		cookerBtn.setBorder(null);
	}

	@Override
	public void bindData(List<OrderDetail> pojoList) {

		getGroupList().clear();

		HashMap<String, Object> orderDetail_hm = null;

		for (OrderDetail orderDetail : pojoList) {
			orderDetail_hm = new HashMap<String, Object>();
			createCookBtn();

			// Green is the default block. Status 1 and 2 switch it to blue, 3 and 4 keep it green,
			// and a null or any other status leaves it green with no right-hand label.
			orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));

			Cook cook = orderDetail.getCook();
			if (cook != null)
				cookerBtn.setText(cook.getCooker());

			if (orderDetail.getStatus() != null) {
				if (orderDetail.getStatus() == 1) {
					orderDetail_hm.put("list_rightTextBtn1", getDishBtn);
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_BLUE_64"));
				} else if (orderDetail.getStatus() == 2) {
					orderDetail_hm.put("list_rightTextBtn1", finishBtn);
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_BLUE_64"));
				} else if (orderDetail.getStatus() == 3 || orderDetail.getStatus() == 4) {
					orderDetail_hm.put("list_rightTextBtn1", cookerBtn);
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}

			// Example: dish Soup, number 2 and unit bowl give the formatted time, DELIMITER, Soup,
			// DELIMITER, 2bowl. Number and unit have no separator between them, and a null part is
			// simply left out.
			StringBuilder builder1 = new StringBuilder();
			if (orderDetail.getOrderTime() != null) {
				builder1.append(DateUtil.formatHourMinute(orderDetail.getOrderTime())).append(DELIMITER);
			}
			if (orderDetail.getDishName() != null) {
				builder1.append(orderDetail.getDishName()).append(DELIMITER);
			}
			if (orderDetail.getNumber() != null) {
				builder1.append(orderDetail.getNumber());
			}
			if (orderDetail.getUnitName() != null) {
				builder1.append(orderDetail.getUnitName());
			}
			orderDetail_hm.put("list_para1", builder1.toString());

			// Values are read as hyphen-separated text and only the second piece is shown. For
			// example, attributes 1-Large and 2-Hot with tastes a-Mild,b-No onion give
			// Large/Hot/Mild/No onion. The two placeholder strings and an empty taste string add
			// nothing.
			StringBuilder builder2 = new StringBuilder();
			if (orderDetail.getAttribute1() != null) {
				String attr1 = orderDetail.getAttribute1();
				if (!attr1.equals("默认")) {
					String[] attr1Arr = attr1.split("-");
					builder2.append(attr1Arr[1]);
				}
			}
			if (orderDetail.getAttribute2() != null) {
				String attr2 = orderDetail.getAttribute2();
				if (!attr2.equals("无")) {
					String[] attr2Arr = attr2.split("-");
					builder2.append("/").append(attr2Arr[1]);
				}

			}
			if (orderDetail.getDishTaste() != null) {
				String dishTaste = orderDetail.getDishTaste();
				if (!dishTaste.equals("")) {
					String[] tasteArr = dishTaste.split(",");
					for (int i = 0; i < tasteArr.length; i++) {
						String[] ts = tasteArr[i].split("-");
						builder2.append("/").append(ts[1]);
					}
				}
			}
			// Dishes handled by another kitchen client show the cook instead of an action button
			Client kitchenClient = orderDetail.getKitchenClient();
			// The row's client is matched by MAC address against this client. For another client
			// in one of these three statuses, the cook label overrides the label chosen by the
			// status block above, so this check must stay after it.
			if (kitchenClient != null&&!kitchenClient.getMAC().equals(ClientManager.getClientData().getMAC())) {
				if(orderDetail.getStatus() != null) {
					int status = orderDetail.getStatus();
					if(status == FieldConstant.ORDERDETAIL_STATUS_GET||status == FieldConstant.ORDERDETAIL_STATUS_FINISH
							||status == FieldConstant.ORDERDETAIL_STATUS_SERVE) {
						orderDetail_hm.put("list_rightTextBtn1",cookerBtn);
					}
				}
			}
			orderDetail_hm.put("list_para2", builder2.toString());
			orderDetail_hm.put("list_para2_color", Color.GRAY);

			getGroupList().add(orderDetail_hm);
		}
		// Clearing the group list at the start makes each call replace the rows rather than append
		// to them. The model is set only once, after all rows are built.
		getListModel().setGroupList(getGroupList());
	}

}
