/*
 * Shows a date in a text field beside a "..." button; the button, or a click on the field when it
 * is not editable, opens a popup with a grid for the field's month. Arrow cells step a shared
 * Calendar and rebuild the grid; picking a day writes it to the field, hides the popup and
 * forwards the click to the day listeners.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 日期选择控件：文本框显示所选日期，点击弹出月历，点选某天后通知 addDayListener 加入的监听。
 * 所选日期取自文本框，为当天的 0 点。
 */
public class JDatePicker extends JPanel {

	private static final long serialVersionUID = -4672903151580318824L;

	/**
	 * 日期格式，按构造参数 style 取用；样式 0 为 yyyy-MM-dd
	 */
	private static final String[] FORMATS = { "yyyy-MM-dd" };

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * Lenient parsing is off, so a day that does not exist, such as day 30 of February, fails to
	 * parse instead of rolling into the next month.
	 */
	private SimpleDateFormat format = null;

	private JTextField dateField = new JTextField(10);

	private JButton openBtn = new JButton("...");

	private JPopupMenu popup = new JPopupMenu();

	private JPanel calendarPanel = new JPanel(new BorderLayout(0, 4));

	/**
	 * Each gets the day cell's MouseEvent after the field already holds the new date.
	 */
	private List<MouseListener> dayListeners = new ArrayList<MouseListener>();

	public JDatePicker(int style) {
		this(style, new Date());
	}

	public JDatePicker(int style, Date date) {
		super(new BorderLayout(2, 0));
		// Only style 0 exists; any other index throws ArrayIndexOutOfBoundsException.
		this.format = new SimpleDateFormat(FORMATS[style]);
		this.format.setLenient(false);
		setOpaque(false);
		dateField.setText(format.format(date));
		popup.setLayout(new BorderLayout());
		popup.add(calendarPanel, BorderLayout.CENTER);
		// A field that cannot be typed in opens the calendar on a click.
		dateField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!dateField.isEditable()) {
					showCalendar();
				}
			}
		});
		openBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showCalendar();
			}
		});
		add(dateField, BorderLayout.CENTER);
		add(openBtn, BorderLayout.EAST);
	}

	/**
	 * Parses the field, so a date typed into an editable field counts too.
	 */
	public Date getSelectedDate() throws ParseException {
		return format.parse(dateField.getText());
	}

	public void setSelectedDate(Date date) throws ParseException {
		dateField.setText(format.format(date));
	}

	public void addDayListener(MouseListener listener) {
		dayListeners.add(listener);
	}

	public void setEditable(boolean editable) {
		dateField.setEditable(editable);
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The look and feel sets a font while JPanel is being constructed, before the fields exist.
		if (dateField != null) {
			dateField.setFont(font);
			openBtn.setFont(font);
		}
	}

	private void showCalendar() {
		Calendar month = Calendar.getInstance();
		try {
			month.setTime(getSelectedDate());
		} catch (ParseException e) {
			// Text that is not a date opens the current month.
		}
		showMonth(month);
		// Places the popup directly under this panel, flush with its left edge.
		popup.show(this, 0, getHeight());
	}

	private void showMonth(final Calendar month) {
		// The grid is rebuilt from scratch on each month change, dropping the old cells and their
		// listeners.
		calendarPanel.removeAll();
		String selected = dateField.getText();
		JPanel header = new JPanel(new BorderLayout());
		JLabel prev = cell("<");
		JLabel next = cell(">");
		prev.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Moves the Calendar shared by this popup's cells, so the next build shows the
				// previous month; January steps back into December of the year before.
				month.add(Calendar.MONTH, -1);
				showMonth(month);
			}
		});
		next.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				month.add(Calendar.MONTH, 1);
				showMonth(month);
			}
		});
		header.add(prev, BorderLayout.WEST);
		header.add(cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月"), BorderLayout.CENTER);
		header.add(next, BorderLayout.EAST);

		// Zero rows lets GridLayout add as many seven-wide rows as the month needs.
		JPanel days = new JPanel(new GridLayout(0, 7, 2, 2));
		for (String w : WEEK) {
			days.add(cell(w));
		}
		// A copy, so stepping through the days does not move the shared month Calendar.
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// If the 1st is a Wednesday, DAY_OF_WEEK is 4 and i runs 1 to 3, adding blanks under the
		// first three headers.
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(cell(""));
		}
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= max; d++) {
			c.set(Calendar.DAY_OF_MONTH, d);
			final Date day = c.getTime();
			JLabel dayLabel = cell(String.valueOf(d));
			// Comparing formatted text ignores the time of day carried in c.
			if (format.format(day).equals(selected)) {
				dayLabel.setOpaque(true);
				dayLabel.setBackground(dateField.getSelectionColor());
			}
			dayLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dateField.setText(format.format(day));
					popup.setVisible(false);
					for (MouseListener listener : dayListeners) {
						listener.mouseClicked(e);
					}
				}
			});
			days.add(dayLabel);
		}
		calendarPanel.add(header, BorderLayout.NORTH);
		calendarPanel.add(days, BorderLayout.CENTER);
		calendarPanel.revalidate();
		// pack resizes the popup because months need different numbers of rows.
		popup.pack();
		calendarPanel.repaint();
	}

	private JLabel cell(String text) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		// Cells use the panel's font, so setFont also sizes the calendar text the next time it is
		// built.
		label.setFont(getFont());
		return label;
	}
}
