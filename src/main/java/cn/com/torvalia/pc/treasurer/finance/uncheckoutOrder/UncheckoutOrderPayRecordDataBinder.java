/*
 * Turns a list of pay records into row maps for the list model. Each row has a status image, a
 * payment summary line and a deletion detail line. The group list is cleared first, so each call
 * replaces the rows instead of appending to them.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class UncheckoutOrderPayRecordDataBinder extends UIDataBinder<List<PayRecord>>{

	@Override
	public void bindData(List<PayRecord> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> payRecord_hm = null;
		/* ui data */
		for (PayRecord payRecord : pojoList) {
			payRecord_hm = new HashMap<String, Object>();
			// A null status leaves the row without a list_imgPath entry.
			if (payRecord.getStatus() != null) {
				int status = payRecord.getStatus();
				// Deleted, recovered and invalid records all show the delete icon. Every other
				// status shows the green block.
				if (status == FieldConstant.PAYRECORD_STATUS_DELETED.intValue()) {
					payRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("BTN_DELETE_64"));
				} else if (status == FieldConstant.PAYRECORD_STATUS_RECOVERED.intValue()) {
					payRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("BTN_DELETE_64"));
				} else if (status == FieldConstant.PAYRECORD_STATUS_INVALID.intValue()) {
					payRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("BTN_DELETE_64"));
				} else {
					payRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}
			// The first line is the type name followed by "支付/", then the amount. For example,
			// points with number 200 and money 500 give the name, 200分/兑换, the converted money,
			// then 元.
			StringBuilder builder1 = new StringBuilder();
			if (payRecord.getIncomeExpendName() != null) {
				builder1.append(payRecord.getIncomeExpendName())
				.append("支付")
				.append("/");
			}
			// The amount is appended only when number is non-null, even for types whose text uses
			// money instead of number.
			if (payRecord.getNumber() != null) {
				if("余额".equals(payRecord.getIncomeExpendName())){
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				} else if("积分".equals(payRecord.getIncomeExpendName())){
					builder1.append(payRecord.getNumber())
					.append("分")
					.append("/兑换")
					.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()))
					.append("元");
				} else {
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				}
			}
			payRecord_hm.put("list_para1", builder1.toString());
		
			StringBuilder builder2 = new StringBuilder();
			// The second line joins delete time (hour:minute), operator and reason with DELIMITER.
			// It stays empty for records that have no deletion data.
			if (payRecord.getDeleteTime() != null) {
				builder2.append(DateUtil.formatHourMinute(payRecord.getDeleteTime()) + DELIMITER);
			}
			if (payRecord.getDeleteOperator() != null) {
				builder2.append(payRecord.getDeleteOperator()+ DELIMITER);
			}
			if (payRecord.getDeleteReason() != null) {
				builder2.append("删除原因：");
				builder2.append(payRecord.getDeleteReason());
			}
			payRecord_hm.put("list_para2", builder2.toString());
			getGroupList().add(payRecord_hm);
		}
		// Hands the rebuilt rows to the model so the list shows them.
		getListModel().setGroupList(getGroupList());
	}


}
