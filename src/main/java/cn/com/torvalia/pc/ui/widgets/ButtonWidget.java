/*
 * Wraps a JButton whose settings come from WidgetInitUtil.initButton. init stores the button that
 * call returns, and getRawWidget hands out that stored button.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import javax.swing.JButton;

/**
 * 按钮小部件类
 * 
 *
 */
public class ButtonWidget extends WidgetTemplate<JButton> {

	private static final long serialVersionUID = 7329171364450702256L;
	
	private JButton button = new JButton();//原始小部件
	
	public ButtonWidget(){}
	
	/**
	 * 按钮初始化方法<br>
	 * 对按钮小部件进行初始化
	 * 
	 * @param configBean
	 *            按钮小部件的配置类
	 */
	@Override
	public void init(Object configBean) {
		// Until init runs, getRawWidget returns the plain button created with the field.
		button = WidgetInitUtil.initButton(button, configBean);
	}

	/**
	 * 获取按钮小部件
	 * 
	 * @return 按钮小部件
	 */
	@Override
	public JButton getRawWidget() {
		return button;
	}

}
