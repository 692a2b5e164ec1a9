/*
 * Encrypts and decrypts String values on beans and on query result lists in place, deciding per
 * field whether to skip it, encrypt it whole, or encrypt it one character at a time. Bean fields
 * are found through BeanInfoCollector metadata with the ID field removed. Values are read through
 * the getter and written back through a setter named set plus the capitalised field name. The
 * ignore and isSplitAttribute rules are shared by every entry point, so encryption and decryption
 * agree on each field. In split mode each character is encrypted on its own and joined by
 * semicolons, while the characters ! | _ % [ ] ^ stay plain.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.beans.IntrospectionException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class BeanSafetyUtil {

	/**
	 * Charset used to turn decrypted bytes back into text.
	 */
	private static final String DEFAULT_CHAR_CODE = "UTF-8";

	/**
	 * Changes the bean in place; a failing reflective call prints its trace and stops processing
	 * the rest of the fields.
	 */
	public static <T> void EncryptEntity(T entity) {
		BeanFields bean = null;
		try {
			BeanInfoCollector collector = BeanInfoCollector.getInstance();
			bean = collector.getBeanFields(entity.getClass());
			
			List<String> feildsName = bean.getFeildsName();
			feildsName = BeanInfoAssistant.removeBeanIDField(entity, feildsName);
			for (String string : feildsName) {
				if (ignore(string))
					continue;

				// The lookup tries the lower-first-letter name first and then the
				// upper-first-letter name, so property keys in either form are found.
				string = StringUtil.first2Lower(string);
				PropertyInfo info = bean.getFields().get(string);
				if (info == null) {
					string = StringUtil.first2Upper(string);
					info = bean.getFields().get(string);
				}
				// Only String-typed properties are changed, and null values are left untouched.
				if( info != null && info.getType().toString().endsWith("java.lang.String")){
					String value = (String) info.getReadMethod().invoke(entity);
					if (value == null)
						continue;
					String encryptValue = null;
					// The fully qualified class name acts as the table name; isSplitAttribute
					// lowercases it, so a class ending in Member matches "member".
					if(isSplitAttribute(entity.getClass().getName(), string))
						encryptValue = encryptByEveryCharacter(value);
					else
						encryptValue = AESEncrypter.encrypt(value);
					// For example, the field "name" is written back through setName(String).
					String methodName = "set"+StringUtil.first2Upper(string);
					entity.getClass().getMethod(methodName, String.class).invoke(entity, encryptValue);
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Encrypts each element in place; the list itself is not copied.
	 */
	public static <T> void EncryptEntity(List<T> entities) {
		for(T t : entities)
			EncryptEntity(t);
	}
	
	/**
	 * Returns the same instance it decrypted in place, or null for null input.
	 */
	public static <T> T DecryptEntity(T t) {
		if(t == null)
			return null;
		T entity = t;
		try {
			BeanInfoCollector collector = BeanInfoCollector.getInstance();
			BeanFields bean = collector.getBeanFields(entity.getClass());
			List<String> feildsName = bean.getFeildsName();
			feildsName = BeanInfoAssistant.removeBeanIDField(entity, feildsName);
			for (String string : feildsName) {
				if( ignore(string) ) continue;
				// Unlike encryption, the name is not lowercased first; only the upper-first-letter
				// name is tried as a fallback.
				PropertyInfo info = bean.getFields().get(string);
				if (info == null) {
					string = StringUtil.first2Upper(string);
					info = bean.getFields().get(string);
				}
				if( info != null && info.getType().toString().endsWith("java.lang.String") ){
					String value = (String) info.getReadMethod().invoke(entity);
					if (value == null)
						continue;
					String decryptValue = "";
					if(isSplitAttribute(t.getClass().getName(), string))
						decryptValue = decryptByEveryCharacter(value);
					else {
						byte[] byteValue = AESEncrypter.decrypt(value);
						// A null from decrypt stores the fixed marker string instead of the field
						// value.
						if(byteValue != null)
							decryptValue = new String(byteValue,DEFAULT_CHAR_CODE);
						else
							decryptValue = "[数据受损]";
					}
					String methodName = "set"+StringUtil.first2Upper(string);
					entity.getClass().getMethod(methodName, String.class).invoke(entity, decryptValue);
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	/**
	 * string list 解密
	 */
	public static List<String> DecryptStringList(List<String> list,String attri,String tbName) {
		List<String> newList = new ArrayList<>();
		// An ignored attribute returns the caller's own list, not a copy.
		if(ignore(attri)) return list;
		for (String value : list) {
			String decryptValue = null;
			// Null entries stay null in the new list, so it keeps the same size and order.
			if(value != null){
				if(isSplitAttribute(tbName, attri))
					decryptValue = decryptByEveryCharacter(value);
				else{
					byte[] byteValue = AESEncrypter.decrypt(value);
					if(byteValue != null)
						try {
							decryptValue = new String(byteValue,DEFAULT_CHAR_CODE);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					else
						decryptValue = "[数据受损]";
				}
			}
			newList.add(decryptValue);
		}
		return newList;
	}
	
	/**
	 * fieldNames is read by column index, so it must have an entry for every column that holds a
	 * String.
	 */
	public static List<Object[]> DecryptObjectList(List<Object[]> list,List<String> fieldNames, String tbName) {
		List<Object[]> newList = new ArrayList<>();
		for (Object[] value : list) {
			int length = value.length;
			Object[] newArray = new Object[length];
			for(int i = 0; i < value.length; i++){
				Object obj = value[i];
				// Only non-null String cells are decrypted; other objects are copied into the new
				// row unchanged.
				if(obj != null){
					if(obj instanceof String){
						if(ignore(fieldNames.get(i)))
							newArray[i] = obj;
						else{
							String decryptValue = null;
							if(isSplitAttribute(tbName, fieldNames.get(i)))
								decryptValue = decryptByEveryCharacter((String)obj);
							else{
								byte[] byteValue = AESEncrypter.decrypt((String)obj);
								if(byteValue != null)
									try {
										decryptValue = new String(byteValue,DEFAULT_CHAR_CODE);
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								else
									decryptValue = "[数据受损]";
							}
							newArray[i] = decryptValue;
						}
					}else
						newArray[i] = obj;
				}else
					newArray[i] = obj;
			}
			newList.add(newArray);
		}
		return newList;
	}
	
	/**
	 * Returns a new list, but its elements are the same beans, decrypted in place.
	 */
	public static <T> List<T> DecryptEntity(List<T> entities) {
		List<T> newList = new ArrayList<>();
		for (T t : entities) 
			newList.add(DecryptEntity(t));
		return newList;
	}

	/**
	 * Case-insensitive: any name ending in "id" and each listed name stays unencrypted.
	 */
	public static boolean ignore(String feild) {
		feild = feild.toLowerCase();
		if(feild.endsWith("id") || feild.equals("sync") || feild.equals("md5")
				|| feild.equals("password") || feild.equals("initialtime") || feild.equals("pinyin")
				|| feild.equals("company") || feild.equals("aes") || feild.equals("comment") 
				|| feild.equals("remark") || feild.equals("pointsaes") || feild.equals("detail")
				|| feild.equals("totalconsumptionaes") )
			return true;
		else
			return false;
	}
	/**
	 * 是否是需要逐字分割加密的属性
	 * @param tbName 表名
	 * @param attribute 属性名
	 * @return
	 */
	public static boolean isSplitAttribute(String tbName , String attribute) {
		String newTbName = tbName.trim().toLowerCase();
		// "name" is decided only by the table suffix, so a name on a waitnumber table returns
		// false, while any other waitnumber attribute returns true.
		if(attribute.toLowerCase().equals("name")){
			if(newTbName.endsWith("member") 
					|| newTbName.endsWith("employee")
					|| newTbName.endsWith("dish")
					|| newTbName.endsWith("material")
					|| newTbName.endsWith("phone"))
				return true;
			else
				return false;
		}else if(newTbName.endsWith("waitnumber"))
			return true;
		else if(attribute.toLowerCase().equals("membernumber")
				|| attribute.toLowerCase().equals("consumptioncardnumber") 
				|| attribute.toLowerCase().equals("physicalcardnum") )
			return true;
		else
			return false;
	}
	/**
	 * 加密指定对象的每一位字符，字符之间以分号隔开
	 * @param value 字符串
	 * @return
	 */
	public static String encryptByEveryCharacter(String value) {
		if (value == null || value.length() <= 0)
			return "";
		char[] charArray = value.toCharArray();
		StringBuffer buffer = new StringBuffer();
		int arrayLength = charArray.length;
		if(arrayLength <= 0) return "";
		Character endCharacter = charArray[arrayLength-1];
		for (int i = 0; i < arrayLength; i++) {
			Character character = charArray[i];
			// Plain characters are appended as they are and get no separator.
			if (character.toString().matches("[!|_|%|\\]|\\[|^]"))
				buffer.append(character);
			else{
				// A semicolon follows each encrypted character except the last one, or the one
				// before a final plain character. For example, "ab%" becomes E(a);E(b)%.
				if(i == arrayLength-1||( i == arrayLength-2 && endCharacter.toString().matches("[!|_|%|\\]|\\[|^]")))
					buffer.append(AESEncrypter.encrypt(character.toString()));
				else 
					buffer.append(AESEncrypter.encrypt(character.toString()) + ";");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 解密以分号隔开的逐字加密字符串
	 * @param value 字符串
	 * @return
	 */
	public static String decryptByEveryCharacter(String value) {
		if (value == null || value.length() <= 0)
			return "";
		// Plain characters never get a semicolon, so they stay attached to the neighbouring cipher
		// parts.
		String[] parts = value.split(";");
		StringBuffer buffer = new StringBuffer();
		for (String string : parts) {
			if(string == null || string.length()<= 0) continue;
			// Plain characters at either end of a part are trimmed off, and the middle is
			// decrypted. For example, "%E(b)" gives start 1, which yields "%" followed by b.
			int start = 0, end = string.length();
			while (start < end && isPlainCharacter(string.charAt(start))) start++;
			while (end > start && isPlainCharacter(string.charAt(end - 1))) end--;
			buffer.append(string, 0, start);
			if (start < end) {
				byte[] decryptStr = AESEncrypter.decrypt(string.substring(start, end));
				// One failed part replaces the whole result with the marker string, dropping any
				// text already decoded.
				if(decryptStr == null)
					return "[数据受损]";
				try {
					buffer.append((new String(decryptStr,DEFAULT_CHAR_CODE)));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Adds back the trailing plain characters that were trimmed off.
			buffer.append(string.substring(end));
		}
		return buffer.toString();
	}

	/**
	 * Uses the same character set that encryptByEveryCharacter leaves unencrypted.
	 */
	private static boolean isPlainCharacter(char c) {
		return String.valueOf(c).matches("[!|_|%|\\]|\\[|^]");
	}
}
