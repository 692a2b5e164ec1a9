/*
 * Copies settings from configuration beans onto Swing components, so that the UI can be built from
 * configuration rather than code. Most methods cast an Object bean to the bean type they expect,
 * read its values, apply them to the component passed in and return that same component; initNBox
 * may instead return a newly created Box. Symbolic strings in the beans, such as color names,
 * layout names, alignments and font styles, are turned into AWT and Swing values through the
 * constant singletons. initNFont and initNImage are the shared building blocks: several widget
 * methods take their fonts from the first, and initImageIcon and initNFrame take their images from
 * the second.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.FrameWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.IGenericConfigBean;
import cn.com.torvalia.pc.ui.configBeans.LabelWidgetConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NBoxConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NButtonConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NComboBoxConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NFrameConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NImageConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NListConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NPanelConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NPasswordFieldConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NScrollPaneConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NTabbedPaneConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NTextAreaConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NTextFieldConfigBean;
import cn.com.torvalia.pc.ui.configBeans.PanelConstants;
import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgetConstant.ColorConstant;
import cn.com.torvalia.pc.ui.widgetConstant.FlowLayoutConstant;
import cn.com.torvalia.pc.ui.widgetConstant.FontConstant;
import cn.com.torvalia.pc.ui.widgetConstant.LabelConstant;
import cn.com.torvalia.pc.ui.widgetConstant.TabbedPaneConstant;
import cn.com.torvalia.pc.ui.widgets.IGenericWidgetActivities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * include init(JPanel panel) methods of all configed parameters
 * 
 * 
 */

public class WidgetInitUtil {

	/**
	 * Private so the class serves only as a holder of static methods.
	 */
	private WidgetInitUtil() {
		// no more instances
	}

	/**
	 * Applies size, opacity, layout and background from a PanelWidgetConfigBean; a bean of any
	 * other type fails the cast with ClassCastException.
	 */
	public static JPanel initPanel(JPanel panel, Object widgetConfigBean) {
		// init the panel according to the configure bean
		PanelWidgetConfigBean configBean = (PanelWidgetConfigBean) widgetConfigBean;
		// init size
		int height = configBean.getHeight();
		int width = configBean.getWidth();
		Dimension dim = new Dimension();
		showInfo("WidgetInitUtil . initPanel . height : " + height + " , width : " + width);
		// Only when both are zero is the size taken from the screen; if just one is zero, that
		// dimension is set to zero as given.
		if (height == 0 && width == 0) {
			// no setting for panel size
			// means auto-resize with the size of screen
			int h = (int) WidgetUtil.getScreenSize().getHeight();
			// Leaves a thirtieth of the screen height free, with integer division rounding the
			// reserve down; for example, a 1080-pixel screen gives 1080 - 36 = 1044.
			int remain = h - h / 30;
			dim = new Dimension(PanelConstants.BOTTOM_WIDTH, remain);
			showInfo("WidgetInitUtil . initPanel . remain : " + remain);
		} else {
			dim.setSize(width, height);
		}
		panel.setPreferredSize(dim);
		showInfo("WidgetInitUtil . initPanel . width : " + dim.width + " ,height : " + dim.height);
		// init opaque
		boolean enableOpaque = configBean.isOpaque();
		panel.setOpaque(enableOpaque);
		// init layout
		showInfo("PanelInit . init . layoutType : " + configBean.getLayoutType());
		// The layout name must not be null, since equals is called on it; any name other than
		// these two leaves the panel's current layout in place.
		if (configBean.getLayoutType().equals("borderLayout")) {
			showInfo("PanelInit . init . borderLayout ");
			int vgap = configBean.getVgap();
			int hgap = configBean.getHgap();
			BorderLayout layout = null;
			layout = new BorderLayout(hgap, vgap);
			panel.setLayout(layout);
		} else if (configBean.getLayoutType().equals("flowLayout")) {
			showInfo("PanelInit . init . flowLayout ");
			// Unlike the border case, the bean's gaps are not used here, so FlowLayout keeps its
			// default alignment and gaps.
			panel.setLayout(new FlowLayout());
		}
		panel.setBackground(ColorConstant.getInstance().getColor(configBean.getBgColor()));
		return panel;
	}

	/**
	 * Sets size, name, text and a font built directly from the bean's name, style and size fields
	 * rather than through initNFont.
	 */
	public static JButton initButton(JButton button, Object widgetConfigBean) {
		ButtonWidgetConfigBean config = (ButtonWidgetConfigBean) widgetConfigBean;
		// init size
		int height = config.getHeight();
		int width = config.getWidth();
		button.setSize(width, height);
		// init widgetName
		String btnName = config.getWidgetName();
		button.setName(btnName);
		// init button's text
		String btnText = config.getText();
		button.setText(btnText);
		// init font
		button.setFont(new Font(config.getFontName(), config.getFontStyle(),
				config.getFontSize()));
		return button;
	}

	public static JLabel initLabel(JLabel label, Object widgetConfigBean) {
		LabelWidgetConfigBean config = (LabelWidgetConfigBean) widgetConfigBean;
		// init text
		String labelText = config.getText();
		label.setText(labelText);
		// init Font
		String fontName = config.getFontName();
		int fontStyle = config.getFontStyle();
		int fontSize = config.getFontSize();
		Font font = new Font(fontName, fontStyle, fontSize);
		label.setFont(font);
		// init size
		int width = config.getWidth();
		int height = config.getHeight();
		label.setSize(width, height);
		// init horizontal position of text on label
		int position = config.getHorizontalTextPosition();
		label.setHorizontalTextPosition(position);
		// set background color if exists
		Color bgColor = config.getBackgroundColor();
		if (bgColor != null) {
			label.setBackground(bgColor);
		}
		// set foreground color if exists
		Color foreColor = config.getForegroundColor();
		if (foreColor != null) {
			label.setForeground(foreColor);
		}
		return label;
	}

	/**
	 * Maximizes the frame, removes its decoration and names it, while the image name from the bean
	 * is only passed to showInfo. setUndecorated only works while the frame is not yet
	 * displayable, so this must run before the frame is packed or shown; otherwise Swing throws
	 * IllegalComponentStateException.
	 */
	public static JFrame initFrame(JFrame frame, Object widgetConfigBean) {
		FrameWidgetConfigBean configBean = (FrameWidgetConfigBean) widgetConfigBean;
		// init size of frame
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// init background image
		
		
		String imgPath = configBean.getImageName();
		showInfo("FrameWidget . init . imgPath : " + imgPath);
		
		// init undecorated
		frame.setUndecorated(true);
		// init name of frame
		frame.setName(configBean.getWidgetName());
		return frame;
	}
	
	public static JTabbedPane initJTabbedPane(JTabbedPane tabbedpane, Object widgetConfigBean){
		NTabbedPaneConfigBean configBean = (NTabbedPaneConfigBean) widgetConfigBean;
		// initNFont returns null when the bean has no font, and that null is passed straight to
		// setFont.
		Font font = initNFont(configBean.getFont());
		tabbedpane.setFont(font);
		return tabbedpane;
	}
	
	/**
	 * Applies text, alignments, an optional scaled icon and an optional font from an
	 * NLabelConfigBean.
	 */
	public static JLabel initNLabel(JLabel label, Object widgetConfigBean){
		NLabelConfigBean configBean = (NLabelConfigBean) widgetConfigBean;
		String text = configBean.getText();
		label.setText(text);
		// LabelConstant maps the bean's alignment names to the int codes JLabel expects; if the
		// lookup yields null for an unknown name, unboxing into int throws NullPointerException.
		int alignment = LabelConstant.getInstance().getConstant().get(configBean.getHorizontalAlignment());
		label.setHorizontalAlignment(alignment);
		int horizontalTextPosition = LabelConstant.getInstance().getConstant().get(configBean.getHorizontalTextPosition());
		label.setHorizontalTextPosition(horizontalTextPosition);
		String iconPath = configBean.getIconPath();
		// An empty path means no icon, and a null path would throw here; a non-empty path is
		// appended directly to FileUtil.getProjectPath().
		if (!iconPath.equals("")){
			String realPath = FileUtil.getProjectPath() + iconPath;
			int height = configBean.getIconHeight();
			int width = configBean.getIconWidth();
			// Image.getScaledInstance rejects a zero width or height with
			// IllegalArgumentException, and replaces a negative one with a value that keeps the
			// aspect ratio.
			Image image = (new ImageIcon(realPath)).getImage().getScaledInstance(width, height, Image.SCALE_DEFAULT);
			ImageIcon icon = new ImageIcon(image);			
			label.setIcon(icon);
		}
		Font font = initNFont(configBean.getFont());
		if (font != null){
			label.setFont(font);
		}
		return label;
	}
	
	public static JPanel initNPanel(JPanel panel, Object widgetConfigBean){
		// The cast rejects any bean that is not an NPanelConfigBean with ClassCastException, and
		// the panel is returned unchanged.
		NPanelConfigBean configBean = (NPanelConfigBean) widgetConfigBean;
		
		return panel;
	}
	
	/**
	 * 
	 * @param button
	 * @param widgetConfigBean : implementation of NButtonConfigBean
	 * @return
	 */
	public static JButton initNButton(JButton button, Object widgetConfigBean){
		// A null bean leaves the button untouched instead of failing, whereas most other methods
		// cast and dereference the bean directly.
		if (widgetConfigBean != null){
			NButtonConfigBean configBean = (NButtonConfigBean) widgetConfigBean;
			Font font = initNFont(configBean.getFont());
			if (font != null){
				button.setFont(font);
			}
			
			String text = configBean.getText();
			button.setText(text);
		}
		return button;
	}
	
	/**
	 * Loads the image file named by the bean and scales it to the bean's width and height,
	 * returning null when the path is empty or the file cannot be decoded.
	 */
	public static Image initNImage(Object widgetConfigBean){
		NImageConfigBean configBean = (NImageConfigBean) widgetConfigBean;
		Image image = null;
		String iconPath = configBean.getIconPath();
		if (!iconPath.equals("")){
			// Here the path is resolved through ImageFileUtil rather than by the project-path
			// concatenation that initNLabel uses.
			String realPath = ImageFileUtil.getImageRealPath(iconPath);
			int height = configBean.getHeight();
			int width = configBean.getWidth();
			File file = new File(realPath);
			showInfo("WidgetInitUtil . initNLabel . file.length : " + file.length());
			BufferedImage bi = null;
			try {
				// ImageIO.read throws IOException when the file is missing or unreadable, and
				// returns null when no reader recognises the format. Both cases leave bi null, so
				// the method yields null instead of passing the error on.
				bi = ImageIO.read(file);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (bi != null){
				// SCALE_SMOOTH favours image quality over scaling speed.
				image = bi.getScaledInstance(width,height,Image.SCALE_SMOOTH);
			}
		}
		return image;
	}
	
	public static ImageIcon initImageIcon(Image image){
		ImageIcon icon = new ImageIcon(image);
		return icon;
	}
	
	/**
	 * Returns null rather than wrapping a null Image, so callers can test the result directly.
	 */
	public static ImageIcon initImageIcon(Object widgetConfigBean){
		Image image = initNImage(widgetConfigBean);
		if (image == null){
			return null;
		}
		ImageIcon icon = initImageIcon(image);
		return icon;
	}
	
	/**
	 * Turns a font bean into an AWT Font; a null bean yields null, which is why most callers check
	 * the result before calling setFont.
	 */
	public static Font initNFont(NFontConfigBean configBean){
		Font font = null;
		if (configBean != null){
			String fontFamily = configBean.getFontFamily();
			// The style name is mapped to an int through FontConstant; a name that maps to null
			// would throw NullPointerException on unboxing.
			int fontStyle = FontConstant.getInstance().getConstant().get(configBean.getFontStyle());
			int fontSize = configBean.getFontSize();
			font = new Font(fontFamily, fontStyle, fontSize);
		}
		return font;
	}
	
	public static JList initNList(JList list, Object widgetConfigBean){
		NListConfigBean configBean = (NListConfigBean) widgetConfigBean;
		// Only a color the lookup resolves is applied; otherwise the list keeps its current
		// selection color.
		Color color = ColorConstant.getInstance().getColor(configBean.getSelectionBackground());
		if (color != null){
			list.setSelectionBackground(color);
		}
		return list;
	}
	
	/**
	 * The Box argument is replaced when the type is horizontalBox or verticalBox, so callers must
	 * use the returned value rather than the one they passed in.
	 */
	public static Box initNBox(Box box, Object widgetConfigBean){
		NBoxConfigBean configBean = (NBoxConfigBean) widgetConfigBean;
		String boxType = configBean.getBoxType();
		// An empty type only prints a stack trace and execution continues; neither branch below
		// matches, so the passed-in box is configured and returned as is, and a null box would
		// then fail at box.toString.
		if (boxType.equals("")){
			try {
				throw new Exception("doesn't specify the type for box!!!没有指定box的类型！！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (boxType.equals("horizontalBox")) {
			box = Box.createHorizontalBox();
		}else if (boxType.equals("verticalBox")){
			box = Box.createVerticalBox();
		}
		showInfo("---------box info : " + box.toString());
		// initNFont may return null here, and that value is passed to setFont unchecked.
		box.setFont(initNFont(configBean.getFont()));
		return box;
	}
	
	public static JTabbedPane initNTabbedPane(JTabbedPane tabbedpane, Object widgetConfigBean){
		NTabbedPaneConfigBean configBean = (NTabbedPaneConfigBean) widgetConfigBean;
		String tabPlacement = configBean.getTabPlacement();
		// The placement name is mapped through TabbedPaneConstant; JTabbedPane accepts only TOP,
		// BOTTOM, LEFT or RIGHT and throws IllegalArgumentException for any other int, while a
		// name that maps to null throws NullPointerException on unboxing.
		tabbedpane.setTabPlacement(TabbedPaneConstant.getInstance().getConstant().get(tabPlacement));
		
		return tabbedpane;
	}
	
	public static JScrollPane initNScrollPane(JScrollPane scrollPane, Object widgetConfigBean){
		NScrollPaneConfigBean configBean = (NScrollPaneConfigBean) widgetConfigBean;
		// initNFont is called twice, building two equal Font objects, and the first one only
		// serves the null check.
		if (initNFont(configBean.getFont()) != null){
			scrollPane.setFont(initNFont(configBean.getFont()));
		}
		return scrollPane;
	}
	
	public static JTextArea initNTextArea(JTextArea textArea, Object widgetConfigBean){
		NTextAreaConfigBean configBean = (NTextAreaConfigBean) widgetConfigBean;
		if (initNFont(configBean.getFont()) != null){
			textArea.setFont(initNFont(configBean.getFont()));
		}
		// Columns and rows are applied as given, and JTextArea rejects negative values with
		// IllegalArgumentException.
		int columns = configBean.getColumns();
		textArea.setColumns(columns);
		int rows = configBean.getRows();
		textArea.setRows(rows);
		boolean lineWrap = configBean.getLineWrap();
		textArea.setLineWrap(lineWrap);
		boolean autoscrolls = configBean.getAutoscrolls();
		textArea.setAutoscrolls(autoscrolls);
		
		return textArea;
	}
	
	public static JFrame initNFrame(JFrame frame, Object widgetConfigBean){
		NFrameConfigBean configBean = (NFrameConfigBean) widgetConfigBean;
		// The size comes from the nested generic bean rather than from fields of the frame bean
		// itself, so getGenericBean must not return null.
		int height = configBean.getGenericBean().getPreferredHeight();
		int width = configBean.getGenericBean().getPreferredWidth();
		frame.setSize(new Dimension(width, height));
		if (configBean.getFont() != null){
			frame.setFont(initNFont(configBean.getFont()));
		}
		if (configBean.getImage() != null){
			// initNImage may still return null, for example when the file cannot be decoded, and
			// the frame then gets no icon image.
			frame.setIconImage(initNImage(configBean.getImage()));
		}
		return frame;
	}
	
	public static JComboBox initNComboBox(JComboBox box, Object widgetConfigBean){
		NComboBoxConfigBean configBean = (NComboBoxConfigBean) widgetConfigBean;
		if (configBean.getFont() != null){
			box.setFont(initNFont(configBean.getFont()));
		}
		return box;
	}

	public static JTextField initNTextField(JTextField textField, Object widgetConfigBean){
		NTextFieldConfigBean configBean = (NTextFieldConfigBean) widgetConfigBean;
		if (configBean.getFont() != null){
			textField.setFont(initNFont(configBean.getFont()));
		}
		int columns = configBean.getColumns();
		textField.setColumns(columns);
		String text = configBean.getText();
		textField.setText(text);
		return textField;
	}
	
	public static JPasswordField initNPasswordField(JPasswordField passwordField, Object widgetConfigBean){
		NPasswordFieldConfigBean configBean = (NPasswordFieldConfigBean) widgetConfigBean;
		if (configBean.getFont() != null){
			passwordField.setFont(initNFont(configBean.getFont()));
		}
		int columns = configBean.getColumns();
		passwordField.setColumns(columns);
		String text = configBean.getText();
		passwordField.setText(text);
		// An echo character of zero makes JPasswordField show typed characters in plain text.
		char echo = configBean.getEcho();
		passwordField.setEchoChar(echo);
		return passwordField;
	}
	
	/**
	 * @param genericWidget : the widget need to be initialized
	 * @param genericBean : the configuration of generic widget
	 * @return
	 */
	public static IGenericWidgetActivities initNormalWidget(IGenericWidgetActivities genericWidget, IGenericConfigBean genericBean){
		// Applies the properties shared by all widgets through the IGenericWidgetActivities
		// interface. String fields use the empty string for "not set" and must not be null, since
		// equals is called on them.
		IGenericConfigBean configBean = genericBean;
		// widget Name
		genericWidget.setWidgetName(configBean.getWidgetName());
		// background color
		String background = configBean.getBackground();
		if (!background.equals("")){
			genericWidget.setBackground(ColorConstant.getInstance().getColor(background));
		}
		// foreground color
		String foreground = configBean.getForeground();
		if (!foreground.equals("")){
			genericWidget.setForeground(ColorConstant.getInstance().getColor(foreground));
		}
		// layout
		String layout = configBean.getLayout();
		int vgap = configBean.getVgap();
		int hgap = configBean.getHgap();
		// Border layout uses hgap and vgap directly; flow layout also maps the align name through
		// FlowLayoutConstant, where a name that maps to null fails on unboxing.
		if (!layout.equals("")){
			if (layout.equals("borderLayout")){
				genericWidget.setLayout(new BorderLayout(hgap,vgap));
			}else if (layout.equals("flowLayout")){
				String align = configBean.getAlign();
				int alignInt = FlowLayoutConstant.getInstance().getConstant().get(align);
				genericWidget.setLayout(new FlowLayout(alignInt, hgap,vgap));
			}
		}
		// preferredSize
		int preferredHeight = configBean.getPreferredHeight();
		int preferredWidth = configBean.getPreferredWidth();
		// Both dimensions must be nonzero; for example, width 300 with height 0 leaves the
		// preferred size unset, unlike initPanel, which applies a single zero as given.
		if (preferredHeight != 0 && preferredWidth != 0){
			Dimension preferredSize = new Dimension(preferredWidth, preferredHeight);
			genericWidget.setPreferredSize(preferredSize);
		}
		// opaque
		boolean opaque = configBean.getOpaque();
		// Opacity and visibility have no "not set" value and are always applied, so a false
		// visible flag hides the widget.
		genericWidget.setOpaque(opaque);
		boolean visible = configBean.getVisible();
		genericWidget.setVisible(visible);
		return genericWidget;
	}

	
	private static Logger log = Logger.getLogger("WidgetInitUtilLogger.properties");
	

	/**
	 * Receives the diagnostic messages built throughout this class and discards them, so they
	 * produce no output.
	 */
	private static void showInfo(String info){
	}
}
