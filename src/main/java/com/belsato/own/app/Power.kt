/*
 * Every Url constant is HOST joined at compile time to a fixed path, so all of the older version's
 * requests go to one host. The request builders read the session token from Prefs under
 * Prefer.TOKEN and send it with their fields. CloudDownloadRequest posts to CLOUD_DOWNLOAD_TS and
 * AdManager to API_ADV_SWITCH.
 */
package com.belsato.own.app

/**
 * The older version's server addresses and preference keys. Its server answered under one host of
 * the cam-service domain; each address is that host and the request's path.
 */
object Power {
    /**
     * Private, so callers only see the finished addresses in Url. Being const, its value is copied
     * into each constant and into compiled callers, so a change needs a rebuild of all users.
     */
    private const val HOST = "https://old.cam-service.example"

    object Url {
        /**
         * Each path below is appended exactly as written: CLOUD_DOWNLOAD_TS, for example, is HOST
         * followed by /access/DownTs.
         */
        private const val BASE = HOST
        const val AIVOICE_WEB_ROOT = "$BASE/aivoice/web_root"
        /**
         * AdManager.update posts userId and token here and keeps each entry of the answer's data
         * map as a preference value.
         */
        const val API_ADV_SWITCH = "$BASE/adv/switch"
        const val API_AIVOICE_INFO = "$BASE/aivoice/info"
        const val API_CHANG_EAMIL_URL = "$BASE/chang/eamil"
        const val API_CHANG_PHONE_URL = "$BASE/chang/phone"
        const val API_CHECK_OREDERSTATE = "$BASE/check/orederstate"
        const val API_CLOUD_RECORD_SWITCH_URL = "$BASE/cloud/record_switch"
        const val API_CUSTOMER_SERVICE = "$BASE/customer/service"
        const val API_DEVICE_DID = "$BASE/device/did"
        const val API_DEV_ADD_URL = "$BASE/dev/add"
        const val API_DEV_DEL_URL = "$BASE/dev/del"
        const val API_DEV_GET_URL = "$BASE/dev/get"
        const val API_DEV_SHARE_BY_QRCODE_URL = "$BASE/dev/share_by_qrcode"
        const val API_DEV_SHARE_EDIT_AUTHORITY = "$BASE/dev/share_edit_authority"
        const val API_DEV_SHARE_SIGN_URL = "$BASE/dev/share_sign"
        const val API_DEV_SHARE_URL = "$BASE/dev/share"
        const val API_DEV_SHARE_USER_LIST_URL = "$BASE/dev/share_user_list"
        const val API_DEV_UNSHARE_URL = "$BASE/dev/unshare"
        const val API_DEV_UPDATE_NAME_URL = "$BASE/dev/update_name"
        const val API_DEV_UPDATE_PWD_URL = "$BASE/dev/update_pwd"
        const val API_DEV_VERSION_URL = "$BASE/dev/version"
        const val API_FUNCTION_SWITCH = "$BASE/function/switch"
        const val API_MOB_MAPPING_URL = "$BASE/mob/mapping"
        const val API_MOB_SWITCH_URL = "$BASE/mob/switch"
        const val API_MOB_UNMAPPING_URL = "$BASE/mob/unmapping"
        const val API_PUSH_MAPPING_URL = "$BASE/push/mapping"
        const val API_PUSH_SWITCH_URL = "$BASE/push/switch"
        const val API_PUSH_UNMAPPING_URL = "$BASE/push/unmapping"
        const val API_SHARE_CLOUD_BUY = "$BASE/share/cloud_buy"
        const val API_STORAGE_PLAN = "$BASE/storage/plan"
        const val API_USER_DELETE_URL = "$BASE/user/delete"
        const val API_USER_CHECK_ACCOUNT_URL = "$BASE/user/check_account"
        const val API_USER_THREE_LOGIN_URL = "$BASE/user/three_login"
        const val API_USER_THREE_OFF_URL = "$BASE/user/three_off"
        const val API_USER_TOKEN_LOGIN_URL = "$BASE/user/token_login"
        const val API_USER_VDCODE_URL = "$BASE/user/vdcode"
        const val API_USER_VFCODE_URL = "$BASE/user/vfcode"
        const val CARD_PLAYBACK_OPTIMIZE = "$BASE/card/playback_optimize"
        const val CHECK_FUNCTION_OPEN = "$BASE/check/function_open"
        const val CHECK_VFCODE_URL = "$BASE/check/vfcode"
        /**
         * The access paths use their own spelling and case (monthFlg, getPlayUrl, delTs, DownTs),
         * which differ from the constant names. URL paths are case-sensitive, so they must stay as
         * written.
         */
        const val CLOUD_MONTH_FLAGS = "$BASE/access/monthFlg"
        const val CLOUD_STORGE_WEB = "$BASE/cloud/storge_web"
        const val FORCE = "$BASE/force"
        const val MESSAGE_MONTH_FLAGS = "$BASE/message/month_flags"
        const val MESSAGE_WITH_ETYPE = "$BASE/message/with_etype"
        const val PRIVACY_POLICY = "$BASE/privacy/policy"
        const val PUSH_MESSAGE_VIDEOURL = "$BASE/push/message_videourl"
        const val QUERY_FREE_STORAGE = "$BASE/query/free_storage"
        const val SD_CARD_STATE_SHOW = "$BASE/sd/card_state_show"
        const val SUPPORT = "$BASE/support"
        const val YEJIANBAOZHANG = "$BASE/yejianbaozhang"
        const val MESSAGE_DELETE = "$BASE/message/delete"
        const val CLOUD_DAY_TS = "$BASE/access/getPlayUrl"
        const val CLOUD_DELETE_TS = "$BASE/access/delTs"
        /**
         * CloudDownloadRequest posts did, date, ts, tslt, dsIndex and token here and reads the
         * answer as a CloudDownloadBean.
         */
        const val CLOUD_DOWNLOAD_TS = "$BASE/access/DownTs"
        /** The current app's device configuration call (the AI voice flag). */
        const val EDIT_DEV_CONFIG = "$BASE/device/editDevConfig"
        /** The current app's device cloud support call (a 4G camera's cloud flag). */
        const val EDIT_DEVICE_IS_CLOUD = "$BASE/device/editDeviceIsCloud2"
    }

    object Prefer {
        /**
         * The key the session token is kept under. CloudDownloadRequest and AdManager both read it
         * with an empty default and send it as the token form field.
         */
        const val TOKEN = "token"
    }
}
