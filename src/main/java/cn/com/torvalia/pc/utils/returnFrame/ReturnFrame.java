/*
 * Small undecorated, transparent dialog drawn as a 64×64 rounded square with a centred icon that
 * shows connection state: black with one image while disconnected, white with another once
 * connected. setConnected switches the colour and image and repaints. Pressing the mouse turns the
 * square green until release, and dragging moves it. The start position is read from
 * UserSetting.properties and clamped to the screen, and close writes the current position back
 * under the same keys, so showDialog must be called to attach the press and drag handlers before
 * the dialog is shown.
 */
package cn.com.torvalia.pc.utils.returnFrame;

import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * 
* @fileName：ReturnFrame.java
* @description：悬浮框，显示联网状态
 */
public class ReturnFrame extends JDialog{
	
	private JPanel panel;
	private Image image;
	private Color bgColor = Color.black;//当前显示的颜色
    private Color cacheColor;//上一次显示的颜色
    
    private Dimension dimension = new Dimension(64,64);//框的大小
    /**
     * Owner frame shared by every instance; its icon is updated together with the dialog's own
     * icon.
     */
    public static Frame frameImage;//父窗体，用于显示图标
    
    static {
    	frameImage = new Frame();
    }
    public ReturnFrame() {
    	// The parent is the shared frame created in the static block.
    	super(frameImage);
        init();
    }
    
    @SuppressWarnings("serial")
	private void init() {
        setSize(dimension);
        setUndecorated(true);  //去除窗口边框
        // A fully transparent background leaves visible only the rounded shape the panel paints;
        // Swing allows this only on an undecorated window, so the call above must come first.
        this.setBackground(new Color(0, 0, 0, 0));//设置窗口透明
        
        image = ConnectImage.getUnunitedImage();
        frameImage.setIconImage(image);
        this.setIconImage(image);
        
        panel = new JPanel(new BorderLayout()){
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D gg = (Graphics2D) g;
                gg.setRenderingHint
                (RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                gg.setColor(bgColor);
                // Arc width and height of 20.91 round the corners of the 64×64 square.
                Shape p = new RoundRectangle2D.Double(0, 0, dimension.getWidth(),dimension.getHeight(),20.91,20.91);
                gg.draw(p);
                gg.fill(p);
                int image_x = 0;
                int image_y = 0;
                if (image != null) {
                	// Centres the image in the box, e.g. a 32-pixel-wide image gets x = (64 - 32)
                	// / 2 = 16; an image as wide as the box or wider stays at 0.
                	if (dimension.getWidth() - image.getWidth(this) > 0) {
						image_x = (int) ((dimension.getWidth() - image.getWidth(this)) / 2);
					}
                	if (getHeight() - image.getHeight(this) > 0) {
						image_y = ((int) dimension.getHeight() - image.getHeight(this)) / 2;
					}
                }
 
                gg.drawImage(image, image_x, image_y, this);
            }
        };
        
        panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        panel.setPreferredSize(dimension);
        panel.setOpaque(false);
        //执行设置内容面板
        setContentPane(panel);
        //初始化位置
        initialPosition(PropertiesUtil.getProperty("UserSetting.properties", RETURNFRAME_X), PropertiesUtil.getProperty("UserSetting.properties", RETURNFRAME_Y));
        
    }
    private Logger log = LoggerUtil.getLogger(this.getClass());
	/**
	 * Parses the saved coordinates and clamps x to 0 through screen width minus 100, and y to 0
	 * through screen height minus 100; e.g. x = 5000 on a 1920-wide screen becomes 1820. A missing
	 * or non-numeric value makes parseInt throw, and the dialog is placed at screen width minus
	 * 100, half the screen height down.
	 */
	private void initialPosition(String x,String y){
		try
		{
			this.x=Integer.parseInt(x);
			this.y=Integer.parseInt(y);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			log.info("  x="+x+"  y="+y+"  d.x="+d.width+"  d.y="+d.height);
			if(this.x>d.width-100){
				this.x=d.width-100;
			}else if(this.x<0){
				this.x=0;
			}
			
			if(this.y>d.height-100){
				this.y=d.height-100;
			}else if(this.y<0){
				this.y=0;
			}
			
		}catch(Exception e){
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			this.x=d.width-100;
			this.y=d.height/2;
		}
		setLocation(this.x,this.y);
	}

	//标记当前是否联网
	private boolean isConnected = false;
	/**
	 * These hold the saved start position at first, then the pointer's last screen location during
	 * a press and drag.
	 */
	private int x,y;
	
	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
		//进行显示样式更新
		updatecacheColor();
	}
	

	/**
	 * Saves the location under the same keys the constructor reads, so the next dialog opens where
	 * this one was.
	 */
	public void close(){
		//关闭框
		this.dispose();
		//保存设置的位置
		PropertiesUtil.setProperty("UserSetting.properties", RETURNFRAME_X, getX()+"");
		PropertiesUtil.setProperty("UserSetting.properties", RETURNFRAME_Y, getY()+"");
	}

	//连接成功换底图
	private void updatecacheColor() {
		if(isConnected){
			bgColor = Color.white;
			image = ConnectImage.getConnetImage();
			frameImage.setIconImage(image);
	        this.setIconImage(image);
		}else{
			bgColor = Color.black;
			image = ConnectImage.getUnunitedImage();
			frameImage.setIconImage(image);
	        this.setIconImage(image);
		}
		//进行重绘
		panel.updateUI();
	}
	
	public void showDialog(){
		exec();
		this.setAlwaysOnTop(true);
		this.setVisible(true);
	}
	
	@Override
	public void addMouseListener(MouseListener listener) {
		// Listeners are attached to the content panel, which fills the dialog and receives the
		// mouse events; the press and drag handlers in exec use the same panel.
		panel.addMouseListener(listener);
	}

	private void exec() {
		//实现鼠标点击、拖动显示
		panel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	
            	Point mousepoint = MouseInfo.getPointerInfo().getLocation();
            	x = mousepoint.x;
            	y = mousepoint.y;
            	// The colour from before the press is kept so release restores black or white; if
            	// setConnected runs during a press, release still puts back the colour that was
            	// showing at press time.
            	cacheColor = bgColor;
                bgColor = new Color(46,139,87);//绿色
                panel.updateUI();
            }
            public void mouseReleased(MouseEvent e) {
            	bgColor = cacheColor;
            	panel.updateUI();
            }
        });
		
        panel.addMouseMotionListener(new MouseAdapter() {
            public void mouseDragged(MouseEvent e) {
                    Point mousePoint = MouseInfo.getPointerInfo().getLocation();
                    // Moves by the pointer's change since the last event, in screen coordinates: a
                    // pointer move from 500 to 510 shifts the dialog 10 pixels right, and x
                    // becomes 510 for the next step.
                    int xx = getX() + (mousePoint.x - x);
                    int yy = getY() + (mousePoint.y - y);
                    x = mousePoint.x;
                    y = mousePoint.y;
                    setLocation(xx, yy);
                    repaint();
            }
        });
      
	}
	
	
	public static void main(String[] args) {
		new ReturnFrame()
        .showDialog();
	}
	
	/**
	 * Keys in UserSetting.properties for the saved dialog position.
	 */
	private static String RETURNFRAME_X = "RETURNFRAME_X";
	private static String RETURNFRAME_Y = "RETURNFRAME_Y";
     
 
}
