/*
 * Declares add, update and delete of a LostFound plus two unpaged list reads, getAllLostFound and
 * getNotSyncLostFound.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.LostFound;

import java.util.List;

public interface ILostFoundAction {
	public List<LostFound> getAllLostFound();
	public List<LostFound> getNotSyncLostFound();
	public void addLostFound(LostFound lostFound);
	public void deleteLostFound(LostFound lostFound);
	public void updateLostFound(LostFound lostFound);
}
