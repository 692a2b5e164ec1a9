/*
 * Dispatches a batch of file names for one operation. For each name, a copy of the template
 * UDPInfo gets its own FileInfo. Uploads then run synchronously through ConnectorFileProcessor,
 * while downloads only queue a request. The first download call on an instance starts the
 * connector thread pool, guarded by the first flag.
 */
package cn.com.torvalia.pc.modules.udpModules;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.threadsPool.udp.udpClient.UDPConnectorThreadPool;

import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.BeanUtils;

public class UDPClientMediator
{
	private ConnectorFileProcessor cnctFilePro = new ConnectorFileProcessor();
	private String uploadOpt = "upload";
	private String downloadOpt = "download";
	private UDPConnectorThreadPool thdPool = UDPConnectorThreadPool.getInstance();
	/**
	 * Cleared after the first download, so createThread runs at most once per instance; uploads
	 * never clear it.
	 */
	private boolean first = true;
	
	private Logger logger = Logger.getLogger("UDPClientMediatorLog.properties");
	private void showInfo(String info){ logger.info("UDPClientMediator . " + info);}
	
	public void udpClientProcess(List<String> fileList,UDPInfo updf)
	{
		String opt = updf.getCurrentInfoDetails().getOperation();
		showInfo("udpClientProcess . opt : " + opt);
		
		try
		{	
			if(first &&(downloadOpt.equals(opt)))
			{	
				thdPool.createThread(updf);
				first = false;
			}
			
			int count = fileList.size();
			for(int i=0;i<count;i++)
			{					
				// 每个文件一个新请求：缓存中尚未发出的上一个请求不被改成下一个文件（message不复制，消息列表随messages复制）
				UDPInfo updf2 = new UDPInfo();
				BeanUtils.copyProperties(updf, updf2, new String[] {"message"});
				FileInfo fileInfo = new FileInfo();
				fileInfo.setFileName(fileList.get(i));
				updf2.setFileInfo(fileInfo);
				
				if(uploadOpt.equals(opt))
				{
					// Blocks until the whole file is queued; a false result aborts the remaining
					// files through the exception below.
					boolean flag = cnctFilePro.connectorUpload(updf2);			
					if(flag)
					{						
						
					}	
					else
					{
						// The exception leaves the loop, so any files after the failed one are
						// skipped; it is only printed, and the method returns normally.
						throw new Exception("fail to upload files ,please retry!!!!");
					}
				}
				else if(downloadOpt.equals(opt))
				{				
					cnctFilePro.setClientRequest(updf2);
				}
				else
				{
					// An unknown operation throws on the first file, but with an empty list
					// nothing is thrown at all.
					throw new Exception("the specified operation doesn't exist!!!!");
				}			
			}			
		}
		catch(Exception ex)
		{		
			
			ex.printStackTrace();		
		}
	}	
}
