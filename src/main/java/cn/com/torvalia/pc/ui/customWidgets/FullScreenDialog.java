/*
 * Builds a borderless, screen-sized dialog that lays a tinted translucent panel over a background
 * image and hosts a CustomMainUI inside that panel. The constructor prepares the image panel,
 * using the user's wallpaper from UserSetting.properties or else a default image, and the
 * translucent layer, whose degree also comes from that file. setCustomList or setCustomMainUI then
 * places the content. show creates the JDialog under whichever window TopButton reports as topmost
 * and registers this instance with TopButton. getRawDialog returns null, and dispose fails, until
 * show has run.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.setting.individuation.BackgroundImage;
import cn.com.torvalia.pc.ui.UIFrameInit.IUserTab;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.GridRenderer;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OneLevelListRenderer;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.returnFrame.ReturnFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class FullScreenDialog {
	
	private Logger log = LoggerUtil.getLogger(FullScreenDialog.class);
	private JDialog dialog=null;
	
	/** 图片控件 */
	private ImagePanel imagePanel = null;
	private String imgPath = null;
	
	private CustomList customList = null;
	
	private CustomMainUI customMainUI = null;
	
	/** 界面大小 */
	private Dimension screenSize = null;
	
	/** 透明控件 */
	private LimpidPanel limpidPanel = null;
	/** 透明度 */
	private float limpidDegree = (float) 0.04;
	/** 透明颜色 */
	private Color limpidColor = new Color(16777215);

	public FullScreenDialog() {
		imagePanel = new ImagePanel();
		imagePanel.setZoomStyle(ImagePanel.ZOOM_FILL);

		// 获取缺省工具包
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// 屏幕的尺寸
		screenSize = toolkit.getScreenSize();
		try {
			imagePanel.setLayout(new BorderLayout(0, 0));
			
            String wallpaperName = PropertiesUtil.getProperty("UserSetting.properties","wallpaper");
            // The wallpaper is used only when the property is set and non-empty and the file
            // exists. For example, wallpaper=a.jpg gives imgPath = project path +
            // Directory.BACKGROUND_IMAGE + a.jpg.
            if (wallpaperName != null && !wallpaperName.equals("") 
            		&& FileUtil.isFileExist(FileUtil.getProjectPath() + SettingProperties.backgroundImageAddress
        					+ wallpaperName)) {
            	imgPath = FileUtil.getProjectPath()+Directory.BACKGROUND_IMAGE+wallpaperName;
				imagePanel.setImagePath(imgPath);
            } else {
            	 imagePanel.setBgImage(BackgroundImage.getDefaultBackgroundImage());//默认背景图对象
            }

			imagePanel.setImgWidth(screenSize.width);
			imagePanel.setImgHeight(screenSize.height);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			useDefaultBackground();
		} catch (IOException e) {
			e.printStackTrace();
			useDefaultBackground();
		}
		
		//透明控件
		limpidPanel = new LimpidPanel() ;
		limpidPanel.setLayout(new BorderLayout(0, 0));
		limpidPanel.setWidth(screenSize.width);
		limpidPanel.setHeight(screenSize.height);
		
		//加载用户配置界面显示的背景透明度
        String limpidValue = PropertiesUtil.getProperty("UserSetting.properties","limpid");
        // A value such as 0.3 becomes 0.3f, and a missing or empty value means 0.0. A non-numeric
        // value makes Float.parseFloat throw NumberFormatException out of the constructor.
        if (limpidValue != null && !limpidValue.equals("")) {
 			float value = Float.parseFloat(limpidValue);
 			limpidDegree = value;
        } else {
        	limpidDegree = 0.0f;
        }
        limpidPanel.setLimpidDegree(limpidDegree);

		limpidPanel.setLimpidColor(limpidColor);
		// 设置透明度
		limpidPanel.enableLimpid();
		// The translucent panel is the image panel's only child, and setCustomMainUI later adds
		// content into it, so the content sits above both the tint and the background.
		imagePanel.add(limpidPanel);
	}
	
	private void useDefaultBackground() {
		imgPath = null;
		imagePanel.setBgImage(BackgroundImage.getDefaultBackgroundImage());
		imagePanel.setImgWidth(screenSize.width);
		imagePanel.setImgHeight(screenSize.height);
	}

	public JDialog getRawDialog()
	{
		return dialog;
	}
	
	public void show()
	{
		// A new JDialog is created on every call, replacing any earlier reference; its owner
		// depends on TopButton's current top-dialog type.
		if(TopButton.getInstance().getTopDialogType()==TopButton.TOP_DIALOG_TYPE_PARENT)//父类为FullScreenDialog
		{
			dialog=new JDialog(TopButton.getInstance().getTopDialog().getRawDialog());
		}
		else if(TopButton.getInstance().getTopDialogType()==TopButton.TOP_DIALOG_TYPE_CHILD)//父类为NJDialog
		{
			dialog=new JDialog(TopButton.getInstance().getTopChildDialog());
		}
		else//没有父类，父类为主窗口ReturnFrame
		{
			dialog=new JDialog(ReturnFrame.frameImage);
		}
		dialog.add(imagePanel);// 添加图片控件
		dialog.setUndecorated(true);
		dialog.setSize(screenSize.width,screenSize.height);
		dialog.setVisible(true);
		// Registers this instance with TopButton only after the dialog exists and is visible.
		TopButton.getInstance().addDialog(this);
	}
	
	public void dispose()
	{
		dialog.dispose();
	}

	public CustomList getCustomList() {
		return customList;
	}

	/**
	 * Wraps the single list in an NTabPanel with its tab bar hidden, inside a fresh CustomMainUI.
	 * A grid renderer gets the standard grid size; otherwise the list renderer gets the standard
	 * item height.
	 */
	public void setCustomList(CustomList customList) {
		
		NTabPanel tabbedPane = new NTabPanel();
		tabbedPane.setTabBarVisible(false);
		List<IUserTab> tabList = new ArrayList<IUserTab>();
		tabList.add(customList);
		if(customList.getGridRenderer()!=null){
			customList.getGridRenderer().setGridSize(GridRenderer.GRID_WIDTH, GridRenderer.GRID_HEIGHT);
		}else{
			customList.getListRenderer().setItemHeight(OneLevelListRenderer.ITEM_HEIGHT);
		}
		
		CustomMainUI mainUI=new CustomMainUI();
		mainUI.setTabPanel(tabbedPane);
		mainUI.setTabList(tabList);
		
		setCustomMainUI(mainUI);
	}
	
	/**
	 * Works like the one-argument form, except the tab bar stays visible and the tab panel is
	 * given moduleImgPath.
	 */
	public void setCustomList(CustomList customList,String moduleImgPath) {
		
		NTabPanel tabbedPane = new NTabPanel();
		tabbedPane.setModuleImgPath(moduleImgPath);
		List<IUserTab> tabList = new ArrayList<IUserTab>();
		tabList.add(customList);
		if(customList.getGridRenderer()!=null){
			customList.getGridRenderer().setGridSize(GridRenderer.GRID_WIDTH, GridRenderer.GRID_HEIGHT);
		}else{
			customList.getListRenderer().setItemHeight(OneLevelListRenderer.ITEM_HEIGHT);
		}
		
		CustomMainUI mainUI=new CustomMainUI();
		mainUI.setTabPanel(tabbedPane);
		mainUI.setTabList(tabList);
		
		setCustomMainUI(mainUI);
	}

	public void setCustomMainUI(CustomMainUI customMainUI) {
		this.customMainUI = customMainUI;
		// Making the tab panel and its tab bar non-opaque lets the tint and the background image
		// show through behind the list.
		this.customMainUI.getTabPanel().setOpaque(false);
		this.customMainUI.getTabPanel().getTabBarPanel().setOpaque(false);
		limpidPanel.add(this.customMainUI.create());// 添加主界面控件
	}

	public CustomMainUI getCustomMainUI() {
		return customMainUI;
	}

	public String getImgPath() {
		return imgPath;
	}

	/**
	 * 设置背景图路径
	 * @param imagePath
	 */
	public void setImgPath(String imagePath) {
		// imgPath changes only when the image panel accepts the path. On any exception the
		// previous path is kept and the stack trace is printed.
		try {
			imagePanel.setImagePath(imagePath);
			this.imgPath = imagePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置自定义图片对象
	 * @param bgImage
	 */
	public void setBgImage(Image bgImage){
		imagePanel.setBgImage(bgImage);
	}
	
	public void updateUI()
	{
		imagePanel.updateUI();
	}

	/**
	 * 设置透明度
	 * 
	 * @param limpidDegree
	 */
	public void setLimpidDegree(float limpidDegree) {
		this.limpidDegree = limpidDegree;
		limpidPanel.setLimpidDegree(this.limpidDegree);
		// enableLimpid is called again after each change so that the new degree takes effect;
		// setLimpidColor does the same for the color.
		limpidPanel.enableLimpid();
	}

	/**
	 * 设置透明面板颜色
	 * 
	 * @param limpidColor
	 */
	public void setLimpidColor(Color limpidColor) {
		this.limpidColor = limpidColor;
		limpidPanel.setLimpidColor(this.limpidColor);
		limpidPanel.enableLimpid();
	}

	/** 获取透明度 */
	public float getLimpidDegree() {
		return limpidDegree;
	}

	/** 获取透明面板颜色 */
	public Color getLimpidColor() {
		return limpidColor;
	}
	
}
