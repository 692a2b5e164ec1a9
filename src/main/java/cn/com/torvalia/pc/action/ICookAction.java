/*
 * Declares add, update, delete and paged listing of Cook records.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Cook;

import java.util.List;

public interface ICookAction {
	public void addCook(Cook cook);
	public void updateCook(Cook cook);
	public void deleteCook(Cook cook);
	public List<Cook> getCook(int pageNo,int pageSize);
}
