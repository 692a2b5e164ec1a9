/*
 * Opens a window sized to the page width that holds a Mypanel over the given items. A Swing Timer
 * repaints the panel every second, and closing the window exits the JVM.
 */
package cn.com.torvalia.pc.utils.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.Timer;

public class PrintPriview extends JFrame {
	private Mypanel mp;

	PrintPriview(ArrayList<PrintObject> dataList, int pageWidth,
			LinkedHashMap<String, String> fieldNameMap) {
		setTitle("Priview ");
		// Converts the page width from millimetres to points, as Mypanel does, and adds 20 for the
		// window frame.
		int width = (int) (pageWidth / 25.4 * 72);

		setSize(width + 20, 500);
		mp = new Mypanel(pageWidth, fieldNameMap);

		Mypanel.setDataList(dataList);
		add(mp);
		clock.start();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);

	}

	/**
	 * Field initialisers run before the constructor body, so clock already exists when start() is
	 * called. It fires on the event dispatch thread.
	 */
	Timer clock = new Timer(1000, new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println("---repaint1");
			mp.repaint();
		}
	});

}
