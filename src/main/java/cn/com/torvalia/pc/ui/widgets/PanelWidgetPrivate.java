/*
 * JPanel that paints a configured background image and keeps detail panels under function names.
 * Each one is registered hidden, and setDetailsVisible shows one at a time by hiding the one it
 * showed before.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.ImageFileUtil;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PanelWidgetPrivate extends JPanel implements IRightPanel {

	

	private static final long serialVersionUID = -698308740942607743L;
	
	private String bgImage = "";
	
	
	public void setBgImage( String bgImage ){
		this.bgImage = bgImage;
	}
	
	@Override
	public void paintComponent(Graphics g){
		//draw background image by the configuration.
		if(this.bgImage.equals("") == false ){
			
			int x = 0;
			int y = 0;
			
			String realPath = ImageFileUtil.getImageRealPath(this.bgImage);
			ImageIcon icon = new ImageIcon( realPath );
			g.drawImage( icon.getImage(), x, y, this.getSize().width, 
					this.getSize().height, this);			
			// If the image fails to load, ImageIcon reports -1 sizes and the tiling is skipped.
			// Example: with a 100x50 panel and a 40x40 icon, row y 0 gets tiles at x 0, 40, 80 and
			// 120, then the loop wraps to y 40 and y 80 and stops after the tile at x 120, y 80,
			// where both coordinates exceed the panel.
			while(icon.getIconWidth() > 0 && icon.getIconHeight() > 0){
				g.drawImage( icon.getImage(), x, y, this);
				if(x > this.getSize().width && y > this.getSize().height)	break;
				
				if( x > this.getSize().width ){
					x = 0;
					y += icon.getIconHeight();
				}else{
					x += icon.getIconWidth();
				}
				
			}			
		}
	}
	
	/**
	 * Maps each function name to its registered detail panel; list holds the panel currently shown
	 * and never has more than one entry.
	 */
	private Map< String, IWidget> 	map = new HashMap< String, IWidget>();
	private List< IWidget > list = new ArrayList< IWidget >();
	
	@Override
	public boolean setDetails(String functionName, ModuleDetailsPanelWidget details) {
		System.out.println("PanelWidgetPrivate . setDetails . functionName : "+functionName );
		boolean flag = false;
		// A duplicate name keeps the first registration, prints a stack trace and returns false; a
		// new name is hidden before it is stored.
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
		System.out.println("PanelWidgetPrivate . functionName . functionName : "+functionName );
		// The component joins the panel even when its name is a duplicate; in that case only the
		// registration is skipped.
		super.add( functionDetail.getRawWidget() );
		this.setDetails(functionName, functionDetail);
	}
	
	/**
	 * 设置可见
	 */
	@Override
	public boolean setDetailsVisible(String functionName) {
		System.out.println("PanelWidgetPrivate . setDetailsVisible . functionName : "+functionName );
		boolean flag = false;
		
		ModuleDetailsPanelWidget functDetails 
			= (ModuleDetailsPanelWidget) this.map.get(functionName);
		JPanel details = functDetails.getRawWidget();
		// Hides and drops the panel shown by the previous call before the new one is shown.
		if( this.list.size() != 0 ){
			ModuleDetailsPanelWidget detailsFormer 
			= (ModuleDetailsPanelWidget) this.list.get(0);
			detailsFormer.getRawWidget().setVisible(false);
			System.out.println("list.size() != 0 ");
			list.remove(0);
		}
		if(details != null){
			System.out.println("details != null \n\n");
			details.setVisible(true);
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

	

}
