/*
 * Turns a list of consumption card records into one display row each for a list UI. Each row is a
 * map holding button and status image paths plus two text lines. One line holds the time, card,
 * member, movement, amount and balance; the other holds the audit status, checker and remark. Rows
 * are rebuilt into the inherited group list on every call and then handed to the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;

import java.util.HashMap;
import java.util.List;

public class FinanceConsumptionCardRecordDataBinder extends UIDataBinder<List<ConsumptionCardRecord>> {

    /**
     * Maps a movement code to its display label; a code with no entry yields null, which would be
     * appended as the text "null".
     */
    private HashMap<Integer, String> movement = ConsumptionCardMovement.getInstance().getMovement();

    @Override
    public void bindData(List<ConsumptionCardRecord> pojoList) {
        // Clearing first makes each bind replace the previous rows instead of adding to them.
        getGroupList().clear();
        HashMap<String, Object> conCarRecord_hm = null;

        for (ConsumptionCardRecord conCardRecord : pojoList) {
            conCarRecord_hm = new HashMap<String, Object>();
            // Only recharge and refund records show the undo button image; every other record,
            // including one with a null movement, gets the transparent image in that slot.
            if (conCardRecord.getMovement() != null
                    && (conCardRecord.getMovement() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE || conCardRecord.getMovement() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND)) {
                conCarRecord_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_UNDO"));
            } else {
                conCarRecord_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_TRANSPARENT"));
            }
            conCarRecord_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));

            StringBuilder checkBuffer = new StringBuilder();
            // The check flag picks both the colour block and the status text; a non-null flag
            // matching none of the three constants sets no image and leaves the status text empty.
            if (conCardRecord.getCheckFlag() != null) {
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
                    checkBuffer.append("未审核");
                }
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
                    checkBuffer.append("审核通过");
                }
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_RED_64"));
                    checkBuffer.append("审核不通过");
                }
            } else {
                conCarRecord_hm.put("list_imgPath",
                        ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
            }

            // Each part of the first line is appended only when its source value is non-null, so
            // missing fields shrink the line rather than break it.
            StringBuilder buffer = new StringBuilder();
            if (conCardRecord.getTime() != null) {
                String date = DateUtil.formatHourMinute(conCardRecord.getTime());
                buffer.append(date);
            }
            if (conCardRecord.getConsumptionCard() != null) {
                ConsumptionCard card = conCardRecord.getConsumptionCard();
                buffer.append(DELIMITER + card.getConsumptionCardNumber());
            }
            if (conCardRecord.getMemberName() != null) {
                buffer.append("/" + conCardRecord.getMemberName());
            }
            if (conCardRecord.getMovement() != null) {
                buffer.append(DELIMITER + movement.get(conCardRecord.getMovement()));
            }
            if (conCardRecord.getVariation() != null) {
                // Return-surplus records are always shown as a gain; for others the sign comes
                // from comparing balances, e.g. before 50, after 80, variation 30 gives " +30元",
                // while before 80, after 50 gives " -30元".
                if (conCardRecord.getMovement() != null && conCardRecord.getMovement() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RETURN_SURPLUS) {
                    buffer.append(" +" + conCardRecord.getVariation() + "元");
                } else {
                    // If either balance is null the comparison fails and the amount is shown as
                    // negative.
                    if (conCardRecord.getAfterValue() != null && conCardRecord.getBeforeValue() != null
                            && conCardRecord.getAfterValue() > conCardRecord.getBeforeValue()) {
                        buffer.append(" +" + conCardRecord.getVariation() + "元");
                    } else {
                        buffer.append(" -" + conCardRecord.getVariation() + "元");
                    }
                }
            }
            if (conCardRecord.getAfterValue() != null) {
                buffer.append(DELIMITER + "结余" + conCardRecord.getAfterValue() + "元");
            }

            // When no status text was set, the checker part makes the second line start with the
            // delimiter.
            if (conCardRecord.getChecker() != null) {
                checkBuffer.append(DELIMITER + conCardRecord.getChecker());
            }
            // An empty remark is skipped so no lone colon is appended.
            if (conCardRecord.getRemark() != null && conCardRecord.getRemark().length() > 0) {
                checkBuffer.append(":" + conCardRecord.getRemark());
            }

            conCarRecord_hm.put("list_para1", buffer.toString());
            conCarRecord_hm.put("list_para2", checkBuffer.toString());
            getGroupList().add(conCarRecord_hm);
        }
        // The model is given the list only after every row has been built.
        getListModel().setGroupList(getGroupList());
        handleNotExistImgs();
    }
}
