/*
 * Puts every .jar file found directly inside a directory onto a new URLClassLoader and makes it
 * the current thread's context class loader, with the previous context loader as its parent.
 */
package cn.com.torvalia.pc.utils;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * 加载指定目录下的jar包：以这些jar包建立类加载器，并设为当前线程的上下文类加载器，
 * 之后创建的Spring容器及由当前线程创建的线程都通过它加载类
 */
public class ClassLoaderUtil {
	private ClassLoaderUtil() {
	}

	/**
	 * 加载目录下所有的jar包，目录不存在或没有jar包时不做任何事
	 * @param dir jar包所在目录
	 */
	public static void loadJarPath(String dir) {
		File[] jars = new File(dir).listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isFile() && file.getName().toLowerCase().endsWith(".jar");
			}
		});
		// listFiles gives null when dir is missing or is not a directory.
		if (jars == null || jars.length == 0) {
			return;
		}
		URL[] urls = new URL[jars.length];
		try {
			for (int i = 0; i < jars.length; i++) {
				urls[i] = jars[i].toURI().toURL();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		Thread current = Thread.currentThread();
		// Each call stacks one more loader, and threads this thread creates afterwards inherit it.
		current.setContextClassLoader(new URLClassLoader(urls, current.getContextClassLoader()));
	}
}
