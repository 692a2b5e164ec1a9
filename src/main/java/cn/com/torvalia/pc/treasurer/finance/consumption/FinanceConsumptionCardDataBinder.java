/*
 * Turns a page of ConsumptionCard objects into the row maps the custom list shows. bindData
 * empties the shared group list, builds one map per card with a status colour swatch and a single
 * text line, then gives the whole list to the model and calls handleNotExistImgs.
 */
package cn.com.torvalia.pc.treasurer.finance.consumption;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class FinanceConsumptionCardDataBinder extends UIDataBinder<List<ConsumptionCard>> {

	/**
	 * 绑定数据
	 */
	@Override
	public void bindData(List<ConsumptionCard> pojoList) {
		// 清空旧的数据
		this.getGroupList().clear();

		HashMap<String, Object> conCar_hm = null;

		for (ConsumptionCard conCard : pojoList) {
			// A new map is built per card; only the keys "list_imgPath", "list_para1" and
			// "list_para1_color" are set.
			conCar_hm = new HashMap<String, Object>();

			// A null status, or one matching none of the three constants, leaves the row without a
			// "list_imgPath" entry.
			if (conCard.getStatus() != null) {
				if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				} else if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				} else if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}
			}

			// Example: card "A1" with physical number "P9" and surplus 50 gives "A1/P9" +
			// DELIMITER + "50元"; the physical number is appended only when the card number exists.
			StringBuilder buffer = new StringBuilder();

			if (conCard.getConsumptionCardNumber() != null) {
				buffer.append(conCard.getConsumptionCardNumber());

				if (conCard.getPhysicalCardNum() != null) {
					buffer.append(new StringBuilder("/").append(conCard.getPhysicalCardNum()));
				}
			}

			if (conCard.getSurplus() != null) {
				// An abnormal surplus hides the amount, shows "余额异常" instead and colours the text
				// red.
				if (conCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL) {
					buffer.append(new StringBuilder(String.valueOf(DELIMITER)).append("余额异常"));
					conCar_hm.put("list_para1_color", Color.RED);
				} else {
					buffer.append(new StringBuilder(String.valueOf(DELIMITER)).append(conCard.getSurplus()).append("元"));
				}
			}

			if (conCard.getMember() != null) {
				if (conCard.getMember().getName() != null) {
					buffer.append(new StringBuilder(String.valueOf(DELIMITER)).append(conCard.getMember().getName()));
				}

				if (conCard.getMember().getMemberNumber() != null) {
					buffer.append(new StringBuilder("/").append(conCard.getMember().getMemberNumber()));
				}

				// Only the first phone's name is shown, and only when the phone list is non-empty.
				if (conCard.getMember().getPhones() != null && !conCard.getMember().getPhones().isEmpty()) {
					buffer.append(new StringBuilder("/").append(conCard.getMember().getPhones().get(0).getName()));
				}
			}

			if (conCard.getComment() != null) {
				buffer.append(new StringBuilder(String.valueOf(DELIMITER)).append(conCard.getComment()));
			}

			conCar_hm.put("list_para1", buffer.toString());

			this.getGroupList().add(conCar_hm);
		}

		// The model receives the list only after every row has been built.
		this.getListModel().setGroupList(this.getGroupList());

		handleNotExistImgs();
	}

}
