/*
 * Handles Image persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.pojo.Image;

public class ImageDaoImp extends BaseDaoImp<Image> implements IImageDao {

}
