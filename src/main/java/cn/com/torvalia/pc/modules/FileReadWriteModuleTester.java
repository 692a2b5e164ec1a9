/*
 * Exercises the file module's acceptor and connector branches without any file or network I/O. A
 * UDPInfo is stored with setCacheInfo. processAcceptor or processConnector then reads its
 * operation and calls a private routine that writes fixed byte arrays, a buffer size or MD5
 * strings into the FileInfo, and for downloads the ready-to-send flag. The UDPInfo is dumped
 * through UDPInfoReader before and after each routine, and printInfo discards its text.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.utils.UDPInfoReader;

/**
 * file read write module tester
 */
public class FileReadWriteModuleTester {
	
	private int bufSize = 1024;
	
	//变量
	private UDPInfo cacheInfo = null;
	
	public UDPInfo getCacheInfo() {
		return cacheInfo;
	}
	
	public void setCacheInfo(UDPInfo info) {
		// A null info prints a stack trace but is still stored, so a later process call throws
		// NullPointerException at info.getFileInfo().
		if(info==null){
			try {
				throw new Exception("info is null!!!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		this.cacheInfo = info;
	}

	public boolean processAcceptor(){
		UDPInfo info = cacheInfo;
		printInfo("----------------FileReadWriteModuleTester-----processAcceptor-------------");
		boolean flag= false;
		FileInfo fileInfo = info.getFileInfo();
		readInfo(info);
		printInfo("***************************************************************************");
		String operation = info.getCurrentInfoDetails().getOperation();
		// Only the exact strings upload and download are handled; any other operation returns
		// false after the first dump.
		if(operation.equals("upload")){
			flag = acceptorUpload(fileInfo);
		}else if(operation.equals("download")){
			flag = acceptorDownload(fileInfo);
		}
		printInfo("-----------------FileReadWriteModuleTester-----processAcceptor------------");
		
		return flag;
	}
	
	public boolean processConnector(){
		UDPInfo info = cacheInfo;
		printInfo("----------------FileReadWriteModuleTester-----processConnector-------------");
		boolean flag= false;
		FileInfo fileInfo = info.getFileInfo();
		readInfo(info);
		printInfo("***************************************************************************");
		String operation = info.getCurrentInfoDetails().getOperation();
		if(operation.equals("upload")){
			flag = connectorUpload(fileInfo);
		}else if(operation.equals("download")){
			flag = connectorDownload(fileInfo);
		}
		printInfo("-----------------FileReadWriteModuleTester-----processConnector------------");
		
		return flag;
	}
	/**
	 * 当前模块（客户端）上传文件的方法
	 * @param fileInfo
	 * @return 执行结果标志
	 */
	private boolean connectorUpload(FileInfo fileInfo){
		
		printInfo("-----------------FileReadWriteModuleTester-----connectorUpload------------");
		boolean flag =  false;

		//cache file data
		byte[] bytes = new byte[bufSize];
		// The array size comes from the shared bufSize field. It is 1024 only until
		// acceptorDownload has run, and 1025 after one such call.
		fileInfo.setBytes(bytes);
		//读取fileInfo
		readInfo(cacheInfo);
		
		flag = true;
		printInfo("-----------------FileReadWriteModuleTester-----connectorUpload------------");
		return flag;
	}
	
	/**
	 * 当前模块（客户端）下载文件的方法
	 * @param fileInfo
	 * @return 执行结果标志
	 */
	private boolean connectorDownload(FileInfo fileInfo){
		printInfo("-----------------FileReadWriteModuleTester-----connectorDownload------------");
		boolean flag =  false;
		
		byte[] bytes = null;
		// The value printed comes from getMd5Value, while the write below goes through
		// setFileMd5Value, so the print does not show the value set here.
		System.out.println("!!!!!!!!!!connectorDownload : "+fileInfo.getMd5Value());
		fileInfo.setBytes(bytes);
		fileInfo.setFileMd5Value("clientFileMd5Value");
		readInfo(cacheInfo);//读取fileInfo
		// The connector side marks the info ready to send after a download. acceptorDownload
		// clears the flag, and the upload routines leave it unchanged.
		cacheInfo.setReady2Send(true);
		flag = true;
		printInfo("-----------------FileReadWriteModuleTester-----connectorDownload------------");
		return flag;
	}
	
	/**
	 * 当前模块（服务端）上传文件的方法
	 * @param fileInfo
	 * @return 执行结果标志
	 */
	private boolean acceptorUpload(FileInfo fileInfo){
		printInfo("-----------------FileReadWriteModuleTester-----acceptorUpload------------");
		boolean flag =  false;
		byte[] bytes = null;
		fileInfo.setBytes(bytes);
		readInfo(cacheInfo);//读取fileInfo
		flag = true;
		printInfo("-----------------FileReadWriteModuleTester-----acceptorUpload------------");
		return flag;
	}
	
	/**
	 * 当前模块（服务端）下载文件的方法
	 * @param fileInfo
	 * @return 执行结果标志
	 */
	private boolean acceptorDownload(FileInfo fileInfo){
		printInfo("-----------------FileReadWriteModuleTester-----acceptorDownload------------");
		boolean flag =  false;
		// bufSize grows by one on every call and stays in the field, so the first call allocates
		// 1025 bytes and the second 1026.
		bufSize = bufSize + 1;
		byte[] bytes = new byte[bufSize];

		fileInfo.setMd5Value("acceptorMd5Value");
		System.out.println("!!!!!!!!!acceptorDownload : "+fileInfo.getFileMd5Value());
		fileInfo.setBufSize(bufSize);
		fileInfo.setBytes(bytes);
		
		readInfo(cacheInfo);//读取fileInfo
		cacheInfo.setReady2Send(false);
		flag = true;
		printInfo("-----------------FileReadWriteModuleTester-----acceptorDownload------------");
		return flag;
	}
	
	/**
	 * 打印文件信息
	 * @param info
	 */
	private void readInfo(UDPInfo info){
		UDPInfoReader.readInfo(info);
	}

	/**
	 * The empty body drops every banner passed here.
	 */
	private void printInfo(String string){
	}
}
