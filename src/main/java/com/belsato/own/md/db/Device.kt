/*
 * Persists camera devices in a LitePal table and hands them to callers as CameraMate objects.
 * onAdd upserts by the unique device value, and onAddNew saves a fresh object. The remaining
 * setters load a row by its LitePal row id, change a few columns and save. onList maps every row
 * to a CameraMate whose id is that same row id, which is the value the setters expect back. A
 * setter given an id with no matching row does nothing.
 */
package com.belsato.own.md.db

import com.belsato.own.box.LogUtil2
import com.belsato.own.md.mate.CameraMate
import org.litepal.LitePal
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.util.Date

class Device : LitePalSupport() {

    var name: String? = null
    var key: String? = null
    var type: String? = null //设备类型
    /**
     * The access level is set by onAdd, onAddNew and the three-argument onKey overload.
     */
    var access: Int = 0 //权限
    var time: Date? = null // 授权时间
    var isShare: Boolean = false
    var masterAccount: String? = null
    var mob: Boolean = false //推送告警开关

    /**
     * device is the lookup key for onAdd and is declared unique in the table schema.
     */
    @Column(unique = true)
    var device: String? = null //设备id

    var iccid: String? = null //联网卡id
    var url: String? = null
    var appletId: String? = null
    var versionBuild: String? = null
    var supportH265: Boolean? = false //是否支持H265,空值视为false
    var isKCloudFlag: Boolean? = false
    var cloudstatus: String = ""
    var SIM: String = "" //是否支持sim
    var supportAIVoice: Boolean? = false
    var AIVoiceStatus: String = ""

    companion object {

        @JvmStatic
        fun onAdd(
            device: String?,
            key: String?,
            mob: Boolean,
            type: String?,
            name: String?,
            access: Int,
            isShare: Boolean,
            masterAccount: String?
        ): Long =
            with(LitePal.where("device = ?", device).limit(1).find(Device::class.java)) {
                // Updates the first row with the same device value, or creates one if none exists.
                // time is reset to now on every call, and the row's baseObjId is returned.
                with(if (isNullOrEmpty()) Device() else first()) {
                    this.device = device
                    this.key = key
                    this.mob = mob
                    this.name = name
                    this.type = type
                    this.access = access
                    this.time = Date()
                    this.isShare = isShare
                    this.masterAccount = masterAccount
                    save()
                    baseObjId
                }
            }


        @JvmStatic
        fun onAddNew(
            device: String?,
            key: String?,
            mob: Boolean,
            type: String?,
            name: String?,
            access: Int,
            isShare: Boolean,
            masterAccount: String?
        ): Long =
            Device().apply {
                // Unlike onAdd, this starts from a new object without looking up an existing row.
                // It returns the baseObjId that saving assigns.
                this.device = device
                this.key = key
                this.mob = mob
                this.name = name
                this.type = type
                this.access = access
                this.time = Date()
                this.isShare = isShare
                this.masterAccount = masterAccount
            }.apply { this.saveOrUpdate() }.baseObjId

        @JvmStatic
        fun onName(id: Int, name: String?) {
            // id is the LitePal row id, the same number onList gives each CameraMate. When no row
            // has it, find yields null and nothing is saved.
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    this.name = name
                    save()
                }
            }
        }

        @JvmStatic
        fun onIccid(id: Int, iccid: String?, url: String?, appletId: String?, KCloudFlag: Boolean?, cloudstatus: String?,SIM : String) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    this.iccid = iccid
                    this.url = url
                    this.appletId = appletId
                    this.isKCloudFlag = KCloudFlag
                    // A null cloudstatus is stored as an empty string because this property is
                    // non-null.
                    this.cloudstatus = cloudstatus ?: ""
                    this.SIM = SIM
                    save()
                }
            }
        }

        @JvmStatic
        fun onDevInfoData(id: Int, h265: Boolean) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    this.supportH265 = h265
                    save()
                }
            }
        }

        @JvmStatic
        fun onSupportAIVoice(id: Int, aivoice: Boolean, AIVoiceStatus: String) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    this.supportAIVoice = aivoice
                    this.AIVoiceStatus = AIVoiceStatus
                    save()
                }
            }
        }
        @JvmStatic
        fun onKey(id: Int, key: String?) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    // Both onKey overloads log the row's current access and share flag before
                    // changing it. This overload leaves access as stored.
                    LogUtil2.log("-----Device-onKey:access>" + this.access + ",isshare>" + this.isShare)
                    this.key = key
                    save()
                }
            }
        }

        @JvmStatic
        fun onKey(id: Int, key: String?, access: Int) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    LogUtil2.log("-----Device-onKey:access>" + this.access + ",isshare>" + this.isShare)
                    this.key = key
                    // Unlike the two-argument overload, the access level is replaced in the same
                    // save.
                    this.access = access
                    save()
                }
            }
        }

        @JvmStatic
        fun onMasterAccount(id: Int, masterAccount: String?) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    this.masterAccount = masterAccount
                    save()
                }
            }
        }


        @JvmStatic
        fun onList(): ArrayList<CameraMate> {
            val list = LitePal.findAll(Device::class.java)
            val res = ArrayList<CameraMate>()
            // Builds one CameraMate per row, in the order findAll returns them. baseObjId is
            // narrowed from Long to Int for the constructor, and the setters widen it back with
            // toLong. The remaining columns are copied after construction.
            list.forEach {
                with(
                    CameraMate(
                        it.baseObjId.toInt(),
                        it.name,
                        it.device,
                        it.key,
                        it.type,
                        it.isShare,
                        it.masterAccount
                    )
                ) {
                    this.isMobPush = it.mob
                    this.access = it.access
                    this.iccid = it.iccid
                    this.url = it.url
                    this.appletId = it.appletId
                    this.cloudstatus = it.cloudstatus ?: ""
                    // A null stored flag counts as false. For example, supportH265 = null gives
                    // isSupportH265 = false, so CameraMate always gets a definite value.
                    this.isKCloudFlag = it.isKCloudFlag == true
                    this.isSupportH265 = it.supportH265 == true
                    this.versionBuild =  it.versionBuild
                    this.SIM = it.SIM
                    this.isSupportAIVoice = it.supportAIVoice == true
                    this.AIVoiceStatus = it.AIVoiceStatus
                    res.add(this)
                }
            }
            return res
        }

        @JvmStatic
        fun onBuildInfo(id: Int, buildInfo: String?) {
            with(LitePal.find(Device::class.java, id.toLong())) {
                if (this != null) {
                    // Within this file, versionBuild is written only here. onList copies it into
                    // CameraMate.versionBuild.
                    this.versionBuild = buildInfo
                    save()
                }
            }
        }

    }
}
