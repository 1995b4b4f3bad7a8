/*
 * Shows the photos held in SaveFM.photos as a list, and switches to an empty-state layout when
 * there are none. The fragment subscribes to the activity's EventBus2 from onCreate until
 * onDestroy. Each Opera.SaveRefresh with page 0, whether posted on that bus or issued by
 * onSupportVisible, pushes the current list into a lazily built PhotoAdapter and then picks
 * whether the list or the empty layout is visible.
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

class SavePhotoFM:BaseFM() {
    companion object{
        fun newInstance(bundle:Bundle=Bundle()):SavePhotoFM{
            return SavePhotoFM().apply {
                arguments=bundle
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the fragment's life, not the view's, so a refresh can arrive
        // while view is null; the handler's ?. calls then skip the visibility changes.
        EventBus2.forActivity(_mActivity).register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =inflater.inflate(R.layout.fm_save_photo,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ListView>(R.id.fmSavePhotoList).adapter=adapter
    }

    /**
     * Built on first use, which is either onViewCreated or the first refresh, whichever comes
     * first; "main" is passed as it stands.
     */
    private val adapter:PhotoAdapter by lazy { PhotoAdapter(_mActivity,SaveFM.photos,"main") }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This calls the handler directly rather than posting to the bus, so only this fragment
        // refreshes when it becomes visible.
        onSavePhotoFM(Opera.SaveRefresh(0))
    }

    override fun onDestroy() {
        EventBus2.forActivity(_mActivity).unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSavePhotoFM(event:Opera.SaveRefresh){
        // Page 0 is this fragment's page, so a SaveRefresh(1) posted for the video pages changes
        // nothing here.
        if(event.page==0){
            adapter.setData(SaveFM.photos)
            adapter.notifyDataSetChanged()
            if(SaveFM.photos.isEmpty()){
                view?.findViewById<LinearLayout>(R.id.fmSavePhotoEmptyLayout)?.show()
                view?.findViewById<ListView>(R.id.fmSavePhotoList)?.hide()
            }else{
                view?.findViewById<LinearLayout>(R.id.fmSavePhotoEmptyLayout)?.hide()
                view?.findViewById<ListView>(R.id.fmSavePhotoList)?.show()
            }
        }
    }

}
