/*
 * Non-opaque panel that shows a tinted see-through background. enableLimpid paints limpidColor at
 * limpidDegree alpha into a small translucent image compatible with a dialog's screen, and
 * paintComponent stretches that image over the stored x, y, width and height. enableLimpid must
 * run before painting shows the tint, and again after the colour or alpha changes. getWidth and
 * getHeight return the stored values, not the real bounds.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 可设置透明颜色和透明度的面板
 */
public class LimpidPanel extends JPanel{
    private GraphicsConfiguration gc = null;
    private Image image = null;
    private Graphics2D g = null;
    private Color limpidColor = null; 
    private int width;
    private int height;
    private float limpidDegree;
    private int x;
    private int y;
    public LimpidPanel(){
        setOpaque(false);
        /* 获取系统的屏幕管理工具
         * JDialog的GraphicConfiguration对象可以获得所有和JDialog相关的属性
         */
        gc = new JDialog().getGraphicsConfiguration();
    }
    /**
     * 生效背景透明的方法
     */
    public void enableLimpid(){
        image = gc.createCompatibleImage(10,
            10,
            Transparency.TRANSLUCENT);
        g = (Graphics2D)image.getGraphics();
        // AlphaComposite.getInstance requires limpidDegree between 0.0 and 1.0 and throws
        // IllegalArgumentException otherwise.
        Composite composite
                = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, limpidDegree);
        g.setComposite(composite);
        g.setColor(this.limpidColor);
        g.fillRect(x, y, width, height);
        g.dispose();
    }
    //用于改变LimpidPanel的颜色
    public Color getLimpidColor() {
        return limpidColor;
    }
    public void setLimpidColor(Color limpidColor) {
        this.limpidColor = limpidColor;
    }
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, x, y,
                    width,
                    height, this);
    }
	@Override
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	@Override
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public float getLimpidDegree() {
		return limpidDegree;
	}
	public void setLimpidDegree(float limpidDegree) {
		this.limpidDegree = limpidDegree;
	}

}
