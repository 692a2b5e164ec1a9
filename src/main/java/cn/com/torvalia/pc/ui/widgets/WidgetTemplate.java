/*
 * Abstract IWidget base whose type parameter fixes the raw Swing type that getRawWidget returns.
 */
package cn.com.torvalia.pc.ui.widgets;

public abstract class WidgetTemplate< T > 
extends AbstractMark implements IWidget {
	
	@Override
	public abstract T getRawWidget();
	
	@Override
	public abstract void init(Object widgetConfigBean);
	
}
