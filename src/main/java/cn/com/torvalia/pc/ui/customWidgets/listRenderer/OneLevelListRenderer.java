/*
 * Renders each JList row with one set of Swing components that is built once in the constructor
 * and reused for every row. The left column holds an image with a caption. The middle holds up to
 * four parameter labels and an optional count image with text. The right side holds four image
 * buttons, the first two with text overlays. getListCellRendererComponent reads the row as a
 * HashMap keyed by list_* names: it resets colours and fonts through checkParaColor and
 * checkParaFont, then fills or hides each part, loading images through handleImgBtn, handleTextBtn
 * and loadNoImg with a placeholder fallback. Sizes and visibility set through the setters take
 * effect on the next render.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgetConstant.ColorConstant;
import cn.com.torvalia.pc.ui.widgetConstant.LabelConstant;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * List组件的渲染器
 */
public class OneLevelListRenderer  implements ListCellRenderer{

	/**
	 * Root of the row, with leftLayout at west, centerLayout in the middle and rightLayout at
	 * east; its raw widget is what getListCellRendererComponent returns.
	 */
	private NPanel outermostLayout=null;///< 最外层布局
	
	private NPanel leftLayout=null;///<最左边布局
	
	private NPanel centerLayout=null;///<中间布局
	
	private NPanel parameterPanel=null;///< 参数显示区区域
	
	/**
	 * Sits east of parameterPanel inside centerLayout; setCountPanelVisiable shows or hides it,
	 * and rendering fills it only while it is visible.
	 */
	private NPanel countPanel=null;///< 计数显示区域 
	/**
	 * Sized from countImgWidth and countImgHeight on every render, so their setters change the
	 * next row drawn.
	 */
	private ImagePanel countImgPanel=null;
	private int countImgWidth=125;
	private int countImgHeight=25;
	private NLabel countText=null;
	
	private NPanel rightLayout=null;///< 多功能区域区域
	
	private NPanel rightBtnPanel=null;///<多功能的按钮的容器
	
	private ImagePanel imagePanel =null;///<图片面板 
	private NLabel imgText=null;///< 图片文字
	
	private NLabel para1=null;///< 参数区域1
	private NLabel para2=null;///< 参数区域2
	private NLabel para3=null;///< 参数区域3
	private NLabel para4=null;///< 参数区域4
	
	private ImagePanel rightBtn1=null;///<多功能的按钮1
	private ImagePanel rightBtn2=null;///<多功能的按钮2
	private ImagePanel rightBtn3=null;///<多功能的按钮3
	private ImagePanel rightBtn4=null;///<多功能的按钮4
	
	/**
	 * Text overlays placed inside rightBtn1 and rightBtn2; the third and fourth buttons have no
	 * overlay.
	 */
	private JLabel rightTextBtn1=null;
	private JLabel rightTextBtn2=null;
	/**
	 * Each button's size is reapplied on every render while that button is visible, so the width
	 * and height setters change the next row drawn; the default is 44 by 44.
	 */
	private int rightBtn1Width=44;
	private int rightBtn1Height=44;
	private int rightBtn2Width=44;
	private int rightBtn2Height=44;
	private int rightBtn3Width=44;
	private int rightBtn3Height=44;
	private int rightBtn4Width=44;
	private int rightBtn4Height=44;
	
	/**
	 * Read by imagePanel on every render, but leftLayoutWidth below uses this value only once,
	 * when the renderer is built.
	 */
	private int imgWidth=64;///<图片的占用的布局的宽
	private int imgHeight=64;///<图片占用的布局的高
	
	/**
	 * Copied into itemHeight when a renderer is built; changing this static afterwards has no
	 * effect on renderers that already exist.
	 */
	public static int ITEM_HEIGHT=104;///<总共item的高
	
	private int itemHeight=ITEM_HEIGHT;///<总共item的高
	
	private int hgapOfLeftLayout=10;///<最左边布局的水平间隔
	
	/**
	 * With the defaults this is 64 + 10 * 2 = 84 pixels. It is fixed at construction, so
	 * setImgWidth does not widen the left column.
	 */
	private int leftLayoutWidth=imgWidth+hgapOfLeftLayout*2;///<最左边布局的宽度
	
	private int rightLayoutWidth=260;///<多功能按钮区域的宽度
	
	private int countPanelWidth=140;///<计数显示区域的宽度
	
	/**
	 * Starts from the screen width in the constructor, then grows or shrinks by the panel widths
	 * when the count panel or right layout is toggled.
	 */
	private int parameterPanelWidth=0;///< 参数显示区区域的宽度
		
	
	
	@SuppressWarnings("deprecation")
	public OneLevelListRenderer(){
		//获取显示器的宽度
		Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: on a 1920-pixel-wide screen, 1920 - 14 - 84 - 260 = 1562. The whole screen
		// width is used, not the list's width.
		parameterPanelWidth=dim1.width-14-leftLayoutWidth-rightLayoutWidth;
		
		outermostLayout = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		outermostLayout.setLayout(new BorderLayout(0,0));
		// Only the bottom edge is drawn, which gives one grey line under each row to separate it
		// from the next.
		CustomLineBorder  itemBorder =new CustomLineBorder(Color.GRAY);
		itemBorder.setBottomVisible(true);
		outermostLayout.setBorder(itemBorder);
		
		leftLayout = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		
		// A west component under BorderLayout keeps its preferred width and is stretched to full
		// height, so only the 84-pixel width matters here.
		leftLayout.setPreferredSize(new Dimension(leftLayoutWidth, 0));

		VFlowLayout layout=new VFlowLayout(FlowLayout.CENTER, hgapOfLeftLayout,0,true,false);
		leftLayout.setLayout(layout);		
		
		countText = (NLabel)WidgetFactory.getNormalWidget("listview_countTextLabel", "nLabel");
		countText.setText("");
		countText.setHorizontalAlignment(SwingConstants.CENTER);
		countImgPanel = new ImagePanel();
		countImgPanel.setLayout(new BorderLayout(0,0));
		countImgPanel.setImgWidth(countImgWidth);
		countImgPanel.setImgHeight(countImgHeight);
		countImgPanel.setOpaque(true);
		
		countPanel=(NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		// The same holds in the east slot of centerLayout: the width of 140 counts, and the height
		// of 1 is stretched.
		countPanel.setPreferredSize(new Dimension(countPanelWidth, 1));
		VFlowLayout layout1=new VFlowLayout(FlowLayout.CENTER, 10,0,true,false);
		countPanel.setLayout(layout1);
		// ImagePanel is a plain component, so it is added to the raw widget, while N-wrapped
		// widgets such as countText go through NPanel.add.
		countPanel.getRawWidget().add(countImgPanel);
		countPanel.add(countText);
		
		parameterPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		
		VFlowLayout layout2=new VFlowLayout(FlowLayout.CENTER, 0,0,true,false);
		parameterPanel.setLayout(layout2);		
		
		centerLayout = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		centerLayout.setLayout(new BorderLayout(0,0));
		
		// Added without a constraint, so it fills the centre and takes whatever width countPanel
		// leaves.
		centerLayout.add(parameterPanel);
		
		centerLayout.add(countPanel,BorderLayout.EAST);
		
		
		rightLayout = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		rightLayout.setPreferredSize(new Dimension(rightLayoutWidth, 0));
		VFlowLayout layout3=new VFlowLayout(FlowLayout.CENTER, 10,0,true,false);
		rightLayout.setLayout(layout3);
		
		// Main row image, sized on each render from imgWidth and imgHeight, with its caption
		// imgText laid in its centre.
		imagePanel =new ImagePanel();
		imagePanel.setLayout(new BorderLayout(0, 0));
		imagePanel.setOpaque(false);
		
		
		imgText =(NLabel)WidgetFactory.getNormalWidget("listview_imgTextLabel", "nLabel");
		imgText.setHorizontalAlignment(SwingConstants.CENTER);
		imagePanel.add(imgText.getRawWidget());
		
		// All four parameter labels start from one shared config bean; per-row colours and fonts
		// come later from checkParaColor and checkParaFont.
		para1 = (NLabel)WidgetFactory.getNormalWidget("listview_parameterLabelOne", "nLabel");
		
		para2 = (NLabel)WidgetFactory.getNormalWidget("listview_parameterLabelOne", "nLabel");
		
		para3 = (NLabel)WidgetFactory.getNormalWidget("listview_parameterLabelOne", "nLabel");
		
		para4 = (NLabel)WidgetFactory.getNormalWidget("listview_parameterLabelOne", "nLabel");
		
		rightBtn1 =new ImagePanel();
		rightBtn1.setOpaque(false);
		rightBtn2 =new ImagePanel();
		rightBtn2.setOpaque(false);
		rightBtn3 =new ImagePanel();
		rightBtn3.setOpaque(false);
		rightBtn4 =new ImagePanel();
		rightBtn4.setOpaque(false);
		
		rightBtn1.setLayout(new BorderLayout(0,0));
		rightTextBtn1=new JLabel();
		rightBtn1.add(rightTextBtn1);
		
		rightTextBtn2=new JLabel();
		rightBtn2.add(rightTextBtn2);
		
		
		
		rightBtnPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		
		
		rightBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));
		
		// Laid out left to right in order 1 to 4, 15 pixels apart; FlowLayout skips a button a
		// caller has hidden, so the remaining buttons close the gap.
		rightBtnPanel.getRawWidget().add(rightBtn1);
		rightBtnPanel.getRawWidget().add(rightBtn2);
		rightBtnPanel.getRawWidget().add(rightBtn3);
		rightBtnPanel.getRawWidget().add(rightBtn4);
		
		parameterPanel.add(para1);
		
		parameterPanel.add(para2);
		
		parameterPanel.add(para3);
		
		parameterPanel.add(para4);
		
		
		
		leftLayout.getRawWidget().add(imagePanel);
		
		rightLayout.add(rightBtnPanel);
		
		outermostLayout.add(leftLayout,BorderLayout.WEST);
		outermostLayout.add(centerLayout);
		outermostLayout.add(rightLayout,BorderLayout.EAST);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		// A width of 1 means the row asks for no width of its own; the height, 104 by default,
		// sets the height of each row.
		outermostLayout.setPreferredSize(new Dimension(1, itemHeight));
		
		// Reapplied on every call, so changes made through setImgWidth or setImgHeight show on the
		// next row painted.
		imagePanel.setImgWidth(imgWidth);
		imagePanel.setImgHeight(imgHeight);
	
		
		HashMap<String,Object> itemValue=null;
		// Rows are expected as HashMap<String,Object>. Any other value leaves itemValue null,
		// which checkParaColor and checkParaFont skip, while the lookups below read the map
		// directly.
		if(value instanceof HashMap){
			itemValue=(HashMap<String,Object>)value;
		}
		
		//参数颜色检测
		checkParaColor(itemValue);
		
		//字体检测
		checkParaFont(itemValue);
		
		Object data="";
		//设置主图片
		imagePanel.setVisible(true);
		// A String is a path under the project path and an Image is drawn as it is. A missing key
		// loads the placeholder. Any other type keeps whatever image the shared panel showed for
		// the previous row.
		data=itemValue.get("list_imgPath");
		if(data!=null){
			if(data instanceof String){
				try {
					String path = FileUtil.getProjectPath() + data.toString();
					File file = new File(path);
					if (file.exists()) {
						// A zero-byte file is treated as broken: the placeholder is shown and the
						// file is deleted, so later renders of the same row take the not-found
						// branch.
						if(file.length() == 0){
							//图片文件大小为0的情况
							Logger.getLogger("OneLevelListRenderer").info("图片文件大小为0-->" + path);
							loadNoImg();
							boolean bool = file.delete();
							if(bool){
								Logger.getLogger("OneLevelListRenderer").info("文件删除成功-->" + path);
							}else{
								Logger.getLogger("OneLevelListRenderer").info("文件删除失败-->" + path);
							}
						}else{
							//图片可以正常取得时
							imagePanel.setImagePath(path);
						}
					}else{
						//图片不存在的情况
						Logger.getLogger("OneLevelListRenderer").info("图片不存在-->" + path);
						loadNoImg();
					}
				} catch (FileNotFoundException e2) {
					// Java requires this catch to come before the IOException one because
					// FileNotFoundException is its subclass; here the file is kept and only the
					// placeholder is shown.
					loadNoImg();
					e2.printStackTrace();
					Logger.getLogger("OneLevelListRenderer").info("找不到图片"
							+ FileUtil.getProjectPath() + data.toString());
				} catch (IOException e2) {
					// A read failure from setImagePath is taken to mean a partial file. After the
					// placeholder is shown, the file is deleted, so later renders fall into the
					// not-found branch instead of rereading it.
					loadNoImg();
					e2.printStackTrace();
					Logger.getLogger("OneLevelListRenderer").info("png图片读取出错，文件可能不完整，将删除该文件"
							+ FileUtil.getProjectPath() + data.toString());
					File file = new File(FileUtil.getProjectPath()
							+ data.toString());
					System.gc();
					boolean bool = file.delete();
					if(bool){
						Logger.getLogger("OneLevelListRenderer").info("文件删除成功");
					}else{
						Logger.getLogger("OneLevelListRenderer").info("文件删除失败");
					}
				} catch(ArrayIndexOutOfBoundsException ae) {
					// Handled the same way as the IOException case, for an index error thrown
					// while the image is read.
					loadNoImg();
					ae.printStackTrace();
					Logger.getLogger("OneLevelListRenderer").info("jpg图片读取出错，文件可能不完整，将删除该文件"
							 + FileUtil.getProjectPath()
							+ data.toString());
					File file = new File(FileUtil.getProjectPath()
							+ data.toString());
					System.gc();
					boolean bool = file.delete();
					if(bool){
						Logger.getLogger("OneLevelListRenderer").info("文件删除成功");
					}else{
						Logger.getLogger("OneLevelListRenderer").info("文件删除失败");
					}
				}
			}else if(data instanceof Image){
				imagePanel.setBgImage((Image)data);
			}
		}else{
			loadNoImg();
		}
		
		//设置图片下的文字
		imgText.setVisible(true);
		// Cleared first because the label is shared by all rows; a missing or non-String caption
		// would otherwise keep the previous row's text.
		imgText.setText("");
		data=itemValue.get("list_imgText");
		if(data!=null){
			if(data instanceof String){
				imgText.setText(data.toString());
			}
		}
	
		
		//参数1
		para1.setVisible(true);
		// Each parameter is shown by default and hidden for a missing key or an empty string. Any
		// other String becomes its text. A non-String value leaves it visible with the text set by
		// an earlier row.
		data=itemValue.get("list_para1");
		if(data!=null){
			if(data instanceof String){
				if(data.equals("")) para1.setVisible(false) ;
				else para1.setText(data.toString());
			}
		}else{
			para1.setVisible(false);
		}
		
		//参数2
		para2.setVisible(true);
		data=itemValue.get("list_para2");
		if(data!=null){
			if(data instanceof String){
				if(data.equals("")) para2.setVisible(false) ;
				else para2.setText(data.toString());
			}
		}else{
			para2.setVisible(false);
		}
		
		//参数3
		para3.setVisible(true);
		data=itemValue.get("list_para3");
		if(data!=null){
			if(data instanceof String){
				if(data.equals("")) para3.setVisible(false) ;
				else para3.setText(data.toString());
			}
			
		}else{
			para3.setVisible(false);
		}
		
		//参数4
		para4.setVisible(true);
		data=itemValue.get("list_para4");
		if(data!=null){
			if(data instanceof String){
				if(data.equals("")) para4.setVisible(false) ;
				else para4.setText(data.toString());
			}
		}else{
			para4.setVisible(false);
		}
		
		
		//计数面板
		if(countPanel.isVisible()){
			
			// Runs only while countPanel is visible; a hidden panel keeps its last contents
			// untouched. A null list_countImgPath clears the count image.
			countImgPanel.setImgWidth(countImgWidth);
			countImgPanel.setImgHeight(countImgHeight);
			data = itemValue.get("list_countImgPath");
			handleImgBtn(data,countImgPanel);
				
			// Cleared on each call for the same reason as imgText.
			countText.setText("");
			data=itemValue.get("list_countText");
			if(data!=null){
				if(data instanceof String){
					countText.setText(data.toString());
				}
			}
		}
		
		//右边按钮1
		if(rightBtn1.isVisible()){
						
			rightBtn1.setImgWidth(rightBtn1Width);
			rightBtn1.setImgHeight(rightBtn1Height);

			// The overlay is handled before the image. A null list_rightTextBtn1 hides the overlay
			// for this row, and a null list_rightBtn1 clears the button image.
			data=itemValue.get("list_rightTextBtn1");
			handleTextBtn(data,rightTextBtn1);
			
			data=itemValue.get("list_rightBtn1");
			
			handleImgBtn(data, rightBtn1);
		}
		
		//右边按钮2
		if(rightBtn2.isVisible()){
			rightBtn2.setImgWidth(rightBtn2Width);
			rightBtn2.setImgHeight(rightBtn2Height);
			data=itemValue.get("list_rightTextBtn2");
			handleTextBtn(data,rightTextBtn2);
			data=itemValue.get("list_rightBtn2");
			handleImgBtn(data, rightBtn2);
		}
		
		//右边按钮3
		if(rightBtn3.isVisible()){
			rightBtn3.setImgWidth(rightBtn3Width);
			rightBtn3.setImgHeight(rightBtn3Height);
			// Buttons 3 and 4 have no text overlay, so only their image key is read.
			data=itemValue.get("list_rightBtn3");
			handleImgBtn(data, rightBtn3);
		}
		
		//右边按钮4
		if(rightBtn4.isVisible()){
			rightBtn4.setImgWidth(rightBtn4Width);
			rightBtn4.setImgHeight(rightBtn4Height);
			data=itemValue.get("list_rightBtn4");
			handleImgBtn(data, rightBtn4);
		}
		
		// Only these three components are recoloured, so the selection shows through their
		// backgrounds.
		if(isSelected){
			//选中状态，设置选中背景颜色
			outermostLayout.setBackground(jList.getSelectionBackground());
			imagePanel.setBackground(jList.getSelectionBackground());
			countImgPanel.setBackground(jList.getSelectionBackground());
		}else{
			//没有选中状态
			outermostLayout.setBackground(jList.getBackground());
			imagePanel.setBackground(jList.getBackground());
			countImgPanel.setBackground(jList.getBackground());
		}
		
		// The raw Swing component is returned because JList paints a java.awt.Component, not the
		// NPanel wrapper.
		return outermostLayout.getRawWidget();
		
	}
	
	/**
	 * Copies text, alignment, font, colours and border from a label config onto a text button. A
	 * null value hides the label for this row; any other type fails the cast.
	 */
	private void handleTextBtn(Object data,JLabel textBtn){
		// Visibility follows presence on every call, so an overlay from an earlier row does not
		// stay on this one.
		textBtn.setVisible(data!=null);
		if(data!=null){				
			// The bean's alignment name is looked up in LabelConstant's map to get the Swing
			// alignment constant.
			NLabelConfigBean labelConfigBean=(NLabelConfigBean)data;
			//设置文字
			textBtn.setText(labelConfigBean.getText());
			//文字方向
			textBtn.setHorizontalAlignment(LabelConstant.getInstance().getConstant().get(labelConfigBean.getHorizontalAlignment()));
			//文字字体
			textBtn.setFont(WidgetInitUtil.initNFont(labelConfigBean.getFont()));
			//背景色
			textBtn.setBackground(ColorConstant.getInstance().getColor(labelConfigBean.getGenericBean().getBackground()));
			//是否透明
			textBtn.setOpaque(labelConfigBean.getGenericBean().getOpaque());
			//边框
			textBtn.setBorder(labelConfigBean.getBorder());								
		}
	}
	
	/**
	 * Loads a String path relative to the project path into the panel. A missing file falls back
	 * to the NOIMG_128 placeholder. Other read errors are only printed. A null value clears the
	 * image, and other non-String values leave the panel unchanged.
	 */
	private void handleImgBtn(Object data,ImagePanel imgBtn){
		if(data!=null){
			if(data instanceof String){
				try {
					imgBtn.setImagePath((FileUtil.getProjectPath()+data.toString()));
				} catch (FileNotFoundException e) {
					try {
						// The fallback uses the same NOIMG_128 placeholder path as loadNoImg.
						imgBtn.setImagePath((FileUtil.getProjectPath()+ImagesPathUtil.getPath("NOIMG_128")));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				    e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			// Clearing on null stops an earlier row's image from showing on this button.
			imgBtn.setBgImage(null);
		}
	}
	
	
	
	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(int itemHeight) {
		// getListCellRendererComponent reads this on every call as the preferred row height.
		this.itemHeight = itemHeight;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}
	
	public NPanel getParameterPanel() {
		return parameterPanel;
	}

	public void setParameterPanel(NPanel parameterPanel) {
		this.parameterPanel = parameterPanel;
	}


	public NLabel getPara1() {
		return para1;
	}

	public void setPara1(NLabel para1) {
		this.para1 = para1;
	}
	


	public NLabel getPara2() {
		return para2;
	}

	public void setPara2(NLabel para2) {
		this.para2 = para2;
	}

	/**
	 * Together with the getters for the four buttons, this lets callers hide single buttons.
	 * Rendering skips a hidden button, and the flow layout closes the gap.
	 */
	public NPanel getRightBtnPanel() {
		return rightBtnPanel;
	}

	public ImagePanel getRightBtn1() {
		return rightBtn1;
	}


	public ImagePanel getRightBtn2() {
		return rightBtn2;
	}

	public ImagePanel getRightBtn3() {
		return rightBtn3;
	}

	public ImagePanel getRightBtn4() {
		return rightBtn4;
	}
	
	public NPanel getOutermostLayout() {
		return outermostLayout;
	}

	/**
	 * Later renders size, colour and return the replacement panel; the parts built in the
	 * constructor stay inside the original panel.
	 */
	public void setOutermostLayout(NPanel outermostLayout) {
		this.outermostLayout = outermostLayout;
	}

	public void setCountPanelVisiable(boolean visiable){
		// The width changes only when the state actually flips, so repeated calls with the same
		// value leave it alone. Example: from 1562, hiding adds 140 to give 1702, and showing
		// again returns 1562.
		if(visiable!=countPanel.isVisible()){
			countPanel.setVisible(visiable);
			if(visiable) parameterPanelWidth=parameterPanelWidth-countPanelWidth;
			else parameterPanelWidth=parameterPanelWidth+countPanelWidth;
		}
	}
	
	public void setRightLayoutVisiable(boolean visiable){
		
		// Same rule with the 260-pixel right column: from 1562, hiding gives 1822, and showing
		// again returns 1562.
		if(visiable!=rightLayout.isVisible()){
			rightLayout.setVisible(visiable);
			if(visiable) parameterPanelWidth=parameterPanelWidth-rightLayoutWidth;
			else parameterPanelWidth=parameterPanelWidth+rightLayoutWidth;
		}
		
	}

	public int getCountImgWidth() {
		return countImgWidth;
	}

	public void setCountImgWidth(int countImgWidth) {
		// Applied to countImgPanel on the next render while the count panel is visible.
		this.countImgWidth = countImgWidth;
	}

	public int getCountImgHeight() {
		return countImgHeight;
	}

	public void setCountImgHeight(int countImgHeight) {
		this.countImgHeight = countImgHeight;
	}
	
	/**
	 * 载入无图片时的默认图片
	 */
	private void loadNoImg() {
		// Errors are only printed, so a missing placeholder file leaves the panel with its
		// previous image.
		try {
			imagePanel.setImagePath(FileUtil.getProjectPath()
					+ ImagesPathUtil.getPath("NOIMG_128"));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Each parameter colour is reset on every call and then replaced by an optional Color stored
	 * under list_paraN_color. para2 defaults to grey and the others to black, and values of any
	 * other type are ignored.
	 */
	@SuppressWarnings({"unchecked","static-access"})
	private void checkParaColor(HashMap<String,Object> itemValue){
		if(itemValue!=null){							
			Object data="";
			//参数1颜色
			data=itemValue.get("list_para1_color");
			para1.setForeground(Color.BLACK);
			if(data instanceof Color) {
				para1.setForeground((Color)data);
			}
			//参数2颜色
			data=itemValue.get("list_para2_color");
			para2.setForeground(Color.GRAY);
			if(data instanceof Color) {
				para2.setForeground((Color)data);
			}
			
			//参数3颜色
			data=itemValue.get("list_para3_color");
			para3.setForeground(Color.BLACK);
			if(data instanceof Color) {
				para3.setForeground((Color)data);
			}
						
			//参数4颜色
			data=itemValue.get("list_para4_color");
			para4.setForeground(Color.BLACK);
			if(data instanceof Color) {
				para4.setForeground((Color)data);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void checkParaFont(HashMap<String,Object> itemValue){
		// The default font is rebuilt from the listview_font1 bean on every call. A String under
		// list_paraN_font or list_imgText_font names another bean whose font replaces the default
		// for that label only.
		NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean("listview_font1");
		Font defaultFont=WidgetInitUtil.initNFont(fontConfigBean);
		// With a null map no label is reset, so each keeps the font from the previous row or from
		// setRenderFont.
		if(itemValue!=null) {
			Object data="";
			//参数1字体
			data=itemValue.get("list_para1_font");
			para1.setFont(defaultFont);
			if(data instanceof String) {
				fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para1.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			
			//参数2字体
			data=itemValue.get("list_para2_font");
			para2.setFont(defaultFont);
			if(data instanceof String) {
				fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para2.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
			
			//参数3字体
			data=itemValue.get("list_para3_font");
			para3.setFont(defaultFont);
			if(data instanceof String) {
				fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para3.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
						
			//参数4字体
			data=itemValue.get("list_para4_font");
			para4.setFont(defaultFont);
			if(data instanceof String) {
				fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				para4.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}	
			//图片底部文字字体
			data=itemValue.get("list_imgText_font");
			imgText.setFont(defaultFont);
			if(data instanceof String) {
				fontConfigBean = (NFontConfigBean) SpringFactory.getBean(data.toString());
				imgText.setFont(WidgetInitUtil.initNFont(fontConfigBean));
			}
		}
	}

	public int getRightBtn1Width() {
		return rightBtn1Width;
	}

	public void setRightBtn1Width(int rightBtn1Width) {
		this.rightBtn1Width = rightBtn1Width;
	}

	public int getRightBtn1Height() {
		return rightBtn1Height;
	}

	public void setRightBtn1Height(int rightBtn1Height) {
		this.rightBtn1Height = rightBtn1Height;
	}

	public int getRightBtn2Width() {
		return rightBtn2Width;
	}

	public void setRightBtn2Width(int rightBtn2Width) {
		this.rightBtn2Width = rightBtn2Width;
	}

	public int getRightBtn2Height() {
		return rightBtn2Height;
	}

	public void setRightBtn2Height(int rightBtn2Height) {
		this.rightBtn2Height = rightBtn2Height;
	}

	public int getRightBtn3Width() {
		return rightBtn3Width;
	}

	public void setRightBtn3Width(int rightBtn3Width) {
		this.rightBtn3Width = rightBtn3Width;
	}

	public int getRightBtn3Height() {
		return rightBtn3Height;
	}

	public void setRightBtn3Height(int rightBtn3Height) {
		this.rightBtn3Height = rightBtn3Height;
	}

	public int getRightBtn4Width() {
		return rightBtn4Width;
	}

	public void setRightBtn4Width(int rightBtn4Width) {
		this.rightBtn4Width = rightBtn4Width;
	}

	public int getRightBtn4Height() {
		return rightBtn4Height;
	}

	public void setRightBtn4Height(int rightBtn4Height) {
		this.rightBtn4Height = rightBtn4Height;
	}

	public void setRenderFont(NFontConfigBean fontConfigBean){
	
		// Each new size adds to the label's current size, so repeated calls grow the fonts again:
		// a 14-point label with getFontSize 2 becomes 16, then 18. The style string goes through
		// Integer.parseInt, so a non-numeric style throws NumberFormatException.
		Font countTextFont=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),countText.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		countText.setFont(countTextFont);
		
		Font imgTextFont=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),imgText.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		imgText.setFont(imgTextFont);
		
		
		Font para1Font=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),para1.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		Font para2Font=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),para2.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		Font para3Font=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),para3.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		Font para4Font=new Font(fontConfigBean.getFontFamily(),Integer.parseInt(fontConfigBean.getFontStyle()),para4.getRawWidget().getFont().getSize()+fontConfigBean.getFontSize());
		
		
		// checkParaFont resets the parameter and caption fonts on every render with a non-null row
		// map, so for those labels this change holds only until then; countText keeps its new
		// font.
		para1.setFont(para1Font);
		para2.setFont(para2Font);
		para3.setFont(para3Font);
		para4.setFont(para4Font);
	}
	
	
	
}
