/*
 * Renders each list item as a grid tile: a scaled main image with centered caption text and two
 * corner badge images, stacked above up to three parameter labels. One set of Swing components is
 * built once in the constructor and reused for every cell. On each call,
 * getListCellRendererComponent re-applies layout, sizes, colors, alignment, fonts, texts and
 * visibility from the item's HashMap, then returns the same panel. Sizes given through
 * setGridSize, setImgSize and setImgPanelSize take effect on the next render call, which is also
 * the only place the horizontal gap is computed. Missing or zero-length main images fall back to a
 * placeholder, and files that fail to load are deleted.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class GridRenderer implements ListCellRenderer {
	private Logger log = LoggerUtil.getLogger(GridRenderer.class);

	/**
	 * Outer tile returned for every cell; it holds imagePanel followed by para1, para2 and para3.
	 */
	private NPanel gridPanel = null;

	private ImagePanel imagePanel = null;// 主图
	private NLabel imgText = null;// 主图文字

	/**
	 * panel.add("East/West",component),如果添加的是同一位置的两个组件则后添加的会重叠面板要显示出来的图片panel
	 * 中间有个组件撑开
	 */
	private NPanel cornerPanel = null;
	private ImagePanel rightCorner = null;// 商品属性--东
	private ImagePanel leftCorner = null;// 商品属性--西
	private NLabel para1 = null;// 参数1
	private NLabel para2 = null;// 参数2
	private NLabel para3 = null;// 参数3

	/**
	 * Applied to each parameter label before checkParaAlign looks for a per-item Integer override.
	 */
	private int defaultParaAlign = FlowLayout.RIGHT;// 参数内容位置默认

	/**
	 * Rebuilt from the "listview_font1" bean on every checkParaFont call; used only while the
	 * matching render font below is still null.
	 */
	private Font defaultFont = null;
	/**
	 * The four render fonts stay null until setRenderFont runs; after that they replace
	 * defaultFont as the per-render base font.
	 */
	private Font imgTextRenderFont = null;
	private Font para1RenderFont = null;
	private Font para2RenderFont = null;
	private Font para3RenderFont = null;

	/**
	 * 主图片的大小
	 */
	private int imgWidth = 128;
	private int imgHeight = 128;
	/**
	 * 主图容器的大小
	 */
	private int imgPanelWidth = 128;
	private int imgPanelHeight = 128;
	/**
	 * 商品属性的大小
	 */
	private int cornerWidth = 32;
	private int cornerHeight = 32;

	/**
	 * 每个网格的大小
	 */
	public static int GRID_WIDTH = 169;
	public static int GRID_HEIGHT = 210;
	/**
	 * Copied from the static defaults when the renderer is created, so later changes to GRID_WIDTH
	 * or GRID_HEIGHT do not reach existing renderers.
	 */
	private int gridWidth = GRID_WIDTH;
	private int gridHeight = GRID_HEIGHT;
	/**
	 * 垂直的间距
	 */
	private int gridVgap = 10;
	/**
	 * 水平的间距
	 */
	private int gridHgap;

	/**
	 * 主图摇晃的时候初始位置的设置
	 */
	private int imgStartX = 0;
	/**
	 * Passed to imagePanel.setShake on every render call.
	 */
	private int imgStartY = 0;

	/**
	 * Builds the component tree once; getListCellRendererComponent only reconfigures it.
	 */
	public GridRenderer() {

		// 面板组件初始化
		gridPanel = (NPanel) WidgetFactory.getNormalWidget("common_panel",
				"nPanel");

		// 图片组件初始化
		imagePanel = new ImagePanel();
		imagePanel.setZoomStyle(ImagePanel.ZOOM_ADAPT);// 按比例缩放
		imagePanel.setOpaque(false);// 透明
		imagePanel.setLayout(new BorderLayout(0, 0));

		// 图片文字初始化
		imgText = (NLabel) WidgetFactory.getNormalWidget(
				"listview_imgTextLabel", "nLabel");
		imgText.setHorizontalAlignment(SwingConstants.CENTER);// 居中

		// 参数文字初始化
		para1 = (NLabel) WidgetFactory.getNormalWidget(
				"listview_parameterLabelOne", "nLabel");
		para2 = (NLabel) WidgetFactory.getNormalWidget(
				"listview_parameterLabelOne", "nLabel");
		para3 = (NLabel) WidgetFactory.getNormalWidget(
				"listview_parameterLabelOne", "nLabel");
		// 组织组件

		// 对主图进行组织
		imagePanel.add(imgText.getRawWidget());

		// The image goes onto the raw panel before the three labels are added through the wrapper,
		// so the vertical order is image, para1, para2, para3.
		JPanel rawPanel = gridPanel.getRawWidget();
		rawPanel.add(imagePanel);

		gridPanel.add(para1);
		gridPanel.add(para2);
		gridPanel.add(para3);

		cornerPanel = (NPanel) WidgetFactory.getNormalWidget("common_panel",
				"nPanel");
		cornerPanel.setLayout(new BorderLayout(0, 0));

		rightCorner = new ImagePanel();// 商品属性--东
		rightCorner.setImgWidth(cornerWidth);
		rightCorner.setImgHeight(cornerHeight);
		rightCorner.setVisible(true);
		rightCorner.setOpaque(false);

		leftCorner = new ImagePanel();// 商品属性--西
		leftCorner.setImgWidth(cornerWidth);
		leftCorner.setImgHeight(cornerHeight);
		leftCorner.setVisible(true);
		leftCorner.setOpaque(false);

		// EAST and WEST are used so the two badges sit in opposite top corners; nothing is placed
		// in the center of this strip.
		cornerPanel.getRawWidget().add(rightCorner, BorderLayout.EAST);
		cornerPanel.getRawWidget().add(leftCorner, BorderLayout.WEST);

		// The caption was added without a constraint, so BorderLayout puts it in CENTER, between
		// this top strip and the bottom spacer.
		imagePanel.add(cornerPanel.getRawWidget(), BorderLayout.NORTH);

		// 添加一个空的面板在下面把中间位子撑开
		Dimension panelSize = cornerPanel.getPreferredSize();
		// Setting the preferred size to its current value fixes the strip's height, so loading
		// badge images later does not resize it.
		cornerPanel.setPreferredSize(panelSize);

		NPanel spacePanel = (NPanel) WidgetFactory.getNormalWidget(
				"common_panel", "nPanel");
		// Giving the bottom spacer the same size as the top strip leaves equal margins above and
		// below, which keeps the CENTER caption vertically centered.
		spacePanel.setPreferredSize(panelSize);
		imagePanel.add(spacePanel.getRawWidget(), BorderLayout.SOUTH);

	}

	/**
	 * Ignores the list, index, selection and focus arguments; the item is read as a HashMap keyed
	 * by grid_* names, and the color, align and font keys are handled by the helpers.
	 */
	@Override
	public Component getListCellRendererComponent(JList jlist, Object obj,
			int index, boolean isSelected, boolean cellHasFocus) {

		HashMap<String, Object> itemValue = null;

		Object data = "";

		/**
		 * 设置网格的大小
		 */
		gridHgap = (gridWidth - imgWidth) / 2 - 2;

		// The gap is recomputed on each call so size setters take effect. Example with defaults:
		// (169 - 128) / 2 - 2 = 20 - 2 = 18, which indents the left-aligned column by about half
		// the spare width.
		gridPanel.setLayout(new VFlowLayout(FlowLayout.LEFT, gridHgap,
				gridVgap, true, false));
		gridPanel.setPreferredSize(new Dimension(gridWidth, gridHeight));

		// The image's own size and its container's size are set separately, so the container can
		// be larger than the drawn image.
		imagePanel.setOnlyImgWidth(imgWidth);
		imagePanel.setOnlyImgHeight(imgHeight);
		imagePanel.setPreferredSize(new Dimension(imgPanelWidth,
				imgPanelHeight));

		/**
		 * 解析数据
		 */
		if (obj instanceof HashMap<?, ?>) {
			// Unchecked cast; the keys are assumed to be Strings.
			itemValue = (HashMap<String, Object>) obj;
		}

		/**
		 * 处理参数1、2、3的颜色
		 */
		checkParaColor(itemValue);

		/**
		 * 处理参数1、2、3的位置
		 */
		checkParaAlign(itemValue);

		/**
		 * 处理参数1、2、3、及图片文字的字体
		 */
		checkParaFont(itemValue);

		/**
		 * 设置主图
		 */
		data = "";
		imagePanel.setVisible(true);
		data = itemValue.get("grid_imgPath");
		if (data != null) {
			if (data instanceof String) {
				try {
					// This marker clears the image entirely, whereas a missing file shows the
					// placeholder instead.
					if (data != null && data.equals("renderer_no_img")) {
						imagePanel.setImagePath(null);
					} else {

						// Image paths in the item are relative to the project path.
						String path = FileUtil.getProjectPath()
								+ data.toString();

						File file = new File(path);
						if (file.exists()) {
							// A zero-length file is treated as broken: the placeholder is shown
							// and the file is deleted, and the outcome of the delete is logged.
							if (file.length() == 0) {
								Logger.getLogger("GridRenderer").info(
										"图片文件大小为0-->" + path);
								loadNoImg();
								boolean bool = file.delete();
								if (bool) {
									Logger.getLogger("GridRenderer").info(
											"文件删除成功-->" + path);
								} else {
									Logger.getLogger("GridRenderer").info(
											"文件删除失败-->" + path);
								}
							} else {
								// Only a non-empty existing file reaches setImagePath; its read
								// failures are handled by the catch blocks below.
								imagePanel.setImagePath(path);
							}
						} else {
							Logger.getLogger("GridRenderer").info("图片不存在-->" + path);
							loadNoImg();
						}

					}
				} catch (FileNotFoundException e) {
					loadNoImg();
					e.printStackTrace();
				} catch (IOException e) {
					loadNoImg();
					e.printStackTrace();
					Logger.getLogger("GridRenderer").info(
							"png图片读取出错，文件可能不完整，将删除该文件"
									+ FileUtil.getProjectPath()
									+ data.toString());
					File file = new File(FileUtil.getProjectPath()
							+ data.toString());
					System.gc();
					boolean bool = file.delete();
					if (bool) {
						Logger.getLogger("GridRenderer").info("文件删除成功");
					} else {
						Logger.getLogger("GridRenderer").info("文件删除失败");
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					loadNoImg();
					e.printStackTrace();
					Logger.getLogger("GridRenderer").info(
							"jpg图片读取出错，文件可能不完整，将删除该文件"
									+ FileUtil.getProjectPath()
									+ data.toString());
					File file = new File(FileUtil.getProjectPath()
							+ data.toString());
					System.gc();
					boolean bool = file.delete();
					if (bool) {
						Logger.getLogger("GridRenderer").info("文件删除成功");
					} else {
						Logger.getLogger("GridRenderer").info("文件删除失败");
					}
				}
			}
		} else {
			// A null image path shows the placeholder.
			loadNoImg();
		}
		/**
		 * 设置主图文字
		 */
		imgText.setVisible(true);
		imgText.setText("");// data是null的时候设为空，不然会是上一次的设置
		data = itemValue.get("grid_imgText");
		if (data != null) {
			if (data instanceof String) {
				imgText.setText(data.toString());
			}
		}

		/**
		 * 设置参数1
		 */
		para1.setVisible(true);
		// Each label is made visible first because the same label serves every cell, so a label
		// hidden for one item would otherwise stay hidden for the next; a null value hides it
		// again.
		data = itemValue.get("grid_para1");
		if (data != null) {
			if (data instanceof String) {
				para1.setText(data.toString());
			}
		} else {
			para1.setVisible(false);
		}

		/**
		 * 设置参数2
		 */
		para2.setVisible(true);
		data = itemValue.get("grid_para2");
		if (data != null) {
			if (data instanceof String) {
				para2.setText(data.toString());
			}
		} else {
			para2.setVisible(false);
		}

		/**
		 * 设置参数3
		 */
		para3.setVisible(true);
		data = itemValue.get("grid_para3");
		if (data != null) {
			if (data instanceof String) {
				para3.setText(data.toString());
			}
		} else {
			para3.setVisible(false);
		}

		/**
		 * 商品属性--东
		 */
		rightCorner.setVisible(true);
		// Badge paths are also relative to the project path; a null value or a load failure hides
		// the badge instead of showing a placeholder.
		data = itemValue.get("grid_right_corner_path");
		if (data != null) {
			if (data instanceof String) {
				String path;
				try {
					path = FileUtil.getProjectPath() + data.toString();
					rightCorner.setImagePath(path);
				} catch (FileNotFoundException e) {
					rightCorner.setVisible(false);
					e.printStackTrace();
				} catch (IOException e) {
					rightCorner.setVisible(false);
					e.printStackTrace();
				}
			}
		} else {
			rightCorner.setVisible(false);
		}
		/**
		 * 商品属性--西
		 */
		leftCorner.setVisible(true);
		data = itemValue.get("grid_left_corner_path");
		if (data != null) {
			if (data instanceof String) {
				String path;
				try {
					path = FileUtil.getProjectPath() + data.toString();
					leftCorner.setImagePath(path);
				} catch (FileNotFoundException e) {
					leftCorner.setVisible(false);
					e.printStackTrace();
				} catch (IOException e) {
					leftCorner.setVisible(false);
					e.printStackTrace();
				}
			}
		} else {
			leftCorner.setVisible(false);
		}

		// Applies the start offset from setImgStartX and setImgStartY on every render.
		imagePanel.setShake(imgStartX, imgStartY);

		// Each label is forced to the image width while keeping its own preferred height, so the
		// labels line up under the image (128 wide with the defaults).
		para1.setPreferredSize(new Dimension(imgWidth, para1
				.getPreferredSize().height));
		para2.setPreferredSize(new Dimension(imgWidth, para2
				.getPreferredSize().height));
		para3.setPreferredSize(new Dimension(imgWidth, para3
				.getPreferredSize().height));

		// The same JPanel is returned for every row; JList paints it once per cell, so only what
		// this call sets decides how a row looks.
		return gridPanel.getRawWidget();
	}

	/**
	 * Takes effect on the next render and also changes the gap and label widths. Example:
	 * setImgSize(100, 100) with the default grid width gives (169 - 100) / 2 - 2 = 32.
	 */
	public void setImgSize(int imgWidth, int imgHeight) {
		this.imgWidth = imgWidth; // 主图的宽
		this.imgHeight = imgHeight;// 主图的高
	}

	/**
	 * The container size is independent of the image size set above.
	 */
	public void setImgPanelSize(int imgPanelWidth, int imgPanelHeight) {
		this.imgPanelWidth = imgPanelWidth; // 主图容器的宽
		this.imgPanelHeight = imgPanelHeight;// 主图容器的高
	}

	/**
	 * Sets each tile's preferred size and feeds the gap computation on the next render.
	 */
	public void setGridSize(int gridWidth, int gridHeight) {
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public int getGridHeight() {
		return gridHeight;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public int getGridVgap() {
		return gridVgap;
	}

	/**
	 * Returns 0 before the first render, because only getListCellRendererComponent assigns the
	 * gap.
	 */
	public int getGridHgap() {
		return gridHgap;

	}

	/**
	 * 加载无图时的图片
	 */
	private void loadNoImg() {
		try {
			imagePanel.setImagePath(FileUtil.getProjectPath()
					+ ImagesPathUtil.getPath("NOIMG_128"));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 根据外部进来的字体修改渲染器里面的字体配置NFontConfigBean
	 * 
	 * @param fontConfigBean
	 *            外部进来的字体NFontConfigBean
	 */
	public void setRenderFont(NFontConfigBean fontConfigBean) {
		Font imgTextFont = new Font(fontConfigBean.getFontFamily(),
				Integer.parseInt(fontConfigBean.getFontStyle()),
				imgText.getRawWidget().getFont().getSize()
						+ fontConfigBean.getFontSize());
		imgText.setFont(imgTextFont);
		imgTextRenderFont = imgTextFont;

		Font para1Font = new Font(fontConfigBean.getFontFamily(),
				Integer.parseInt(fontConfigBean.getFontStyle()),
				para1.getRawWidget().getFont().getSize()
						+ fontConfigBean.getFontSize());
		Font para2Font = new Font(fontConfigBean.getFontFamily(),
				Integer.parseInt(fontConfigBean.getFontStyle()),
				para2.getRawWidget().getFont().getSize()
						+ fontConfigBean.getFontSize());
		Font para3Font = new Font(fontConfigBean.getFontFamily(),
				Integer.parseInt(fontConfigBean.getFontStyle()),
				para3.getRawWidget().getFont().getSize()
						+ fontConfigBean.getFontSize());

		para1.setFont(para1Font);
		para2.setFont(para2Font);
		para3.setFont(para3Font);
		para1RenderFont = para1Font;
		para2RenderFont = para2Font;
		para3RenderFont = para3Font;
	}

	/**
	 * 检查文字的颜色（para1、para2、para3）
	 * 
	 * @param itemValue
	 */
	private void checkParaColor(HashMap<String, Object> itemValue) {

		Object data = "";
		if (itemValue != null) {
			data = itemValue.get("grid_para1_color");// 参数1内容

			para1.setForeground(Color.BLACK);
			if (data != null) {
				if (data instanceof Color) {
					para1.setForeground((Color) data);
				}
			}

			data = itemValue.get("grid_para2_color");// 参数2内容默认设置为灰色

			para2.setForeground(Color.GRAY);
			if (data != null) {
				if (data instanceof Color) {
					para2.setForeground((Color) data);
				}
			}

			data = itemValue.get("grid_para3_color");// 参数3内容
			para3.setForeground(Color.BLACK);
			if (data != null) {
				if (data instanceof Color) {
					para3.setForeground((Color) data);
				}
			}
		}
	}

	/**
	 * 检查文字的位置（para1、para2、para3）
	 * 
	 * @param itemValue
	 */
	private void checkParaAlign(HashMap<String, Object> itemValue) {

		Object data = "";
		if (itemValue != null) {
			data = itemValue.get("grid_para1_align");// 参数1内容

			para1.setHorizontalAlignment(defaultParaAlign);
			if (data != null) {
				if (data instanceof Integer) {
					para1.setHorizontalAlignment((Integer) data);
				}
			}

			data = itemValue.get("grid_para2_align");// 参数2内容

			para2.setHorizontalAlignment(defaultParaAlign);
			if (data != null) {
				if (data instanceof Integer) {
					para2.setHorizontalAlignment((Integer) data);
				}
			}

			data = itemValue.get("grid_para3_align");// 参数3内容
			para3.setHorizontalAlignment(defaultParaAlign);
			if (data != null) {
				if (data instanceof Integer) {
					para3.setHorizontalAlignment((Integer) data);
				}
			}
		}
	}

	/**
	 * 检查para1、2、3和图片文字的字体
	 * 
	 * @param itemValue
	 */
	private void checkParaFont(HashMap<String, Object> itemValue) {

		NFontConfigBean fontConfigBean = null;
		fontConfigBean = (NFontConfigBean) SpringFactory
				.getBean("listview_font1");
		defaultFont = WidgetInitUtil.initNFont(fontConfigBean);

		Object data = "";

		if (itemValue != null) {

			// 参数1内容的字体
			data = itemValue.get("grid_para1_font");

			// Each label is reset to the render font, or else the default font, before any per-item
			// font bean is applied. The value is a bean name, not a font.
			para1.setFont(para1RenderFont != null ? para1RenderFont : defaultFont);
			if (data != null) {
				if (data instanceof String) {
					fontConfigBean = (NFontConfigBean) SpringFactory
							.getBean(data.toString());
					para1.setFont(WidgetInitUtil.initNFont(fontConfigBean));
				}
			}

			// 参数2内容的字体
			data = itemValue.get("grid_para2_font");

			para2.setFont(para2RenderFont != null ? para2RenderFont : defaultFont);
			if (data != null) {
				if (data instanceof String) {
					fontConfigBean = (NFontConfigBean) SpringFactory
							.getBean(data.toString());
					para2.setFont(WidgetInitUtil.initNFont(fontConfigBean));
				}
			}

			// 参数3内容的字体
			data = itemValue.get("grid_para3_font");

			para3.setFont(para3RenderFont != null ? para3RenderFont : defaultFont);
			if (data != null) {
				if (data instanceof String) {
					fontConfigBean = (NFontConfigBean) SpringFactory
							.getBean(data.toString());
					para3.setFont(WidgetInitUtil.initNFont(fontConfigBean));
				}
			}

			// 图片文字的字体
			data = itemValue.get("grid_imgText_font");

			imgText.setFont(imgTextRenderFont != null ? imgTextRenderFont : defaultFont);
			if (data != null) {
				if (data instanceof String) {
					// 字体
					fontConfigBean = (NFontConfigBean) SpringFactory
							.getBean(data.toString());
					imgText.setFont(WidgetInitUtil.initNFont(fontConfigBean));
				}
			}
		}
	}

	/**
	 * The returned panel is shared by every cell, so changes made to it show in all tiles.
	 */
	public ImagePanel getImagePanel() {
		return imagePanel;
	}

	public void setImagePanel(ImagePanel imagePanel) {
		this.imagePanel = imagePanel;
	}

	/**
	 * 设置图片摇晃的时候初始的x坐标
	 * 
	 * @param x
	 *            图片开始位置的x坐标
	 */
	public void setImgStartX(int x) {
		this.imgStartX = x;
	}

	/**
	 * 设置图片摇晃的时候初始的y坐标
	 * 
	 * @param y
	 *            图片开始位置的y坐标
	 */
	public void setImgStartY(int y) {
		this.imgStartY = y;
	}

	public int getImgPanelWidth() {
		return imgPanelWidth;
	}

	public int getImgPanelHeight() {
		return imgPanelHeight;
	}

}
