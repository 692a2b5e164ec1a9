/*
 * Discovers servers from UDP announcements and, until the user logs in, keeps a shared server list
 * paged into the list cache and bound to the UI. One thread merges received datagrams through
 * addServer, while another repeatedly repages the list, notifies the loader listener and sweeps
 * out servers silent for three seconds; both lock on the list itself. The other methods pass
 * employee loading, authentication and client-data saving to the comm object, mostly on
 * LoaderThreadPool threads.
 */
package cn.com.torvalia.pc.userLogin;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.userLogin.login.Loginer;
import cn.com.torvalia.pc.userLogin.module.VersionList;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.circle.CircleDialog;
import cn.com.torvalia.pc.utils.connectTools.FtpHelper;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UserLoginDataLoader extends DataLoader<UserLoginComm> {

	private Logger log = LoggerUtil.getLogger(UserLoginDataLoader.class);
	
	public UserLoginDataLoader(UserLoginComm userLoginComm,
			ListDataCache listDataCache) {
		super(userLoginComm, listDataCache);
	}

	/**
	 * Returns at once: an outer thread binds a UDP socket and merges each announcement into
	 * serverList, and an inner thread keeps repaging and sweeping that list. Both stop once
	 * TopButton reports a login; an empty port property keeps 7878.
	 */
	public void loadServer(final Pagination pagination) throws Exception {

		new Thread() {
			@Override
			public void run() {
				DatagramSocket ds = null;
				final List<Server> serverList = new ArrayList<Server>();
				String upd_port_str = PropertiesUtil.getProperty("clientConfig.properties", "udp_port");
				int upd_port = 7878;
				if (upd_port_str.length() > 0)
					upd_port = Integer.parseInt(upd_port_str);

				try {
					// If binding fails, ds stays null: the receive loop below is skipped, but the
					// refresh thread still runs and shows only the manual entry.
					ds = new DatagramSocket(upd_port);
				} catch (IOException e) {
					e.printStackTrace();
				}

				final UserLoginDataType dataType = new UserLoginDataType();

				new Thread() {
					public void run() {
						// Each cycle rebuilds the cache under the list lock, then releases it for
						// the offline sweep so addServer can mark servers online during the
						// three-second wait.
						while (TopButton.getInstance().isLogin() == false) {
							synchronized (serverList) {
							makeManualButtonAtlast(serverList);
							getListDataCache().clearCache();
							
							// A list longer than one page is stored under keys "1" to map.size();
							// otherwise the whole list goes under the current page number, e.g.
							// key "1" on page 1.
							if (serverList.size() > pagination.getPageSize()) {
								HashMap<Integer, List<Server>> map = Pagination
										.pagingList(serverList,
												pagination.getPageSize());
								int size = map.size();
								for (int pageNum = 1; pageNum <= size; pageNum++) {
									getListDataCache()
											.setListData(
													pageNum + "",
													map.get(pageNum));
								}

							} else {
								getListDataCache()
										.setListData(
												pagination.getPageNumber()
														+ "", serverList);
							}
							
							// Binds whichever page the user is on, so a refresh keeps the paging
							// position.
							getDataBinder().bindData(getListDataCache()
									.getListData(pagination.getPageNumber() + ""));
	
							if (getDataBinder().getLoaderListener() != null){
								dataType.setServerSum(serverList.size());
								dataType.setServers(getListDataCache().getListData(pagination.getPageNumber() + ""));
								getDataBinder().getLoaderListener().loadData(dataType);
							}
							
							}
							removeOfflineServer(serverList);
							// Runs after the sweep, which drops the manual entry, so the saved
							// count normally covers discovered servers only.
							PropertiesUtil.setProperty("clientConfig.properties", "serverCount", String.valueOf(serverList.size()));
						}
					};
				}.start();
				
				// receive blocks, so a login is noticed only after the next datagram arrives;
				// nulling ds is what ends the loop.
				while (ds != null) {
					try {
						// A fresh zero-filled buffer per packet keeps bytes of a longer earlier
						// packet out of this one; payloads over 1024 bytes are cut off.
						byte[] buf = new byte[1024];
						final DatagramPacket dp = new DatagramPacket(buf, 1024);
						ds.receive(dp);
						addServer(buf, serverList, dp);
						if (TopButton.getInstance().isLogin()) {
							ds.close();
							ds = null;
						}
					} catch (Exception e) {
						// A packet that fails to parse is only printed, and listening goes on.
						e.printStackTrace();
					}
				}
			}
		}.start();
		
	}

	/**
	 * Binds a page cached by loadServer. A missing key means running past the end: with three
	 * cached pages, page 4 finds nothing, shows the last-page message and is set back to 3.
	 */
	public void loadPagedServer(Pagination pagination){
		List list = getListDataCache().getListData(pagination.getPageNumber() + "");
		if(list != null){
			getDataBinder().bindData(list);
		}else{
			MessageDialog.isLastPage();
			pagination.setPageNumber(pagination.getPageNumber() - 1);
		}
	}
	
	/**
	 * Matches by sender IP: an unknown server is appended, while a known one is marked online and
	 * replaced only when its name or image path changed. Appending or replacing also queues an
	 * image download.
	 */
	public void addServer(byte[] data, final List<Server> serverList, DatagramPacket dp) {
		boolean serverExist = false;
		boolean serverUpdate = false;
		int currentNO = 0;

		final Server server = createServer(data, dp);
		synchronized (serverList) {
		// This branch returns at its end, so the append below handles only an empty list.
		if (!serverList.isEmpty()) {
			for (int i = 0; i < serverList.size(); i++) {
				Server thisServer = serverList.get(i);
				if (thisServer.getIp().equals(server.getIp())) {
					currentNO = i;
					String imgPath = thisServer.getImagePath();
					String alia = thisServer.getName();
					serverList.get(i).setOnline(true);
					serverExist = true;
					// String.valueOf turns a null path into "null", so two null image paths count
					// as unchanged.
					if (String.valueOf(imgPath).equals(String.valueOf(server.getImagePath())) && alia.equals(server.getName())) {
						serverUpdate = true;
					}
				}
			}

			if (!serverExist) {
				serverList.add(server);
				LoaderThreadPool.getInstance().createThread("downloadServerImage", new Runnable() {
					public void run() {
						downloadServerImage(server);
					}
				});
			} else {
				if (!serverUpdate) {
					serverList.set(currentNO, server);
					LoaderThreadPool.getInstance().createThread("downloadServerImage", new Runnable() {
						public void run() {
							downloadServerImage(server);
						}
					});
				}
			}

			return;
		}

		serverList.add(server);
		LoaderThreadPool.getInstance().createThread("downloadServerImage", new Runnable() {
			public void run() {
				downloadServerImage(server);
			}
		});
		}
	}

	/**
	 * Mark-and-sweep: clear every online flag, wait three seconds for addServer to set them again,
	 * then delete entries still offline. The lock is released during the sleep so those updates
	 * get in.
	 */
	public void removeOfflineServer(List<Server> serverList) {
		synchronized (serverList) {
		for (int i = 0; i < serverList.size(); i++) {
			serverList.get(i).setOnline(false);
		}
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 倒序遍历,删除元素时不会跳过下一个
		synchronized (serverList) {
		for (int i = serverList.size() - 1; i >= 0; i--) {
			if (!serverList.get(i).isOnline()) {
				serverList.remove(i);
			}
		}
		}
	}

	/**
	 * Keeps the manual-connect entry last by deleting entries with that name and appending a fresh
	 * one with a placeholder IP; loadServer calls it while holding the list lock.
	 */
	public void makeManualButtonAtlast(List<Server> serverList) {
		for (int i = 0; i < serverList.size(); i++) {
			if (serverList.get(i).getName().equals("手动连接")) {
				serverList.remove(i);
			}
		}
		Server manualServer = new Server();
		manualServer.setName("手动连接");
		manualServer.setIp("0.0.0.0");
		manualServer.setOnline(true);
		serverList.add(manualServer);
	}

	/**
	 * trim also strips the NUL padding left in the 1024-byte buffer. The sender's address and port
	 * then overwrite the JSON values, and a loopback FTP address becomes the sender's IP so this
	 * client can reach it. The FTP credentials are AES-decrypted.
	 */
	public Server createServer(byte[] data, DatagramPacket dp) {
		String rData = null;
		try {
			rData = new String(data, 0, data.length, "utf-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Server server = (Server) GsonUtil.getObjectFromGson(rData, new TypeToken<Server>() {}.getType());
		server.setIp(dp.getAddress().getHostAddress());
		if ("127.0.0.1".equals(server.getFtpAddress())) {
			server.setFtpAddress(server.getIp());
		}
		server.setPort(dp.getPort());
		
		try {
			server.setFtpUsername(new String(AESEncrypter.decrypt(server.getFtpUsername()),"UTF-8"));
			server.setFtpPassword(new String(AESEncrypter.decrypt(server.getFtpPassword()),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		server.setOnline(true);
		
		return server;
	}

	/**
	 * Saves the server's FTP settings to ServersFTPConfig.properties. It downloads only if the
	 * image path is non-empty, stays inside the project and the local copy is missing or empty;
	 * File.length gives 0 for a missing file.
	 */
	public void downloadServerImage(Server server) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("ftp_hostname", server.getFtpAddress());
		props.put("ftp_port", String.valueOf(server.getFtpPort()));
		props.put("ftp_username", server.getFtpUsername());
		props.put("ftp_password", server.getFtpPassword());
		PropertiesUtil.setProperties("ServersFTPConfig.properties", props);

		FtpHelper down = new FtpHelper();
		String imageStr = server.getImagePath();
		if (imageStr != null && !imageStr.equals("") && isInsideProject(imageStr)) {
			if (new File(FileUtil.getProjectPath() + server.getImagePath())
					.length() == 0) {
				// Every "client" becomes "server", e.g. img/client/a.png maps to img/server/a.png.
				String serverImgPath = imageStr.replace("client", "server");
				down.downloadFile(serverImgPath, Directory.RESTAURANT);
			}
		}
		
	}

	/**
	 * Canonicalizing resolves ".." segments; the target must equal the base or start with base
	 * plus a separator, so a sibling such as appOld does not pass as inside app. An unresolvable
	 * path counts as outside.
	 */
	private static boolean isInsideProject(String relativePath) {
		try {
			String base = new File(FileUtil.getProjectPath()).getCanonicalPath();
			String target = new File(FileUtil.getProjectPath() + relativePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	/**
	 * Unlike loadPagedEmployee, it leaves the load type and direction at the runnable's own
	 * settings and lets the caller choose the progress bar.
	 */
	public void loadEmployee(String currentSort, Pagination pagination, boolean withProgressBar){
		LoaderRunnable runnable =  getLoaderRunnable(Employee.class);
		HashMap<String,String> cmd2Sort = new HashMap<String,String>();
		cmd2Sort.put("sn", "getPagedEmployeeBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadEmployee", runnable);
	}
	
	public void loadPagedEmployee(String currentSort, Pagination pagination, String direction){
		LoaderRunnable runnable =  getLoaderRunnable(Employee.class);
		HashMap<String,String> cmd2Sort = new HashMap<String,String>();
		cmd2Sort.put("sn", "getPagedEmployeeBySn");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		LoaderThreadPool.getInstance().createThread("loadPagedEmployee", runnable);
	}
	
	
	/**
	 * Sends the credentials with this client's data on a pool thread and reacts to the returned
	 * mark; a null response, a null mark or an unknown mark does nothing.
	 */
	public void authentication(final Employee employee) {
		LoaderThreadPool.getInstance().createThread("authentication",
				new Runnable() {
					public void run() {
						UserLoginDataType dataType = new UserLoginDataType();
						dataType.setEmployee(employee);
						dataType.setClient(ClientManager.getClientData());
						UserLoginDataType dataFromServer = null;
						dataFromServer = getComm().doGetData("authentication", true, dataType);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								if (mark.equals("not_exist")) { // 用户名不存在则提示
									Toast.makeText("该用户不存在", 1000).showToast();
								} else if (mark.equals("failure")) { // 登录失败则显示找回密码按钮
									Toast.makeText("登录失败", 1000).showToast();
									checkLock(employee);
									Loginer loginList = null;
									try {
										// The Loginer is the first tab of dialog 2, or of dialog 1
										// when there is no dialog 2.
										loginList = (Loginer) TopButton.getInstance().getDialogList().get(2).getCustomMainUI().getTabList().get(0);
										
									} catch (Exception e) {
										if(e instanceof IndexOutOfBoundsException){
											loginList = (Loginer) TopButton.getInstance().getDialogList().get(1).getCustomMainUI().getTabList().get(0);
										}
									}
									loginList.updateUI();
									loginList.setFindPswVisible(true);
									
								} else if (mark.equals("success")){  // 登陆成功则进入版本列表页面
									Employee loginEmp = dataFromServer.getEmployee();
									CurntEmp.setEmployee(loginEmp);
									CircleDialog.getInstance().dispose();
									Toast.makeText("登录成功", 1000).showToast();
									
									// Only the first successful login rebuilds the dialog stack:
									// dialogs 1 and 2 are re-added in that order, and every other
									// dialog is dropped along with the top-dialog types.
									if(!TopButton.getInstance().isLogin()){
										TopButton.getInstance().setLogin(true);
										TopButton.getInstance().setLock(false);
										List<FullScreenDialog> dialogList = TopButton.getInstance().getDialogList();
										FullScreenDialog employeeDialog = dialogList.get(1);
										FullScreenDialog loginDialog = dialogList.get(2);
										dialogList.clear();
										TopButton.getInstance().getTopDialogTypes().clear();
										TopButton.getInstance().addDialog(employeeDialog);
										TopButton.getInstance().addDialog(loginDialog);
									}
									List<Version> versions = dataFromServer.getVersions();
									versions = filterVersInClient(versions);
									VersionList versionList = (VersionList)SpringFactory.getBean("userLogin_version");
									versionList.setVersions(versions);
									FullScreenDialog dialog = new FullScreenDialog();
									dialog.setLimpidDegree(0);
									dialog.setCustomList(versionList);
									dialog.show();
									
								}else if(mark.equals("account_locked")){  //   密码多次输错,账户被锁
									new MessageDialog("密码多次输错,请稍后再试.");
								}
							}
						}
					}
				});
	}

	/**
	 * Keeps server versions whose name is a key of the client's update map, in server order, then
	 * appends appStoreModule and settingModule whether the client has them or not. Server
	 * [settingModule, A, appStoreModule, B] with client {A} gives [A, appStoreModule,
	 * settingModule].
	 */
	private List<Version> filterVersInClient(List<Version> versFromServer) {
		List<Version> vers2show = new ArrayList<Version>();
		UpdateInfoHandler handler = UpdateInfoHandler.getInstance("client");
		Map<String, Version> clientVers = handler.getUpdateDataType().getVers();
		Version appStoreVer = null;
		Version settingVer = null;
		for (Version serverVer : versFromServer) {
			
			String moduleName = serverVer.getName();
			if(moduleName != null){
				if(moduleName.equals("appStoreModule")){
					appStoreVer = serverVer;
					continue;
				}else if(moduleName.equals("settingModule")){
					settingVer = serverVer;
					continue;
				}else
					if (clientVers.containsKey(serverVer.getName()))
						vers2show.add(serverVer);		
			}
			
		}
		if(appStoreVer != null)
			vers2show.add(appStoreVer);
		if(settingVer != null)
			vers2show.add(settingVer);
		return vers2show;

	}
	
	
	/**
	 * Reports the failed login for this employee to the server in the background.
	 */
	public void checkLock(Employee employee) {
		UserLoginDataType dataType = new UserLoginDataType();
		dataType.setEmployee(employee);
		dataType = getComm().doInBackstage("checkLog4Login", dataType);
	}
	
	
	public Server getServer() {
		UserLoginDataType dataType = getComm().getDataByComm("getServer", false);
		return dataType.getServer();
	}
	
	/**
	 * 保存客户端信息
	 */
	public void saveClientData() {
		UserLoginDataType dataType = new UserLoginDataType();
		dataType.setClient(ClientManager.getClientData());
		getComm().doInBackstage("saveClientData", dataType);
	}

	/**
	 * On a pool thread, runs the operation through handleDataType with the given progress bar. On
	 * success the current employee is updated before judgeMark runs, and each non-null mark goes
	 * to judgeMark with the dialog and action.
	 */
	public void handleEmployee(final String operation,final int action, final UserLoginDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleEmployee",
				new Runnable() {
					public void run() {
						UserLoginDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								if(mark.equals("success"))
									CurntEmp.setEmployee(dataFromServer.getEmployee());
								judgeMark(mark, dialog, action);
							}
						}
					}
				});
	}

	

}
