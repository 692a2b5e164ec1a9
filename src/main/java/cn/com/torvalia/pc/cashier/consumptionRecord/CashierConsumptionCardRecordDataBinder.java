/*
 * Turns a page of ConsumptionCardRecord objects into the row maps that the list model displays.
 * bindData clears the shared group list. It then builds one map per record, holding a print-button
 * icon, an audit-colour image, a summary line under "list_para1" and an audit line under
 * "list_para2". Finally it hands the group list to the list model and runs handleNotExistImgs. The
 * group list and model are supplied by the list that uses this binder.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;

import java.util.HashMap;
import java.util.List;

public class CashierConsumptionCardRecordDataBinder extends
        UIDataBinder<List<ConsumptionCardRecord>> {

    /**
     * Maps each movement code to its display name; a code absent from the map puts the text "null"
     * into the summary.
     */
    HashMap<Integer, String> movement = ConsumptionCardMovement.getInstance().getMovement();
    
    @SuppressWarnings("unchecked")
    @Override
    public void bindData(List<ConsumptionCardRecord> pojoList) {

        // Clearing first makes each call replace the shown rows rather than append to the previous
        // page.
        this.getGroupList().clear();

        /*----初始化HashMap信息以封装信息----*/
        HashMap<String, Object> conCarRecord_hm = null;

        for (ConsumptionCardRecord conCardRecord : pojoList) {

            conCarRecord_hm = new HashMap<String, Object>();

            /*----封装信息----*/
            conCarRecord_hm.put("list_rightBtn4",
                    ImagesPathUtil.getPath("BTN_PRINT_44"));

            /*----查看审核状态-----*/
            StringBuilder buffer2 = new StringBuilder();
            // A null check flag is shown as unaudited in silver; a flag matching none of the three
            // constants leaves no image and empty audit text.
            if (conCardRecord.getCheckFlag() != null) {
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
                    buffer2.append("未审核");
                } 
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
                    buffer2.append("审核通过");
                } 
                if (conCardRecord.getCheckFlag() == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT) {
                    conCarRecord_hm.put("list_imgPath",
                            ImagesPathUtil.getPath("COLORLUMP_RED_64"));
                    buffer2.append("审核不通过");
                } 
            } else{
                conCarRecord_hm.put("list_imgPath",
                        ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
                buffer2.append("未审核");
            }

            // Summary order is time as hour:minute, movement name, signed variation, balance
            // after, then comment, separated by DELIMITER; each missing field is skipped.
            StringBuilder buffer = new StringBuilder();
            if (conCardRecord.getTime() != null){
                String date=DateUtil.formatHourMinute(conCardRecord.getTime());
                buffer.append(date);
            }
           
            if (conCardRecord.getMovement() != null)
                buffer.append(DELIMITER+movement.get(conCardRecord.getMovement()));
            if (conCardRecord.getVariation() != null){
                // A return-surplus movement is always shown with "+". Otherwise the sign is "+"
                // only when the after value exceeds the before value, and "-" in every other case,
                // including when either value is null. For example, before 100, after 80 and
                // variation 20 give " -20元", while before 80 and after 100 give " +20元".
                if(conCardRecord.getMovement() != null && conCardRecord.getMovement()==FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RETURN_SURPLUS)
                    buffer.append(" +"+conCardRecord.getVariation()+"元");
                else if(conCardRecord.getAfterValue() != null && conCardRecord.getBeforeValue() != null
                        && conCardRecord.getAfterValue()>conCardRecord.getBeforeValue())
                    buffer.append(" +"+conCardRecord.getVariation()+"元");
                else       
                    buffer.append(" -"+conCardRecord.getVariation()+"元");
            }
            if (conCardRecord.getAfterValue() != null)
                buffer.append(DELIMITER+"结余"+conCardRecord.getAfterValue()+"元");
            if (conCardRecord.getComment() != null)
                buffer.append(DELIMITER+conCardRecord.getComment());

            // The checker's name follows the audit text on the second line.
            if (conCardRecord.getChecker() != null)
                buffer2.append(DELIMITER+conCardRecord.getChecker());

            conCarRecord_hm.put("list_para1", buffer.toString());
            conCarRecord_hm.put("list_para2", buffer2.toString());

            this.getGroupList().add(conCarRecord_hm);
        }

        /*----更新ListModel----*/
        this.getListModel().setGroupList(this.getGroupList());

        /*------处理不存在的图片------*/
        handleNotExistImgs();
    }
}
