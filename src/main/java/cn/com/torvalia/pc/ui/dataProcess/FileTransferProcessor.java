/*
 * Wraps an FtpClientMediator whose connection settings come from the ServIPSupplior singleton, and
 * passes each FtpClientInfo on to it. Each instance builds its own mediator, and the notify
 * callback is told about finished files.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.community.ftpClient.FtpClientMediator;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.modules.update.IFileNotify;

public class FileTransferProcessor
{
	private FtpClientMediator mediator = null;
	
	public FileTransferProcessor(IFileNotify notify)
	{
		// Without a connection type, the local FTP client settings are used.
		ConnectorConfig config = ServIPSupplior.getInstance().getConnectorConfig(ServIPSupplior.LOCAL_FTP_CLIENT);
		mediator = new FtpClientMediator(notify, config);
	}
	
	public FileTransferProcessor(IFileNotify notify, int connType)
	{
		// connType picks the connector settings, using the same keys that ServIPSupplior defines,
		// such as LOCAL_FTP_CLIENT.
		ConnectorConfig config = ServIPSupplior.getInstance().getConnectorConfig(connType);
		mediator = new FtpClientMediator(notify, config);
	}
	
	public boolean processInfo(FtpClientInfo info)
	{
		// Returns the mediator's overall result for the whole file list.
		return mediator.processFileList(info);
	}
}
