/*
 * Pairs an ip string with a lang string as one immutable value compared field by field.
 */
package com.ixroto.base.bean

data class ServiceInfo(val ip:String,val lang:String)
