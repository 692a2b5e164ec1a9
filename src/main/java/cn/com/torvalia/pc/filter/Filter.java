/*
 * One node of a singly linked filter chain. execute runs its own IFilter, then recursively runs
 * the successor node, and returns only this node's flag.
 */
package cn.com.torvalia.pc.filter;

import org.apache.log4j.Logger;

/**
 * 该类执行一次过滤，然后调用successor对象的execute方法
 *
 */
public class Filter {
	private IFilter filter=null;
	
	private Filter successor=null;
	
	private Logger log =Logger.getLogger("FilterLog.properties");	
	
	public boolean execute(){
		log.info("Filter . doFilte ");
		boolean flag=filter.doFilte();
		if(successor!=null){
			successor.execute();
		}else{
			log.info("successor is null!!!");
		}
		return flag;
	}

	public void setFilter(IFilter filter) {
		this.filter = filter;
	}

	public void addSuccessor(Filter suc) {
		log.info("Filter . addSuccessor successor : "+successor);
		// Only the first successor is kept, and later calls leave the link as it is. So
		// FilterChain appends by linking onto the node that is currently last.
		if(successor==null){
			successor=suc;
		}
	}
}
