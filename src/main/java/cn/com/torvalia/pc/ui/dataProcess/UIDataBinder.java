/*
 * Base class for binders that fill tree group and child maps and a list model from POJOs.
 * Subclasses implement bindData, and while building each row map they call bindImage or
 * bindStaticImage, which store an image path under a key and queue any path whose file is missing
 * under the project path. A later call to one of the handle methods turns the queue into a
 * source-to-destination map plus an ordered source list, empties the queue and passes both, with
 * the list model and group list, to DataLoader.downloadImg. The queue belongs to each binder and
 * grows until a handle method runs.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.ui.customWidgets.listModel.CustomListModel;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UI数据绑定-用于存放JTree，JTable数据
 * @param <T>
 */
public abstract class UIDataBinder<T> {
	
	protected String DELIMITER = "  ";
	
	private List<HashMap<String, Object>> groupList = null; //用于存放JTree根节点
	private List<List<HashMap<String, Object>>> childList = null; //用于存放 JTree子节点 childTree
	private CustomListModel listModel = null; // 用于表格填充数据
	/**
	 * Relative paths of images missing locally; filled by the bind methods and emptied by the
	 * handle methods.
	 */
	private List<String> notExistImgs = new ArrayList<String>(); // 本地不存在、需要下载的图片路径
	private ILoaderListener loaderListener = null; // 下载图片监听器
	
	public List<HashMap<String, Object>> getGroupList() {
		return groupList;
	}
	public void setGroupList(List<HashMap<String, Object>> groupList) {
		this.groupList = groupList;
	}
	public List<List<HashMap<String, Object>>> getChildList() {
		return childList;
	}
	public void setChildList(List<List<HashMap<String, Object>>> childList) {
		this.childList = childList;
	}
	public CustomListModel getListModel() {
		return listModel;
	}
	public void setListModel(CustomListModel listModel) {
		this.listModel = listModel;
	}
	public List<String> getNotExistImgs() {
		return notExistImgs;
	}
	public void setNotExistImgs(List<String> notExistImgs) {
		this.notExistImgs = notExistImgs;
	}
	public ILoaderListener getLoaderListener() {
		return loaderListener;
	}
	public void setLoaderListener(ILoaderListener loaderListener) {
		this.loaderListener = loaderListener;
	}
	/**
	 * 绑定数据抽象方法-- 需要子类具体实现
	 */
	public abstract void bindData(T t);
	
	/**
	 * POJO中的Image信息绑定到容器中
	 * @param pojo-- POJO实例
	 * @param pojo_hm-- POJO对应的HashMap
	 * @param imageKey-- HashMap中的key值-此key值需要与JTree中获取头像的key值一致
	 */
	public <V> void bindImage(V pojo, 
			HashMap<String, Object> pojo_hm, String imageKey) {
		// The POJO must have a public no-argument getImages returning a list of Image; if it does
		// not, the exception is printed and the map is left unchanged. Only the first image is
		// used.
		try {
			@SuppressWarnings("unchecked")
			List<Image> images = (List<Image>) pojo.getClass()
				.getMethod("getImages").invoke(pojo);
			if (null == images || images.size() == 0) {
				return;
			}else {
				// 对数组中第一个元素进行绑定
				Image image = images.get(0);
				if (null != image) {
					String fileName = image.getFileName();
					String address = image.getAddress();
					// If either part is null, no key is put in the map.
					if (fileName == null || address == null) {
						return;
					}
					// The address and file name are joined with no separator, e.g. "images/" and
					// "a.png" give "images/a.png"; the map keeps this relative path, and existence
					// is checked against the project path followed by it.
					String imgPath = new StringBuilder(String.valueOf(address))
						.append(fileName).toString(); //图片路径
					pojo_hm.put(imageKey, imgPath);
					//图片不存在
					String absoluteImgPath = new StringBuilder(String.valueOf(FileUtil.getProjectPath()))
						.append(imgPath).toString(); 
					File file = new File(absoluteImgPath);
					if (!file.exists()) {
						notExistImgs.add(imgPath);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 绑定固定的图片
	 */
	public <V> void bindStaticImage(V pojo, 
			HashMap<String, Object> pojo_hm, String imageKey) {
		try {
			// The POJO must have getImagePath returning a String; a null result leaves the map
			// untouched.
			String imagePath = (String) pojo.getClass()
				.getMethod("getImagePath").invoke(pojo);
			if (imagePath != null) {
				pojo_hm.put(imageKey, imagePath);
				//图片不存在
				String absoluteImgPath = new StringBuilder(String.valueOf(FileUtil.getProjectPath()))
					.append(imagePath).toString();
				File file = new File(absoluteImgPath);
				if (!file.exists()) {
					notExistImgs.add(imagePath);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载本地images文件夹中不存在的图片
	 */
	public void handleNotExistInImagesFolder() {
		// Sources here are the queued paths as they are; handleNotExistImgs differs only in
		// rewriting them to server paths.
		if (this.getNotExistImgs().size() == 0) {
			return ; // 说明没有图片需要处理
		}else {
			HashMap<String, String> fileList = new HashMap<String, String>();
			List<String> sequence = new ArrayList<String>();
			for (String imagePath : notExistImgs) {
				String destPath = FileUtil.getPath(imagePath);
				fileList.put(imagePath, destPath);
				sequence.add(imagePath);
			}
			// The queue is cleared before the download starts, so the next binding round begins
			// empty while the download uses the map and list built here.
			notExistImgs.clear();
			DataLoader.downloadImg(fileList, sequence, listModel, groupList);
		}
	}
	
	/**
	 * 运行到此处说明JTree中不存在图标需要处理图标下载
	 */
	public void handleNotExistImgs() {
		if (this.getNotExistImgs().size() == 0) {
			return ; // 说明没有图片需要处理
		}else {
			HashMap<String, String> fileList = new HashMap<String, String>();
			List<String> sequence = new ArrayList<String>();
			for (String imagePath : notExistImgs) {
				String destPath = FileUtil.getPath(imagePath);
				//-------------由于imagePath是客户端图片:所以还得转成服务器的
				String serverImgPath = imagePath.replace("client", "server");
				fileList.put(serverImgPath, destPath);
				sequence.add(serverImgPath);
			}
			notExistImgs.clear();
			DataLoader.downloadImg(fileList, sequence, listModel, groupList);
		}
	}
}
