package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.configBeans.ImageIconWidgetConfigBean;
import cn.com.torvalia.pc.utils.FileUtil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * 图标小部件类
 * 可以按配置的宽高缩放的图标
 * 
 */
public class ImageIconWidget extends WidgetTemplate<ImageIcon> {

	private static final long serialVersionUID = 8874943612778800057L;

	private ImageIcon icon=new ImageIcon();//原始小部件
	
	private String widgetName="iconWidgets";
	

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}


	/**
	 * 图标初始化方法<br>
	 * 对图标小部件进行初始化
	 * 
	 * @param configBean
	 *            图标小部件的配置类
	 */
	@Override
	public void init(Object configBean) {

		// 获取配置类中的属性
		ImageIconWidgetConfigBean config=(ImageIconWidgetConfigBean)configBean;
		String widgetName=config.getWidgetName();
		this.widgetName=widgetName;
		String imageName=config.getImageName();
		// 初始化图片
		String realPath = FileUtil.getProjectPath() + imageName;

		int height=config.getHeight();
		int width=config.getWidth();
		
			
		// imageName is appended to the project path as is, so it must carry any separator between
		// the two.
		File file = new File(realPath);
		System.out.println("ImageIconWidget . file . length : "+file.length());
		
		// bi stays null if reading fails or no reader handles the file, and the icon is then left
		// without an image.
		BufferedImage bi=null;
		try {  
			bi = ImageIO.read(file);  
		} catch (Exception ex) {
			ex.printStackTrace();
		}  
		
		if (bi == null) {
			return;
		}

		// A negative width or height is derived from the other to keep the aspect ratio. Zero for
		// either makes getScaledInstance throw IllegalArgumentException.
		Image image = bi.getScaledInstance(width, height,Image.SCALE_SMOOTH);

		icon.setImage(image);

	}

	/**
	 * 获取图标小部件
	 * 
	 * @return 图标小部件
	 */
	@Override
	public ImageIcon getRawWidget() {
		return icon;
	}

}
