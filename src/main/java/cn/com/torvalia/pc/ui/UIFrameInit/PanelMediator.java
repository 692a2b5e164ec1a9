/*
 * Builds the home card for the main area and registers it in the given Panel1024 under the key
 * "home". The card is a 1024-wide details panel holding a grid of module buttons, each stacked
 * above its caption label. setButtonAndDetails drives the whole flow: it calls setSwitchInPanel
 * for each button, getLabelBean and getModuleButtonPanelBean for each cell's configs, and addHome
 * last. With an empty module list nothing is built or registered, and the condition is reported
 * through WidgetException instead.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.LabelWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.PanelConstants;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgetException.WidgetException;
import cn.com.torvalia.pc.ui.widgets.FrameWidget;
import cn.com.torvalia.pc.ui.widgets.LabelWidget;
import cn.com.torvalia.pc.ui.widgets.ModuleDetailsPanelWidget;
import cn.com.torvalia.pc.ui.widgets.RepaintComponentPanelWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * 初始化界面 . 处理用户选择中间面板显示 . 底层中间面板的 CardLayOut 初始化、显示和隐藏功能
 *
 */
public class PanelMediator {
	/**
	 * The string is only the log4j logger's name, and showInfo prefixes every message with the
	 * class name.
	 */
	private Logger log = Logger.getLogger("PanelMediatorLog.properties");
	private void showInfo(String info) {
		log.info("PanelMediator . " + info);
	}

	/**
	 * 设置模块按钮及首页面板
	 * 
	 */
	public void setButtonAndDetails(List<ButtonWidgetConfigBean> modules, Panel1024 panel1024, FrameWidget frame) {
		// This is the start time for the cost message logged at the end, which runs on both the
		// success path and the empty-list path.
		long start = System.currentTimeMillis();
		ModuleDetailsPanelWidget home = new ModuleDetailsPanelWidget();
		PanelWidgetConfigBean configBean = new PanelWidgetConfigBean();
		configBean.setWidth(1024);
		home.init(configBean);

		// An empty list skips building and registering the home card. A null list throws
		// NullPointerException on size() before the else branch is reached.
		if (modules.size() != 0) {
			RepaintComponentPanelWidget moduleButtonPanel = new RepaintComponentPanelWidget();
			PanelWidgetConfigBean moduleButtonPanelConfig = new PanelWidgetConfigBean();
			moduleButtonPanelConfig.setPanelBgImage("");
			// 730 matches the right-panel width used by UIInit, so the grid is narrower than the
			// 1024-wide home panel that holds it.
			moduleButtonPanelConfig.setWidth(730);
			// 设置面板的高度为左边面板的高度
			int height = PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;
			moduleButtonPanelConfig.setHeight(height);
			moduleButtonPanelConfig.setIsOpaque(false);
			moduleButtonPanel.init(moduleButtonPanelConfig);
			// 遍历模块按钮信息集合 . 初始化按钮. 加到面板上
			for (int i = 0; i < modules.size(); i++) {
				ButtonWidgetConfigBean buttonConfig = modules.get(i);
				// getText() names both the log line and the ForwardButton, while the caption label
				// built below takes its text from getButtonName().
				String buttonName = buttonConfig.getText();

				showInfo("setModuleButton buttonName : " + buttonName);

				// The button is created bound to panel1024 first and only then configured from its
				// bean.
				ForwardButton button = setSwitchInPanel(buttonName, panel1024);
				button.init(buttonConfig);

				LabelWidget label = new LabelWidget();
				LabelWidgetConfigBean labelConfig = getLabelBean(buttonConfig);
				label.init(labelConfig);

				PanelWidgetConfigBean panelConfig = getModuleButtonPanelBean(buttonConfig);
				RepaintComponentPanelWidget pan = new RepaintComponentPanelWidget();
				pan.init(panelConfig);

				// The cell is a border layout, so the button sits at NORTH and its label at SOUTH
				// with the 2-pixel gaps from getModuleButtonPanelBean.
				pan.add(button, BorderLayout.NORTH);
				pan.add(label, BorderLayout.SOUTH);

				// 给面板设置流式布局
				((JPanel) moduleButtonPanel.getRawWidget()).setLayout(new FlowLayout());
				moduleButtonPanel.add(pan);
			}
			home.add(moduleButtonPanel);

			// Registration happens only after every cell has been added to the home panel.
			addHome(home, panel1024, frame);
		} else {
			WidgetException.exceptionInfo("module button list is null!!!");
		}
		
		showInfo("setModuleButton cost "+(System.currentTimeMillis()-start));
	}

	/**
	 * 为制定的按钮设置监听器 ..
	 *
	 * @param moduleName
	 * @return
	 */
	private ForwardButton setSwitchInPanel(String moduleName, Panel1024 panel1024) {
		showInfo("setSwitchInPanel moduleName : " + moduleName);
		ForwardButton bt = new ForwardButton(moduleName, panel1024);
		return bt;
	}

	private void addHome(ModuleDetailsPanelWidget home, Panel1024 panel1024, FrameWidget frame) {
		// Home is registered under the fixed key "home" in panel1024.
		panel1024.addWidget("home", home);
	}

	private LabelWidgetConfigBean getLabelBean(ButtonWidgetConfigBean buttonConfig) {
		// The name and text both come from getButtonName(), while font, label height and position
		// are copied over. The width equals the button width so the label spans the same cell.
		LabelWidgetConfigBean labelConfig = new LabelWidgetConfigBean();
		labelConfig.setLabelName(buttonConfig.getButtonName());
		labelConfig.setText(buttonConfig.getButtonName());
		labelConfig.setFontName(buttonConfig.getFontName());
		labelConfig.setFontSize(buttonConfig.getFontSize());
		labelConfig.setFontStyle(buttonConfig.getFontStyle());
		labelConfig.setHeight(buttonConfig.getLabelHeight());
		labelConfig.setLabelPosition(buttonConfig.getLabelPosition());
		labelConfig.setWidth(buttonConfig.getWidth());

		return labelConfig;
	}

	private PanelWidgetConfigBean getModuleButtonPanelBean(ButtonWidgetConfigBean buttonConfig) {
		PanelWidgetConfigBean panelConfig = new PanelWidgetConfigBean();
		panelConfig.setWidth(buttonConfig.getWidth());
		// The cell is 30 pixels taller than the button. For example, a button height of 64 gives a
		// 94-pixel cell, which the button at NORTH shares with the label at SOUTH.
		panelConfig.setHeight(buttonConfig.getHeight() + 30);
		panelConfig.setLayoutType("borderLayout");
		panelConfig.setVgap(2);
		panelConfig.setHgap(2);
		panelConfig.setIsOpaque(false);
		return panelConfig;
	}

}
