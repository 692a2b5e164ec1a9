/*
 * Swing text model for integer-only fields: insertString drops any piece Integer.parseInt rejects,
 * a "0" typed before existing text, and anything typed right after a leading 0, then passes
 * accepted input to PlainDocument.
 */
package cn.com.torvalia.pc.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * @description： 数字输入框
 * tip:
 * 已有内容时不允许在最前面插入'0'；第一个字符是'0'时，不允许在0的后面再输入任何数字
 **/
public class NumOnlyInteger extends PlainDocument{

	private static final long serialVersionUID = 1L;
	private Logger log = LoggerUtil.getLogger(NumOnlyInteger.class);

	/**
	 * 检查是否为数字，如果不是则过滤
	 */
	public void insertString(int offs, String str, AttributeSet attrs)
			throws BadLocationException {
		
		/**
		 * 如果转换异常则过滤此数据
		 */
		try{
			Integer.parseInt(str);
		}catch(NumberFormatException ex){
			return;
		}
		/**
		 * 防止在已有内容的最前面插入'0'
		 */
		if(offs == 0 && str.equals("0")){
			/**
			 * 1、 没有输入的情况下，光标的offs=0, length=0,可以输入0
			 * 2、 已有内容时，光标的offs=0, length>0,不可以输入0
			 */
			int length = this.getLength();
			if(length > 0){
				/**
				 * 不允许输入零
				 */
				return;
			}
		}
		
		/**
		 * 第一个字符是'0'时，偏移量为1的输入都应该拦截下来
		 */
		if(offs == 1){
			String firstStr = getText(0, 1);
			if(firstStr.equals("0")){
				/**
				 * 不允许在0后面输入
				 */
				return;
			}
		}

		// There is no upper bound here, so the field's total length is not limited; only each
		// inserted piece must parse as an int.
		super.insertString(offs, str, attrs);
	}

}
