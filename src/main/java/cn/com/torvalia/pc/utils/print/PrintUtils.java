/*
 * Static helpers that list the machine's print services through one shared LookPrintService, write
 * printer lists to UTF-8 XML files with dom4j, build and save a free-form XML document, and pass
 * PrintObject lists to PrintStringAndPicture for printing or to PrintPriview for preview. Printer
 * XML has a printServices root with one printService child per printer, holding orderNumber, name,
 * size, state, copies and byname. getRootNode, getElement and writeFile share the static document
 * field, so getRootNode must run first, getElement then adds nodes under the returned root, and
 * writeFile saves the tree and clears it. The print overloads hand the data list to
 * PrintStringAndPicture through a static setter before calling print on a new instance.
 */
package cn.com.torvalia.pc.utils.print;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.barCode.DOM4jXML;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.print.PrintException;
import javax.print.PrintService;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * @fileName：PrintUtils.java
 * @description：打印机工具类
 */
public class PrintUtils {
	/**
	 * Single lookup object used by both printer query methods below.
	 */
	private static LookPrintService ls = new LookPrintService();

	/**
	 * 获取计算机所有可用的打印机，返回一个对象数组
	 * 
	 * @return PrintService[] PrintServices
	 */
	public static PrintService[] getPrintServices() {
		return ls.getPrintServices();
	}

	/**
	 * 获取计算机默认的打印机，返回一个对象
	 * 
	 * @return PrintService PrintService
	 */
	public static PrintService getDefaultPrintService() {
		return ls.getDefaultPrintService();
	}

	/**
	 * 将计算机所有可用的打印机信息写到xml中
	 * 
	 * @param PrintServices
	 *            所有的打印机
	 * @param fileName
	 *            xml文件路径
	 */
	public static void writePrintServiceToXML(PrintService[] PrintServices,
			String fileName) {
		// The whole tree is built in memory before the file is opened; an IOException while
		// writing is printed, not thrown.
		Document document = DocumentHelper.createDocument();// 创建XML文档
		Element rootNode = document.addElement("printServices");
		int i = 1;
		// A single job is reused for all printers. If setPrintService fails, the exception is
		// printed and that printer is skipped.
		PrinterJob job = PrinterJob.getPrinterJob();
		for (PrintService printService : PrintServices) {
			try {
				job.setPrintService(printService);
			} catch (PrinterException e) {
				e.printStackTrace();
				continue;
			}
			Element printServiceNode = rootNode.addElement("printService");
			Element orderNumber = printServiceNode.addElement("orderNumber");
			Element name = printServiceNode.addElement("name");
			Element size = printServiceNode.addElement("size");
			Element state = printServiceNode.addElement("state");
			Element copies = printServiceNode.addElement("copies");
			Element byname = printServiceNode.addElement("byname");
			// The name is the service's toString with the Win32 prefix removed; if the prefix is
			// absent the text is kept unchanged.
			String printDriverName = printService.toString().replace(
					"Win32 Printer : ", "");
			// i counts only printers that were written, so a skipped printer leaves no gap: the
			// first written one gets orderNumber 1 and byname "打印机 1", then i becomes 2.
			orderNumber.setText(i + "");
			name.setText(printDriverName);
			byname.setText("打印机 " + (i++));
			// 页面宽度由点（1/72英寸）换算为毫米
			size.setText((int) (job.getPageFormat(null).getWidth() * 25.4
					/ 72.0) + "");
			// New entries start with state 0 and copies 1. For the size above, a 612-point page
			// width gives 612 * 25.4 / 72 = 215.9, truncated to 215.
			state.setText("0");
			copies.setText("1");

		}
		// 创建文件
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			// 格式化输出
			OutputFormat format = new OutputFormat();// 指定XML编码
			// The encoding set on the format is used when the document is written;
			// try-with-resources closes the stream even if writing fails.
			format.setEncoding("utf-8");
			XMLWriter xmlWriter = new XMLWriter(out, format);
			xmlWriter.write(document);
			xmlWriter.close();

		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * 获取xml文件的根节点
	 * 
	 * @param name
	 *            根节点的名称
	 * @return rootNode 根节点
	 */
	public static Element getRootNode(String name) {
		// Replaces the shared document, discarding anything built earlier that writeFile has not
		// yet saved.
		document = DocumentHelper.createDocument();
		return document.addElement(name);
	}

	/**
	 * 向指定范围插入元素
	 * 
	 * @param parentNode父节点
	 * @param name子节点名称
	 * @param propertiesMap属性值的map对象
	 * @return childNode子节点对象
	 */
	public static Element getElement(Element parentNode, String name,
			Map<String, String> propertiesMap) {
		Element childNode = parentNode.addElement(name);
		if (propertiesMap == null) {
			return childNode;
		}
		Set<String> keySet = propertiesMap.keySet();
		Iterator<String> it = keySet.iterator();
		try {
			while (it.hasNext()) {
				Object key = it.next();
				// Each key k calls the element's public method setk(String) by reflection with the
				// map's value, e.g. key "Text" calls setText. The first key with no such method,
				// or whose call throws, ends the loop and leaves later keys unapplied, but the
				// child is still returned.
				childNode.getClass()
						.getMethod("set" + key, String.class)
						.invoke(childNode, propertiesMap.get(key + ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childNode;
	}

	/**
	 * Shared between getRootNode and writeFile; null means no document is waiting to be written.
	 */
	private static Document document = null;

	/**
	 * 将当前文档写入xml文件
	 * 
	 * @param fileName
	 *            文件名
	 */
	public static void writeFile(String fileName) {
		// Without a prior getRootNode call, or after a previous writeFile, only a message is
		// printed.
		if (document == null) {
			System.out.println("Please create a document!");
			return;
		}
		// 创建文件
		try (Writer fileWriter = new OutputStreamWriter(
				new FileOutputStream(fileName), "UTF-8")) {
			// No OutputFormat is set here; the file is written as UTF-8.
			XMLWriter xmlWriter = new XMLWriter(fileWriter);
			xmlWriter.write(document);
			xmlWriter.close();
			// Cleared only after a successful write, so after an IOException the same document can
			// be written again.
			document = null;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * 将计算机所有可用的打印机信息写到xml中
	 * 
	 * @param fileName
	 *            xml文件路径
	 */
	public static void writePrintServiceToXML(String fileName) {
		// Writes every service the lookup returns.
		writePrintServiceToXML(PrintUtils.getPrintServices(), fileName);
	}

	/**
	 * 通过对象数组支持双打印
	 * 
	 * @param dataList
	 *            数据列表
	 * @param fieldNameMap
	 *            字段对应的文字信息
	 * @param server
	 *            打印机名称（未使用）
	 * @throws PrinterException
	 * @throws PrintException
	 */
	public static void print(ArrayList<PrintObject> dataList,
			LinkedHashMap<String, String> fieldNameMap, String server)
			throws PrinterException, PrintException {
		PrintStringAndPicture p = new PrintStringAndPicture();
		PrintStringAndPicture.setDataList(dataList);
		p.setFieldNameMap(fieldNameMap);
		p.print();
	}

	/**
	 * 通过对象数组支持双打印
	 * 
	 * @param dataList
	 *            数据列表
	 * @param fieldNameMap
	 *            字段对应的文字信息
	 * @param pageWidth
	 *            打印单页宽度
	 * @param server
	 *            打印选择的打印机
	 * @throws PrinterException
	 * @throws PrintException
	 */
	public static void print(ArrayList<PrintObject> dataList,
			LinkedHashMap<String, String> fieldNameMap, int pageWidth,
			String server) throws PrinterException, PrintException {
		PrintStringAndPicture p = new PrintStringAndPicture();
		PrintStringAndPicture.setDataList(dataList);
		// A null fieldNameMap throws here, before anything is printed.
		System.out.println(fieldNameMap.get("spec"));
		p.setFieldNameMap(fieldNameMap);
		PrintStringAndPicture.setPageWidth(pageWidth);
		PrintService[] prints = getPrintServices();
		// print() runs once for each service whose name equals server, and not at all if none
		// matches. The name is also passed to p as the printer to use.
		for (int i = 0; i < prints.length; i++) {
			if (prints[i].getName().equals(server)) {
				p.setPrintName(server);
				p.print();
			}
		}
	}

	public static void print(ArrayList<PrintObject> dataList,
			LinkedHashMap<String, String> fieldNameMap, Print print)
			throws PrinterException, PrintException {
		PrintStringAndPicture p = new PrintStringAndPicture();
		PrintStringAndPicture.setDataList(dataList);
		p.setFieldNameMap(fieldNameMap);
		// The printer name and copy count both come from the Print record; the copy count is
		// passed through setSize.
		p.setPrintName(print.getPrinter());
		p.setSize(print.getCopy());
		p.print();
	}

	public static void print(ArrayList<PrintObject> dataList, Print print)
			throws PrinterException, PrintException {
		// No field map is set on p in this overload.
		PrintStringAndPicture p = new PrintStringAndPicture();
		PrintStringAndPicture.setDataList(dataList);
		p.setPrintName(print.getPrinter());
		p.setSize(print.getCopy());
		p.print();
	}

	/**
	 * 预览界面
	 * 
	 * @param dataList
	 * @param fieldNameMap
	 */
	public static void priview(ArrayList<PrintObject> dataList,
			LinkedHashMap<String, String> fieldNameMap) {
		// 48 is passed as the page width when the caller gives none.
		new PrintPriview(dataList, 48, fieldNameMap);
	}

	/**
	 * 预览界面
	 * 
	 * @param dataList
	 * @param fieldNameMap
	 * @param pageWidth
	 */
	public static void priview(ArrayList<PrintObject> dataList, int pageWidth,
			LinkedHashMap<String, String> fieldNameMap) {
		new PrintPriview(dataList, pageWidth, fieldNameMap);
	}

	/**
	 * 获取所有的打印机
	 * 
	 * @param fileName
	 * @return 始终为null
	 */
	public static List<PrintServer> getAllPrintServer(String fileName) {
		// The DOM4jXML instance is not used, and the result is always null.
		new DOM4jXML();
		return null;
	}

	/**
	 * 将打印机信息写到xml中
	 * 
	 * @param prints
	 *            所有的打印机
	 * @param fileName
	 *            xml文件路径
	 */
	public static void writePrintServiceToXML(List<PrintServer> prints,
			String fileName) {
		// Values come from the PrintServer beans instead of a printer job; a null field is written
		// as the text "null" through string concatenation.
		Document document = DocumentHelper.createDocument();// 创建XML文档
		Element rootNode = document.addElement("printServices");
		int i = 1;
		for (PrintServer print : prints) {

			Element printServiceNode = rootNode.addElement("printService");
			Element orderNumber = printServiceNode.addElement("orderNumber");
			Element name = printServiceNode.addElement("name");
			Element byName = printServiceNode.addElement("byname");
			Element size = printServiceNode.addElement("size");
			Element state = printServiceNode.addElement("state");
			Element copies = printServiceNode.addElement("copies");
			String printDriverName = print.getName();
			// i advances only for entries without their own order number: order numbers null, 5,
			// null are written as 1, 5, 2.
			orderNumber.setText(""
					+ (print.getOrderNumber() == null ? i++ : print
							.getOrderNumber()));
			name.setText(printDriverName + "");
			size.setText(print.getSize() + "");
			state.setText(print.getState() + "");
			copies.setText(print.getCopies() + "");
			// Children appear in the order of the addElement calls, so byname is the third child
			// here but the last one in the array overload.
			byName.setText(print.getByname() + "");
		}
		// 创建打印机配置文件
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			// 格式化输出
			OutputFormat format = new OutputFormat();// 指定XML编码
			format.setEncoding("utf-8");
			XMLWriter xmlWriter = new XMLWriter(out, format);
			xmlWriter.write(document);
			xmlWriter.close();

		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

	}

	public static void main(String[] args) {
		// Writes the current printer list to printServer.xml under the project path and prints
		// that path first.
		PrintService[] printserices = PrintUtils.getPrintServices();
		System.out.println(FileUtil.getProjectPath() + "printServer.xml");
		PrintUtils.writePrintServiceToXML(printserices,
				FileUtil.getProjectPath() + "printServer.xml");
	}

}
