package cn.com.torvalia.pc.utils.comUtil;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.io.File;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Loads serial-port settings from xml/comPortConfig.xml under the project path into one static
 * Config. Every readXML call updates and returns that same object, so all callers share it.
 */
public class ReadXMLConfig {
	
	private static String FILE_NAME = "xml/comPortConfig.xml";
	private static Config CONFIG = new Config();
	
	public Config readXML(){
		try {
			File file = new File(FileUtil.getProjectPath()+FILE_NAME);
			if (!file.exists()) {
				LoggerUtil.getLogger(getClass()).info(FILE_NAME
						+ " is doesn't exist!");
				// A missing file returns the shared Config unchanged, with any values from an
				// earlier read.
				return CONFIG;
			}
			
			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			try {
				// If the parser rejects a feature, the SAXException skips the features after it
				// and is only printed; parsing still goes ahead.
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			
			Document document = saxReader.read(file);
			Element root = document.getRootElement();
			Iterator itRoot = root.elementIterator("VALUE");
			// Only the first VALUE element is read. With none, next() throws
			// NoSuchElementException; a missing child makes trim throw on null. Neither exception
			// is caught.
			Element data = (Element)itRoot.next();
			
			CONFIG.setCom(data.elementText("com").trim());
			CONFIG.setBaudRate(data.elementText("baudRate").trim());
			CONFIG.setDateBit(data.elementText("dateBit").trim());
			CONFIG.setParity(data.elementText("parity").trim());
			CONFIG.setStopBit(data.elementText("stopBit").trim());
			CONFIG.setFlowControl(data.elementText("flowControl").trim());
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return CONFIG;
	}
}
