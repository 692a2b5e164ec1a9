/*
 * Rewrites the quoted literal values in an HQL where clause as encrypted literals.
 * encryptCondition tokenizes a copy of the query with parentheses removed. getConditions pairs
 * each field with its quoted value for =, != and like, and createEncryptMap encrypts each value
 * either character by character or whole with AESEncrypter.encrypt, as BeanSafetyUtil decides per
 * field. The final loop splices each encrypted literal back into the original query text after its
 * field name. Queries without "where" are returned unchanged.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanSafetyUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于处理HQL查询条件为加密操作
 */
public class HQLEncryptUtil {

	/**
	 * 通过转换传递的字符串为加密的字符串
	 * 
	 * @param sql
	 *            原始HQL String
	 * @param tbName
	 *            实体类的名称
	 * @return 转换后的String
	 */
	public static String encryptCondition(String sql, String tbName) {

		String newString = sql, lowStr = newString.toLowerCase();

		StringBuilder sb = null;
		int leftIndex;
		// The match is case-insensitive because it runs on a lowercased copy. Every later search
		// starts from this index, so literals before the where clause are never touched.
		leftIndex = lowStr.indexOf("where");
		if (leftIndex == -1) {
			return newString;
		}
		// 去除括号;
		newString = newString.replace("(", "");
		newString = newString.replace(")", "");
		List<String> strList = transform2List(newString);
		// 转换原始查询条件
		Map<String,String> conditionmap = getConditions(strList);		
		
		//创建加密后的原始的查询条件
		Map<String,String> encryptMap = createEncryptMap(conditionmap,tbName);
		
		// Each value is found at its first occurrence after the first whole-name occurrence of its
		// field in the where clause. Identity-map iteration order is not defined.
		for (Map.Entry<String, String> item : encryptMap.entrySet()) {
			String key = item.getKey();
			String oldValue = conditionmap.get(key);
			String encryptValue = item.getValue();
			
			//定位到key所在的index;
			int aimIndex = sql.indexOf(oldValue,Math.max(leftIndex,indexOfField(sql,key,leftIndex)));
			//定位到查询问题的左边
			String leftSql = sql.substring(0, aimIndex);
			
			String rightSql = sql.substring(aimIndex+oldValue.length(),sql.length());
			
			sb = new StringBuilder();
			// For example, with sql "from U where name='a'", the old value 'a' (quotes included)
			// is swapped for the quoted encrypted value, and the text on both sides is kept.
			sb.append(leftSql).append(encryptValue).append(rightSql);
			sql = sb.toString();
		}
			
		return sql;
	}

	/**
	 * A match counts only if the characters on both sides are not letters, digits, '_', '.' or
	 * '$', and -1 means there is none. For example, key name in "where u.name='x' and name='y'"
	 * skips the name inside u.name, which follows a '.', and returns the second occurrence.
	 */
	private static int indexOfField(String sql, String key, int from) {
		int index = sql.indexOf(key, from);
		while (index != -1) {
			int end = index + key.length();
			boolean startOk = index == 0 || !isFieldChar(sql.charAt(index - 1));
			boolean endOk = end == sql.length() || !isFieldChar(sql.charAt(end));
			if (startOk && endOk) {
				return index;
			}
			index = sql.indexOf(key, index + 1);
		}
		return -1;
	}

	private static boolean isFieldChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$';
	}

	/**
	 * 创建加密的Map
	 * @param map 原始的查询条件
	 * @param tbName 要查询的表
	 * @return 加密后的map，以原始的key作为加密的key
	 */
	private static Map<String, String> createEncryptMap(Map<String, String> map,String tbName) {
		// An IdentityHashMap keeps two conditions on the same field name as separate entries
		// whenever their key strings are distinct objects, as split tokens are.
		Map<String,String> newMap = new IdentityHashMap<String,String>();
		for (Map.Entry<String,String> item:map.entrySet()) {
			// Fields selected by BeanSafetyUtil.ignore keep their plain value.
			if (BeanSafetyUtil.ignore(item.getKey())) {
				continue;
			}
			// Quotes are removed before encrypting and added back around the result, so the
			// replacement is still a quoted literal.
			String value = item.getValue().replace("'","");
			String key= item.getKey();
			String encryptValue = null;
			//true:按逐位加密;false:直接加密
			if (BeanSafetyUtil.isSplitAttribute(tbName, key)) {
				encryptValue = BeanSafetyUtil.encryptByEveryCharacter(value);
			} else {
				encryptValue = AESEncrypter.encrypt(value);
			}
			
			StringBuilder sb = new StringBuilder();
			sb.append("'").append(encryptValue).append("'");
			newMap.put(key, sb.toString());
		}
		return newMap;
	}

	/**
	 * 把HQL查询语句按空白拆分为List结构
	 * 
	 * @param sql 去除括号后的HQL查询语句
	 */
	private static List<String> transform2List(String sql) {
		// Splits on single whitespace characters; the empty strings left between consecutive
		// spaces are dropped below.
		String[] strs = sql.split("\\s");
		List<String> newList = new ArrayList<String>();
		for (String string : strs) {
			if (string.length()>0) {
				newList.add(string);
			}
		}
		return newList;
	}
	
	/**
	 * 把transform2List后的结果存入到map
	 * @param list
	 * @return 字段名到原始查询值的map
	 */
	private static Map<String,String> getConditions(List<String> list){
		List<String> newList = list;
		Map<String,String> conditions = new IdentityHashMap<String,String>();
		// Each token is tested against the patterns in turn. For example, the tokens "name", "=",
		// "'a'" map name to 'a'; the token "name='a'" is split at '='; and "name=", "'a'" has its
		// '=' stripped. Values that do not end in a quote are skipped, so unquoted numbers and
		// parameters stay plain.
		for (int i = 0; i < newList.size(); i++) {
			String item = newList.get(i);
			//解决等号所在位置的情况
			if (item.matches("=")) {
				//不处理key='value'的形式
				if (newList.get(i+1).endsWith("'")) {
					conditions.put(newList.get(i-1), newList.get(i+1));
				}
			} else if (item.matches("='.*'")) {
				item = item.replace("=", "");
				conditions.put(newList.get(i-1), item);
			} else if (item.matches(".*[^!|>|<]='.*'")){
				String[] items = item.split("=");
				// Splits into field and quoted value; for example, age='3' gives age and '3'.
				conditions.put(items[0], items[1]);
			} else if (item.matches(".*[^!|>|<]=")) {
				if (newList.get(i+1).endsWith("'")) {
					item = item.replace("=", "");
					conditions.put(item, newList.get(i+1));
				}
			}
			//解决不等号所在位置的情况
			else if (item.matches("!=")) {
				//不处理key!='value'的形式
				if (newList.get(i+1).endsWith("'")) {
					conditions.put(newList.get(i-1), newList.get(i+1));
				}
			} else if (item.matches("!='.*'")) {
				item = item.replace("!=", "");
				conditions.put(newList.get(i-1), item);
			} else if (item.matches(".*!='.*'")) {
				String[] items = item.split("!=");
				conditions.put(items[0], items[1]);
			} else if (item.matches(".*!=")) {
				if (newList.get(i+1).endsWith("'")) {
					item = item.replace("!=", "");
					conditions.put(item, newList.get(i+1));
				}
			}
			//直接解决模糊查询
			else if (item.matches("like")) {
				if (newList.get(i+1).endsWith("'")) {
					conditions.put(newList.get(i-1), newList.get(i+1));
				}
			}
		}
		return conditions;
	}
}
