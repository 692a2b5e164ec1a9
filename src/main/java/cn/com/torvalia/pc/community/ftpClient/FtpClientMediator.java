/*
 * Carries out upload, download, delete and read actions over FTP, chosen by the operation string
 * in the info object. Each action wraps its per-file loop in an IDoInFtpClient callback and passes
 * it to FtpClientHelper, which supplies a logged-in client. Every file outcome is reported to the
 * IFileNotify given at construction. The overall result is false when a notify call returns false
 * or a step fails. Uploads and downloads take paths from a map and follow the optional sequence
 * list for order.
 */
package cn.com.torvalia.pc.community.ftpClient;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.modules.update.FileNotifyAdapter;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.Logger;

public class FtpClientMediator implements IFtpClientAction {
	private Logger log = Logger.getLogger("FtpClientMediatorLog.properties");

	/**
	 * Receives each per-file result, and its boolean reply decides whether the whole operation
	 * counts as successful.
	 */
	private IFileNotify notify = null;

	private ConnectorConfig ftpClientCfg = null;

	public FtpClientMediator(IFileNotify notify, ConnectorConfig ftpClientCfg) {
		this.notify = notify;
		this.ftpClientCfg = ftpClientCfg;
	}

	/**
	 * An unknown operation throws and is caught here, giving false. The same happens when the
	 * helper returns null after a failed login, because casting null to boolean throws a
	 * NullPointerException inside this try.
	 */
	public boolean processFileList(FtpClientInfo shellFilterInfo) {

		boolean result = false;
		try {
			if (shellFilterInfo.getUploadOrDownload().equals("upload")) {
				result = uploadFile(shellFilterInfo, ftpClientCfg);
			} else if (shellFilterInfo.getUploadOrDownload().equals("download")) {

				result = downloadFile(shellFilterInfo, ftpClientCfg);
			} else if (shellFilterInfo.getUploadOrDownload().equals("delete")) {

				result = deleteFile(shellFilterInfo, ftpClientCfg);
			} else if (shellFilterInfo.getUploadOrDownload().equals("read")) {

				result = readFile(shellFilterInfo, ftpClientCfg);
			} else {
				throw new Exception("the operation is invalid!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Map keys are local paths or ftp: URLs, and values are remote directories or null. The
	 * sequence, when present, gives both the order and which keys are sent.
	 */
	private boolean uploadFile(FtpClientInfo shellFilterInfo, ConnectorConfig ftpClientCfg) {

		final Map<String, String> fileList = shellFilterInfo.getFileList();

		final List<String> seq = shellFilterInfo.getSequence();

		FtpClientHelper helper = new FtpClientHelper();
		boolean flag = (boolean) helper.ftpClientOperation(shellFilterInfo, ftpClientCfg, new IDoInFtpClient() {
			public Object execution(FTPClient client) {

				boolean flag = true;
				try {
					if (fileList == null)
						throw new Exception("fileList is null!!!!");

					// Set the transfer mode. ASCII is the default,
					// but this is a binary file, so set the type to Binary.

					client.setFileType(FTP.BINARY_FILE_TYPE);
					client.enterLocalPassiveMode();

					// Sets a 1 MiB transfer buffer (1 * 1024 * 1024 bytes).
					client.setBufferSize(1 * 1024 * 1024);

					Iterator<String> it = null;
					// Sequence entries are used as map keys, so an entry missing from the map
					// yields a null remote and takes the default-directory branch.
					if (seq == null) {
						it = fileList.keySet().iterator();
					} else {
						it = seq.iterator();
					}

					while (it.hasNext()) {
						String local = it.next();
						String remote = fileList.get(local);

						List<String> fnf = FileUtil.getFolderAndFileName(local);
						String fileName = fnf.get(fnf.size() - 1);

						// Each prefix of the remote path is created in turn, for example "a/b/"
						// gives makeDirectory("a/") and then "a/b/". The file name is appended
						// directly, so the value must end with "/" for the file to land inside
						// that directory.
						if (remote != null) {

							String[] rms = remote.split("/");
							String tmp = "";
							for (int ii = 0; ii < rms.length; ii++) {
								tmp += rms[ii] + "/";
								client.makeDirectory(tmp);

							}
							remote += fileName;

						} else {
							remote = "";
							String dir = getDir(local) + "/";
							log.info("uploadFile . dir : " + dir);

							client.makeDirectory(dir);
							remote += dir + fileName;
						}

						URL url = null;
						boolean store_flag = false;
						InputStream is = null;
						// An ftp: source is streamed from its URL, and errors here are caught
						// locally, so store_flag stays false and the loop continues. A missing
						// local file instead makes FileInputStream throw to the outer catch, which
						// stops the remaining files.
						if (local.startsWith("ftp:")) {
							try {
								url = new URL(local);
								is = url.openStream();

								store_flag = client.storeFile(remote, is);

							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								if (is != null) {
									try {
										is.close();
									} catch (IOException e) {
										log.info("关闭流InputStream失败,以下是异常信息", e);
									}
								}
							}

						} else {
							is = new FileInputStream(new File(local));
							try {
								store_flag = client.storeFile(remote, is);
							} finally {
								if (is != null) {
									try {
										is.close();
									} catch (IOException e) {
										log.info("关闭流InputStream失败,以下是异常信息", e);
									}
								}
							}

						}

						// The notifier's reply, not store_flag itself, decides whether the overall
						// flag drops to false.
						boolean notify_flag = notify.notify(remote, store_flag);
						if (notify_flag == false)
							flag = notify_flag;

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					flag = false;
				}

				return flag;
			}
		});

		return flag;

	}

	/**
	 * Map keys are remote paths, and values are local subfolders under the project path or null.
	 * Each file is checked against the project folder before it is written.
	 */
	private boolean downloadFile(FtpClientInfo shellFilterInfo, ConnectorConfig ftpClientCfg) {
		final Map<String, String> fileList = shellFilterInfo.getFileList();
		final List<String> seq = shellFilterInfo.getSequence();
		FtpClientHelper helper = new FtpClientHelper();
		boolean flag = (boolean) helper.ftpClientOperation(shellFilterInfo, ftpClientCfg, new IDoInFtpClient() {
			public Object execution(FTPClient client) {

				boolean flag = true;
				// This is the base that every written file must resolve inside, and it is joined
				// to the other parts without separators added.
				String local = FileUtil.getProjectPath();
				try {

					client.setFileType(FTP.BINARY_FILE_TYPE);
					client.enterLocalPassiveMode();

				} catch (IOException e1) {
					e1.printStackTrace();
				}

				Iterator<String> it = null;
				if (seq == null) {
					it = fileList.keySet().iterator();
				} else {
					it = seq.iterator();
				}

				while (it.hasNext()) {
					String remote = it.next();

					// With a value, the target is base + value + file name, concatenated as they
					// are, so both the base and the value need trailing separators.
					if (fileList.get(remote) != null) {
						String fileName = FileUtil.getFileName(remote);

						log.info("downloadFile . local : " + fileList.get(remote));

						String lcl = local + fileList.get(remote) + fileName; 
						
						log.info("downloadFile . lcl : " + lcl);

						// Entries that resolve outside the base, for example through "..", are
						// skipped and mark the whole download as failed.
						if (!isInsideFolder(local, lcl)) {
							log.info("downloadFile . path outside project folder : " + lcl);
							flag = false;
							continue;
						}

						// create folders
						if (!FileUtil.isFileExist(lcl)) {
							String path = FileUtil.getPath(lcl);
							FileUtil.createFolders(path);
						}

						OutputStream outputStream = null;
						try {
							outputStream = new FileOutputStream(new File(lcl));
							boolean retrieve_flag = client.retrieveFile(remote, outputStream);
							boolean notify_flag = notify.notify(remote, retrieve_flag);
							if (notify_flag == false)
								flag = notify_flag;

						} catch (FileNotFoundException e) {
							e.printStackTrace();
							flag = false;
						} catch (IOException e) {
							e.printStackTrace();
							flag = false;
						} finally {

							// The stream is flushed and closed even when retrieveFile failed, so a
							// partial or empty local file can remain.
							if (outputStream != null) {
								try {
									outputStream.flush();
									outputStream.close();
								} catch (IOException e) {
									log.info("关闭流OutputStream失败,以下是异常信息", e);
								}
							}

						}
					} else {

						// Without a value, the remote path is appended to the base, and its parent
						// folder comes from getDir(remote).
						String folderName = local + getDir(remote);
						log.info("downloadFile . folderName : " + folderName);
						log.info("downloadFile . local+remote : " + (local + remote));
						if (!isInsideFolder(local, local + remote)) {
							log.info("downloadFile . path outside project folder : " + (local + remote));
							flag = false;
							continue;
						}
						FileUtil.createFolders(folderName);

						OutputStream outputStream = null;
						try {
							outputStream = new FileOutputStream(new File(local + remote));
							boolean retrieve_flag = client.retrieveFile(remote, outputStream);
							boolean notify_flag = notify.notify(remote, retrieve_flag);
							if (notify_flag == false)
								flag = notify_flag;

						} catch (FileNotFoundException e) {
							e.printStackTrace();
							flag = false;
						} catch (IOException e) {
							e.printStackTrace();
							flag = false;
						} finally {

							if (outputStream != null) {
								try {
									outputStream.flush();
									outputStream.close();
								} catch (IOException e) {
									log.info("关闭流OutputStream失败,以下是异常信息", e);
								}
							}

						}
					}
				}

				return flag;
			}
		});

		return flag;
	}

	/**
	 * Deletes only the paths in the sequence list. Each deletion is attempted even after an
	 * earlier one fails, and a failure only sets the flag.
	 */
	private boolean deleteFile(FtpClientInfo shellFilterInfo, ConnectorConfig ftpClientCfg) {
		final List<String> seq = shellFilterInfo.getSequence();

		FtpClientHelper helper = new FtpClientHelper();
		boolean flag = (boolean) helper.ftpClientOperation(shellFilterInfo, ftpClientCfg, new IDoInFtpClient() {
			public Object execution(FTPClient client) {

				boolean flag = true;
				try {
					// Set the transfer mode. ASCII is the default,
					// but this is a binary file, so set the type to Binary.
					client.setFileType(FTP.BINARY_FILE_TYPE);
					client.enterLocalPassiveMode();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				Iterator<String> it = seq.iterator();

				while (it.hasNext()) {
					String remote = it.next();
					try {
						boolean delete_flag = client.deleteFile(remote);
						boolean notify_flag = notify.notify(remote, delete_flag);
						if (notify_flag == false)
							flag = notify_flag;
					} catch (IOException e) {
						e.printStackTrace();
						flag = false;
					}
				}

				return flag;
			}
		});

		return flag;
	}

	/**
	 * Opens each remote file in the sequence as a stream. Only a FileNotifyAdapter notifier
	 * receives it; with any other notifier the flag stays true.
	 */
	private boolean readFile(FtpClientInfo shellFilterInfo, ConnectorConfig ftpClientCfg) {

		final List<String> seq = shellFilterInfo.getSequence();

		FtpClientHelper helper = new FtpClientHelper();
		boolean flag = (boolean) helper.ftpClientOperation(shellFilterInfo, ftpClientCfg, new IDoInFtpClient() {
			public Object execution(FTPClient client) {
				boolean flag = true;
				try {

					client.setFileType(FTP.BINARY_FILE_TYPE);
					client.enterLocalPassiveMode();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				Iterator<String> it = seq.iterator();

				while (it.hasNext()) {
					String remote = it.next();
					InputStream is = null;
					try {
						is = client.retrieveFileStream(remote);
						if (notify instanceof FileNotifyAdapter) {
							FileNotifyAdapter fna = (FileNotifyAdapter) notify;
							boolean notify_flag = fna.notify(is, remote);
							// The flag is assigned rather than only lowered, so the last file's
							// notify result decides the return value.
							flag = notify_flag;
						}

					} catch (IOException e) {
						e.printStackTrace();
						flag = false;
					} finally {
						// completePendingCommand reads the transfer-complete reply that
						// retrieveFileStream leaves pending, and it must follow close before the
						// next command on this client. It runs only when a stream was opened.
						if (is != null) {
							try {
								is.close();
								client.completePendingCommand();
							} catch (IOException e) {
								log.info("关闭流InputStream失败,以下是异常信息", e);
							}
						}
					}

				}

				return flag;
			}
		});

		return flag;
	}

	private String getDir(String fileName) {

		return FileUtil.getDefaultPrefix(fileName);
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The added separator keeps "/p/ab"
	 * from matching base "/p/a" and also rejects the base itself. A resolution error counts as
	 * outside.
	 */
	private boolean isInsideFolder(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			log.info("解析本地路径失败,以下是异常信息", e);
			return false;
		}
	}

}
