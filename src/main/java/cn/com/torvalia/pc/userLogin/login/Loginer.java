/*
 * Shows the full-screen login panel for one employee as a CustomList item. The constructor builds
 * the widgets and places them absolutely, centred on the screen. create fills in the employee's
 * name and avatar, so setEmployee must come first. A click on the login label or Enter in the
 * password field hashes the input and passes it to the data loader for authentication. The
 * find-password label opens FindPswDialog for the same employee and loader.
 */
package cn.com.torvalia.pc.userLogin.login;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class Loginer extends CustomList {
	
	private NPanel thisPanel = null;
	private String imagePath = null;
	
	private NLabel userNameLabel = null;
	private NPanel pwPanel = null;
	private NPanel userImgPanel =null;
	// 先初始化一个，后期再具体加载图片
	private ImagePanel userImage = null;
	private NPasswordField pwTextField = null;
	private NLabel loginBtn = null;
	/**
	 * Must be set before create, a login attempt or a find-password click, since all three read
	 * it.
	 */
	private Employee employee = null;
	private UserLoginDataLoader dataLoader = null;
	
	private NLabel lockLabel = null;
	
	private NLabel userLogin_findPswLabel = null;
	
	/**
	 * Refreshing only reapplies the shared font; the font bean is looked up on each call rather
	 * than cached.
	 */
	@Override
	public void updateUI() {
		updateUserNameLabel();
	}

	/**
	 * The name and avatar are read from employee here, not in the constructor, so the same panel
	 * can be refilled for another employee. Image load errors are printed and the panel is still
	 * returned.
	 */
	@Override
	public NPanel create() {
		userNameLabel.setText(employee.getName());
		updateUserNameLabel();
		
		if(employee.getImages().size()>0) {
			Image image = employee.getImages().get(0);
			// The path is the project path, then the image address, then the file name, with no
			// separator inserted, so address must carry its own trailing separator. An employee
			// with no images gets the default 128 avatar.
			imagePath = new StringBuilder().append(FileUtil.getProjectPath()).append(image.getAddress())
				.append(image.getFileName()).toString();
		}
		else 
			imagePath = new StringBuilder().append(FileUtil.getProjectPath()).append(ImagesPathUtil.getPath("DEFAULT_AVATAR_128")).toString();
		
		try {
			userImage.setImagePath(imagePath);
			userImage.setZoomStyle(ImagePanel.ZOOM_ADAPT);
			userImage.setOpaque(false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return thisPanel;
	}
	
	/**
	 * The field is cleared before the request is sent. A throwaway Employee carrying only
	 * loginName and the hash goes to authentication, leaving the shown employee untouched. The
	 * hash is salted with getName, not the login name, matching FindPswDialog.
	 */
	private void checkPwd() {
		String psw = new String(pwTextField.getPassword());
		pwTextField.setText("");
		Employee tempEmp = new Employee();
		tempEmp.setLoginName(employee.getLoginName());
		String pwdMD5 = Check.getEmployeePwdMD5(employee.getName(),psw);
		tempEmp.setPassword(pwdMD5);
		dataLoader.authentication(tempEmp);
	}
	
	public Loginer() {
		this.thisPanel = (NPanel) WidgetFactory.getNormalWidget("userLogin_Panel", "nPanel");
		this.pwPanel = (NPanel) WidgetFactory.getNormalWidget("userLogin_pwPanel", "nPanel");
		this.loginBtn = (NLabel) WidgetFactory.getNormalWidget("userLogin_login", "nLabel");
		this.userImgPanel = (NPanel) WidgetFactory.getNormalWidget("userLogin_imgPanel", "nPanel");
		this.lockLabel = (NLabel) WidgetFactory.getNormalWidget("userLogin_lockLabel", "nLabel");
		this.userLogin_findPswLabel = (NLabel) WidgetFactory.getNormalWidget("userLogin_findPswLabel", "nLabel");
		
		this.userNameLabel = (NLabel) WidgetFactory.getNormalWidget("userLogin_usernameLabel", "nLabel");
		this.userImage = new ImagePanel();
		this.pwTextField = (NPasswordField) WidgetFactory.getNormalWidget("userLogin_pwLabel", "nPasswordField");
		
		// The screen size is read once here, so the layout reflects the resolution at construction
		// time.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();   // 计算屏幕大小
        int sWidth = d.width;
        int sHeight = d.height;
        
        // 密码框位置
        Dimension pwDimension = pwPanel.getPreferredSize();
        int pwWidth = pwDimension.width;
        int pwHeight = pwDimension.height;
        // Widgets are stacked upward from the vertically centred password panel with 7, 7 and 15
        // pixel gaps. For example, with a 1080 screen, a 40 panel, a 20 lock label, a 30 name
        // label and a 128 image panel, the y values are 520, 493, 456 and 313.
        int pwLocateY = (sHeight - pwHeight)/2;
        
        // 按钮位置
        Dimension btnDimension = loginBtn.getPreferredSize();
        int btnWidth = btnDimension.width;
        
        // 锁定标签位置
        Dimension lkDimension = lockLabel.getPreferredSize();
        int lkWidth = lkDimension.width;
        int lkHeight = lkDimension.height;
        int lkLocateY = pwLocateY - lkHeight - 7;
        
        // 用户名位置
        Dimension unDimension = userNameLabel.getPreferredSize();
        int unWidth = unDimension.width;
        int unHeight = unDimension.height;
        int unLocateY = lkLocateY - unHeight - 7;
        
        // 用户头像面板位置
        Dimension uiDimension = userImgPanel.getPreferredSize();
        int uiWidth = uiDimension.width;
        int uiHeight = uiDimension.height;
        int uiLocateY = unLocateY - uiHeight - 15;
        
        Dimension findPswDimension = userLogin_findPswLabel.getPreferredSize();
        int findPswWidth = findPswDimension.width;
        int findPswHeight = findPswDimension.height;
        // The find-password label sits below the password row at pwLocateY plus its own height
        // plus 25; a 20-pixel label lands at 565 in the example above.
        int findPswLocateY = pwLocateY + findPswHeight + 25;
        

        userImgPanel.setLayout(new BorderLayout());
        // BorderLayout.CENTER makes the avatar fill the image panel, so its bounds decide the
        // avatar size.
        userImgPanel.getRawWidget().add(userImage,BorderLayout.CENTER);
        userImgPanel.getRawWidget().setBounds((sWidth-uiWidth)/2,uiLocateY,uiWidth,uiHeight);
  
        
        userNameLabel.getRawWidget().setSize(unWidth,unHeight);
        userNameLabel.setOpaque(false);
        userNameLabel.getRawWidget().setBounds((sWidth-unWidth)/2,unLocateY,unWidth,unHeight);
       
        lockLabel.setOpaque(false);
        lockLabel.getRawWidget().setBounds((sWidth-lkWidth)/2,lkLocateY,lkWidth,lkHeight);
        
        pwPanel.setOpaque(false);
        pwPanel.add(pwTextField);
        pwPanel.add(loginBtn);
        // x centres the panel width minus the button width, which shifts the panel right by half
        // the button to centre the text field itself. With a 1920 screen, a 300 panel and a 40
        // button, x is 830 rather than 810. The height gets 10 extra pixels.
        pwPanel.getRawWidget().setBounds((sWidth-(pwWidth - btnWidth))/2,pwLocateY,pwWidth,pwHeight+10);
        
        userLogin_findPswLabel.setOpaque(false);
        userLogin_findPswLabel.getRawWidget().setBounds((sWidth-findPswWidth)/2,findPswLocateY,findPswWidth,findPswHeight);
        

		// The Enter character is bound through the default input maps of the button and the
		// password field, so it triggers checkPwd only while one of those has focus.
		KeyStroke keyStroke = KeyStroke.getKeyStroke('\n');
		Action confirmAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPwd();
			}
		};
		addIconMouseListener(loginBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				checkPwd();
			}
		});
		
		userLogin_findPswLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The dialog reads dataLoader and employee at click time, so values set after
				// construction are used.
				FindPswDialog dialog = new FindPswDialog(dataLoader,createDarkDialog());
				dialog.setEmployee(employee);
				dialog.showDialog();
			}
		});
		
		
		loginBtn.getRawWidget().getInputMap().put(keyStroke, "confirm");
		loginBtn.getRawWidget().getActionMap().put("confirm", confirmAction);
		pwTextField.getRawWidget().getInputMap().put(keyStroke, "confirm");
		pwTextField.getRawWidget().getActionMap().put("confirm", confirmAction);
		
		// A null layout is what lets the setBounds positions above take effect; the raw widgets
		// are added directly.
		thisPanel.setLayout(null);
		thisPanel.getRawWidget().add(userImgPanel.getRawWidget());
		thisPanel.getRawWidget().add(userNameLabel.getRawWidget());
		thisPanel.getRawWidget().add(lockLabel.getRawWidget());
		thisPanel.getRawWidget().add(pwPanel.getRawWidget());
		thisPanel.getRawWidget().add(userLogin_findPswLabel.getRawWidget());
	}
	
	/**
	 * The name, lock and find-password labels share this font so they always change together.
	 */
	private void updateUserNameLabel() {
		NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");
		Font font = WidgetInitUtil.initNFont(fontConfigBean);
		userNameLabel.setFont(font);
		lockLabel.setFont(font);
		userLogin_findPswLabel.setFont(font);
	}
	
	
	public void setLockVisible(boolean flag) {
		lockLabel.setVisible(flag);
	}
	
	public void setFindPswVisible(boolean flag) {
		userLogin_findPswLabel.setVisible(flag);
	}
	
	public void clearUserInput() {
		this.pwTextField.setText("");
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public UserLoginDataLoader getDataLoader() {
		return dataLoader;
	}

	public void setDataLoader(UserLoginDataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
}
