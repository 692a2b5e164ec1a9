package cn.com.torvalia.pc.utils;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * util for all widgets type interface
 * 
 *
 */
public class WidgetUtil {
	private WidgetUtil(){
		// no more instances
	}
	
	/**
	 * get the screen size of local computer
	 * 
	 * @return : screen size of dimension type
	 */
	public static Dimension getScreenSize(){
		// Toolkit reports the size of the default screen. In a headless environment this call
		// throws HeadlessException.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dimen = toolkit.getScreenSize();
		return dimen;
	}

}
