/*
 * Handles the receiving side of a file transfer. Each method turns the incoming file name into a
 * local path with FileUtil.rebuildFilePath, using the operation and community role. It then either
 * reads a segment to send back (download) or writes the received segment (upload) through one
 * FileReadWriteProcessor. Both methods change the FileInfo held by the given UDPInfo, so the
 * caller sees the rebuilt or renamed name afterwards.
 */
package cn.com.torvalia.pc.modules.udpModules;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.threadsPool.FileReadWriteProcessor;
import cn.com.torvalia.pc.utils.FileUtil;

import java.util.logging.Logger;

public class AcceptorFileProcessor 
{
	private Logger logger = Logger.getLogger("AcceptorFileProcessorLog.properties");	
	private void showInfo(String info)
	{
		logger.info("AcceptorFileProcessor . " + info);
	}
	private FileReadWriteProcessor fileUpDown = new FileReadWriteProcessor();
	
	/************************************************************************
	 * 校验后台操作
	 * 假如后台是下载请求
	 ***********************************************************************/
	public boolean acceptorDownload(UDPInfo updf)
	{
		FileInfo fileInfo = updf.getFileInfo();				
		String fileName =  fileInfo.getFileName();
		
		String operation = updf.getCurrentInfoDetails().getOperation();
		String udpRole = updf.getCurrentInfoDetails().getCurrentCommunity();
		
		showInfo("----------acceptorDownload--------------");
		String acceptorDownloadPath = FileUtil.rebuildFilePath(fileName, operation, udpRole);	
		boolean flag = false;
		
		// The local path replaces the name in the caller's FileInfo before reading, so readFile
		// looks up the local file and the requested name is not kept.
		fileInfo.setFileName(acceptorDownloadPath);		
		showInfo("processAcceptor . acceptorDownloadPath : " + acceptorDownloadPath);
		
		String sessionID = updf.getCurrentInfoDetails().getCurrentSessionID();
		showInfo("------- processAcceptor . sessionID : " + sessionID + " -------");
		
		//获取服务器指定路径上的文件
		FileInfo fileInfo2 = fileUpDown.readFile(fileInfo);	
		// Stored before the check below; both branches then overwrite it again.
		updf.setFileInfo(fileInfo2);
		
		// Success needs both a read result and a session ID, so a missing session ID throws away a
		// successful read and clears the file info.
		if(fileInfo2 != null && sessionID != null)
		{
			String oldFileName = fileInfo2.getFileName();
			showInfo("acceptorDownload . oldFileName : " + oldFileName);
			// The segment that goes back carries the renamed name, not the local server path.
			String newFileName = FileUtil.renameFileName(oldFileName);
			showInfo("acceptorDownload . newFileName  : " + newFileName);
			fileInfo2.setFileName(newFileName); 	
			updf.setFileInfo(fileInfo2);
			
			flag = true;			
		}
		else
		{
			showInfo("the file is not found!!!");
			// On failure the UDPInfo holds null file info, so callers must check the return value
			// before using it.
			updf.setFileInfo(null);
		}
		
		return flag;
	}
	
	/************************************************************************
	 * 假如后台是上传请求，将收到的文件数据写入文件
	 * @param updf
	 * @return 是否写入成功
	 ***********************************************************************/
	public boolean acceptorUpload(UDPInfo updf)
	{
		FileInfo fileInfo = updf.getFileInfo();
		String fileName = fileInfo.getFileName();
		String operation = updf.getCurrentInfoDetails().getOperation();
		String udpRole = updf.getCurrentInfoDetails().getCurrentCommunity();
		
		boolean flag = false;
		String acceptorUploadPath = FileUtil.rebuildFilePath(fileName, operation, udpRole);
		
		showInfo("acceptorUpload . acceptorUploadPath : " + acceptorUploadPath);
		
		fileInfo.setFileName(acceptorUploadPath);			
		// The write result is the method's return value; the branches below only log it.
		flag = fileUpDown.writeFile(fileInfo);	
		
		if(flag)
		{
			showInfo("file has been writen to uploaded!!!");
		}
		else
		{
			showInfo("fail to upload the file!!!");
		}
		
		return flag;
	}
}
