package com.ixroto.main.viewmode

fun queryDeviceOrder3(
    code : String,
    message : String
){
}
