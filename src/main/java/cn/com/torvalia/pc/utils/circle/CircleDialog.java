/*
 * Builds and runs one on-screen virtual keyboard window with three layouts: digits with symbols,
 * uppercase letters and lowercase letters. The keys are CircleLabel objects, and all three layouts
 * share the space and backspace keys. getInstance creates the dialog once, and init lays out the
 * panels, picks the starting layout from CircleConstant.getSortFormat, styles the keys and
 * registers global CapsLock and active-window listeners. The text of changeLabel doubles as the
 * layout state: it names the layout the next click switches to, and change, changeLowerAndUpper
 * and close all read or write it. close disposes the window, unregisters the listeners, saves
 * style, layout and position through CircleConstant.memoryKeyboard, and clears the singleton so a
 * later getInstance builds a new dialog.
 */
package cn.com.torvalia.pc.utils.circle;

import static cn.com.torvalia.pc.utils.circle.CircleConstant.COLOR_BLACK_BG;
import static cn.com.torvalia.pc.utils.circle.CircleConstant.COLOR_BLACK_TEXT;
import static cn.com.torvalia.pc.utils.circle.CircleConstant.COLOR_WHITE_BG;
import static cn.com.torvalia.pc.utils.circle.CircleConstant.COLOR_WHITE_TEXT;

import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.dll.CapsLock;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * 圆键盘showDialog()展示，close()关闭
 */
public class CircleDialog extends JDialog {
	/**
	 * Base and pressed colors for changeLabel and cancelLabel; updateStyle reassigns all four, and
	 * the press and release listeners switch between the two pairs.
	 */
	private Color textColor = COLOR_BLACK_TEXT;
	private Color backgroundColor = COLOR_WHITE_BG;
	private Color mouseColorText = COLOR_WHITE_TEXT;
	private Color mouseColorBackground = COLOR_BLACK_BG;
	private static final long serialVersionUID = -4208225669620062422L;
	private JPanel northPanel;
	private JPanel numPanel; // 数字按键面板
	private JPanel characterPanel; // 字母面板
	private JPanel lowercasePanel; // 小写字母面板
	private JPanel eastNorthPanel; // 显示关闭的按钮

	/**
	 * Each list holds one layout's keys in display order; space and backspace are appended to all
	 * three lists, so one key object can sit in several lists.
	 */
	private List<CircleLabel> numLabels = new ArrayList<CircleLabel>(); // 数字按钮集合
	private List<CircleLabel> characterLabels = new ArrayList<CircleLabel>(); // 大写字母按钮集合
	private List<CircleLabel> lowercaseLabels = new ArrayList<CircleLabel>(); // 小写字母按钮集合

	/**
	 * Last key passed to the CircleLabel change callback in the static block; it starts as a
	 * detached label and gets its style colors back when the next key replaces it.
	 */
	private static CircleLabel eggsLabel = new CircleLabel();
	private JLabel cancelLabel;
	private JLabel changeLabel; // 123 abc ABC
	private JPanel cancelPanel;
	private CircleLabel spaceLabel; // 空格键按钮
	private CircleLabel backspaceLabel; // 退格键按钮
	private JPanel changePanel;
	private JPanel outPanel;
	private JPanel livePanel;
	private CircleLabel pointLabel; // .
	private CircleLabel addLabel; // +
	private CircleLabel minusLabel; // -
	private JPanel westNorthPanel;
	/**
	 * Returned by getInstance; close sets it back to null so the next call constructs and
	 * initializes a new dialog.
	 */
	private static CircleDialog circle = null; // 单例模式，保证在调用过程中不产生过多的键盘。

	private boolean nowState; // 拥有焦点的状态

	/**
	 * Instance field initializers, including the lists, log and oldState declared further down,
	 * run before this body, so init can use them.
	 */
	private CircleDialog() {
		init();
	}

	/**
	 * Synchronized so concurrent first calls create only one dialog; after close it returns a
	 * fresh instance.
	 */
	public static synchronized CircleDialog getInstance() {
		if (circle == null) {
			circle = new CircleDialog();
		}
		return circle;
	}

	private void init() {
		westNorthPanel = new JPanel();
		westNorthPanel.setOpaque(false);
		FlowLayout eastLayout = new FlowLayout(FlowLayout.CENTER, 10, 5);
		westNorthPanel.setLayout(eastLayout);
		cancelPanel = new JPanel();
		cancelPanel.setOpaque(false);
		changePanel = new JPanel();
		changePanel.setOpaque(false);
		outPanel = new JPanel();
		outPanel.setOpaque(false);
		northPanel = new JPanel();
		northPanel.setOpaque(false);
		numPanel = new JPanel();
		numPanel.setOpaque(false);
		characterPanel = new JPanel();
		characterPanel.setOpaque(false);
		livePanel = new JPanel();
		livePanel.setOpaque(false);
		lowercasePanel = new JPanel();
		lowercasePanel.setOpaque(false);
		// Close key: draws an X whose strokes run from one third to two thirds of the label on
		// each axis, e.g. from (13,13) to (26,26) on a 40x40 label.
		cancelLabel = new CircleLabel() {
			private static final long serialVersionUID = 8948449873764776637L;

			/**
			 * 重写JLabel的paintComponent方法，以便画出关闭（X）按钮
			 */
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				Graphics2D gg = (Graphics2D) g;
				// 设置抗锯齿
				gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				gg.drawLine((this.getWidth() - 1) / 3, (this.getHeight() - 1) / 3, (this.getWidth() - 1) * 2 / 3,
						(this.getHeight() - 1) * 2 / 3);
				gg.drawLine((this.getWidth() - 1) / 3, (this.getHeight() - 1) * 2 / 3, (this.getWidth() - 1) * 2 / 3,
						(this.getHeight() - 1) / 3);

			}

		};
		// Mode switch key: its text both shows and records the current layout, and its painting
		// fills the whole rectangle with the background color before drawing the text.
		changeLabel = new JLabel() {
			/**
			 * 重写按钮的渲染，绘制背景和居中文本
			 */
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D gg = null;
				// 判断g是否为Graphics2D的实例，如果是，则强转为Graphics2D实例
				if (g instanceof Graphics2D) {
					gg = (Graphics2D) g;
				}
				gg.setColor(getBackground());
				// 设置抗锯齿
				gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Rectangle2D rect = new Rectangle2D.Double(0, 0, this.getWidth() - 1, this.getHeight() - 1);
				// 填充矩形边界
				gg.fill(rect);
				gg.setColor(getForeground());
				// 设置文本抗锯齿
				gg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(gg.getFont());
				String src = getText();
				int widht = metrics.stringWidth(src);
				int height = metrics.getHeight();
				// 绘制居中文本
				g.drawString(src, this.getWidth() / 2 - widht / 2, this.getHeight() / 2 + height / 4);
			}

		};
		changeLabel.setBackground(backgroundColor);
		eastNorthPanel = new JPanel();
		eastNorthPanel.setOpaque(false); // 设置透明

		changeLabel.setHorizontalAlignment(SwingConstants.CENTER); // 居中
		cancelLabel.setForeground(textColor);
		changeLabel.setForeground(textColor);
		cancelLabel.setFont(new Font("Arial Black", Font.BOLD, 16));
		changeLabel.setFont(new Font("Arial Black", Font.BOLD, 16));
		cancelLabel.setCursor(new Cursor(Cursor.HAND_CURSOR)); // 设置成手型
		changeLabel.setCursor(new Cursor(Cursor.HAND_CURSOR)); // 设置成手型
		final Font font = new Font("Arial Black", Font.BOLD, 15);

		// Draws a filled dot one tenth of the label size, centered; a 40x40 label gives a 4x4 dot
		// starting at (18,18).
		pointLabel = new CircleLabel() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				int x = this.getWidth() / 10;
				int y = this.getHeight() / 10;
				g.fillArc(this.getWidth() / 2 - x / 2, this.getHeight() / 2 - y / 2, x, y, 0, 360);
			}
		};
		pointLabel.setValue(KeyEvent.VK_PERIOD);
		pointLabel.setPreferredSize(new Dimension(40, 40));
		pointLabel.setFont(font); // 点

		// Draws a space-bar bracket: a line at two thirds of the height from a quarter to three
		// quarters of the width, with ends rising to half height (y 26 and 20, x 10 to 30 on
		// 40x40).
		spaceLabel = new CircleLabel() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				g.drawLine(getWidth() / 4, getHeight() * 2 / 3, getWidth() - getWidth() / 4, getHeight() * 2 / 3);
				g.drawLine(getWidth() / 4, getHeight() * 2 / 3, getWidth() / 4, getHeight() / 2);
				g.drawLine(getWidth() - getWidth() / 4, getHeight() * 2 / 3, getWidth() - getWidth() / 4,
						getHeight() / 2);
			}
		};
		spaceLabel.setValue(KeyEvent.VK_SPACE);
		spaceLabel.setPreferredSize(new Dimension(40, 40));
		spaceLabel.setFont(font); // 空格

		// Draws a left-pointing key outline with a cross inside, scaled from the width: on a
		// 40-pixel label x=8 and a=13, so the tip is at (8,20) and the right edge at x=27.
		backspaceLabel = new CircleLabel() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				int x = this.getWidth() / 5;
				int y = this.getHeight() / 2;
				int a = this.getWidth() / 3;
				g.drawLine(x, y, x + a / 2, y + a / 2);
				g.drawLine(x, y, x + a / 2, y - a / 2);
				g.drawLine(x + a / 2, y + a / 2, x + a * 3 / 2, y + a / 2);
				g.drawLine(x + a / 2, y - a / 2, x + a * 3 / 2, y - a / 2);
				g.drawLine(x + a * 3 / 2, y + a / 2, x + a * 3 / 2, y - a / 2);
				g.drawLine(x + a * 3 / 2 - a / 4, y + a / 2 - a / 4, x + a / 2 + a / 4, y - a / 2 + a / 4);
				g.drawLine(x + a * 3 / 2 - a / 4, y - a / 2 + a / 4, x + a / 2 + a / 4, y + a / 2 - a / 4);
			}
		};
		backspaceLabel.setValue(KeyEvent.VK_BACK_SPACE);
		backspaceLabel.setFont(font); // 退格

		// Digits 1-9 come first and 0 last, as on a keyboard row; VK_0 + i works because VK_0 to
		// VK_9 are consecutive codes.
		for (int i = 1; i < 10; i++) {
			CircleLabel c = new CircleLabel();
			c.setFont(font);
			c.setText(String.valueOf(i)); // 设置标签的显示内容(1-9)
			c.setValue(KeyEvent.VK_0 + i);
			c.setPreferredSize(new Dimension(40, 40));
			numLabels.add(c);
		}
		CircleLabel cz = new CircleLabel();
		cz.setFont(font);
		cz.setText("0");
		cz.setValue(KeyEvent.VK_0);
		cz.setPreferredSize(new Dimension(40, 40));
		numLabels.add(cz);
		// 26个字母
		for (int i = 0; i < 26; i++) {
			CircleLabel c = new CircleLabel();
			c.setFont(font);
			char a = 'A';
			c.setText(String.valueOf((char) (a + i)));
			c.setValue(KeyEvent.VK_A + i);
			c.setPreferredSize(new Dimension(40, 40));
			characterLabels.add(c);
		}
		// Lowercase keys carry the same VK_A + i codes as the uppercase keys; only their displayed
		// text differs.
		for (int i = 0; i < 26; i++) {
			CircleLabel c = new CircleLabel();
			c.setFont(font);
			char a = 'a';
			c.setText(String.valueOf((char) (a + i)));
			c.setValue(KeyEvent.VK_A + i);
			c.setPreferredSize(new Dimension(40, 40));
			lowercaseLabels.add(c);
		}
		northPanel.setLayout(new BorderLayout());
		northPanel.add(eastNorthPanel, BorderLayout.SOUTH);
		changePanel.setLayout(new BorderLayout());
		cancelPanel.setLayout(new BorderLayout());
		cancelPanel.add(cancelLabel);
		changePanel.add(changeLabel);
		westNorthPanel.add(changePanel);
		eastNorthPanel.add(cancelPanel);
		outPanel.setLayout(new BorderLayout());
		// 以下为中心面板
		GridLayout grid = new GridLayout(3, 5);
		// 3 x 5 cells hold the 15 number-panel keys: ten digits plus +, minus, point, space and
		// backspace.
		grid.setHgap(15);
		grid.setVgap(15); // 设置间距
		numPanel.setLayout(grid);
		cancelLabel.setPreferredSize(new Dimension(40, 40));
		changeLabel.setPreferredSize(new Dimension(40, 30));

		// 4 x 7 = 28 cells hold 26 letters plus space and backspace; both letter panels use this
		// layout object.
		GridLayout characterLayout = new GridLayout(4, 7);
		characterLayout.setHgap(15);
		characterLayout.setVgap(15); // 设置间距
		characterPanel.setLayout(characterLayout);
		lowercasePanel.setLayout(characterLayout);

		northPanel.add(eastNorthPanel, BorderLayout.EAST);
		northPanel.add(westNorthPanel, BorderLayout.WEST);

		// outPanel holds northPanel (switch key at WEST, close key at EAST) above livePanel, which
		// holds whichever key panel is active.
		outPanel.add(livePanel, BorderLayout.CENTER);
		outPanel.add(northPanel, BorderLayout.NORTH);
		addLabel = new CircleLabel();
		minusLabel = new CircleLabel();
		addLabel.setFont(font);
		addLabel.setText("+");
		addLabel.setValue(KeyEvent.VK_ADD);
		minusLabel.setText("━");
		minusLabel.setValue(KeyEvent.VK_MINUS);
		// setUndecorated must come before pack, because Swing rejects it once the dialog is
		// displayable; the frameless window gets an almost fully transparent background.
		this.setContentPane(outPanel);
		this.setUndecorated(true);
		this.setBackground(new Color(0, 0, 0, 10));
		// Only the keys get addMouseAction; changeLabel and cancelLabel use their own listeners
		// added below.
		for (CircleLabel c : numLabels) {
			c.addMouseAction();
		}
		for (CircleLabel comp : lowercaseLabels) {
			comp.addMouseAction();

		}
		for (final CircleLabel comp : characterLabels) {
			comp.addMouseAction();
		}
		backspaceLabel.addMouseAction();
		spaceLabel.addMouseAction();
		addLabel.addMouseAction();
		minusLabel.addMouseAction();
		pointLabel.addMouseAction();
		// Besides the normal key action, a left-button release on the point key also calls
		// PaintedEggshell.start with its key code.
		pointLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					PaintedEggshell.start(pointLabel.getValue());
			}

		});
		// A Swing component has only one parent, so adding space or backspace to one panel removes
		// them from another; that is why every layout switch clears and refills its panel.
		lowercaseLabels.add(spaceLabel);
		lowercaseLabels.add(backspaceLabel);
		characterLabels.add(spaceLabel);
		characterLabels.add(backspaceLabel);
		numLabels.add(addLabel);
		numLabels.add(minusLabel);
		numLabels.add(pointLabel);
		numLabels.add(spaceLabel);
		numLabels.add(backspaceLabel);
		// With 20 and 26, the space key at index 26 moves to index 20, giving rows A-G, H-N, O-T
		// plus space, and U-Z plus backspace in the 4 x 7 grid.
		sortList(lowercaseLabels, 20, 26);
		sortList(characterLabels, 20, 26);

		// The label text is set to the layout that follows the starting one. A format other than
		// these three values leaves livePanel empty and the label without text.
		String formate = CircleConstant.getSortFormat();
		if (formate.equals("number")) {
			changeLabel.setText("abc");
			for (CircleLabel c : numLabels) {
				numPanel.add(c);
				livePanel.add(numPanel);
			}
		} else if (formate.equals("upper")) {
			changeLabel.setText("123");
			for (CircleLabel c : characterLabels) {
				characterPanel.add(c);
				livePanel.add(characterPanel);
			}
		} else if (formate.equals("lower")) {
			changeLabel.setText("ABC");
			for (CircleLabel c : lowercaseLabels) {
				lowercasePanel.add(c);
				livePanel.add(lowercasePanel);
			}
		}

		// Dragging: the press stores the pointer's screen position in x and y, and each drag moves
		// the window by the change since the last event; a window at (100,100) with a press at
		// (500,300) and a drag to (510,305) moves to (110,105).
		this.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				Point mousepoint = MouseInfo.getPointerInfo().getLocation();
				x = mousepoint.x;
				y = mousepoint.y;
			}

		});
		this.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				Point mousePoint = MouseInfo.getPointerInfo().getLocation();
				int xx = getX() + (mousePoint.x - x);
				int yy = getY() + (mousePoint.y - y);
				x = mousePoint.x;
				y = mousePoint.y;
				setLocation(xx, yy);
				repaint();
			}
		});
		// Switch key: pressing enlarges the font by 2, swaps to the pressed colors and advances
		// the layout; releasing restores the font saved at press time and the base colors.
		mouseListener = new MouseAdapter() {
			private Font font = null;

			/**
			 * 鼠标事件
			 */
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// 当鼠标左键按下时，得到按钮的字体
					font = changeLabel.getFont();
					// 当鼠标左键按下时，放大字体
					changeLabel.setFont(new Font(font.getFamily(), font.getStyle(), font.getSize() + 2));
					changeLabel.setBackground(mouseColorBackground);
					changeLabel.setForeground(mouseColorText);
					change();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					changeLabel.setFont(font);
					changeLabel.setBackground(backgroundColor);
					changeLabel.setForeground(textColor);
					changeLabel.updateUI();
				}
			}
		};
		// 给changeLabel添加鼠标事件
		changeLabel.addMouseListener(mouseListener);
		// Same press feedback as the switch key; the dialog closes on release, not on press.
		cancelLabel.addMouseListener(new MouseAdapter() {
			private Font font = null;

			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					font = cancelLabel.getFont();
					cancelLabel.setFont(new Font(font.getFamily(), font.getStyle(), font.getSize() + 2));
					cancelLabel.setBackground(mouseColorBackground);
					cancelLabel.setForeground(mouseColorText);
					cancelLabel.updateUI();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					cancelLabel.setFont(font);
					cancelLabel.setBackground(backgroundColor);
					cancelLabel.setForeground(textColor);
					cancelLabel.updateUI();
					close();
				}
			}
		});
		// pack comes first because the position from CircleConstant is computed from the packed
		// width and height.
		this.pack();
		updateStyle();
		this.setLocation(CircleConstant.getX(this.getWidth()), CircleConstant.getY(this.getHeight()));
		// Non-focusable, so clicking a key leaves keyboard focus with the window the user is
		// typing in.
		this.setFocusableWindowState(false); // 不获得焦点
		this.addWholeListener(); // 添加全局事件监听

	}

	/**
	 * 集成全局事件监听 KeyboardFocusManager获得事件并决策
	 */
	private void addWholeListener() {
		KeyboardFocusManager key = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher sees each key event this focus manager routes, before normal dispatch. A
		// CapsLock press switches to the letter layout that matches the lock state, even from the
		// number layout.
		key.addKeyEventDispatcher(keyDispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				// 判断是否按下了大小写键
				if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
					// 改变键盘布局
					changeLowerAndUpper();
				}
				return false; // 返回false，继续分发事件
			}
		});
		// Catches lock changes the dispatcher could not see, such as those made in other
		// applications: when a window becomes active, the lock state is reread and the layout
		// switched only if it differs from oldState.
		key.addPropertyChangeListener(focusListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("activeWindow")) {
					if (evt.getNewValue() != null) {
						// 当前状态与旧状态比较，如一致则不处理
						nowState = CapsLock.capsLockState();
						if (nowState != oldState) {
							oldState = nowState;
							changeLowerAndUpper();
						}
					}
				}

			}

		});
	}

	/**
	 * Read once when the dialog is constructed and updated only by the active-window listener, so
	 * after a toggle seen by the dispatcher the next activation also finds a difference and calls
	 * changeLowerAndUpper.
	 */
	private boolean oldState = CapsLock.capsLockState(); // 旧失焦的状态
	private MouseListener mouseListener;
	private KeyEventDispatcher keyDispatcher;
	private PropertyChangeListener focusListener;

	/**
	 * Shows the uppercase panel when CapsLock is on and the lowercase panel when it is off,
	 * refilling the panel from its list and repacking so the window fits the new grid.
	 */
	private void changeLowerAndUpper() { // 如果大写键打开,切换到大写键盘
		if (CapsLock.capsLockState()) {
			livePanel.removeAll();
			characterPanel.removeAll();
			changeLabel.setText("123");
			for (CircleLabel com : characterLabels) {
				characterPanel.add(com);
			}
			livePanel.add(characterPanel);
			livePanel.updateUI();
			this.pack();
			return;
		} else {
			livePanel.removeAll();
			lowercasePanel.removeAll();
			changeLabel.setText("ABC");
			for (CircleLabel comp : lowercaseLabels) {
				lowercasePanel.add(comp);
			}
			livePanel.add(lowercasePanel);
			this.pack();
			livePanel.updateUI();
			return;
		}

	}

	/**
	 * Advances one step through number, lowercase, uppercase and back to number, reading the
	 * current step from changeLabel's text. Going to a letter layout whose case disagrees with
	 * CapsLock only toggles the lock with Robot, without rebuilding; any panel change then comes
	 * from changeLowerAndUpper through the listeners in addWholeListener.
	 */
	private void change() {
		if (changeLabel.getText().trim().equals("abc")) {
			if (!CapsLock.capsLockState()) {
				livePanel.removeAll();
				lowercasePanel.removeAll();
				changeLabel.setText("ABC");
				for (CircleLabel comp : lowercaseLabels) {
					lowercasePanel.add(comp);
				}
				livePanel.add(lowercasePanel);
				this.pack();
				livePanel.updateUI();
				return;
			}
			// 如果是大写，先切换大小写键
			else {
				try {
					Robot r = new Robot();
					r.keyPress(KeyEvent.VK_CAPS_LOCK);
					r.keyRelease(KeyEvent.VK_CAPS_LOCK);
				} catch (AWTException e) {
					e.printStackTrace();
				}
			}
		} else if (changeLabel.getText().trim().equals("ABC")) {
			if (CapsLock.capsLockState()) {
				livePanel.removeAll();
				characterPanel.removeAll();
				changeLabel.setText("123");
				for (CircleLabel com : characterLabels) {
					characterPanel.add(com);
				}
				livePanel.add(characterPanel);
				livePanel.updateUI();
				this.pack();
				return;
			}
			// 如果是小写，先切换大小写键
			else {
				try {
					Robot r = new Robot();
					r.keyPress(KeyEvent.VK_CAPS_LOCK);
					r.keyRelease(KeyEvent.VK_CAPS_LOCK);
				} catch (AWTException e) {
				}
			}
		} else if (changeLabel.getText().equals("123")) {
			// From uppercase to numbers, CapsLock is left as it is.
			livePanel.removeAll();
			numPanel.removeAll();
			for (CircleLabel c : numLabels) {
				numPanel.add(c);
			}
			changeLabel.setText("abc");
			livePanel.add(numPanel);
			this.pack();
			livePanel.updateUI();
			return;
		}

	}

	/**
	 * Can be called repeatedly on the singleton; it shows the existing keys and does not rebuild
	 * them.
	 */
	public void showDialog() {
		exec();
		this.setAlwaysOnTop(true);
		this.setVisible(true);
	}

	/**
	 *  执行一些插入到show前的选项
	 */
	private void exec() {

	}

	private Logger log = LoggerUtil.getLogger(getClass());
	/**
	 * Last pointer screen position, written on press and on each drag step.
	 */
	private int x, y;

	static {
		// Registered once per class load, not per dialog: when a CircleLabel reports a change, the
		// label reported before gets the current style's normal colors back and the new one is
		// kept in eggsLabel. For styles other than regular and dark, only the remembered label is
		// updated.
		CircleLabel.setCircleListener(new CircleLabel.CircleChange() {

			@Override
			public void change(CircleLabel label) {

				System.out.println(CircleDialog.class.getName() + " -70  " + "还原上次的按键效果");
				if (CircleConstant.getStyle().equals("regular")) {
					eggsLabel.setForeground(CircleConstant.COLOR_BLACK_TEXT);
					eggsLabel.setBackground(CircleConstant.COLOR_WHITE_BG);
					eggsLabel.updateUI();
				} else if (CircleConstant.getStyle().equals("dark")) {
					eggsLabel.setForeground(CircleConstant.COLOR_WHITE_TEXT);
					eggsLabel.setBackground(CircleConstant.COLOR_BLACK_BG);
					eggsLabel.updateUI();
				}

				eggsLabel = label;

			}
		});
	}

	/**
	 * Named values for the forms argument.
	 */
	public static final Boolean NUMBER = true; // 数字键盘
	public static final Boolean LETTER = false; // 大写键盘

	/**
	 * Returns a listener for other components: it shows the singleton when the click count equals
	 * CircleConstant.getMouseClickShow (with 2, only on the second click of a double-click) and
	 * does nothing when that value is MOUSECLICK_NONE.
	 */
	public static MouseListener forms(boolean booleanDefault) {
		return (new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (CircleConstant.MOUSECLICK_NONE == CircleConstant.getMouseClickShow()) {
					return; // 设置为none，不展示
				}
				if (CircleConstant.getMouseClickShow() == e.getClickCount()) {
					CircleDialog.getInstance().showDialog();
				}
			}

		});
	}

	public static MouseListener forms() {
		return forms(NUMBER);
	}

	/**
	 * Applies the style currently set in CircleConstant.
	 */
	public void updateStyle() {
		updateStyle(CircleConstant.getStyle());
	}

	/**
	 * Sets the switch and close colors and every key's normal and pressed colors for regular or
	 * dark; in dark the pressed colors invert to a white circle with black text. Any other style
	 * string changes nothing apart from the log entry.
	 */
	private void updateStyle(String style) {
		log.info(style);
		if ("regular".equals(style)) {
			backgroundColor = COLOR_WHITE_BG;
			textColor = COLOR_BLACK_TEXT;
			mouseColorBackground = COLOR_BLACK_BG;
			mouseColorText = COLOR_WHITE_TEXT;
			cancelLabel.setForeground(COLOR_BLACK_TEXT);
			changeLabel.setForeground(COLOR_BLACK_TEXT);
			changeLabel.setBackground(COLOR_WHITE_BG);
			cancelLabel.setBackground(COLOR_WHITE_BG);

			for (CircleLabel c : numLabels) {
				c.setForeground(COLOR_BLACK_TEXT);
				c.setBackground(COLOR_WHITE_BG);
				c.setMouseColor_Circle(COLOR_BLACK_BG);
				c.setMouseColor_Text(COLOR_WHITE_TEXT);
			}
			for (CircleLabel c : lowercaseLabels) {
				c.setForeground(COLOR_BLACK_TEXT);
				c.setBackground(COLOR_WHITE_BG);
				c.setMouseColor_Circle(COLOR_BLACK_BG);
				c.setMouseColor_Text(COLOR_WHITE_TEXT);
			}
			for (CircleLabel c : characterLabels) {
				c.setForeground(COLOR_BLACK_TEXT);
				c.setBackground(COLOR_WHITE_BG);
				c.setMouseColor_Circle(COLOR_BLACK_BG);
				c.setMouseColor_Text(COLOR_WHITE_TEXT);
			}
			repaint();
		} else if (style.equals("dark")) {
			backgroundColor = COLOR_BLACK_BG;
			textColor = COLOR_WHITE_TEXT;
			mouseColorBackground = COLOR_WHITE_TEXT;
			mouseColorText = COLOR_BLACK_BG;
			cancelLabel.setForeground(COLOR_WHITE_TEXT);
			changeLabel.setForeground(COLOR_WHITE_TEXT);
			cancelLabel.setBackground(COLOR_BLACK_BG);
			changeLabel.setBackground(COLOR_BLACK_BG);
			for (CircleLabel c : numLabels) {
				c.setForeground(COLOR_WHITE_TEXT);
				c.setBackground(COLOR_BLACK_BG);
				c.setMouseColor_Circle(COLOR_WHITE_BG);
				c.setMouseColor_Text(COLOR_BLACK_TEXT);
			}
			for (CircleLabel c : lowercaseLabels) {
				c.setForeground(COLOR_WHITE_TEXT);
				c.setBackground(COLOR_BLACK_BG);
				c.setMouseColor_Circle(COLOR_WHITE_BG);
				c.setMouseColor_Text(COLOR_BLACK_TEXT);
			}
			for (CircleLabel c : characterLabels) {
				c.setForeground(COLOR_WHITE_TEXT);
				c.setBackground(COLOR_BLACK_BG);
				c.setMouseColor_Circle(COLOR_WHITE_BG);
				c.setMouseColor_Text(COLOR_BLACK_TEXT);
			}
			repaint();
		}
	}

	/**
	 * Turns on easter mode for every key in the three lists, which includes the shared space and
	 * backspace keys.
	 */
	public void starEasterEgg() {
		for (CircleLabel c : numLabels) {
			c.setEasterModel(true);
		}
		for (CircleLabel c : lowercaseLabels) {
			c.setEasterModel(true);
		}
		for (CircleLabel c : characterLabels) {
			c.setEasterModel(true);
		}
	}

	/**
	 * After leaving easter mode, reapplies the configured style so all keys get their normal
	 * colors back.
	 */
	public void endEasterEgg() {
		for (CircleLabel c : numLabels) {
			c.setEasterModel(false);
		}
		for (CircleLabel c : lowercaseLabels) {
			c.setEasterModel(false);
		}
		for (CircleLabel c : characterLabels) {
			c.setEasterModel(false);
		}
		updateStyle();
	}

	/**
	 * 测试用，单独显示圆键盘
	 */
	public static void main(String[] args) {
		CircleDialog d = CircleDialog.getInstance();
		d.showDialog();
	}

	/**
	 * Rotates the range first to laset one step right: the element at laset moves to first, and
	 * each element from first to laset-1 moves up one. laset must be a valid index; for example
	 * U,V,W,X,Y,Z,space at 20-26 becomes space,U,V,W,X,Y,Z.
	 */
	private void sortList(List<CircleLabel> circleLabels, Integer first, Integer laset) {
		for (int i = first; i < laset; i++) {
			CircleLabel cirlceLabel = circleLabels.get(laset);
			circleLabels.set(laset, circleLabels.get(i));
			circleLabels.set(i, cirlceLabel);
		}
	}

	/**
	 * Without removing the global dispatcher and property listener, they would keep reaching this
	 * disposed dialog after the singleton is dropped.
	 */
	public void close() {
		this.dispose();
		KeyboardFocusManager key = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		key.removeKeyEventDispatcher(keyDispatcher);
		key.removePropertyChangeListener(focusListener);
		// Maps the switch text back to the visible layout: 123 means uppercase is shown, ABC
		// lowercase and abc numbers; any other text saves an empty format.
		String format = "";
		if (changeLabel.getText().equals("123")) {
			format = "upper";
		} else if (changeLabel.getText().equals("ABC")) {
			format = "lower";
		} else if (changeLabel.getText().equals("abc")) {
			format = "number";
		}
		// The current window location is saved along with style and format, so a dragged
		// keyboard's position goes to memoryKeyboard.
		CircleConstant.memoryKeyboard(CircleConstant.getStyle(), format, getX(), getY());
		circle = null;
	}

}
