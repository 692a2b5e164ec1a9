/*
 * Turns a page of members into grid rows, one map per member. Each map holds an image path, the
 * name under "grid_para1", and a status line under "grid_para2". For some members it also holds a
 * red "grid_para2_color". The group list is rebuilt from scratch, handed to the list model, and
 * then missing images are handled.
 */
package cn.com.torvalia.pc.cashier.member;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.CalculateUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

/**
 * Cashier：会员信息绑定类
 * 
 */
public class CashierMemberDataBinder extends UIDataBinder<List<Member>> {

	@Override
	public void bindData(List<Member> pojoList) {
	    // Cleared first so that each bind replaces the previous page's rows instead of appending
	    // to them.
	    getGroupList().clear();

		HashMap<String, Object> member_hm = null;
		for (Member member : pojoList) {
			member_hm = new HashMap<String, Object>();
			bindImage(member, member_hm, "grid_imgPath");
			
			StringBuilder builder1 = new StringBuilder();
			// 姓名
			if (member.getName() != null) {
			    builder1.append(member.getName());
			}
			// A null name still produces the key, with an empty string.
			member_hm.put("grid_para1", builder1.toString());

			StringBuilder builder2 = new StringBuilder();
			// For enabled members, an abnormal balance or points flag takes precedence over level
			// and balance, and both abnormal gives the combined message. Otherwise the line reads
			// "levelName/" followed by the converted balance and "元". For example, a surplus of
			// 1234 fen goes through fenConvertYuan. A status that is neither enable nor disable
			// leaves the line empty.
			if (member.getStatus() == FieldConstant.MEMBER_STATUS_ENABLE) {
			    // 余额、积分状态
	            int surplusStatus = member.getSurplusStatus();
	            int pointsStatus = member.getPointsStatus();
			    if (surplusStatus == FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL.intValue() &&
	                    pointsStatus == FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL.intValue()) {
	                builder2.append("余额、积分异常");
	                member_hm.put("grid_para2_color", Color.RED);
			    } else if (surplusStatus == FieldConstant.MEMBER_SURPLUS_STATUS_ABNORMAL.intValue()) {
			        builder2.append("余额异常");
			        member_hm.put("grid_para2_color", Color.RED);
			    } else if (pointsStatus == FieldConstant.MEMBER_POINTS_STATUS_ABNORMAL.intValue()) {
			        builder2.append("积分异常");
			        member_hm.put("grid_para2_color", Color.RED);
			    } else {
			        // 会员等级名称
		            MemberLevel memberLevel = member.getMemberLevel();
		            if (memberLevel != null) {
		                String name = memberLevel.getName();
		                if (name != null) {
		                    builder2.append(name + "/");
		                }
		            }
		            // 余额，单位分，转化为元
		            if (member.getSurplus() != null) {
		                builder2.append(CalculateUtil.fenConvertYuan(member.getSurplus().intValue()) + "元");
		            }
			    }
			} else if (member.getStatus() == FieldConstant.MEMBER_STATUS_DISABLE) {
			    builder2.append("停用");
			    member_hm.put("grid_para2_color", Color.RED);
			}
			// Always set, even when empty, so every row carries a "grid_para2" value.
			member_hm.put("grid_para2", builder2.toString());
			getGroupList().add(member_hm);
		}
		getListModel().setGroupList(getGroupList());

		// Runs after the model receives the rows, so it sees the image paths set by bindImage.
		handleNotExistImgs();
	}

}
