/*
 * Declares reads of LatestSynchronize records, all of them or one by table name, and separate add
 * and update writes.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;

import java.util.List;

public interface ILatestSynchronizeAction {

	public List<LatestSynchronize> getAll();
	public LatestSynchronize getByTbName(String tableName);
	public void update(LatestSynchronize latestSynchronize);
	public void add(LatestSynchronize latestSynchronize);

}
