/*
 * Shows SaveFM.videos in a vertically laid out BaseRecycler, with an empty-state layout for when
 * the list holds nothing. It registers with the activity's EventBus2 for the fragment's whole
 * lifetime and reacts to Opera.SaveRefresh events whose page is 1. onSupportVisible gives itself
 * the same refresh whenever the fragment becomes visible. A refresh only tells the adapter that
 * its data changed, without handing it a new list, and then shows either the recycler or the empty
 * layout.
 */
package com.belsato.cloudbirds.fm.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.old.AlbumVideoAdapter
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.BaseRecycler
import com.belsato.cloudbirds.ui.other.Decoration
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaveVideoFM:BaseFM() {
    companion object{
        fun newInstance(bundle: Bundle=Bundle()):SaveVideoFM{
            return SaveVideoFM().apply {
                arguments=bundle
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus2.forActivity(_mActivity).register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =inflater.inflate(R.layout.fm_save_video,container,false)

    /**
     * The adapter, the item decoration and a LinearLayoutManager all go on the same recycler;
     * without a layout manager, a RecyclerView lays out no items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).adapter=adapter
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).addItemDecoration(Decoration(_mActivity,0))
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).layoutManager=LinearLayoutManager(_mActivity)
    }

    /**
     * Keeps the list reference taken on first use; later refreshes never replace it, so the
     * adapter shows whatever that list holds when notified.
     */
    private val adapter:AlbumVideoAdapter by lazy { AlbumVideoAdapter(_mActivity,SaveFM.videos,"main") }

    override fun onSupportVisible() {
        super.onSupportVisible()
        onSaveVideoFM(Opera.SaveRefresh(1))
    }

    override fun onDestroy() {
        EventBus2.forActivity(_mActivity).unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveVideoFM(event:Opera.SaveRefresh){
        // Page 1 is the video page, so page-0 photo refreshes on the same bus are ignored.
        if(event.page==1){
            // Both branches notify the adapter; they differ only in which view is swapped in.
            if(SaveFM.videos.isEmpty()){
                adapter.notifyDataSetChanged()
                view?.findViewById<LinearLayout>(R.id.fmSaveVideoEmptyLayout)?.show()
                view?.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler)?.hide()
            }else{
                adapter.notifyDataSetChanged()
                view?.findViewById<LinearLayout>(R.id.fmSaveVideoEmptyLayout)?.hide()
                view?.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler)?.show()
            }
        }
    }

}
