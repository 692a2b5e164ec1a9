/*
 * Shows a Swing file-open dialog limited to image files, in two forms. The main method prints the
 * installed, current and system look-and-feel class names, then opens a frame with one button that
 * launches a chooser. The JFileChooser subclass's constructor applies the same Open button and
 * image filter. Both start in a remembered directory, and a null directory makes JFileChooser use
 * the user's default directory.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooser extends JFileChooser {
	
	 public static void main(String[] args) throws ClassNotFoundException,
     		InstantiationException, IllegalAccessException,
     		UnsupportedLookAndFeelException {
     	
         UIManager.LookAndFeelInfo[] looks=UIManager.getInstalledLookAndFeels();
         for(UIManager.LookAndFeelInfo info:looks) {
         	System.out.println(info.getClassName());
         }
         String currentLafClassName = UIManager.getLookAndFeel().getClass()
                 .getName();
         System.out.println("当前风格为："+currentLafClassName);
         System.out.println("当期操作系统为："+System.getProperty("os.name")+",对应的风格为："+UIManager.getSystemLookAndFeelClassName());
         JButton btn=new JButton("打开");
         btn.addActionListener(new ActionListener() {
         	// This field belongs to the listener instance, so the folder of the last approved file
         	// carries over to the next click; it is null on the first click.
         	File currentDir=null;
 			
 			@Override
 			public void actionPerformed(ActionEvent e) {
 				
 				SwingHelper.switchToSystemLAFTemp(new AbstractAction() {
 					
 					private static final long serialVersionUID = -9177012597857998858L;

 					@Override
 					public void actionPerformed(ActionEvent e) {
 						JFileChooser chooser= new JFileChooser();
 						String filterDes="图像文件(*.bmp;*.jpg;*.jpeg;*.png)";
 						FileNameExtensionFilter filter = new FileNameExtensionFilter(
 								filterDes, "bmp", "jpg", "jpeg", "png");
 						chooser.setApproveButtonMnemonic('O');  
 						chooser.setApproveButtonText("打开(O)"); 
 						chooser.setCurrentDirectory(currentDir);//文件选择器的初始目录定为"最后一次浏览目录"  
 						chooser.setFileFilter(filter);
 						
 						chooser.setAcceptAllFileFilterUsed(false);//禁用全部格式，不展示全部类型
 						int ret=chooser.showOpenDialog(null);
 						// Cancel or error leaves currentDir unchanged. On approve it becomes the
 						// parent of the chosen file, so choosing /pics/a.png makes the next dialog
 						// open in /pics.
 						if(ret==JFileChooser.APPROVE_OPTION)
 						{
 							File file=chooser.getSelectedFile();
 							currentDir=file.getParentFile();
 						}
 					}
 				});
 				
 				
 			}
 		});
         
         /* 添加窗体处理事件 */
         JFrame frame = new JFrame();
         frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         frame.setLayout(new FlowLayout(FlowLayout.CENTER));
         frame.add(btn);
         frame.setSize(300, 200);
         frame.pack();
         frame.setVisible(true);
     }
	 
	 /** 记录当前目录 */  
	 public static File currentDir=null; 
	 
	public FileChooser() {
		// Accepts only jpg and png, which is narrower than the bmp/jpg/jpeg/png filter used in
		// main.
		String filterDes="图像文件(*.jpg;*.png)";
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				filterDes, "jpg", "png");
		setApproveButtonMnemonic('O');  
		setApproveButtonText("打开(O)"); 
		// Reads the static currentDir, so every instance shares the same starting folder; this
		// constructor does not update it.
		setCurrentDirectory(currentDir);//文件选择器的初始目录定为"最后一次浏览目录"  
		setFileFilter(filter);
		
		setAcceptAllFileFilterUsed(false);//禁用全部格式，不展示全部类型
	}
	
}
