/*
 * Reads, rewrites, creates and lists the plain-text setting files kept under path. Each line has
 * the form name:value. createTxt writes one file per bean element of an XML file, listing every
 * property name with an empty value. clearData rewrites a file back to that empty form, and
 * loadData parses a file into a map.
 */
package cn.com.torvalia.pc.utils.setting;

import cn.com.torvalia.pc.utils.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SettingTextUtil {

	/**
	 * Computed once at class load; it ends with a slash, so callers append a bare file name.
	 */
	public static String path = FileUtil.getProjectPath() + "config/";
	/**
	 * 将指定文件的数据读取到Map中
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	public static Map<String, String> loadData(String fileName) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		// Takes a full path rather than a bare name, and decodes the file as GBK.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "gbk"));
		String temp = "";
		String[] pro = (String[])null;
		while((temp = br.readLine()) != null){
			// split drops trailing empty strings, so "port:" gives one part and maps port to "",
			// while "port:80" maps port to "80". A line with two or more colons, such as "a:b:c",
			// gives three parts and is ignored. Keys are trimmed but values are not, and a
			// repeated key keeps its last value.
			pro = temp.split(":");
			if(pro.length == 1)
				map.put(pro[0].trim(), "");
			if(pro.length == 2)
				map.put(pro[0].trim(), pro[1]);
		}
		if(br != null)
			br.close();
		return map;
	}
	
	public static void clearData(String fileName, Map<String,String> map) throws Exception{
		File file = new File(fileName);
		// FileWriter truncates the file first, so an empty map leaves an empty file.
		FileWriter fos = new FileWriter(file);
		if(map.size() > 0){
			for(Entry<String, String> entry : map.entrySet()){
				fos.write(entry.getKey() + ":" + "\r\n");
				fos.flush();
			}
		}
		fos.close();
	}
	/**
	 * 生成所有bean的txt文件
	 * @param xmlName
	 * @throws Exception
	 */
	public static void createTxt(String xmlName) throws Exception{
		BufferedWriter bw = null;
		SAXReader sax = new SAXReader();
		// 不解析外部实体
		sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = sax.read(new File(FileUtil.getProjectPath() + xmlName));
		Element root = doc.getRootElement();
		Iterator<Element> elements = root.elementIterator("bean");
		while(elements.hasNext()){
			Element beanElement = elements.next();
			String txtName = beanElement.attributeValue("name");
			File txtFile = new File(path + txtName + ".txt");
			// An existing file is left as it is, keeping any values already written in it.
			if(txtFile.exists())
				continue;
			if(!txtFile.getParentFile().exists()){
				txtFile.getParentFile().mkdirs();
			}
			txtFile.createNewFile();
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtFile)));
			Iterator<Element> propertyElements = beanElement.elementIterator("property");
			while(propertyElements.hasNext()){
				Element propertyElement = propertyElements.next();
				String propertyName = propertyElement.attributeValue("name");
				bw.write(propertyName+":"+"\r\n");
			}
			bw.flush();
			bw.close();
		}
	}
	
	/**
	 * 返回数据所在目录下的所有txt文件名称
	 * @return
	 * @throws Exception
	 */
	public static List<String> findTxt() throws Exception{
		List<String> txts = new ArrayList<String>();
		File directory = new File(path);
		File[] files = directory.listFiles();
		for(int i=0;i<files.length;i++){
			// Matches any name ending in txt, with or without a dot; only names are returned, so
			// callers prepend path.
			if(files[i].getName().endsWith("txt")){
				txts.add(files[i].getName());
			}
		}
		return txts;
	}
}
