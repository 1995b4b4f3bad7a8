package com.ixroto.media.fragment

data class PreviewVideoSize(val width: Int, val height: Int)
