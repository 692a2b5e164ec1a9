/*
 * Shows one of four views for a selected Option, chosen by the mode set through setUse. The
 * constructor builds every widget up front, and exec later puts in only the panels for that mode.
 * The modes are edition details, support text with a clickable link, the read-only agreement text,
 * and a feedback form. In edition mode, a background task fills the read-only fields from the
 * local version map, a local property and a server request, and writes the server's Edition back
 * into the shared design Option.
 */
package cn.com.torvalia.pc.setting.copyright;

import cn.com.torvalia.pc.beans.Edition;
import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.setting.SettingComm;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class CopyrightDialog extends CustomDialog {
	private static final long serialVersionUID = -5334955085153315141L;

	public static final int COPYRIGHT_EDITION=0;
	public static final int COPYRIGHT_SUPPORT=1;
	public static final int COPYRIGHT_AGREEMENT=2;
	public static final int COPYRIGHT_RETROACTION=3;
	
	/**
	 * Row panels. Each one gets its label in init, but the text fields are added only by
	 * getEdition.
	 */
	private NPanel typePanel;
	private NPanel serverPanel;
	private NPanel guidPanel;
	private NPanel usePanel;
	private NPanel serverCountPanel;
	private NPanel clientCountPanel;
	private NPanel dishCountPanel;
	private NPanel moduleCountPanel;
	private NPanel employeePanel;
	private NPanel feedbackPanel;
	
	private NPanel supportPanel;
	private NPanel areaPanel;
	private NTextArea supportArea;
	private NLabel supportLabel;
	
	private NLabel typeLabel;
	private NLabel serverLabel;
	private NLabel guidLabel;
	private NLabel nameLabel;
	private NLabel useLabel;
	private NLabel employeeLabel;
	private NLabel serverCountLabel;
	private NLabel clientCountLabel;
	private NLabel dishCountLabel;
	private NLabel moduleCountLabel;
	
	/**
	 * Used only when feedback is submitted, so setSettingDataLoader must be called before the
	 * feedback button is clicked.
	 */
	private SettingDataLoader settingDataLoader;
	
	/**
	 * The Option for the clicked row. exec reads its image path, and getEdition stores the
	 * server's Edition into it.
	 */
	private Option design;
	public Option getDesign() {
		return design;
	}

	public void setDesign(Option design) {
		this.design = design;
	}
	/**
	 * Display-only value fields, made read-only in init and filled by the getEdition task.
	 */
	private NTextField inputServer;
	private NTextField inputServerCount;
	private NTextField inputClientCount;
	private NTextField inputDishCount;
	private NTextField inputEmployeeCount;
	private NTextField inputModuleCount;
	
	/**
	 * The mode and design are not needed yet, because layout for a mode waits until exec, so they
	 * can be set after construction.
	 */
	public CopyrightDialog(JDialog parent) {
		super(parent);
		init();
	}

	private void init() {		
		typePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		serverPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		guidPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		usePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		serverCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		clientCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		dishCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		moduleCountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		employeePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		feedbackPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		typeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		serverLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		guidLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		nameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		useLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		serverCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		clientCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		dishCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		moduleCountLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
		employeeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"settingDialog_Feild", "nLabel");
	
		// Labels left blank act as spacers or placeholders: typeLabel pads the support view and
		// guidLabel is resized in edition mode.
		nameLabel.setText("");
		typeLabel.setText("");
		serverLabel.setText("版本:");
		guidLabel.setText("");
		useLabel.setText("使用情况");
		serverCountLabel.setText("服务器：");
		clientCountLabel.setText("客户端：");
		dishCountLabel.setText("菜式数量：");
		moduleCountLabel.setText("安装应用：");
		employeeLabel.setText("员工数量：");
		
		typePanel.add(typeLabel);
		serverPanel.add(serverLabel);
		guidPanel.add(guidLabel);
		usePanel.add(useLabel);
		serverCountPanel.add(serverCountLabel);
		clientCountPanel.add(clientCountLabel);
		dishCountPanel.add(dishCountLabel);
		moduleCountPanel.add(moduleCountLabel);
		employeePanel.add(employeeLabel);
		
		//copyright_support
		supportPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");	
		areaPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		// Its text comes from a property in getSupport, and clicking it opens the support link.
		supportLabel = (NLabel) WidgetFactory.getNormalWidget(
				"copyrigth_dialog_supportLabel", "nLabel");
		supportArea = (NTextArea) WidgetFactory.getNormalWidget(
				"dialog_nTextArea", "nTextArea");
		areaPanel.add(supportArea);
		supportPanel.add(supportLabel);
		
		inputServer = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputServerCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputDishCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputEmployeeCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputModuleCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		inputClientCount = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		
		// The fields only display values, so the user cannot edit them.
		readOnly(inputServer);
		readOnly(inputServerCount);
		readOnly(inputDishCount);
		readOnly(inputDishCount);
		readOnly(inputEmployeeCount);
		readOnly(inputModuleCount);
		readOnly(inputClientCount);
		
		// The left panel always shows the image, and exec sets its path.
		getLeftPanel().setVisible(true);
		getLeftPanel().getRawWidget().add(getLeftImg());
	}

	@Override
	public void exec() {		
		try {
			getLeftImg().setImagePath(FileUtil.getProjectPath()+design.getImage128Path());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only modes 0 to 3 build a view. Any other value leaves the dialog with just the image.
		if(getUse()==0)
			getEdition();
		else if(getUse()==1)
			getSupport();
		else if(getUse()==2)
			getAgreement();
		else if(getUse()==3)
			getRetroaction();
	}

	/**
	 * Feedback form: a 500x300 text area with a submit button that saves the text through
	 * settingDataLoader.
	 */
	private void getRetroaction() {
		feedbackPanel.add(getTextAreaPanel());
		getTextAreaPanel().setPreferredSize(new Dimension(500, 300));
		getOuterMostPanel().add(feedbackPanel);
		getConfirmBtn().setText("提交反馈");
		getBtnPanel().add(getConfirmBtn());
		addConfirmBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				Setting setting=new Setting();
				setting.setName("feedback");
				// The check uses the trimmed text, so "  hi there  " counts as 8 characters and is
				// rejected with a toast. The dialog stays open for more input.
				if(getTextArea().getText().trim().length()<10)
				{
					Toast.makeText("字数少于10个", 1000).showToast();
					return;
				}
				setting.setValue(getTextArea().getText().trim());
				// The trimmed text is stored as a Setting named "feedback" with type 0, and the
				// dialog closes only after it is handed to the loader.
				setting.setType(0);
				settingDataLoader.addFeedBack(setting);
				closeDialog();
			}
		});
		setTitle("反馈");
	}

	/**
	 * Agreement mode. The text is stored encrypted under the "TORVALIA" property and decoded as
	 * UTF-8. If decoding fails, the area is left empty.
	 */
	private void getAgreement() {
		getOuterMostPanel().add(getTextAreaPanel());
		try {
			// If the charset is unsupported, the exception is printed and the area keeps its
			// previous text.
			String text=new String(AESEncrypter.decrypt(PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,"TORVALIA")),"utf-8");
			getTextArea().setText(text);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Moving the caret to 0 shows the text from the top instead of scrolling to the end after
		// setText.
		getTextArea().getRawWidget().setCaretPosition(0);
		getTextArea().getRawWidget().setEditable(false);
		getTextArea().getRawWidget().setFocusable(false);
		getTextAreaPanel().setPreferredSize(new Dimension(500, 300));
		getTextAreaPanel().getRawWidget().updateUI();
		setTitle("用户协议");
	}

	/**
	 * Support view: text and link label come from the settings properties, and the text area is
	 * styled to blend into the dialog.
	 */
	private void getSupport() {
		setTitle("技术支持");
		getTextArea().getRawWidget().setText(PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,SettingProperties.COPYRIGHT_SUPPORT_SUPPORTAREA));
		getTextArea().getRawWidget().setFocusable(false);
		supportLabel.setText(PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,SettingProperties.COPYRIGHT_SUPPORT_SUPPORTLABEL));
		// Removing the border and copying the outer panel's background makes the text area look
		// like plain text.
		getTextAreaPanel().getRawWidget().setBorder(null);
		getTextArea().setBackground(getOuterMostPanel().getBackground());
		getTextArea().setOpaque(true);
		getOuterMostPanel().add(getTextAreaPanel());
		// A 300-wide, zero-height blank label that works only as a layout spacer below the text.
		typeLabel.setPreferredSize(new Dimension(300, 0));
		typeLabel.setText("");
		
		getOuterMostPanel().add(typeLabel);
		getBtnPanel().add(supportPanel);
		 // Each click reads the encrypted link property, decrypts it and opens it with the Windows
		 // "start" command.
		 supportLabel.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				String url=PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,SettingProperties.COPYRIGHT_SUPPORT_INTERVIEWlABEL);
				// If the property is missing, the click does nothing. A failure to launch is
				// silently ignored.
				if(url!=null)
				    try
					{Runtime.getRuntime().exec("cmd.exe   /C   start    "+new String(AESEncrypter.decrypt(url),"utf-8"));
					}catch (IOException e1){}
			}
		 });
		
		
	}

	/**
	 * Edition view: the label/field rows, a confirm button that opens the login link, and a
	 * background task that fills the counts.
	 */
	private void getEdition() {
		setTitle("产品与版权");
		serverPanel.add(inputServer);
		serverCountPanel.add(inputServerCount);
		clientCountPanel.add(inputClientCount);
		dishCountPanel.add(inputDishCount);
		moduleCountPanel.add(inputModuleCount);
		employeePanel.add(inputEmployeeCount);
		
		getOuterMostPanel().add(serverPanel);
		getOuterMostPanel().add(guidPanel);
		getOuterMostPanel().add(usePanel);
		getOuterMostPanel().add(serverCountPanel);
		getOuterMostPanel().add(clientCountPanel);
		getOuterMostPanel().add(dishCountPanel);
		getOuterMostPanel().add(moduleCountPanel);
		getOuterMostPanel().add(employeePanel);
		
		getBtnPanel().add(getConfirmBtn());
		// The button text comes from a property. The click handler below opens the decrypted
		// URL_LOGIN value the same way the support link is opened.
		getConfirmBtn().setText(PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,SettingProperties.COPYRIGHT_EDITION_GUIDLABEL));
		
		UpdateInfoHandler.getInstance("client");
		
		//跳转到登陆页
		getConfirmBtn().addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				String url=PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,"URL_LOGIN");
				if(url!=null){
					try {
						Runtime.getRuntime().exec("cmd.exe   /C   start     "+new String(AESEncrypter.decrypt(url),"utf-8"));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		 });
		
		// The counts are loaded off the calling thread because they need a server request. Until
		// it finishes, the fields stay empty.
		LoaderThreadPool.getInstance().createThread("getEdition", new Runnable(){
			@Override
			public void run() {

				UpdateInfoHandler handler = UpdateInfoHandler.getInstance("client");
				Map<String, Version> clientVers = handler.getUpdateDataType().getVers();
				// Counts only versions whose visible flag equals 2. For example, entries with
				// visible 2, 1, null and 2 give "2 个", and null entries are skipped by the null
				// check.
				int clientVerCount = 0;
				Iterator<Map.Entry<String, Version>> iter = clientVers.entrySet().iterator();
				
				while (iter.hasNext()) {
					Map.Entry<String, Version> entry = iter.next();
					Version clientVer = entry.getValue();
					if (clientVer.getVisible() != null && clientVer.getVisible() == 2) 
						++clientVerCount;
				}
				
				String serverCountStr = PropertiesUtil.getProperty(
						"clientConfig.properties", "serverCount");

				// Defaults to 1 when the property is missing or not all digits. A digit string too
				// long for an int, such as "99999999999", throws inside parseInt, is logged, and
				// leaves 1.
				Integer serverCount = 1;
				try {
					if (serverCountStr != null
							&& StringUtil.isPureDigit(serverCountStr))
						serverCount = Integer.parseInt(serverCountStr);
				} catch (Exception e) {
					log.info("以下是异常信息：", e);
				}
				//填充用户数据
				SettingDataType dataFromServer = SettingComm.getInstance().getDataByComm("getCopyright", false);
				// With no server data, only the locally known counts are shown, and the version
				// and server-supplied fields stay empty.
				if(dataFromServer==null){
					inputServerCount.setText(serverCount+" 台");
					inputModuleCount.setText(clientVerCount+" 个");
					return;
				}
				Edition edition=dataFromServer.getEdition();
				// The local server count replaces whatever the server reported, before the Edition
				// is stored on design for later readers.
				edition.setServerCount(serverCount);				
				design.setEdition(edition);
				
				serverLabel.setText("版本：");
				log.info(edition.getLocaVersion() == null);
				// A literal "null" string from the server is treated like a missing version, so
				// the field shows empty.
				if(edition.getLocaVersion()!=null&&!"null".equals(edition.getLocaVersion()))
				    inputServer.setText(edition.getLocaVersion());
				else
					inputServer.setText("");
				inputServerCount.setText(serverCount+" 台");
				inputModuleCount.setText(clientVerCount+" 个");
				inputClientCount.setText(edition.getClientCount()+" 台");
				inputDishCount.setText(edition.getDishCount()+" 个");
				inputEmployeeCount.setText(edition.getEmployeeCount()+" 个");
				// Gives the blank guid label a fixed 300-wide, zero-height size so it spaces the
				// rows.
				guidLabel.setPreferredSize(new Dimension(300, 0));
			}
		});
		
	}

	/**
	 * Must be set before the feedback submit handler runs, because that handler calls
	 * settingDataLoader directly.
	 */
	public void setSettingDataLoader(SettingDataLoader settingDataLoader) {
		this.settingDataLoader = settingDataLoader;
	}
	
	/**
	 * Standalone entry point that prints AESEncrypter output for a literal and the GBK-decoded
	 * decryption of a fixed hex string. Nothing in the dialog calls it.
	 */
	public static void main(String[] args) {
		System.out.println(AESEncrypter.encrypt("www.vendor.example/support"));
		try {
			System.out.println(new String(AESEncrypter.decrypt("ae7eb5b1177aa90cf17c6cf12f966ab45ea0c04cbd0dc8ff105453515a83e6fd"),"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Instance field initializers run before the constructor body, so log is set even though it is
	 * declared last.
	 */
	private Logger log = LoggerUtil.getLogger(getClass());
}
