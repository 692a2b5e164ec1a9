/*
 * Draws each JList item, a HashMap whose "thumbnail_imgPath" entry is a path under the project
 * path, as an image panel inside a fixed-size outer panel. The constructor builds one panel pair,
 * and getListCellRendererComponent reconfigures and returns that same component for every cell, so
 * anything set for one cell must be reset for the next. Zero-length or unreadable image files fall
 * back to a placeholder through loadNoImg, and files that fail to decode are deleted. The gaps
 * from the constructor or the setters are applied to the layout on each render, and main shows the
 * renderer in a one-row horizontal list.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * @ClassName:JList的渲染类，用于缩略图列表
 */
@SuppressWarnings("rawtypes")
public class ThumbnailRenderer implements ListCellRenderer {
	private Logger log = LoggerUtil.getLogger(ThumbnailRenderer.class);

	// thumbPanel是渲染区域，也是缩略图的外框，具体的缩略图使用image指定
	private NPanel thumbPanel = null;
	/**
	 * The single image panel reused for every cell; its path, visibility and border are rewritten
	 * on each render.
	 */
	private ImagePanel image = null;

	// 缩略图上下左右的空余空间：上下为垂直距离，左右为水平距离
	private int thumbVgap;
	private int thumbHgap;

	/**
	 * 构造函数，缩略图宽高为64，渲染区域宽74、高84
	 */
	public ThumbnailRenderer() {
		this(64, 64, 74, 84);
	}

	/**
	 * 构造函数
	 * 
	 * @param imgWidth
	 *            缩略图的宽
	 * @param imgHeight
	 *            缩略图的高
	 * @param thumbWidth
	 *            渲染区域宽
	 * @param thumbheight
	 *            渲染区域高
	 */
	public ThumbnailRenderer(int imgWidth, int imgHeight, int thumbWidth, int thumbheight) {
		// Splits the spare height equally above and below the image, with integer division
		// rounding down: the defaults give (84 - 64) / 2 = 10, and a height of 85 would also give
		// 10.
		thumbVgap = (thumbheight - imgHeight) / 2;
		thumbHgap = 0;
		this.thumbPanel = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		this.thumbPanel.setPreferredSize(new Dimension(thumbWidth, thumbheight));
		image = new ImagePanel();
		// ZOOM_ADAPT with the given width and height fits each picture into the imgWidth by
		// imgHeight box, 64 by 64 by default.
		image.setZoomStyle(ImagePanel.ZOOM_ADAPT);
		image.setImgWidth(imgWidth);
		image.setImgHeight(imgHeight);
		this.thumbPanel.getRawWidget().add(image);
	}

	/**
	 * 实现JList中要渲染的组件
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		// 设置缩略图在渲染区域中的布局及间距
		thumbPanel.setLayout(new VFlowLayout(0, thumbHgap, thumbVgap - 1, false, false));

		// 从传值中获取数据
		@SuppressWarnings("unchecked")
		HashMap<String, Object> itemValue = null;
		if (value instanceof HashMap) {
			itemValue = (HashMap<String, Object>) value;
		}

		Object data = "";
		image.setVisible(true);
		// The lookup key the item maps must use for the image path, which is relative to
		// FileUtil.getProjectPath().
		data = itemValue.get("thumbnail_imgPath");
		if (data != null) {
			if (data instanceof String) {
				try {
					String path = FileUtil.getProjectPath() + data.toString();
					// File.length() returns 0 both for an empty file and for one that does not
					// exist, so a missing file is also sent to the placeholder here rather than
					// through FileNotFoundException.
					if (new File(path).length() == 0) {
						log.info("图片文件大小为0" + path);
						loadNoImg();
					} else {
						// setImagePath can throw the three exceptions handled below, and each of
						// them ends with the placeholder shown.
						image.setImagePath(path);
					}
				} catch (FileNotFoundException e) {
					loadNoImg();
					log.info("找不到图片" + FileUtil.getProjectPath() + data.toString());
					e.printStackTrace();
				} catch (IOException e) {
					// FileNotFoundException is a subclass of IOException, so its catch has to come
					// first; any other IOException is treated as a damaged file and deleted.
					loadNoImg();
					e.printStackTrace();
					log.info("png图片读取出错，文件可能不完整，将删除该文件" + FileUtil.getProjectPath() + data.toString());
					File file = new File(FileUtil.getProjectPath() + data.toString());
					System.gc();
					// delete() returns false instead of throwing, and that outcome is only logged.
					boolean bool = file.delete();
					if (bool) {
						log.info("文件删除成功");
					} else {
						log.info("文件删除失败");
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// A decode that overruns an array is handled the same way as the IOException
					// above: placeholder, then deletion of the file.
					loadNoImg();
					e.printStackTrace();
					log.info("jpg图片读取出错，文件可能不完整，将删除该文件" + FileUtil.getProjectPath() + data.toString());
					File file = new File(FileUtil.getProjectPath() + data.toString());
					System.gc();
					boolean bool = file.delete();
					if (bool) {
						log.info("文件删除成功");
					} else {
						log.info("文件删除失败");
					}
				}
			}

		} else {
			// A null path, meaning the key is absent, shows the placeholder.
			loadNoImg();
		}

		// Selection is shown only as a 1-pixel line border on the image, and the else branch has
		// to clear it because the component is shared between cells.
		if (isSelected) {
			image.setBorder(BorderFactory.createLineBorder(new Color(8939093), 1));
		} else {
			image.setBorder(null);
		}
		return thumbPanel.getRawWidget();
	}

	/**
	 * Loads the image registered under "NOIMG_128"; if loading fails, the exception is only
	 * printed and the image panel keeps whatever it showed before.
	 */
	private void loadNoImg() {
		try {
			image.setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public int getThumbVgap() {
		return thumbVgap;
	}

	/**
	 * Changes take effect at the next render, since the layout is rebuilt from this field on every
	 * call.
	 */
	public void setThumbVgap(int thumbVgap) {
		this.thumbVgap = thumbVgap;
	}

	public int getThumbHgap() {
		return thumbHgap;
	}

	public void setThumbHgap(int thumbHgap) {
		this.thumbHgap = thumbHgap;
	}

	public static void main(String[] av) {
		// 获得自定义的列表框
		NList optionList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");

		// 列表数据的填充，格式为数组列表，每个列表项为一个HashMap<String,Object>的键值对
		Vector<HashMap<String, Object>> strList = new Vector<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		// Each sample path is relative to the project path, as the renderer expects.
		map1.put("thumbnail_imgPath", "images/川之心牛排.jpg");
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("thumbnail_imgPath", "images/川之圆牛排.jpg");
		strList.add(map1);
		strList.add(map2);

		// "笨办法"之：对于ListUI中关于渲染器的问题
		// 1、设定列表项的数据
		optionList.setListData(strList);

		// 2、设定当前选中的列表项
		optionList.setSelectedIndex(0);

		// 3、初始化缩略图渲染器
		ThumbnailRenderer render = new ThumbnailRenderer();

		// 4、给列表设置渲染器
		optionList.setCellRenderer(render);

		// 如果需要使列表项横向排列需要如下设置
		// 意思为水平排列，单一区间选择列表，仅显示一行
		// 这里看到，渲染器是不会负责布局类型这个问题的
		optionList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		optionList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// Together with HORIZONTAL_WRAP, a visible row count of 1 sizes the list to show
		// thumbnails side by side in one row.
		optionList.setVisibleRowCount(1);

		// add to JFrame
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new FlowLayout(FlowLayout.CENTER));
		System.out.println(frame.getLayout());
		frame.add(optionList.getRawWidget());
		frame.setSize(300, 200);
		frame.setVisible(true);
	}
}
