/*
 * Holds the string keys that items put into a HashMap for the list renderers, grouped by renderer:
 * list, grid, thumbnail and slash. A renderer finds an entry only if the map uses exactly the same
 * string, so items should be built with these constants. Every value here is distinct, so keys
 * from different groups never collide in one map.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

public class RendererKey {
	//列表的附加数据key类
	/**
	 * list renderer ui infos
	 */
	public static final String LIST_IMG_PATH = "list_imgPath";
	public static final String LIST_IMG_TEXT = "list_imgText";
	public static final String LIST_PARA1 = "list_para1";
	public static final String LIST_PARA2 = "list_para2";
	public static final String LIST_PARA3 = "list_para3";
	public static final String LIST_PARA4 = "list_para4";
	public static final String LIST_PARA1_COLOR = "list_para1_color";
	public static final String LIST_PARA2_COLOR = "list_para2_color";
	public static final String LIST_PARA3_COLOR = "list_para3_color";
	public static final String LIST_PARA4_COLOR = "list_para4_color";
	public static final String LIST_PARA1_FONT = "list_para1_font";
	public static final String LIST_PARA2_FONT = "list_para2_font";
	public static final String LIST_PARA3_FONT = "list_para3_font";
	public static final String LIST_PARA4_FONT = "list_para4_font";
	public static final String LIST_IMG_TEXT_FONT = "list_imgText_font";	
	public static final String LIST_COUNT_IMG_PATH = "list_countImgPath"; //计数图片
	public static final String LIST_COUNT_TEXT = "list_countText"; //计数文本
	public static final String LIST_RIGHTBTN1_IMG_PATH = "list_rightBtn1";     //图片右边界按钮1
	public static final String LIST_RIGHTBTN2_IMG_PATH = "list_rightBtn2";	   //图片右边按钮2
	public static final String LIST_RIGHTBTN3_IMG_PATH = "list_rightBtn3";	   //图片右边按钮3
	public static final String LIST_RIGHTBTN4_IMG_PATH = "list_rightBtn4";	   //图片右边按钮4
	public static final String LIST_RIGHT_TEXT_BTN1    = "list_rightTextBtn1"; //右边边界按钮1
	public static final String LIST_RIGHT_TEXT_BTN2    = "list_rightTextBtn2"; //右边边界按钮2
	public static final String LIST_CHILD_PARA1 = "list_child_para1";
	public static final String LIST_CHILD_PARA2 = "list_child_para2";
	public static final String LIST_CHILD_PARA3 = "list_child_para3";
	public static final String LIST_CHILD_PARA4 = "list_child_para4";
	
	/**
	 * grid renderer ui infos
	 */
	public static final String GRID_IMG_PATH   = "grid_imgPath";
	public static final String GRID_IMG_TEXT   = "grid_imgText";
	public static final String GRID_PARA1      = "grid_para1";
	public static final String GRID_PARA2      = "grid_para2";
	public static final String GRID_PARA3      = "grid_para3";
	public static final String GRID_PARA1_COLOR = "grid_para1_color";
	public static final String GRID_PARA2_COLOR = "grid_para2_color";
	public static final String GRID_PARA3_COLOR = "grid_para3_color";
	public static final String GRID_PARA1_ALIGN = "grid_para1_align"; 
	public static final String GRID_PARA2_ALIGN = "grid_para2_align";
	public static final String GRID_PARA3_ALIGN = "grid_para3_align";
	public static final String GRID_PARA1_FONT = "grid_para1_font";
	public static final String GRID_PARA2_FONT = "grid_para2_font";
	public static final String GRID_PARA3_FONT = "grid_para3_font";
	public static final String GRID_IMG_TEXT_FONT = "grid_imgText_font";
	public static final String GRID_RIGHT_CORNER_PATH = "grid_right_corner_path";
	public static final String GRID_LEFT_CORNER_PATH = "grid_left_corner_path";
	
	/**
	 * thumbnail renderer ui infos
	 */
	public static final String THUMBNAIL_IMG_PATH   = "thumbnail_imgPath";
	
	/**
	 * slash renderer ui infos
	 */
	public static final String SLASH_NORTH_TEXT   = "slash_north_text";
	/**
	 * Read by GridSlashRenderer; text keys take any object, which is shown through toString().
	 */
	public static final String SLASH_CENTER_TEXT = "slash_center_text";
	public static final String SLASH_SOUTH_TEXT      = "slash_south_text";
	/**
	 * Font keys take a String naming an NFontConfigBean bean fetched through SpringFactory; other
	 * types are ignored and the default font stays.
	 */
	public static final String SLASH_NORTH_FONT      = "slash_north_font";
	public static final String SLASH_CENTER_FONT = "slash_center_font";
	public static final String SLASH_SOUTH_FONT      = "slash_south_font";
	/**
	 * Color keys take a java.awt.Color. GridSlashRenderer ignores other types here, but
	 * SLASH_CENTER_COLOR is also cast directly, so a non-Color value under it throws.
	 */
	public static final String SLASH_NORTH_COLOR      = "slash_north_color";
	public static final String SLASH_CENTER_COLOR = "slash_center_color";
	public static final String SLASH_SOUTH_COLOR      = "slash_south_color";
	/**
	 * Alignment keys take an Integer such as SwingConstants.LEFT; without one, north text goes
	 * left, center text center and south text right.
	 */
	public static final String SLASH_NORTH_ALIGN      = "slash_north_align";
	public static final String SLASH_CENTER_ALIGN = "slash_center_align";
	public static final String SLASH_SOUTH_ALIGN      = "slash_south_align";
	/**
	 * Background of the center label, replacing the renderer's bgColor for that cell; a non-Color
	 * value makes the cast throw.
	 */
	public static final String SLASH_BACKGROUND_COLOR      = "slash_background_color";

}
