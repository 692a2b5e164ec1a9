/*
 * Turns a page of Desk objects into the grid's item maps. bindData clears the shared group list,
 * builds one map per desk through bindGrid, and hands the list back to the list model. Each map
 * can hold an image path chosen from status and shape, the desk number text, a location line and a
 * seat count.
 */
package cn.com.torvalia.pc.waiter.desk;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class WaiterDeskDataBinder extends UIDataBinder<List<Desk>>
{
	/**
	 * 展示桌台数据：把每个桌台转换成网格项（图片、编号、位置、座位数）。
	 * 
	 * */
	
	@Override
	public void bindData(List<Desk> pojoList)
	{
		// Clearing first means the grid holds only this call's desks. The same group list object
		// is refilled in place.
		getGroupList().clear();
		HashMap<String, Object> desk_hm = null;
		for (Desk desk : pojoList)
		{
			desk_hm = new HashMap<String, Object>();
			bindGrid(desk_hm, desk);
			getGroupList().add(desk_hm);
		}

		getListModel().setGroupList(getGroupList());
	}

	private void bindGrid(HashMap<String, Object> desk_hm, Desk desk)
	{
		// 图片由桌台状态（颜色）和形状（1方、2圆）决定；
		Integer status = desk.getStatus();
		Integer shape = desk.getShape();
		
		// A desk with a null status or shape, a status other than the three handled, or a shape
		// other than 1 or 2 gets no grid_imgPath key.
		if (status != null)
		{
			if (status == FieldConstant.DESK_STATUS_IDLE)
			{
				if (shape != null)
				{
					if (shape == 1)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_128"));
					}
					else if (shape == 2)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_ROUND_128"));
					}
				}
			}
			else if (status == FieldConstant.DESK_STATUS_USING)
			{
				if (shape != null)
				{
					if (shape == 1)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_128"));
					}
					else if (shape == 2)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_ROUND_128"));
					}
				}
			}
			else if (status == FieldConstant.DESK_STATUS_MAINTAIN)
			{
				if (shape != null)
				{
					if (shape == 1)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_128"));
					}
					else if (shape == 2)
					{
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_ROUND_128"));
					}
				}
			}
		}

		if (desk.getNumber() != null)
		{
			desk_hm.put("grid_imgText", desk.getNumber() + "");
		}

		// grid_para1 is always set, left empty when the layout or its type is missing. For
		// example, a room on floor "3" named "A" gives "3/A", and a room with no floor gives just
		// the name.
		StringBuilder builder = new StringBuilder();
		Layout layoutOfDesk = desk.getLayout();
		if (layoutOfDesk != null && layoutOfDesk.getLayoutType() != null)
		{
			if (layoutOfDesk.getLayoutType() == 1)
			{
				// 楼层
				if (layoutOfDesk.getFloor() != null)
					builder.append(layoutOfDesk.getFloor());
			}
			else if (layoutOfDesk.getLayoutType() == 2)
			{
				// 包间，组合成x楼/y房
				if (layoutOfDesk.getFloor() != null)
					builder.append(layoutOfDesk.getFloor() + "/");
				if (layoutOfDesk.getName() != null)
					builder.append(layoutOfDesk.getName());
			}
		}
		desk_hm.put("grid_para1", builder.toString());

		// Set only when total is non-null; for example, 6 becomes "6个座位".
		if (desk.getTotal() != null)
		{
			desk_hm.put("grid_para2", desk.getTotal() + "个座位");
		}
	}
}
