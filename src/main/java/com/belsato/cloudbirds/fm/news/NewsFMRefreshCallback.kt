/*
 * Callback that pushes the fragment's news list into its adapter, if one exists, then ends edit
 * mode and dismisses loading.
 */
package com.belsato.cloudbirds.fm.news

import com.belsato.own.box.LoadingUtil

internal class NewsFMRefreshCallback(private val fm: NewsFM) : (NewsFM) -> Unit{
    override fun invoke(it: NewsFM) {
        fm.newsAdapter?.let { adapter ->
            adapter.mates = fm.news
            adapter.notifyDataSetChanged()
        }
        fm.onCancelEdit()
        LoadingUtil.dismiss()
    }
}
