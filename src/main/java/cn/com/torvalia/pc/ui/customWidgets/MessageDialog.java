/*
 * Shows a modal message box made of a scaled background image, a centered white message line and a
 * confirm label drawn as a button. The constructor builds and shows everything itself. Because the
 * dialog is modal, constructing it blocks the caller until the confirm label is clicked and the
 * dialog disposes itself. isLastPage shows a fixed message the same way.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MessageDialog extends JDialog{

	private ImageIcon background;
	private JPanel imagePanel;
	private Image image = null;
	
	public MessageDialog(String message){
		try {
			ImageIcon icon = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BACKGROUND_1_DIALOG"));
			image = icon.getImage().getScaledInstance(220, 82,Image.SCALE_DEFAULT);
			new CreateShape(this,image,0.9f);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reads the field image set in the try block; the local named image further down holds
		// only the button picture.
		background = new ImageIcon(image);
		JLabel label = new JLabel(background);
		// The layered pane places children by their bounds, so the label is given the icon's size
		// at the origin to cover the dialog's background.
		label.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		
		// The content pane is made non-opaque so the background label added to the layered pane
		// below shows through behind the text.
		imagePanel = (JPanel)this.getContentPane();
        imagePanel.setOpaque(false);
        imagePanel.setLayout( new VFlowLayout(0, 10, 12, true, false));
		
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setFont(new Font("SimHei", Font.PLAIN, 15));
		messageLabel.setForeground(Color.WHITE);
		
		final JLabel confirmBtn = new JLabel("确定");
		confirmBtn.setHorizontalAlignment(SwingConstants.CENTER);
		confirmBtn.setFont(new Font("SimHei", Font.PLAIN, 15));
		confirmBtn.setForeground(Color.WHITE);
		confirmBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		
		Image image = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BTN_NORMAL")).getImage().getScaledInstance(200, 30,Image.SCALE_DEFAULT);
		ImageIcon btnicon = new ImageIcon(image);
		confirmBtn.setIcon(btnicon);
		
		// Pressing swaps in the active picture and releasing restores the normal one, reloading
		// and rescaling the file each time; a click closes the dialog.
		MouseListener listener = new MouseAdapter() {
        	@Override
        	public void mousePressed(MouseEvent e) {
        		Image image = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BTN_ACTIVE")).getImage().getScaledInstance(200, 30,Image.SCALE_DEFAULT);
        		ImageIcon btnicon = new ImageIcon(image);
        		confirmBtn.setIcon(btnicon);
        	}
        	@Override
        	public void mouseReleased(MouseEvent e) {
        		Image image = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BTN_NORMAL")).getImage().getScaledInstance(200, 30,Image.SCALE_DEFAULT);
        		ImageIcon btnicon = new ImageIcon(image);
        		confirmBtn.setIcon(btnicon);
        	}
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		MessageDialog.this.dispose();
        	}
        };
        confirmBtn.addMouseListener(listener);
        
		//实现回车快捷键  在JLable中不适用
        KeyStroke keyStroke = KeyStroke.getKeyStroke('\n');
        // The binding goes into the WHEN_FOCUSED map, so it fires only while the label holds
        // keyboard focus, and then runs the same dispose as a click.
        confirmBtn.getInputMap().put(keyStroke, "confirm");
        Action confirmAction = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				MessageDialog.this.dispose();
			}
		};
		confirmBtn.getActionMap().put("confirm", confirmAction);
		
        
        imagePanel.add(messageLabel);
        imagePanel.add(confirmBtn,BorderLayout.SOUTH);
        
		// Integer.MIN_VALUE is below every other layer, including the content pane's, so the
		// message and button paint on top of the image.
		this.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));
		// Modality is set before showing, so setVisible does not return until the dialog is
		// disposed.
		this.setModal(true);
		this.setVisible(true);
	}
	
	
	/**
	 * Blocks the calling thread until the user dismisses the box.
	 */
	public static void isLastPage(){
		new MessageDialog("已经是最后一页");
	}
	
	
	public static void main(String[] args) {
		System.out.println("start");
		new MessageDialog("记录添加成功");
	}
}
