/*
 * Maps "top", "left", "right" and "bottom" to the JTabbedPane tab placement ints, so a configured
 * name can choose where tabs sit. getInstance fills the static map before creating the instance,
 * on its first call only. getConstant returns that shared map, and an unknown name gives null.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

public class TabbedPaneConstant {

	private static Map<String,Integer> constant = new HashMap<String,Integer>();//TabbedPaneConstant常量标识
	
	private static TabbedPaneConstant instance=null;
	
	private TabbedPaneConstant(){}
	
	/**
	 * 获取实例，单例模式
	 */
	public static TabbedPaneConstant getInstance(){
		if(instance==null){
			initConstant();
			instance=new TabbedPaneConstant();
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
     * 初始化TabbedPaneConstant常量
     */
    private static void initConstant() {
    	constant.put("top",JTabbedPane.TOP);
    	constant.put("left",JTabbedPane.LEFT);
    	constant.put("right",JTabbedPane.RIGHT);
    	constant.put("bottom",JTabbedPane.BOTTOM);
    }
}
