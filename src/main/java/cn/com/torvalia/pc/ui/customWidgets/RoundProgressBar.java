/*
 * Shows a fixed image file as this label's icon, scaled to the width and height passed to the
 * constructor.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.utils.ImageFileUtil;

import java.awt.Image;

import javax.swing.ImageIcon;

public class RoundProgressBar extends NLabel {

	/**
	 * Constructor.
	 */
	public RoundProgressBar(int width, int height) {
		ImageIcon icon = new ImageIcon(ImageFileUtil.getImageRealPath("style1\\label\\roundProgressBar.gif"));
		// SCALE_DEFAULT stretches the image to exactly width by height, so a size with a different
		// aspect ratio distorts it.
		Image image = icon.getImage().getScaledInstance(width, height, Image.SCALE_DEFAULT);
		setIcon(new ImageIcon(image));
	}

}
