/*
 * Looks up the Spring bean named by an IInfo's current module, binds the info to it, and
 * subscribes the caller's session to that module's message topics. getModule calls
 * initMsgTopicInfo after setInfo, and both read the module name and session ID from
 * info.getCurrentInfoDetails().
 */
package cn.com.torvalia.pc.modulesFactory;

import cn.com.torvalia.pc.beans.TorvaliaCommon;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.community.message.InitMsgInfrastructure;
import cn.com.torvalia.pc.modules.IModule;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.List;

import org.apache.log4j.Logger;

public class ModuleFactory {
	/**
	 * One shared instance handles every topic-group registration made here.
	 */
	private static InitMsgInfrastructure imi = InitMsgInfrastructure.getInstance();
	private static List<String> topicBookList = null;
	private static Logger log;
	static {
		// Only modules whose "<name>TopicList" appears in this list get subscriptions.
		topicBookList = TorvaliaCommon.TOPIC_BOOK_LIST;
		log=LoggerUtil.getLogger(ModuleFactory.class);
	}

	private ModuleFactory() {

	}

	public static IModule getModule(IInfo info) throws Exception {
		if (info == null) {
			return null;
		}
		String moduleName = info.getCurrentInfoDetails().getCurrentModule();
		log.info("getModule . moduleName : "+moduleName);
		IModule module = null;

		// A null module name returns null without touching Spring or the topic groups.
		if (moduleName != null) {
			module = (IModule) SpringFactory.getBean(moduleName);
			module.setInfo(info);
			// 模块切换时订阅消息
			initMsgTopicInfo(info);
		}
		return module;

	}

	/**
	 * 进行消息主题的订阅信息初始化，该初始化过程会在用户进行模块切换时获取新模块关心的消息主题列表，并将对应信息添加至消息群组
	 * @param info
	 */
	public static boolean initMsgTopicInfo(IInfo info){
		boolean isInitMsgInfo = true;
		String moduleName = info.getCurrentInfoDetails().getCurrentModule();
	    String sessionID = info.getCurrentInfoDetails().getCurrentSessionID();
		log.info("模块"+moduleName+"开始订阅消息主题");
		// For example, module "print" looks up the bean "printTopicList".
		String moduleTopics = moduleName+"TopicList";
		if(topicBookList.contains(moduleTopics)){
			try{
				List4Config mdtl = (List4Config)SpringFactory.getBean(moduleTopics);
				List<String> list = mdtl.getList();
				if(list!=null&&list.size()!=0){
					for(int i=0;i<list.size();i++){
					    // Each call overwrites the flag, so the result is that of the last topic;
					    // it stays true when the module is not listed, the list is empty or the
					    // lookup throws.
					    isInitMsgInfo = imi.addMember2Group(list.get(i), sessionID, moduleName);
					}
				}else{
					log.info("模块"+moduleName+"订阅的消息主题列表为空");
				}
			}catch(Exception e){
				// Errors are logged and not rethrown, so callers only see the flag.
				log.info("模块"+moduleName+"订阅消息抛出异常,以下是异常信息",e);
			}
		}
		return isInitMsgInfo;
	}

}
