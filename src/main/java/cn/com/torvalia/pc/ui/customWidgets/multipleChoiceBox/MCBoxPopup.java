/*
 * Popup list for a combo box that installs its own list mouse handling in place of
 * BasicComboPopup's. Separate CustomHandler instances serve as the list's mouse and mouse-motion
 * listeners; they keep no state of their own and share drag and auto-scroll state through the
 * popup's inherited fields hasEntered, isAutoScrolling and scrollDirection. Moving over the list
 * highlights the row under the pointer, and releasing on it copies the list selection into the
 * combo box and repaints, without hiding the popup, so several choices can be made in one opening.
 * MCBoxUI supplies this popup through createPopup.
 */
package cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * @ClassName: MCBoxPopup 多选下拉框的弹出列表，使用自定义的列表鼠标监听
 */
public class MCBoxPopup extends BasicComboPopup {

	private static final long serialVersionUID = -7833589554690325505L;

	public MCBoxPopup(JComboBox combo) {
		super(combo);
	}

	/**
	 * Each factory result is stored in the inherited field before registration, and a null result
	 * skips that listener.
	 */
	@Override
	protected void installListListeners() {
		if ((listMouseListener = createListMouseListener()) != null) {
			list.addMouseListener(listMouseListener);
		}
		if ((listMouseMotionListener = createListMouseMotionListener()) != null) {
			list.addMouseMotionListener(listMouseMotionListener);
		}
		if ((listSelectionListener = createListSelectionListener()) != null) {
			list.addListSelectionListener(listSelectionListener);
		}
	}

	@Override
	protected MouseListener createListMouseListener() {
		// A fresh handler per factory call; the mouse and motion listeners are two instances.
		return new CustomHandler();
	}

	@Override
	protected MouseMotionListener createListMouseMotionListener() {
		return new CustomHandler();
	}

	private class CustomHandler implements MouseListener, MouseMotionListener, Serializable {
		private static final long serialVersionUID = -6097779774363956921L;

		/**
		 * Clicks are ignored; a choice is committed on mouse release instead.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			
		}

		@Override
		public void mousePressed(MouseEvent e) {

			System.out.println("comboBox mousePressed");
			
			// 如果事件的源来自于list则，该监听器无需处理，交由list默认的监听器去处理
			if (e.getSource() == list) {
				return;
			}

			// Only a left press on an enabled box acts: focus goes to the editor component when
			// editable, otherwise to the box itself, and then the popup is toggled.
			if (SwingUtilities.isLeftMouseButton(e) && comboBox.isEnabled()) {
				if (comboBox.isEditable()) {
					Component comp = comboBox.getEditor().getEditorComponent();
					// A non-JComponent editor is always focused; a JComponent editor only when it
					// accepts focus requests.
					if ((!(comp instanceof JComponent)) || ((JComponent) comp).isRequestFocusEnabled()) {
						comp.requestFocus();
					}
				} else if (comboBox.isRequestFocusEnabled()) {
					comboBox.requestFocus();
				}
				togglePopup();
			}
			return;
		}

		@Override
		public void mouseReleased(MouseEvent e) {

			System.out.println("list mouseReleased start");
			// 如果事件的源来自于list则，该监听器需要处理。
			if (e.getSource() == list) {
				// An empty model is skipped, since there is no row to copy into the combo box.
				if (list.getModel().getSize() > 0) {
					// When the released row is already the combo box's selection, the list value
					// is written into the editor directly, because reselecting the same index does
					// not change the selection.
					if (comboBox.getSelectedIndex() == list.getSelectedIndex()) {
						comboBox.getEditor().setItem(list.getSelectedValue());
					}
					comboBox.setSelectedIndex(list.getSelectedIndex());
				}

				if (comboBox.isEditable() && comboBox.getEditor() != null) {
					comboBox.configureEditor(comboBox.getEditor(), comboBox.getSelectedItem());
				}
				// Passing false reselects the current value without scrolling the list to it.
				list.setSelectedValue(list.getSelectedValue(), false);
				
				// The popup is not closed here, unlike the release-outside path below, so it stays
				// open for further choices.
				comboBox.repaint();

				System.out.println("list mouseReleased over");
				
				return;
			}

			Component source = (Component) e.getSource();
			Dimension size = source.getSize();
			// The bounds are one pixel smaller than the component, so a release on its last row or
			// column of pixels also counts as outside.
			Rectangle bounds = new Rectangle(0, 0, size.width - 1, size.height - 1);
			if (!bounds.contains(e.getPoint())) {

				MouseEvent newEvent = convertMouseEvent(e);
				Point location = newEvent.getPoint();
				Rectangle r = new Rectangle();
				list.computeVisibleRect(r);
				// A release over the visible part of the list commits that row; releasing outside
				// both the source and the list closes the popup without a change.
				if (r.contains(location)) {

					if (comboBox.getSelectedIndex() == list.getSelectedIndex()) {
						comboBox.getEditor().setItem(list.getSelectedValue());
					}
					comboBox.setSelectedIndex(list.getSelectedIndex());
				}

				comboBox.setPopupVisible(false);
			}
			// Clears the drag state so the next drag starts fresh.
			hasEntered = false;
			stopAutoScrolling();
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// 不处理区域的选中情况。
			System.out.println("list mouseExited");
		}

		@Override
		public void mouseMoved(MouseEvent anEvent) {
			if (anEvent.getSource() == list) {
				Point location = anEvent.getPoint();
				Rectangle r = new Rectangle();
				list.computeVisibleRect(r);
				if (r.contains(location)) {
					// Highlights the row under the pointer; false means the list is not scrolled
					// to it.
					updateListBoxSelectionForEvent(anEvent, false);
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {

			// 如果事件源来自list则，直接由默认的list监听器处理
			if (e.getSource() == list) {
				return;
			}

			if (isVisible()) {
				MouseEvent newEvent = convertMouseEvent(e);
				Rectangle r = new Rectangle();
				list.computeVisibleRect(r);

				// The pointer is inside the visible rows when y lies in r.y through r.y + r.height
				// - 1; for r.y = 0 and a height of 100 that is 0 to 99.
				if (newEvent.getPoint().y >= r.y && newEvent.getPoint().y <= r.y + r.height - 1) {
					hasEntered = true;
					if (isAutoScrolling) {
						stopAutoScrolling();
					}

					/* Adjust the selection */
					Point location = newEvent.getPoint();
					if (r.contains(location)) {
						updateListBoxSelectionForEvent(newEvent, false);
					}
				} else {
					if (hasEntered) {
						// Above the visible area scrolls up, below it scrolls down; a change of
						// direction restarts auto-scrolling.
						int directionToScroll = newEvent.getPoint().y < r.y ? SCROLL_UP : SCROLL_DOWN;
						if (isAutoScrolling && scrollDirection != directionToScroll) {
							stopAutoScrolling();
							startAutoScrolling(directionToScroll);
						} else {
							if (!isAutoScrolling) {
								startAutoScrolling(directionToScroll);
							}
						}
					} else {
						// Before the pointer has entered the list, only a drag above the source (y
						// < 0) starts scrolling, and it counts as entering.
						if (e.getPoint().y < 0) {
							hasEntered = true;
							startAutoScrolling(SCROLL_UP);
						}
					}
				}
			}
		}

	}
}
