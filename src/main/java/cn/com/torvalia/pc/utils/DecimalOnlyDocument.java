/*
 * Swing text model that admits only text shaped like a decimal number. Each insert first passes
 * position rules and a length cap. Then the text it would produce is matched against a pattern,
 * and the insert is rejected with a beep if it fails.
 */
package cn.com.torvalia.pc.utils;

import java.awt.Toolkit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

public class DecimalOnlyDocument extends PlainDocument {
	private Logger log = LoggerUtil.getLogger(DecimalOnlyDocument.class);

	private int maxLength;

	public DecimalOnlyDocument() {
		this(7);
	}

	public DecimalOnlyDocument(int tMaxLength) {
		this.maxLength = tMaxLength;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {

		if (offs == 0 && str.equals(".")) {
			return;
		}
		if (offs == 0 && str.equals("-")) {
			return;
		}
		// A 0 typed at the front is refused once any text exists, so "5" cannot become "05".
		if (offs == 0 && str.equals("0")) {
			int length = getLength();
			if (length > 0) {
				return;
			}
		}

		// a leading 0 may only be followed by a decimal point
		if (offs == 1 && !str.equals(".")) {
			String firstStr = this.getText(0, 1);
			if (firstStr.equals("0"))
				return;
		}

		String preStr = this.getText(0, this.getLength());
		// The cap counts the current length plus one. With the default 7, the seventh character is
		// accepted and the eighth is refused.
		if (preStr.length() + 1 > maxLength) {
			return;
		}
		StringBuffer tmp = new StringBuffer(super.getText(0, super.getLength()));
		tmp.insert(offs, str);
		Pattern p = Pattern.compile("^-?\\d*(\\.)?\\d*$");
		Matcher m = p.matcher(tmp.toString());
		if (m.find()) {
			super.insertString(offs, str, a);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private  boolean checkZero() {
		log.info("length : " + this.getLength());
		try {
			log.info("text : " + this.getText(0, this.getLength()));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return false;
	}
}
