package com.belsato.own.http.callback

import com.belsato.own.cloud.base.ResponseCallback

/** A server answer whose callers read it as their own bean type (cast in onResponse). */
abstract class HttpCallback : ResponseCallback<Any>()
