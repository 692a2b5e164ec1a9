/*
 * Status-bar button that first tries to step back in Panel1024. When that does not happen, it
 * opens AppExitAuthDialog with the exit button hidden and the lock button shown. The panel comes
 * from the AuthorityDialogParam given to the constructor, and the same param object is reused and
 * changed on each such click. init styles the button from a ButtonWidgetConfigBean: generic setup
 * first, then icon, size, border, fill and text.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthorityDialogParam;
import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.ImageIconWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.ImageIconWidget;
import cn.com.torvalia.pc.ui.widgets.WidgetTemplate;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class HomeButton extends WidgetTemplate<JButton> {
	private static final long serialVersionUID = 1L;
	private JButton button = new JButton();
	private Panel1024 pan = null;
	public HomeButton(final AuthorityDialogParam adp) {
		pan = adp.getPanel1024();
		final AuthorityDialogParam adpCopy = adp;
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean isBack = HomeButton.this.pan.goBack();
				AppExitAuthDialog appExit = null;
				// goBack returns false when home is already showing, or when the module's
				// BackActivities declines to return home.
				if(isBack == false) {
					appExit = new AppExitAuthDialog();
					adpCopy.setExitBtnVisible(false);
					adpCopy.setLockBtnVisible(true);
					appExit.showDialog(adpCopy);
				} 
				
			}
		});
	}

	@Override
	public void init(Object configBean) {
		System.out.println("HomeButton . init");
		ButtonWidgetConfigBean config = (ButtonWidgetConfigBean)configBean;
		// The shared setup runs first, so the icon, size, border, fill and text set below are
		// applied after it.
		WidgetInitUtil.initButton(button,  config);
		int height = config.getHeight();
		int width = config.getWidth();
		String imageName = config.getIconImageName();
		
		ImageIconWidgetConfigBean iconConfig = new ImageIconWidgetConfigBean();
		iconConfig.setImageName(imageName);
		iconConfig.setHeight(height);
		iconConfig.setWidth(width);
		ImageIconWidget icon = new ImageIconWidget();
		icon.init(iconConfig);	
		button.setIcon(icon.getRawWidget());
		
		button.setSize(width, height);
		
		button.setBorderPainted(false);
		boolean isContentAreaFilled = config.getIsContentAreaFilled();
		button.setContentAreaFilled(isContentAreaFilled);
		boolean isBorderPainted = config.getIsBorderPainted();
		button.setBorderPainted(isBorderPainted);
		String name = config.getButtonName();
		button.setText(name);
	}

	@Override
	public JButton getRawWidget() {
		return button;
	}

}
