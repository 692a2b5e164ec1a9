/*
 * Turns a list of Option records into row maps for the list model. Each row holds the option's
 * image path, its name and black text colour, and each call clears and replaces all previous rows.
 */
package cn.com.torvalia.pc.setting.copyright;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class CopyrightDataBinder extends UIDataBinder<List<Option>>{
	@Override
	public void bindData(List<Option> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> copyright_hm=null;
		for(Option c:pojoList){
			copyright_hm=new HashMap<String, Object>();
			copyright_hm.put("list_imgPath", c.getImagePath());
			copyright_hm.put("list_para1", c.getName());
			copyright_hm.put("list_para1_color", Color.BLACK);
			getGroupList().add(copyright_hm);
		}
		getListModel().setGroupList(getGroupList());
	}
}
