package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Image;

/**
 *
 *         图片Dao接口
 *
 */
public interface IImageDao extends IBaseDao<Image> {
}
