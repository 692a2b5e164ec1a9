/*
 * Makes a module button. Clicking it tells the RightPanelWidget given through setPanel to show the
 * details page whose name was passed to the constructor. init draws the button as an icon, scaled
 * through an ImageIconWidget to the configured width and height, and applies the bean's fill and
 * border flags.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.ImageIconWidgetConfigBean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ModuleButtonWidget extends WidgetTemplate<JButton> {
	
	private static final long serialVersionUID = 1L;
	
	private JButton button=new JButton();//原始小部件
	
	/**
	 * Stays null until setPanel is called, so a click before that throws NullPointerException
	 * inside the listener.
	 */
	private RightPanelWidget panel=null;//按钮对应的面板

	public void setPanel(RightPanelWidget panel) {
		this.panel = panel;
	}
	
	/**
	 * 构造方法
	 * @param functionName  该按钮对应的动态面板的名称。
	 */
	public ModuleButtonWidget(final String functionName) {
		final String functionNameIn = functionName;
		System.out.println("ModuleButton . ModuleButton . functionName : "+functionName);
		button.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {
				
				panel.setDetailsVisible(functionNameIn);
				
				System.out.println("ModuleButton . ModuleButton . functionNameIn : "+functionNameIn);
			}
			
		});
		
	};

	public void init(Object configBean) {
		System.out.println("ButtonWidget.init");
		ButtonWidgetConfigBean config=(ButtonWidgetConfigBean)configBean;
		int height=config.getHeight();
		int width=config.getWidth();
		String imageName=config.getIconImageName();
		
		ImageIconWidgetConfigBean iconConfig=new ImageIconWidgetConfigBean();
		iconConfig.setImageName(imageName);
		iconConfig.setHeight(height);;
		iconConfig.setWidth(width);
		ImageIconWidget icon=new ImageIconWidget();
		// If the image cannot be read, the icon gets no image and the button shows none.
		icon.init(iconConfig);
		
		button.setIcon(icon.getRawWidget());
		button.setSize(width, height);
		button.setBorderPainted(false);// 去除边框
		boolean isContentAreaFilled=config.getIsContentAreaFilled();
		button.setContentAreaFilled(isContentAreaFilled);// 假如为true，按钮就不能透明; 为false就透明
		// This is applied last, so the bean's flag decides the border rather than the false set
		// above.
		boolean isBorderPainted=config.getIsBorderPainted();
		button.setBorderPainted(isBorderPainted);
	}

	@Override
	public JButton getRawWidget() {
		return button;
	}

}
