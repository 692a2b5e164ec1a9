/*
 * Holds two Swing text fields and an add button as one unit so they can be passed around and read
 * back together; each reference stays null until its setter is called.
 */
package cn.com.torvalia.pc.utils;

import javax.swing.JButton;
import javax.swing.JTextField;

public class TextFieldComponent {
    private JTextField first_txt = null;
    private JTextField second_txt = null;
    private JButton add_btn = null;
    public JTextField getFirst_txt() {
        return first_txt;
    }
    public void setFirst_txt(JTextField first_txt) {
        this.first_txt = first_txt;
    }
    public JTextField getSecond_txt() {
        return second_txt;
    }
    public void setSecond_txt(JTextField second_txt) {
        this.second_txt = second_txt;
    }
    public JButton getAdd_btn() {
        return add_btn;
    }
    public void setAdd_btn(JButton add_btn) {
        this.add_btn = add_btn;
    }
}
