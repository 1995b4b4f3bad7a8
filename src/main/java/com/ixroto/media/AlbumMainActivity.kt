/*
 * Runs an album screen that swaps a media grid and picture or video preview fragments in one
 * container. The public show methods and onViewBing set jumpAction, jumpRes and jumpIndex, then
 * call jumpPage, which styles the title bar, background and status bar for that page and shows the
 * matching fragment. Preview fragments report deletions through refreshPicture and refreshVideo,
 * which store delRes and go back to the grid so the right list reloads. Title-bar buttons and back
 * presses are routed by checking the type of currentVisibleFragment. checkPermissionAndJump stores
 * a task and runs it at once, or after the permission result if media access still has to be
 * granted.
 */
package com.ixroto.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.media.databinding.MediaAlbumMainActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.bean.localTime
import com.ixroto.media.fragment.AlbumFragment
import com.ixroto.media.fragment.PrePictureFragment
import com.ixroto.media.fragment.PreVideoFragment
import com.sdk.debug.LogUtils

class AlbumMainActivity : BaseActivity<MediaAlbumMainActivityBinding>(), PrePictureFragment.PrePictureDelCallBack, PreVideoFragment.PreVideoDelCallBack {

    /**
     * Page codes read by jumpPage: 0 is the grid, 1 is picture preview, 2 is video preview.
     */
    private var ALBUM_JUMP_MAIN = 0
    /**
     * Must be set before every jumpPage call, because jumpPage reads only this field to choose the
     * page.
     */
    private var jumpAction = ALBUM_JUMP_MAIN
    /**
     * Start position in jumpRes for video playback; showPrePictureFragment always resets it to 0.
     */
    private var jumpIndex = 0
    /**
     * Lazy fragments are built once and reused, so each page switch shows the same instance and
     * keeps its state.
     */
    private val albumFragment: AlbumFragment by lazy { AlbumFragment() }
    private val prePictureFragment: PrePictureFragment by lazy { PrePictureFragment() }
    private val preVideoFragment: PreVideoFragment by lazy { PreVideoFragment() }
    /**
     * Items handed over by the show methods; picture preview reads only the first entry.
     */
    private var jumpRes = listOf<AlbumItem>()
    /**
     * Only its emptiness is checked: once non-empty, a return to the grid reloads the album list.
     */
    private var delRes = ""
    private val ALBUM_JUMP_PREVIEW_PIC = 1
    private val ALBUM_JUMP_PREVIEW_VIDEO = 2

    companion object{
        /**
         * Starts with no extras; the screen always opens on the grid through onViewBing.
         */
        fun startAlbumMainActivity(activity: Activity) {
            activity.startActivity(Intent(activity, AlbumMainActivity::class.java))
        }
    }

    override fun getViewBind(): MediaAlbumMainActivityBinding {
        return MediaAlbumMainActivityBinding.inflate(layoutInflater)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    protected override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Also called from back handling and from the delete callbacks, so listeners are set again on
     * every return to the grid.
     */
    override fun onViewBing() {
        jumpAction = ALBUM_JUMP_MAIN
        jumpPage()
        initSelectMenuView()
        initDelLayout()
    }


    override fun onDate(savedInstanceState: Bundle?) {

    }

    /**
     * Only res[0] is previewed; an empty list yields an empty path and an empty title.
     */
    fun showPrePictureFragment(res:List<AlbumItem> = listOf()){
        jumpAction = ALBUM_JUMP_PREVIEW_PIC
        jumpRes = res
        jumpIndex = 0
        jumpPage()

    }

    /**
     * index is used directly as jumpRes[index] in jumpPage, so it must be within range whenever
     * res is non-empty.
     */
    fun showPreVideoFragment(res:List<AlbumItem> = listOf(),index:Int = 0){
        jumpAction = ALBUM_JUMP_PREVIEW_VIDEO
        jumpRes = res
        jumpIndex = index
        jumpPage()
    }

    /**
     * The tapped tab gets the shape_4286fe_3 underline and the other gets shape_ffffff_3.
     * setBounds is needed because setCompoundDrawables draws each drawable with the bounds it
     * already has.
     */
    private fun initSelectMenuView(){
        binding.title.tvTitle.setTextColor(Color.WHITE)
        binding.title.llSelectorLayout.visibility = View.VISIBLE
        binding.title.tvPictureList.setOnClickListener {
            var drawable = getDrawable(R.drawable.shape_4286fe_3)
            drawable?.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
            binding.title.tvPictureList.setCompoundDrawables(null,null,null,drawable)

            var drawableVideo = getDrawable(R.drawable.shape_ffffff_3)
            drawableVideo?.setBounds(0,0,drawableVideo.intrinsicWidth,drawableVideo.intrinsicHeight)
            binding.title.tvVideoList.setCompoundDrawables(null,null,null,drawableVideo)
            albumFragment.getPicAlbum()
        }

        binding.title.tvVideoList.setOnClickListener {
            var drawable = getDrawable(R.drawable.shape_ffffff_3)
            drawable?.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
            binding.title.tvPictureList.setCompoundDrawables(null,null,null,drawable)

            var drawableVideo = getDrawable(R.drawable.shape_4286fe_3)
            drawableVideo?.setBounds(0,0,drawableVideo.intrinsicWidth,drawableVideo.intrinsicHeight)
            binding.title.tvVideoList.setCompoundDrawables(null,null,null,drawableVideo)
            albumFragment.getVideoAlbum()
        }
    }

    /**
     * Holds only the latest task; a second checkPermissionAndJump call replaces it before any
     * pending result arrives.
     */
    private var jumpTask = {}

    /**
     * On API 33 and above, both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted. Below
     * that, READ_EXTERNAL_STORAGE alone decides. Request code 2338 links this request to
     * onRequestPermissionsResult.
     */
    fun checkPermissionAndJump(task:()->Unit){
        jumpTask = task
        var hasReadExternalStorage = ActivityCompat.checkSelfPermission(this@AlbumMainActivity,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        var hasReadImages = false
        var hasReadVideo = false
        if(android.os.Build.VERSION.SDK_INT>=33){
            hasReadImages = ActivityCompat.checkSelfPermission(this@AlbumMainActivity,Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            hasReadVideo = ActivityCompat.checkSelfPermission(this@AlbumMainActivity,Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        }

        var hasAllPermission = if(android.os.Build.VERSION.SDK_INT>=33) hasReadImages && hasReadVideo else hasReadExternalStorage
        if(hasAllPermission){
            task()
        }else{
            // On API 33+ READ_EXTERNAL_STORAGE is requested as well, but the result handler
            // ignores a denial of it there.
            val permissions = if(android.os.Build.VERSION.SDK_INT>=33){
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO ,Manifest.permission.READ_EXTERNAL_STORAGE)
            }else{
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            ActivityCompat.requestPermissions(this@AlbumMainActivity, permissions, 2338)
        }
    }

    private fun jumpPage(){
        // Preview pages turn on edit mode with the cancel label; the grid turns it off with an
        // empty label.
        showShare(jumpAction != ALBUM_JUMP_MAIN)
        when(jumpAction){
            ALBUM_JUMP_MAIN ->{
                binding.title.ivBack.setImageResource(R.mipmap.ic_back)
                binding.title.llSelectorLayout.visibility = View.VISIBLE
                binding.llAlbumLayout.setBackgroundColor(Color.WHITE)

                setStatusBarColor(R.color.color_ffffff,true)
                val albumMain = albumFragment
                // currentVisibleFragment is read before showFragment, so it is still the preview
                // that reported the deletion. That choice decides whether pictures or videos
                // reload.
                if(delRes.isNotEmpty()){
                    if(currentVisibleFragment is PrePictureFragment){
                        albumMain.getPicAlbum()
                    }else if(currentVisibleFragment is PreVideoFragment){
                        albumMain.getVideoAlbum()
                    }
                }
                showFragment(albumMain, com.belsato.cloudbirds.media.R.id.fl_fragment_container)
            }
            ALBUM_JUMP_PREVIEW_PIC ->{
                binding.title.ivBack.setImageResource(R.mipmap.ic_back_fff)
                binding.title.llSelectorLayout.visibility = View.GONE
                binding.llAlbumLayout.setBackgroundColor(Color.BLACK)

                setStatusBarColor(R.color.color_000000,false)
                val pictureAlbum = prePictureFragment
                pictureAlbum.callBack = this@AlbumMainActivity
                // An empty list gives the fragment an empty path and the page an empty title.
                pictureAlbum.resource = if(jumpRes.isNotEmpty()) jumpRes[0].path else ""
                pictureAlbum.preViewImg()
                setTitleStr(if(jumpRes.isNotEmpty()) jumpRes[0].time else "")
                showFragment(pictureAlbum, com.belsato.cloudbirds.media.R.id.fl_fragment_container)
            }

            ALBUM_JUMP_PREVIEW_VIDEO ->{
                //进入视频预览
                binding.title.ivBack.setImageResource(R.mipmap.ic_back_fff)
                binding.title.llSelectorLayout.visibility = View.GONE
                binding.llAlbumLayout.setBackgroundColor(Color.BLACK)

                setStatusBarColor(R.color.color_000000,false)
                val videoAlbum = preVideoFragment
                // localTime() runs on every item before the list is handed over and before timeStr
                // is read for the title.
                jumpRes.forEach {
                    it.localTime()
                }
                // toList() passes a new list, so later reassignments of jumpRes do not change what
                // the fragment holds.
                videoAlbum.playVideo(jumpRes.toList(),jumpIndex)
                // jumpIndex must be a valid index into a non-empty jumpRes; an empty list gives an
                // empty title.
                setTitleStr(if(jumpRes.isNotEmpty()) jumpRes[jumpIndex].timeStr else "")
                showFragment(videoAlbum, com.belsato.cloudbirds.media.R.id.fl_fragment_container)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty permissions array, as from a cancelled request, shows the tip. Otherwise
            // the first denial stops the loop with the tip, and jumpTask runs only if none is
            // found. Example on API 34 with results [granted, granted, denied] for images, video
            // and storage: storage is skipped, so the task runs.
            2338 -> if (permissions.size > 0) {
                for ((i, res) in grantResults.withIndex()) {
                    if (res != PackageManager.PERMISSION_GRANTED && !(android.os.Build.VERSION.SDK_INT>=33 && permissions[i] == Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(this@AlbumMainActivity, getString(R.string.album_permission_tip), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                jumpTask()
            } else {
                Toast.makeText(this@AlbumMainActivity, getString(R.string.album_permission_tip), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The grid and video preview handle back themselves; any other fragment, or none, reruns
     * onViewBing to return to the grid. When nothing is visible, onViewBing runs first and then
     * the activity finishes.
     */
    override fun onPhoneBackPressed() {
        val frag = currentVisibleFragment
        if(frag is AlbumFragment){
            frag.backAction()
        }else if(frag is PreVideoFragment){
            frag.backListen()
        }else{
            onViewBing()
        }
        if (frag==null) {
            finish()
        }
    }

    override fun backBtnListen(): View.OnClickListener {
        return View.OnClickListener {
            onPhoneBackPressed()
        }
    }

    /**
     * Both callbacks share delRes, so the next grid jump reloads whichever list matches the
     * preview that is visible.
     */
    override fun refreshPicture(res:String) {
        delRes = res
        onViewBing()
    }

    override fun refreshVideo(res:String) {
        delRes = res
        onViewBing()
    }

    private fun initDelLayout(){
        // Select-all is forwarded only when the grid is visible; on preview pages the tap is
        // ignored.
        binding.title.tvDelAll.setOnClickListener {
            LogUtils.e("---ext selectAll 000")
            if(currentVisibleFragment is AlbumFragment){
                (currentVisibleFragment as AlbumFragment).selectAll()
            }
        }
        // Cancel in the delete bar acts exactly like a back press.
        binding.title.tvDelCancel.setOnClickListener {
            LogUtils.e("---ext backBtnListen 111")
            onPhoneBackPressed()
        }
    }

    /**
     * The tab selector and the delete bar are mutually exclusive: showing one hides the other.
     */
    fun showLlSelectorLayout(show:Boolean){
        binding.title.llSelectorLayout.visibility = if(show) View.VISIBLE else View.GONE
        binding.title.llDelLayout.visibility = if(show) View.GONE else View.VISIBLE
        if(!show){
            editBtnListen()
        }
    }

    /**
     * Writes the given text into the delete bar title as is; formatting the count is left to the
     * caller.
     */
    fun showSelectTip(countStr:String){
        binding.title.tvDelTitle.text = countStr
    }

    override fun canShowAd(): Boolean {
        // The flag is set before the base check, so it is set even when no ad is shown.
        App.app.hotOnlyLoadSplashAd = true
       return super.canShowAd()
    }


    private fun showShare(show:Boolean){
        // The left label is the cancel string only while edit mode is on.
        openEdit(show, if(show) getString(R.string.cancel) else "")
    }

    /**
     * Forwarded only when the grid is visible; preview pages ignore the edit button.
     */
    override fun editBtnListen(): View.OnClickListener {
        return View.OnClickListener {
            if(currentVisibleFragment is AlbumFragment){
                (currentVisibleFragment as AlbumFragment).editBtnListen()
            }
        }
    }

    /**
     * Each fragment type handles its own right button; the call goes to whichever of the three is
     * visible.
     */
    override fun rightBtnListen(): View.OnClickListener {
        return View.OnClickListener {
            if(currentVisibleFragment is AlbumFragment){
                (currentVisibleFragment as AlbumFragment).rightBtnListen()
            }else if(currentVisibleFragment is PrePictureFragment){
                (currentVisibleFragment as PrePictureFragment).rightBtnListen()
            }else if(currentVisibleFragment is PreVideoFragment){
                (currentVisibleFragment as PreVideoFragment).rightBtnListen()
            }
        }
    }

    /**
     * Same type-based routing as the right button, calling the fragment's rightBtn2Listen.
     */
    override fun right2BtnListen(): View.OnClickListener {
        return View.OnClickListener {
            if(currentVisibleFragment is AlbumFragment){
                (currentVisibleFragment as AlbumFragment).rightBtn2Listen()
            }else if(currentVisibleFragment is PrePictureFragment){
                (currentVisibleFragment as PrePictureFragment).rightBtn2Listen()
            }else if(currentVisibleFragment is PreVideoFragment){
                (currentVisibleFragment as PreVideoFragment).rightBtn2Listen()
            }
        }
    }

    /**
     * The left text button behaves like a back press, so cancelling a preview leads back to the
     * grid.
     */
    override fun leftStrListen(): View.OnClickListener {
        return View.OnClickListener {
            onPhoneBackPressed()
        }
    }


    /**
     * These resource ids configure the base activity's title bar: cancel label, back icon, edit
     * icon and select-all text.
     */
    override fun setLeftStr(): Int {
        return R.string.cancel
    }

    override fun setBackBtnImage(): Int {
        return R.mipmap.ic_back
    }
    override fun setRightBtnImage(): Int {
        return R.mipmap.ic_edit
    }

    override fun setRightStr(): Int {
        return R.string.select_all
    }

}
