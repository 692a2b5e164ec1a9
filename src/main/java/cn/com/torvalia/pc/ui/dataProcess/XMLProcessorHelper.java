/*
 * Opens an XML file, creating it first if it is missing, and loads it with dom4j into a document
 * kept for the instance's lifetime. processVersion makes sure an updateInfos root exists, runs the
 * IDoInXML callback on the document, writes the whole document back pretty-printed in UTF-8, and
 * returns the callback's result.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * 读取XML文件，执行传入的操作后将文档写回文件
 */
class XMLProcessorHelper {

	private Logger log = Logger.getLogger("XMLProcessorHelperLog.properties");

	private void showInfo(String info) {
		log.info("XMLProcessorHelper . " + info);
	}

	private File file = null;

	private XMLWriter writer = null;

	private SAXReader reader = new SAXReader();

	private OutputFormat format = null;

	private Document doc = null;

	public XMLProcessorHelper(String fileName) {

		String filePath = FileUtil.getProjectPath();

		// A missing file is created through FileUtil under the project path before it is read.
		if (!FileUtil.isFileExist(fileName)) {
			FileUtil.createFile(filePath, fileName);
		}

		file = new File(fileName);

		format = OutputFormat.createPrettyPrint();

		format.setEncoding("utf-8");

		// 不解析外部实体
		try {
			reader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			reader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (SAXException e) {
			e.printStackTrace();
		}

		try {
			// A read failure, such as on an empty new file, is printed and an empty document is used.
			doc = reader.read(file);
		} catch (DocumentException e) {
			e.printStackTrace();
			doc = DocumentHelper.createDocument();
		}
	}

	/**
	 * 检查是否已经创建根节点
	 * 
	 * @Title: checkRoot
	 * @Description: 检查是否有根节点，没有则创建根节点
	 */
	private void checkRoot() {

		Element rootElement = doc.getRootElement();

		// dom4j returns null for a document with no root, such as the empty document made after a
		// failed read.
		if (rootElement == null) {

			showInfo("rootElement is null");

			rootElement = DocumentHelper.createElement("updateInfos");

			doc.add(rootElement);
		}
	}

	public Object processVersion(Version bean, IDoInXML execution) {

		Object obj = null;

		try {

			checkRoot();

			// The root check runs first, so the callback can rely on a root element.
			obj = execution.doInXML(doc);

			// The file is rewritten on every call, even when the callback changed nothing. An
			// IOException is printed, and the callback result is still returned.
			writer = new XMLWriter(new FileWriter(file), format);
			writer.write(doc);
			writer.close();

		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// Closes the writer if writing failed partway.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return obj;
	}
}
