/*
 * Shows the same recycler-or-empty video page as SaveVideoFM, but its data comes from
 * SaveFMForReal.getVideoList() and the adapter is given "real". The fragment is subscribed to the
 * activity's EventBus2 between onCreate and onDestroy. It handles only Opera.SaveRefresh events
 * with page 1, and onSupportVisible feeds that same event to the handler each time the page
 * becomes visible. Each refresh notifies the adapter and then toggles the recycler against the
 * empty layout according to whether the list is empty.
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

class SaveVideoFMForReal:BaseFM() {
    companion object{
        fun newInstance(bundle: Bundle=Bundle()):SaveVideoFMForReal{
            return SaveVideoFMForReal().apply {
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
     * This runs once for each freshly inflated view, so the decoration is added once per recycler
     * instance rather than piling up on one recycler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).adapter=adapter
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).addItemDecoration(Decoration(_mActivity,0))
        view.findViewById<BaseRecycler>(R.id.fmSaveVideoRecycler).layoutManager=LinearLayoutManager(_mActivity)
    }

    /**
     * getVideoList() is used here only once; the refreshes below check it for emptiness and notify
     * the adapter, but never give the adapter a different list.
     */
    private val adapter:AlbumVideoAdapter by lazy { AlbumVideoAdapter(_mActivity,SaveFMForReal.getVideoList(),"real") }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The handler is called directly rather than posted, so only this fragment refreshes on
        // becoming visible.
        onSaveVideoFM(Opera.SaveRefresh(1))
    }

    override fun onDestroy() {
        // Unregistered before super runs, so no refresh lands during teardown.
        EventBus2.forActivity(_mActivity).unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveVideoFM(event:Opera.SaveRefresh){
        // This is the same page filter as the video page backed by SaveFM: an event with page 0 is
        // ignored.
        if(event.page==1){
            // An empty list shows the empty layout and hides the recycler, and a non-empty one
            // does the reverse; with view null, before onCreateView or after the view is gone,
            // only the notify runs.
            if(SaveFMForReal.getVideoList().isEmpty()){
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
