/*
 * Sorts lists in place: either a list of arbitrary objects, by the value a named public
 * no-argument getter returns, or the entries of a String-to-Integer map, by value. sortList looks
 * up the getter by reflection on every comparison and picks a numeric, date or text ordering from
 * the exact class of the first value. sortMap copies the entry set into a new list, so the map
 * itself is left unchanged. Both take the DESC or ASC constant to choose the direction, and the
 * private test methods show each call.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @描述 排序工具类
 */
public class SortUtil {
	private static Logger log = LoggerUtil.getLogger(SortUtil.class);
	/**
	 * Builds and at once catches an exception only to log its message at info level, so nothing
	 * propagates and the caller carries on with the result it already had.
	 */
	public static void throwException(String info) {
		try{
			throw new Exception(info);
		}catch(Exception ex){
			log.info(ex);
		}
	}
	
	public static final String DESC = "desc";
	public static final String ASC = "asc";
	
	/**
	 * @描述 排序List
	 * @param list
	 * @param method 如要根据List中对象的getId方法来排序,则参数方法名为getId
	 * @param sort 用desc与asc两个静态字段进行选择
	 */
	public static <E> void  sortList(List<E> list, final String method, final String sort){
		// The getter is looked up and invoked anew on every comparison, each time on that
		// element's own runtime class, so elements of different classes can be mixed as long as
		// each declares the public getter.
		Collections.sort(list, new Comparator(){
			public int compare(Object first, Object second){
				int ret = 0;
				try{
					Method m1 = ((E)first).getClass().getMethod(method, null);
					Method m2 = ((E)second).getClass().getMethod(method, null);
					Object v1 = m1.invoke(first, null);
					Object v2 = m2.invoke(second, null);
					if(v1 == null || v2 == null){
						// 空值视为最小值
						int c = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
						// c is -1 when only v1 is null, 1 when only v2 is null and 0 when both
						// are; e.g. null against 5 gives -1 ascending (null first) and 1
						// descending, while an unknown sort string gives 0.
						return DESC.equals(sort) ? -c : (ASC.equals(sort) ? c : 0);
					}
					// The branch is chosen by the exact class name of the first value, and a value
					// of any class not listed leaves ret at 0, so such elements compare as equal
					// and keep their relative order.
					if(m1.invoke(first, null).getClass().toString().equals("class java.lang.Integer")){
						if(DESC.equals(sort)){
						 int o1 = Integer.parseInt(m1.invoke(first, null).toString());
						 int o2 = Integer.parseInt(m2.invoke(second, null).toString());
						 // Descending swaps the operands: people counts 3 and 5 give 5 - 3 = 2,
						 // which places the 5 first.
						 ret = o2 - o1;
						}else if (ASC.equals(sort)){
							int o1 = Integer.parseInt(m1.invoke(first, null).toString());
							int o2 = Integer.parseInt(m2.invoke(second, null).toString());
							ret = o1 - o2;
						}else{
							// An unrecognised sort string is only logged; ret stays 0, so this
							// pair compares as equal.
							throwException("请指定正确的排序方式");
						}
					}else if(m1.invoke(first, null).getClass().toString().equals("class java.lang.Float")){
						if(DESC.equals(sort)){
							float o1 = Float.parseFloat(m1.invoke(first, null).toString());
							float o2 = Float.parseFloat(m2.invoke(second, null).toString());
							// Only the sign of the difference is kept; e.g. a first value of 2.0
							// and a second of 1.5 in descending order give -0.5, so ret is -1 and
							// 2.0 stays ahead.
							if(o2 - o1 > 0){
								ret = 1;
							}else if(o2 - o1 < 0){
								ret = -1;
							}else{
								ret = 0;
							}
						}else if (ASC.equals(sort)){
							float o1 = Float.parseFloat(m1.invoke(first, null).toString());
							float o2 = Float.parseFloat(m2.invoke(second, null).toString());
							if(o1 - o2 > 0){
								ret = 1;
							}else if(o1 - o2 < 0){
								ret = -1;
							}else{
								ret = 0;
							}
						}else{
							throwException("请指定正确的排序方式");
						}
					}else if(m1.invoke(first, null).getClass().toString().equals("class java.lang.Double")){
						if(DESC.equals(sort)){
							double o1 = Double.parseDouble(m1.invoke(first, null).toString());
							double o2 = Double.parseDouble(m2.invoke(second, null).toString());
							if(o2 - o1 > 0){
								ret = 1;
							}else if(o2 - o1 < 0){
								ret = -1;
							}else{
								ret = 0;
							}
						}else if (ASC.equals(sort)){
							double o1 = Double.parseDouble(m1.invoke(first, null).toString());
							double o2 = Double.parseDouble(m2.invoke(second, null).toString());
							if(o1 - o2 > 0){
								ret = 1;
							}else if(o1 - o2 < 0){
								ret = -1;
							}else{
								ret = 0;
							}
						}else{
							throwException("请指定正确的排序方式");
						}
					}else if(m1.invoke(first, null).getClass().toString().equals("class java.util.Date")){
						if(DESC.equals(sort)){
							// Dates are ordered by their time values. Desc swaps the operands.
							ret = ((Date)v2).compareTo((Date)v1);
						}else if(ASC.equals(sort)){
							ret = ((Date)v1).compareTo((Date)v2);
						}else{
							throwException("请指定正确的排序方式");
						}
					}else if(m1.invoke(first, null).getClass().toString().equals("class java.sql.Timestamp")){
						if(DESC.equals(sort)){
							ret = m2.invoke(second, null).toString().compareTo(m1.invoke(first, null).toString());
						}else if(ASC.equals(sort)){
							ret = m1.invoke(first, null).toString().compareTo(m2.invoke(second, null).toString());
						}else{
							throwException("请指定正确的排序方式");
						}
					}
				}catch(NoSuchMethodException ne){
					log.info(ne);
					throw new IllegalArgumentException(ne);
				}catch(IllegalAccessException ie){
					log.info(ie);
					throw new RuntimeException(ie);
				}catch(InvocationTargetException it){
					log.info(it);
					throw new RuntimeException(it);
				}
				return ret;
			}
		});
	}
	
	/**
	 * 
	 * @描述 对<String,Integer>类型的Map进行排序
	 * @param map
	 * @param sort desc或者asc两个静态成员变量
	 * @return
	 * @返回类型 List<Map.Entry<String, Integer>> 返回的列表
	 */
	public static List<Map.Entry<String, Integer>> sortMap(Map<String, Integer> map, final String sort) {  
      
        // Copying means the map is never reordered; the list holds references to the map's own
        // entry objects.
        List<Map.Entry<String, Integer>> listData = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());  
          
        Collections.sort(listData, new Comparator<Map.Entry<String, Integer>>() {  
  
            @Override  
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {  
                int ret = 0;  
                // sort must not be null because equals is called on it; any other string leaves
                // ret at 0 and the list keeps the map's iteration order, and a null value throws
                // when it is unboxed.
                if(sort.equals(DESC)){
                	ret = (o2.getValue() - o1.getValue());  
                }else if(sort.equals(ASC)){
                	ret = (o1.getValue() - o2.getValue());  
                }
                return ret;  
            }  
        });  
        return listData;  
    } 
	
	/**
	 * @描述 main方法
	 * @参数 args
	 */
	public static void main(String[] args) {
		SortUtil.testSortMap();
		
	}
	
	/**
	 * Builds five orders with people counts 1 to 5 and sync tags N1 to N5, sorts them ascending by
	 * getPeople and logs the tags, which come out N1 through N5.
	 */
	private static void testSortList(){
		List<Order> list = new ArrayList<Order>();
		for(int i=1;i<=5;i++){
			Order order = new Order();
			order.setHandInTime(new Date());
			order.setPayTime(new Date());
			order.setStatus(FieldConstant.ORDER_STATUS_FOUNDING);
			order.setDeskNumber("1");
			order.setPeople(i);
			order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_UNCHECK);
			order.setSync("N"+i);
			list.add(order);
		}
		SortUtil.sortList(list, "getPeople", SortUtil.ASC);
		for(Order o : list){
			log.info(o.getSync());
		}
	}
	
	private static void testSortMap(){
		Map<String, Integer> mapInteger = new HashMap<String, Integer>();  
	    mapInteger.put("A", 98);  
	    mapInteger.put("B", 0);  
	    mapInteger.put("C", 10);  
	    mapInteger.put("D", 0);  
	    mapInteger.put("E", 185);  
	    // Ascending on 98, 0, 10, 0, 185 puts the two 0 entries first, B and D in whatever order
	    // the HashMap yields them, since the sort is stable; so the logged key is B or D.
	    List<Map.Entry<String, Integer>> listData = SortUtil.sortMap(mapInteger, SortUtil.ASC);
	    log.info(listData.get(0).getKey());
	}
}
