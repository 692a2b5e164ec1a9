/*
 * A 30x30 round label that paints a filled circle in its background color and an X in its
 * foreground color. It overrides paint, so none of the JLabel's own text or border is drawn. main
 * shows one in a plain frame.
 */
package cn.com.torvalia.pc.utils.circle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CloseButton extends JLabel {
	private static final long serialVersionUID = 1L;

	public CloseButton() {
        super();
        setOpaque(true);
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(30, 30));
    }


    @Override
    public void paint(Graphics g) {
        Graphics2D gg=(Graphics2D) g;
        gg.setColor(getBackground());
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Rectangle2D rect=new Rectangle2D.Double(0, 0, getWidth()-1, getHeight()-1);
        Ellipse2D ellipse=new Ellipse2D.Double();
        ellipse.setFrame(rect);
        gg.draw(ellipse);
        gg.fill(ellipse);
        gg.setColor(getForeground());
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The X spans the middle third. For the 30x30 default, each axis runs from 29/3=9 to
        // 29*2/3=19, and the second line mirrors the first.
        gg.drawLine((getWidth()-1)/3, (getHeight()-1)/3,(getWidth()-1)*2/3,(getHeight()-1)*2/3);
        gg.drawLine((getWidth()-1)/3, (getHeight()-1)*2/3,(getWidth()-1)*2/3,(getHeight()-1)/3);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(400, 400);
        JPanel panel = new JPanel();
        CloseButton b = new CloseButton();
        frame.add(panel);
        panel.add(b);
        frame.setVisible(true);

    }
}
