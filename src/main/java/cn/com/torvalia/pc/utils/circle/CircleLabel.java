/*
 * A round Swing label that paints a filled ellipse in its background color, centers its text on
 * it, and draws an image read from the img path when one loads. addMouseAction makes a left press
 * restyle the label and send the key code in value as a synthetic press and release through Robot.
 * On left release the font is restored. In easter mode the value then goes to the PaintedEggshell
 * singleton and the static circleListener is notified; otherwise the cached colors come back. The
 * listener is only set through setCircleListener, so that call must happen before an easter-mode
 * release.
 */
package cn.com.torvalia.pc.utils.circle;

import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class CircleLabel extends JLabel{

	private static final long serialVersionUID = 3313940566094364719L;
	/**
	 * Created once per label and installed by the constructor through the overridden setCursor.
	 */
	private Cursor cursor=new Cursor(Cursor.HAND_CURSOR);
	/**
	 * This value is passed to Robot.keyPress and keyRelease, so it must be a valid key code or
	 * Robot throws IllegalArgumentException.
	 */
	private int value;//标签对应按键的值
	/**
	 * The file is opened and decoded on every repaint. Any failure, including a null path, is
	 * swallowed and the image stays null.
	 */
	private String img;//标签上绘制的图片路径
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
	public CircleLabel() {
        super();
        setCursor(cursor);
        // Defaults are black text on semi-transparent white. The press handler swaps these for the
        // mouse colors.
        setForeground(CircleConstant.COLOR_BLACK_TEXT);
        setBackground(CircleConstant.COLOR_WHITE_BG);
    }

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D gg=null;
		if(g instanceof Graphics2D) {
		 gg=(Graphics2D)g;
		}
		// The current font's metrics size the text: stringWidth is used for horizontal centering
		// and the line height for the baseline.
		FontMetrics metrics=Toolkit.getDefaultToolkit().getFontMetrics(gg.getFont());
		String src=getText();
		int widht=metrics.stringWidth(src);
		int height=metrics.getHeight();
		gg.setColor(getBackground());
		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The frame is one pixel smaller than the component, so the ellipse outline is not clipped
		// at the right and bottom edges.
		Rectangle2D rect=new Rectangle2D.Double(0, 0, getWidth()-1, getHeight()-1);
		Ellipse2D ellipse=new Ellipse2D.Double();
		ellipse.setFrame(rect);
		// Drawing and then filling in the same color gives a solid disc that includes the outline
		// pixels.
		gg.draw(ellipse);
		gg.fill(ellipse);
		gg.setColor(getForeground());
		gg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Example: for a 50-pixel label, 10-pixel-wide text and a 20-pixel font height, drawing
		// starts at x=20, y=30, a quarter of the text height below center.
		gg.drawString(src, getWidth()/2-widht/2, getHeight()/2+height/4);
		BufferedImage image=null;
		try {
			// try-with-resources closes the stream even when decoding fails.
			try (FileInputStream in = new FileInputStream(img)) {
				image = ImageIO.read(in);
			}
			
		} catch (Exception e) {
			// 没有图片时只绘制文字
		}
		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The identity transform with nearest-neighbour sampling leaves the image unscaled. It is
		// drawn at the same point as the text.
		gg.drawImage(image, new AffineTransformOp(new AffineTransform(), AffineTransformOp.TYPE_NEAREST_NEIGHBOR), getWidth()/2-widht/2, getHeight()/2+height/4);
	}
	
	/**
	 * The text color used while pressed. It is applied together with mouseColor_Circle by the
	 * press handler.
	 */
	private Color mouseColor_Text=CircleConstant.COLOR_WHITE_TEXT;
	
	private Color mouseColor_Circle=CircleConstant.COLOR_BLACK_BG;;//鼠标按下时的颜色
	
	public String getCircleText() {
		return getText();
	}
	public void setCircleText(String circleText) {
		setText(circleText);
	}
	/**
	 * 添加鼠标监听器
	 */
	public void addMouseAction() {
		addMouseListener(new MouseAdapter() {
			
			// These fields belong to this one listener and keep the label's original font and
			// colors from press to release.
			private Font font;
			
			private Color cachedColorBg;
			
			private Color cachedColorText;
			
			public void mousePressed(MouseEvent e) {
				
				// Only the left button reacts. Other buttons neither restyle the label nor send a
				// key.
				if(e.getButton()==MouseEvent.BUTTON1) {
					cachedColorBg=getBackground();
					cachedColorText=getForeground();
					setForeground(mouseColor_Text);
					setBackground(mouseColor_Circle);
					font=getFont();
					// Example: an 18-point font becomes 22 points while pressed.
					setFont(new Font(font.getFamily(),font.getStyle(), font.getSize()+4));
					// updateUI reinstalls the look-and-feel delegate, so the label is laid out and
					// repainted with the new style.
					updateUI();
					log.info(value);
					Robot t;
					try {
						//模拟按键事件
						t = new Robot();
						t.keyPress(value);
						t.keyRelease(value);
					} catch (AWTException e1) {

						e1.printStackTrace();
					}
					
				}
			}
			public void mouseReleased(MouseEvent e) {
			
				if(e.getButton()==MouseEvent.BUTTON1) {
					setFont(font);
					// In easter mode the pressed colors stay. The comparison runs before the
					// listener is told, so the listener sees the updated sequence state.
					if(easterModel) {
						// This comparison may advance the sequence, open the credits dialog, or
						// close easter mode through CircleDialog.
						PaintedEggshell.getInstance().compare(value);
						circleListener.change(CircleLabel.this);
						log.info(new StringBuilder(" 彩蛋模式    :").append(easterModel));
					}else {
						setForeground(cachedColorText);
						setBackground(cachedColorBg);
					}
					updateUI();
				}
			}
			
			public void mouseMoved(MouseEvent e) {
				
				super.mouseMoved(e);
			}
			public void mouseExited(MouseEvent e) {
			
				super.mouseExited(e);
			}
		});
	}
	private Logger log=LoggerUtil.getLogger(getClass());
	/**
	 * The getter returns this field; the setter stores it and also passes it to the JLabel version.
	 */
	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		super.setCursor(cursor);
	}
	
	/**
	 * Toggled from outside with setEasterModel; it chooses which release path runs.
	 */
	private boolean easterModel=false;//彩蛋模式
	
	/*--------------彩蛋模式-----------------*/
	
	private static CircleChange circleListener;
	
	interface  CircleChange{
		
		void change(CircleLabel label);
	}
	
	/**
	 * Stand-alone demo: an undecorated 400x400 frame with a translucent background, holding one
	 * 50x50 label that shows 1.
	 */
	public static void main(String[] args) {

        
        JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame f=new JFrame();
        f.setSize(400, 400);
        f.setUndecorated(true);
        f.setBackground(new Color(0,0,0,150));
        JPanel pp=new JPanel();
        pp.setOpaque(false);
        f.setContentPane(pp);
        JPanel p=new JPanel();
        p.setBackground(Color.black);
        p.setOpaque(false);
        CircleLabel l=new CircleLabel();
        l.setFont(new Font("宋体", Font.BOLD, 18));
        l.setText("1");
        l.setPreferredSize(new Dimension(50, 50));
        p.add(l);
        f.add(p);
        f.setVisible(true);

	}
	public Color getMouseColor_Text() {
		return mouseColor_Text;
	}
	public void setMouseColor_Text(Color mouseColor_Text) {
		this.mouseColor_Text = mouseColor_Text;
	}
	public Color getMouseColor_Circle() {
		return mouseColor_Circle;
	}
	public void setMouseColor_Circle(Color mouseColor_Circle) {
		this.mouseColor_Circle = mouseColor_Circle;
	}
	public boolean isEasterModel() {
		return easterModel;
	}
	public void setEasterModel(boolean easterModel) {
		this.easterModel = easterModel;
	}
	public static void setCircleListener(CircleChange circleListener) {
		CircleLabel.circleListener = circleListener;
	}
}
