/*
 * Holds one shared user's identity and contact fields; only access can be reassigned after
 * construction.
 */
package com.ixroto.base.bean

data class ShareUser(
    val id:String,
    val username:String,
    val email:String,
    val phone:String,
    var access:String,
    val sharedId:String
)
