/*
 * Renders every list item with one shared panel that holds three stacked label rows, filled from a
 * HashMap item. The constructor builds the layout once, and each call to
 * getListCellRendererComponent restyles and refills the same three labels. That call applies
 * colour, alignment, font and then text. Each step first restores its defaults and then applies
 * any per-item keys, so an override on one item does not carry into the next cell painted. main
 * shows four sample grids in a wrapping JList.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

@SuppressWarnings({ "rawtypes", "unchecked" })
/**
 * 这是一个显示三行内容的grid renderer
 *
 */
public class Grid2Renderer implements ListCellRenderer {

	//我们将使用 BorderLayout 来放置label
	private NLabel para1,para2,para3;
	
	// panel is the outer container, and panel1 to panel3 are its top, middle and bottom rows, each
	// holding one label.
	private NPanel panel,panel1,panel2,panel3;
	
	//grid的长宽
	public final static Integer GRID_WIDTH = 210;
	public final static Integer GRID_HEIGHT = 210;
	// These values are read on every render, so a size change through setSize, setWidth or
	// setHeight shows on cells painted afterwards.
	private Integer width = GRID_WIDTH,height = GRID_HEIGHT;
	
	//默认带灰色的边框
	private Border border = BorderFactory.createLineBorder(Color.GRAY);
	
	public Grid2Renderer(){
		panel = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		panel1 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		panel2 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		panel3 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		para1 = (NLabel) WidgetFactory.getNormalWidget("grid2Renderer_label", "nLabel");
		para2 = (NLabel) WidgetFactory.getNormalWidget("grid2Renderer_label", "nLabel");
		para3 = (NLabel) WidgetFactory.getNormalWidget("grid2Renderer_label", "nLabel");
		
		panel.setLayout(new BorderLayout());
		panel1.setLayout(new BorderLayout());
		panel2.setLayout(new BorderLayout());
		panel3.setLayout(new BorderLayout());
		// BorderLayout gives NORTH and SOUTH their preferred heights and the rest to CENTER, so
		// the middle row stretches to fill the grid height.
		panel.add(panel1,BorderLayout.NORTH);
		panel.add(panel2,BorderLayout.CENTER);
		panel.add(panel3,BorderLayout.SOUTH);
		// para1 sits at the left of the top row and para3 at the right of the bottom row. para2 is
		// added with no constraint, which BorderLayout treats as CENTER, so it fills its row.
		panel1.add(para1,BorderLayout.WEST);
		panel2.add(para2);
		panel3.add(para3,BorderLayout.EAST);
	
	}

	public void setSize(Integer width,Integer height){
		this.width = width;
		this.height = height;
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// JList sizes cells from the renderer's preferred size, so this sets every grid to width
		// by height, 210 by 210 by default.
		panel.setPreferredSize(new Dimension(width, height));
		panel.setBorder(border);
		
		HashMap<String, Object> itemValue = null;
		
		// A value that is not a HashMap leaves itemValue null, so each check keeps its defaults
		// and the cell shows only blank labels.
		if(value instanceof HashMap){
			itemValue = (HashMap<String, Object>) value;
		}
		
		//check label font color
		//default typed
		checkParaColor(itemValue);
		
		checkParaAlign(itemValue);
		
		checkParaFont(itemValue);
		
		checkParaText(itemValue);
		
		return panel.getRawWidget();
	}
	/**
	 * 判断是否指定了显示的文字，如果指定了则显示
	 * @param itemValue
	 */
	private void checkParaText(HashMap<String, Object> itemValue){
		// Text is reset on every call so that an item with no text key does not show the previous
		// item's text. Non-string values are shown through string concatenation, so an Integer 18
		// displays as "18".
		para1.setText(" ");
		para2.setText(" ");
		para3.setText(" ");
		
		Object data = null;
		
		if(itemValue != null){
			data = itemValue.get("grid_para1");
			if(data != null){
				para1.setText(data + "");
			}
			data = itemValue.get("grid_para2");
			if(data != null){
				para2.setText(data + "");
			}
			data = itemValue.get("grid_para3");
			if(data != null){
				para3.setText(data + "");
			}
		}
	}
	/**
	 * 判断label的字体是否改变，如果改变则创建一个新的 字体
	 * @param itemValue
	 */
	private void checkParaFont(HashMap<String, Object> itemValue){
		// All three defaults are looked up under the same bean name, so every row starts with the
		// same font. The beans are fetched and the fonts built on every render.
		NFontConfigBean fontConfigBean1 = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		NFontConfigBean fontConfigBean2 = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		NFontConfigBean fontConfigBean3 = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		Font font1 = WidgetInitUtil.initNFont(fontConfigBean1);
		Font font2 = WidgetInitUtil.initNFont(fontConfigBean2);
		Font font3 = WidgetInitUtil.initNFont(fontConfigBean3);
		para1.setFont(font1);
		para2.setFont(font2);
		para3.setFont(font3);
		
		Object data = null;
		
		if(itemValue != null){
			data = itemValue.get("grid_para1_font");
			// Only a String value is used, and it is taken as the bean name of another
			// NFontConfigBean.
			if(data != null && data instanceof String){
				NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para1.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			
			data = itemValue.get("grid_para2_font");
			if(data != null && data != null && data instanceof String){
				NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para2.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			
			data = itemValue.get("grid_para3_font");
			if(data != null && data != null && data instanceof String){
				NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para3.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
		}
		
	}
	
	private void checkParaAlign(HashMap<String, Object> itemValue){
		para1.setHorizontalAlignment(SwingConstants.CENTER);
		para2.setHorizontalAlignment(SwingConstants.CENTER);
		para3.setHorizontalAlignment(SwingConstants.CENTER);
		Object data = null;
		
		if(itemValue != null){
			// Alignment values are cast to Integer, such as a SwingConstants constant, so a value
			// of any other type throws ClassCastException here.
			data = itemValue.get("grid_para1_align");
			if(data != null){
				para1.setHorizontalAlignment((Integer)data);
			}
			
			data = itemValue.get("grid_para2_align");
			if(data != null){
				para2.setHorizontalAlignment((Integer)data);
			}
			
			data = itemValue.get("grid_para3_align");
			if(data != null){
				para3.setHorizontalAlignment((Integer)data);
			}
		}
	}
	
	private void checkParaColor(HashMap<String, Object> itemValue){
		// By default the top row is black and the two lower rows are white. Override values are
		// cast to Color.
		para1.setForeground(Color.BLACK);
		para2.setForeground(Color.WHITE);
		para3.setForeground(Color.WHITE);
		Object data = null;
		
		if(itemValue != null){
			data = itemValue.get("grid_para1_color");
			if(data != null){
				para1.setForeground((Color)data);
			}
			data = itemValue.get("grid_para2_color");
			if(data != null){
				para2.setForeground((Color)data);
			}
			data = itemValue.get("grid_para3_color");
			if(data != null){
				para3.setForeground((Color)data);
			}
		}
	}
	
	// With visibleRowCount 0 and HORIZONTAL_WRAP, JList fits as many cells per row as the width
	// allows. A 400-pixel frame therefore holds one 210-wide grid per row.
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(400, 400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		List<HashMap<String, Object>> lists = new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<4;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("grid_para1", "人数");
			map.put("grid_para2", "1-2");
			map.put("grid_para3", "等候18人");
			lists.add(map);
		}
		JList list = new JList();
		list.setListData(lists.toArray());
		list.setCellRenderer(new Grid2Renderer());
		list.setVisibleRowCount(0);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		frame.add(list);
		frame.setVisible(true);
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Border getBorder() {
		return border;
	}

	// The new border is applied to the shared panel on the next render.
	public void setBorder(Border border) {
		this.border = border;
	}
	
}
