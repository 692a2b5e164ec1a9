/*
 * Answers the request for all local module versions: getAllVersion reads them through the
 * versionAction bean from Spring and returns them in an AppStoreDataType via setData2Info, then
 * ready2Send.
 */
package cn.com.torvalia.pc.modules.response.appStoreResp;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.List;

import org.apache.log4j.Logger;

public class LocalVersionResp extends ResponseTemplate<AppStoreDataType> {
	private Logger log = LoggerUtil.getLogger(LocalVersionResp.class);
	private IVersionAction versionAction = (IVersionAction) SpringFactory
			.getBean("versionAction");

	public LocalVersionResp(ModuleTemplate<AppStoreDataType> module) {
		super(module);
	}
	
	/**
	 * 获取所有的系统模块【版本信息】，用于更新详情的展示
	 */
	public void getAllVersion(){
		// The list is sent as returned, with no filter and no mark; a null result goes out as null
		// versions.
		List<Version> versions = versionAction.getAllVersion();
		//准备好要返回的结果列表，并丢包回去
		AppStoreDataType appData = new AppStoreDataType();
		appData.setVersions(versions);
		getModule().setData2Info(appData);
		getModule().ready2Send();
	}
}
