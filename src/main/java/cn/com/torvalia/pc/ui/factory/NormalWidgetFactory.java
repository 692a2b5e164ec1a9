/*
 * Instantiates widgets by reflection: the widget name is turned into a class name in the widgets
 * package, and that class's no-argument constructor is called.
 */
package cn.com.torvalia.pc.ui.factory;

import cn.com.torvalia.pc.ui.widgets.IWidget;

import java.util.logging.Logger;

public class NormalWidgetFactory {

    private static Logger log = Logger.getLogger("NormalWidgetFactoryLog.properties");

    /**
     * The body is empty, so the log text and timings passed here are discarded.
     */
    private static void showInfo(String info){
    }
    private static String packageName = "cn.com.torvalia.pc.ui.widgets.";

    /**
     * After printing the stack trace, returns null if the class is missing, abstract or
     * inaccessible. A class that is not an IWidget throws ClassCastException instead.
     */
    public static IWidget getWidget(String widgetName){
        long start = System.currentTimeMillis();
        IWidget widget = null;
        String clzName = getClassName(widgetName);
        Class<?> clz = null;
        try {
            clz = Class.forName(clzName);
            widget = (IWidget) clz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        showInfo("getWidget init a widget cost "+(System.currentTimeMillis()-start));
        return widget;
    }

    // Widget class name: widgets package plus the name with its first letter upper-cased
    private static String getClassName(String widgetName){
        // For example, "textBox" becomes "cn.com.torvalia.pc.ui.widgets.TextBox". An empty name
        // throws StringIndexOutOfBoundsException.
        String upCase = widgetName.toUpperCase();
        showInfo("getClassName upCase : "+upCase);
        int length = widgetName.length();
        String clzName = packageName + upCase.charAt(0)+widgetName.substring(1,length);
        showInfo("getClassName clzName : "+clzName);
        return clzName;
    }
}
