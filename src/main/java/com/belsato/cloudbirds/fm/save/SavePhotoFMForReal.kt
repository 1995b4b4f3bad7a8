/*
 * Shows the same list-or-empty photo page as SavePhotoFM, but reads its data from
 * SaveFMForReal.getPhotoList2() and gives the adapter "real". It registers with the activity's
 * EventBus2 in onCreate and unregisters in onDestroy. In between, every page-0 Opera.SaveRefresh
 * reloads the adapter and picks which of the two views is shown, including the refresh that
 * onSupportVisible fires each time the fragment becomes visible.
 */
package com.belsato.cloudbirds.fm.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.old.PhotoAdapter
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SavePhotoFMForReal:BaseFM() {
    companion object{
        fun newInstance(bundle:Bundle=Bundle()):SavePhotoFMForReal{
            return SavePhotoFMForReal().apply {
                arguments=bundle
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus2.forActivity(_mActivity).register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =inflater.inflate(R.layout.fm_save_photo,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ListView>(R.id.fmSavePhotoList).adapter=adapter
    }

    /**
     * getPhotoList2() is read here once to construct the adapter, and again on every refresh,
     * where setData hands the adapter the fresh result.
     */
    private val adapter:PhotoAdapter by lazy { PhotoAdapter(_mActivity,SaveFMForReal.getPhotoList2(),"real") }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This is a direct call rather than a bus post, so becoming visible refreshes only this
        // fragment.
        onSavePhotoFM(Opera.SaveRefresh(0))
    }

    override fun onDestroy() {
        EventBus2.forActivity(_mActivity).unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSavePhotoFM(event:Opera.SaveRefresh){
        // Only page 0 matters here; for example, a SaveRefresh(1) leaves the adapter and the views
        // untouched.
        if(event.page==0){
            adapter.setData(SaveFMForReal.getPhotoList2())
            adapter.notifyDataSetChanged()
            // An empty list shows the empty layout and hides the ListView, and a non-empty one
            // does the reverse, so one of the two is visible after any refresh that has a view.
            if(SaveFMForReal.getPhotoList2().isEmpty()){
                view?.findViewById<LinearLayout>(R.id.fmSavePhotoEmptyLayout)?.show()
                view?.findViewById<ListView>(R.id.fmSavePhotoList)?.hide()
            }else{
                view?.findViewById<LinearLayout>(R.id.fmSavePhotoEmptyLayout)?.hide()
                view?.findViewById<ListView>(R.id.fmSavePhotoList)?.show()
            }
        }
    }

}
