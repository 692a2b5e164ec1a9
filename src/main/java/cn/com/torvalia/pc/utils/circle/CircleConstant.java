/*
 * Holds the shared colors and setting keys for the circle labels, and reads and writes the user's
 * label settings through PropertiesUtil in UserSetting.properties. Each getter falls back to a
 * default when its key is absent: no click effect, number format, regular style, and position 0.
 * The position getters clamp a stored coordinate so that a window of the given size stays on
 * screen. memoryKeyboard saves location, style and format in one call.
 */
package cn.com.torvalia.pc.utils.circle;

import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.awt.Color;
import java.awt.Toolkit;

public class CircleConstant {
	/**
	 * Semi-transparent red: an alpha of 150 out of 255 lets what lies behind show through.
	 */
	protected static final Color COLOR_RED=new Color(255, 0, 0, 150);
	public static final Color COLOR_WHITE_TEXT=Color.WHITE;//字体颜色
	public static final Color COLOR_WHITE_BG=new Color(255,255,255,150);//透明白色背景颜色
	public static final Color COLOR_BLACK_BG=new Color(0,0,0,150);//透明黑色文字底色
	public static final Color COLOR_BLACK_TEXT=Color.black;//字体颜色
	
	public static final String STYLE="style";//风格
	public static final String SORT_NUMBER="number";//序号风格
	public static final String SORT_UPPER="upper";//大写字母风格
	public static final String SORT_LOWER="lower";//小写字母风格
	public static final String SORT_MEMORY_FORMAT="sortMemoryFormat";//标签格式
	public static final String SORT_MEMORY_X="sortX";//x 方向
	public static final String SORT_MEMORY_Y="sortY";//y 方向
	public static final String REGULAR="regular";//常规
	public static final String DARK="dark";//黑暗
	/**
	 * These codes are stored as decimal text under the mouseClick key, and getMouseClickShow
	 * parses them back.
	 */
	public static final Integer MOUSECLICK_ONE=1;//左键点击
	public static final Integer MOUSECLICK_TWO=2;//右键点击
	public static final Integer MOUSECLICK_NONE=3;//点击无效
	public static final String mouseClick="mouseClick";//鼠标点击
	
	/**
	 * 鼠标左右键点击效果
	 * @return
	 */
	public static Integer getMouseClickShow() {
		
		// An absent key gives MOUSECLICK_NONE. A present value that is not an integer makes
		// parseInt throw NumberFormatException.
		String count=PropertiesUtil.getProperty("UserSetting.properties", mouseClick);
		if(count==null) {
			return MOUSECLICK_NONE;
		}
		return Integer.parseInt(count);
	}
	public static void setMouseClickShow(Integer mouseClick) {
		
		// The Integer is stored as decimal text, so 2 is written as "2".
		PropertiesUtil.setProperty("UserSetting.properties", CircleConstant.mouseClick, mouseClick+"");
	}
	/**
	 * 获取标签显示格式
	 * @return 格式
	 */
	public static String getSortFormat() {
		String sortFormat=PropertiesUtil.getProperty("UserSetting.properties", SORT_MEMORY_FORMAT);
		if(sortFormat==null) {
			sortFormat=SORT_NUMBER;
		}
		return sortFormat;
	}
	
	public static void setSortFormat(String sortMemoryFormat) {
		// The value is written as given, with no check against SORT_NUMBER, SORT_UPPER or
		// SORT_LOWER.
		PropertiesUtil.setProperty("UserSetting.properties",SORT_MEMORY_FORMAT , sortMemoryFormat);
	}
	
	/**
	 * 获取当前所使用的风格
	 * @return 风格
	 */
	public static String getStyle() {
		String sortStyle=PropertiesUtil.getProperty("UserSetting.properties", STYLE);
		if(sortStyle==null) {
			sortStyle=REGULAR;
		}
		return sortStyle;
	}
	
	public static void setStyle(String styleMemory) {
		PropertiesUtil.setProperty("UserSetting.properties",STYLE , styleMemory);
	}
	
	/**
	 * 获取x 坐标
	 * @param widthDialog 弹出窗口宽度
	 * @return x 坐标
	 */
	public static Integer getX(Integer widthDialog) {
		String xSrc=PropertiesUtil.getProperty("UserSetting.properties", SORT_MEMORY_X);
		Integer x=0;
		if(xSrc==null) {
			return x;
		}
		x=Integer.parseInt(xSrc);
		if(x<0) {
			x=0;
		}
		Integer width=Toolkit.getDefaultToolkit().getScreenSize().width;
		// Example: a stored 1500 on a 1366-pixel-wide screen with a 300-pixel dialog exceeds 1066,
		// so x becomes 1066. A stored -20 has already become 0.
		if(x>width-widthDialog) {
			
			x=width-widthDialog;
		}
		return x;
	}
	
	/**
	 * 获取y坐标
	 * @param heightDialog 弹出窗口高度
	 * @return y 坐标
	 */
	public static Integer getY(Integer heightDialog) {
		
		String ySrc=PropertiesUtil.getProperty("UserSetting.properties", SORT_MEMORY_Y);
		Integer y=0;
		if(ySrc==null) {
			return y;
		}
		y=Integer.parseInt(ySrc);
		if(y<0) {
			return 0;
		}
		Integer height=Toolkit.getDefaultToolkit().getScreenSize().height;
		// Example: a stored 900 on a 768-pixel-high screen with a 200-pixel dialog exceeds 568, so
		// 568 is returned.
		if(y>height-heightDialog) {
			
			return y=height-heightDialog;
		}
		return y;
	}
	
	/**
	 * 设置弹窗显示位置
	 * @param x 坐标
	 * @param y 坐标
	 */
	public static void setSortLocation(Integer x,Integer y) {
		
		// Each coordinate goes under its own key, and getX and getY read them back separately.
		PropertiesUtil.setProperty("UserSetting.properties",SORT_MEMORY_X,x+"");
    	PropertiesUtil.setProperty("UserSetting.properties",SORT_MEMORY_Y, y+"");
    	
	}
	
	/**
	 * 记住标签风格
	 * @param style 风格
	 * @param formate 格式
	 * @param positionX x坐标
	 * @param positionY y坐标
	 */
	public static void memoryKeyboard(String style, String formate,Integer positionX,Integer positionY) {
		
		// Delegates to the three setters, each of which writes one key of the same file.
		CircleConstant.setSortLocation(positionX, positionY);
		CircleConstant.setStyle(style);
		CircleConstant.setSortFormat(formate);
	}
}
