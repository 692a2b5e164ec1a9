/*
 * Wraps a JButton as a widget that, when clicked, asks a Panel1024 to show the module detail panel
 * named at construction. The constructor wires the click handler. init must then be called with a
 * ButtonWidgetConfigBean to give the button its icon, size and fill and border flags, and
 * getRawWidget hands the JButton to the layout code. A mark map is kept only for callers, through
 * its getter and setter.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.ImageIconWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.ImageIconWidget;
import cn.com.torvalia.pc.ui.widgets.WidgetTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;

public class ForwardButton extends WidgetTemplate  {
	private JButton button = new JButton();
	
	private Map<String, String> mark = new HashMap<String, String>();
	
	@Override
	public Map<String, String> getMark() {
		return mark;
	}

	@Override
	public void setMark(Map<String, String> mark) {
		this.mark = mark;
	}

	private String mName = null;
	private Panel1024 pan = null;
	public ForwardButton(String moduleName, Panel1024 pan1024) {
		super();
		mName = moduleName;
		this.pan = pan1024;
		// The handler reads mName and pan at click time, and setDetailsVisible creates the module
		// on first use.
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("ForwardButton mName : " + mName);
				ForwardButton.this.pan.setDetailsVisible(mName);
			}
		});
		
		
	}

	@Override
	public void init(Object configBean) {
		System.out.println("ButtonWidget.init");
		ButtonWidgetConfigBean config = (ButtonWidgetConfigBean)configBean;
		int height = config.getHeight();
		int width = config.getWidth();
		String imageName = config.getIconImageName();
		
		// The icon is built at the same width and height as the button.
		ImageIconWidgetConfigBean iconConfig = new ImageIconWidgetConfigBean();
		iconConfig.setImageName(imageName);
		iconConfig.setHeight(height);
		iconConfig.setWidth(width);
		ImageIconWidget icon = new ImageIconWidget();
		icon.init(iconConfig);	
		button.setIcon(icon.getRawWidget());
		
		button.setSize(width, height);
		
		button.setBorderPainted(false);
		boolean isContentAreaFilled = config.getIsContentAreaFilled();
		button.setContentAreaFilled(isContentAreaFilled);
		boolean isBorderPainted = config.getIsBorderPainted();
		button.setBorderPainted(isBorderPainted);
		

	}

	@Override
	public Object getRawWidget() {
		return button;
	}

}
