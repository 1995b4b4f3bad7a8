/*
 * Holds the fields that Gson parses out of a decrypted QR share code in checkQrcodeShare.
 */
package com.ixroto.base.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class QrcodeShareInfo(var did:String="",
                           var pwd:String="",
                           var sign:String="",
                           var deviceId:String="",
                           var masterId:String="",
                           var time:String="",
                           var access:Int=0,
                           var type:String="",
                           var name:String="")
