/*
 * Holds the UpdateVers set through setUpdateVers and hands it out from collectUIData, which
 * returns null until the setter runs.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.remoteData.UpdateVers;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

/**
 * local update data processor.<br/>
 * 这个数据类的主要作用是，收集UI的界面数据，然后直接提交给服务器请求对象
 * 将数据发到服务端来，由服务端进行处理。<br/>
 */
public class LocalUpdateProcessor extends UIDataProcessorTemplate<UpdateVers> {

	/**
	 * Replaced wholesale by each setUpdateVers call; no copy is made here.
	 */
	private UpdateVers updateVers = null;

	@Override
	public UpdateVers collectUIData() {
		// UI数据收集，用于接收UI界面提交过来的数据，这些数据会被直接提交给服务器端。
		return this.updateVers;
	}

	public void setUpdateVers(UpdateVers updateVers) {
		this.updateVers = updateVers;
	}

}
