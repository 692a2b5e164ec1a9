/*
 * Holds the shared constant values the application compares against and looks up by. These are
 * integer codes kept in status and type fields, key names and file names for its properties files,
 * fixed Chinese labels for the interface, and default network ports. Only three fields run code,
 * once, during class initialization: the two gender labels from LanguageUtil.getValue and the
 * print server path from FileUtil.getProjectPath. Code numbers are reused across groups, so a
 * number only has meaning together with the field or setting it belongs to.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.language.LanguageUtil;

/**
 * Under Java's rules, a static final int or String set from a literal is a compile-time constant
 * copied into each class that reads it, so changing its value needs those readers recompiled.
 * Integer, Object and CharSequence fields are read at run time, and reading one initializes this
 * class, which runs the LanguageUtil and FileUtil calls.
 */
public class FieldConstant
{
	/**
	 * The Integer fields are boxed objects, so == between them tests identity. Two autoboxed
	 * values match only because Integer.valueOf caches -128 to 127, a range every code here lies
	 * in; equals or unboxing compares by value regardless of range.
	 */
	public static final Integer DISCOUNT_NO_DOND = 1; // 不参与优惠券
	public static final Integer DISCOUNT_DOND = 2; // 参与优惠券
	public static final Integer DISCOUNT_TYPE_MEMBERLEVEL = 1; // 会员等级
	public static final Integer DISCOUNT_TYPE_DISH = 2; // 菜品
	public static final Integer DISCOUNT_STATUS_AVAILABLE = 1; // 可用
	public static final Integer DISCOUNT_STATUS_UNAVAILABLE = 2; // 不可用
	/**
	 * This code uses 101, apart from the 1 and 2 of its neighbours, while the SN group below marks
	 * the same meaning with 0. They are different codes for different fields and cannot be
	 * swapped.
	 */
	public static final Integer DISCOUNT_DO_NOT_DISCOUNT = 101; // 不打折
	public static final Integer DISCOUNT_SN_DO_NOT_DISCOUNT = 0; // 不打折
	public static final Integer DISCOUNT_SN_DISH = 1; // 菜品
	public static final Integer DISCOUNT_SN_SUBCATEGORY = 2; // 类别

	/**
	 * Only 1 and 2 are defined for this switch, so a stored null or any other number matches
	 * neither.
	 */
	public static final Integer RESTAURANT_SYNC_fUNC_OFF = 1; // 云端功能关闭
	public static final Integer RESTAURANT_SYNC_fUNC_ON = 2; // 云端功能开启

	/**
	 * Image type codes run 1 to 13 with no value repeated, so each owner kind maps to exactly one
	 * number and a new kind needs a number not already in this range.
	 */
	public static final Integer IMAGE_TYPE_DISH = 1; // 菜品
	public static final Integer IMAGE_TYPE_MATERIAL = 2; // 材料
	public static final Integer IMAGE_TYPE_EMPLOYEE = 3; // 员工
	public static final Integer IMAGE_TYPE_MEMBER = 4; // 会员
	public static final Integer IMAGE_TYPE_RESTAURANT = 5; // 餐厅
	public static final Integer IMAGE_TYPE_SUBCATEGORY_DISH = 6; // 菜品类别
	public static final Integer IMAGE_TYPE_SUBCATEGORY_MATERIAL = 7; // 材料类别
	public static final Integer IMAGE_TYPE_DEPARTMENT = 8; // 部门
	public static final Integer IMAGE_TYPE_MEMBERLEVEL = 9; // 会员等级
	public static final Integer IMAGE_TYPE_ROOM = 10; // 房间
	public static final Integer IMAGE_TYPE_KITCHEN = 11; // 厨房
	public static final Integer IMAGE_TYPE_SUPPLIER = 12; // 供应商 
	public static final Integer IMAGE_TYPE_FLOOR = 13; // 楼层 
	
	/**
	 * Size labels are uppercase text compared exactly, so a lowercase "xl" matches none of them
	 * under equals.
	 */
	public static final String IMAGE_SIZE_S = "S"; // 大小S
	public static final String IMAGE_SIZE_M = "M"; // 大小M
	public static final String IMAGE_SIZE_L = "L"; // 大小L
	public static final String IMAGE_SIZE_XL = "XL"; // 大小XL
	public static final String IMAGE_SIZE_XXL = "XXL"; // 大小XXL

	/**
	 * Sync flags are the single letters Y and N; null or any other letter matches neither.
	 */
	public static final String SYNC_YES = "Y";
	public static final String SYNC_NO = "N";

	public static final String ADMINISTRATOR = "admin";

	/**
	 * The two gender labels are fetched through LanguageUtil.getValue once, when this class
	 * initializes, so they keep the text of the language active at that moment. LADY and GENTLEMAN
	 * beside them are fixed Chinese literals that do not go through the lookup at all.
	 */
	public static final String GENDER_MALE = LanguageUtil.getValue("MALE");
	public static final String LADY = "女士";
	public static final String GENTLEMAN = "先生";
	public static final String GENDER_FEMALE = LanguageUtil.getValue("FEMALE");

	/**
	 * These captions are literals rather than LanguageUtil lookups, so they stay in Chinese
	 * whatever language is selected.
	 */
	public static final String COMBO_FIRST_ITEM_CASHIER = "收银员";
	public static final String COMBO_FIRST_ITEM_CATEGORY = "时段";
	public static final String COMBO_FIRST_ITEM_SUBCATEGORY = "类别";
	public static final String COMBO_FIRST_ITEM_LAYOUT = "位置";
	public static final String COMBO_FIRST_ITEM_MEMBERLEVEL = "会员等级";

	public static final String CROSS_BAR = "-";
	public static final String FORWARD_SLASH = "/";
	public static final String COMMA = ",";
	/**
	 * COLON holds the full-width colon used in Chinese text, not the ASCII colon, so searching or
	 * splitting on it will not find an ASCII ':' in a string.
	 */
	public static final String COLON = "：";

	/**
	 * NONE, ALL and OTHER are lowercase English tokens, and OTHER_CN carries the Chinese text.
	 * PAYRECORD_OTHER and METHOD_OTHER_NAME hold that same text, so all three compare equal.
	 */
	public static final String NONE = "none";
	public static final String ALL = "all";
	public static final String OTHER = "other";
	public static final String OTHER_CN = "其他";

	public static final int SQL_WITH_PK = 1;
	public static final int SQL_WITHOUT_PK = 2;

	/**
	 * With 10 thumbnails the page count is 10 divided by 4, rounded up, which is 3, and the last
	 * page holds 2.
	 */
	public static final int GREAT_IMAGE_THUMBNAIL_COUNT = 4; //每页显示的大图缩略图个数

	public static final int REPEAT_CLICK_TIME_INTERVAL = 1000; //重复点击时间间隔

	//系统设置模块
	public static final String SETTING_MODULE_ACCOUNT_MODIFY = "帐户修改";
	public static final String SETTING_MODULE_PASSWORD_MODIFY = "密码修改";
	public static final String SETTING_MODULE_OBLIGATE = "设置密码提示";
	public static final String SETTING_MODULE_BACKGROUND = "背景";
	public static final String SETTING_MODULE_TRANSPARENCY = "透明度";
	public static final String SETTING_MODULE_FONT = "字体";
	public static final String SETTING_MODULE_SCREEN_KEYBOARD = "屏幕键盘";
	public static final String SETTING_MODULE_FEEDBACK = "反馈";
	public static final String SETTING_MODULE_TECHNICAL_SUPPORT = "技术支持";
	public static final String SETTING_MODULE_USER_AGREEMENT = "用户协议";

	/**
	 * These 1 to 3 codes share numbers with the VERSION groups below, so the group a value came
	 * from decides what it means.
	 */
	public static final int SETTING_TYPE_DOWNLOAD = 1;
	public static final int SETTING_TYPE_INSTALL = 2;
	public static final int SETTING_TYPE_SERVICE = 3;

	public static final String TIP_CAN_NOT_LOAD_DATA = "加载失败,正在重新加载";

	/**
	 * The downloaded state is 2 and not downloaded is 1. The update groups below reuse 1 and 2,
	 * and VERSION_OPTIONAL and VERSION_UPDATED are both 2.
	 */
	public static final int VERSION_DOWNLOAD = 2;
	public static final int VERSION_UNDOWNLOAD = 1;

	/**
	 * Forced, optional and no-update, 1 to 3, describe an update policy. VERSION_UPDATED and
	 * VERSION_NOT_UPDATED record an outcome with overlapping numbers, so a 2 read back has to be
	 * interpreted by the field it came from.
	 */
	public static final int VERSION_FORCED = 1;
	public static final int VERSION_OPTIONAL = 2;
	public static final int VERSION_NOT_UPDATE = 3;
	public static final int VERSION_UPDATED = 2;
	public static final int VERSION_NOT_UPDATED = 1;

	/**
	 * Status codes 1 to 9 cover the resting states, the two in-progress states (downloading and
	 * upgrading) and their completions, each number used once in this group.
	 */
	public static final int VERSION_STATUS_NO_DOWNLOADS = 1; // 未下载
	public static final int VERSION_STATUS_UPGRADABLE = 2; // 新版本
	public static final int VERSION_STATUS_LATEST = 3; // 已最新
	public static final int VERSION_STATUS_NOT_INSTALLED = 4; // 未安装
	public static final int VERSION_STATUS_INSTALLED = 5; // 已安装
	public static final int VERSION_STATUS_DOWNLOADING = 6; // 正在下载
	public static final int VERSION_STATUS_UPGRADING = 7; // 正在更新
	public static final int VERSION_STATUS_DOWNLOADED = 8; // 等待安装
	public static final int VERSION_STATUS_UPGRADED = 9; // 安装完成

	public static final int VERSION_MESSAGE_OFF = 1;
	public static final int VERSION_MESSAGE_ON = 2;

	public static final int VERSION_VISIBLE_FALSE = 1; // 不可见
	public static final int VERSION_VISIBLE_TRUE = 2; // 可见

	/**
	 * All four module codes end with the text of SUFFIX_MODULE. For example, "setting" followed by
	 * SUFFIX_MODULE gives exactly VERSION_SETTING.
	 */
	public static final String VERSION_APP_STORE = "appStoreModule"; // 应用商店的moduleCode
	public static final String VERSION_SETTING = "settingModule"; // 系统设置的moduleCode
	public static final String VERSION_USER_LOGIN = "userLoginModule"; // userlogin的moduleCode
	public static final String VERSION_CORE_MODULE = "coreModule"; // coremodule的moduleCode

	public static final String FLAG_INSTALL = "flag_install";

	/**
	 * These check flags match the DAY2DAYMATERIAL and CONSUMPTIONCARDRECORD audit codes value for
	 * value: 1 unchecked, 2 approved, 3 rejected.
	 */
	public static final Integer ORDER_CHECKFLAG_UNCHECK = 1; // 未审核
	public static final Integer ORDER_CHECKFLAG_OK = 2; // 审核通过
	public static final Integer ORDER_CHECKFLAG_NO = 3; // 审核拒绝

	/**
	 * Deletion is 0 and the three live stages are 1 to 3, so among these codes only the deleted
	 * state is not positive.
	 */
	public static final Integer ORDER_STATUS_DELETED = 0; // 已删除
	public static final Integer ORDER_STATUS_FOUNDING = 1; // 筹划中
	public static final Integer ORDER_STATUS_ORDERING = 2; // 开单中
	public static final Integer ORDER_STATUS_CHECKOUT = 3; // 已结帐

	/**
	 * Voided and recovered take -2 and -1, deleted takes 0, and the four stages from ordered to
	 * served are 1 to 4, each one higher than the stage before. The positive values are exactly
	 * the non-removed states. PAYRECORD_STATUS repeats the same -2, -1, 0 scheme.
	 */
	public static final Integer ORDERDETAIL_STATUS_INVALID = -2; //作废
	public static final Integer ORDERDETAIL_STATUS_RECOVERED = -1; //回收
	public static final Integer ORDERDETAIL_STATUS_DELETED = 0; //删除
	public static final Integer ORDERDETAIL_STATUS_PLACE = 1; //已下单
	public static final Integer ORDERDETAIL_STATUS_GET = 2; //已取菜
	public static final Integer ORDERDETAIL_STATUS_FINISH = 3; //已制完
	public static final Integer ORDERDETAIL_STATUS_SERVE = 4; //已上菜

	public static final Integer ORDERDETAIL_STORAGE_ABNORMAL_DISH = 1; // 库存不足拆解的菜品
	public static final Integer ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL = 2; // 库存不足拆解的材料

	/**
	 * Movement codes 1 and 2 differ from ORDERDETAIL_STATUS_GET and ORDERDETAIL_STATUS_FINISH,
	 * which are 2 and 3, so one set of numbers cannot stand in for the other.
	 */
	public static final Integer COOK_MOVEMENT_GET = 1; //取菜
	public static final Integer COOK_MOVEMENT_FINISH = 2; //制完

	public static final Integer LAYOUT_TYPE_FLOOR = 1; //楼层
	public static final Integer LAYOUT_TYPE_ROOM = 2; //房间

	/**
	 * Desk status starts at 0 for closed, unlike most groups here that start at 1, so a zero value
	 * reads as closed rather than unknown.
	 */
	public static final Integer DESK_STATUS_UNAVAILABLE = 0; //闭台
	public static final Integer DESK_STATUS_IDLE = 1; //空闲
	public static final Integer DESK_STATUS_USING = 2; //使用中
	public static final Integer DESK_STATUS_MAINTAIN = 3; //维护中                                                                         

	/**
	 * The two-value status pairs from here to CATEGORY_STATUS all use 1 for the sellable, enabled
	 * or normal state and 2 for its opposite. A null or 0 matches neither.
	 */
	public static final Integer DISH_STATUS_CAN_SELL = 1; // 可售
	public static final Integer DISH_STATUS_CANNOT_SELL = 2; // 不可售

	public static final Integer EMPLOYEE_STATUS_ENABLE = 1; // 可用
	public static final Integer EMPLOYEE_STATUS_DISABLE = 2; // 不可用

	public static final Integer SUBCATEGORY_TYPE_DISH = 1; // 菜品
	public static final Integer SUBCATEGORY_TYPE_MATERIAL = 2; // 材料

	public static final Integer SUBCATEGORY_STATUS_CAN_SELL = 1; // 可售
	public static final Integer SUBCATEGORY_STATUS_CANNOT_SELL = 2; // 不可售

	public static final Integer DISHRECORD_TYPE_DISH = 1; // 菜品
	public static final Integer DISHRECORD_TYPE_ORDER = 2; // 下单

	public static final Integer DISH2ATTRIBUTE_STORAGE_STATUS_NORMAL = 1; // 正常
	public static final Integer DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL = 2; // 异常

	public static final Integer ATTRIBUTE_STATUS_ENABLE = 1; // 启用
	public static final Integer ATTRIBUTE_STATUS_DISABLE = 2; // 停用

	public static final Integer TASTE_STATUS_ENABLE = 1; // 启用
	public static final Integer TASTE_STATUS_DISABLE = 2; // 停用

	public static final Integer CATEGORY_STATUS_AVAILABLE = 1; // 可售
	public static final Integer CATEGORY_STATUS_UNAVAILABLE = 2; // 不可售

	/**
	 * DEFAULT_ATTR2_TITLE and DISCOUNT_HAVE_NOT hold the same text, as do MEMBERLEVEL_ALL_CUSTOMER
	 * and USHER_NOTHING. Because string literals are interned, such pairs are equal even by ==, so
	 * text alone cannot tell which constant a value came from.
	 */
	public static final String DEFAULT_ATTR1_TITLE = "默认";
	public static final String DEFAULT_ATTR2_TITLE = "无";

	public static final String MEMBERLEVEL_ALL_CUSTOMER = "未指定";

	public static final String DOND_CAN = "是";
	public static final String DOND_CAN_NOT = "否";
	public static final String DISCOUNT_HAVE_NOT = "无";
	public static final String DO_NOT_DISCOUNT = "不打折";

	public static final String TOTAL_CONSUMPTION = "累计消费金额"; //累计消费

	/**
	 * Payment kinds are Chinese labels rather than numeric codes, so matching depends on exact
	 * text. PAYRECORD_CONSUMPTION equals CONSUMER_ENTRANCE_CONSUMPTIONCARD, and PAYRECORD_OTHER
	 * equals OTHER_CN.
	 */
	public static final String PAYRECORD_CASH = "现金"; //现金
	public static final String PAYRECORD_CONSUMPTION = "消费卡"; //消费卡
	public static final String PAYRECORD_SURPLUS = "余额"; //余额
	public static final String PAYRECORD_POINT = "积分"; //积分
	public static final String PAYRECORD_COUPON = "优惠券"; //优惠券

	public static final String PAYRECORD_GROUPBUY = "团购"; //团购
	public static final String PAYRECORD_OTHER = "其他"; //其他

	/**
	 * This group has the same negative and zero codes as ORDERDETAIL_STATUS, but only one positive
	 * value, 1.
	 */
	public static final Integer PAYRECORD_STATUS_INVALID = -2; //作废
	public static final Integer PAYRECORD_STATUS_RECOVERED = -1; //回收
	public static final Integer PAYRECORD_STATUS_DELETED = 0; //删除
	public static final Integer PAYRECORD_STATUS_GENERATED = 1; //已生成

	public static final Integer PAYRECORD_NO_DEDUCT = 1; //无需扣减
	public static final Integer PAYRECORD_DEDUCT = 2; //已扣减

	public static final Integer PAYRECORD_STORAGE_ABNORMAL_SURPLUS = 1; // 会员余额扣减异常
	public static final Integer PAYRECORD_STORAGE_ABNORMAL_POINTS = 2; // 会员积分扣减异常

	/**
	 * Movement types come in pairs for surplus, points and total consumption: odd values 1, 3 and
	 * 5 add, and even values 2, 4 and 6 subtract.
	 */
	public static final Integer MEMBERACCOUNT_TYPE_SURPLUS_ADDITION = 1; // 余额增加
	public static final Integer MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION = 2; // 余额扣减
	public static final Integer MEMBERACCOUNT_TYPE_POINT_ADDITION = 3; // 积分增加
	public static final Integer MEMBERACCOUNT_TYPE_POINT_REDUCTION = 4; // 积分扣减
	public static final Integer MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION = 5; // 累计消费增加
	public static final Integer MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION = 6; // 累计消费扣减

	public static final Integer MEMBERACCOUNT_STATUS_NORMAL = 1; // 正常

	/**
	 * Member status codes form one sequence, 1 to 6, rather than three separate 1/2 pairs, so
	 * surplus, points and consumption states never share a number. Normal states are odd and
	 * abnormal ones are even.
	 */
	public static final Integer MEMBER_SURPLUS_STATUS_NORMAL = 1; // 会员余额正常
	public static final Integer MEMBER_SURPLUS_STATUS_ABNORMAL = 2; // 会员余额异常
	public static final Integer MEMBER_POINTS_STATUS_NORMAL = 3; // 会员积分正常
	public static final Integer MEMBER_POINTS_STATUS_ABNORMAL = 4; // 会员积分异常
	public static final Integer MEMBER_TOTAL_CONSUMPTION_STATUS_NORMAL = 5; // 会员累计消费正常
	public static final Integer MEMBER_TOTAL_CONSUMPTION_STATUS_ABNORMAL = 6; // 会员累计消费异常

	public static final Integer MEMBER_STATUS_ENABLE = 1; // 可用
	public static final Integer MEMBER_STATUS_DISABLE = 2; // 不可用

	public static final Integer MEMBERLEVEL_AUTOUPGRADE_ON = 1; // 自动升级开
	public static final Integer MEMBERLEVEL_AUTOUPGRADE_OFF = 2; // 自动升级关

	public static final Integer CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL = 1; // 消费卡余额正常
	public static final Integer CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL = 2; // 消费卡异常

	public static final Integer CARDTYPE_STATUS_ENABLE = 1; // 可用
	public static final Integer CARDTYPE_STATUS_DISABLE = 2; // 不可用

	/**
	 * This group uses 0 for deleted and 1 for valid, unlike the 1/2 pairs above.
	 */
	public static final Integer DAY2DAYMATERIAL_STATUS_DELETED = 0; // 删除
	public static final Integer DAY2DAYMATERIAL_STATUS_NORMAL = 1; // 有效

	public static final Integer DAY2DAYMATERIAL_TYPE_ADDITION = 1; // 入库
	public static final Integer DAY2DAYMATERIAL_TYPE_REDUCTION = 2; // 出库

	public static final Integer DAY2DAYMATERIAL_CHECKFLAG_UNCHECK = 1; // 未审核
	public static final Integer DAY2DAYMATERIAL_CHECKFLAG_OK = 2; // 审核通过
	public static final Integer DAY2DAYMATERIAL_CHECKFLAG_NO = 3; // 审核拒绝

	/**
	 * Only 0 means the material can be recovered; each non-zero value, 1 to 3, names a reason it
	 * cannot.
	 */
	public static final Integer DAY2DAYMATERIAL_RECOVER_STATUS_CAN_RECOVER = 0; // 可以回收
	public static final Integer DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_NOT_EXIST = 1; // 材料不存在
	public static final Integer DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_ABNORMAL = 2; // 库存异常
	public static final Integer DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_NOT_ENOUGH = 3; // 库存不足

	public static final Integer DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_INCOME = 1; // 收入
	public static final Integer DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND = 2; // 支出

	public static final Integer MATERIAL_STORAGE_STATUS_NORMAL = 1; // 库存正常
	public static final Integer MATERIAL_STORAGE_STATUS_ABNORMAL = 2; // 库存异常

	/**
	 * DISH2MATERIAL_STATUS tells whether a link is valid and DISH2MATERIAL_RULE whether its rule
	 * takes effect; both use 1 for yes and 2 for no.
	 */
	public static final Integer DISH2MATERIAL_STATUS_AVAILABLE = 1; // 有效
	public static final Integer DISH2MATERIAL_STATUS_UNAVAILABLE = 2; // 无效
	public static final Integer DISH2MATERIAL_RULE_EFFECTIVE = 1; // 可生效
	public static final Integer DISH2MATERIAL_RULE_INVALID = 2; // 不可生效
	public static final int DISH2MATERIAL_QUERY_COUNT = 5;

	/**
	 * The order detail and pay record keys come in parallel pairs: a smart recover switch whose
	 * values are the on/off strings, and a setting for when recovery is not possible.
	 */
	public static final String USER_SETTING_PROPERTIES = "UserSetting.properties"; // 用户设置文件
	public static final String PROPERTIES_KEY_SMART_RECOVER = "orderDetail_smartRecover"; // 智能回收属性
	public static final String PROPERTIES_KEY_IF_CANNOT_RECOVER = "if_orderDetail_cannot_recover"; // 无法回收时
	public static final String PROPERTIES_KEY_VALUE_INVALID = "invalid"; // 置为无效
	public static final String PROPERTIES_KEY_VALUE_DELETE = "delete"; // 删除
	public static final String PROPERTIES_VALUE_SMART_RECOVER_OFF = "off"; // 关闭
	public static final String PROPERTIES_VALUE_SMART_RECOVER_ON = "on"; // 启用

	public static final String PROPERTIES_KEY_WALLPAPER = "wallpaper"; // 软件主页背影图片
	public static final String PROPERTIES_KEY_LIMPID = "limpid"; // 软件主页背影图片透明度

	public static final String PROPERTIES_KEY_PAYRECORD_SMART_RECOVER = "payRecord_smartRecover"; // 智能回收属性
	public static final String PROPERTIES_KEY_IF_PAYRECORD_CANNOT_RECOVER = "if_payRecord_cannot_recover"; // 无法回收时

	public static final String PROPERTIES_KEY_POINT_CONVERT_FEN = "point_convert_fen"; // 积分兑换配置
	public static final String PROPERTIES_KEY_AUTO_SEARCH_TIME_INTERVAL = "auto_search_time_interval"; // 自动搜索时间间隔
	public static final String PROPERTIES_KEY_SYNC_SCAN_TIME_INTERVAL = "sync_scan_time_interval"; // 同步扫描时间间隔

	/**
	 * Client type codes 1 to 4 and client status codes 1 to 3 are separate groups, so 2 means pad
	 * as a type but free as a status.
	 */
	public static final Integer CLIENT_TYPE_PC = 1; // PC
	public static final Integer CLIENT_TYPE_PAD = 2; // PAD
	public static final Integer CLIENT_TYPE_PHONE = 3; // 手机
	public static final Integer CLIENT_TYPE_SERVER = 4; // 服务器

	public static final Integer CLIENT_STATUS_USING = 1; // 使用中
	public static final Integer CLIENT_STATUS_FREE = 2; // 空闲
	public static final Integer CLIENT_STATUS_MAINTAIN = 3; // 维护中

	/**
	 * SUFFIX_MAINUI begins with an underscore and the other two suffixes do not, so appending them
	 * to "setting" gives "setting_MainUI" but "settingModule".
	 */
	public static final String SUFFIX_MAINUI = "_MainUI"; // 面板文件后缀
	public static final String SUFFIX_MODULE = "Module"; // 模块后缀
	public static final String SUFFIX_TOPIC_LIST = "TopicList"; // 消息主题集合后缀

	public static final String MODULES_PROPERTIES = "Modules.properties"; // 模块对应属性

	public static final Integer RESTAURANT_DATA_NORMAL = 1; // 正常
	public static final Integer RESTAURANT_DATA_ABNORMAL = 2; // 异常

	//FONT KEY
	public static final String LISTVIEW_FONT1 = "listview_font1";
	public static final String LISTVIEW_FONT2 = "listview_font2";
	public static final String LISTVIEW_FONT3 = "listview_font3";
	public static final String GRID_CENTER_FONT = "grid_center_font";
	public static final String RENDERER_NO_IMG = "renderer_no_img";

	/**
	 * Each wait number code 1 to 3 has one Chinese text on the following lines.
	 * USHER_WAITNUMBER_CUSTOMER then sets 0 as the default head count.
	 */
	public static final Integer USHER_WAITNUMBER_WAITING = 1; // 等候中
	public static final Integer USHER_WAITNUMBER_PASSED = 2; // 已过号
	public static final Integer USHER_WAITNUMBER_ORDERED = 3; // 已开单

	public static final String USHER_WAITNUMBER_WAITING_KEY = "等候中"; // 等候中
	public static final String USHER_WAITNUMBER_PASSED_KEY = "已过号"; // 已过号
	public static final String USHER_WAITNUMBER_ORDERED_KEY = "已开单"; // 已开单

	public static final Integer USHER_WAITNUMBER_CUSTOMER = 0; //默认客人人数

	/**
	 * Holds "-", the same text as CROSS_BAR.
	 */
	public static final String USHER_WAITNUMBERLIST_COMBOBOX_VALUE = "-";

	public static final String USHER_WAITNUMBER_PEOPLESET_ALL = "allPeopleSet";

	//FONT
	public static final String FONT_FAMILY = "fontFamily"; //字体类型
	public static final String FONT_STYLE = "fontStyle"; //字体加粗
	public static final String FONT_SIZE = "fontSize"; //字体大小

	//退出的三种状态
	public static final int RETURN_ACTION_LOGOUT = 1; // 注销
	public static final int RETURN_ACTION_LOCK = 2; // 锁屏
	public static final int RETURN_ACTION_QUIT = 3; // 退出

	//日志类型
	public static final int LOG_TYPE_LOCAL = 1; // 本地日志
	public static final int LOG_TYPE_CLOUD_MESSAGE = 2; // 云端消息
	public static final int LOG_TYPE_SAFE_LOGIN = 3; // 安全登录
	public static final int LOG_TYPE_SAFE_LOGOUT = 4; // 安全登出

	//日志级别
	public static final int LOG_LEVEL_MESSAGE = 1; // 消息
	public static final int LOG_LEVEL_ERROR = 2; // 错误
	public static final int LOG_LEVEL_WARM = 3; // 警告

	/**
	 * The configuration kinds are 1, 2, 4 and 5; no constant here takes 3.
	 */
	public static final int CLIENT_CONFIG = 1;//客户端配置
	public static final int SERVER_CONFIG = 2;//服务端配置
	public static final int USER_HOSTNAME_BACKUP = 4;//用户输入主机名备份
	public static final int RESTAURANT_INFO = 5;//餐馆配置

	/**
	 * CLIENT_FTP_PORT, SERVER_FTP_PORT and SERVERSFTPCONFIG_FTP_PORT all hold the same key text.
	 * The file-name constant that goes with each key decides which value is read.
	 */
	public static final String CLIENT_PROPERTIES = "clientConfig.properties";//客户端配置
	public static final String CLIENT_TCP_PORT = "tcp_port";//tcp连接端口
	public static final String CLIENT_TCP_HOSTNAME = "tcp_hostname";//tcp连接主机名
	public static final String CLIENT_FTP_PORT = "ftp_port";//ftp连接端口
	public static final String CLIENT_FTP_HOSTNAME = "ftp_hostname";//ftp连接主机名
	public static final String CLIENT_UDP_PORT = "udp_port";//udp连接端口
	public static final String CLIENT_UDP_INTERVAL = "udp_interval";//udp发包间隔
	public static final String CLIENT_SERVERCOUNT = "serverCount";//服务端数目

	public static final String SERVERSFTPCONFIG_PROPERTIES = "ServersFTPConfig.properties";//服务端配置FTP
	public static final String SERVERSFTPCONFIG_FTP_PORT = "ftp_port";//ftp连接端口
	public static final String SERVERSFTPCONFIG_HOSTNAME = "ftp_hostname";//ftp连接主机名
	public static final String SERVERSFTPCONFIG_FTPUSERNAME = "ftp_username";//ftp用户名
	public static final String SERVERSFTPCONFIG_FTPPASSWORD = "ftp_password";//ftp密码

	public static final String SERVER_PROPERTIES = "serverConfig.properties";//服务端配置
	public static final String SERVER_FTP_PORT = "ftp_port";//ftp连接端口
	public static final String SERVER_FTP_HOSTNAME = "ftp_hostname";//ftp连接主机名
	public static final String SERVER_UDP_PORT = "udp_port";//udp连接端口
	/**
	 * The server file names this setting "interval", while the client file uses "udp_interval" for
	 * its counterpart.
	 */
	public static final String SERVER_UDP_INTERVAL = "interval";//发包间隔时间
	public static final String SERVER_REMOTE_FTP_PORT = "remote_port";//云端ftp连接端口
	public static final String SERVER_REMOTE_FTP_HOSTNAME = "remote_hostname";//云端ftp连接主机名

	/**
	 * The local and cloud account files use identical user name and password keys; only
	 * FTPACCOUNT_PROPERTIES versus FTPACCOUNT_PROPERTIES_CLOUD tells them apart.
	 */
	public static final String FTPACCOUNT_PROPERTIES = "ftpAccount.properties";//FTP的用户名密码
	public static final String FTPACCOUNT_FTPUSERNAME = "ftp_username";//ftp用户名
	public static final String FTPACCOUNT_FTPPASSWORD = "ftp_password";//ftp密码

	public static final String FTPACCOUNT_PROPERTIES_CLOUD = "ftpAccount2cloud.properties";//连接到云端FTP的用户名密码
	public static final String FTPACCOUNT_FTPUSERNAME_CLOUD = "ftp_username";//ftp用户名
	public static final String FTPACCOUNT_FTPPASSWORD_CLOUD = "ftp_password";//ftp密码

	public static final String ACCOUNT_LOCK_PROPERTIES = "accountLockConfig.properties"; //账户锁定配置
	public static final String ACCOUNT_LOCK_UNCURRENT_TYPE = "uncurrentTypeTimes"; //密码输入错误次数
	public static final String ACCOUNT_LOCK_TIME = "lockTime"; //锁定时长

	public static final String HOSTNAME_BACK_PROPERTIES = "userHostNameBackup.properties"; //客户端登录界面：备份之前用户输入的值

	public static final String RESTAURANT_PROPERTIES = "restaurant.properties"; //餐厅信息
	public static final String BROADCASTONOFF_PROPERTIES = "broadcastOnOff.properties"; //是否开启自动搜素服务端

	public static final String DB_BACKUPINFO_PROPERTIES = "db_backupInfo.properties"; //数据库备份信息

	/**
	 * A properties key may contain dots, so "JDBC.URL" is read as one key and not as a nested
	 * path.
	 */
	public static final String JDBC_PROPERTIES = "JDBC.properties"; //数据库链接配置
	public static final String JDBC_URL = "JDBC.URL"; //数据库链接URl
	public static final String JDBC_DRIVERCLASSNAME = "JDBC.DRIVERCLASSNAME"; //数据库驱动包

	public static final String TIMEZONE_PROPERTIES = "TimeZone.properties"; //时区
	public static final String TIMEZONE_ID = "timeZoneID"; //时区ID

	public static final String USERLOGIN_MANUAL_CONNECT = "手动连接"; //手动连接
	public static final String UNNAMED_RESTAURANT = "未命名酒家"; //未命名酒家

	/**
	 * This is the standard IPv4 loopback address, which always refers to the local machine.
	 */
	public static final String LOOPBACK_ADDRESS = "127.0.0.1"; //环回地址

	/**
	 * A grid of 6 rows by 7 columns gives 42 cells.
	 */
	public static final Integer PREBOOKLIST_ROW = 6; //预订简表行数
	public static final Integer PREBOOKLIST_COLUMN = 7; //预订简表每行列数
	/**
	 * Holds "/", the same text as FORWARD_SLASH.
	 */
	public static final String TIME_FORMAT = "/"; // 预命使用的每个月间隔字符

	public static final Integer MONTH_SIZE = 12; // 1年月份数

	public static final int DEFAULT_TCP_PORT = 8888; // TCP使用的默认端口
	public static final int DEFAULT_FTP_PORT = 2121; // FTP使用的默认端口
	public static final int DEFAULT_UDP_PORT = 7878; // 发送UDP包的默认端口

	public static final int BACKGROUND_INDEX = 3;

	/**
	 * These names pair in order with the Integer codes below: the TYPE names with codes 1 to 3,
	 * the METHOD names with 1 to 5 and the RESULT names with 1 to 3. TYPE_RANDOM_NAME also equals
	 * USHER_ALL_LAYOUT.
	 */
	public static final String TYPE_SCATTERED_NAME = "散台";
	public static final String TYPE_ROOM_NAME = "包房";
	public static final String TYPE_RANDOM_NAME = "随意";
	public static final String METHOD_PHONE_NAME = "电话";
	public static final String METHOD_TO_RESTAURNT_NAME = "到店";
	public static final String METHOD_CLOUDS_NAME = "云端";
	public static final String METHOD_CLIENT_NAME = "客户端";
	public static final String METHOD_OTHER_NAME = "其他";
	public static final String RESULT_SCHEDULE_NAME = "未处理";
	public static final String RESULT_SCHEDULED_NAME = "如约";
	public static final String RESULT_MISS_NAME = "失约";

	public static final Integer TYPE_SCATTERED = 1; // 散台
	public static final Integer TYPE_ROOM = 2; // 包房
	public static final Integer TYPE_RANDOM = 3; // 随意

	public static final Integer METHOD_PHONE = 1; // 电话
	public static final Integer METHOD_TO_RESTAURANT = 2; // 到店
	public static final Integer METHOD_CLOUDS = 3; // 云端
	public static final Integer METHOD_CLIENT = 4; // 客户端
	public static final Integer METHOD_OTHER = 5; // 其他

	public static final Integer RESULT_SCHEDULE = 1; // 未处理
	public static final Integer RESULT_SCHEDULED = 2; // 如约
	public static final Integer RESULT_MISS = 3; // 失约

	/**
	 * There is one lowercase condition string for each RESULT code 1 to 3.
	 */
	public static final String RESULT_SCHEDULE_CONDITION = "schedule"; //预命条件接收
	public static final String RESULT_SCHEDULED_CONDITION = "scheduled"; //预命条件接收
	public static final String RESULT_MISS_CONDITION = "miss"; //预命条件接收

	/**
	 * This pair reverses the usual scheme, with 0 in use and 1 not in use, so it cannot be
	 * compared against the 1/2 enable codes elsewhere. The _KEY texts and the "use"/"unuse"
	 * strings give the same two states as text.
	 */
	public static final Integer USHER_PEOPLESET_STATUS_USE = 0; //使用
	public static final Integer USHER_PEOPLESET_STATUS_UNUSE = 1; //不使用

	public static final String USHER_PEOPLESET_STATUS_USE_KEY = "可用";
	public static final String USHER_PEOPLESET_STATUS_UNUSE_KEY = "不可用";

	public static final String USHER_PEOPLESET_STATUSUSE = "use"; //使用
	public static final String USHER_PEOPLESET_STATUSUNUSE = "unuse"; //不使用

	public static final String DEFAULT_CATEGORY = "DEFAULT_CATEGORY";//默认的类别
	public static final String USHER_PREBOOK_MATTER = "MATTER";

	public static final String USHER_ALL_LAYOUT = "随意";
	/**
	 * Because this field is typed CharSequence, it is not a compile-time constant, so reading it
	 * initializes this class. It fits any parameter declared as CharSequence.
	 */
	public static final CharSequence USHER_PEOPLESET_UNIT = "人";

	public static final String USHER_ORDER_METHOD_WAITNUMBER = "waitNumber";
	public static final String USHER_ORDER_METHOD_PREBOOK = "preBook";
	/**
	 * Both sides match these results as exact text, so the strings must be written as held here.
	 */
	public static final String CHAIN_RESTAURANT_SYNC_SUCCEED = "succeed";
	public static final String CHAIN_RESTAURANT_SYNC_UNSUCCEED = "unsucced";

	public static final String XML_FILE_PATH = "xml/";
	/**
	 * This path is built once at class initialization from the project path, "xml/" and the file
	 * name. No separator is added before "xml/", so the path is well formed only when the project
	 * path ends with one. If getProjectPath throws, initialization fails, and so does every later
	 * use that initializes this class.
	 */
	public static final String PRINTSERVER_PATH = FileUtil.getProjectPath() + XML_FILE_PATH + "printServer.xml";

	public static final String USHER_ALL_CATEGORY = "allCategory";
	public static final int USHER_PREBOOK_LENGTH = 48;
	public static final String USHER_NOTHING = "未指定";

	public static final String LISTVIEW_FONT4 = "listview_font4";
	public static final String LISTVIEW_FONT5 = "listview_font5";
	/**
	 * This field is declared Object though its value is a string, so it needs a cast where a
	 * String is required. Unlike LISTVIEW_FONT4 and LISTVIEW_FONT5, it is not a compile-time
	 * constant.
	 */
	public static final Object LISTVIEW_FONT6 = "listview_font6";

	/**
	 * WAITSCREEN and TAKENOSCREEN are file names, each followed by keys read from that file.
	 * TAKENOSCREEN_MEMBERNUMBER and TAKENOSCREEN_PHONE are Chinese labels rather than keys, and
	 * TAKENOSCREEN_PHONE has the same text as METHOD_PHONE_NAME.
	 */
	public static final String WAITSCREEN = "waitScreen.properties";//等叫屏字体设置
	public static final String WAITSCREEN_PAGESIZE = "PAGESIZE";

	public static final String TAKENOSCREEN = "takeNoScreen.properties";//取号屏
	public static final String TAKENOSCREEN_PRINTSIZE = "PRINTSIZE";
	public static final String TAKENOSCREEN_NAMEONOFF = "NAMEONOFF";
	/**
	 * The key read from the file is the value "TELEPHONEONOFF", not the field name.
	 */
	public static final String TAKENOSCREEN_TELEPHONEONFF = "TELEPHONEONOFF";
	public static final String TAKENOSCREEN_MEMBERNUMBER = "会员号";
	public static final String TAKENOSCREEN_PHONE = "电话";
	public static final String TAKENOSCREEN_PRINTNAME = "PRINTNAME";

	public static final String USHER_PROPERTIES = "usher.properties";

	public static final String AESENCRYPT_EXCEPTION_DEFAULT_RETURN = "[数据受损]";//加解密异常时的默认返回值
	public static final int TAKENOSCREEN_CONTCLICK = 1;

	//消费卡操作
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW = 1; //新增卡
	/**
	 * Card movements are numbered 1 to 16 with no repeats. The undo codes 10, 11 and 12 correspond
	 * to recharge 3, refund 6 and logout 5, and 16 is the highest number in use.
	 */
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_CONSUME = 2;//消费
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE = 3;//充值
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_CHANGE = 4;//修改基本信息
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT = 5;//注销
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_REFUND = 6;//退卡
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_BIND = 7;//绑定会员
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_UNBIND = 8;//取消绑定
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_UNDO = 9;//撤单
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE_UNDO = 10;//充值撤单
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_REFUND_UNDO = 11;//退卡撤单
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT_UNDO = 12;//注销撤单
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_LOCKED = 13;//锁定
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_UNLOCKED = 14;//解锁
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_SURPLUSRESET = 15;//余额重置
	public static final int CONSUMPTIONCARDRECORD_MOVEMENT_RETURN_SURPLUS = 16;//退款

	/**
	 * Card status 1 to 3 is separate from the audit codes on the following lines, which reuse 1 to
	 * 3 in the same unchecked, approved, rejected order as ORDER_CHECKFLAG.
	 */
	public static final Integer CONSUMPTIONCARDRECORD_STATUS_NORMAL = 1;  //已生成 
	public static final Integer CONSUMPTIONCARDRECORD_STATUS_LOCKED = 2;  //已锁定
	public static final Integer CONSUMPTIONCARDRECORD_STATUS_LOGOUT = 3;  //已注销

	public static final Integer CONSUMPTIONCARDRECORD_UNAUDITED = 1; //未审核
	public static final Integer CONSUMPTIONCARDRECORD_CORRECT = 2;  //已审核，审核通过
	public static final Integer CONSUMPTIONCARDRECORD_INCORRECT = 3; //已审核，审核未通过

	public static final String CONSUMER_ENTRANCE_CARDTYPE = "卡种";
	public static final String CONSUMER_ENTRANCE_CONSUMPTIONCARD = "消费卡";
	public static final String CONSUMER_ENTRANCE_CONSUMPTIONCARD_RECORD = "消费卡明细";

	/**
	 * Only the two values 1 and 2 are defined here; any other stored value matches neither
	 * constant.
	 */
	public static final Integer CUSTOM_USE_NORMAL = 1;
	public static final Integer CUSTOM_USE_LIMIT = 2;
}
