/*
 * Wraps a Swing JFrame as the top-level widget. Other wrapped widgets come in through the add
 * overloads, which unwrap them with getRawWidget, and frame settings such as size, icon, menu bar
 * and close operation pass straight through. setBackground(String) places an image behind the
 * content pane. init lets WidgetInitUtil configure the frame from a config object and keeps the
 * frame it returns.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.ImageFileUtil;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.PopupMenu;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * 窗体组件
 * 
 */
public class NFrame extends WidgetTemplate<JFrame> implements IGenericWidgetActivities {

	private static final long serialVersionUID = 6499808922545645268L;

	private JFrame frame = new JFrame();

	@Override
	public void setWidgetName(String widgetName) {
		this.frame.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.frame.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.frame.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.frame.setLayout(layout);
	}

	/**
	 * Does nothing, so a request for opacity leaves the frame unchanged.
	 */
	@Override
	public void setOpaque(boolean isOpaque) {
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.frame.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.frame.setVisible(aFlag);
	}

	public void setFont(Font font) {
		this.frame.setFont(font);
	}

	public void setJMenuBar(JMenuBar menubar) {
		this.frame.setJMenuBar(menubar);
	}

	public void setIconImage(Image image) {
		this.frame.setIconImage(image);
	}

	public void setSize(Dimension dim) {
		this.frame.setSize(dim);
	}

	public void setDefaultCloseOperation(int operation) {
		this.frame.setDefaultCloseOperation(operation);
	}

	/**
	 * 设置窗体背景图片
	 * 
	 * @param imageName
	 *            文件名,根据{ImageFileUtil#getImageRealPath}方法来获取路径
	 */
	public void setBackground(String imageName) {
		// 替换窗体背景
		System.out.println("FrameWidget . setBackground");

		String realPath = ImageFileUtil.getImageRealPath(imageName);
		ImageIcon icon = new ImageIcon(realPath);
		JLabel label = new JLabel(icon);
		// The layered pane places children only by their bounds, so without this line the label
		// would have zero size and not show. The image is drawn at its natural size from the
		// top-left corner and is not stretched to fit the frame.
		label.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());
		// The cast needs the content pane to still be a JPanel, as it is by default. Clearing its
		// opacity lets the label underneath show through.
		JPanel panel = (JPanel) this.frame.getContentPane();
		panel.setOpaque(false);
		// JFrame passes this on to the content pane and replaces its earlier layout, so String
		// constraints given to add afterwards are ignored by FlowLayout.
		this.frame.setLayout(new FlowLayout());
		// Passing an Integer makes the argument a layer rather than a child index.
		// Integer.MIN_VALUE is the lowest layer, so the label sits below the content pane.
		this.frame.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));
	}

	/**
	 * The String is a layout constraint for the content pane, such as a BorderLayout region. The
	 * raw widget must be a Component or the cast throws ClassCastException.
	 */
	public void add(IWidget widget, String layout) {
		this.frame.add((Component) widget.getRawWidget(), layout);
	}

	/**
	 * Here the int is the child's position in the content pane, not a layout constraint.
	 */
	public void add(IWidget widget, int layout) {
		this.frame.add((Component) widget.getRawWidget(), layout);
	}

	public void add(IWidget widget) {
		this.frame.add((Component) widget.getRawWidget());
	}

	public void add(PopupMenu popup) {
		this.frame.add(popup);
	}

	public void dispose() {
		this.frame.dispose();
	}

	@Override
	public JFrame getRawWidget() {
		return this.frame;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.frame = WidgetInitUtil.initNFrame(this.frame, widgetConfigBean);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.frame.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.frame.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.frame.getName();
	}

	@Override
	public Color getBackground() {
		return this.frame.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.frame.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.frame.getLayout();
	}
}
