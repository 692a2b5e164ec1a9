/*
 * Label that looks up a font bean by the stored name on every paint and builds its font from it. A
 * changed bean therefore takes effect on the next repaint.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class CustomLabel extends JLabel {

	private static final long serialVersionUID = 4606143050893673538L;
	private String fontBeanName = null;

    public CustomLabel(String fontBeanName) {
        this.fontBeanName = fontBeanName;
    }

    @Override
    protected void paintComponent(Graphics g) {
        NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean(fontBeanName);
        Font font = WidgetInitUtil.initNFont(fontConfigBean);
        // The component font is replaced only when it differs, while the Graphics always receives
        // the font that was looked up.
        if (font != null && !font.equals(getFont())) {
            setFont(font);
        }
        g.setFont(font);
        super.paintComponent(g);
    }

    public String getFontBeanName() {
        return fontBeanName;
    }

    public void setFontBeanName(String fontBeanName) {
        this.fontBeanName = fontBeanName;
    }
}
