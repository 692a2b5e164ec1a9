/*
 * Wraps a JLabel that WidgetInitUtil.initLabel configures from the bean given to init.
 * getRawWidget returns the label that call returned.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import javax.swing.JLabel;

/**
 * 标签小部件类
 * 
 */
public class LabelWidget extends WidgetTemplate<JLabel> {

	private static final long serialVersionUID = -3075938825597544050L;
	
	private JLabel label = new JLabel();//原始小部件

	/** 获取标签小部件 */
	@Override
	public JLabel getRawWidget() {
		return label;
	}

	/**
	 * 标签初始化方法<br>
	 * 对标签小部件进行初始化
	 * 
	 * @param widgetConfigBean
	 *            标签小部件的配置类
	 */
	@Override
	public void init(Object widgetConfigBean) {
		// Before init runs, the raw widget is a blank JLabel.
		label=WidgetInitUtil.initLabel(label,widgetConfigBean);
		
	}

}
