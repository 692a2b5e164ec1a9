/*
 * Runs a configured list of startup steps: steps whose isOpen is false are skipped, and the rest
 * are sorted by their level, parsed as an integer, and started in that order on the calling
 * thread. A RemoteClient step is the exception and runs on its own thread, so later steps do not
 * wait for it.
 */
package cn.com.torvalia.pc.community.tcpServer.startup;

import cn.com.torvalia.pc.community.tcpServer.startup.threads.RemoteClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 服务器启动序列：startups由Spring注入，创建时不做任何事；
 * start()按level(数值)从小到大、同level按列表顺序执行开启(isOpen)的步骤
 */
public class Startup {

	/**
	 * Starts as an empty list, so start does nothing until setStartups supplies the steps.
	 */
	private List<Istartup> startups = new ArrayList<Istartup>();

	public void start() {
		List<Istartup> opened = new ArrayList<Istartup>();
		for (Istartup startup : startups) {
			if (startup.isOpen()) {
				opened.add(startup);
			}
		}
		// Collections.sort是稳定排序，同level保持列表顺序
		Collections.sort(opened, new Comparator<Istartup>() {
			@Override
			public int compare(Istartup s1, Istartup s2) {
				// Parses the levels on every comparison; with two or more opened steps, a level
				// that is not a number after trimming throws NumberFormatException before any step
				// runs.
				return Integer.compare(Integer.parseInt(s1.getLevel().trim()),
						Integer.parseInt(s2.getLevel().trim()));
			}
		});
		for (final Istartup startup : opened) {
			// RemoteClient loops until a cloud host answers, so it runs on its own thread; the other steps return in time.
			if (startup instanceof RemoteClient) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						startup.start();
					}
				}, "RemoteClient").start();
			} else {
				startup.start();
			}
		}
	}

	public List<Istartup> getStartups() {
		return startups;
	}

	public void setStartups(List<Istartup> startups) {
		this.startups = startups;
	}
}
