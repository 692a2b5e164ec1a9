/*
 * Polls a MsgFetcher for one topic and passes every non-null message to the IMsgListener given at
 * construction. start first fetches all messages already queued and only logs their count, without
 * delivering them. It then submits a loop to LoaderThreadPool that sleeps one second, fetches the
 * next message and repeats without end. The loop reads the msgFetcher field, so calling start
 * again replaces the fetcher that an already running loop uses.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiMessage;

import cn.com.torvalia.pc.community.message.MsgFetcher;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 消息控制器，处理服务器主动发送过来的消息
 */
public class MsgHandler {
	private Logger log = LoggerUtil.getLogger(MsgHandler.class);

	public static final long NOT_DELAY = 0;
	public static final long DELAY = 500;

	private MsgFetcher msgFetcher = null;
	private IMsgListener msgListener = null;

	public MsgHandler(IMsgListener msgListener) {
		this.msgListener = msgListener;
	}

	public <T> void start( final T obj,final String moduleName, final String topicName, final Type type) {
		msgFetcher = new MsgFetcher(moduleName);
		List<MsgContent<T>> mapList = msgFetcher.fetchAllMsg(topicName, type);
		if (mapList != null) {
			log.info("" + topicName + "启动前已有" + mapList.size() + "条消息,忽略不处理");
		}
		// The topic name goes into the thread name, which LoaderThreadPool prefixes further.
		LoaderThreadPool.getInstance().createThread(topicName + "_MsgHandler",
				new Runnable() {
					public void run() {
						while (true) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							MsgContent<T> msgContent = msgFetcher.fetcheMsg(topicName,type);
							if (msgContent != null) {
								msgListener.msgPerformed(msgContent);
							}
						}
					}
				});
	}
}
