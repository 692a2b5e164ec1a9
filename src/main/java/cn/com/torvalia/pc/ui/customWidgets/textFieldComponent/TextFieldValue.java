/*
 * Pairs one row's text field with its button. Both are set at construction and can be replaced
 * through the setters, and neither is checked for null.
 */
package cn.com.torvalia.pc.ui.customWidgets.textFieldComponent;

import javax.swing.JButton;
import javax.swing.JTextField;

public class TextFieldValue
{
	private JTextField first_txt = null;
	private JButton add_btn = null;
	
	public TextFieldValue(JTextField txt, JButton addBtn)
	{
		this.first_txt = txt;
		this.add_btn = addBtn;
	}
	
	public JTextField getFirst_txt()
	{
		return first_txt;
	}
	
	public void setFirst_txt(JTextField first_txt)
	{
		this.first_txt = first_txt;
	}
	
	public JButton getAdd_btn()
	{
		return add_btn;
	}
	
	public void setAdd_btn(JButton add_btn)
	{
		this.add_btn = add_btn;
	}
}
