/*
 * Turns a list of Version records into one map of display values per list row, keyed by names such
 * as list_para1 that the list renderer reads. Each row gets an image, an install or uninstall
 * button chosen by the record's status, the Chinese name as its first line and a version label as
 * its second line. bindData clears and refills the inherited group list, hands it to the list
 * model, then runs the inherited image-folder check.
 */
package cn.com.torvalia.pc.appStore.application;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.HashMap;
import java.util.List;

public class VersionDataBinder extends UIDataBinder<List<Version>>{
	
	/**
	 * One button bean is shared by every row whose version is not installed.
	 */
	private NLabelConfigBean installBtn = null;
	
	private NLabelConfigBean uninstallBtn = null;
	
	
	/**
	 * The button beans are fetched and given borders once here, not per row.
	 */
	public VersionDataBinder(){
		installBtn = (NLabelConfigBean)SpringFactory.getBean("appStore_installBtn");
		installBtn.setBorder(CustomLineBorder.createCompleteBorder());
		
		uninstallBtn = (NLabelConfigBean)SpringFactory.getBean("appStore_uninstallBtn");
		uninstallBtn.setBorder(CustomLineBorder.createCompleteBorder());
	}

	@Override
	public void bindData(List<Version> pojoList) {
		// Clearing first keeps rows from an earlier call from piling up with the new ones.
		getGroupList().clear();
		HashMap<String, Object> version_hm = null;
		for (Version version : pojoList) {
			
			version_hm = new HashMap<String, Object>();
			
			bindStaticImage(version, version_hm, "list_imgPath");
			
			
			// 按钮
			if(version.getStatus() !=null ){

				// A null status or a status other than these two leaves list_rightTextBtn1 unset,
				// so that row has no button.
				if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_NOT_INSTALLED){
					version_hm.put("list_rightTextBtn1", installBtn);
				}else if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_INSTALLED){
					version_hm.put("list_rightTextBtn1", uninstallBtn);
				}
			}

			
			// 第一行：名称(中)
			StringBuilder builder1 = new StringBuilder();
			// A missing name still yields an empty string, so list_para1 is always present.
			if(version.getNameCN()!=null)
				builder1.append(version.getNameCN());
			version_hm.put("list_para1", builder1.toString());
			
			
			// 第二行：版本
			StringBuilder builder2 = new StringBuilder();
			if(version.getStatus() != null){
				
				// Both labels show getLocalVersion; only the prefix depends on status.
				if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_NOT_INSTALLED){
					if(version.getLocalVersion() != null)
						builder2.append("最新版本："+version.getLocalVersion());
				}else if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_INSTALLED){
					if(version.getLocalVersion() != null)
						builder2.append("当前版本："+version.getLocalVersion());
				}
			}
			version_hm.put("list_para2", builder2.toString());
			
			getGroupList().add(version_hm);
		}
		getListModel().setGroupList(getGroupList());
		
		// Runs after the model is updated, so it sees the rows just bound.
		handleNotExistInImagesFolder();
	}

}
