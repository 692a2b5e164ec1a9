package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Layout;

/**
 *
 * 布局数据操作接口
 *
 */
public interface ILayoutDao extends IBaseDao<Layout> {

}
