package com.belsato.own.box

/** The device kinds the older push receiver chooses the page by; the rules are [DeviceTypeUtil]'s. */
object CameraTypes {
    @JvmStatic
    fun isBallCamera(devType: String?) = DeviceTypeUtil.isBallCamera(devType)

    /** Three lenses. */
    @JvmStatic
    fun isThreeCameraType(devType: String?) = DeviceTypeUtil.isThreeLens(devType)

    /** The other many-lens cameras the three-lens page shows: two, four, five or six lenses. */
    @JvmStatic
    fun isThreeCameraVariant(devType: String?) = DeviceTypeUtil.isDualLens(devType) || DeviceTypeUtil.isMultiLens(devType)

    @JvmStatic
    fun isNvr(devType: String?) = DeviceTypeUtil.isNvr(devType)
}
