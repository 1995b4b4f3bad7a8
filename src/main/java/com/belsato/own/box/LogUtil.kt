package com.belsato.own.box

/**
 * The older version's second log name; it writes through [LogUtil2].
 */
object LogUtil {
    @JvmStatic fun log(msg: String?) = LogUtil2.log(msg)
    @JvmStatic fun debug(msg: String?) = LogUtil2.log(msg)
    @JvmStatic fun d(msg: String?) = LogUtil2.log(msg)
    @JvmStatic fun print(msg: String?) = LogUtil2.log(msg)
    @JvmStatic fun info(msg: String?) = LogUtil2.info(msg)
    @JvmStatic fun i(msg: String?) = LogUtil2.info(msg)
    @JvmStatic fun error(msg: String?) = LogUtil2.error(msg)
}
