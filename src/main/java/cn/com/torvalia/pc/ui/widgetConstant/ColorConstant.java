/*
 * Turns a colour name or a hexadecimal string into a java.awt.Color. getColor first looks the name
 * up in a static map of the thirteen standard AWT colours, which getInstance fills on its first
 * call. Only when that lookup misses does it try to parse the text as an RGB number.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class ColorConstant {
	
	private static Map<String,Color> constant = new HashMap<String,Color>();//颜色常量标识
	
	private static ColorConstant instance=null;
	
	private ColorConstant(){}
	
	/**
	 * 获取实例，单例模式
	 */
	public static ColorConstant getInstance(){
		if(instance==null){
			instance=new ColorConstant();
			initConstant();
		}
		return instance;
	}
	
	/**
	 * 获取map
	 * @return map
	 */
	public Map<String,Color> getConstant(){
		
		return constant;
	}
	
	/**
	 * 根据颜色名称，获取该名称的颜色对象
	 * 
	 * @param color
	 * @return
	 */
	public Color getColor(String color){
		this.showInfo("---------color : "+color);
		Color clr=null;
		clr=constant.get(color);
		// Null or empty input skips parsing and returns null. Example: "0xFF0000" is not a key, so
		// every "0x" is removed to leave "FF0000", which parses to 16711680 and becomes opaque
		// red.
		if(clr==null && color!=null && !color.equals("")){//判断是否具有该颜色，如果没有则对color进行转换，如果有则返回颜色
			try {
				String color1=color.replaceAll("0x", "");
				this.showInfo("---------color1 : "+color1);
				int hex=Integer.parseInt(color1, 16);//参数为十六进制数值
				this.showInfo("----------hex : "+hex);
				clr=new Color(hex);
			} catch (Exception ex) {
				this.showInfo("the hex is invalid!!!该十六进制数不合法！！！");
				ex.printStackTrace();
			}
			
		}
		
		return clr;
	}
	
	
    /**
     * 初始化颜色常量
     */
    private static void initConstant() {
    	constant.put("red",Color.red);
    	constant.put("blue",Color.blue);
    	constant.put("yellow",Color.yellow);
    	constant.put("green",Color.green);
    	constant.put("gray",Color.gray);
    	constant.put("black",Color.black);
    	constant.put("cyan",Color.cyan);
    	constant.put("lightGray",Color.lightGray);
    	constant.put("orange",Color.orange);
    	constant.put("darkGray",Color.darkGray);
    	constant.put("magenta",Color.magenta);
    	constant.put("pink",Color.pink);
    	constant.put("white",Color.white);

    }
    
	/**
	 * 日志操作
	 */
    private Logger log = Logger.getLogger("ColorConstantLog.properties");

	private void showInfo(String info) {
	}

}
