package cn.com.torvalia.pc.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Pagination {
	
	//page size
	private int pageSize = 5;
	//current page number
	private int pageNumber = 1;
	
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	/**
	 * Splits list to groups based on pagesize. The "key" of Map starts from 1 and "value" are group lists.
	 * @return
	 */
	public static <T>HashMap<Integer, List<T>> pagingList(List<T> list, int pageSize){
		// Keys run 1..pageCount; an empty list gives an empty map.
		HashMap<Integer, List<T>> map = new HashMap<Integer, List<T>>();
		int size = 		list.size();//数据总条数
		// pageSize must be positive; 0 throws ArithmeticException.
		int quotient = 	size / pageSize;//计算商
		int remainder = size % pageSize;//计算余数
		//计算页数
		int pageCount = 0;
		// Rounds up: 12 items with page size 5 give quotient 2, remainder 2, so 3 pages.
		if(remainder == 0){
			pageCount = quotient;
		} else {
			pageCount = quotient+1;
		}
		/***
		 * 从第一页开始分页
		 */
        for (int page = 1; page <= pageCount; page++) { 
            List<T> pagedVersions = new ArrayList<T>();
            int startIndex = (page - 1) * pageSize;     //起始位置
            int endIndex   = page * pageSize;           //结束位置
            // index < size trims the last page; page 3 above holds indexes 10 and 11.
            for (int index = startIndex; index < endIndex && index < size; index++){ 
                pagedVersions.add(list.get(index)); 
            }
            map.put(page, pagedVersions);
        }
        
        return map;
	}
}
