/*
 * Turns a list of member levels into grid rows, one map per level holding its image under
 * grid_imgPath and its name (an empty string when the name is null) under grid_para1, then gives
 * the rows to the list model.
 */
package cn.com.torvalia.pc.userManager.humanResource.memberLevel;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class MemberLevelDataBinder extends UIDataBinder<List<MemberLevel>>
{
	@Override
	public void bindData(List<MemberLevel> pojoList)
	{
		getGroupList().clear();
		HashMap<String, Object> memberLevel_hm = null;
		for (MemberLevel memberLevel : pojoList)
		{
			memberLevel_hm = new HashMap<String, Object>();
			bindImage(memberLevel, memberLevel_hm, "grid_imgPath");
			
			StringBuilder builder = new StringBuilder();
			if(memberLevel.getName() != null)
			{
				builder.append(memberLevel.getName());
			}
			
			memberLevel_hm.put("grid_para1", builder.toString());
			getGroupList().add(memberLevel_hm);
		}
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}
}
