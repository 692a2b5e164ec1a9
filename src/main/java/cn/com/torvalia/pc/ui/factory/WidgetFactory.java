/*
 * Builds widgets from Spring config beans named after the widget plus "ConfigBean", caching those
 * beans in a static map and reusing widgets already held by UIWidgetCache. getWidget either
 * returns a cached widget or creates one through NormalWidgetFactory; a new widget gets a fresh
 * widgetID in its mark map and is then initialised with the config. The getNormalWidget variants
 * always create a new widget and also run WidgetInitUtil with the config's generic bean.
 */
package cn.com.torvalia.pc.ui.factory;

import cn.com.torvalia.pc.ui.cache.UIWidgetCache;
import cn.com.torvalia.pc.ui.configBeans.IGeneric;
import cn.com.torvalia.pc.ui.widgets.IGenericWidgetActivities;
import cn.com.torvalia.pc.ui.widgets.IWidget;
import cn.com.torvalia.pc.utils.SessionUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class WidgetFactory {
    private WidgetFactory(){}

    private static Map<String, Object> configCache = new HashMap<>();
    /**
     * An unchecked cast of UIWidgetCache's storage. This class only reads it and never adds the
     * widgets it creates.
     */
    private static Map<String, IWidget> widgetCache = (Map) UIWidgetCache.getInstance().getAllCaches();
    private static String prefix = "ConfigBean";

    private static Logger log = Logger.getLogger("WidgetFactoryLog.properties");

    private static void showInfo(String info){
    }

    public static IWidget getWidget(String widgetName){
        showInfo("getWidget . widgetName : "+widgetName);
        Object config = null;
        IWidget widget = null;
        // Each config bean is fetched from Spring once per name. A null bean is stored, but
        // isExist treats null as absent, so it is fetched again on the next call.
        if(isExist(widgetName)){
            config = configCache.get(widgetName);
        }else{
            config = SpringFactory.getBean(widgetName+prefix);
            configCache.put(widgetName, config);
        }
        if(widgetCache.get(widgetName) != null){
            widget = widgetCache.get(widgetName);
        }else{
            // If NormalWidgetFactory returns null, getMark throws NullPointerException; the catch
            // prints it and null is returned.
            try {
                widget = NormalWidgetFactory.getWidget(widgetName);
                Map<String,String> mark = widget.getMark();
                String widgetID = SessionUtil.getSessionID();
                mark.put("widgetID", widgetID);
                widget.init(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return widget;
    }

    public static Object getConfigBean(String beanName){
        Object bean = null;
        if(isExist(beanName)){
            bean = configCache.get(beanName);
        }else{
            bean = SpringFactory.getBean(beanName);
            configCache.put(beanName, bean);
        }
        return bean;
    }

    public static IWidget getNormalWidget(String nWidgetName){
        long start = System.currentTimeMillis();
        Object widgetConfigBean = null;
        IWidget widget = null;
        widget = NormalWidgetFactory.getWidget(nWidgetName);
        // Unlike getWidget, this fetches the bean straight from Spring and bypasses configCache.
        // The bean must implement IGeneric and the widget IGenericWidgetActivities, or the casts
        // throw ClassCastException.
        widgetConfigBean = SpringFactory.getBean(nWidgetName+prefix);
        if(widget != null && widgetConfigBean != null){
            widget.init(widgetConfigBean);
            WidgetInitUtil.initNormalWidget((IGenericWidgetActivities)widget,((IGeneric) widgetConfigBean).getGenericBean());
        }
        showInfo("getNormalWidget%%%% a widget "+nWidgetName+" cost "+(System.currentTimeMillis()-start));
        return widget;
    }
    
    /**
     * Same as the one-argument form, except that the config bean name is given explicitly instead
     * of being derived from the widget name.
     */
    public static IWidget getNormalWidget(String nWidgetConfigBean, String nWidgetName){
        long start = System.currentTimeMillis();
        Object widgetConfigBean = null;
        IWidget widget = null;
        widget = NormalWidgetFactory.getWidget(nWidgetName);
        widgetConfigBean = SpringFactory.getBean(nWidgetConfigBean);
        if(widget != null && widgetConfigBean != null){
            widget.init(widgetConfigBean);
            WidgetInitUtil.initNormalWidget((IGenericWidgetActivities)widget,((IGeneric) widgetConfigBean).getGenericBean());
        }
        showInfo("getNormalWidget a widget "+nWidgetName+" cost "+(System.currentTimeMillis()-start));
        return widget;
    }

    private static boolean isExist(String widgetName){
        if(configCache.get(widgetName) == null){
            return false;
        }else{
            return true;
        }
    }
}
