/*
 * Turns PrintServer beans into row maps for the printer list and hands the rebuilt group list to
 * the list model.
 */
package cn.com.torvalia.pc.setting.print;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class PrintDataBinader extends UIDataBinder<List<PrintServer>> {

	@Override
	public void bindData(List<PrintServer> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> copyright_hm = null;
		
		for (PrintServer c : pojoList) {
			copyright_hm = new HashMap<String, Object>();
			copyright_hm.put("list_para1", c.getByname());
			copyright_hm.put("list_para1_color", Color.BLACK);
			// The second line joins name and size; for example, name P1 and size A4 give
			// "P1/规格:A4".
			copyright_hm.put("list_para2", c.getName() + "/规格:" + c.getSize());
			copyright_hm.put("list_para2_color", Color.GRAY);
			// State "0" shows a green block and state "1" a silver one. Any other state leaves no
			// image key in the map.
			if("0".equals(c.getState())){				
				copyright_hm.put("list_imgPath",ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
			}
			else if("1".equals(c.getState())){				
				copyright_hm.put("list_imgPath",ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
			}
			getGroupList().add(copyright_hm);
		}
		getListModel().setGroupList(getGroupList());
	}

}
