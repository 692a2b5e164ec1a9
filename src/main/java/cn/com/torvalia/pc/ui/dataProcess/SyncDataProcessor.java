/*
 * Gives the sync UI its data: collectUIData returns the SyncDataType last set, while getData sends
 * an operation through the SyncComm singleton and returns its reply.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.SyncDataType;

/**
 * 同步数据处理器
 *
 */
public class SyncDataProcessor extends UIDataProcessorTemplate<SyncDataType> {

	private SyncDataType syncDataType = null;
	
	@Override
	public SyncDataType collectUIData() {
		return syncDataType;
	}

	/**
	 * 获取同步云端的数据
	 * @param operation -- 操作名
	 * @param syncData -- 为空时使用新建的SyncDataType
	 * @return 后台返回的同步数据
	 */
	public SyncDataType getData(String operation, SyncDataType syncData) {
		// A null argument becomes an empty SyncDataType, so the backstage call always gets an
		// object.
		if (syncData == null) {
			syncData = new SyncDataType();
		}
		return SyncComm.getInstance().doInBackstage(operation, syncData);
	}

	public void setSyncDataType(SyncDataType syncDataType) {
		this.syncDataType = syncDataType;
	}

}
