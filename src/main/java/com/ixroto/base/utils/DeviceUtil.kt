/*
 * Maps device type codes, held as decimal strings such as "153", to capability flags and display
 * settings in one object. Nearly every predicate compares exact text against a fixed list, so a
 * code matches only in its precise written form and null never matches. Larger results are built
 * from these predicates. checkDeviceCameraType and renderMode walk ordered when chains in which
 * the first true predicate wins. getConnectMode and cloudChannelNum sort codes into small numeric
 * classes. The DeviceInfo helpers combine type checks with sharing, SIM and id fields.
 */
package com.ixroto.base.utils

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.sdk.bean.Device

/**
 * Holds no fields, so each answer depends only on the arguments, except isOverseaStopped4G, which
 * also consults isGoogleTag().
 */
object DeviceUtil {

    /**
     * The literal sits on the left of each comparison, so a null type compares unequal and yields
     * false. The same holds in the predicates below that take String?.
     */
    fun isPetFeeder(type: String?): Boolean = "60" == type || "61" == type
            || "188" == type || "189" == type || "190" == type || "191" == type

    /**
     * Every code here is also accepted by isPetFeeder, so this picks out a subset of those codes.
     */
    fun isCanNotMovePetFeeder(type: String?): Boolean = "188" == type || "189" == type || "190" == type || "191" == type

    fun isStreetLamp(type: String?): Boolean = "68" == type || "44" == type
            || "87" == type || "88" == type
            || "165" == type || "166" == type
            || "225" == type || "226" == type
            || "240" == type || "246" == type

    /**
     * These codes select Xc00FakeThree in checkDeviceCameraType, 2 in cloudChannelNum, and render
     * modes 3, 5 and 6 for views 0 to 2 in renderMode.
     */
    fun isXc00FakeThree(type: String?): Boolean = "89" == type || "90" == type
            || "125" == type || "126" == type
            || "166" == type || "167" == type || "168" == type
            || "173" == type || "174" == type
            || "214" == type || "215" == type

    fun isXc00FakeFour(type: String?): Boolean = "117" == type || "118" == type
            || "127" == type || "128" == type
            || "216" == type || "217" == type

    fun isFakeFour(type: String?): Boolean = "101" == type || "102" == type
            || "103" == type || "104" == type

    fun isRealFour(type: String?): Boolean = "153" == type || "154" == type
            || "155" == type || "156" == type
            || "157" == type || "158" == type
            || "159" == type || "160" == type
            || "161" == type || "162" == type
            || "163" == type || "164" == type

    /**
     * Also accepts the codes of isXc00FakeOneToThree ("208" and "210"), so those share the
     * FakeOneToThree camera mode and its render table.
     */
    fun isFakeOneToThree(type: String?): Boolean = "52" == type || "53" == type
            || "54" == type || "55" == type
            || "69" == type || "70" == type
            ||isXc00FakeOneToThree(type)

    fun isXc00FakeOneToThree(type: String?): Boolean = "208" == type || "210" == type
    /**
     * Also accepts the codes of isXc00FakeDouble ("207" and "209"), so those share the FakeDouble
     * camera mode and its render table.
     */
    fun isFakeDouble(type: String?): Boolean = "48" == type || "49" == type
            || "50" == type || "51" == type
            || "71" == type || "72" == type
            ||isXc00FakeDouble(type)

    fun isXc00FakeDouble(type: String?): Boolean = "207" == type || "209" == type
    fun isXc00FakeFive(type: String?): Boolean = "119" == type || "120" == type
            || "121" == type || "122" == type
            || "123" == type || "124" == type
            || "129" == type || "130" == type
            || "131" == type || "132" == type
            || "133" == type || "134" == type
            || "169" == type || "170" == type
            || "171" == type || "172" == type
            || "175" == type || "176" == type
            || "177" == type || "178" == type

    /**
     * Includes "246", so that code takes the FakeFive branch in both checkDeviceCameraType and
     * renderMode.
     */
    fun isFakeFive(type: String?): Boolean = "83" == type || "84" == type
            || "85" == type || "86" == type || "246" == type

    fun isNvr(type: String?): Boolean = "39" == type

    fun isFakeThree(type: String?): Boolean = "28" == type || "29" == type
            || "30" == type || "32" == type
            || "87" == type || "88" == type

    fun isRealThree(type: String?): Boolean =
        "27" == type || "31" == type || "81" == type || "82" == type
                || "97" == type || "98" == type || "99" == type || "100" == type
                || "240" == type

    /**
     * @desc 是否为低功耗相机
     */
    fun isLowPowerDevice(type: String?): Boolean {
        // Matching is exact text, so "09" matches but "9" does not. This list also makes up the
        // first half of isWithBattery. It places a code in class 126 of getConnectMode when the
        // code is not already LTE or a non-low-power LCD device.
        return type != null && ("09" == type || "12" == type
                || "18" == type || "19" == type || "23" == type
                || "24" == type || "25" == type || "26" == type
                || "29" == type || "32" == type || "35" == type
                || "36" == type || "41" == type || "43" == type
                || "44" == type || "49" == type || "51" == type
                || "53" == type || "55" == type || "60" == type
                || "61" == type || "62" == type || "63" == type
                || "64" == type || "65" == type || "68" == type
                || "69" == type || "70" == type || "71" == type
                || "72" == type || "73" == type || "74" == type
                || "75" == type || "76" == type || "81" == type
                || "82" == type || "85" == type || "86" == type
                || "87" == type || "88" == type || "97" == type
                || "98" == type || "99" == type
                || "100" == type || "103" == type
                || "104" == type || "105" == type
                || "106" == type || "107" == type
                || "108" == type || "109" == type
                || "110" == type || "111" == type
                || "112" == type || "113" == type
                || "114" == type || "125" == type
                || "126" == type || "127" == type
                || "128" == type || "129" == type
                || "130" == type || "131" == type
                || "132" == type || "133" == type
                || "134" == type || "135" == type
                || "136" == type || "137" == type
                || "138" == type || "139" == type
                || "140" == type || "141" == type
                || "148" == type || "149" == type
                || "150" == type || "159" == type
                || "160" == type || "161" == type
                || "162" == type || "163" == type
                || "164" == type || "165" == type
                || "166" == type || "167" == type
                || "168" == type || "169" == type
                || "170" == type || "171" == type
                || "172" == type || "181" == type
                || "182" == type || "193" == type
                || "196" == type || "197" == type
                || "198" == type || "199" == type
                || "200" == type || "201" == type
                || "202" == type || "205" == type
                || "206" == type || "207" == type
                || "208" == type || "209" == type
                || "210" == type || "211" == type
                || "212" == type || "213" == type
                || "214" == type || "215" == type
                || "216" == type || "217" == type
                || "218" == type || "219" == type
                || "220" == type || "221" == type
                || "222" == type || "225" == type
                || "226" == type || "233" == type
                || "240" == type || "244" == type
                || "245" == type || "246" == type
                || "247" == type)
    }

    /**
     * 带电池的
     */
    fun isWithBattery(type: String?): Boolean {
        // Every low-power code counts as having a battery; the else branch adds four codes that
        // are not in the low-power list.
        return if (isLowPowerDevice(type)) {
            true
        } else
            type != null && ("37" == type || "38" == type
                    || "45" == type || "192" == type)
    }

    fun isLTE(type: String?): Boolean {

        // Unlike the other predicates, the input is trimmed first, so " 12 " matches. A null input
        // becomes the text "null" through the nullable toString, which matches no entry, so the
        // result is false.
        return type?.trim().toString().let {
            "12" == it || "13" == it || "14" == it
                    || "17" == it || "18" == it || "22" == it
                    || "24" == it || "26" == it || "29" == it
                    || "30" == it || "31" == it || "33" == it
                    || "35" == it || "41" == it || "44" == it
                    || "45" == it || "50" == it || "51" == it
                    || "54" == it || "55" == it || "57" == it
                    || "59" == it || "61" == it || "63" == it
                    || "65" == it || "67" == it || "69" == it
                    || "71" == it || "73" == it || "75" == it
                    || "77" == it || "79" == it || "81" == it
                    || "83" == it || "85" == it || "87" == it
                    || "89" == it || "91" == it || "93" == it
                    || "95" == it || "97" == it || "99" == it
                    || "101" == it || "103" == it || "105" == it
                    || "107" == it || "109" == it || "111" == it
                    || "113" == it || "115" == it || "117" == it
                    || "119" == it || "121" == it || "123" == it
                    || "125" == it || "127" == it || "129" == it
                    || "131" == it || "133" == it || "135" == it
                    || "136" == it || "138" == it || "140" == it
                    || "142" == it || "144" == it || "146" == it
                    || "149" == it || "151" == it || "153" == it
                    || "154" == it || "155" == it || "159" == it
                    || "160" == it || "161" == it || "165" == it
                    || "166" == it || "167" == it || "169" == it
                    || "171" == it || "173" == it || "175" == it
                    || "177" == it || "179" == it || "181" == it
                    || "183" == it || "185" == it || "187" == it
                    || "188" == it || "190" == it || "193" == it
                    || "195" == it || "197" == it || "199" == it
                    || "200" == it || "202" == it || "204" == it
                    || "206" == it || "207" == it || "208" == it
                    || "212" == it || "215" == it || "217" == it
                    || "218" == it || "220" == it || "222" == it
                    || "223" == it || "226" == it || "227" == it
                    || "233" == it || "240" == it || "241" == it
                    || "243" == it || "245" == it || "246" == it
                    || "247" == it
        }
    }

    /**
     * True only for a non-null DeviceInfo whose devType passes isLTE and whose simState is exactly
     * the string "3".
     */
    fun isLTESimStop(deviceInfo: DeviceInfo?) =
        deviceInfo != null && isLTE(deviceInfo.devType) && deviceInfo.simState == "3"

    /**
     * isGoogleTag() is evaluated first; when it returns false, deviceInfo is never examined.
     */
    fun isOverseaStopped4G(deviceInfo: DeviceInfo?) =
        isGoogleTag() && isLTESimStop(deviceInfo)

    fun isLongShorFocal(type: String?): Boolean {
        return type != null && ("136" == type || "137" == type || "138" == type || "139" == type || "140" == type || "141" == type || "142" == type || "143" == type || "144" == type || "145" == type || "146" == type
                || "147" == type || "167" == type || "168" == type || "169" == type || "170" == type || "171" == type || "172" == type || "173" == type || "174" == type || "175" == type || "176" == type
                || "177" == type || "178" == type || "179" == type || "180" == type || "181" == type || "182" == type)
    }

    fun isXc00Double(type: String?): Boolean {
        // These codes select Xc00Double in checkDeviceCameraType, 2 in cloudChannelNum, and render
        // modes 3 and 4 for views 0 and 1 in renderMode.
        return type != null && ("75" == type || "76" == type || "77" == type || "78" == type || "79" == type || "80" == type || "105" == type || "106" == type || "140" == type || "141" == type || "146" == type
                || "147" == type || "165" == type || "185" == type || "186" == type || "205" == type || "206" == type || "212" == type || "213" == type || "223" == type || "224" == type || "247" == type)
    }

    fun isXcOOSignal(type: String?): Boolean {
        return type != null && ("193" == type || "211" == type)
    }

    /**
     * XC00 3代 产品 的型号列表
     * */
    fun isXc00RealThree(type: String?): Boolean {
        // These codes select Xc00RealThree in checkDeviceCameraType, 3 in cloudChannelNum, and
        // render modes 7, 8 and 9 for views 0 to 2 in renderMode.
        return type != null && ("91" == type || "92" == type || "93" == type ||
                "94" == type || "95" == type || "96" == type || "107" == type
                || "108" == type || "109" == type || "110" == type ||
                "111" == type || "112" == type || "113" == type || "114" == type ||
                "115" == type || "116" == type || "136" == type || "137" == type ||
                "138" == type || "139" == type || "142" == type
                || "143" == type || "144" == type || "145" == type)
    }

    /**
     * @desc 双目支持
     * */
    fun isDoubleCamera(type: String) =
        "16" == type || "17" == type || "23" == type || "24" == type
                || "33" == type || "40" == type || "41" == type || "43" == type
                || "44" == type || "60" == type || "61" == type || "68" == type
                || "149" == type || "150" == type || "151" == type || "152" == type
                || "241" == type || "242" == type

    fun noTalk(type: String) = type == "244" || type == "245"

    /**
     * The accepted set includes all four codes of isCanNotMovePetFeeder ("188" to "191").
     */
    fun shouldHindPtz(type: String) =
        ("19" == type) || ("18" == type) || ("25" == type) || ("26" == type)
                || ("45" == type) || ("47" == type) || ("62" == type) || ("63" == type) || ("66" == type)
                || ("67" == type) || ("73" == type) || ("74" == type) || ("187" == type)
                || ("188" == type) || ("189" == type) || ("190" == type) || ("191" == type) || ("205" == type)
                || ("206" == type) || ("219" == type) || ("220" == type) || ("225" == type) || ("226" == type)
                || ("243" == type) || ("244" == type) || ("245" == type)


    // 有lcd
    fun isHaveLcd(type: String) =
        ("21" == type) || ("22" == type) || ("33" == type) || ("40" == type)
                || ("45" == type) || isLowHaveLcd(type)

    // 有lcd 低功耗
    fun isLowHaveLcd(type: String) = "56" == type || "57" == type || "66" == type || "67" == type

    // 遥控车
    fun isTelecontrolCar(type: String) = "41" == type || "43" == type || "60" == type || "61" == type
            || "219" == type || "220" == type

    //低功耗
    fun isLowPowerCameraHasLight(type: String) = "10" == type || "11" == type || "15" == type
    /**
     * Overlaps isLowPowerCameraHasLight, since "10", "11" and "15" satisfy both.
     */
    fun isLowPowerCameraHasExplosionProofDisassembly(type: String) =
        "10" == type || "11" == type || "12" == type || "13" == type || "14" == type || "15" == type

    fun isSupportPersonDetect(type: String?, version: String?): Boolean {
        // Codes "33" and "40" qualify only when version equals that one exact string; any other
        // version, or null, gives false for them.
        return if (type == "33" || type == "40") {
            version == "V31616.1.146.2040409"
        } else {
            // For every other code the answer depends on type alone, and version is ignored.
            type != null && ("09" == type || "16" == type
                    || "17" == type || "19" == type
                    || "21" == type || "22" == type
                    || "23" == type || "24" == type
                    || "25" == type || "27" == type
                    || "28" == type || "29" == type
                    || "30" == type || "31" == type
                    || "32" == type || "41" == type
                    || "43" == type || "44" == type
                    || "45" == type || "49" == type
                    || "53" == type)
        }
    }

    fun isSupportFaceDetect(type: String?): Boolean {
        // Each code here is also in the person-detect list of isSupportPersonDetect, so face
        // support implies person support for these types.
        return type != null && ("09" == type || "19" == type || "25" == type
                || "49" == type || "53" == type)
    }

    // 4G 和非低功耗的 lcd 设备 94，低功耗和 NVR 126，其余 1
    fun getConnectMode(did: String, type: String): Byte = when {
        (isLTE(type) || (isHaveLcd(type) && !isLowHaveLcd(type)))
        -> 94

        // This branch is reached only when the first one failed. A code that is both LTE and low
        // power, such as "12", therefore gets 94 rather than 126. "09" is low power but not LTE
        // and gets 126. "56" is a low-power LCD code in neither list, so it falls through to 1.
        isLowPowerDevice(type)
                || isNvr(type) -> 126

        else -> 1
    }

    // 类型号大于 166 的不支持，133 到 166 之间的都支持
    fun isSupportBallLinkage(type: String): Boolean {
        // Any code whose parsed value is above 166 is rejected before the list is checked; for
        // example, "247" returns false here.
        if (type.safeToInt() > 166) return false
        // The final clause accepts every code from 133 through 166, so "150" is true though it is
        // not listed. "131" and "132" are false because they are neither listed nor at least 133.
        return "16" == type || "17" == type || "23" == type
                || "24" == type || "27" == type || "28" == type
                || "29" == type || "30" == type || "31" == type
                || "32" == type || "68" == type || "79" == type
                || "80" == type || "81" == type || "82" == type
                || "83" == type || "84" == type || "85" == type
                || "86" == type || "87" == type || "88" == type
                || "91" == type || "92" == type
                || "101" == type || "102" == type
                || "103" == type || "104" == type
                || "105" == type || "106" == type
                || "107" == type || "108" == type
                || "117" == type || "118" == type
                || "119" == type || "120" == type
                || "125" == type || "126" == type
                || "127" == type || "128" == type
                || "129" == type
                || "130" == type || type.safeToInt() >= 133
    }

    /**
     * The prefix checks are case-sensitive. Every prefix here also appears in checkDidIsMyDid, so
     * any did accepted here is accepted there too.
     */
    fun checkDidIsLowPower(did: String): Boolean =
        did.startsWith("KEEP")
                || did.startsWith("BFEP")
                || did.startsWith("BFEL")
                || did.startsWith("BLPS")
                || did.startsWith("BLPM")
                || did.startsWith("LPMC")
                || did.startsWith("LPMU")
                || did.startsWith("BLSC")
                || did.startsWith("BLMC")

    /**
     * An empty did starts with none of these prefixes and returns false.
     */
    fun checkDidIsMyDid(did: String): Boolean =
        did.startsWith("KEEP")
                || did.startsWith("MATE")
                || did.startsWith("MNET")
                || did.startsWith("ZSYAS")

                || did.startsWith("BFEP")
                || did.startsWith("CFET")
                || did.startsWith("CFMT")
                || did.startsWith("CFCD")
                || did.startsWith("NFET")

                || did.startsWith("BFEL")
                || did.startsWith("CFEO")
                || did.startsWith("CFMS")
                || did.startsWith("CFCS")
                || did.startsWith("NFES")

                || did.startsWith("BLPS")
                || did.startsWith("BLPM")

                || did.startsWith("MSPC")
                || did.startsWith("MMPC")
                || did.startsWith("LPMC")
                || did.startsWith("LPMU")

                || did.startsWith("AOMC")
                || did.startsWith("AOML")

                || did.startsWith("BLSC")
                || did.startsWith("BLMC")
                || did.startsWith("MSSC")
                || did.startsWith("MMMC")


    fun isMagicCamera(type: String?): Boolean =
        type != null && ("135" == type || "148" == type || "198" == type || "199" == type || "218" == type)


    /**
     * Branches are tried top to bottom and the first true predicate decides, so this order sets
     * the mode for any code that appears in two lists. Codes in none of the lists fall to Single.
     * For example, "200" matches isXc003FakeFour and yields Xc00ThreeFakeFour, while "5" yields
     * Single.
     */
    fun checkDeviceCameraType(devType: String): Device.CameraMode =
        when {
            isXc00RealSix(devType) -> Device.CameraMode.Xc00RealSix
            isXc004FakeSix(devType) -> Device.CameraMode.Xc00FourFakeSix
            isXc003FakeFour(devType) || is3FakeFour(devType) -> Device.CameraMode.Xc00ThreeFakeFour
            isRealFour(devType) -> Device.CameraMode.RealFour
            isXc00FakeFive(devType) -> Device.CameraMode.Xc00FakeFive
            isXc00FakeFour(devType) -> Device.CameraMode.Xc00FakeFour
            isXc00FakeThree(devType) -> Device.CameraMode.Xc00FakeThree
            isXc00RealThree(devType) -> Device.CameraMode.Xc00RealThree
            isXc00Double(devType) -> Device.CameraMode.Xc00Double
            isFakeFour(devType) -> Device.CameraMode.FakeFour
            isFakeOneToThree(devType) -> Device.CameraMode.FakeOneToThree
            isFakeDouble(devType) -> Device.CameraMode.FakeDouble
            isDoubleCamera(devType) -> Device.CameraMode.Double
            isFakeThree(devType) -> Device.CameraMode.FakeThree
            isRealThree(devType) -> Device.CameraMode.RealThree
            isFakeFive(devType) -> Device.CameraMode.FakeFive
            isNvr(devType) -> Device.CameraMode.NVR
            else -> Device.CameraMode.Single
        }

    // 共享设备且共享权限为 1 时不可回放，AP 设备除外
    fun isNotPlayBack(deviceInfo: DeviceInfo): Boolean {
        // A shared device is restricted only when sharedAuth parses to exactly 1.
        val restricted = deviceInfo.isSharedDev && deviceInfo.sharedAuth.safeToInt() == 1
        // An id of -1 marks an AP device through isApDev and overrides the restriction, so the
        // result is false even for a restricted share.
        return if (isApDev(deviceInfo.id)) false else restricted
    }

    fun isHaveScrollScale(devType: String?): Boolean = devType == "20"

    /**
     * "200" and the "233" of is3FakeFour share the Xc00ThreeFakeFour camera mode. Only "200"
     * counts toward 3 in cloudChannelNum; "233" gets 1 there.
     */
    fun isXc003FakeFour(type: String?): Boolean = type == "200"
    fun is3FakeFour(type: String?): Boolean = type == "233"

    fun isXc004FakeSix(type: String?): Boolean = type == "201" ||
            type == "202" ||
            type == "203" ||
            type == "204"

    /**
     * Checked first in checkDeviceCameraType, so these four codes map to Xc00RealSix before any
     * other mode is considered.
     */
    fun isXc00RealSix(type: String?): Boolean = type == "194" ||
            type == "195" ||
            type == "196" ||
            type == "197"


    fun isDoorBee(type: String?): Boolean = type == "205" || type == "206"
    fun isHaveAiStable(type: String?): Boolean = type == "62" || type == "63"

    /**
     * The first matching group wins. "89" (Xc00FakeThree) gives 2, "200" gives 3, and any code
     * outside these six predicates gives 1.
     */
    fun cloudChannelNum(type: String) = when {
        isXc00FakeThree(type) || isXc00Double(type) || isXc00FakeFour(type) -> 2
        isXc00RealThree(type) || isXc00FakeFive(type) || isXc003FakeFour(type) -> 3
        else -> 1
    }

    fun shouldHindLight(type: String) = type == "243"

    fun no1And2sAov(devType: String?) = devType == "247"
    /**
     * -1 is the only id treated as AP; isNotPlayBack relies on this to skip its sharing
     * restriction.
     */
    fun isApDev(id: Long): Boolean = id == -1L

    // 按设备类型和视图索引返回渲染模式，未匹配时为 0
    fun renderMode(type: String, ipcView: Int, isLive: Boolean = true): Int {
        // Branches are tested in order, and the first true one picks the table. An ipcView outside
        // a table's indices yields 0. The isLive flag gates only the FakeFive, FakeFour,
        // FakeOneToThree, FakeThree and FakeDouble tables; the Xc00 tables apply whatever its
        // value.
        return when {
            // Tested before every isLive-gated table, and it is the only table that covers views 0
            // through 4.
            isXc00FakeFive(type) -> {
                when (ipcView) {
                    0 -> 7
                    1 -> 12
                    2 -> 13
                    3 -> 14
                    4 -> 15
                    else -> 0
                }
            }
            isXc00FakeFour(type) -> {
                when (ipcView) {
                    0 -> 3
                    1 -> 11
                    2 -> 5
                    3 -> 6
                    else -> 0
                }
            }
            // When isLive is false, this branch is skipped and evaluation continues. A FakeFive
            // code such as "83" then matches nothing below and returns 0 for every view. Views 2
            // and 4 share mode 2, and views 1 and 3 share mode 1.
            isFakeFive(type) && isLive -> {
                when (ipcView) {
                    0 -> 0
                    1 -> 1
                    2, 4 -> 2
                    3 -> 1
                    else -> 0
                }
            }
            // Example: "101" with view 1 gives 10, and with view 3 gives 2; view 4 or above gives
            // 0.
            isFakeFour(type) && isLive -> {
                when (ipcView) {
                    0 -> 0
                    1 -> 10
                    2 -> 1
                    3 -> 2
                    else -> 0
                }
            }
            isFakeOneToThree(type) && isLive -> {
                when (ipcView) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
            }
            isFakeThree(type) && isLive -> {
                when (ipcView) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
            }
            // Xc00FakeThree codes reach this table whatever isLive is. View 0 gives 3, as it does
            // in the Xc00FakeFour and Xc00Double tables.
            isXc00FakeThree(type) -> {
                when (ipcView) {
                    0 -> 3
                    1 -> 5
                    2 -> 6
                    else -> 0
                }
            }
            isXc00RealThree(type) -> {
                when (ipcView) {
                    0 -> 7
                    1 -> 8
                    2 -> 9
                    else -> 0
                }
            }
            isXc00Double(type) -> {
                when (ipcView) {
                    0 -> 3
                    1 -> 4
                    else -> 0
                }
            }
            // Only view 0 has a mode, 10. FakeDouble codes with any other view, or with isLive
            // false, match no later branch and return 0.
            isFakeDouble(type) && isLive -> {
                when (ipcView) {
                    0 -> 10
                    else -> 0
                }
            }
            else -> 0
        }

    }
}
