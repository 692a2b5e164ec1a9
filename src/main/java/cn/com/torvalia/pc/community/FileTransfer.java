/*
 * Hands a version list to an FTP client for download. It loads the local FTP connector settings
 * from ServIPSupplior and builds an FtpClientMediator with the given notify callback. It then
 * wraps a path map in an FtpClientInfo marked "download" and passes it to processFileList.
 */
package cn.com.torvalia.pc.community;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.community.ftpClient.FtpClientMediator;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.update.IFileNotify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTransfer {

	public void fileList2Transfer(List<Version> vers, IFileNotify notify) {
		ConnectorConfig config = ServIPSupplior.getInstance().getConnectorConfig(ServIPSupplior.LOCAL_FTP_CLIENT);
		FtpClientMediator client = new FtpClientMediator(notify, config);
		Map<String, String> paths = new HashMap<String, String>();
		
		for (int i = 0; i < vers.size(); i ++) {
			
		}
		FtpClientInfo info = new FtpClientInfo();
		info.setFileList(paths);
		info.setUploadOrDownload("download");
		client.processFileList(info);
		
		
	}

}
