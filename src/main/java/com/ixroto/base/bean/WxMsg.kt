/*
 * Groups the fields of one message into a value-based data class; only url and scene can be
 * reassigned after construction.
 */
package com.ixroto.base.bean

data class WxMsg(val access_token:String,
                 val touser:String,
                 val template_id:String,
                 var url:String,
                 var scene:String,
                 val title:String,
                 val data: DataBean)
