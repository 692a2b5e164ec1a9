/*
 * Assembles the main window as a lazily created singleton: a frame containing a bottom panel whose
 * border layout holds a status bar at NORTH, a 290-wide module-button column at WEST and a
 * 730-wide detail area at EAST. Widgets and their config beans come from WidgetFactory by string
 * key. Callers pass the module button configs and detail panels through setModules and
 * setDetailList before init. init then configures each panel, fills the left and right columns,
 * attaches them and shows the frame.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.FrameWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.LabelWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.PanelConstants;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgetException.WidgetException;
import cn.com.torvalia.pc.ui.widgets.FrameWidget;
import cn.com.torvalia.pc.ui.widgets.LabelWidget;
import cn.com.torvalia.pc.ui.widgets.LeftPanelWidget;
import cn.com.torvalia.pc.ui.widgets.ModuleButtonWidget;
import cn.com.torvalia.pc.ui.widgets.ModuleDetailsPanelWidget;
import cn.com.torvalia.pc.ui.widgets.RepaintComponentPanelWidget;
import cn.com.torvalia.pc.ui.widgets.RightPanelWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * 初始化界面 
 *
 */
public class UIInit implements IUIInit {
	/**
	 * These widgets are obtained from WidgetFactory when the singleton is constructed. They are
	 * configured later by the getter methods, which reconfigure and return these same instances.
	 */
	private FrameWidget frame = (FrameWidget) WidgetFactory.getWidget("frameWidget");
	private RepaintComponentPanelWidget bottomPanel = (RepaintComponentPanelWidget) WidgetFactory.getWidget("repaintComponentPanelWidget");
	private RepaintComponentPanelWidget statusPanel = (RepaintComponentPanelWidget) WidgetFactory.getWidget("repaintComponentPanelWidget");

	/**
	 * The left and right widths add up to 1020 pixels, and both columns share the height held in
	 * remain.
	 */
	private int rightWidth = 730;
	private int leftWidth = 290;
	/**
	 * This is kept as a double and truncated when passed to the bottom panel config, so for
	 * example 767.6 becomes 767.
	 */
	private double height = PanelConstants.SCREEN_HEIGHT;
	private int statusHeight = PanelConstants.STATUS_PANEL_HEIGHT;
	private int remain = PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;
	
	private LeftPanelWidget leftPanel = (LeftPanelWidget) WidgetFactory.getWidget("leftPanelWidget");
	private RightPanelWidget rightPanel = (RightPanelWidget) WidgetFactory.getWidget("rightPanelWidget");

	/**
	 * Both lists default to empty. Calling init without the setters therefore adds no details to
	 * the right panel and reports an empty module list.
	 */
	private List<ModuleDetailsPanelWidget> detailList = new ArrayList<>();
	private List<ButtonWidgetConfigBean> modules = new ArrayList<>();
	
	@Override
	public void setDetailList(List<ModuleDetailsPanelWidget> detailList) {
		// The caller's list itself is stored, so changes the caller makes to it before init are
		// seen by init.
		this.detailList = detailList;
	}

	@Override
	public void setModules(List<ButtonWidgetConfigBean> modules) {
		this.modules = modules;
	}

	
	/**
	 * Inside this class only getInstance calls this constructor. It creates the object on the
	 * first call, and every later call returns that same instance.
	 */
	private UIInit() {};
	private static UIInit instance = null;
	public static UIInit getInstance(){
		if(instance == null){
			instance =new UIInit();
		}
		return instance;
	}
	/**
	 * 初始化各个面板 .
	 */
	@Override
	public void init(){
		// The sequence is: configure the frame, bottom, status, left and right panels and take
		// their raw components, fill the two columns, attach everything to the bottom panel, and
		// finally make the frame visible.
		long start = System.currentTimeMillis();
		JFrame frameRaw = getFrame(getFrameBean()).getRawWidget();
		JPanel bottomPanelRaw = (JPanel)getButtomPanel(getBottomPanelBean()).getRawWidget();
		JPanel statusPanelRaw = (JPanel)getStatusPanel().getRawWidget();
		
		JPanel leftPanelRaw = getPanelLeft().getRawWidget();
		JPanel rightPanelRaw = getPanelRight().getRawWidget();
		
		// These calls run getPanelLeft and getPanelRight again on the same leftPanel and
		// rightPanel objects whose raw components were taken just above, then fill them.
		setModuleButton(modules);
		setModuleDetails(detailList);
		
		// The status bar spans the top, and the left and right columns sit at WEST and EAST with
		// the 2-pixel gaps set in getBottomPanelBean.
		bottomPanelRaw.add(statusPanelRaw, BorderLayout.NORTH);
		bottomPanelRaw.add(leftPanelRaw, BorderLayout.WEST);
		bottomPanelRaw.add(rightPanelRaw, BorderLayout.EAST);
		
		
		frameRaw.add(bottomPanelRaw, BorderLayout.CENTER);
		
		frameRaw.setVisible(true);
		
		showInfo("UIInit . init cost "+(System.currentTimeMillis()-start));
	}
	
	/**
	 * 用给定的配置初始化 FrameWidget .
	 *
	 * @param frameBean FrameWidget配置文件bean...
	 * @return FrameWidget 初始化后的窗口对象
	 */
	public FrameWidget getFrame(FrameWidgetConfigBean frameBean){
		
		// The shared frame field is configured in place, so every call returns the same
		// FrameWidget.
		frame.init(frameBean);
		return frame;
	}
	
	
	/**
	 * 初始化 底部面板
	 * @param configBean
	 * @return
	 */
	public RepaintComponentPanelWidget getButtomPanel(PanelWidgetConfigBean configBean){
		bottomPanel.init(configBean);
		return bottomPanel;
	}
	
	/**
	 * 初始化整个状态面板 .
	 *
	 * @return statusPanel 返回状态显示面板 .
	 */
	public RepaintComponentPanelWidget getStatusPanel(){
		// The bean comes from the factory by key, and its width and height are overwritten here
		// with BOTTOM_WIDTH and STATUS_PANEL_HEIGHT.
		PanelWidgetConfigBean configBean = (PanelWidgetConfigBean)WidgetFactory.getConfigBean("statusPanelConfigBean");
		configBean.setWidth(PanelConstants.BOTTOM_WIDTH);
		configBean.setHeight(statusHeight);
		
		statusPanel.init(configBean);
		
		return statusPanel;
	}
	
	
	
	/**
	 * 获取左边面板
	 *
	 * @return leftPanel
	 */
	private LeftPanelWidget getPanelLeft(){
		// This builds a transparent border-layout column with no gaps, and setModuleButton later
		// places the module button grid at its NORTH.
		PanelWidgetConfigBean configBean = new PanelWidgetConfigBean();
		configBean.setHeight(remain);
		configBean.setWidth(leftWidth);
		configBean.setIsOpaque(false);
		configBean.setLayoutType("borderLayout");
		configBean.setVgap(0);
		configBean.setHgap(0);
		leftPanel.init(configBean);
		return leftPanel;
	}
	
	/**
	 * 获取右边面板
	 *
	 * @return rightPanel
	 */
	private RightPanelWidget getPanelRight(){
		// This builds a flow-layout column 730 wide at the shared column height, and
		// setModuleDetails adds detail panels to it. Opacity and horizontal gap are not set here.
		PanelWidgetConfigBean configBean = new PanelWidgetConfigBean();
		configBean.setHeight(remain);
		configBean.setWidth(rightWidth);
		configBean.setVgap(0);
		configBean.setLayoutType("flowLayout");
		rightPanel.init(configBean);
		return rightPanel;
	}
	
	
	/**
	 *
	 * 设置左侧块的按钮信息 . 
	 */
	private void setModuleButton(List<ButtonWidgetConfigBean> modules){
		long start = System.currentTimeMillis();
		// The left panel is reconfigured before it is filled, and the call returns the same object
		// already stored in leftPanel.
		leftPanel = getPanelLeft();
		// An empty list builds nothing and is reported through WidgetException. A null list throws
		// NullPointerException on size().
		if(modules.size()!=0){
			RepaintComponentPanelWidget moduleButtonPanel = new RepaintComponentPanelWidget();
			PanelWidgetConfigBean moduleButtonPanelConfig = new PanelWidgetConfigBean();
			//设置面板的宽度为左边面板的宽度
			moduleButtonPanelConfig.setWidth(leftWidth);
			//设置面板的高度为左边面板的高度
			int height = PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;
			moduleButtonPanelConfig.setHeight(height);
			moduleButtonPanelConfig.setIsOpaque(false);
			moduleButtonPanel.init(moduleButtonPanelConfig);
			//遍历模块按钮信息集合 . 初始化按钮. 加到面板上
			for(int i=0; i<modules.size(); i++){
				ButtonWidgetConfigBean buttonConfig = modules.get(i);
				String buttonName = buttonConfig.getButtonName();

				showInfo("UIInit . setModuleButton buttonName : "+buttonName);

				
				// The button is built with its button name and given the shared right panel before
				// init reads its config.
				ModuleButtonWidget button = new ModuleButtonWidget(buttonName);
				button.setPanel(rightPanel);
				button.init(buttonConfig);
				
				LabelWidget label = new LabelWidget();
				LabelWidgetConfigBean labelConfig = getLabelBean(buttonConfig);
				label.init(labelConfig);
				
				// Each cell is a border-layout panel 30 pixels taller than its button, so a button
				// height of 64 gives 94. The cell holds the button at NORTH and its caption at
				// SOUTH.
				PanelWidgetConfigBean panelConfig = getModuleButtonPanelBean(buttonConfig);
				RepaintComponentPanelWidget pan = new RepaintComponentPanelWidget();
				pan.init(panelConfig);
				
				pan.add(button, BorderLayout.NORTH);
				pan.add(label, BorderLayout.SOUTH);
				//给面板设置流式布局
				((JPanel)moduleButtonPanel.getRawWidget()).setLayout(new FlowLayout());
				moduleButtonPanel.add(pan);
			}
			// The whole button grid sits at the top of the left column.
			leftPanel.add(moduleButtonPanel,BorderLayout.NORTH);
		}else{
			WidgetException.exceptionInfo("module button list is null!!!");
		}
		
		showInfo("WidgetFactory . setModuleButton cost "+(System.currentTimeMillis()-start));
	}
	
	
	/**
	 * 将各模块的详细面板加到右边面板上
	 *
	 */
	private void setModuleDetails(List<ModuleDetailsPanelWidget> detailList){
		// This is the same right panel instance that setModuleButton handed to each
		// ModuleButtonWidget. Each detail is added to it keyed by that detail's module button
		// name.
		rightPanel = getPanelRight();
		for(int i=0; i<detailList.size(); i++){
			ModuleDetailsPanelWidget detail = detailList.get(i);
			showInfo("UIInit . setModuleDetails . buttonName"+detail.getModuleButtonName());
			rightPanel.addWidget(detail.getModuleButtonName(), detail);
		}
	}
	
	
	private FrameWidgetConfigBean getFrameBean(){
		FrameWidgetConfigBean frameBean = (FrameWidgetConfigBean)WidgetFactory.getConfigBean("frameWidgetConfigBean");
		return frameBean;
	}
	
	private PanelWidgetConfigBean getBottomPanelBean(){
		// The factory bean's width and height are replaced here: the full BOTTOM_WIDTH and the
		// screen height truncated to int. Its border layout also gets 2-pixel gaps.
		PanelWidgetConfigBean configBean = (PanelWidgetConfigBean)WidgetFactory.getConfigBean("bottomPanelConfigBean");
		configBean.setWidth(PanelConstants.BOTTOM_WIDTH);
		configBean.setHeight((int)height);
		configBean.setLayoutType("borderLayout");
		configBean.setHgap(2);
		configBean.setVgap(2);
		return configBean;
	}
	
	/**
	 * 配置 LabelWidget 按钮的名称标签
	 *
	 * @param buttonConfig 按钮配置Bean
	 * @return LabelWidgetConfigBean
	 */
	private LabelWidgetConfigBean getLabelBean(ButtonWidgetConfigBean buttonConfig){
		// The name and text both come from getButtonName(), and the label width copies the button
		// width so the caption matches its cell.
		LabelWidgetConfigBean labelConfig = new LabelWidgetConfigBean();
		labelConfig.setLabelName(buttonConfig.getButtonName());
		labelConfig.setText(buttonConfig.getButtonName());
		labelConfig.setFontName(buttonConfig.getFontName());
		labelConfig.setFontSize(buttonConfig.getFontSize());
		labelConfig.setFontStyle(buttonConfig.getFontStyle());
		labelConfig.setHeight(buttonConfig.getLabelHeight());
		
		labelConfig.setWidth(buttonConfig.getWidth());
		
		return labelConfig;
	}
	
	/**
	 * 设置按钮面板的宽，长，流式布局，
	 *
	 * @return PanelWidgetConfigBean
	 */
	private PanelWidgetConfigBean getModuleButtonPanelBean(ButtonWidgetConfigBean buttonConfig){
		PanelWidgetConfigBean panelConfig = new PanelWidgetConfigBean();
		panelConfig.setWidth(buttonConfig.getWidth());
		// 设置按钮面板的高度 .
		// TODO 设置按钮面板高度需要提取出来
		panelConfig.setHeight(buttonConfig.getHeight()+30);
		panelConfig.setLayoutType("borderLayout");
		panelConfig.setVgap(2);
		panelConfig.setHgap(2);
		panelConfig.setIsOpaque(false);
		return panelConfig;
	}
	
	private void showInfo(String info){
		
	}
	private Logger log = Logger.getLogger("UIInitLog.properties");
}
