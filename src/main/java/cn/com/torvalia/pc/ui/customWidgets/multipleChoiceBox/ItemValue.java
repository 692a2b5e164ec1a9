/*
 * One list entry: a label and a mutable check flag that the renderer reads.
 */
package cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox;

import java.io.Serializable;

/**
 * 多选下拉框的一项：显示文字及是否勾选
 */
public class ItemValue implements Serializable {

	private static final long serialVersionUID = -2854436181935094017L;

	private String text = null;

	/**
	 * False for entries made with the no-argument constructor.
	 */
	private boolean check = false;

	public ItemValue() {
	}

	public ItemValue(String text, boolean check) {
		this.text = text;
		this.check = check;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
