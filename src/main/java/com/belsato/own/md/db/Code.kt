/*
 * Keeps one verification record per account and type in a LitePal table. onAdd upserts the record
 * and sets its time 60 seconds ahead. onVerify reads back the stored verify value. onCheck turns
 * that time into a countdown and deletes the record once the deadline has passed.
 */
package com.belsato.own.md.db

import com.belsato.own.box.StringUtils
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport
import java.util.Date

class Code : LitePalSupport() {
    var account: String? = null
    var code: String? = null
    var verify: String? = null
    var type: Int = 0
    var time: Date? = null

    companion object {

        @JvmStatic
        fun onAdd(account: String, code: String, verify: String, type: Int) {

            val list = LitePal.where("account = ? and type = ?", account, type.toString()).limit(1).find(Code::class.java)
            val bean: Code = if (list == null || list.isEmpty()) Code() else list.first()

            bean.account = account
            bean.code = code
            bean.verify = verify
            bean.type = type
            // This is a deadline, not a creation time, and onCheck measures against it. For
            // example, a code saved at T reports 45000 ms left when checked at T+15s.
            bean.time = Date(System.currentTimeMillis() + 60 * 1000)

            bean.save()

        }

        @JvmStatic
        fun onVerify(account: String, type: Int): String {

            val list = LitePal
                .where("account = ? and type = ?", account, type.toString())
                .limit(1)
                .find(Code::class.java)
            // A missing record and a stored verify value that StringUtils reports empty both come
            // back as an empty string.
            if (list == null || list.size <= 0) return ""
            val verify = list.first().verify

            return if (StringUtils.isEmpty(verify)) "" else verify!!
        }


        @JvmStatic
        fun onCheck(account: String, type: Int): Long {
            // The result stays -1 when no record exists or the deadline has passed. Otherwise it
            // is the positive number of milliseconds left.
            var millisLeft = -1L

            val list = LitePal.where("account = ? and type = ?", account, type.toString()).limit(1).find(Code::class.java)
            if (list != null && list.isNotEmpty()) {
                val now = System.currentTimeMillis()
                val remaining = list.first().time!!.time - now

                if (remaining > 0) {
                    millisLeft = remaining
                } else if (remaining < 600_000L) {
                    list.first().delete()
                }
            }
            return millisLeft
        }
    }
}
