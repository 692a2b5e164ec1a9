/*
 * Shows the selectable servers as a paged grid and connects the client to the one the user clicks.
 * The constructor wires a ServerDataBinder and a UserLoginDataLoader to this list's own group
 * list, model and data cache. create() then triggers the first load, and after each load the
 * binder's listener decides whether the paging buttons show. A click looks up the Server in the
 * cached page and writes its TCP and FTP settings to property files. It then tries the connection
 * and, on success, opens the user list full screen.
 */
package cn.com.torvalia.pc.userLogin.server;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerList extends CustomList{
	/**
	 * Shared pool that runs the restore and save tasks started from the click handler.
	 */
	private TCPThreadPool threadPool = TCPThreadPool.getInstance();
	private UserLoginDataLoader dataLoader = null;
	private ServerDataBinder dataBinder = null;
	
	public ServerList() {
		enableGrid();
		dataBinder = new ServerDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new UserLoginDataLoader(UserLoginComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		// Runs after each load. The paging buttons appear only when the total server count exceeds
		// one page: with a page size of 8, 9 servers shows them and exactly 8 hides them.
		dataBinder.setLoaderListener(new LoaderAdapter(){
			public void loadData(ModuleDataType dataType) {
				UserLoginDataType dfs = (UserLoginDataType)dataType;
				int serverSum = dfs.getServerSum();
				if (serverSum>getPagination().getPageSize()) {
					getSwitchForwardBtn().setVisible(true);
					getSwitchBackwardBtn().setVisible(true);
				}else{
					getSwitchForwardBtn().setVisible(false);
					getSwitchBackwardBtn().setVisible(false);
				}
			}
		});
	}

	@Override
	public void initLayout() {
		getHeaderPanel().setBorder(null);
		setTopSpaceVisiable(false);
		
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		// Kept hidden until the loader listener has a server count to judge by.
		getSwitchForwardBtn().setVisible(false);
		getSwitchBackwardBtn().setVisible(false);
		
	}

	@Override
	public void installListener() {
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// The cache holds one list per page, keyed by the page number as text, so the
				// grid's selected index points into the current page only.
				List<Server> 	list = (List<Server>)getListDataCache()
						.getListData(getPagination().getPageNumber()+"");
				Server selectedService = list.get(index);
				// The entry with this name opens the manual dialog instead of connecting.
				if (selectedService.getName().equals("手动连接")) {
					new ServerDialog(createDarkDialog(), dataLoader).showDialog();
				} else {
					TCPData2SendCache dataCache = TCPData2SendCache.getInstance();
					CacheAccessHelper<TCPInfo> cacheAccessHelper = new CacheAccessHelper<TCPInfo>(dataCache);
					// Started before the new connection is made and given the shared TCP send
					// cache.
					ReqRestoredRunnable restoreReq = new ReqRestoredRunnable(cacheAccessHelper);
					threadPool.createThread("ReqRestoredRunnable", restoreReq);
					Map<String,String> properties = new HashMap<String,String>();
					properties.put("tcp_hostname", selectedService.getIp());
					properties.put("tcp_port", selectedService.getPort()+"");
					properties.put("ftp_hostname", selectedService.getFtpAddress());
					properties.put("ftp_port", selectedService.getFtpPort()+"");
					// Settings are written before ConnectorRun is built, so they are in place for
					// the connection attempt.
					PropertiesUtil.setProperties("clientConfig.properties", properties);
					// Reuses the map, so only the account keys reach the second file.
					properties.clear();
					properties.put("ftp_username", selectedService.getFtpUsername());
					properties.put("ftp_password", selectedService.getFtpPassword());
					PropertiesUtil.setProperties("ftpAccount.properties", properties);
					ConnectorRun conn = new ConnectorRun(TCPConnector.getConnector());
					if (conn.connect()) {
						// Saved on a pool thread while this handler goes on to open the user
						// dialog.
						threadPool.createThread("saveClientData", new Runnable() {
							public void run() {
								dataLoader.saveClientData();
							}
						});
						FullScreenDialog dialog = new FullScreenDialog();
						dialog.setLimpidDegree(0);
						CustomList userList =(CustomList) SpringFactory.getBean("userLogin_user");
						dialog.setCustomList(userList);
						dialog.show();
					} else {
						new MessageDialog("连接失败!");
					}
				}
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedServer(getPagination());
			}
		});
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedServer(getPagination());
			}
		});
	}

	/**
	 * Loads the first page of servers. Any exception is printed, and the panel is still returned.
	 */
	public NPanel create() {
		try {
			dataLoader.loadServer(getPagination());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return getOuterMostPanel();
	}

}
