package com.ixroto.base.bean

import java.util.Vector

/**
 * The ads configured for the app's pages, as last read from the server.
 */
val advListData: Vector<AdvList> by lazy { Vector() }
