/*
 * Image records are added, updated and deleted by passing the Image itself, and read back whole,
 * ordered by owning dish, or one page at a time through pageNum and showCount.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Image;

import java.util.List;

public interface IImageManager {
    //添加图片
    void addImage(Image image);

    //更新图片
    void updateImage(Image image);

    //删除图片
    void deleteImage(Image image);

    //获取图片，按所属菜品排序
    List<Image> getImageSortedByDish();

    //获取所有图片
    List<Image> getAllImage();

    //获取图片,并分页
    public List<Image> getImage(int pageNum, int showCount);
}
