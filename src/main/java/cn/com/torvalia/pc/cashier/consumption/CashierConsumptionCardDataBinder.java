/*
 * Builds one display row per consumption card for a list UI, mapping each card to a map of keys
 * that the inherited list model reads. Each row always gets the same two right-hand button icons,
 * a colour-block image picked from the card status, and one summary text joined from card number,
 * balance, member and comment. The whole group list is rebuilt on each call and then handed to the
 * list model, so only the latest card list is shown.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class CashierConsumptionCardDataBinder extends UIDataBinder<List<ConsumptionCard>>{

	@Override
	public void bindData(List<ConsumptionCard> pojoList) {
		// Clearing first stops rows from an earlier bind from staying in the list when the data is
		// bound again.
		getGroupList().clear();
		HashMap<String, Object> conCar_hm = null;
		for (ConsumptionCard conCard : pojoList) {
			// A new map for each card keeps rows from sharing or overwriting each other's keys.
			conCar_hm = new HashMap<String, Object>();
			
			conCar_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
			conCar_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_SETTING_ROUND_44"));
			
			// A null status, or one matching none of the three constants, leaves the row with no
			// list_imgPath key at all.
			if (conCard.getStatus() != null) {
				if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));// 紫色
				} else if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));// 绿色
				} else if (conCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT) {
					conCar_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));// 灰色
				}
			}
			
			StringBuilder buffer = new StringBuilder();
			
			//消费牌号、消费牌物理编号
			if (conCard.getConsumptionCardNumber() != null) {
				buffer.append(conCard.getConsumptionCardNumber());
				// The physical number is only appended after a card number, so a card with no card
				// number shows no physical number either.
				if (conCard.getPhysicalCardNum() != null) {
					buffer.append("/" + conCard.getPhysicalCardNum());
				}
			}
			//余额
			if (conCard.getSurplus() != null) {
				// An abnormal balance status replaces the amount with the abnormal-balance text
				// and colours the text red; for example card "A01", physical "P9" and a normal
				// surplus of 50 give "A01/P9" + DELIMITER + "50元".
				if(conCard.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL){
					buffer.append(DELIMITER + "余额异常");
					conCar_hm.put("list_para1_color", Color.red);
					
				}else{
					buffer.append(DELIMITER + conCard.getSurplus() + "元");
					
				}
			}
			//客户姓名、客户编号、客户电话
			if (conCard.getMember() != null){
				if(conCard.getMember().getName() != null){
					buffer.append(DELIMITER + conCard.getMember().getName());
				}
				if(conCard.getMember().getMemberNumber() != null){
					buffer.append("/" + conCard.getMember().getMemberNumber());
				}
				if(conCard.getMember().getPhones() != null && !conCard.getMember().getPhones().isEmpty()){
					// Only the first phone is shown, using its name value.
					buffer.append("/" + conCard.getMember().getPhones().get(0).getName());
				}
			}
			//消费卡备注
			if(conCard.getComment() != null){
				buffer.append(DELIMITER + conCard.getComment());
			}
			// Parts that are null are skipped, so the text can start with DELIMITER when there is
			// no card number.
			conCar_hm.put("list_para1", buffer.toString());

			getGroupList().add(conCar_hm);
		}
		// The model gets the list only after every row is built, followed by the inherited
		// handling of image paths.
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}
	
}
