/*
 * Maps lower-case names to the java.awt.BorderLayout region strings, such as "east" to
 * BorderLayout.EAST, so a configured name can be turned into the constraint passed to
 * Container.add. The map is static and stays empty until the first getInstance call creates the
 * single instance and fills it. After that, getConstant hands out that same live map.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

public class BorderLayoutConstant {
	
	/**
	 * Keys are case-sensitive, and a name that initConstant does not put gives null from get.
	 */
	private static Map<String,String> constant = new HashMap<String,String>();//BorderLayout常量标识
	
	private static BorderLayoutConstant instance=null;
	
	private BorderLayoutConstant(){}
	
	/**
	 * 获取实例，单例模式
	 */
	public static BorderLayoutConstant getInstance(){
		if(instance==null){
			instance=new BorderLayoutConstant();
			initConstant();
		}
		return instance;
	}
	
	/**
	 * 获取map
	 * @return map
	 */
	public Map<String,String> getConstant(){
		
		return constant;
	}
	
	
	
    /**
     * 初始化BorderLayout常量
     */
    private static void initConstant() {
    	constant.put("east",BorderLayout.EAST);
    	constant.put("south",BorderLayout.SOUTH);
    	constant.put("west",BorderLayout.WEST);
    	constant.put("north",BorderLayout.NORTH);
    	constant.put("center",BorderLayout.CENTER);
    	constant.put("after_line_ends",BorderLayout.AFTER_LINE_ENDS);
    	constant.put("after_last_line",BorderLayout.AFTER_LAST_LINE);
    	constant.put("before_first_line",BorderLayout.BEFORE_FIRST_LINE);
    	constant.put("before_line_begins",BorderLayout.BEFORE_LINE_BEGINS);
    	constant.put("line_end",BorderLayout.LINE_END);
    	constant.put("line_start",BorderLayout.LINE_START);
    	constant.put("page_end",BorderLayout.PAGE_END);
    	constant.put("page_start",BorderLayout.PAGE_START);
    }
}
