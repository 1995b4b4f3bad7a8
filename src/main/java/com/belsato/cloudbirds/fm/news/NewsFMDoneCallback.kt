/*
 * Callback that ends edit mode on the fragment given to the constructor and dismisses the loading
 * indicator.
 */
package com.belsato.cloudbirds.fm.news

import com.belsato.own.box.LoadingUtil

internal class NewsFMDoneCallback(private val fm: NewsFM) : (NewsFM) -> Unit{
    override fun invoke(it: NewsFM) {
        fm.onCancelEdit()
        LoadingUtil.dismiss()
    }
}
