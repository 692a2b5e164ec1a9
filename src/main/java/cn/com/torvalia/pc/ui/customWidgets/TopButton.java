/*
 * A lazily created singleton that tracks the stack of open dialogs and handles clicks on a
 * ReturnFrame. One list holds full-screen parent dialogs and another holds child dialogs.
 * topDialogTypes records the order in which dialogs were added as 1 (parent) or 2 (child), so its
 * last entry tells which list holds the topmost dialog. A click on the frame calls
 * removeTopDialog. Depending on the stack depth and the login and lock flags, it closes the top
 * dialog, asks to quit or log out, or hands off to listeners.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.ui.logoutDialog.LogoutDialog;
import cn.com.torvalia.pc.ui.logoutDialog.QuitDialog;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.returnFrame.ReturnFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class TopButton {

	public static final int TOP_DIALOG_TYPE_PARENT = 1;
	public static final int TOP_DIALOG_TYPE_CHILD = 2;

	/**
	 * Runs parallel to the two lists: each addDialog or addChildDialog pushes one entry.
	 * removeTopDialog pops an entry only when it disposes a parent dialog itself.
	 */
	private List<Integer> topDialogTypes = new ArrayList<Integer>();

	/**
	 * login and lock are set only through their setters and decide what removeTopDialog does at
	 * each parent depth.
	 */
	private boolean login = false;
	private boolean lock = false;

	private List<FullScreenDialog> dialogList = new ArrayList<FullScreenDialog>();
	private List<JDialog> childDialogList = new ArrayList<JDialog>();
	private static TopButton instance = null;

	private ReturnFrame frame = new ReturnFrame();
	private Logger log = LoggerUtil.getLogger(TopButton.class);

	private TopButton() {
		frame.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				removeTopDialog();

			}
		});
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized TopButton getInstance() {
		if (instance == null) {
			instance = new TopButton();
		}
		return instance;
	}

	public List<FullScreenDialog> getDialogList() {
		return dialogList;
	}

	public void setDialogList(List<FullScreenDialog> dialogList) {
		this.dialogList = dialogList;
	}

	public List<JDialog> getChildDialogList() {
		return childDialogList;
	}

	public void setChildDialogList(List<JDialog> childDialogList) {
		this.childDialogList = childDialogList;
	}

	public void show() {
		frame.showDialog();
	}

	public void close() {
		frame.close();
	}

	/**
	 * 关闭或处理最上层的弹窗
	 */
	public void removeTopDialog() {

		// The top child is cast to CustomDialog, so every registered child must be one, or a
		// ClassCastException is thrown. Its return listener runs before closeDialog.
		if (getTopDialogType() == TOP_DIALOG_TYPE_CHILD) {
			if (childDialogList.size() > 0) {
				int size = childDialogList.size();
				int index = size - 1;
				CustomDialog topChildDialog = ((CustomDialog) childDialogList.get(index));
				if(topChildDialog.getOnReturnListener()!=null){
					topChildDialog.getOnReturnListener().onReturn();
				}
				topChildDialog.closeDialog();
			}
		} else if (getTopDialogType() == TOP_DIALOG_TYPE_PARENT) {
			if (dialogList.size() > 0) {
				int size = dialogList.size();
				int index = size - 1;
				// index is the depth of the topmost parent, with 0 being the first one. For
				// example, with three parents (index 2) and login true, a click opens a
				// LogoutDialog over the top dialog and removes nothing.
				if (login) {

					if (index == 2) {
						new LogoutDialog(new DarkDialog(TopButton.getInstance().getTopDialog().getRawDialog())).showDialog();
					} else if (index == 1) {
						// At depth 1, an unlocked session just closes the dialog; a locked one
						// asks to quit instead.
						if (!lock) {
							dialogList.get(index).dispose();
							dialogList.remove(index);
							removeTopDialogType();
						} else {
							new QuitDialog(new DarkDialog(TopButton.getInstance().getTopDialog().getRawDialog())).showDialog();
						}
					} else if (index == 0) {

						new QuitDialog(new DarkDialog(TopButton.getInstance().getTopDialog().getRawDialog())).showDialog();

					} else {
						// Depth 3 and deeper defers to the selected tab's CustomList. If it has a
						// CustomReturnListener, that listener handles the return and the dialog
						// stays open; otherwise the dialog is disposed and popped. The
						// OnReturnListener runs in both cases.
						FullScreenDialog dialog = dialogList.get(index);
						int selected = dialog.getCustomMainUI().getTabPanel().getSelectedIndex();
						CustomList tableItem = (CustomList) dialog.getCustomMainUI().getTabList().get(selected);
						if (tableItem.getCustomReturnListener() != null) {
							tableItem.getCustomReturnListener().onCustomReturn();
						} else {
							dialog.dispose();
							dialogList.remove(index);
							removeTopDialogType();
						}
						if (tableItem.getOnReturnListener() != null) {
							tableItem.getOnReturnListener().onReturn();
						}
					}
				} else {
					// Not logged in: depth 0 asks to quit, depth 1 also closes the TCP connection
					// before closing, and deeper dialogs simply close.
					if (index == 0) {
						new QuitDialog(new DarkDialog(TopButton.getInstance().getTopDialog().getRawDialog())).showDialog();
					} else if (index == 1) {
						TCPConnector.getConnector().close();
						dialogList.get(index).dispose();
						dialogList.remove(index);
						removeTopDialogType();
					} else {
						dialogList.get(index).dispose();
						dialogList.remove(index);
						removeTopDialogType();
					}

				}
			}

		}
	}

	public void addDialog(FullScreenDialog dialog) {
		dialogList.add(dialog);
		topDialogTypes.add(TOP_DIALOG_TYPE_PARENT);
	}

	public void addChildDialog(JDialog dialog) {
		childDialogList.add(dialog);
		topDialogTypes.add(TOP_DIALOG_TYPE_CHILD);
	}

	/**
	 * Returns null when no parent is open. removeTopDialog reaches its getTopDialog calls only
	 * with at least one parent, so the result is non-null there.
	 */
	public FullScreenDialog getTopDialog() {
		FullScreenDialog parentDialog = null;
		int size = dialogList.size();
		int index = size - 1;
		if (index >= 0) {
			parentDialog = dialogList.get(index);
		}

		return parentDialog;
	}

	public JDialog getTopChildDialog() {
		JDialog topChildDialog = null;
		int size = childDialogList.size();
		int index = size - 1;
		if (index >= 0) {
			topChildDialog = childDialogList.get(index);
		}

		return topChildDialog;
	}

	/**
	 * Returns 0 on an empty stack; 0 matches neither constant, so removeTopDialog then does
	 * nothing.
	 */
	public int getTopDialogType() {

		int topDialogType = 0;
		int size = topDialogTypes.size();
		int index = size - 1;
		if (index >= 0) {
			topDialogType = topDialogTypes.get(index);
		}

		return topDialogType;
	}

	public void removeTopDialogType() {
		int size = topDialogTypes.size();
		int index = size - 1;
		if (index >= 0) {
			topDialogTypes.remove(index);
		}
	}

	public List<Integer> getTopDialogTypes() {
		return topDialogTypes;
	}

	/**
	 * Goes through getInstance, which returns this same singleton, so it sets the flag on the
	 * shared frame.
	 */
	public void setConnected(boolean connected) {
		getInstance().frame.setConnected(connected);
	}

	public boolean isConnected() {
		return getInstance().frame.isConnected();
	}

	public interface OnReturnListener {
		public void onReturn();
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public interface CustomReturnListener {
		public void onCustomReturn();
	}

}
