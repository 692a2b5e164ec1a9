/*
 * Collects relative folder paths as public static strings. Most are built by joining FILES_CENTER
 * with a client, server or cloud segment. The business ones add BUSINESS and an entity folder
 * ending in M/ or L/. All values are computed once when the class initializes, so reassigning a
 * root such as FILES_CENTER later does not change the paths already built from it.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.utils.FileUtil;

/**
 * 路径类
 * 
 * */
public class Directory {
	/** 文件中心路径 */
	public static String FILES_CENTER = "filesCenter/";

	/** 图片路径 */
	public static String IMAGES = "images/";
	/** 背景图片地址 */
	public static String BACKGROUND_IMAGE = SettingProperties.backgroundImageAddress;
	/** 业务文件夹名称 */
	public static String BUSINESS = "business/";
	/** 文件名前缀 */
	public static String PREFIX_360 = "360_";
	public static String PREFIX_64 = "64_";

	/** 菜品图片地址 */
	public static String DISH = FILES_CENTER + "client/" + BUSINESS + "dish/M/";
	/**
	 * Resolves to filesCenter/client/business/dish/L/, which matches DISH except for the last
	 * folder, M/.
	 */
	public static String DISH_L = FILES_CENTER + "client/" + BUSINESS
			+ "dish/L/";
	/**
	 * 原料图片地址
	 */
	public static String MATERIAL = FILES_CENTER + "client/" + BUSINESS
			+ "material/M/";
	/**
	 * Every business path ends with a slash, so a file name can be appended directly.
	 */
	public static String MATERIAL_L = FILES_CENTER + "client/" + BUSINESS
			+ "material/L/";
	/**
	 * 员工地址
	 */
	public static String EMPLOYEE = FILES_CENTER + "client/" + BUSINESS
			+ "employee/M/";
	public static String EMPLOYEE_L = FILES_CENTER + "client/" + BUSINESS
			+ "employee/L/";

	/** 会员图片地址 */
	public static String MEMBER = FILES_CENTER + "client/" + BUSINESS
			+ "member/M/";

	/** 房间图片地址 */
	public static String ROOM = FILES_CENTER + "client/" + BUSINESS + "room/M/";
	/**
	 * 楼层图片地址
	 */
	public static String FLOOR = FILES_CENTER + "client/" + BUSINESS
			+ "floor/M/";

	/**
	 * 厨房图片地址
	 */
	public static String KITCHEN = FILES_CENTER + "client/" + BUSINESS
			+ "kitchen/M/";

	/**
	 * 分店图片地址
	 */
	public static String RESTAURANT = FILES_CENTER + "client/" + BUSINESS
			+ "restaurant/M/";
	public static String RESTAURANT_L = FILES_CENTER + "client/" + BUSINESS
			+ "restaurant/L/";

	/**
	 * 菜品分类图片地址
	 */
	public static String SUBCATEGORY_DISH = FILES_CENTER + "client/" + BUSINESS
			+ "dishSubcategory/M/";

	/**
	 * 原料分类图片地址
	 */
	public static String SUBCATEGORY_MATERIAL = FILES_CENTER + "client/"
			+ BUSINESS + "materialSubcategory/M/";

	/**
	 * 供应商图片地址
	 */
	public static String SUPPLIER = FILES_CENTER + "client/" + BUSINESS
			+ "supplier/M/";

	/**
	 * 部门
	 */
	public static String DEPARTMENT = FILES_CENTER + "client/" + BUSINESS
			+ "department/M/";

	/** 会员等级 */
	public static String MEMBERLEVEL = FILES_CENTER + "client/" + BUSINESS
			+ "memberlevel/M/";

	/***************************************** 模块介绍页面 *************************************/
	/** 服务端模块图片地址 */
	public static String SERVER_MODULE = FILES_CENTER + "server/" + "module/";
	/** 客户端模块图片地址 */
	public static String CLIENT_MODULE = FILES_CENTER + "client/" + "module/";
	/** 云端模块图片地址 */
	public static String CLOUD_MODULE = FILES_CENTER + "cloud/" + "module/";

	/** lib路径 */
	public static String LIB = FileUtil.getProjectPath() + "libs/";

}
