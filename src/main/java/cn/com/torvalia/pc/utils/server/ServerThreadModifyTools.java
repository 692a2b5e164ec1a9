/*
 * Reads and updates the open setting of a bean in the startup XML under the project path,
 * reparsing the file through DOM4jXML on every call.
 */
package cn.com.torvalia.pc.utils.server;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.barCode.DOM4jXML;
import cn.com.torvalia.pc.utils.barCode.ElementValue;

import org.dom4j.Element;

/**
 * 修改服务器启动线程的开关：applicationContext-Startup.xml中bean的open属性
 */
public class ServerThreadModifyTools {

	private static final String STARTUP_XML = "xml/applicationContext-Startup.xml";

	/**
	 * 修改启动线程bean的open属性并写回配置文件
	 * @param beanId 启动线程bean的id，如networkBroadcast
	 * @param value 新的值，"true"或"false"
	 */
	public synchronized void updateBean(String beanId, String value) {
		// The method is synchronized on this instance, so updates made through one object do not
		// interleave their read, change and write of the file.
		DOM4jXML dom = new DOM4jXML(FileUtil.getProjectPath() + STARTUP_XML);
		ElementValue ev = dom.getEV(beanId, "open");
		ev.setValueName("value");
		ev.setValueValue(value);
		dom.updateXml(ev);
	}

	/**
	 * 读取启动线程bean的open属性
	 * @param beanId 启动线程bean的id
	 * @return "true"或"false"，没有该属性时为null
	 */
	public String isOpen(String beanId) {
		DOM4jXML dom = new DOM4jXML(FileUtil.getProjectPath() + STARTUP_XML);
		Element property = dom.selectXml(dom.getEV(beanId, "open"));
		// A missing open element gives null rather than a string.
		return property == null ? null : property.attributeValue("value");
	}
}
