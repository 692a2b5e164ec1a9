/*
 * Helpers for local file paths, temp-extension renaming and FTP requests. Local transfer paths are
 * built by rebuildFilePath → buildDir → buildServerPath → getDefaultPrefix. They join the project
 * root found at class load, a role name, an operation folder and a prefix chosen from
 * SystemConstants.FILE_PREFIX. Some paths get ".torvaliaTmp" appended, which restoreFileName later
 * strips by renaming the file. The FTP methods fill an FtpClientInfo from FtpClientInfoFactory
 * with a path list and an operation word, then pass it to FileTransferProcessor.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.beans.SystemConstants;
import cn.com.torvalia.pc.modules.update.FileNotifyAdapter;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class FileUtil {
	private FileUtil() {
	}

	/**
	 * Backslash-terminated folder names used as path pieces; this separator is fixed and does not
	 * come from the system.
	 */
	private static String download = "download\\";
	private static String upload = "upload\\";

	/**
	 * Resolved once when the class loads, so every path built by buildDir starts at the same root
	 * from getProjectPath.
	 */
	private static String diskPosition = getProjectPath();

	private static List<String> category = SystemConstants.FILE_PREFIX;

	private static String fileCenter = "FileCenter\\";

	private static String ext = ".torvaliaTmp";

	private static String udpClient = "udpClient";

	private static String udpServer = "udpServer";

	private static String optUpload = "upload";

	private static String optDownload = "download";

	private static Logger log = Logger.getLogger("FileUtilLog.properties");

	private static void showInfo(String info) {
		log.info("FileUtil . " + info);
	}

	/**
	 * 此函数是restoreFileName(String fileName,String ext)的重载函数 其中ext需要更改 使用默认值
	 * 
	 * @param oldName
	 *            修改前的文件名称
	 * @return boolean 更改结果
	 */
	public static boolean restoreFileName(String oldName) {
		boolean flag = false;
		flag = restoreFileName(oldName, ext);
		return flag;
	}

	/**
	 * 将包含特定扩展名的文件名称进行修改，去掉扩展名
	 * 
	 * @param oldName
	 *            修改前的文件名称
	 * @param ext
	 *            特定的扩展名
	 * @return boolean 更改结果
	 */
	public static boolean restoreFileName(String oldName, String ext) {
		boolean flag = false;
		// Only names ending exactly with ext are renamed, e.g. "a.txt.torvaliaTmp" becomes
		// "a.txt"; other names return false and stay untouched.
		if (oldName.endsWith(ext)) {
			int endIndex = oldName.length();
			String newName = oldName.substring(0, endIndex - ext.length());
			File oldFile = new File(oldName);
			File newFile = new File(newName);
			try {
				// True is returned only when the name ended with ext and renameTo succeeded.
				flag = oldFile.renameTo(newFile);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 在磁盘上创建文件夹
	 * 
	 * @param folderName
	 *            需要创建的文件夹的路径和名称 如:d:\X\Y\Z
	 * @return boolean 创建结果
	 */
	public static boolean createFolders(String folderName) {
		boolean flag = false;
		File folder = new File(folderName);
		try {
			// Returns false when the folder already exists, so false alone does not mean failure.
			if (!folder.exists()) {
				folder.mkdirs();
				flag = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断磁盘上的文件是否已经存在
	 * 
	 * @param fileName
	 *            磁盘上的文件路径
	 * @return boolean 判断结果
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		boolean flag = file.exists();
		return flag;
	}

	/**
	 * 判断磁盘上的文件是否是一个目录
	 * 
	 * @param fileName
	 *            磁盘上的文件路径
	 * @return boolean 判断结果
	 */
	public static boolean isDirectory(String fileName) {
		File file = new File(fileName);

		boolean flag = file.isDirectory();

		return flag;
	}

	/**
	 * 重新组装文件的路径，取文件名中最后一个"_"之后的部分
	 * 
	 * @param fileName
	 *            文件名称
	 * @param operation
	 *            文件上传(或下载)的操作
	 * @param role
	 *            服务器(或客户端)
	 * @return String 新的路径
	 */
	public static String rebuildFilePath(String fileName, String operation,
			String role) {
		String path = fileName;
		// Only the text after the last "_" is kept, e.g. "12_abc_photo.jpg" yields "photo.jpg". A
		// name with no "_" is kept whole.
		String[] strs = path.split("_");
		int length = strs.length;
		String path1 = "";
		// Client downloads add ext unless the piece already ends with it, and server uploads
		// always add it. The other two cases keep the piece unchanged. An unknown role or
		// operation returns the empty string.
		if (role.equals(udpClient)) {
			if (operation.equals(optUpload)) {
				path1 = buildDir(role, upload, strs[length - 1]);
			} else if (operation.equals(optDownload)) {
				if (strs[length - 1].endsWith(ext)) {
					path1 = buildDir(role, download, strs[length - 1]);
				} else {
					path1 = buildDir(role, download, strs[length - 1] + ext);
				}
			}
		} else if (role.equals(udpServer)) {
			if (operation.equals(optDownload)) {
				path1 = buildDir(role, download, strs[length - 1]);
			} else if (operation.equals(optUpload)) {
				path1 = buildDir(role, upload, strs[length - 1] + ext);
			}
		}
		return path1;
	}

	public static String buildDir(String role, String operation, String fileName) {
		String dir = null;
		String path1 = null;
		/* 取得磁盘的路径 */
		dir = diskPosition + role + fileCenter + operation;
		path1 = dir + buildServerPath(fileName);
		return path1;
	}

	/**
	 * 在文件名称前加上匹配的前缀，作为服务器上的路径
	 * @param fileName
	 *            文件的名称
	 * @return String 新的路径
	 */
	public static String buildServerPath(String fileName) {
		String dir = null;
		// The prefix goes directly before the name, with no separator between them.
		String prefix = getDefaultPrefix(fileName);
		dir = prefix + fileName;
		return dir;
	}

	/**
	 * 返回文件名称所匹配的前缀，没有匹配时返回第一个前缀
	 * 
	 * @param fileName
	 *            文件的名称
	 * @return String 前缀
	 */
	public static String getDefaultPrefix(String fileName) {
		String prefix = null;
		// Every prefix is tried in list order, and the last one the name starts with wins. If none
		// matches, the first entry is used; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < category.size(); i++) {
			if (fileName.startsWith(category.get(i))) {
				prefix = category.get(i);
				System.out.println("getDefaultPrefix : " + prefix);
				fileName = prefix + "/" + fileName;
			}
		}
		if (prefix == null) {
			prefix = category.get(0);
			System.out.println("prefix has no one match!!!");
		}
		return prefix;
	}

	public static String renameFileName(String fileName) {
		String tmpFileName = fileName;
		// Only "/" splits the path, so a backslash path counts as one segment. The local
		// fileCenter hides the static field of the same name.
		String[] strs = tmpFileName.split("/");
		for (int i = 0; i < strs.length; i++) {
		}
		String fileCenter = "fileCenter_";
		String rename = "";
		int length = strs.length;
		if (strs[length - 1].endsWith(ext)) {
			// replaceAll reads ext as a regex, where "." matches any character.
			// "photo.jpg.torvaliaTmp" becomes "fileCenter_photo.jpg".
			rename = fileCenter + strs[length - 1].replaceAll(ext, "");
		} else {
			rename = fileCenter + strs[length - 1];
		}
		return rename;
	}

	/**
	 * 将带有文件存放路径的文件名称分解 , 返回列表 如输入“d:/java/stock/abc.jpg” ，输出结果为 "d:" "java"
	 * "stock" "abc.jpg"
	 * 
	 * @param fileName
	 *            带有路径的文件名称
	 * @return List 返回该列表
	 */
	public static List<String> getFolderAndFileName(String fileName) {
		List<String> list = new ArrayList<String>();
		// String.split drops trailing empty strings but keeps a leading one, so "/a/b/" gives "",
		// "a", "b".
		String[] tmps = fileName.split("/");
		for (int i = 0; i < tmps.length; i++) {
			list.add(tmps[i]);
		}
		return list;
	}

	// 创建文件,绝对路径
	public static boolean createFile(String folderPath, String fileName) {
		File file = new File(folderPath, fileName);
		boolean isCreated = false;
		try {
			if (!file.exists()) {
				// Parent folders are created first. The result is false if the file already
				// existed or createNewFile failed.
				file.getParentFile().mkdirs();
				isCreated = file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isCreated;
	}

	public static String getProjectPath() {
		// Takes the class location URL and turns "%20" back into spaces. It keeps the path up to
		// and including the first "bin" segment. Index 1 skips the "file:" token, e.g.
		// "file:/D:/app/bin/cn/..." gives "D:/app/bin/"; on Linux the path begins with "/".
		String realPath = FileUtil.class.getResource("").toString().replaceAll(
				"%20", " ");
		String[] tmp = realPath.split("/");
		String path = File.separatorChar == '/' ? "/" : "";
		String specToken = "bin";
		for (int i = 1; i < tmp.length; i++) {
			path += tmp[i] + "/";
			if (tmp[i].equals(specToken))
				break;
		}
		return path;
	}

	public static String getProjectPath4Bat() {
		String realPath = FileUtil.class.getResource("").toString().replaceAll(
				"%20", " ");
		String[] tmp = realPath.split("/");
		String path = File.separatorChar == '/' ? "/" : "";
		String specToken = "bin";
		for (int i = 1; i < tmp.length; i++) {
			// Same as getProjectPath but with the system separator, e.g. "D:\app\bin\".
			path += tmp[i] + File.separator;
			if (tmp[i].equals(specToken))
				break;
		}
		return path;
	}

	public static List<String> getCustomeFileNameList(List<String> fileList,
			String prefix) {
		List<String> li = null;
		// Null or empty input returns null rather than an empty list. Otherwise each entry becomes
		// prefix + "/" + its last segment, e.g. "img" and "D:/x/a.jpg" give "img/a.jpg".
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			li = new ArrayList<String>();
			for (int i = 0; i < fileList.size(); i++) {
				String tmp = getCustomeFileName(prefix, fileList.get(i));
				li.add(tmp);
			}
			return li;
		}
	}

	public static String getCustomeFileName(String prefix, String filePath) {
		String[] tmps = filePath.split("/");
		String customeName = "";
		int length = tmps.length;
		customeName = prefix + "/" + tmps[length - 1];
		return customeName;
	}

	public static List<String> mkFtpServerDir(List<String> fileList) {
		List<String> serverList = new ArrayList<String>();
		for (int i = 0; i < fileList.size(); i++) {
			String fileName = fileList.get(i);
			// The prefix match runs on the whole entry, not just its file name, so "D:/x/a.jpg"
			// only matches a prefix beginning with "D:".
			String prefix = FileUtil.getDefaultPrefix(fileName);
			String serverPath = FileUtil.getCustomeFileName(prefix, fileName);
			System.out.println("processInfo . serverPath : " + serverPath);
			serverList.add(serverPath);
		}
		return serverList;
	}

	public static String getFtpServerDir(String serverPath) {
		String[] strs = serverPath.split("/");
		String tmp = "";
		// Joins all segments but the last with no separator, e.g. "img/sub/a.jpg" gives "imgsub".
		for (int i = 0; i < strs.length - 1; i++) {
			tmp += strs[i];
		}
		return tmp;
	}


	public static boolean copy2another(String source, String target) {
		File srcFile = new File(source);
		File destFile = new File(target);
		boolean flag = true;
		try {
			FileUtils.copyFile(srcFile, destFile);
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 从路径中获取文件名称
	 */
	public static String getFileName(String filePath) {
		List<String> fnf = getFolderAndFileName(filePath);
		int size = fnf.size();
		// Last "/" segment, e.g. "D:/a/b.jpg" gives "b.jpg"; a path without "/" comes back whole.
		String name = fnf.get(size - 1);
		return name;
	}

	/**
	 * 从文件路径中获取文件路径 如D:/position/a/b.jpg
	 * 处理后得到 D:/position/a/
	 */
	public static String getPath(String filePath) {
		List<String> fnf = getFolderAndFileName(filePath);
		String path = "";
		for (int i = 0, size = fnf.size(); i < size - 1; i++) {
			path += fnf.get(i) + "/";
		}
		return path;
	}

    public static long  getLength(String fileName) {
        File file = new File(fileName);
        // File.length gives 0 for a missing file, so 0 cannot tell a missing file from an empty
        // one.
        long length = file.length();
        return length;
    }

    public static boolean deleteFile(String filePath) {
    	File file = new File(filePath);
    	return file.delete();
    }

    //删除指定文件
    public static void deleteFtpFile(final List<String> filePathList) {
    	// Runs on a pool thread and returns at once, so the caller gets no result; the callback
    	// only echoes the flag it is given.
    	LoaderThreadPool.getInstance().createThread("deleteFtpFile", //
		    new Runnable() {
		        @Override
		        public void run() {
		        	FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
		    		info.setSequence(filePathList);
		    		info.setUploadOrDownload("delete");
		    		FileTransferProcessor  processor = new FileTransferProcessor(new IFileNotify() {
						@Override
						public boolean notify(String finishedFile, boolean flag) {
							return flag;
						}
					});
					processor.processInfo(info);
		    	}
		});
    }

    public static boolean isFtpFileExist(String filePath, int connType) {
    	FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
    	List<String> sequence = new ArrayList<String>();
    	sequence.add(filePath);
    	info.setSequence(sequence);
    	info.setUploadOrDownload("read");
		// Runs on the calling thread. The callback answers true when a stream is delivered, and
		// the method returns whatever processInfo returns. isCloudFtpFileExist does the same using
		// the cloud connection info.
		FileTransferProcessor processor = new FileTransferProcessor(new FileNotifyAdapter() {
    		@Override
    		public boolean notify(InputStream inputStream, String finishedFile) {
    			if(inputStream != null) {
    				return true;
    			} else {
    				return false;
    			}
    		}
		}, connType);
    	return processor.processInfo(info);
    }

    public static boolean isCloudFtpFileExist(String filePath, int connType) {
    	FtpClientInfo info = FtpClientInfoFactory.getInfoToCloud();
    	List<String> sequence = new ArrayList<String>();
    	sequence.add(filePath);
    	info.setSequence(sequence);
    	info.setUploadOrDownload("read");
		FileTransferProcessor processor = new FileTransferProcessor(new FileNotifyAdapter() {
    		@Override
    		public boolean notify(InputStream inputStream, String finishedFile) {
    			if(inputStream != null) {
    				return true;
    			} else {
    				return false;
    			}
    		}
		}, connType);
    	return processor.processInfo(info);
    }

    public static File getFile(String filePath) {

    	File file = new File(filePath);
    	// The path must contain "/"; otherwise lastIndexOf returns -1 and substring throws
    	// StringIndexOutOfBoundsException. Folders and an empty file are created as needed, and
    	// the File is returned even if creation failed.
    	String path = filePath.substring(0, filePath.lastIndexOf("/"));
    	File pathFile = new File(path);
    	if(!pathFile.isDirectory()) {
    		pathFile.mkdirs();
    	}
    	if(!file.exists()) {
    		try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	return file;
    }

    public static void createFilewithContent(String folderPath, String fileName,  String info) {
    	String path = folderPath;
    	// Existence is checked on folderPath + fileName joined directly, while createFile joins
    	// them with a separator. So folderPath must end with a separator for an old file to be
    	// found and deleted. If it is not deleted, createFile returns false and nothing is
    	// written.
    	if(FileUtil.isFileExist(path + fileName)) {
    		FileUtil.deleteFile(path + fileName);
    	}
		if(FileUtil.createFile(path, fileName)) {
			File file = new File(path  + fileName);
			try {
				FileOutputStream out = new FileOutputStream(file);
				// No charset is given, so the platform default encoding is used. Closing bw
				// flushes it before out is closed in finally.
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
				try {
					System.out.println("batInfo : " + info);
					bw.write(info.toCharArray());
					bw.close();
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }

    public static void main(String[] g) {
    	FileUtil.getFile("D:/d/d.txt");
    }
}
