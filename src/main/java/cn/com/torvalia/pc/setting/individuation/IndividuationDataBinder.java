/*
 * Turns a list of Option beans into the row maps that the settings list renders, then pushes the
 * rebuilt group list into the list model. Each option gives one map with its name in black and an
 * image path. The option named 背景 gets a checked image path, and the option named 字体 also gets the
 * current font text as a grey second line.
 */
package cn.com.torvalia.pc.setting.individuation;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FontUtils;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class IndividuationDataBinder extends UIDataBinder<List<Option>>{

	@Override
	public void bindData(List<Option> pojoList) {
	    //清楚原有缓存
        getGroupList().clear();
        HashMap<String, Object> copyright_hm = null;
        for(Option c:pojoList){
        	copyright_hm = new HashMap<String, Object>();
        	if(c.getName().equals("背景")){
        		 
				log.info("图片路径："+"  "+c.getImagePath());
        	    // The image path is resolved against the project path. A directory or a missing
        	    // file falls back to the default background image, and only an existing file keeps
        	    // the option's own path.
        	    boolean isexsit = FileUtil.isDirectory(FileUtil.getProjectPath()+c.getImagePath());
				if(!isexsit){
        	    	boolean isexsit1 = FileUtil.isFileExist(FileUtil.getProjectPath()+c.getImagePath());
        	    	
        	    	if(!isexsit1){
	        	        copyright_hm.put("list_imgPath",BackgroundImage.getDefaultBackgroundImage());
        	    	}
        	    	else{
        	    		copyright_hm.put("list_imgPath",c.getImagePath());
        	    	}
        	    }
        	    else
        	       copyright_hm.put("list_imgPath", BackgroundImage.getDefaultBackgroundImage());
        	}
        	else{
        		copyright_hm.put("list_imgPath", c.getImagePath());
        	}
 			copyright_hm.put("list_para1", c.getName());
 			copyright_hm.put("list_para1_color", Color.BLACK);
    		// This map joins the list before the font entries are put into it below. Those entries
    		// still show, because the list holds this same map object.
    		getGroupList().add(copyright_hm);
 			//字号
 			if(c.getName().equals("字体")){
 				copyright_hm.put("list_para2", FontUtils.getInstance().getText());
                copyright_hm.put("list_para2_color", Color.gray);
 			}
        }
        // The model is given the group list only after every option has been added.
        getListModel().setGroupList(getGroupList());
	}
	
	private Logger log = LoggerUtil.getLogger(getClass());
}
