/*
 * Turns stored-value card records into row maps for a list view. Each record becomes a HashMap
 * holding a print-button icon, a status colour icon and two text lines, and is added to the shared
 * group list. That list then goes to the list model. The first line holds the time, the movement
 * label, the signed change, the balance after and the comment. The second line holds the audit
 * status and the checker.
 */
package cn.com.torvalia.pc.treasurer.finance.consumptionRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;

import java.util.HashMap;
import java.util.List;

public class FinanceConsumptionCardRecordDataBinder extends UIDataBinder<List<ConsumptionCardRecord>> {
	/**
	 * 储值变化类型
	 */
	HashMap<Integer, String> movement = ConsumptionCardMovement.getInstance().getMovement();
	
	@Override
	public void bindData(List<ConsumptionCardRecord> pojoList) {
		// Clearing first makes each bind replace the rows of the previous call instead of adding
		// to them.
		getGroupList().clear();
		HashMap<String, Object> conCarRecord_hm = null;
		for (ConsumptionCardRecord conCardRecord : pojoList) {
			conCarRecord_hm = new HashMap<String, Object>();
			conCarRecord_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_PRINT_44"));
			
			StringBuilder checkBuffer = new StringBuilder();
			// A null flag is shown like an unaudited one (silver icon, "未审核"); a flag matching
			// none of the three constants leaves no image key and an empty status text.
			if (conCardRecord.getCheckFlag() != null) {
				//审核状态
				if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED) {
					conCarRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
					checkBuffer.append("未审核");
				}
				
				if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT) {
					conCarRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
					checkBuffer.append("审核通过");
				}
				
				if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT) {
					conCarRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
					checkBuffer.append("审核不通过");
				}	
			} else {
				conCarRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				checkBuffer.append("未审核");
			}
			
			//拼接第一段参数
			StringBuilder buffer = new StringBuilder();
			if (conCardRecord.getTime() != null) {
				String date = DateUtil.formatHourMinute(conCardRecord.getTime());
				buffer.append(date);
			}
			if (conCardRecord.getMovement() != null) {
				buffer.append(DELIMITER + movement.get(conCardRecord.getMovement()));
			}
			// Sign rule: a return-surplus movement is always "+"; otherwise "+" only when both
			// balances exist and after > before, else "-". Example: before 50, after 80, variation
			// 30 gives " +30元"; before 80, after 50 gives " -30元".
			if (conCardRecord.getVariation() != null) {
				//变化类型16总是显示为增加
				if (conCardRecord.getMovement() != null && conCardRecord.getMovement().intValue() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RETURN_SURPLUS) {
					buffer.append(" +" + conCardRecord.getVariation() + "元");
				} else if (conCardRecord.getAfterValue() != null && conCardRecord.getBeforeValue() != null
						&& conCardRecord.getAfterValue() > conCardRecord.getBeforeValue()) {
					buffer.append(" +" + conCardRecord.getVariation() + "元");
				} else {
					buffer.append(" -" + conCardRecord.getVariation() + "元");
				}
			}
			if (conCardRecord.getAfterValue() != null) {
				buffer.append(DELIMITER + "结余" + conCardRecord.getAfterValue() + "元");
			}
			if (conCardRecord.getComment() != null) {
				buffer.append(DELIMITER + conCardRecord.getComment());
			}
			
			//拼接第二段参数
			if (conCardRecord.getChecker() != null) {
				// The checker is joined after the status text, so line two reads status,
				// DELIMITER, checker.
				checkBuffer.append(DELIMITER + conCardRecord.getChecker());
			}

			conCarRecord_hm.put("list_para1", buffer.toString());
			conCarRecord_hm.put("list_para2", checkBuffer.toString());
			getGroupList().add(conCarRecord_hm);
		}
		// The model receives the list only after every record has been turned into a row.
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}

}
