/*
 * Holds one details page as a JPanel with BorderLayout, tagged with a module button name. init
 * forces the given PanelWidgetConfigBean to a border layout with zero gaps before
 * WidgetInitUtil.initPanel applies it. The add overloads place child widgets by region or by
 * index.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.configBeans.PanelConstants;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class ModuleDetailsPanelWidget extends WidgetTemplate<JPanel>{

	private static final long serialVersionUID = 1L;
	
	private JPanel panel=new JPanel();//原始小部件
	
	private String moduleButtonName="";

	private int width=PanelConstants.BOTTOM_WIDTH;//窗体宽度
	
	private int height=PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;//窗体高度
	
	/**
	 * 构造方法
	 * 设为borderLayout布局
	 */
	public ModuleDetailsPanelWidget(){
		
		panel.setLayout(new BorderLayout());
		
	}

	public String getModuleButtonName() {
		return moduleButtonName;
	}

	public void setModuleButtonName(String moduleButtonName) {
		this.moduleButtonName = moduleButtonName;
	}

	@Override
	public void init(Object widgetConfigBean) {
		
		PanelWidgetConfigBean configBean=(PanelWidgetConfigBean)widgetConfigBean;
		// These setters change the caller's bean, so it keeps these values after init returns.
		configBean.setLayoutType("borderLayout");
		configBean.setVgap(0);
		configBean.setHgap(0);
		
		panel=WidgetInitUtil.initPanel(panel, configBean);
		System.out.println("ModuleDetailsPanelWidget . init panel.layout"+panel.getLayout());
	}
	
	@Override
	public JPanel getRawWidget() {
		return panel;
	}
	
	

	public void add(IWidget widget) {
		System.out.println("ModuleDetailsPanelWidget . add widgetClass : "+widget.getClass());
		
		System.out.println("ModuleDetailsPanelWidget . add layout : "+panel.getLayout());
		System.out.println("ModuleDetailsPanelWidget . add size : "+panel.getPreferredSize());
		
		widget.getRawWidget();
		
		// BorderLayout lays out only the last component added to a region, so a second add here
		// replaces the first one on screen.
		panel.add((Component)widget.getRawWidget(),BorderLayout.CENTER);
	}


	public void add(IWidget widget,String position) {
		
		panel.add((Component)widget.getRawWidget(),position);
	}

	public void add(IWidget widget,int position) {
		
		// The int is the child index, not a region. BorderLayout receives a null constraint and
		// puts the widget in CENTER.
		panel.add((Component)widget.getRawWidget(), position);
	}


}
