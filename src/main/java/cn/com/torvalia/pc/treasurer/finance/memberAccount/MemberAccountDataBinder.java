/*
 * Turns a list of member account records into display rows. Each row is a map holding a fixed
 * icon, a first text line built from the record's time, member number, name, change-type label and
 * remark, and a second line with the changed amount and its unit. Rows collect in the inherited
 * group list, which is cleared first and then handed to the list model, so each call replaces the
 * shown rows instead of appending to them.
 */
package cn.com.torvalia.pc.treasurer.finance.memberAccount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class MemberAccountDataBinder extends UIDataBinder<List<MemberAccount>>{

	@Override
	public void bindData(List<MemberAccount> pojoList) {
		// Without this clear, calling bindData again would keep the earlier rows and show every
		// record twice.
		getGroupList().clear();
		HashMap<String, Object> group_hm = null;
		for (MemberAccount memberAccount : pojoList) {
			group_hm = new HashMap<String, Object>();
			// Every row gets the same icon, whatever the record's type.
			group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
			
			// Each field that is present is followed by DELIMITER, and a null field is skipped
			// together with its delimiter. For example, with no time, number 1001 and name "Li",
			// the line becomes "1001" + DELIMITER + "Li" + DELIMITER, followed by the type label.
			StringBuilder builder1 = new StringBuilder();
			if(memberAccount.getTime() != null)
				builder1.append(new StringBuilder()
						.append(DateUtil.formatHourMinute(memberAccount.getTime()))
						.append(DELIMITER).toString());
			if(memberAccount.getMemberNumber() != null)
				builder1.append(new StringBuilder()
						.append(memberAccount.getMemberNumber())
						.append(DELIMITER).toString());
			if(memberAccount.getMemberName() != null)
				builder1.append(new StringBuilder()
						.append(memberAccount.getMemberName())
						.append(DELIMITER).toString());
			// The type label gets no trailing delimiter, and a type matching none of the six
			// constants adds nothing at all.
			if(memberAccount.getType() != null){
				if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION)
					builder1.append("增余额");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION)
					builder1.append("减余额");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION)
					builder1.append("增积分");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION)
					builder1.append("减积分");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION)
					builder1.append("增累计消费金额");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION)
					builder1.append(new StringBuilder()
							.append("减累计消费金额").toString());
			}
			// The remark brings its own leading delimiter, so it stays separated from the type
			// label before it.
			if(memberAccount.getRemark() != null)
				builder1.append(new StringBuilder()
						.append(DELIMITER).append("备注").append("：")
						.append(memberAccount.getRemark()).toString());
			
			StringBuilder builder2 = new StringBuilder();
			// The record's number is unboxed to int here, so it must not be null.
			int number = memberAccount.getNumber();
			if(memberAccount.getType() != null){
				// Balance and total-consumption amounts hold the integer that the dialog made with
				// yuanConvertFen, so they go back through fenConvertYuan and are shown with 元.
				// Points are shown as the raw integer with 分, and an unmatched type leaves this
				// line empty.
				if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION || 
						memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION)
					builder2.append(CalculateUtil.fenConvertYuan(number)).append("元");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION || 
						memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION)
					builder2.append(number).append("分");
				else if(memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION ||
						memberAccount.getType() == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION)
					builder2.append(CalculateUtil.fenConvertYuan(number)).append("元");
			}
			
			group_hm.put("list_para1", builder1.toString());
			group_hm.put("list_para2", builder2.toString());
			
			getGroupList().add(group_hm);
		}
		// The whole rebuilt list is passed to the model at once, after the loop has finished.
		getListModel().setGroupList(getGroupList());
	}

}
