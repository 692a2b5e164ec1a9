/*
 * Builds a chain of Filter nodes from IFilter steps and runs it from the head. addFilter wraps
 * each step in a new node, links it after the current last node and appends it, so list order is
 * run order. executeFilter starts only the first node, and the value it returns is not used.
 */
package cn.com.torvalia.pc.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {
	
	private List<Filter> filters=new ArrayList<Filter>();

	public FilterChain(){
		
	}
	
	public void executeFilter(){
		Filter filter=filters.isEmpty()?null:filters.get(0);
		if(filter!=null){
			filter.execute();
		}else{
			try {
				// With an empty list the exception is thrown and caught here just to print a
				// trace. No filter runs and the caller gets nothing back.
				throw new Exception("Filter chain has no filter to execute!!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addFilter(IFilter successor) {
		int last=filters.size();
		System.out.println("FilterChain . addFilter last " + last);
		
		if(last==0){
			Filter filter=new Filter();
			filter.setFilter(successor);
			filters.add(filter);
		}else{
			//新建一个filter，接到filters list中最后一个filter之后，并加入列表
			Filter filter=filters.get(last-1);
			Filter suc=getFilter();
			suc.setFilter(successor);
			filter.addSuccessor(suc);
			filters.add(suc);
		}
	}
	
	private Filter getFilter(){
		return new Filter();
	}
}
