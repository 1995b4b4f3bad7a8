package com.belsato.own.box

/** The name the older push receiver gives the older version's log, [LogUtil2]. */
typealias LogUtils = LogUtil2
