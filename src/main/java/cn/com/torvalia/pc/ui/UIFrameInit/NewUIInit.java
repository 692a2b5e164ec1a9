/*
 * Singleton that assembles the main window and then asks the user to authenticate. init builds the
 * frame from the factory config and puts a status panel on top, with a HomeButton at its east edge
 * and Panel1024 in the center. It then makes the frame visible and opens the modal
 * AppExitAuthDialog with the exit button shown. The frame and panel1024 fields are shared, since
 * both the home button's param and the startup param point at the same objects. Modules given
 * through setModules before init are handed to the startup dialog.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthorityDialogParam;
import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.FrameWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.PanelConstants;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.FrameWidget;
import cn.com.torvalia.pc.ui.widgets.RepaintComponentPanelWidget;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class NewUIInit {
	/**
	 * These widgets come from WidgetFactory when the singleton is first created.
	 */
	private FrameWidget frame = (FrameWidget)WidgetFactory.getWidget("frameWidget");
	
	private RepaintComponentPanelWidget statusPanel = (RepaintComponentPanelWidget)WidgetFactory.getWidget("repaintComponentPanelWidget");
	
	private int statusHeight = PanelConstants.STATUS_PANEL_HEIGHT;
	
	private int remain = PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;
	
	private Panel1024 panel1024 = new Panel1024();
	
	private List<ButtonWidgetConfigBean> modules = new ArrayList<ButtonWidgetConfigBean>();
	
	private Logger log = Logger.getLogger("NewUIInitLog.properties");
	private void showInfo(String info) {
		log.info("NewUIInit . " + info);
	}
	
	public void setModules(List<ButtonWidgetConfigBean> modules) {
		this.modules = modules;
	}
	
	private NewUIInit() {
		
	}
	
	private static NewUIInit instance = null;
	public static NewUIInit getInstance() {
		// The instance is created lazily on the first call, and later calls return the same
		// instance.
		if(instance == null) {
			instance = new NewUIInit();
		}
		return instance;
	}

	public void init() {
		long start = System.currentTimeMillis();
		JFrame frameRaw = getFrame(getFrameBean()).getRawWidget();
		JPanel statusPanelRaw = (JPanel)getStatusPanel().getRawWidget();
		// This runs before getHomeButton, so the panel the button steps back in is already laid
		// out when the button is created.
		Panel1024 pan1024 = getPanel1024();
		statusPanelRaw.add(getHomeButton().getRawWidget(), BorderLayout.EAST);
		
		frameRaw.add(statusPanelRaw, BorderLayout.NORTH);
		frameRaw.add(pan1024.getRawWidget(), BorderLayout.CENTER);
		frameRaw.setVisible(true);

		// The dialog is modal, so this call blocks until the user leaves it, and the logged cost
		// therefore includes that waiting time.
		inputVerifyInfo(frameRaw, pan1024);
		
		showInfo("init cost " + (System.currentTimeMillis() - start));
	}
	
	private void inputVerifyInfo(JFrame frameRaw, Panel1024 pan1024) {
		//开机需要输入验证信息
		AuthorityDialogParam adp = new AuthorityDialogParam();
		adp.setFrame(frame);
		adp.setModules(modules);
		adp.setPanel1024(pan1024);
		adp.setExitBtnVisible(true);
		
		AppExitAuthDialog aead = new AppExitAuthDialog();
		aead.showDialog(adp);
		
	}
	
	private FrameWidget getFrame(FrameWidgetConfigBean frameBean) {
		frame.init(frameBean);
		return frame;
	}

	public RepaintComponentPanelWidget getStatusPanel() {
		PanelWidgetConfigBean configBean = (PanelWidgetConfigBean)WidgetFactory.getConfigBean("statusPanelConfigBean");
		configBean.setWidth(PanelConstants.BOTTOM_WIDTH);
		configBean.setHeight(statusHeight);

		statusPanel.init(configBean);
		return statusPanel;
	}
	
	private Panel1024 getPanel1024() {
		PanelWidgetConfigBean configBean = new PanelWidgetConfigBean();
		
		configBean.setHeight(remain);
		configBean.setWidth(PanelConstants.BOTTOM_WIDTH);
		configBean.setVgap(0);
		configBean.setLayoutType("borderLayout");

		panel1024.init(configBean);
		return panel1024;
	}
	
	private HomeButton getHomeButton() {
		AuthorityDialogParam adp = new AuthorityDialogParam();
		adp.setFrame(frame);
		// The home button's param carries no module list.
		adp.setModules(null);
		adp.setPanel1024(panel1024);
		HomeButton hb = new HomeButton(adp);
		
		ButtonWidgetConfigBean configBean = (ButtonWidgetConfigBean)SpringFactory.getBean("homeButtonWidgetConfigBean");
		configBean.setHeight(statusHeight);
		// The button is 30 pixels wide and as tall as the status bar.
		configBean.setWidth(30);
		hb.init(configBean);
		return hb;
	}
	

	private FrameWidgetConfigBean getFrameBean() {
		FrameWidgetConfigBean frameBean = (FrameWidgetConfigBean)WidgetFactory.getConfigBean("frameWidgetConfigBean");
		return frameBean;
	}

}
