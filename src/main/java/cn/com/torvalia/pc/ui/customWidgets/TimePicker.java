/*
 * An hour-and-minute entry panel made of two borderless text fields with a colon label between
 * them. All three share one font built from the Spring bean "listview_font1". Each field gets its
 * own NumLimitDocument, constructed with 23 for hours and 59 for minutes, and both are laid out
 * left to right in a FlowLayout.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.widgetConstant.FontConstant;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TimePicker extends JPanel {

	private static final long serialVersionUID = 7570743914649171046L;
	
	private JTextField hourField = null;
	private JTextField minuteField = null;
	private JLabel colonLabel = null;
	/**
	 * Width of both fields in character columns; with 3, each field's preferred width fits about
	 * three characters of the font.
	 */
	private int columns = 3;

	/**
	 * Constructor.
	 */
	public TimePicker() {
		NFontConfigBean fontConfig = (NFontConfigBean) SpringFactory
				.getBean("listview_font1");
		Font font = new Font(fontConfig.getFontFamily(), FontConstant
				.getInstance().getFontStyle(fontConfig.getFontStyle()),
				fontConfig.getFontSize());
		
		hourField = new JTextField();
		minuteField = new JTextField();
		
		hourField.setFont(font);
		minuteField.setFont(font);

		// setDocument replaces the field's text model. It is set before any text exists, so
		// nothing typed is lost.
		hourField.setDocument(new NumLimitDocument(23));
		minuteField.setDocument(new NumLimitDocument(59));

		colonLabel = new JLabel(":");
		colonLabel.setFont(font);

		hourField.setColumns(columns);
		minuteField.setColumns(columns);

		hourField.setBorder(null);
		minuteField.setBorder(null);

		// Left-aligned, with a 4 px gap between the hour field, the colon and the minute field,
		// and an 8 px vertical gap.
		setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));

		add(hourField);
		add(colonLabel);
		add(minuteField);

	}

	public JTextField getHourField() {
		return hourField;
	}

	/**
	 * Replaces only the reference. The field already added to the panel stays on screen, so the
	 * getter afterwards returns a component that is not displayed.
	 */
	public void setHourField(JTextField hourField) {
		this.hourField = hourField;
	}

	public JTextField getMinuteField() {
		return minuteField;
	}

	public void setMinuteField(JTextField minuteField) {
		this.minuteField = minuteField;
	}
	

}
