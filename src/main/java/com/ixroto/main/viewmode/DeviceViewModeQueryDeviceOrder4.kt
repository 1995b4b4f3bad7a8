package com.ixroto.main.viewmode

fun queryDeviceOrder4(
){
}
