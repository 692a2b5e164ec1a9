/*
 * Builds the application's borderless main JFrame with a background picture. init reads the image
 * name from a FrameWidgetConfigBean, paints that image behind the content, removes the window
 * decorations and then lets WidgetInitUtil.initFrame apply the rest of the configuration. setSize
 * stretches the frame to the screen, and closeApp opens an AppExitAuthDialog.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.UIFrameInit.AppExitAuthDialog;
import cn.com.torvalia.pc.ui.UIFrameInit.Panel1024;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthorityDialogParam;
import cn.com.torvalia.pc.ui.configBeans.FrameWidgetConfigBean;
import cn.com.torvalia.pc.utils.ImageFileUtil;
import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.WidgetUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 框架小部件类
 * 
 *
 */
public class FrameWidget extends WidgetTemplate<JFrame> {

	private static final long serialVersionUID = 7955291054796654062L;
	
	private JFrame frame=new JFrame();//原始小部件

	/**
	 * 框架初始化方法<br>
	 * 对框架小部件进行初始化
	 * 
	 * @param widgetConfigBean
	 *            框架小部件的配置类
	 */
	@Override
	public void init(Object widgetConfigBean) {
		// The cast throws ClassCastException unless the caller passes a FrameWidgetConfigBean.
		FrameWidgetConfigBean configBean=(FrameWidgetConfigBean)widgetConfigBean;
		String imgPath=configBean.getImageName();
		System.out.println("FrameWidget . init . imgPath : "+imgPath);
		//设置背景图片
		this.setBackground(imgPath);
		// Swing refuses setUndecorated once a frame is displayable, so this call must come before
		// the frame is packed or shown.
		frame.setUndecorated(true);//去除边框
		//初始化框架
		frame = WidgetInitUtil.initFrame(frame, widgetConfigBean);
	}

	/**
	 * 获取框架小部件
	 * 
	 * @return 框架小部件
	 */
	@Override
	public JFrame getRawWidget() {
		return frame;
	}
	
	/**
	 * 将框架大小设置为屏幕大小
	 */
	public void setSize(){
		Dimension dimen=WidgetUtil.getScreenSize();
		int height = dimen.height;
		int width = dimen.width;
		frame.setSize(width,height);
	}
	
	
	/**
	 * 设置框架背景图片
	 * 
	 * @param imageName 背景图片名称
	 */
	public void setBackground(String imageName) {
		
		System.out.println("FrameWidget . setBackground");
		
		String realPath=ImageFileUtil.getBackGroundImagePath(imageName);
		ImageIcon icon = new ImageIcon(realPath);// 背景图片
		JLabel label = new JLabel(icon);// 把背景图片显示在一个标签里面

		// 把标签的大小位置设置为图片刚好填充整个面板
		label.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());

		JPanel contentPane = (JPanel) frame.getContentPane();
		// The content pane is made transparent so the label placed on the lowest layer shows
		// through it.
		contentPane.setOpaque(false);// 把内容窗格设为透明的
		frame.setLayout(new FlowLayout());
		// Integer.MIN_VALUE is below the content pane's layer, so the picture stays under every
		// component added to the frame.
		frame.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));

	}
	
	/**
	 * 处理关闭按钮一系列操作
	 */
	
	private AppExitAuthDialog aead=new AppExitAuthDialog();
	
	/**
	 * 退出应用程序的时候需要做的工作
	 * 
	 * @param pan
	 */
	public void closeApp(Panel1024 pan){
		AuthorityDialogParam adp = new AuthorityDialogParam();
		
		aead.showDialog(adp);
    }
	
}
