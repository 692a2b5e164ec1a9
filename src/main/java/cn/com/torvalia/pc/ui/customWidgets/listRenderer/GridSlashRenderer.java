/*
 * Renders each JList cell as a bordered box with a small text at the top left, a larger text in a
 * 48x48 label in the middle and another text at the bottom right, all filled from a HashMap item
 * keyed by the SLASH_* constants of RendererKey. One set of panels and labels is built once in the
 * constructor and reused for every cell, so each call to getListCellRendererComponent first resets
 * colors, alignments and fonts to defaults and then applies the item's own values. Fonts come from
 * NFontConfigBean beans fetched through SpringFactory, while grid size, border and center
 * background are instance settings that take effect at the next render.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.circle.CircleLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

//网格渲染器
public class GridSlashRenderer implements ListCellRenderer{
	
	/**
	 * Built once and shared by every cell: gridPanel holds northPanel at the top, a middle panel
	 * wrapping centerPanel, and southPanel at the bottom.
	 */
	private NPanel gridPanel;
	private NPanel northPanel;
	private NPanel southPanel;
	private NPanel centerPanel;
	private NLabel northLabel;
	private NLabel southLabel;
	/**
	 * A CircleLabel created directly rather than through WidgetFactory, so it is handled as a
	 * plain JLabel.
	 */
	private JLabel centerLabel;
	
	
	private Integer borderSize = 1;
	/**
	 * Built from borderSize when the instance is created, so changing borderSize later does not
	 * rebuild it. A null border set through setBorder makes rendering skip the border call,
	 * leaving whatever border the panel already has.
	 */
	private Border border = BorderFactory.createMatteBorder(borderSize, borderSize, borderSize,borderSize, Color.gray);
	
	/**
	 * Default background for the center label on each render; a SLASH_BACKGROUND_COLOR entry
	 * replaces it for that cell. Null lets Swing use the parent's background.
	 */
	private Color bgColor = null;

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public GridSlashRenderer(){

		VFlowLayout v = new VFlowLayout(1);
		gridPanel = (NPanel)WidgetFactory.getNormalWidget("gridPanel_gridSlashRenderer_nPanel", "nPanel");
		northPanel = (NPanel)WidgetFactory.getNormalWidget("gridSlashRenderer_nPanel", "nPanel");
		southPanel = (NPanel)WidgetFactory.getNormalWidget("gridSlashRenderer_nPanel", "nPanel");
		centerPanel = (NPanel)WidgetFactory.getNormalWidget("gridSlashRenderer_nPanel", "nPanel");
		
		NPanel panel = (NPanel)WidgetFactory.getNormalWidget("gridSlashRenderer_nPanel", "nPanel");
		
		northLabel = (NLabel)WidgetFactory.getNormalWidget("north_gridSlashRenderer_nLabel", "nLabel");
		southLabel = (NLabel)WidgetFactory.getNormalWidget("south_gridSlashRenderer_nLabel", "nLabel");
		centerLabel = new CircleLabel();
		
		centerLabel.setFont(new Font("Arial", Font.BOLD, 20));
		centerLabel.setForeground(Color.GRAY);
		
		gridPanel.setLayout(new BorderLayout(10,10));
		northPanel.setLayout(new BorderLayout(10,10));
		southPanel.setLayout(new BorderLayout(10,10));
		panel.setLayout(v);
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.add(centerPanel);
		northPanel.add(northLabel, BorderLayout.WEST);
		southPanel.add(southLabel, BorderLayout.EAST);
		// centerLabel is not an NLabel, so it is added to centerPanel's underlying Swing widget.
		centerPanel.getRawWidget().add(centerLabel);
		gridPanel.add(northPanel, BorderLayout.NORTH);
		gridPanel.add(panel, BorderLayout.CENTER);
		gridPanel.add(southPanel, BorderLayout.SOUTH);
		
		// Non-opaque so the outer panel itself paints no background.
		gridPanel.setOpaque(false);
	}
	
	/**
	 * Alignment defaults restored on every render before an item's SLASH_*_ALIGN value is applied.
	 */
	private int defaultNorthParaAlign = SwingConstants.LEFT;
	private int defaultSouthParaAlign = SwingConstants.RIGHT;
	private int defaultCenterParaAlign = SwingConstants.CENTER;
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Size and border are re-applied on every call, so setGridSize and setBorder affect cells
		// rendered afterwards; e.g. setGridSize(120, 100) makes every later cell 120x100 instead
		// of the 240x210 default.
		gridPanel.setPreferredSize(new Dimension(gridWidth,gridHeight));
		centerLabel.setPreferredSize(new Dimension(48,48));
		//设置边框
		if(border != null)
			gridPanel.setBorder(border);
		centerLabel.setBackground(bgColor);
		
		// Only HashMap values are read; any other value, including a String, leaves itemValue
		// null.
		HashMap<String, Object> itemValue = null;
		if(value instanceof HashMap){
			itemValue = (HashMap<String, Object>)value;
		}
		//默认颜色、位置、字体的初始化
		checkParaColor(itemValue);
		checkParaAlign(itemValue);
		checkParaFont(itemValue);
		
		// With no map the panel is returned as last rendered, still showing the previous cell's
		// texts.
		if(itemValue == null){
			return gridPanel.getRawWidget();
		}
		
		// Text keys accept any object and show its toString(); a missing key leaves the label's
		// text from the previous cell unchanged.
		Object data = "";
		data = itemValue.get(RendererKey.SLASH_NORTH_TEXT);
		if(data != null){
			northLabel.setText(data.toString());
		}
		data = itemValue.get(RendererKey.SLASH_CENTER_TEXT);
		if(data != null){
			centerLabel.setText(data.toString());
		}
		data = itemValue.get(RendererKey.SLASH_SOUTH_TEXT);
		if(data != null){
			southLabel.setText(data.toString());
		}
		// Values under these two keys must be Color objects, or the cast throws
		// ClassCastException, unlike checkParaColor, which ignores non-Color values.
		data = itemValue.get(RendererKey.SLASH_BACKGROUND_COLOR);
		if(data != null){
			centerLabel.setBackground((Color)data);
		}
		
		data = itemValue.get(RendererKey.SLASH_CENTER_COLOR);
		if(data != null){
			centerLabel.setForeground((Color)data);
		}
		
		return gridPanel.getRawWidget();
	}
	
	
	private Logger log = LoggerUtil.getLogger(getClass());
	
	/**
	 * 设置显示字体
	 * @param fontConfigBean
	 * @return void
	 */
	public void setRenderFont(NFontConfigBean fontConfigBean){
		// Each new size is the label's current size plus the configured size, e.g. 12 + 2 = 14, so
		// repeated calls keep adding. fontStyle must be a numeric string, or Integer.parseInt
		// throws NumberFormatException.
		Font northLabelFont = new Font(fontConfigBean.getFontFamily(), Integer.parseInt(fontConfigBean.getFontStyle()), northLabel.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		Font centerLabelFont = new Font(fontConfigBean.getFontFamily(), Integer.parseInt(fontConfigBean.getFontStyle()), centerLabel.getFont().getSize()+fontConfigBean.getFontSize());
		Font southLabelFont = new Font(fontConfigBean.getFontFamily(), Integer.parseInt(fontConfigBean.getFontStyle()), southLabel.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		// Only the north and south labels receive the new font, and the next render of a HashMap
		// item replaces it in checkParaFont.
		northLabel.setFont(northLabelFont);
		southLabel.setFont(southLabelFont);
		
	}

	/**
	 * 设置字体颜色
	 * @param itemValue
	 * @return void
	 */
	private void checkParaColor(HashMap<String, Object> itemValue){
		// With a null map nothing is reset. Otherwise each label's default is set before its entry
		// is checked, and only a Color value overrides it.
		if(itemValue != null){
			Object data = "";
			data = itemValue.get(RendererKey.SLASH_NORTH_COLOR);
			northLabel.setForeground(Color.BLACK);
			if(data != null && data instanceof Color){
				northLabel.setForeground((Color)data);
			}
			data = itemValue.get(RendererKey.SLASH_CENTER_COLOR);
			centerLabel.setForeground(Color.GRAY);
			if(data != null && data instanceof Color){
				centerLabel.setForeground((Color)data);
			}
			
			data = itemValue.get(RendererKey.SLASH_SOUTH_COLOR);
			southLabel.setForeground(Color.BLACK);
			if(data != null && data instanceof Color){
				southLabel.setForeground((Color)data);
			}
		}
	}
	
	/**
	 * 检测参数位置
	 * @param itemValue
	 * @return void
	 */
	private void checkParaAlign(HashMap<String, Object> itemValue){
		// Values must be Integers such as SwingConstants.LEFT; other types are ignored and the
		// default stays.
		if(itemValue != null){
			Object data = "";
			data = itemValue.get(RendererKey.SLASH_NORTH_ALIGN);
			northLabel.setHorizontalAlignment(defaultNorthParaAlign);
			if(data!=null && data instanceof Integer){
				northLabel.setHorizontalAlignment((Integer)data);
			}
			data = itemValue.get(RendererKey.SLASH_CENTER_ALIGN);
			centerLabel.setHorizontalAlignment(defaultCenterParaAlign);
			if(data!=null && data instanceof Integer){
				centerLabel.setHorizontalAlignment((Integer)data);
			}
			
			data = itemValue.get(RendererKey.SLASH_SOUTH_ALIGN);
			southLabel.setHorizontalAlignment(defaultSouthParaAlign);
			if(data!=null && data instanceof Integer){
				southLabel.setHorizontalAlignment((Integer)data);
			}
			
		}
	}
	
	/**
	 * Scratch field reused inside checkParaFont and overwritten on every call.
	 */
	private Font defaultFont = null;
	
	/**
	 * 检测参数显示字体
	 * @param itemValue
	 * @return void
	 */
	private void checkParaFont(HashMap<String, Object> itemValue){
		// Both beans are fetched on each render, even when itemValue is null; the first supplies
		// the north and south default font, the second the center default.
		NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");
		NFontConfigBean fontConfigBean2 = (NFontConfigBean)SpringFactory.getBean("grid_center_font");
		defaultFont = WidgetInitUtil.initNFont(fontConfigBean);
		
		if(itemValue != null){
			Object data = "";
			data = itemValue.get(RendererKey.SLASH_NORTH_FONT);
			northLabel.setFont(defaultFont);
			if(data !=null && data instanceof String){
				// Font values are bean names looked up through SpringFactory, not Font objects.
				fontConfigBean = (NFontConfigBean)SpringFactory.getBean(data.toString());
				northLabel.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			
			// Keeps the first default so it can be restored for the south label after defaultFont
			// is switched to the center font.
			Font southDefaultFont = defaultFont;
			defaultFont = WidgetInitUtil.initNFont(fontConfigBean2);
			
			data = itemValue.get(RendererKey.SLASH_CENTER_FONT);
			centerLabel.setFont(defaultFont);
			if(data !=null && data instanceof String){
				fontConfigBean = (NFontConfigBean)SpringFactory.getBean(data.toString());
				centerLabel.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			defaultFont = southDefaultFont;
			
			data = itemValue.get(RendererKey.SLASH_SOUTH_FONT);
			southLabel.setFont(defaultFont);
			if(data !=null && data instanceof String){
				fontConfigBean = (NFontConfigBean)SpringFactory.getBean(data.toString());
				southLabel.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			data = itemValue.get(RendererKey.GRID_IMG_TEXT_FONT);
		}
	}
	
	
	/**
	 * Demo: ten list entries referring to the same map, laid out with HORIZONTAL_WRAP; a
	 * visibleRowCount of 0 makes the cells wrap to fill the visible width.
	 */
	public static void main(String[] arg){
		JFrame frame = new JFrame();
		
		frame.setSize(600,400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JList list = new JList();
		
		String[] ast = new String[10];
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(RendererKey.SLASH_NORTH_TEXT, "5");
		map.put(RendererKey.SLASH_CENTER_TEXT, "00");
		map.put(RendererKey.SLASH_SOUTH_TEXT, "4");
		
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<10;i++){
			listData.add(map);
		}
		
		list.setListData(listData.toArray());
		list.setCellRenderer(new GridSlashRenderer());
		
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		
		list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		list.setVisibleRowCount(0);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setPreferredSize(new Dimension(300,300));
		panel.add(list);
		
		frame.add(panel);
		frame.setVisible(true);
	}

	/**
	 * Public, non-final defaults copied into gridWidth and gridHeight when an instance is created;
	 * changing them later affects only renderers created afterwards.
	 */
	public static int GRID_WIDTH = 240;
	public static int GRID_HEIGHT = 210;
	
	/**
	 * 宽度
	 */
	private int gridWidth = GRID_WIDTH;
	
	/**
	 * 高度
	 */
	private int gridHeight = GRID_HEIGHT;
	
	/**
	 * Takes effect at the next render, where the values become the panel's preferred size.
	 */
	public void setGridSize(int gridWidth, int gridHeight){
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
	}


	public Border getBorder() {
		return border;
	}

	public void setBorder(Border border) {
		this.border = border;
	}
	
}
