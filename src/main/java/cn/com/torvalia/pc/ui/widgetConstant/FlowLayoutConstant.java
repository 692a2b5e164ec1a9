/*
 * Maps lower-case names to the java.awt.FlowLayout alignment ints, for example "left" to
 * FlowLayout.LEFT, so configured text can choose a FlowLayout alignment. The static map is empty
 * until the first getInstance call fills it. getConstant returns that shared map, and an unknown
 * name gives null.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;

public class FlowLayoutConstant {
	
	private FlowLayoutConstant(){}

	private static Map<String,Integer> constant = new HashMap<String,Integer>();//FlowLayout常量标识
	
	private static FlowLayoutConstant instance=null;
	
	/**
	 * 获取实例，单例模式
	 */
	public static FlowLayoutConstant getInstance(){
		if(instance==null){
			instance=new FlowLayoutConstant();
			initConstant();
		}
		return instance;
	}
	
	/**
	 * 获取map
	 * @return map
	 */
	public Map<String,Integer> getConstant(){
		
		return constant;
	}
	
	
	
    /**
     * 初始化FlowLayout常量
     */
    private static void initConstant() {
    	constant.put("center",FlowLayout.CENTER);
    	constant.put("leading",FlowLayout.LEADING);
    	constant.put("left",FlowLayout.LEFT);
    	constant.put("right",FlowLayout.RIGHT);
    	constant.put("trailing",FlowLayout.TRAILING);
    }
	
}
