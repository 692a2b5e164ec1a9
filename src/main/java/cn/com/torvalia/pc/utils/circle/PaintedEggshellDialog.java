/*
 * Builds a borderless, screen-sized credits dialog once and hands the same instance out through
 * getInstance. init adds one row per producer to a vertical flow panel centered in a BorderLayout.
 * Each row holds a numbered circle, a role label and a name label. A logo sits at the top left and
 * a round close label at the top right, which disposes the dialog on a left click. showDialog
 * keeps the dialog on top and makes it visible.
 */
package cn.com.torvalia.pc.utils.circle;

import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.returnFrame.ConnectImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class PaintedEggshellDialog extends JDialog {

	private static final long serialVersionUID = 5969230974876486310L;
	
	private JPanel outerMostPanel;
	private List<Producer> producers;
	private JLabel imageLabel;
	private CircleLabel cancelLabel;//退出标签
	private JPanel cancelPanel;//退出面板
	private JPanel imagePanel;//漂浮显示图标面板
	/**
	 * Lazily created. Disposing on close releases the window but keeps this reference, so later
	 * calls return the same dialog, which setVisible can show again.
	 */
	private static PaintedEggshellDialog object=null;

	public static PaintedEggshellDialog getInstance() {
		if(object==null) {
			object=new PaintedEggshellDialog();
		}
		return object;
	}
	private PaintedEggshellDialog(){
		init();
	}
	
	private void init(){
		setUndecorated(true);//无边框
		// Black shows through wherever the transparent panels leave gaps.
		getContentPane().setBackground(Color.BLACK);//面板黑色

		producers=new ArrayList<>();
		outerMostPanel = new JPanel();
		outerMostPanel.setBackground(Color.white);//白色
		outerMostPanel.setOpaque(true);//不透明

		outerMostPanel.setLayout(new VFlowLayout(0, 20,20,true,false));
		// Each call adds one row to outerMostPanel and one Producer to the list, and rows appear
		// in call order.
		loadProducerPanel(1, "Product Manager:", "HE Wen-jie");
		loadProducerPanel(2, "Senior Programmer:", "SUN Yi-fan");
		loadProducerPanel(3, "Programmer:", "MA Jia-rui");
		loadProducerPanel(4, "Programmer:", "LUO Shu-ting");
		loadProducerPanel(5, "Programmer:", "GAO Peng-yu");
        loadProducerPanel(6, "Programmer:", "DU Rui-ming");
        loadProducerPanel(7, "Programmer:", "FANG Zi-hao");
        loadProducerPanel(8, "Designer:", "YAN Qiu-ling");
        loadProducerPanel(9, "Designer:", "KONG Ya-ning");
		
		// An anonymous CircleLabel that paints the usual circle and text first, then draws an X
		// over them in the current graphics color.
		cancelLabel=new CircleLabel(){

            private static final long serialVersionUID = -2750359929797743375L;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
                Graphics2D gg= (Graphics2D) g;
                gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// Example: at 40x40, both diagonals run between 13 and 26 on each axis.
				gg.drawLine((getWidth()-1)/3, (getHeight()-1)/3,(getWidth()-1)*2/3,(getHeight()-1)*2/3);
				gg.drawLine((getWidth()-1)/3, (getHeight()-1)*2/3,(getWidth()-1)*2/3,(getHeight()-1)/3);
			}
		};
		cancelLabel.setPreferredSize(new Dimension(40, 40));
		cancelPanel=new JPanel();
		imageLabel=new JLabel();
		imagePanel=new JPanel();
		JPanel northPanel = new JPanel();
		JPanel southPanel=new JPanel();
		JPanel eastPanel = new JPanel();
		JPanel westPanel=new JPanel();
		JPanel centerPanel=new JPanel();
		northPanel.setOpaque(false);//面板透明
		southPanel.setOpaque(false);
		eastPanel.setOpaque(false);
		westPanel.setOpaque(false);

		centerPanel.setOpaque(false);

        // Made transparent so that the rows sit directly on the black content pane.
        outerMostPanel.setOpaque(false);
		imagePanel.setOpaque(false);
		cancelPanel.setOpaque(false);
		imagePanel.setPreferredSize(new Dimension(300, 40));
		cancelPanel.setPreferredSize(new Dimension(300, 40));
		// The icon comes from ConnectImage and is placed in the left-aligned image panel.
		Image image=ConnectImage.getConnetImage();
		Icon icon=new ImageIcon(image);
		imageLabel.setIcon(icon);
		imageLabel.setBackground(new Color(255,255,255));
		imageLabel.setOpaque(true);
		BorderLayout layout=new BorderLayout();
		FlowLayout flowLayout=new FlowLayout(FlowLayout.LEFT,20,20);
	    FlowLayout right=new FlowLayout(FlowLayout.RIGHT, 20, 20);
	    cancelPanel.setLayout(right);
	    imagePanel.setLayout(flowLayout);
	    cancelPanel.add(cancelLabel);
	    imagePanel.add(imageLabel);
	    northPanel.setLayout(layout);
	    // The north strip puts the close panel on the east side and the image panel on the west
	    // side.
	    northPanel.add(cancelPanel,BorderLayout.EAST);
	    northPanel.add(imagePanel,BorderLayout.WEST);
		centerPanel.add(outerMostPanel);
		// The dialog's content pane uses BorderLayout by default, so these calls place the five
		// panels in its regions.
		add(southPanel, BorderLayout.SOUTH);
        add(eastPanel,BorderLayout.EAST);
        add(westPanel,BorderLayout.WEST);
        add(centerPanel,BorderLayout.CENTER);
        add(northPanel,BorderLayout.NORTH);
        Dimension d=Toolkit.getDefaultToolkit().getScreenSize();

		// The preferred size is the whole screen, so pack makes the dialog cover it.
		setPreferredSize(d);

		// This gives getHeight a value of 650 before layout, for the north strip's height.
		// Example: on a 1080-pixel screen the strip is (1080-650)/2=215 high, which pushes the
		// rows toward the middle.
		outerMostPanel.setSize(0,650);

		northPanel.setPreferredSize(new Dimension(d.width,(d.height-outerMostPanel.getHeight())/2));
		// pack lays everything out at preferred sizes, and the log then shows the height the
		// layout gave outerMostPanel.
		pack();
		log.info(outerMostPanel.getHeight());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// cancelLabel never calls addMouseAction, so it sends no key press; only this listener
		// reacts to it.
		cancelLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getButton()==MouseEvent.BUTTON1) {
					dispose();
				}
			}
		});
	}
	private Logger log=LoggerUtil.getLogger(getClass());
	public void showDialog() {
		// Set on every show, so the dialog stays above other windows.
		setAlwaysOnTop(true);//置顶窗口
		setVisible(true);
	}
	/**
	 *
	 * @param index 序号
	 * @param name 名称
	 * @param position 位置
	 */
	private void loadProducerPanel(Integer index ,String name ,String position) {//添加出品摘要
		// The index becomes the circle's text; for example, 3 shows "3".
		Producer producer=new Producer(index, name, position);
		CircleLabel label=new CircleLabel();
		label.setPreferredSize(new Dimension(40, 40));
		label.setText(producer.index+"");
		JLabel nameLabel=new JLabel(producer.name);
		nameLabel.setHorizontalAlignment(JLabel.LEFT);//左对齐
		nameLabel.setPreferredSize(new Dimension(200, 28));
		JLabel positionLabel =new JLabel(producer.position);
		positionLabel.setPreferredSize(new Dimension(150, 28));
		JPanel panel=new JPanel();
		// A left-aligned flow with 40-pixel gaps keeps the circle, role and name at fixed widths
		// of 40, 200 and 150.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT,40,5));
		panel.add(label);
		panel.add(nameLabel);
		panel.add(positionLabel);
		panel.setOpaque(false);
		Color textColor=Color.WHITE;
		// A semi-transparent white circle with white text replaces the CircleLabel defaults.
		label.setBackground(new Color(255, 255, 255,150));//淡白色
		Font font=new Font("Arial Black", Font.BOLD, 15);
		label.setForeground(textColor);
		nameLabel.setFont(font);
	    positionLabel.setFont(font);
	    nameLabel.setForeground(textColor);
	    positionLabel.setForeground(textColor);
	    producers.add(producer);//加入集合
	    outerMostPanel.add(panel);
	}

	public static void main(String[] args) {

        // Builds a separate dialog outside getInstance, which the private constructor allows from
        // within the class.
        new PaintedEggshellDialog().showDialog();;
    }
	
	
	/**
	 * 制作者对象
	 *
	 */
	private class Producer {
		private Integer index;//序号
		private String name;//名称
		private String position;//位置
		private Producer(Integer index, String name, String position) {
			super();
			this.index = index;
			this.name = name;
			this.position = position;
		}
	}
}
