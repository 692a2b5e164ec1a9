/*
 * Turns a page of pay records into the row maps the list renders. Each record becomes one map
 * holding a status image, a payment line and a delete line, and the rebuilt group list is then
 * pushed to the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class OrderPayRecordDataBinder extends UIDataBinder<List<PayRecord>> {
	@Override
	public void bindData(List<PayRecord> pojoList) {
		// The group list is cleared first, so each call replaces the rows instead of appending to
		// them; an empty input leaves the list empty.
		getGroupList().clear();
		HashMap<String, Object> payRecord_hm = null;
		for (PayRecord payRecord : pojoList) {
			payRecord_hm = new HashMap<String, Object>();
			// Deleted, recovered and invalid records all get the delete image, and any other
			// status gets the green block; a null status leaves list_imgPath unset.
			if (payRecord.getStatus() != null) {
				int status = payRecord.getStatus();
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
			StringBuilder builder1 = new StringBuilder();
			if (payRecord.getIncomeExpendName() != null) {
				builder1.append(payRecord.getIncomeExpendName()).append("支付").append("/");
			}
			// The payment line is the name plus "支付/" followed by the amount, and points records
			// also show the point count. For example, number 200 and money 500 give "积分支付/200分/兑换"
			// + fenConvertYuan(500) + "元". With null money the line ends in "/".
			if (payRecord.getMoney() != null) {
				if ("余额".equals(payRecord.getIncomeExpendName())) {
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				} else if ("积分".equals(payRecord.getIncomeExpendName())) {
					builder1.append(payRecord.getNumber()).append("分").append("/兑换").append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()))
							.append("元");
				} else {
					builder1.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())).append("元");
				}
			}
			payRecord_hm.put("list_para1", builder1.toString());

			// Second line: the delete time (hour:minute), the delete operator and the reason, each
			// only when set, separated by DELIMITER.
			StringBuilder builder2 = new StringBuilder();
			if (payRecord.getDeleteTime() != null) {
				builder2.append(DateUtil.formatHourMinute(payRecord.getDeleteTime())).append(DELIMITER);
			}
			if (payRecord.getDeleteOperator() != null) {
				builder2.append(payRecord.getDeleteOperator()).append(DELIMITER);
			}
			if (payRecord.getDeleteReason() != null) {
				builder2.append("删除原因：");
				builder2.append(payRecord.getDeleteReason());
			}
			payRecord_hm.put("list_para2", builder2.toString());
			getGroupList().add(payRecord_hm);
		}
		getListModel().setGroupList(getGroupList());
	}
}
