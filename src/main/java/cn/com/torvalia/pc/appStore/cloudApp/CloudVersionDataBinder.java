/*
 * Turns a page of Version records into the row maps the list model shows, one HashMap per version
 * with keys for the image, the first right-hand button, the Chinese name and a version text. The
 * constructor fetches seven button config beans from the Spring factory once. bindData clears the
 * shared group list, refills it, hands it to the list model and then runs the superclass handling
 * of missing images. What getNotExistImgs reports after the image step is copied into a list that
 * callers poll through getNotExistAppIcons.
 */
package cn.com.torvalia.pc.appStore.cloudApp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 软件列表项数据绑定类
 * 
 */
public class CloudVersionDataBinder extends UIDataBinder<List<Version>> {
	/**
	 * the log.
	 */
	private Logger log = LoggerUtil.getLogger(CloudVersionDataBinder.class);;
	
	/**
	 * Each bean is put by reference into every row whose status matches, so changing one bean's
	 * properties affects all those rows at once.
	 */
	private NLabelConfigBean downloadBtn = null; // 下载按钮
	private NLabelConfigBean upgradeBtn = null; // 升级按钮
	private NLabelConfigBean latestBtn = null; // 已是最新按钮
	private NLabelConfigBean downloadingBtn = null; // 正在下载按钮
	private NLabelConfigBean upgradingBtn = null; // 正在升级按钮
	private NLabelConfigBean downloadedBtn = null; // 状态8对应的按钮
	private NLabelConfigBean upgradedBtn = null; // 状态9对应的按钮
	
	/**
	 * 云端版本该页未下载完的icon名称集合
	 */
	private List<String> notExistAppIcons = new ArrayList<String>();
	
	/**
	 * 构造函数
	 */
	public CloudVersionDataBinder() {
		super();
		downloadBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_downloadBtn");
		// Only the download and upgrade buttons, the two that lead to an action, get a full line
		// border; the five status-only buttons get none.
		downloadBtn.setBorder(CustomLineBorder.createCompleteBorder());
		
		upgradeBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_upgradeBtn");
		upgradeBtn.setBorder(CustomLineBorder.createCompleteBorder());
		
		latestBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_latestBtn");
		latestBtn.setBorder(null);
		
		downloadingBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_downloadingBtn");
		downloadingBtn.setBorder(null);
		
		upgradingBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_upgradingBtn");
		upgradingBtn.setBorder(null);
		
		downloadedBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_downloadedBtn");
		downloadedBtn.setBorder(null);
		
		upgradedBtn = (NLabelConfigBean) SpringFactory.getBean("appStore_upgradedBtn");
		upgradedBtn.setBorder(null);
	}

	/**
	 * 对版本列表里的每一项进行数据绑定
	 */
	@Override
	public void bindData(List<Version> pojoList) {
		// The group list is the same object the owning list passed in through setGroupList, so
		// without clearing, each rebind would append a second copy of every row.
		this.getGroupList().clear(); // 先清空
		HashMap<String, Object> version_hm = null;
		for (Version version : pojoList) {
			version_hm = new HashMap<String, Object>();
			// 绑定图片
			this.bindStaticImage(version, version_hm, "list_imgPath");
			// This copy runs once per version, so after the loop it holds what getNotExistImgs
			// reported after the last version's image was bound; an empty page skips the loop and
			// leaves the previous contents unchanged.
			if (this.getNotExistImgs().size()>0) {
				notExistAppIcons.clear();
				notExistAppIcons.addAll(this.getNotExistImgs());
			}else{
				notExistAppIcons.clear();
			}
			
			// A null status, or one that matches none of the seven constants, puts no
			// list_rightTextBtn1 entry, so that row gets no first button.
			if (null != version.getStatus()) {
				// 绑定右边第一个按钮
				if (version.getStatus() == FieldConstant.VERSION_STATUS_NO_DOWNLOADS) {
					version_hm.put("list_rightTextBtn1", downloadBtn); // 下载
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADABLE) {
					version_hm.put("list_rightTextBtn1", upgradeBtn); // 升级
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_LATEST) { // 已是最新
					version_hm.put("list_rightTextBtn1", latestBtn); // 已是最新按钮
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADING) { // 正在下载
					version_hm.put("list_rightTextBtn1", downloadingBtn); // 正在下载按钮
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADING) { // 正在升级
					version_hm.put("list_rightTextBtn1", upgradingBtn); // 正在升级按钮
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADED) {
					version_hm.put("list_rightTextBtn1", downloadedBtn);
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADED) {
					version_hm.put("list_rightTextBtn1", upgradedBtn);
				}
			}

			// 绑定中文名
			StringBuilder builder1 = new StringBuilder();
			if (null != version.getNameCN()) {
				builder1.append(version.getNameCN());
			}
			// A null name still puts an empty string, so list_para1 is present in every row.
			version_hm.put("list_para1", builder1.toString()); // 中文名

			// 绑定版本信息
			StringBuilder builder2 = new StringBuilder();
			// For example, an upgradable version with local 1.0 and server 1.2 gives "当前版本：1.0",
			// then DELIMITER, then "最新版本：1.2". If either version is null, the text stays empty.
			// Latest, downloaded and upgraded rows show the server version labelled as current.
			if (null != version.getStatus()) {
				if (version.getStatus() == FieldConstant.VERSION_STATUS_NO_DOWNLOADS || version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADING) {
					if (null != version.getServerVersion()) {
						builder2.append("最新版本：" + version.getServerVersion());
					}
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADABLE || version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADING) {
					if (null != version.getLocalVersion()) {
						if (null != version.getServerVersion()) {
							builder2.append("当前版本：" + version.getLocalVersion()
									+ DELIMITER + "最新版本：" + version.getServerVersion());
						}
					}
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_LATEST || version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADED || version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADED) {
					if (null != version.getServerVersion()) {
						builder2.append("当前版本：" + version.getServerVersion());
					}
				}
			}
			// list_para2 is put even when no branch appended text, as an empty string.
			version_hm.put("list_para2", builder2.toString()); // 版本信息

			// 将该项数据加入列表
			this.getGroupList().add(version_hm);
		}

		// 设置列表数据
		this.getListModel().setGroupList(this.getGroupList());

		// 统一处理在images中不存在的图片
		this.handleNotExistInImagesFolder();
	}
	
	/**
	 * 获取云端版本该页未下载完的icon名称集合
	 * @return notExistAppIcons
	 */
	public List<String> getNotExistAppIcons(){
		// Returns the field itself, which bindData clears and refills in place, so a caller
		// holding it sees later rebinds without calling again.
		return notExistAppIcons;
	}
		
}
