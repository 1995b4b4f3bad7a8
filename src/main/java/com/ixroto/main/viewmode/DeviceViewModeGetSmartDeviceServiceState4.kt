package com.ixroto.main.viewmode

fun getSmartDeviceServiceState4(
    code : String,
    message : String
){

}
