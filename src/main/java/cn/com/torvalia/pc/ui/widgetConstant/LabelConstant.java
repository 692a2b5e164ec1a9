/*
 * Maps lower-case names to int constants for labels: the three SwingConstants alignments "center",
 * "left" and "right", plus two ImageObserver flag bits used with images. The single instance and
 * its static map are created and filled on the first getInstance call. getConstant returns that
 * shared map.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.awt.image.ImageObserver;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * 该类存放小部件初始化需要使用的常量
 *
 */
public class LabelConstant {
	
	private static Map<String,Integer> constant = new HashMap<String,Integer>();// Label需要的常量标识
	
	private static LabelConstant instance=null;
	
	private LabelConstant(){}
	
	/**
	 *  获取此类的单例
	 */
	public static LabelConstant getInstance(){
		if(instance==null){
			instance=new LabelConstant();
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
     * 初始化需要使用到的常量
     */
    private static void initConstant() {
    	constant.put("center",SwingConstants.CENTER);
    	constant.put("left",SwingConstants.LEFT);
    	constant.put("right",SwingConstants.RIGHT);
    	constant.put("abort",ImageObserver.ABORT);// Image 使用
    	constant.put("allbits",ImageObserver.ALLBITS);
    }
}
