/*
 * Runs as a background task that calls applyInfoAndCache and ready4ActionProcess. It then polls
 * getDataFromInfo until a RemoteCmdDataType stored under the recorded label appears. The command
 * list from that data goes to CmdsParser, which executes the commands in order.
 */
package cn.com.torvalia.pc.modules.remote.local;

import cn.com.torvalia.pc.modules.dataType.remoteData.RemoteCmdDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 这个类用来处理与远程命令有关的问题（到云端获取远程命令）。<br/>
 */
public class CmdsApplier extends UIDataProcessorTemplate<RemoteCmdDataType>
		implements Runnable {

	private RemoteCmdDataType author = new RemoteCmdDataType();

	private Type type = new TypeToken<RemoteCmdDataType>() {
	}.getType();

	private String label = null;

	// 采集数据，添加请求项并记录命令数据的ID
	@Override
	public RemoteCmdDataType collectUIData() {
		RemoteCmdDataType remote = new RemoteCmdDataType();

		// Adds ten request entries, req0 through req9.
		for (int i = 0; i < 10; i++) {
			remote.addReq("req" + i);
		}

		// The label is kept so that run can look the reply up by the same ID.
		this.label = remote.getLabel();

		return remote;
	}

	private int times = 1;

	// 这个线程用来从info中获取RemoteCmdDataType数据（只需要反射到RemoteCmdDataType类型即可，而不需要解读数据，
	// 命令数据的解读部分由CmdsParser来完成），
	// 然后从RemoteCmdDataType中获取命令对象，并将这些命令对象（每个对应的是一个类方法）交给CmdsParser来解析，转换成
	// ICmdExecutor对象集合
	@Override
	public void run() {

		try {
			super.applyInfoAndCache("CmdsApplier", "remoteClient");
			super.ready4ActionProcess("cmdsPublishModule", "reqCmds");
			author.getLabel();

			RemoteCmdDataType data = null;
			// There is no retry limit: after each empty read the loop sleeps 100 ms times the
			// attempt count, so 100, 200, 300 ms and so on. Because times is a field, a later run
			// starts from the count the last run reached.
			while (true) {
				System.out.println("CmdsApplier dataTypeID : " + this.label);
				data = (RemoteCmdDataType) super.getDataFromInfo(this.type, this.label);
				if (data != null) {
					System.out.println("CmdsApplier try " + times + " times.");
					break;
				}
				Thread.sleep(100 * times);
				times++;
			}

			// 解析命令
			CmdsParser parser = new CmdsParser();
			parser.parserCmds(data.getCmdList());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
