/*
 * Base class for front-end modules: a subclass supplies a payload through collectUIData, and the
 * base class sends it and reads the reply. applyInfoAndCache must run first, because it sets the
 * cache, the helper and the sessionID that every later call uses. ready4ActionProcess writes the
 * operation, the target module, the AES-encrypted Gson payload and its data type label onto the
 * module's cached info, then queues the info through a request proxy. getDataFromInfo takes a
 * reply by data type ID, decrypts and parses it, then deletes it. The first reply's server session
 * ID is stored and copied onto later outgoing infos.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.cache.IRequestProxy;
import cn.com.torvalia.pc.cache.RemoteRequestProxy;
import cn.com.torvalia.pc.cache.RequestProxy;
import cn.com.torvalia.pc.cache.tcpCache.RemoteCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.modules.dataType.DataTypeTemplate;
import cn.com.torvalia.pc.ui.factory.CommunityCacheFactory;
import cn.com.torvalia.pc.ui.factory.InfoFactory;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.GsonUtil;

import java.lang.reflect.Type;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassName: UIDataProcessorTemplate
 * @Description: 模板模式，作为各个前端模块的业务数据处理类基类
 * 
 */
public abstract class UIDataProcessorTemplate<T> {

	private Logger log = Logger
			.getLogger("UIDataProcessorTemplateLog.properties");

	/**
	 * Set in initCache only for role names starting with "tcp" or "remoteClient"; for any other
	 * role it stays null.
	 */
	private CacheAccessHelper<TCPInfo> helper = null;

	/**
	 * Keeps the last info that getInfo found, and is returned unchanged when the sessionID is not
	 * in the cache.
	 */
	private IInfo info = null;

	private String tcpType = "tcp";

	private String udpType = "udp";

	private CacheTemplate<?> cache = null;

	/**
	 * Makes applyInfoAndCache do its work at most once per instance, so later calls with other
	 * names only log.
	 */
	private boolean firstApply = true;

	private UIDataInfoSender sender = new UIDataInfoSender();

	/**
	 * Key of this module's info in the cache; stays null until createInfo succeeds.
	 */
	private String sessionID = null;

	/**
	 * Empty until the first parsed reply, then fixed for the life of the instance.
	 */
	private String serverSessionID = "";

	/**
	 * Built on first send from the info's tcpOrUdp prefix and then kept, so a later info with the
	 * other prefix still goes through the first proxy.
	 */
	private IRequestProxy dataProxy = null;

	private boolean isRemote = false;

	/**
	 * The cache is looked up by the full role name, and the helper type follows the prefix:
	 * "tcpClient" gives a TCPCache and "remoteClient" gives a RemoteCache.
	 */
	private void initCache(String cacheName) {

		log.info("initCache cacheName : " + cacheName);

		cache = CommunityCacheFactory.getCache(cacheName);

		if (cacheName.startsWith(tcpType))
			helper = new CacheAccessHelper<TCPInfo>((TCPCache) cache);
		else if (cacheName.startsWith("remoteClient"))
			helper = new CacheAccessHelper<TCPInfo>((RemoteCache) cache);

	}

	/**
	 * 
	 * @param clientName
	 *            : 客户端模块名字
	 */
	public void applyInfoAndCache(String clientName) throws Exception {
		// Uses the "tcpClient" role by default.
		applyInfoAndCache(clientName, "tcpClient");
	}

	/**
	 * 
	 * @param clientName
	 *            : 客户端模块名字
	 * @param roleOfTcpOrUdp
	 *            ：系统角色，tcp还是udp、remoteClient等等
	 * @throws Exception
	 */
	public void applyInfoAndCache(String clientName, String roleOfTcpOrUdp)
			throws Exception {

		log.info("当前的客户端模块为：" + clientName);

		if (firstApply) {

			initCache(roleOfTcpOrUdp);
			// If createInfo fails, the error is printed and sessionID stays null, but firstApply
			// still becomes false, so no later call retries.
			createInfo(clientName, roleOfTcpOrUdp);

			log.info("applyInfoAndCache . sessionID " + sessionID);

			firstApply = false;
		}
	}

	/**
	 * 
	 * @Title: getInfo
	 * @Description: 根据当前模块的sessionID在相应的缓存中找到该模块的数据信息载体info
	 * @return IInfo
	 */
	public IInfo getInfo() throws Exception {

		try {
			if (cache.isExist(sessionID)) {
				info = (IInfo) cache.getCacheInfo(sessionID);

				// Fills in the server session ID only when the info has none and one is already
				// known, for example when the info has "" and the field holds a value.
				if ((info.getServerSessionID() == null || info
						.getServerSessionID().equals(""))
						&& !serverSessionID.equals("")) {
					info.setServerSessionID(serverSessionID);
				}
			}
		} catch (Throwable e) {
			// Any failure, including a null cache before applyInfoAndCache, is printed, and the
			// previous info is returned.
			e.printStackTrace();
		}

		return info;
	}

	private void createInfo(String curntModule, String roleOfTcpOrUdp) {

		log.info("curntModule : " + curntModule + " , roleOfTcpOrUdp : "
				+ roleOfTcpOrUdp);

		try {

			// The prefix checks run in order: "remoteClient" matches neither "tcp" nor "udp" and
			// reaches the remote branch, and a role that matches no prefix leaves sessionID null.
			if (roleOfTcpOrUdp.startsWith(tcpType)) {
				sessionID = InfoFactory.getTCPInfo(roleOfTcpOrUdp, curntModule);
				log.info("createInfo . sessionID : " + sessionID);
			} else if (roleOfTcpOrUdp.startsWith(udpType)) {
				sessionID = InfoFactory.getUDPInfo(roleOfTcpOrUdp, curntModule);
				log.info("createInfo . sessionID : " + sessionID);
			} else if (roleOfTcpOrUdp.startsWith("remote")) {
				sessionID = InfoFactory.getTCPInfo(roleOfTcpOrUdp, curntModule);
				isRemote = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: collectUIData
	 * @Description: 搜集UI数据，数据来源于前端UI层
	 * @return T
	 */
	public abstract T collectUIData();

	/**
	 * 
	 * @Title: data2Gson
	 * @Description: 将数据转换成gson字符串
	 * @param t
	 * @return String
	 */
	public String data2Gson(T t) {

		String data = GsonUtil.setObject2Gson(t);

		return data;
	}

	/**
	 * 
	 * @Title: getDataFromInfo
	 * @Description: 根据数据类型从info中解析该类型的数据出来
	 * @param type
	 * @param dataTypeID
	 * @return V
	 * @throws Throwable
	 */
	@SuppressWarnings("unchecked")
	public <V> V getDataFromInfo(Type type, String dataTypeID) throws Throwable {

		V v = null;

		String gson = "";

		// Returns null when no reply with this data type ID is cached; v then stays null.
		IInfo info = helper.checkObject(dataTypeID);

		// The cache class name is used only to pick the log text.
		String cacheName = helper.getSpecCache().getClass().getSimpleName();

		if (info != null) {

			gson = info.getGsonData();

			if (cacheName.equals("TCPCache"))
				log.info(this.getClass().getSimpleName() + "从TCPCache中得到服务器"
						+ info.getServerModuleName() + "模块发送过来的info");
			else if (cacheName.equals("RemoteCache"))
				log.info(this.getClass().getSimpleName() + "从RemoteCache中得到云端"
						+ info.getServerModuleName() + "模块发送过来的info");

			// Without payload or server session ID, the info is left in the cache and null is
			// returned.
			if (gson != null && info.getServerSessionID() != null) {

				try {

					// The payload is AES-encrypted text, and the decrypted bytes are read as UTF-8
					// before Gson parsing. A decrypt or parse failure is printed and removes the
					// info from the cache.
					gson = new String(AESEncrypter.decrypt(gson), "utf-8");

					v = (V) GsonUtil.getObjectFromGson(gson, type);

					log.info("从该info中还原出需要的业务数据");

					// Only the first reply's server session ID is kept.
					if (serverSessionID == null || serverSessionID.equals(""))
						serverSessionID = info.getServerSessionID();

					// Deleted once parsed, so each reply is consumed once.
					helper.deleteObject(dataTypeID);

					log.info("将该info从" + cacheName + "中删除");

				} catch (Exception ex) {
					ex.printStackTrace();
					helper.deleteObject(dataTypeID);
					log.info("getDataFromInfo v : "
							+ (v == null ? null : v.getClass()));
				}
			}
		}

		return v;
	}

	/**
	 * 
	 * @Title: setTCPData2Info
	 * @Description: 根据该客户端采集的数据组装成一个info对象
	 */
	public void setTCPData2Info() {

		T t = this.collectUIData();

		IInfo info = null;

		try {

			info = getInfo();

			if (info != null) {

				String data = data2Gson(t);

				// The payload must be a DataTypeTemplate, because its label becomes the info's
				// data type ID, which info2Cache uses as the queue key.
				DataTypeTemplate typeTmp = (DataTypeTemplate) t;

				// Encrypted before storing, in the same form that getDataFromInfo decrypts on
				// replies.
				data = AESEncrypter.encrypt(data);

				info.setGsonData(data);

				info.setDataTypeID(typeTmp.getLabel());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one request: it sets the operation and the target module, then sends only when a
	 * payload exists and the info is a TCPInfo.
	 */
	public void ready4ActionProcess(String moduleName, String operation) {
		IInfo info = null;

		try {

			info = getInfo();

			if (info != null) {

				info.getCurrentInfoDetails().setOperation(operation);

				info.setServerModuleName(moduleName);

				if (this.collectUIData() != null) {

					if (info instanceof TCPInfo) {
						// Cleared first, so if setTCPData2Info fails the check below finds null
						// and does not resend the previous request's payload.
						info.setGsonData(null);

						setTCPData2Info();

						if (info.getGsonData() != null)
							checkInfo(info);
					} else
						log.info("ready4ActionProcess nothing to do...");
				}
			} else
				log.info("ready4ActionProcess info1 is null!!");

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null info throws; a non-TCP info is silently not queued.
	 */
	private void checkInfo(IInfo info) throws Throwable {

		if (info != null) {

			if (info instanceof TCPInfo) {
				info2Cache(info);
			}
		} else
			throw new Exception("checkInfo . info is null!!!");
	}

	private void info2Cache(IInfo info) {

		try {

			String tcpOrUdp = info.getTcpOrUdp();

			// The sender is notified before the info is queued.
			sender.enable2Send(info);

			if (!serverSessionID.equals("") && serverSessionID != null) {
				info.setServerSessionID(serverSessionID);
			}

			// A "udp" prefix matches neither branch, so nothing is queued.
			if (tcpOrUdp.startsWith("tcp")) {

				if (dataProxy == null)
					dataProxy = new RequestProxy();

				// Queued under the data type ID that setTCPData2Info set from the payload label.
				dataProxy.req2Cache(info.getDataTypeID(), (TCPInfo) info);

				log.info("客户端模块"
						+ info.getClientModuleName()
						+ "准备向服务器模块"
						+ info.getServerModuleName()
						+ "发送请求"
						+ info.getCurrentInfoDetails().getOperation()
						+ ",已将该请求存入ReqDataCache,等待线程ReqRestoredRunnable从ReqDataCache中取出并存入TCPData2SendCache");
			} else if (tcpOrUdp.startsWith("remote")) {

				if (dataProxy == null)
					dataProxy = new RemoteRequestProxy();

				dataProxy.req2Cache(info.getDataTypeID(), (TCPInfo) info);

				log.info("远程客户端(服务器)模块"
						+ info.getClientModuleName()
						+ "准备向云端模块"
						+ info.getServerModuleName()
						+ "发送请求"
						+ info.getCurrentInfoDetails().getOperation()
						+ ",已将该请求存入RemoteReqDataCache,等待线程TCPClientSendDataThread从RemoteReqDataCache中取出并发送给云端");
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
