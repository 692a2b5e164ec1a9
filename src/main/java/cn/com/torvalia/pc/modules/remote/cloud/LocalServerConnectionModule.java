/*
 * Records one connection from a local server to the cloud. The only accepted operation,
 * addLocalServerConnection, reads a LocalServerConnection from the request and inserts its guid,
 * serial number and session ID into t_LocalServerConnection with the server's current time. It
 * then replies with a success mark.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.beans.LocalServerConnection;
import cn.com.torvalia.pc.cloudDao.JDBCHelper;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.LocalServerConnectionDataType;
import cn.com.torvalia.pc.utils.DateUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 记录本地服务器连接云端的情况，用于营销系统
 * 
 */
public class LocalServerConnectionModule extends ModuleTemplate<LocalServerConnectionDataType> {
	private Type type = new TypeToken<LocalServerConnectionDataType>() {
	}.getType();

	@Override
	public boolean executeCommand(String operation) {
		if (operation.equals("addLocalServerConnection")) {
			addLocalServerConnection();
			return true;
		} else {
			// Any other operation prints a stack trace and returns false without preparing a
			// reply.
			try {
				throw new Exception("没有找到" + operation + "这个方法！！");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 保存一次连接的记录
	 */
	private void addLocalServerConnection() {
		LocalServerConnection lsc = getDataFromInfo(type).getLsc();
		// A single row is passed to executeRunnerBatch as a one-element batch, with the time
		// formatted from the server clock.
		JDBCHelper.getInstance().executeRunnerBatch(
				"INSERT INTO t_LocalServerConnection (guid, localServerConnectionSN, sessionID, time) VALUES (?, ?, ?, ?)",
				new Object[][] { { lsc.getGuid(), lsc.getLocalServerConnectionSN(), lsc.getSessionID(), DateUtil.format(new Date()) } });
		LocalServerConnectionDataType toServer = new LocalServerConnectionDataType();
		toServer.setMark("success");
		setData2Info(toServer);
		ready2Send();
	}
}
