/*
 * Panel widget that hosts named detail panels and shows one at a time. init reads the background
 * image path from a PanelWidgetConfigBean, initialises the JPanel through WidgetInitUtil and then
 * lays it out along the trailing edge. addWidget adds each detail panel and registers it, hidden,
 * under its function name. setDetailsVisible hides the panel shown last and reveals the requested
 * one.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class RightPanelWidget extends WidgetTemplate<JPanel> implements IRightPanel {
	
	private JPanel panel = new JPanel();
	
	private String bgImage = "";
	
	/**
	 * Within this class the stored path is only exposed through getBgImage and is not painted.
	 */
	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
	
	public String getBgImage(){
		return this.bgImage;
	}
	
	@Override
	public void init(Object widgetConfigBean) {
		PanelWidgetConfigBean configBean 
		= (PanelWidgetConfigBean) widgetConfigBean;
		this.bgImage = configBean.getPanelBgImage();
		this.panel = WidgetInitUtil.initPanel( this.panel, widgetConfigBean);
		// Set after initPanel, so this gap-free trailing FlowLayout overrides any layout initPanel
		// applied and lines children up from the trailing edge.
		this.panel.setLayout( new FlowLayout( FlowLayout.TRAILING, 0, 0 ) );
	}

	@Override
	public JPanel getRawWidget() {
		return this.panel;
	}
	
	private Map< String, IWidget> 	map = new HashMap< String, IWidget>();
	private List< IWidget > list = new ArrayList< IWidget >();
	
	@Override
	public boolean setDetails(String functionName, ModuleDetailsPanelWidget details) {
		System.out.println("RightPanelWidget . setDetails . functionName : "+functionName );
		boolean flag = false;
		// A duplicate name keeps the first entry, prints a stack trace and returns false.
		if( this.map.get(functionName) == null ){
			details.getRawWidget().setVisible(false);
			map.put(functionName, details);
			flag = true;
		}else{
			try {
				throw new Exception("this functionDetails has been existed!!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return flag;
	}
	
	@Override
	public void addWidget(String functionName, ModuleDetailsPanelWidget functionDetail) {
		System.out.println("RightPanelWidget . addWidget . functionName : "+functionName );
		this.panel.add( functionDetail.getRawWidget() );
		this.setDetails(functionName, functionDetail);
	}
	
	/**
	 * 设置可见
	 */
	@Override
	public boolean setDetailsVisible(String functionName) {
		System.out.println("RightPanelWidget . setDetailsVisible . functionName : "+functionName );
		boolean flag = false;
		
		ModuleDetailsPanelWidget functDetails 
			= (ModuleDetailsPanelWidget) this.map.get(functionName);
		JPanel details = functDetails.getRawWidget();
		// The list holds at most the last shown panel, so this hides exactly that panel before the
		// new one appears.
		if( this.list.size() != 0 ){
			ModuleDetailsPanelWidget detailsFormer 
			= (ModuleDetailsPanelWidget) this.list.get(0);
			detailsFormer.getRawWidget().setVisible(false);
			System.out.println("list.size() != 0 ");
			this.list.remove(0);
		}
		if(details != null){
			System.out.println("details != null \n\n");
			details.setVisible(true);
			// Marks the panel's layout as stale so that the next validation recomputes it after
			// the visibility change.
			details.invalidate();
		}else{
			try {
				throw new Exception("the function details doesn't exist!!");			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		list.add(functDetails);
		return flag;
	}

	
	static final long serialVersionUID = 293275145832302620L;

}
