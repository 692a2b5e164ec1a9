/*
 * Drives the requesting side of transfers. An upload is read from the local file segment by
 * segment. Each segment goes into the shared UDPData2SendCache under its session ID, and the next
 * one is queued only once the cache no longer holds an entry for that session. A download writes
 * each received segment locally, then uses setReady2Send to mark whether more data is still
 * needed. connectorUploadPath is instance state written by connectorUpload and read by
 * getTempFileInfo, so concurrent uploads on one instance would share it.
 */
package cn.com.torvalia.pc.modules.udpModules;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;
import cn.com.torvalia.pc.threadsPool.FileReadWriteProcessor;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.UDPInfoReader;

import java.util.logging.Logger;

/************************************************************************
 * 文件上传策略
 * 每次发送一个文件片段到服务器，并等待服务器的回应
 * The uploading strategy
 * Sending one part of the file to the server every time and waiting the reply from the server. 
 ***********************************************************************/
public class ConnectorFileProcessor 
{
	private Logger logger = Logger.getLogger("ConnectorFileProcessorLog.properties");	
	private void showInfo(String info)
	{
		logger.info("ConnectorFileProcessor . " + info);
	}
	private UDPData2SendCache udpSendCache = UDPData2SendCache.getInstance();
	private FileReadWriteProcessor fileUpDown = new FileReadWriteProcessor();
	
	//用于连续上传时文件路径的重构
	private String connectorUploadPath = null;
	 
	//线程等待时间
	private int bt = 20;
	
	/************************************************************************
	 * 上传功能:将客户端文件小段经由连接线程发往服务器，再由服务器线程将它们写入文件
	 * @param udpInfo
	 ***********************************************************************/
	public boolean connectorUpload(UDPInfo udpInfo)
	{		
		FileInfo fi = udpInfo.getFileInfo();		
		String fileName = fi.getFileName();	
		showInfo("connectorUpload . fileName : " + fileName);
		
		String operation = udpInfo.getCurrentInfoDetails().getOperation();
		String udpRole = udpInfo.getCurrentInfoDetails().getCurrentCommunity();
		FileInfo fiTemp = null;
		
		String sessionID = udpInfo.getCurrentInfoDetails().getCurrentSessionID();
		
		boolean isFinished = false;
		//这里不检测文件是否存在
		showInfo("connectorUpload . sessionID : " + sessionID);
		// Without a session ID nothing is read or queued, and the method falls through to the "not
		// found" log and returns false.
		if(sessionID != null)
		{
			connectorUploadPath = FileUtil.rebuildFilePath(fileName, operation, udpRole);	
			fi.setFileName(connectorUploadPath);
			showInfo("connectorUpload . connectorUploadPath : " + connectorUploadPath);
			
			// Computed once per upload; every queued segment carries this name instead of the
			// local path.
			String newFileName = FileUtil.renameFileName(connectorUploadPath);
			showInfo("connectorUpload . newFileName : " + newFileName);			
			
			boolean first = true;			
			//对文件进行分割
			//读取首个片段数据
			fiTemp = fileUpDown.readFile(fi);
			if(fiTemp == null)
			{
				showInfo("the file cannot be read!!!");
				return false;
			}
			fiTemp.setFileName(newFileName);
			udpInfo.setFileInfo(fiTemp);
			udpInfo.setReady2Send(true);
			
			//将第一次获取的片段放入Cache
			boolean flag = set2SendCache(udpInfo);
			
			showInfo("connectorUpload . will send first!!");
			
			while(true)
			{
				// The loop ends only when a queued segment reports finished, or when a read fails.
				if(flag && fiTemp.getFinished())
				{
					showInfo("the file is uploaded successfully!!!");
					isFinished = true;
					udpInfo.setReady2Send(false);
					return isFinished;
				}
				// Only the first pass sleeps bt ms before reading the second segment; later passes
				// read at once and rely on set2SendCache waiting for the cache slot.
				if(first)
				{
					first = false;
					try
					{
						Thread.currentThread().sleep(bt);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
					
					fiTemp = fileUpDown.readFile(getTempFileInfo(fiTemp));
				}					
				else
				{						
					fiTemp = fileUpDown.readFile(getTempFileInfo(fiTemp));
				}					
				// A failed read mid-file clears the ready flag and aborts the upload with false,
				// even though earlier segments have already been queued.
				if(fiTemp == null)
				{
					showInfo("the file cannot be read!!!");
					udpInfo.setReady2Send(false);
					return false;
				}
				
				fiTemp.setFileName(newFileName);
				udpInfo.setFileInfo(fiTemp);
				udpInfo.setReady2Send(true);
				
				//将获取的片段放入Cache
				flag = set2SendCache(udpInfo);
			}				
		}
		
		showInfo("the file is not found!!!");
		return false;
	}
	
	/********************************************************************
	 * 根据所给FileInfo创建一个除文件内容外全部填充的FileInfo
	 * @param fileInfo
	 * @return
	 *******************************************************************/
	private FileInfo getTempFileInfo(FileInfo fileInfo)
	{
		UDPInfoReader.readFileInfo(fileInfo, "ConnectorFileProcessor . getTempFileInfo");
		
		// Builds a fresh read request that copies the position, size and checksum fields but no
		// content. The name is reset to connectorUploadPath because the source's name was already
		// replaced by the renamed target name. A null source returns null.
		FileInfo fi = new FileInfo();
		if(fileInfo == null)
		{
			 try
			 {
				throw new Exception("file info is null!!!");
			 }
			 catch(Exception ex)
			 {
			    ex.printStackTrace();
			    return null;
			 }
		}
		
		fi.setFileMd5Value(fileInfo.getFileMd5Value());
		fi.setBufSize(fileInfo.getBufSize());
		fi.setEnd(fileInfo.getEnd());
		fi.setFileLength(fileInfo.getFileLength());
		fi.setFileName(connectorUploadPath);
		fi.setLast(fileInfo.getLast());
		fi.setStart(fileInfo.getStart());
		
		return fi;
	}
	
	/******************************************************************
	 *  utilizes this method when only sending the request form server,
	 *  doesn't care about the file content
	 * @param udpInfo
	 * @return
	 ******************************************************************/
	public boolean setClientRequest(UDPInfo udpInfo)
	{
		// Download requests pass through the same blocking enqueue as upload segments.
		return set2SendCache(udpInfo);
	}
	
	/****************************************************************************************
	 * 获取cache状态，如果为true,将数据放入Cache
	 * @param udpInfo
	 ****************************************************************************************/
	private boolean set2SendCache(UDPInfo udpInfo)
	{
		// The session ID is the cache key, so each session can have at most one pending entry at a
		// time.
		String sessionID = udpInfo.getCurrentInfoDetails().getCurrentSessionID();
		boolean flag = false;
		// Polls until the session's slot is empty, then stores the UDPInfo and breaks. While the
		// slot is taken, or if setCacheInfo throws, it sleeps bt ms and tries again. There is no
		// timeout, so it waits as long as the slot stays occupied, and it never returns false.
		while(true)
		{
			flag = udpSendCache.isExist(sessionID);
			if(!flag)
			{
				try 
				{
					udpSendCache.setCacheInfo(sessionID, udpInfo);
					break;
					
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}			
			
			try {
				Thread.currentThread().sleep(bt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/*************************************************************
	 * 在校验客户端操作是否为下载后，最后由该功能来完成文件下载
	 * @param updf
	 *************************************************************/
	public boolean connectorDownload(UDPInfo updf)
	{
		FileInfo fileInfo = updf.getFileInfo();
		String fileName =  fileInfo.getFileName();
		String operation = updf.getCurrentInfoDetails().getOperation();
		String udpRole = updf.getCurrentInfoDetails().getCurrentCommunity();
		
		showInfo("----------connectorDownload--------------");
		String connectorDownloadPath = FileUtil.rebuildFilePath(fileName, operation, udpRole);
		
		boolean flag = false;
		String sessionID = updf.getCurrentInfoDetails().getCurrentSessionID();
		showInfo("connectorDownload . sessionID : " + sessionID);
		// The path is rewritten before writing, so writeFile targets the local download location.
		fileInfo.setFileName(connectorDownloadPath);
		
		showInfo("connectorDownload . connectorDownloadPath : " + connectorDownloadPath);					
		
		//向本地文系统写入数据
		flag = fileUpDown.writeFile(fileInfo);
		// The same FileInfo object goes back into the UDPInfo; its name is changed again below.
		updf.setFileInfo(fileInfo);		
		
		if(flag)
		{
			showInfo("file has been writen into file!!!");
		}
		else
		{
			// A failed write is only logged. The method still renames and sets the ready flag
			// below, then returns false.
			try
			{
				throw new Exception("fail to download the file!!!");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}	
		
		//判定是否完成下载文件的写入否则继续读取文件，假如没有读取完毕，继续请求数据
		//对path进行加工
		String renameFileName = FileUtil.renameFileName(connectorDownloadPath);
		// The renamed name replaces the local path in the FileInfo that stays in updf.
		fileInfo.setFileName(renameFileName);
		showInfo("connectorDownload . renameFileName : " + renameFileName);
		boolean finished = fileInfo.getFinished();
		showInfo("connectorDownload . finished : " + finished);
		// The ready flag is cleared once the written segment reports finished and set otherwise;
		// this is how the caller learns whether another request is still needed.
		if(finished)
		{
			showInfo("connectorDownload ||||||||");
			updf.setReady2Send(false);
		}
		else
		{
			showInfo("connectorDownload --------");
			updf.setReady2Send(true);
		}
		
		return flag;
	}
}
