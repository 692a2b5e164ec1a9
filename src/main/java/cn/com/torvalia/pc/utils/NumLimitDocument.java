/*
 * Swing text model that lets a field take only integer input, with no 0 typed before existing
 * text, nothing typed right after a leading 0, and a resulting number no greater than maxValue.
 * insertString applies these filters in turn and silently returns on the first failure. isMax
 * rebuilds the would-be text with strToList and listToStr, then parses it to compare with
 * maxValue.
 */
package cn.com.torvalia.pc.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * @description： 输入数字的时候做数字大小的限制。类似:
 * 规定了显示的最大数字为500,你输的时候，一开始先输入5，如果再输一个0，5-->50,没有问题
 * 如果再想在后面输一个数字，50-->501就会被阻止，随你后面输入0,1,2,3,4,5,6,7,8,9中的任何一个数字，如果输入5或者是5以上的数字就会被阻止
 * tip:已有内容时不允许在最前面插入0；第一个字符是0时，不允许在0的后面再输入任何数字
 **/
public class NumLimitDocument extends PlainDocument{

	private static final long serialVersionUID = 1L;
	private Logger log = LoggerUtil.getLogger(NumLimitDocument.class);
	/**
	 * Inclusive upper bound. The default constructor uses Integer.MAX_VALUE, so the only limit
	 * then is int overflow.
	 */
	private int maxValue;

	/**
	 * 最大值设置为Integer的最大值
	 */
	public NumLimitDocument(){
		this(Integer.MAX_VALUE);
	}

	/**
	 * 最大值设置
	 * @param tMax
	 */
	public NumLimitDocument(int tMax){
		this.maxValue = tMax;
	}

	/**
	 * 检查是否为数字，如果不是则过滤，如果是数字则再判断是否超过预先规定的最大值
	 */
	public void insertString(int offs, String str, AttributeSet attrs)
			throws BadLocationException {
		
		/**
		 * 如果转换异常则过滤此数据
		 */
		try{
			// A whole pasted string such as "123" passes here as one piece, while "" or "1a"
			// throws and is dropped.
			Integer.parseInt(str);
		}catch(NumberFormatException ex){
			return;
		}
		/**
		 * tip1:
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
		 * tip2：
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

		/**
		 * 如果超过预先规定的最大值
		 */
		if(isMax(offs,str)){
			return;
		}

		log.info("offset："+offs);
		log.info("str："+str);

		super.insertString(offs, str, attrs);
	}

	/**
	 * 判断当前输入的值是否大于预先设定的最大值
	 * @param offset
	 * @param curStr
	 * @return
	 */
	private boolean isMax(int offset, String curStr){
		try {
			int length = this.getLength();
			List<String> list = strToList(getText(0, length));
			// The inserted string stays a single list element, so a multi-character paste lands
			// whole at the caret position.
			list.add(offset, curStr);
			log.info("list = "+Arrays.asList(list.toArray()));
			String value = listToStr(list);
			int tt;
			try{
				// A value beyond int range, such as ten nines, fails to parse and counts as over
				// the limit.
				tt = Integer.parseInt(value);
			}catch(NumberFormatException ex){
				// 超出int范围或无法转换，视为超过最大值
				return true;
			}
			if(tt > maxValue){
				return true;
			}else{
				return false;
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		// Reached only when getText throws; the insertion is then treated as within the limit.
		return false;
	}

	/**
	 * 将字符串转毁成List
	 * @param str
	 * @return
	 */
	private List<String> strToList(String str){
		char[] chars = str.toCharArray();
		List<String> list = new ArrayList<String>();
		int length = chars.length;
		for(int i=0; i<length; i++){
			list.add(String.valueOf(chars[i]));
		}

		return list;
	}

	/**
	 * 将List强行转变成一个无分隔符的字符串
	 * @param list
	 * @return
	 */
	private String listToStr(List<String> list){
		String str = "";
		for(String s : list){
			str += s;
		}

		return str;
	}

}
