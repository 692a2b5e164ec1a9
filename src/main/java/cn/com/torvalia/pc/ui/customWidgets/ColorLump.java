/*
 * Builds a grey panel over a background image, with an optional centred caption. Both constructors
 * pass the icon and size to the parent panel and switch to a gap-free BorderLayout. They create
 * and add the label only when the text is non-null.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * 带背景图的色块，使用时，可继承
 */
public class ColorLump extends ImagePanel {

    /**
     * 显示在上方的文字
     */
    private JLabel topLabel;
    /**
     * 显示在下方的文字
     */
    private JLabel underLabel;

    public ColorLump(ImageIcon bgIcon, int width, int height, String text, Font font) {
        super(bgIcon, width, height);
        this.setBackground(new Color(0xd9d9d9));
        this.setLayout(new BorderLayout(0, 0));
        if (text != null) {
            topLabel = new JLabel(text);
            topLabel.setHorizontalAlignment(JLabel.CENTER);
            topLabel.setFont(font);
            this.add(topLabel, BorderLayout.CENTER);
        }
    }

    /**
     * Same as the other constructor, except that the caption uses a 15-point plain SimHei font.
     */
    public ColorLump(ImageIcon bgIcon, int width, int height, String text) {
        super(bgIcon, width, height);
        this.setBackground(new Color(0xd9d9d9));
        this.setLayout(new BorderLayout(0, 0));
        if (text != null) {
            topLabel = new JLabel(text);
            topLabel.setHorizontalAlignment(JLabel.CENTER);
            topLabel.setFont(new Font("SimHei", Font.PLAIN, 15));
            this.add(topLabel, BorderLayout.CENTER);
        }
    }

    /**
     * Returns null when the panel was built with null text, because the label is then never
     * created.
     */
    public JLabel getTopLabel() {
        return topLabel;
    }
}
