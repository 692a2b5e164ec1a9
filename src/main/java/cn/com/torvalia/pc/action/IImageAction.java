/*
 * Declares image add, update and delete, plus three list queries, one of them paged by pageNum and
 * pageSize.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Image;

import java.util.List;

public interface IImageAction {
	void addImage(Image image);	
	void updateImage(Image image);
	void deleteImage(Image image);
	
	List<Image> getImageSortedByDish();
	List<Image> getAllImage();
	List<Image> getImage(int pageNum,int pageSize);
}
