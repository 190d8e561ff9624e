/*
 * Collects shared string keys, names, paths and status codes as compile-time constants, so every
 * caller uses the same literal for preference keys, extras and routes.
 */
package com.evrilia.component.constants

/**
 * Because these are const vals, their values are inlined into callers at compile time, so changing
 * one means recompiling every user of it.
 */
object Constants {

    const val JUMP_TO_BACKGROUND_SETTING = "jump_to_background_setting"

    //sp名称
    const val SP_NAME = "wis_app"
    //token
    const val SP_KEY_TOKEN = "sp_key_token"
    //头位
    const val TOKEN_START = "Bearer "
    //用户表
    const val SP_USER_KEY = "sp_user_key"
    //当前用户名
    const val APP_USER_NAME = "sp_user_name"
    //微信分享的名称
    const val WX_NAME = "wx_name"
    //微信分享的行为
    const val WX_ACTION = "wx_action"
    //选中的项目
    const val PROJECT_BEAN = "project_bean"
    //用户id
    const val SP_USER_ID_KEY = "sp_user_id_key"
    //租户id
    const val TENANT_PRO_ID = "tenant_pro_id"
    //租户名
    const val TENANT_PRO_NAME = "tenant_pro_name"
    //tbs临时文件缓存位置
    const val TBS_FILE_TEMP_PATH = "TbsReaderTemp"
    //政策隐私
    const val IS_ACCEPT_PRIVACY = "is_accept_privacy"
    //图片上传存储路径
    const val PIC_NAME_SPACE = "power_img"
    //当前跟踪信息
    const val TRACK_INFO = "track_info"
    //跟踪上传分区路径
    const val TRACK_TERMINAL_PART = "amap_track_terminal"
    /**
     * The four codes 401 to 404 match standard HTTP status numbers, though 402 and 403 are given
     * app-specific meanings here.
     */
    const val AUTH_OTHER_LOGIN_CODE = 403 //你的账号在另一个地方登陆
    const val AUTH_OUTTIME_CODE = 402 //token 过期
    const val AUTH_FAIL_CODE = 401  //未登陆
    const val NOT_FOUND_CODE = 404


    const val PASSWORD_INFO_SP = "password_info_sp"
    const val PASSWORD_LAST_REMEMBER = "password_last_remember"
    /**
     * Fixed absolute path string rather than one looked up at runtime.
     */
    const val EXTERNAL_PUBLIC_DIRECTORY = "/storage/emulated/0"
    /**
     * Route string with a leading slash, kept as-is for whatever consumes it.
     */
    const val DEVICE_DETAIL_ROUTE = "/pages/deviceDetail/deviceDetail"
}
