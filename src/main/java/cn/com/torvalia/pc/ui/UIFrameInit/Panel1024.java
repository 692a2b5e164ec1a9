/*
 * Center panel that holds module detail panels keyed by module name and shows them one at a time,
 * using the key home for the home panel. setDetailsVisible builds a module on first use from
 * Spring beans named after it, subscribes it to its message topics and registers its back handler,
 * then hides home and shows the module. goBack and showHome use the crntVisible key and the
 * BackActivities map to decide when to return home. clearCache drops all cached modules and their
 * components. The back and topic name lists are static and shared by every instance.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.beans.TorvaliaCommon;
import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.community.message.InitMsgInfrastructure;
import cn.com.torvalia.pc.ui.commonActivities.BackActivities;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.ModuleDetailsPanelWidget;
import cn.com.torvalia.pc.ui.widgets.WidgetTemplate;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class Panel1024 extends WidgetTemplate<JPanel> {
	private JPanel panel = new JPanel();
	
	static final long serialVersionUID = 293275145832302620L;
	
	private static List<String> backList = new ArrayList<String>();
	
	private static List<String> topicBookList = new  ArrayList<String>();
	
	private static Logger log = null;
	private static void showInfo(String info) {
		log.info("Panel1024 . " + info);
	}
	
	private String bgImage = "";
	/**
	 * This starts at home, so an entry under the key home must be added through addWidget before
	 * showHome or setDetailsVisible runs.
	 */
	private String crntVisible = "home";
	private Map<String, ModuleDetailsPanelWidget> moduleList = new HashMap<String, ModuleDetailsPanelWidget>();
	
	/**
	 * Keyed by module name, not by the bean name the handler was loaded under.
	 */
	private Map<String, BackActivities> backActivitiesList = new HashMap<String, BackActivities>();
	
	private InitMsgInfrastructure imi = InitMsgInfrastructure.getInstance();
	static {
		backList = TorvaliaCommon.BACK_LIST;
		topicBookList = TorvaliaCommon.TOPIC_BOOK_LIST;
		
		log = Logger.getLogger("Panel1024Log.properties");
	}

	public Panel1024() {
		super();

	}
	
	public void clearCache() {
		if(this.moduleList.size() != 0) {
			moduleList.clear();
		}
		
		if (this.backActivitiesList.size() != 0) {
			backActivitiesList.clear();
		}
		
		// The Swing children are removed as well, so a module shown again is rebuilt and added
		// anew.
		panel.removeAll();
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
	public String getBgImage() {
		return bgImage;
	}

	@Override
	public void init(Object widgetConfigBean) {
		PanelWidgetConfigBean configBean = (PanelWidgetConfigBean)widgetConfigBean;
		this.bgImage = configBean.getPanelBgImage();
		
		String layout = configBean.getLayoutType();
		showInfo("init layout : " + layout);
		// The panel field is replaced by whatever initPanel returns.
		panel = WidgetInitUtil.initPanel(panel, widgetConfigBean);
		
		showInfo("init panel layout : " + panel.getLayout());
	}

	@Override
	public JPanel getRawWidget() {
		
		return panel;
	}
	
	public void addWidget(String moduleName, ModuleDetailsPanelWidget moduleDetails) {
		showInfo("addWidget . moduleName : " + moduleName);
		JPanel jpan = moduleDetails.getRawWidget();
		
		showInfo("addWidget . jpan.getLayout() : " + jpan.getLayout());
		moduleList.put(moduleName, moduleDetails);
		panel.add(moduleDetails.getRawWidget());
	}
	
	public boolean goBack() {
		boolean isBack = false;
		// At home there is nothing to close, so false comes back and HomeButton opens the exit
		// dialog.
		if (crntVisible.equals("home")) {
			showInfo("goBack . home");
			return isBack;
		}
		//关闭最近的打开的功能页面
		ModuleDetailsPanelWidget moduleDetails = moduleList.get(crntVisible);
		showInfo("goBack . crntVisible : " + crntVisible);
		BackActivities ba = backActivitiesList.get(crntVisible);
		// A module without a BackActivities goes straight home. With one, isBackHome decides, and
		// a false result leaves the module on screen.
		isBack = ba == null || ba.isBackHome(moduleDetails);
		showInfo("goBack . back : " + isBack);
		//如果isBack == true, 返回主页
		if(isBack == true) {
			showHome();
		}
		return isBack;
	}
	
	public void showHome() {
		ModuleDetailsPanelWidget home = moduleList.get("home");
		ModuleDetailsPanelWidget crnt = moduleList.get(crntVisible);
		if(crnt != null) {
			crnt.getRawWidget().setVisible(false);
		} else {
			showInfo("showHome current module is null!!!");
		}
		home.getRawWidget().setVisible(true);
		crntVisible = "home";
	}

	public boolean setDetailsVisible(String moduleName) {
		showInfo("setDetailsVisible . moduleName : " + moduleName);
		boolean flag = false;
		JPanel details = null;
		
		crntVisible = moduleName;
		String client_post = "Client";
		ModuleDetailsPanelWidget moduleDetails = moduleList.get(moduleName);
		if(moduleDetails == null) {
			// The bean name is the module name plus Client, so report gives reportClient.
			moduleDetails = (ModuleDetailsPanelWidget)SpringFactory.getBean(moduleName + client_post);
			if(moduleDetails == null) {

				try {
					// The exception is thrown and caught only to print a stack trace, and the
					// method then returns false.
					throw new Exception("the specified module doesn't exist!!!");
				} catch (Exception e) {
					e.printStackTrace();
					return flag;
				}
			}
			// Topics are subscribed only for modules whose name plus TopicList, such as
			// reportTopicList, is listed in the shared topic list. Each topic gets this module
			// added as a member.
			String moduleTopic = moduleName + "TopicList";
			if (topicBookList.contains(moduleTopic)) {
				List4Config l4c = (List4Config)SpringFactory.getBean(moduleTopic);
				List<String> topics = l4c.getList();
				for (int i = 0; i < topics.size(); i++) {
					showInfo("setDetailsVisible . topics.get(" + i + ") : " + topics.get(i));
					//订阅从 moduleName 下的订阅消息
					imi.addMember2Group(topics.get(i), moduleName);
				}
			}	
			
			//如果 backActivities 需要在 module 界面 init 的时候定义，就生成这个对象
			String backName = moduleName + "BackActivities";
			showInfo("setDetailsVisible . backName : " + backName);
			// For report the bean reportBackActivities is looked up, but it is stored under report
			// so goBack can find it by crntVisible.
			if (backList.contains(backName)) {
				BackActivities ba = (BackActivities) SpringFactory.getBean(backName);
				showInfo("setDetailsVisible . ba : " + ba);
				backActivitiesList.put(moduleName, ba);
			}
			
			moduleList.put(moduleName, moduleDetails);
			addWidget(moduleName, moduleDetails);
		}
		ModuleDetailsPanelWidget home = moduleList.get("home");
		if(home == null) {
			try {
				throw new Exception("home is null!!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		home.getRawWidget().setVisible(false);
		
		details = moduleDetails.getRawWidget();
		details.setVisible(true);
		
		flag = true;
		
		return flag;
	}

}
