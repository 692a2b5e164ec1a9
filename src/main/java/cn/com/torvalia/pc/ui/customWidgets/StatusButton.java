/*
 * A two-state image toggle panel that holds two icon paths, a selected flag and an iconLock flag.
 * A click flips selected and shows the matching icon. setSelected does the same from code with an
 * explicit state. While iconLock is true, both clicks and setSelected leave the flag and the icon
 * unchanged. Failures to load an image are printed and never reach the caller.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * 
 * <p>
 * StatusButton.java: 选中/取消显示状态按钮
 * </p>
 */
public class StatusButton extends ImagePanel {

	/**
	 * Field initializers run before the constructor body, so both paths are already set when the
	 * constructor shows defaultIcon.
	 */
	private String defaultIcon = FileUtil.getProjectPath() + ImagesPathUtil.getPath("BTN_PLUS");
	private String selectIcon = FileUtil.getProjectPath() + ImagesPathUtil.getPath("BTN_MINUS");
	/**
	 * False means defaultIcon is the image shown; true means selectIcon is shown.
	 */
	private boolean selected = false;
	private MouseAdapter mouseAdapter = null;
	/** 是否锁定不改变图标icon */
	private boolean iconLock = false;

	/**
	 * Constructor.
	 */
	public StatusButton() {
		this(35, 35);
	}

	/**
	 * Constructor.
	 * 
	 * @param iconWidth
	 *            图标宽
	 * @param iconHeight
	 *            图标高
	 */
	public StatusButton(int iconWidth, int iconHeight) {
		// 默认为正在显示
		setIcon(defaultIcon);
		// 默认主题的按键尺寸
		setImgHeight(iconHeight);
		// 默认主题的按键尺寸
		setImgWidth(iconWidth);
		// 背景透明
		setOpaque(false);

		// The check comes first, so a locked button ignores the click completely: neither selected
		// nor the icon changes.
		mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (!iconLock) {
					selected = !selected;
					if (selected) {
						setIcon(selectIcon);
						System.out.println("true");
					} else {
						setIcon(defaultIcon);
					}
					// Called after swapping the image so the panel is refreshed with the new icon.
					updateUI();
				}
			}
		};

		this.addMouseListener(mouseAdapter);
	}

	public String getDefaultIcon() {
		return defaultIcon;
	}

	/**
	 * The new image is shown at once, even if selected is currently true, so the icon can differ
	 * from the state until the next toggle.
	 */
	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
		this.setIcon(defaultIcon);
	}

	public String getSelectIcon() {
		return selectIcon;
	}

	/**
	 * Only stores the path; it becomes visible the next time the button switches to selected.
	 */
	public void setSelectIcon(String selectIcon) {
		this.selectIcon = selectIcon;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isIconLock() {
		return iconLock;
	}

	public void setIconLock(boolean iconLock) {
		this.iconLock = iconLock;
	}

	/**
	 * Ignored entirely while iconLock is true, so a locked button cannot be changed even from
	 * code.
	 */
	public void setSelected(boolean selected) {
		if (!iconLock) {
			this.selected = selected;
			if (selected) {
				setIcon(selectIcon);
			} else {
				setIcon(defaultIcon);
			}
			updateUI();
		}
	}

	/**
	 * IO errors from setImagePath are printed and not rethrown, so neither the click handler nor
	 * setters ever see them.
	 */
	private void setIcon(String imgPath) {
		try {
			setImagePath(imgPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Demo: a 50x50 button with replaced icons that shows a toast on each click. Pressing the
	 * JButton locks the icon, so later clicks no longer toggle it.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));

		final StatusButton statusButton = new StatusButton(50, 50);
		statusButton.setDefaultIcon(FileUtil.getProjectPath() + ImagesPathUtil.getPath("BTN_ADD_CROSS"));
		statusButton.setSelectIcon(FileUtil.getProjectPath() + ImagesPathUtil.getPath("BTN_ADD"));
		statusButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (statusButton.isSelected()) {
					Toast.makeText("被选中", 1000).showToast();
				} else {
					Toast.makeText("不选中", 1000).showToast();
				}
			}
		});
		JButton button = new JButton("选中");
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				statusButton.setIconLock(true);
			}
		});
		frame.getContentPane().add(statusButton);
		frame.getContentPane().add(button);
		frame.pack();
		frame.setVisible(true);
	}

}
