/*
 * Reads and writes XML files with dom4j for three jobs: saving a small barcode record, turning a
 * stored printer list into PrintServer objects, and editing font properties in a
 * bean-configuration XML. For printers, parserXml flattens the file into a marked-up string in sb,
 * getFieldList splits it into per-printer name/value pairs, getAllPrints feeds those into setters
 * by reflection, and compare reconciles the result with the installed print services, rewriting
 * the file when they differ. For fonts, the one-argument constructor loads document and fileName;
 * selectXml walks a chain of ElementValue steps to one element, updateXml(Font) rewrites the
 * "value" attributes in memory and updateXml() saves the whole document. The select, update and
 * getAllPrints paths all need that constructor to have run first.
 */
package cn.com.torvalia.pc.utils.barCode;

import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.widgetConstant.FontConstant;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.print.PrintUtils;

import java.awt.Font;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class DOM4jXML {
	
	
	//创建xml
	public static void createBarcodeXml(String fileName, String barcodeStr, String timeStr) {   
	    // Builds a root barcodeInfo with exactly two text children and overwrites fileName with
	    // it; nothing else is added.
	    Document document = DocumentHelper.createDocument();     //创建文档  
	    Element barcodeInfo = document.addElement("barcodeInfo"); //创建一个名称为barcodeInfo的元素  
	    Element barcodeString = barcodeInfo.addElement("barcodeString");   //在barcodeInfo节点中创建子元素  
	    Element writeTime = barcodeInfo.addElement("writeTimeString");     //在barcodeInfo节点中插入写入时间节点  
	    barcodeString.setText(barcodeStr);     //为barcodeString和writeTimeString节点添加文本内容  
	    writeTime.setText(timeStr);  
	    try{    
	      Writer fileWriter = new FileWriter(fileName);   
	      try{
	        XMLWriter xmlWriter = new XMLWriter(fileWriter);//需要java.io.Writer流   
	        xmlWriter.write(document);   
	        xmlWriter.close();   
	      }finally{
	        // Runs even if write throws, so the file handle is released in either case.
	        fileWriter.close();
	      }
	    }catch(IOException e){  }
	} 
		
	/**
	 * Counts regenerations over the whole life of this instance; once it reaches 2, a failed read
	 * leaves sb empty.
	 */
	private int createCount =0;
	//解析xml，解析失败时重新写入打印机信息后再解析，最多重试两次
	public void parserXml(String filePath) {
		
        sb.setLength(0);
        File inputXml = new File(filePath); 
        SAXReader saxReader = new SAXReader();  
        try {
        	// A missing or malformed file both raise DocumentException, so both trigger
        	// regeneration from the current print services followed by a fresh parse.
        	Document document = saxReader.read(inputXml);
			Element barcodeInfo = document.getRootElement();  
			doublexml(barcodeInfo);
		} catch (DocumentException e) {
			log.info("找不到文件");
			if(createCount<2){
				createCount++;
				PrintUtils.writePrintServiceToXML(filePath);
				parserXml(filePath);
			}
		}
        
        
	}
	
    private Logger log = LoggerUtil.getLogger(getClass());
	
	/**
	 * Depth-first, parent before children, over every descendant of ele but not ele itself; each
	 * element becomes "name>@<text~..~". For example <printService><name>A</name></printService>
	 * under the root, written without whitespace, yields "printService>@< ~..~name>@<A~..~".
	 */
	private void doublexml(Element ele) {
		
		  Iterator<Element> i = ele.elementIterator();
		  while(i.hasNext()){
			   Element node = i.next();
			
			  String nodeName = node.getName();
			  sb.append(nodeName+">@<"); 
			  if(node.attributes()!= null && node.attributes().size() > 0){
				  Iterator j = node.attributeIterator();
				  while(j.hasNext()){
					   Attribute item = (Attribute)j.next();
					   // Attributes go only to standard output; they never reach sb, so
					   // getFieldList sees only element names and text.
					   System.out.print("属性名：" + item.getName()+"\t属性值：" + item.getValue()+"\n");
			   }
			  }
			  // getText returns only the element's own direct text, so a container with no direct
			  // text gets the " ~..~" placeholder that getFieldListPrintServer splits on.
			  if(node.getText().length()>0){
				  String nodeText = node.getText();
				  sb.append(nodeText+"~..~");
			  }else{
				  sb.append(" ~..~");
			  }
			  if(node.elementIterator().hasNext())
			  {
				//调用自己来遍历子节点
				  doublexml(node);
			  }
		  }
	}
	
	/**
	 * This buffer is cleared at the start of each parse, so it only holds the latest output.
	 */
	private StringBuilder sb = new StringBuilder();
	
	private String  getXmlDocument(){
		return sb.toString();
	}
	/**
	 * 拆分之后返回任意长度的数组
	 * */
	private String[] parserString(String printService,String split) {
		// String.split treats the separator as a regular expression, so each '.' in "~..~" matches
		// any character, and trailing empty pieces are dropped.
		String[] srcs = printService.split(split);
		return srcs;
	}

	private String[] parserObject(String src, String split) {
		String[] srcs = src.split(split);
		return srcs;
	}

	private String[] parserFeild(String src, String split) {
		String[] srcs = src.split(split);
		return srcs;
	}

	/**
	 * @param splits   拆分用的三个字符串
	 *            > splits[0]; 对象间拆分的字符串
	 *            > splits[1]; 每个对象内部的字段间拆分的字符串
	 *            > splits[2]; 字段名和字段值间拆分的字符串
	 *            不做非空检查，若出错，第一时间，检查参数
	 * @return
	 * 
	 */
	public List<List<String[]>> getFieldList(String[] splits) {
		// Example: sb "printService>@< ~..~name>@<A~..~state>@<0~..~" splits first into ["",
		// "name>@<A~..~state>@<0~..~"], then into ["name>@<A","state>@<0"], then into ["name","A"]
		// and ["state","0"], giving one inner list for printer A.
		List<List<String[]>> objectList = new ArrayList<List<String[]>>();
		String xmlString = getXmlDocument();
		String[] oneString = parserString(xmlString,splits[0]);
		for (int i = 1; i < oneString.length; i++) { // 第一个是拼装的printService字符串，所以舍弃掉
			List<String[]> stringList = new ArrayList<String[]>();
			String[] twoString = parserObject(oneString[i], splits[1]);
			for (int j = 0; j < twoString.length; j++) {
				String[] threeString = parserFeild(twoString[j], splits[2]);
				stringList.add(threeString);
			}
			objectList.add(stringList);
		}
		return objectList;
	}


	/**
	 * @return List放着打印机对象的字段List
	 *         ------------------------------------
	 *         [opbjectList,opbjectList,opbjectList....] objectList
	 *         [name,state,name,state...] stringList 第一个字符代表是字段.第二个是字段值
	 *         ------------------------------------
	 */
	public List<List<String[]>> getFieldListPrintServer() {
		
		// parser XML 解析XML
		parserXml(fileName);
		
		// These separators mirror what doublexml writes: each printService element has no direct
		// text, so its marker starts a new object.
		return getFieldList(new String[]{"printService>@< ~..~", "~..~", ">@<"});
	}
	
	
	// ------------------------
	
	private Element root;
	private Document document;
	/**
	 * Set only by the one-argument constructor; with the no-argument constructor it stays null.
	 */
	private String fileName;
	
	public DOM4jXML() {

	}

	/**
	 * If the read fails, document stays null and the select and update methods cannot be used on
	 * this instance.
	 */
	public DOM4jXML(String fileName) {
		
		
		File inputXml = new File(fileName); 
		this.fileName = fileName;
        SAXReader saxReader = new SAXReader();
        try {
			this.document = saxReader.read(inputXml);
		} catch (DocumentException e) {}
        
	}
	
	/**
	 * Overwrites fileName with the whole in-memory document in compact UTF-8 form, so every
	 * earlier attribute change is saved in one go.
	 */
	public  void updateXml(){
		 FileOutputStream out;
		try {
			out = new FileOutputStream(fileName);
			try {
				OutputFormat format = OutputFormat.createCompactFormat();
				format.setEncoding("utf-8");
				XMLWriter xmlWriter = new XMLWriter(out, format);
				xmlWriter.write(document);
				xmlWriter.close();
			} finally {
				out.close();
			}
		} catch (IOException e) {}
       
	}
	
	/**
	 * The chain is read one step ahead: among children named ev.getName(), those whose attribute
	 * ev.getId() equals ev.getIdValue() are searched with ev's own nested step. The result is null
	 * if nothing matches, and when several siblings match the last one wins.
	 */
	public Element selectXml(Element element,ElementValue elementValue) {
		ElementValue ev = elementValue.getEv();
		Element e = null;
		if (ev == null) {
			e = element;
			return e;
		}
		
		for (Iterator<Element> i = element.elementIterator(ev.getName()); i.hasNext();) {
			Element node = i.next();
			Attribute attribute = node.attribute(ev.getId());
			if (attribute != null && attribute.getValue().equals(ev.getIdValue())) {
				e = selectXml(node,ev);
			}
		}
		return e;
	}
	
	
	/**
	 * The caller's chain is wrapped in a fresh ElementValue because the two-argument selectXml
	 * starts by stepping into getEv(), which would otherwise skip the first real step.
	 */
	public Element selectXml(ElementValue elementValue) {
		root = document.getRootElement();
		ElementValue ev = new ElementValue();
		ev.setEv(elementValue);
		return selectXml(root,ev);
	}
	
	public void updateXml(ElementValue elementValue) {
		Element e = selectXml(elementValue);
		// Only the in-memory attribute changes before updateXml() writes the file; the selected
		// element must exist and carry that attribute.
		e.attribute(elementValue.getValueName()).setValue(elementValue.getValueValue());
		updateXml();
	}
	
	/**
	 * Each entry of updatableFontList is "beanName" or "beanName/prop/prop…". The first bean fixes
	 * the size shift: configured 12 and new 17 give difference 5, and every bean, the first
	 * included, is shifted by that same 5. The file is written once at the end.
	 */
	public void updateXml(Font font){
		List4Config updatableFontList = (List4Config) SpringFactory.getBean("updatableFontList");
		List<String> fontBeanNames = updatableFontList.getList();
		List<String> fontValues = new ArrayList<String>();
		for (String fontBeanName : fontBeanNames) {
			String[] arr = fontBeanName.split("/");
			fontValues.add(arr[0]);
		}
		//设置每一个List的属性值
		Map<String, List<String>> mapValues = getMapValues(fontValues);
		
		int index = 0;
		int difference = 0;
		for (String fontBeanName : fontBeanNames) {
			String[] paras = fontBeanName.split("/");	//分割字符串获取属性值
			fontBeanName= paras[0];
			NFontConfigBean srcFontBean = (NFontConfigBean) SpringFactory.getBean(fontBeanName); //根据bean的名字
			//第一个bean决定字号的差值，其余的bean按此差值更新
			if(index==0){
				int oldSize = srcFontBean.getFontSize();
				int newSize = font.getSize();
				difference = newSize - oldSize;
				// Every bean gets the same list: all Font… setter property names of
				// NFontConfigBean.
				List<String> values2 = mapValues.get(fontBeanName);
				Font newFont = getNewFont(paras, srcFontBean, font,difference); //获取新的字体大小.里面根据paras做了判断
				updateXml(fontBeanName, values2, newFont);
			}else{
				List<String> values2 = mapValues.get(fontBeanName); 
				Font newFont = getNewFont(paras, srcFontBean, font,difference); //获取新的字体大小.里面根据paras做了判断
				updateXml(fontBeanName, values2, newFont);
				
			}
			index++;
		}
		updateXml();
	}
	/**
	 * If properties are listed after the bean name, the bean keeps its own family, style and size,
	 * and only the listed ones change: fontFamily and fontStyle come from destFont, and fontSize
	 * is shifted. Unknown names are ignored. For example, "beanX/fontSize" on a 12-point bean with
	 * difference 5 gives its own family and style at 17. With no list, family and style come from
	 * destFont and the size is own+difference.
	 */
	private Font getNewFont(String[] paras,NFontConfigBean srcFontBean,Font destFont,int difference){
		
		Font newFont = null;
		
		if(paras.length > 1){
			
			String fontFamily = srcFontBean.getFontFamily();
			// The bean's stored style must be a key in FontConstant's map, because the looked-up
			// value is unboxed to int.
			int fontStyle = FontConstant.getInstance().getConstant().get(srcFontBean.getFontStyle());
			int fontSize = srcFontBean.getFontSize();
			for (int i = 1; i < paras.length; i++) {
				String property = paras[i];
				if(property.equals("fontFamily")){
					fontFamily = destFont.getFamily();
				}else if(property.equals("fontStyle")){
					fontStyle = destFont.getStyle();
				}else if(property.equals("fontSize")){
					fontSize+=difference;
				}
			}
			newFont = new Font(fontFamily,fontStyle,fontSize);
			return newFont;
		}else{
			newFont = new Font(destFont.getFamily(),destFont.getStyle(),srcFontBean.getFontSize()+difference);
		}
		return newFont;
	}
	
	private Map<String,NFontConfigBean> getAllFontBean(){
		Map<String,NFontConfigBean> fontBeanMap = new HashMap<String, NFontConfigBean>();
		// Loads listview_font1 up to listview_font3, since FONTSIZE is 3.
		for (int i=1;i<=FONTSIZE;i++) {
			fontBeanMap.put(LISTVIEW+i, getFontBean(LISTVIEW+i));
		}
		return fontBeanMap;
	}
	
	private static  String LISTVIEW = "listview_font";
	private static final int FONTSIZE = 3;
	/**
	 * Only edits the document in memory; the caller saves it. Each
	 * bean[id=value1]/property[name=value2] must exist with a "value" attribute.
	 */
	private void updateXml(String value1,List<String> values2,Font font) {
		for (String value2 : values2) {
			ElementValue ev = getEV(value1, value2);
			Element e = selectXml(ev);
			//若是字体只改属性，所以选择.setValue(xxx)
			e.attribute("value").setValue(compareFontValue2(font,value2));	
		}
	}
	
	/**
	 * 属性字体
	 */
	private String compareFontValue2(Font font,String value2) {
		// Property names other than the three handled here are written as an empty string;
		// fontStyle is stored as the AWT style int, for example 1 for Font.BOLD.
		String valueValue = "";
		if(value2.equals("fontFamily")){
			valueValue = font.getFamily();
		}else if(value2.equals("fontSize")){
			valueValue = font.getSize()+"";
		}else if(value2.equals("fontStyle")){
			valueValue = font.getStyle()+"";
		}
		return valueValue;
	}

	/**
	 * 
	 * @return   属性class的名字们
	 */
	private List<String> getNameValue() {
		// Turns each public set-method whose remainder starts with "Font" into a property name,
		// for example setFontSize into fontSize; getMethods returns them in no fixed order.
		List<String> nameValues = new ArrayList<String>();
		Class<?> beanClass = NFontConfigBean.class;
		Method[] methods = beanClass.getMethods();
		for (Method method : methods) {
			if(method.getName().contains("set")&&method.getName().indexOf("set")==0){
				if(method.getName().replaceFirst("set", "").indexOf("Font")==0){
					
					//改成小写传入
					String FontName = method.getName().replaceFirst("set", "");
					String fontName = FontName.replaceFirst(FontName.charAt(0)+"", (FontName.charAt(0)+"").toLowerCase());
					nameValues.add(fontName);
				}
			}
		}
		return nameValues;
	}
	
	/**
	 * @param fontBeanNames  -----> value1[listview_item_font]
	 * 设置每一个List的属性值
	 * @return
	 */
	private Map<String,List<String>> getMapValues(List<String> fontBeanNames) {
		List<String> values2 = getNameValue();
		Map<String, List<String>> mapValues = new HashMap<String, List<String>>();
		for (String fontBeanName : fontBeanNames) {
			mapValues.put(fontBeanName, values2);
		}
		return mapValues;
	}
	
	
	/**
	 * Applies a 17-point bold font to the configured list fonts, saves the file, then reads back
	 * listview_font3.
	 */
	public static void main(String[] args) {
		
		DOM4jXML dom = new DOM4jXML(FileUtil.getProjectPath()+"applicationContext-ui-configuration.xml");
		
		Font font = new Font("黑体", Font.BOLD, 17);
		dom.updateXml(font);
		dom.getFontBean(LISTVIEW+FONTSIZE);
		SpringFactory.getBean("account");
	}
	
	/**
	 * Fills a new bean from the XML: for each Font… setter it reads the matching property's
	 * "value" and invokes the setter. A property that cannot be read or set is printed and
	 * skipped, so that field keeps its default.
	 */
	public NFontConfigBean getFontBean(String idValue1){     
		Class<?> beanClass = NFontConfigBean.class;
		Method[] methods = beanClass.getMethods();
		
		NFontConfigBean fontBean = null;
		try {
			 fontBean = (NFontConfigBean) beanClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		for (Method method : methods) {
			if(method.getName().contains("set")&&method.getName().indexOf("set")==0){
				if(method.getName().replaceFirst("set", "").indexOf("Font")==0){
					
					String FontName = method.getName().replaceFirst("set", "");
					String fontName = FontName.replaceFirst(FontName.charAt(0)+"", (FontName.charAt(0)+"").toLowerCase());
					String value = "";
					try {
						value = getValue(idValue1, fontName);
						//接收根据类型
						//数字转化
						if((("int").equals(method.getGenericParameterTypes()[0]+""))||(("Integer").equals(method.getGenericParameterTypes()[0]+""))){
							int v = Integer.parseInt(value);
							method.invoke(fontBean, v);
						}else{
							method.invoke(fontBean, value);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return fontBean;
	}
	/**
	 * True only for a non-blank string made wholly of digits whose value is at most
	 * Integer.MAX_VALUE: "007" is true, while "2147483648" and " 7" are false. Digit strings too
	 * long for a long fail parsing and also give false.
	 */
	public boolean isNumber(String str) {
		if(str == null || "".equals(str.trim())){
			return false;
		}
		
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		Long number = 0L;
		if (isNum.matches()) {
			try {
				number = Long.parseLong(str);
			} catch (NumberFormatException e) {
				return false;
			}
			if(number>Integer.MAX_VALUE)
				return false;
			return true;
		} else {
			return false;
		}
	}
	public   String getValue(String idValue1,String idValue2) {
		ElementValue ev = getEV(idValue1,idValue2);
		Element e = selectXml(ev);
		return e.attribute("value").getValue();
	}
	
	/**
	 * Builds the two-step chain bean[id=value1] then property[name=value2];
	 * selectXml(ElementValue) adds the wrapper step it needs.
	 */
	public ElementValue getEV(String value1,String value2){
		ElementValue ev = new ElementValue();
		ev.setId("id");
		ev.setIdValue(value1);
		ev.setName("bean");
		
		ElementValue elementValue = new ElementValue();
		elementValue.setName("property");
		elementValue.setId("name");
		elementValue.setIdValue(value2);
		
		ev.setEv(elementValue);
		
		return ev;
	}
	
	public  List<PrintServer> getAllPrints(){
		List<List<String[]>> fieldList = getFieldListPrintServer();
		List<PrintServer> pss = new ArrayList<PrintServer>();
		Class printClass = PrintServer.class;
		for (List<String[]> list : fieldList) {
			PrintServer printServer = new PrintServer();
			for (String[] src : list) {
				try {
					if(src[1]==null){
						// The setter name is "set" plus the field name with its first letter
						// capitalised, for example orderNumber gives setOrderNumber; a field with
						// no such String setter is printed and skipped.
						printClass.getMethod("set"+Initials(src[0]),String.class).invoke(printServer, "");
						continue;
					}
					printClass.getMethod("set"+Initials(src[0]),String.class).invoke(printServer, src[1]);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
				pss.add(printServer);
		}
		
		return compare(pss,fileName);
	}
	
	
	private String Initials(String string) {
		String first = (string.charAt(0)+"");
		String src = string.replaceFirst(first,first.toUpperCase());
		return src;
	}
	
	/**
	 * 
	 * @param pss xml里读取到的信息
	 * @param fileName 
	 * @return
	 */
	public List<PrintServer> compare(List<PrintServer> pss,String fileName){
		
		// Result order follows the installed services. Stored entries are kept for installed
		// printers, stored printers no longer installed are dropped, and new ones get defaults.
		// Example: stored A,B and installed B,C give [stored B, new C numbered 3], and the file is
		// rewritten. A name stored twice is added twice.
		PrintService[] pService = PrintUtils.getPrintServices();
		List<PrintServer> printServers = new ArrayList<PrintServer>();
		List<String> printNameList = new ArrayList<String>();
		boolean isSame = true;
		int added = 0;	// printers added in this call, numbered after the stored ones
		// A different count alone forces a rewrite, even when every installed name is already
		// stored.
		if(pService.length!=pss.size())
			isSame = false;
		for (PrintServer p : pss) {
			printNameList.add(p.getName());
		}
		for (int i = 0; i < pService.length; i++) {
			int size = printNameList.size();
			int count = 0;
			for (int j = 0; j < size; j++) {
				String printName = printNameList.get(j);
				if(printName.equals(pService[i].getName())){
					printServers.add(pss.get(j));	//添加在xml里已经存储的打印机信息
				}else{
					count++;
				}
			}
			// A new entry is created only after the name has failed to match all `size`
			// stored names, also when none is stored.
			if(count==size){	//若出现xml中没有
						PrinterJob job;
						job = PrinterJob.getPrinterJob();
						try {
							// Binding the job makes getPageFormat report this printer's default
							// page; if binding fails, the job's default service is measured
							// instead.
							job.setPrintService(pService[i]);
							
						} catch (PrinterException e) {
							e.printStackTrace();
						}
						
						isSame = false;
						PrintServer print = new PrintServer();
						print.setName(pService[i].getName());
						//纸宽由 1/72 英寸 换算为 毫米
						print.setSize((int)(job.getPageFormat(null).getWidth()*25.4/72)+"");
						print.setState("0");
						print.setCopies(1+"");
						// The number follows the stored entries and the ones added before it. For
						// example, with 3 stored printers the first new one is "4", alias "打印机4".
						int id = size+(++added);
						print.setOrderNumber(id+"");
						print.setByname("打印机"+id);
						printServers.add(print);
					}
		}
		if(!isSame){
			// The file is rewritten with exactly the list returned, so the next parse sees the
			// reconciled printers.
			PrintUtils.writePrintServiceToXML(printServers, fileName);
		}
		return printServers;
	}
    
}
