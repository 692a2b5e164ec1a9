/*
 * Floors and rooms share the one Layout type, so the same add, update and delete calls serve both,
 * while separate queries return floors or rooms. Each kind has whole and paged listings, including
 * paged listings ordered by desk quantity, plus an existence check by number string and an in-use
 * check. Counts give rooms per floor and desks per floor or per room, and getLayoutByID fetches
 * either kind by String key.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Layout;

import java.util.List;

/**
 * getFloorByNum returns one Layout while getRoomByNum returns a List, since one floor number can
 * hold many rooms. updateFloorOfRoom takes the old and new floor strings so the rooms filed under
 * a floor can follow a rename.
 */
public interface ILayoutManager {
    //添加楼层-房间
    void addLayout(Layout layout);

    //编辑楼层-房间信息
    void updateLayout(Layout layout);

    //删除楼层-房间
    void deleteLayout(Layout layout);

    //获取楼层信息
    List<Layout> getAllFloor();

    //根据楼层编号获取楼层信息
    Layout getFloorByNum(String floor);

    //根据楼层号获取该层的所有房间编号
    List<Layout> getRoomByNum(String floor);

    //获取所有房间号
    List<Layout> getAllRoom();

    //修改楼层下房间信息(修改楼层名称)
    void updateFloorOfRoom(String oldFloor, String newFloor);

    //判断楼层是否被使用
    boolean ifFloorUsed(Layout layout);

    //判断房间是否被使用
    boolean ifRoomUsed(Layout layout);

    //获取所有楼层、房间布局
    List<Layout> getAllLayout();

    //获取楼层
    List<Layout> getPagedFloor(int pageNum, int showCount);

    //获取楼层（按桌台数量排序）
    List<Layout> getPagedFloorSortedByDeskQuantity(int pageNum, int showCount);

    //获取房间
    List<Layout> getPagedRoom(int pageNum, int showCount);

    //获取房间（按sn排序）
    List<Layout> getPagedRoomSortedBySn(int pageNum, int showCount);

    //获取房间（按桌台数量排序）
    List<Layout> getPagedRoomSortedByDeskQuantity(int pageNum, int showCount);

    //判断楼层号是否存在
    boolean ifFloorExist(String floorNum);

    //判断房间号是否存在
    boolean ifRoomExist(String roomNum);

    //通过主键获取楼层、房间
    Layout getLayoutByID(String id);

    //获取楼层中房间数量
    int getRoomQuantityOfFloor(Layout layout);

    //获取楼层中桌台数量
    int getDeskQuantityOfFloor(Layout layout);

    //获取房间中桌台数量
    int getDeskQuantityOfRoom(Layout layout);
}
