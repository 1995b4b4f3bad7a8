/*
 * Wraps a payload of any type T together with string status fields and integer settings in one
 * immutable data class.
 */
package com.ixroto.base.bean.base

/**
 * No parameter has a default and none is nullable, so all 23 values must be supplied to construct
 * an instance.
 */
data class BaseRepo<T>(
    val message:String,

    val msg:String,

    val data: T,

    val status:String,

    val code:String,

    val error:String,

    val details:String,

    val ispush:String,

    val alias:String,

    val mid:String,

    val ver:Int,

    val isBanner:Int,

    val advType:Int,

    val slot:Int,

    val isNative:Int,

    val inscreen:Int,

    val coldStartInr:Int,
    val coldStartCtrl:Int,
    val ldgWaitInr:Int,
    val hotStartInr:Int,
    val hotStartCtrl:Int,
    val ldgWaitOt:Int,
    val switchNum:Int
)
