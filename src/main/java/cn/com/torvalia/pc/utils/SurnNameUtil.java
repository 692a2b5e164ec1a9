/*
 * Finds the surname at the start of a full name by matching it against a block of surname text,
 * read from the SURNNAME property of a settings file and decrypted. getInstance creates the single
 * instance and loads that block on first use. getSurnName then returns the longest leading part of
 * the name that occurs in the block, and setFilePath reloads the block from another file.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.setting.SettingProperties;

/**
 * 
 * @描述 获取姓的工具类
 */
public class SurnNameUtil {
	private StringBuffer sb = new StringBuffer();
	public static String PATHFILE = SettingProperties.SETTING_PROPERTIES;
	public static String SURNNAME = "SURNNAME";
	
	/**
	 * @描述 加载解密后的配置文件中的姓的名称
	 * @param 文件路径
	 */
	private void readFile(String filePath) throws Exception{
		// The property value is decrypted, decoded as UTF-8 and appended, so the buffer must be
		// cleared first if the text is to be replaced rather than extended.
		String text = new String(AESEncrypter.decrypt(PropertiesUtil.getProperty(filePath, SURNNAME)),"utf-8");
	    sb.append(text);
	}
	
	/**
	 * @描述 判断参数是否存在于配置文件中
	 * @param name请求的字符串
	 * @return 返回存在的索引
	 */
	private int isExist(String name){
		return sb.indexOf(name);
	}
	
	/**
	 * @描述 判断参数是否存在于配置文件中
	 * @param name 请求的字符串
	 * @param 起始的索引
	 * @return 返回存在的索引
	 */
	private int isExist(String name,int index){
		return sb.indexOf(name,index);
	}
	
	/**
	 * @描述 通过文件操作的顶层调用方法
	 * @param name 查询的姓名字符串
	 * @return 查询出的姓
	 */
	public String getSurnName(String name){
		String surnName = "";
		char[] nameChars = name.toCharArray();
		surnName = getSurnNameByChars(nameChars);
		return surnName;
	}
	
	/**
	 * @描述 通过字符是查询姓的实现方法
	 * @param nameChars 查询的姓名的字符数组
	 * @return 返回查到的姓
	 */
	private String getSurnNameByChars(char[] nameChars){
		int i = 0;
		String surnName = "";
		// An empty name throws ArrayIndexOutOfBoundsException here; a one-character name, or one
		// whose first character is absent from the block, returns just that first character.
		surnName = surnName + nameChars[i];
		int index = isExist(surnName);
		if (index == -1 || nameChars.length == 1) {
			return surnName;
		}
		surnName = surnName + nameChars[++i];
		// Each search starts at the previous match index, since a longer prefix can only occur
		// where a shorter one did; e.g. with block XYZAB and name ABC, A is found at 3, AB at 3
		// and ABC nowhere, so AB is returned.
		while((index = isExist(surnName,index)) != -1){
			// 整个姓名都能匹配时直接返回
			if (i + 1 >= nameChars.length) {
				return surnName;
			}
			surnName = surnName + nameChars[++i];
		}
		// The loop ends after appending a character that no longer matches, so that last character
		// is dropped.
		return surnName.substring(0, surnName.length() - 1);
	}
	
	private SurnNameUtil(){};
	
	private static SurnNameUtil pojo = null;
	
	public static SurnNameUtil getInstance(){
        // If loading fails, the error is printed and the instance keeps an empty buffer; because
        // pojo is already set, later calls do not retry the load.
        if (pojo == null) {
        	pojo = new SurnNameUtil();
            try {
                pojo.readFile(PATHFILE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pojo;
	}
	
	public void setFilePath(String filePath){
		// Clears this buffer and then reloads through the shared instance, which is this same
		// object, since instances only come from getInstance.
		sb.delete(0, sb.length());
		try {
			pojo.readFile(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		System.out.println(SurnNameUtil.getInstance().sb.toString());
	}
}
