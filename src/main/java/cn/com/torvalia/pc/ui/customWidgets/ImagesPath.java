/*
 * Defines string keys for the program's images, each constant's value being exactly its own name.
 * ImagePanel passes NOIMG_128 to ImagesPathUtil.getPath and prefixes FileUtil.getProjectPath() to
 * the result to get a file to read. The keys are therefore looked up, not used as paths
 * themselves. Names are grouped by kind, and a trailing number gives the size, as the group
 * comments state for the 64x64 and 128x128 lamps.
 */
package cn.com.torvalia.pc.ui.customWidgets;

public class ImagesPath {
    //彩色灯泡 size 64*64
    public static final String COLORLUMP_ORANGE_64 = "COLORLUMP_ORANGE_64";
    public static final String COLORLUMP_RED_64 = "COLORLUMP_RED_64";
    public static final String COLORLUMP_BLACK_64 = "COLORLUMP_BLACK_64";
    public static final String COLORLUMP_BLUE_64 = "COLORLUMP_BLUE_64";
    public static final String COLORLUMP_GREEN_64 = "COLORLUMP_GREEN_64";
    public static final String COLORLUMP_YELLOW_64 = "COLORLUMP_YELLOW_64";
    public static final String COLORLUMP_MAGENTA_64 = "COLORLUMP_MAGENTA_64";
    public static final String COLORLUMP_SILVER_64 = "COLORLUMP_SILVER_64";
    public static final String COLORLUMP_TEAL_64 = "COLORLUMP_TEAL_64";
    public static final String COLORLUMP_VIOLET_64 = "COLORLUMP_VIOLET_64";
    
    //彩色灯泡 size 128*128
    public static final String COLORLUMP_ORANGE_128 = "COLORLUMP_ORANGE_128";
    /**
     * ROUND variants exist only in the 128 set; the 64 set has plain lamps alone.
     */
    public static final String COLORLUMP_ORANGE_ROUND_128 = "COLORLUMP_ORANGE_ROUND_128";
    public static final String COLORLUMP_RED_128 = "COLORLUMP_RED_128";
    public static final String COLORLUMP_RED_ROUND_128 = "COLORLUMP_RED_ROUND_128";
    public static final String COLORLUMP_BLACK_128 = "COLORLUMP_BLACK_128";
    public static final String COLORLUMP_BLACK_ROUND_128 = "COLORLUMP_BLACK_ROUND_128";
    public static final String COLORLUMP_BLUE_128 = "COLORLUMP_BLUE_128";
    public static final String COLORLUMP_BLUE_ROUND_128 = "COLORLUMP_BLUE_ROUND_128";
    public static final String COLORLUMP_GREEN_128 = "COLORLUMP_GREEN_128";
    public static final String COLORLUMP_GREEN_ROUND_128 = "COLORLUMP_GREEN_ROUND_128";
    public static final String COLORLUMP_YELLOW_128 = "COLORLUMP_YELLOW_128";
    public static final String COLORLUMP_YELLOW_ROUND_128 = "COLORLUMP_YELLOW_ROUND_128";
    public static final String COLORLUMP_MAGENTA_128 = "COLORLUMP_MAGENTA_128";
    public static final String COLORLUMP_MAGENTA_ROUND_128 = "COLORLUMP_MAGENTA_ROUND_128";
    public static final String COLORLUMP_SILVER_128 = "COLORLUMP_SILVER_128";
    public static final String COLORLUMP_SILVER_ROUND_128 = "COLORLUMP_SILVER_ROUND_128";
    public static final String COLORLUMP_TEAL_128 = "COLORLUMP_TEAL_128";
    public static final String COLORLUMP_TEAL_ROUND_128 = "COLORLUMP_TEAL_ROUND_128";
    public static final String COLORLUMP_VIOLET_128 = "COLORLUMP_VIOLET_128";
    public static final String COLORLUMP_VIOLET_ROUND_128 = "COLORLUMP_VIOLET_ROUND_128";
    //彩色标签
    public static final String COLORPOINT_BLUE_32 = "COLORPOINT_BLUE_32";
    public static final String COLORPOINT_GREEN_32 = "COLORPOINT_GREEN_32";
    public static final String COLORPOINT_RED_32 = "COLORPOINT_RED_32";
    //启用/禁用按钮
    public static final String BTN_GETDISH_ENABLE = "BTN_GETDISH_ENABLE";
    /**
     * Button keys come in ENABLE/DISABLE pairs, one per state.
     */
    public static final String BTN_GETDISH_DISABLE = "BTN_GETDISH_DISABLE";
    public static final String BTN_FINISH_ENABLE = "BTN_FINISH_ENABLE";
    public static final String BTN_FINISH_DISABLE = "BTN_FINISH_DISABLE";
    //息屏界面
    public static final String BTN_UNDO = "BTN_UNDO";
    public static final String BTN_PEOPLE_NUM_44 = "BTN_PEOPLE_NUM_44";
    public static final String BTN_TURNTABLE_44 = "BTN_TURNTABLE_44";
    public static final String BTN_PRINT_44 = "BTN_PRINT_44";
    public static final String BTN_DISH_44 = "BTN_DISH_44";
    public static final String BTN_PAY_44 = "BTN_PAY_44";
    public static final String BTN_DELETE_44 = "BTN_DELETE_44";
    public static final String BTN_SETTING_ROUND_44 = "BTN_SETTING_ROUND_44";
    public static final String BTN_NORMAL = "BTN_NORMAL";
    public static final String BTN_ACTIVE = "BTN_ACTIVE";
    public static final String BTN_SORT_BY_SN = "BTN_SORT_BY_SN";
    public static final String BTN_SORT_BY_TIME = "BTN_SORT_BY_TIME";
    public static final String BTN_SORT_BY_SUM = "BTN_SORT_BY_SUM";
    public static final String BTN_SORT_BY_START = "BTN_SORT_BY_START";
    public static final String BTN_SORT_BY_AND = "BTN_SORT_BY_AND";
    public static final String BTN_SORT_BY_BING = "BTN_SORT_BY_BING";
    public static final String BTN_SORT_BY_NUM = "BTN_SORT_BY_NUM";
    public static final String BTN_SORT_BY_DESK_QUANTITY = "BTN_SORT_BY_DESK_QUANTITY";
    public static final String BTN_SWITCH_FORWARD_ARROWS = "BTN_SWITCH_FORWARD_ARROWS";
    public static final String BTN_SWITCH_BACKWARD_ARROWS = "BTN_SWITCH_BACKWARD_ARROWS";
    public static final String BTN_ADD_CROSS = "BTN_ADD_CROSS";
    public static final String BTN_RESET = "BTN_RESET";
    public static final String BTN_HOOK = "BTN_HOOK";
    public static final String BTN_FORK = "BTN_FORK";
    
    public static final String BTN_CLOCK_WHITE = "BTN_CLOCK_WHITE";
    public static final String BTN_DELETE_32 = "BTN_DELETE_32";
    public static final String BTN_DELETE_64 = "BTN_DELETE_64";
    public static final String BTN_PRINT = "BTN_PRINT";
    public static final String BTN_OK = "BTN_OK";
    public static final String BTN_NO = "BTN_NO";
    public static final String BTN_CANCEL = "BTN_CANCEL";
    public static final String BTN_ADD = "BTN_ADD";
    public static final String BTN_ALTER = "BTN_ALTER";
    public static final String BTN_DELETE = "BTN_DELETE";
    public static final String BTN_DOWNLOAD = "BTN_DOWNLOAD";
    public static final String BTN_SELECT_IMAGE = "BTN_SELECT_IMAGE";
    public static final String BTN_PLUS = "BTN_PLUS";
    public static final String BTN_MINUS = "BTN_MINUS";    
    public static final String BTN_SETTING = "BTN_SETTING";
    public static final String BTN_TRANSPARENT = "BTN_TRANSPARENT";
    public static final String BTN_CARDTYPE = "BTN_CARDTYPE";
    
    //应用图标 64*64
    public static final String APPICON_CHANGE_PASSWORD_64 = "APPICON_CHANGE_PASSWORD_64";
    /**
     * The value repeats the name exactly, prefix included, so any lookup must use this spelling.
     */
    public static final String APPOCON_FIND_PASSWORD_64 = "APPOCON_FIND_PASSWORD_64";
    public static final String APPICON_FONT_64 = "APPICON_FONT_64";
    public static final String APPICON_SCREEN_KEYBOARD_64 = "APPICON_SCREEN_KEYBOARD_64";
    public static final String APPICON_TRANSPARENCY_64 = "APPICON_TRANSPARENCY_64";
    public static final String APPICON_FEEDBACK_64 = "APPICON_FEEDBACK_64";
    public static final String APPICON_TECHNICAL_SUPPORT_64 = "APPICON_TECHNICAL_SUPPORT_64";
    public static final String APPICON_USER_AGREEMENT_64 = "APPICON_USER_AGREEMENT_64";
    public static final String APPICON_EDITION_64 = "APPICON_EDITION_64";
    
    /**
     * The 128 set has no counterpart to the 64 set's find-password key.
     */
    public static final String APPICON_EDITION_128 = "APPICON_EDITION_128";
    public static final String APPICON_CHANGE_PASSWORD_128 = "APPICON_CHANGE_PASSWORD_128";
    public static final String APPICON_FONT_128 = "APPICON_FONT_128";
    public static final String APPICON_SCREEN_KEYBOARD_128 = "APPICON_SCREEN_KEYBOARD_128";
    public static final String APPICON_TRANSPARENCY_128 = "APPICON_TRANSPARENCY_128";
    public static final String APPICON_FEEDBACK_128 = "APPICON_FEEDBACK_128";
    public static final String APPICON_TECHNICAL_SUPPORT_128 = "APPICON_TECHNICAL_SUPPORT_128";
    public static final String APPICON_USER_AGREEMENT_128 = "APPICON_USER_AGREEMENT_128";
    //无图像图片
    public static final String NOIMG_128 = "NOIMG_128";
    //默认头像
    public static final String DEFAULT_AVATAR_128 = "DEFAULT_AVATAR_128";
    //默认物料
    public static final String DEFAULT_MATERIAL_128 = "DEFAULT_MATERIAL_128";
    
    //催单程度图标
    public static final String URGE_DEGREE1 = "URGE_DEGREE1";
    public static final String URGE_DEGREE2 = "URGE_DEGREE2";
    public static final String URGE_DEGREE3 = "URGE_DEGREE3";
    public static final String URGE_DEGREE4 = "URGE_DEGREE4";
    public static final String URGE_DEGREE5 = "URGE_DEGREE5";
    
    //背景
    public static final String BACKGROUND_1_DIALOG = "BACKGROUND_1_DIALOG";
    /**
     * Two dialog background keys, numbered 1 and 2.
     */
    public static final String BACKGROUND_2_DIALOG = "BACKGROUND_2_DIALOG";

    //键盘设置
    public static final String SETTING_KEYBOARD_REGULAR = "SETTING_KEYBOARD_REGULAR";
    /**
     * Regular and dark keys for the keyboard setting, one per look.
     */
    public static final String SETTING_KEYBOARD_DARK = "SETTING_KEYBOARD_DARK";
}
