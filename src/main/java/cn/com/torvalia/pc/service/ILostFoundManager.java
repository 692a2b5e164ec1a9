/*
 * Lost-and-found records offer a full listing, a separate listing of records not yet synced, and
 * add, update and delete by passing the LostFound record.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.LostFound;

import java.util.List;

public interface ILostFoundManager {
    //获取所有失物招领
    List<LostFound> getAllLostFound();

    //获取所有未同步的失物招领
    List<LostFound> getNotSyncLostFound();

    //添加失物招领事项
    void addLostFound(LostFound lostFound);

    //删除失物招领事项
    void deleteLostFound(LostFound lostFound);

    //修改失物招领事项
    void updateLostFound(LostFound lostFound);
}
