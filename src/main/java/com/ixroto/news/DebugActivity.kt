/*
 * Debug host that shows one NewsFragment in the fragment container once the view binding exists;
 * onDate does no work.
 */
package com.ixroto.news

import android.os.Bundle
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsDebugActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.news.fragment.NewsFragment

class DebugActivity : BaseActivity<NewsDebugActivityBinding>() {

    /**
     * Created on first access, so a single instance is reused for this activity.
     */
    val newsFragment by lazy {
        NewsFragment()
    }

    override fun getViewBind(): NewsDebugActivityBinding {
        return NewsDebugActivityBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        showFragment(newsFragment, R.id.fl_fragment_container)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }
}
