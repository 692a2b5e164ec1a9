/*
 * Draws an icon read from a project-relative file, centred in the label, and on mouse release
 * carries out a logout, lock or quit action chosen by its value. The value and the image path must
 * be set before use. The listener reads the value at release time, so it can change after
 * registration, but each addMouseAction call adds another listener. The logout and lock actions
 * trim TopButton's dialog and type lists by position, then close the owning CustomDialog.
 */
package cn.com.torvalia.pc.ui.logoutDialog;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.userLogin.login.Loginer;
import cn.com.torvalia.pc.utils.FileUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

public class CircleLabel4Return extends JLabel{

	private static final long serialVersionUID = 3313940566094364719L;
	private int value;
	private String img;
	private CustomDialog parent = null;
	
	public CircleLabel4Return(CustomDialog parent){
		this.parent = parent;
	}
	
	@Override
	public void paint(Graphics g) {
		Graphics2D gg = null;
		if (g instanceof Graphics2D) {
			gg = (Graphics2D) g;
		}

		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		BufferedImage image = null;
		
		// The file is reopened and decoded on every paint, and any read failure is caught and
		// leaves image null.
		String imgpath = FileUtil.getProjectPath() + img;

		try {
			try (FileInputStream in = new FileInputStream(imgpath)) {
				image = ImageIO.read(in);
			}
		} catch (Exception e) {
		}
		int image_x = 0;
		int image_y = 0;
		if (image != null) {
			// An offset is applied only when the label is larger than the image, for example a
			// 48-pixel label and a 40-pixel image give (48 - 40) / 2 = 4. A larger image stays at
			// 0 and is clipped at the right and bottom.
			if (this.getWidth() - image.getWidth() > 0) {
				image_x = (this.getWidth() - image.getWidth()) / 2;
			}

			if (this.getHeight() - image.getHeight() > 0) {
				image_y = (this.getHeight() - image.getHeight()) / 2;
			}
		}

		gg.drawImage(image, new AffineTransformOp(new AffineTransform(),AffineTransformOp.TYPE_NEAREST_NEIGHBOR), image_x, image_y);

		Rectangle2D rect = new Rectangle2D.Double(0, 0, this.getWidth() - 1,this.getHeight() - 1);
		Ellipse2D ellipse = new Ellipse2D.Double();
		ellipse.setFrame(rect);
	}

	public void addMouseAction() {
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				switch (value) {
				case FieldConstant.RETURN_ACTION_LOGOUT:
					// Index 2 is removed before index 1 so that index 1 still names the same
					// dialog after the first removal. Both lists are trimmed at the same indexes
					// so they stay parallel.
					TopButton.getInstance().getDialogList().get(2).dispose();
					TopButton.getInstance().getDialogList().remove(2);
					TopButton.getInstance().getTopDialogTypes().remove(2);
					TopButton.getInstance().getDialogList().get(1).dispose();
					TopButton.getInstance().getDialogList().remove(1);
					TopButton.getInstance().getTopDialogTypes().remove(1);
					
					parent.closeDialog();
					
					TopButton.getInstance().setLock(false);
					break;
				case FieldConstant.RETURN_ACTION_LOCK:
					TopButton.getInstance().getDialogList().get(2).dispose();
					TopButton.getInstance().getDialogList().remove(2);
					TopButton.getInstance().getTopDialogTypes().remove(2);
					// Once the top dialog is gone, the dialog now at index 1 must hold a Loginer
					// as its first tab, or this cast throws.
					Loginer loginList = (Loginer) TopButton.getInstance().getDialogList().get(1).getCustomMainUI().getTabList().get(0);
					loginList.updateUI();
					loginList.setLockVisible(true);
					loginList.setFindPswVisible(false);
					parent.closeDialog();
					
					TopButton.getInstance().setLock(true);
					break;
				case FieldConstant.RETURN_ACTION_QUIT:
					TopButton.getInstance().close();
					System.exit(0);
					break;
				default:
					break;
				}
				setImg(img);
				updateUI();
			}
		});
	}
	
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
