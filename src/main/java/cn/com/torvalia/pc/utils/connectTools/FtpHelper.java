package cn.com.torvalia.pc.utils.connectTools;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: FtpHelper
 * @Description: Ftp辅助工具类
 */
public class FtpHelper {
	
	/**
	 * @Title: uploadFile
	 * @Description: 上传文件
	 * @param fileAbsolutePath	//文件绝对路径
	 * @param deskFileDir	//存放于ftp服务器的路径
	 */
	public void uploadFile(String fileAbsolutePath, String deskFileDir) {
		// 1.获取FtpClientInfo实例
		FtpClientInfo info = FtpClientInfoFactory.getInfoToLogin();
		// 2.构造上传文件的参数
		HashMap<String, String> fileList = new HashMap<String, String>();
		// sequence sets the transfer order, and fileList maps each entry to its destination. Both
		// must use the same key, here the single local path.
		List<String> sequence = new ArrayList<String>();
		// 2.1 上传单个文件
		fileList.put(fileAbsolutePath, deskFileDir);
		sequence.add(fileAbsolutePath);

		//文件的路径 和最终存放的文件存放
		// 3.修改处理info
		info.setFileList(fileList);	//设置fileList值
		info.setSequence(sequence);	//设置sequence值
		// The literal "upload" selects the transfer direction.
		info.setUploadOrDownload("upload");	//设置执行动作为上传

		// 4.创建FileTransferProcessor实例并处理
		FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
			@Override
			public boolean notify(String finishedFile, boolean res) {
				// call back
				if (res) {
					System.out.println(finishedFile + "上传成功");
				} else {
					System.out.println(finishedFile + "上传失败");
				}
				// The callback only logs, and it returns the result unchanged.
				return res;
			}
		}, ServIPSupplior.SERVER_FTPCONFIG_LOGIN);
		// 5.上传文件
		processor.processInfo(info);
	}

	/**
	 * @Title: downloadFile
	 * @Description: 下载文件
	 * @param srcPath	//源文件路径
	 * @param deskFileDir	//存放于本地的路径
	 */
	public void downloadFile(String srcPath, String deskFileDir) {
		// 1.获取FtpClientInfo实例
		FtpClientInfo info = FtpClientInfoFactory.getInfoToLogin();
		// 2.构造下载文件的参数
		HashMap<String, String> fileList = new HashMap<String, String>();
		// Same shape as uploadFile, but here the key is the remote source path and the value is
		// the local directory.
		List<String> sequence = new ArrayList<String>();
		// 2.1 下载单个文件
		fileList.put(srcPath, deskFileDir);
		sequence.add(srcPath);

		//文件的路径 和最终存放的文件存放
		// 3.修改处理info
		info.setFileList(fileList);	//设置fileList值
		info.setSequence(sequence);	//设置sequence值
		// The literal "download" selects the transfer direction.
		info.setUploadOrDownload("download");	//设置执行动作为下载

		// 4.创建FileTransferProcessor实例并处理
		FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
			@Override
			public boolean notify(String finishedFile, boolean res) {
				// call back
				if (res) {
					System.out.println(finishedFile + "下载成功");
				} else {
					System.out.println(finishedFile + "下载失败");
				}
				return res;
			}
		}, ServIPSupplior.SERVER_FTPCONFIG_LOGIN);
		// 5.下载文件
		processor.processInfo(info);
	}
	
}
