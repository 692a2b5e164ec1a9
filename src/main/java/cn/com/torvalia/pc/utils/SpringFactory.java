/*
 * Holds one Spring application context for the program, built when the class is first loaded from
 * every classpath file matching xml/applicationContext-*.xml, and hands out beans from it by name.
 * setApplicationContext can swap in another context, after which getBean and getAppCxt use that
 * one.
 */
package cn.com.torvalia.pc.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 
 * @描述 spring产生的对象
 */
public class SpringFactory {
	private static boolean isInit = false;
	private static ApplicationContext appCxt = null;

	static {
        long start =  System.currentTimeMillis();
		appCxt = new ClassPathXmlApplicationContext("xml/applicationContext-*.xml");
        if (!isInit) {
            System.out.println("SpringFactory init cost is " + (System.currentTimeMillis() - start));
            isInit = true;
        }
	}

	/**
	 * 
	 * @描述 获得实例
	 * @param bean
	 * @return
	 * @返回类型 Object
	 */
	public static Object getBean(String bean) {
		Object obj = null;
		// A missing name yields null rather than an exception and the error is only logged, so
		// callers must check the result.
		if (appCxt.containsBean(bean)) {
			obj = appCxt.getBean(bean);
		} else {
			try {
				throw new Exception("the bean " + bean + " doesn't exist!!!");
			} catch (Exception e) {
				LoggerUtil.getLogger(SpringFactory.class).error("Spring获取的bean不存在,以下是异常信息",e);
			}
		}
		return obj;
	}

	public static void setApplicationContext(ApplicationContext appCxt) {
		SpringFactory.appCxt = appCxt;
	}

	public static void main(String[] args) {
		SpringFactory.getBean("account");
	}

	/**
	 * 
	 * @描述 spring容器
	 * @return
	 * @返回类型 ApplicationContext
	 */
	public static ApplicationContext getAppCxt() {
		return appCxt;
	}
}
