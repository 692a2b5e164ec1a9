/*
 * Turns a page of Member records into grid display maps in input order: image path, name under
 * "grid_para1", and a status line under "grid_para2". Enabled members whose surplus, points and
 * total-consumption statuses are all normal show their level name and surplus in 元. An abnormal
 * status shows red "该会员异常", and disabled members show red "停用". The group list is cleared,
 * refilled and passed to the list model, and then missing images are handled.
 */
package cn.com.torvalia.pc.userManager.humanResource.member;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class MemberDataBinder extends UIDataBinder<List<Member>> {

	@Override
	public void bindData(List<Member> pojoList) {

		getGroupList().clear();
		HashMap<String, Object> member_hm = null;
		for (Member member : pojoList) {
			member_hm = new HashMap<String, Object>();

			/** 绑定IamgePath **/
			bindImage(member, member_hm, "grid_imgPath");

			/** 精细化数据绑定 **/
			StringBuilder builder1 = new StringBuilder();
			if (member.getName() != null)
				builder1.append(member.getName());
			member_hm.put("grid_para1", builder1.toString());
			StringBuilder builder2 = new StringBuilder();
			if (member.getStatus() == FieldConstant.MEMBER_STATUS_ENABLE) {
				/** 其它三大状态正常 **/
				int surplusStatus = member.getSurplusStatus();
				int pointsStatus = member.getPointsStatus();
				int totalConsumptionStatus = member.getTotalConsumptionStatus();

				// All three statuses must equal their NORMAL constants; a single abnormal one
				// takes the red warning branch instead, and the normal branch sets no color key.
				if (surplusStatus == FieldConstant.MEMBER_SURPLUS_STATUS_NORMAL.intValue()
						&& pointsStatus == FieldConstant.MEMBER_POINTS_STATUS_NORMAL.intValue()
						&& totalConsumptionStatus == FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_NORMAL.intValue()) {

					// With level "Gold" and a surplus, the text is "Gold/" plus the converted
					// amount and 元. With no level, only the amount shows; with no surplus, the
					// text ends in a trailing "/".
					MemberLevel memberLevel = member.getMemberLevel();
					if (memberLevel != null) {
						String name = memberLevel.getName();
						if (name != null)
							builder2.append(name + "/");
					}
					if (member.getSurplus() != null)
						builder2.append(CalculateUtil.fenConvertYuan(member.getSurplus().intValue()) + "元");
				} else {
					/** 有异常 **/
					builder2.append("该会员异常");
					member_hm.put("grid_para2_color", Color.RED);
				}
			} else if (member.getStatus() == FieldConstant.MEMBER_STATUS_DISABLE) {
				builder2.append("停用");
				member_hm.put("grid_para2_color", Color.RED);
			}
			member_hm.put("grid_para2", builder2.toString());

			/** 放入最终的集合 **/
			getGroupList().add(member_hm);

		}

		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}

}
