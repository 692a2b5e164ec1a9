/*
 * Turns a page of payment records into the row maps the list model displays. bindData clears the
 * shared group list and builds one map per record with three keys: list_imgPath, list_para1 and
 * list_para2. It then hands the list back to the model, so each call replaces the rows on screen.
 */
package cn.com.torvalia.pc.treasurer.finance.payRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class RecoverPayRecordDataBinder extends UIDataBinder<List<PayRecord>> {

	@Override
	public void bindData(List<PayRecord> pojoList) {
		// Clearing first keeps rows from an earlier page from piling up.
		this.getGroupList().clear();
		HashMap<String, Object> group_hm = null;
		for (PayRecord payRecord : pojoList) {
			group_hm = new HashMap<String, Object>();
			// 设置图片
			if (payRecord.getStatus() != null) {
				// The colour block marks the status: silver for deleted, violet for recovered and
				// red for invalid. Other statuses get no image key.
				if (payRecord.getStatus() == FieldConstant.PAYRECORD_STATUS_DELETED) {
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				} else if (payRecord.getStatus() == FieldConstant.PAYRECORD_STATUS_RECOVERED) {
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				} else if (payRecord.getStatus() == FieldConstant.PAYRECORD_STATUS_INVALID) {
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}
			}

			// 设置时间、会员编号、会员姓名和支付方式
			StringBuilder builder1 = new StringBuilder();
			if (payRecord.getTime() != null) {
				// Each part that is present is followed by DELIMITER, and missing parts are
				// skipped without leaving an empty slot.
				builder1.append(DateUtil.formatHourMinute(payRecord.getTime()) + DELIMITER);
			}
			if (payRecord.getMember() != null && payRecord.getMember().getMemberNumber() != null) {
				builder1.append(payRecord.getMember().getMemberNumber() + DELIMITER);
			}
			if (payRecord.getMember() != null && payRecord.getMember().getName() != null) {
				builder1.append(payRecord.getMember().getName() + DELIMITER);
			}
			if (payRecord.getIncomeExpendName() != null) {
				builder1.append(payRecord.getIncomeExpendName() + "支付");
			}

			group_hm.put("list_para1", builder1.toString());

			// 设置支付金额
			StringBuilder builder2 = new StringBuilder();
			// The amount line is built only when a number is present. Money is held in fen and
			// shown in yuan.
			if (payRecord.getNumber() != null) {
				if (payRecord.getIncomeExpendName().equals("余额")) {
					builder2.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
				} else if (payRecord.getIncomeExpendName().equals("积分")) {
					// For points payments, both the points spent and their yuan value are shown,
					// as "<number>分/兑换<yuan>元".
					builder2.append(payRecord.getNumber() + "分" + "/兑换" + CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
				} else {
					builder2.append(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
				}
			}
			group_hm.put("list_para2", builder2.toString());

			this.getGroupList().add(group_hm);
		}

		// The model receives the rebuilt list, so the screen shows the new rows.
		this.getListModel().setGroupList(this.getGroupList());
	}

}
