/*
 * Turns a page of members into grid rows. The group list is cleared first. Each member then
 * becomes a map holding an image path, the name as line one and a status line as line two, with an
 * optional red color for line two. The filled list is handed to the list model, and
 * handleNotExistImgs is called last.
 */
package cn.com.torvalia.pc.waiter.member;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

/**
 * 会员列表显示界面数据绑定器
 */
public class WaiterMemberDataBinder extends UIDataBinder<List<Member>> {
	
	@Override
	public void bindData(List<Member> pojoList) {
		// 清空 内部分组数据
		this.getGroupList().clear();
		HashMap<String, Object> member_hm = null;
		
		for (Member member : pojoList) {
			member_hm = new HashMap<String, Object>();
			// Fills the "grid_imgPath" entry of this row's map.
			bindImage(member, member_hm, "grid_imgPath");
			
			// 初始化第一行数据
			StringBuilder sb = new StringBuilder();
			if (member.getName() != null) {
				sb.append(member.getName());
			}
			member_hm.put("grid_para1", sb.toString());
			
			// 初始化第二行数据
			sb = new StringBuilder(); // 先清空
			// The second line is chosen in this order: both statuses abnormal, then surplus only,
			// then points only, and otherwise the level name and balance. A disabled member shows
			// "停用" in red. Any other status leaves the line empty and sets no color entry.
			if (member.getStatus() == FieldConstant.MEMBER_STATUS_ENABLE) {
				// 启用状态 判断是否有异常标示
				int surplusStatus = member.getSurplusStatus();
				int pointsStatus = member.getPointsStatus();
				// 余额，积分都异常的情况
				if (surplusStatus == FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL 
						&& pointsStatus == FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL) {
					sb.append("余额、积分异常");
					member_hm.put("grid_para2_color", Color.RED);
				} else if (surplusStatus == FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL) {
					sb.append("余额异常");
					member_hm.put("grid_para2_color", Color.RED);
				} else if (pointsStatus == FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL) {
					sb.append("积分异常");
					member_hm.put("grid_para2_color", Color.RED);
				} else {
					MemberLevel memberLevel = member.getMemberLevel();
					if (memberLevel != null) {
						String tmp = memberLevel.getName();
						if (tmp != null) {
							// A level name with no surplus leaves a trailing slash, such as
							// "Name/"; a surplus with no level shows only the converted amount
							// followed by 元.
							sb.append(tmp + "/");
						}
					}
					if (member.getSurplus() != null) {
						sb.append(CalculateUtil.fenConvertYuan(member.getSurplus()) + "元");
					}
				}
			} else if (member.getStatus() == FieldConstant.MEMBER_STATUS_DISABLE) {
				// 停用状态
				sb.append("停用");
				member_hm.put("grid_para2_color", Color.RED);
			}
			
			// Always set, even to an empty string, so every row has a second-line entry.
			member_hm.put("grid_para2", sb.toString());
			this.getGroupList().add(member_hm);
		}
		
		// 给 listModel 设置一个分组数据集合
		this.getListModel().setGroupList(getGroupList());
		// 处理不存在的图片
		this.handleNotExistImgs();
	}

}
