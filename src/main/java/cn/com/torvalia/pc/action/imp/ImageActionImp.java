/*
 * Forwards image add, update, delete and list calls to an injected IImageManager and returns its
 * results unchanged.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.service.IImageManager;

import java.util.List;

public class ImageActionImp implements IImageAction {

	/**
	 * Package-private rather than private, so classes in this package can read it directly as well
	 * as through the getter; it must be set before any call.
	 */
	IImageManager imageManager;

	public IImageManager getImageManager() {
		return imageManager;
	}

	public void setImageManager(IImageManager imageManager) {
		this.imageManager = imageManager;
	}

	public void addImage(Image image) {
		imageManager.addImage(image);
	}

	public void updateImage(Image image) {
		imageManager.updateImage(image);
	}

	public void deleteImage(Image image) {
		imageManager.deleteImage(image);
	}

	public List<Image> getImageSortedByDish() {
		return imageManager.getImageSortedByDish();
	}

	public List<Image> getAllImage() {
		return imageManager.getAllImage();
	}

	public List<Image> getImage(int pageNo, int pageSize) {
		return imageManager.getImage(pageNo, pageSize);
	}

}
