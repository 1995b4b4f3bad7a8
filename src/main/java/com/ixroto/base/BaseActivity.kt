/*
 * Provides a base activity that builds the screen from a view binding, wires a shared title bar,
 * routes every back action through one method, and manages confirm and loading dialogs. In
 * onCreate, edge-to-edge insets, binding and content view, EventBus registration and status bar
 * are set first, then title bar click handlers, then the subclass hooks onDate and onViewBing,
 * then title bar icons and texts from the open set* methods. Subclasses change behaviour by
 * overriding the open methods, which return 0, null or false when nothing is wanted. The two
 * dialog fields hold at most one dialog each and are released in onDestroy. Fragment switching,
 * full screen and density adaptation are helpers that subclasses call or that run on their own.
 */
package com.ixroto.base

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.transition.Fade
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.dialog.LoadingDialog
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.setTextContentById
import com.ixroto.base.toast.CustomToast
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageManager
import com.ixroto.base.utils.StatusBarUtil
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

/**
 * Desc: 基类Activity，把相同业务的代码放到基类
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate from getViewBind() before any subclass hook runs; every title bar
     * helper below looks its views up under binding.root, so calling them earlier throws for an
     * uninitialized lateinit.
     */
    lateinit var binding: T

    //子类主要实现的方式，1.页面布局 2.是否需要跳转动画 3.是否注册EventBus 4.是否设置全屏
    abstract fun getViewBind(): T
    /**
     * Holds only the most recently built confirm dialog; showConfirmDialog and showConfirmDialog2
     * share it.
     */
    private var confirmDialog: NormalDialog? = null
    /**
     * Non-null only between showLoading creating a dialog and releaseLoadingDialog clearing it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 获取当前可见的 Fragment 实例（添加的）
     */
    val currentVisibleFragment: Fragment?
        get() {
            // 获取当前 Activity 的 FragmentManager
            val fragments: List<Fragment> = supportFragmentManager.fragments
            // 遍历所有添加的 Fragment
            for (fragment in fragments) {
                // 判断 Fragment 是否可见
                if (fragment.isVisible) return fragment
            }
            // Returns the first visible fragment in FragmentManager order, so with two visible
            // fragments only the earlier one counts; null when none are added or all are hidden.
            return null // 没有可见的 Fragment
        }

    //用户接收数据初始化页面,如果需要获取数据放这来
    abstract fun onDate(savedInstanceState: Bundle?)

    //查找view,这里就避免不了findviewById,但是可以放到直接定义viewbing调用
    abstract fun onViewBing()

    //一些特别需要屏幕常亮的地方
    open fun needKeepOn(): Boolean {
        // When true, onCreate adds FLAG_KEEP_SCREEN_ON to the window for the whole life of this
        // activity.
        return false
    }

    //返回按钮，默认系统返回
    open fun backBtnListen(): OnClickListener? {
        // Read again on every click of iv_back; null makes the click fall back to
        // onPhoneBackPressed.
        return null
    }

    /**
     * Like the other listener hooks below, this is called on each click rather than once, so an
     * override may return a different listener as state changes; null makes the click do nothing.
     */
    open fun rightBtnListen(): OnClickListener? {
        return null
    }

    open fun right2BtnListen(): OnClickListener? {
        return null
    }

    open fun editBtnListen(): OnClickListener? {
        return null
    }

    //leftStr按钮
    open fun leftStrListen(): OnClickListener? {
        return null
    }

    open fun rightStrListen(): OnClickListener? {
        return null
    }
    open fun setRightStr(): Int {
        // A string resource id for tv_right; 0 means onCreate leaves the text as it is in the
        // layout.
        return 0
    }
    open fun setLeftStr(): Int {
        return 0
    }


    /**
     * A string resource id; onCreate passes it through AlarmTextManager.getText rather than
     * setText, and 0 leaves the title untouched.
     */
    open fun setTitle(): Int {
        return 0
    }

    /**
     * Passed directly to setTextColor, so this must be a resolved color int, not a color resource
     * id; 0 skips it.
     */
    open fun setTitleColor(): Int {
        return 0
    }

    //右侧按钮图标
    open fun setRightBtnImage(): Int {
        // A drawable id; non-zero also forces iv_right to VISIBLE, since the layout may start it
        // hidden.
        return 0
    }
    open fun setRight2BtnImage(): Int {
        return 0
    }
    //返回按钮
    open fun setBackBtnImage(): Int {
        return 0
    }

    //是否需要跳转动画
    open fun showWhitAnima(): Boolean {
        // When true, onCreate sets a Fade as both the window enter and exit transition.
        return false
    }

    /**
     * Default does nothing; subclasses that use it supply their own handling.
     */
    open fun jumpTypeAndAction(type: Any, action: (Any) -> Any) {

    }

    /**
     * 是否需要强制全屏
     */
    open fun setFullScreen(): Boolean {
        // Queried in onCreate, where true skips the white status bar, and in onWindowFocusChanged,
        // where true reapplies immersive mode; not to be confused with the setFullScreen(Boolean)
        // overload that performs the change.
        return false
    }

    /**
     * 是否注册EventBus
     */
    open fun isRegisterEvent(): Boolean {
        return false
    }

    /**
     * Default allows ads; only the return value is defined here.
     */
    open fun canShowAd(): Boolean {
        return true
    }

    override fun attachBaseContext(newBase: Context) {
        // The context returned by LanguageManager.setLocale becomes the base context, so resource
        // lookups in this activity go through it.
        super.attachBaseContext(LanguageManager.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when isGoogleTag() is true and on API 35 or later: bars become transparent, the
        // decor no longer fits system windows, and the content view is padded by the system bar
        // insets so layouts are not drawn under the bars.
        if (isGoogleTag() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 适配 EdgeToEdge
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(requireViewById<View>(android.R.id.content)) { view, insets ->
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom)
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
        }
        // Must come before setContentView and before any findViewById on binding.root below.
        binding = getViewBind()
        if (showWhitAnima()) {
            window.enterTransition = Fade()
            window.exitTransition = Fade()
        }
        val root = binding.root
        if (root is ViewGroup) {
            // A root that is not a ViewGroup is never set as the content view.
            setContentView(root)
        }
        if (isRegisterEvent()) {
            EventBusUtil.getEventBus().register(this)
        }
        if (needKeepOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Non-full-screen pages get a white status bar, passing true as the text color flag to
        // StatusBarUtil.
        if (!setFullScreen()) {
            setStatusBarColor(ResR.color.color_ffffff, true)
        }
        // Enabled callback owned by this activity's lifecycle; together with onKeyDown it sends
        // system back to onPhoneBackPressed.
        onBackPressedDispatcher.addCallback(
            this@BaseActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onPhoneBackPressed()
                }
            })
        // The title bar views are optional: findViewById with ?.apply simply skips a layout that
        // lacks them.
        binding.root.findViewById<View>(R.id.iv_back)?.apply {
            setOnClickListener { view ->
                if (backBtnListen() != null) backBtnListen()?.onClick(view) else this@BaseActivity.onPhoneBackPressed()
            }
        }
        binding.root.findViewById<View>(R.id.iv_right)?.apply {
            setOnClickListener { view ->
                rightBtnListen()?.onClick(view)
            }
        }
        binding.root.findViewById<View>(R.id.iv_right2)?.apply {
            setOnClickListener { view ->
                right2BtnListen()?.onClick(view)
            }
        }
        binding.root.findViewById<View>(R.id.iv_edit)?.apply {
            setOnClickListener { view ->
                editBtnListen()?.onClick(view)
            }
        }
        binding.root.findViewById<View>(R.id.tv_left)?.apply {
            setOnClickListener { view ->
                leftStrListen()?.onClick(view)
            }
        }
        binding.root.findViewById<View>(R.id.tv_right)?.apply {
            setOnClickListener { view ->
                rightStrListen()?.onClick(view)
            }
        }
        // onDate and onViewBing run after the click handlers are attached but before icons and
        // texts are applied, so the set* overrides may depend on state prepared in these two
        // hooks.
        onDate(savedInstanceState)
        onViewBing()
        // When AppStatusManager.APP_STATUS is -1, App.app.restartApp is called with this activity;
        // onCreate still continues to the title bar setup afterwards.
        if (AppStatusManager.APP_STATUS == -1) {
            App.app.restartApp(this)
        }
        if (setBackBtnImage() != 0) {
            binding.root.findViewById<ImageView>(R.id.iv_back)?.setImageResource(setBackBtnImage())
        }
        if (setRightBtnImage() != 0) {
            binding.root.findViewById<ImageView>(R.id.iv_right)
                ?.setImageResource(setRightBtnImage())
            binding.root.findViewById<ImageView>(R.id.iv_right)?.visibility = View.VISIBLE
        }
        if (setRight2BtnImage() != 0) {
            binding.root.findViewById<ImageView>(R.id.iv_right2)
                ?.setImageResource(setRight2BtnImage())
            binding.root.findViewById<ImageView>(R.id.iv_right2)?.visibility = View.VISIBLE
        }
        if (setLeftStr() != 0) {
            binding.root.findViewById<TextView>(R.id.tv_left)?.setText(setLeftStr())
        }
        if (setRightStr() != 0) {
            binding.root.findViewById<TextView>(R.id.tv_right)?.setText(setRightStr())
        }
        if (setTitle() != 0) {
            binding.root.findViewById<TextView>(R.id.tv_title)?.text = AlarmTextManager.getText(this, setTitle())
        }
        if (setTitleColor() != 0) {
            binding.root.findViewById<TextView>(R.id.tv_title)?.setTextColor(setTitleColor())
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Switches the visible fragment in one container by hiding the current one and showing the
     * target, keeping hidden fragments added rather than replacing them.
     */
    fun showFragment(fragment: Fragment, containId: Int) {
        if (shouldSkipFragmentTransaction(
                isFinishing,
                isDestroyed,
                supportFragmentManager.isStateSaved
            )
        ) {
            // After state is saved, finishing or destroyed, a commit would fail or be lost, so the
            // switch is dropped silently.
            return
        }
        if (fragment == currentVisibleFragment) {
            // Already visible: no transaction, so repeated taps on the same tab cost nothing.
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        // 如果没有添加过的，就先添加到 Activity 中
        if (!fragment.isAdded || fragment.isDetached) {
            // A fragment that was detached is added again into containId.
            ft.add(containId, fragment)
        }
        // 隐藏当前界面
        currentVisibleFragment?.let { ft.hide(it) }

        // 显示需要切换的 Fragment
        ft.show(fragment)
        // commitNow applies synchronously, so currentVisibleFragment reports the new fragment as
        // soon as this method returns; the hide above was resolved before the commit and so
        // targets the previously visible one.
        ft.commitNow()
    }

    open fun setTitleStr(title: String) {
        binding.root.findViewById<TextView>(R.id.tv_title)?.text = title
    }

    open fun setMenuStr(menu: String) {
        binding.root.findViewById<TextView>(R.id.tv_menu)?.text = menu
    }


    /**
     * Toggles the title bar between two states: show false displays only the edit icon, show true
     * hides it and displays iv_right2 with the delete icon and iv_right with the share icon;
     * tv_menu and tv_right are hidden in both.
     */
    open fun openEdit(show: Boolean = false, leftStr: String = "") {
        binding.root.findViewById<TextView>(R.id.tv_menu)?.visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_edit)?.visibility = if (!show) View.VISIBLE else View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_right2)?.visibility = if (show) View.VISIBLE else View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_right)?.visibility = if (show) View.VISIBLE else View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_right2)
            ?.setImageResource(ResR.mipmap.ic_delete_fff)
        binding.root.findViewById<ImageView>(R.id.iv_right)
            ?.setImageResource(ResR.mipmap.ic_live_share)
        binding.root.findViewById<ImageView>(R.id.iv_edit)?.setImageResource(ResR.mipmap.ic_edit)
        binding.root.findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
        // tv_left is given an empty string through setTextContentById with ignoreVisible set to
        // true.
        binding.root.setTextContentById("", R.id.tv_left, ignoreVisible = true)
    }

    /**
     * With show true the bar shows back, menu and share icons and hides tv_title; with show false
     * those are hidden and tv_title shows leftStr instead.
     */
    open fun showLiveTitleBar(show: Boolean = true,
        leftStr: String = "",
        share: Boolean = false,
        devId: Long = -1
    ) {
        binding.root.findViewById<ImageView>(R.id.iv_edit)?.visibility = View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_back)?.visibility = if (show) View.VISIBLE else View.GONE
        binding.root.findViewById<TextView>(R.id.tv_menu)?.visibility = if (show) View.VISIBLE else View.GONE
        // Needs all three: show true, share false and DeviceUtil.isApDev(devId) false; for example
        // show true with share true leaves iv_right2 GONE.
        binding.root.findViewById<ImageView>(R.id.iv_right2)
            ?.visibility = if (show && !share && !DeviceUtil.isApDev(devId)) View.VISIBLE else View.GONE
        binding.root.findViewById<ImageView>(R.id.iv_right)?.visibility = if (show) View.VISIBLE else View.GONE
        binding.root.findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.tv_title)?.visibility = if (!show) View.VISIBLE else View.GONE
        binding.root.setTextContentById(leftStr, R.id.tv_title, ignoreVisible = true)

        binding.root.findViewById<ImageView>(R.id.iv_right)
            ?.setImageResource(ResR.mipmap.ic_live_share)
    }

    /**
     * These setters use requireViewById, which throws IllegalArgumentException when the id is
     * absent, unlike the null-tolerant lookups in onCreate.
     */
    fun setRightVisibility(visibility: Int) {
        requireViewById<View>(R.id.tv_right).setVisibility(visibility)
    }

    fun setBackBtnVisibility(visibility: Int) {
        requireViewById<View>(R.id.iv_back).setVisibility(visibility)
    }

    fun setLeftVisibility(visibility: Int) {
        requireViewById<View>(R.id.tv_left).setVisibility(visibility)
    }

    fun setMenuVisibility(visibility: Int) {
        requireViewById<View>(R.id.tv_menu).setVisibility(visibility)
    }

    fun setRightTvText(text: String) {
        requireViewById<TextView>(R.id.tv_right).setText(text)
    }

    fun setRightTvColor(textColor: Int) {
        requireViewById<TextView>(R.id.tv_right).setTextColor(textColor)
    }

    /**
     * Replaces the handler set in onCreate, so rightStrListen is no longer consulted for tv_right
     * afterwards.
     */
    fun setRightOnClickListener(listener: OnClickListener) {
        requireViewById<View>(R.id.tv_right).setOnClickListener(listener)
    }


    fun setRightIvBtnOnClickListener(listener: OnClickListener) {
        requireViewById<View>(R.id.iv_right).setOnClickListener(listener)
    }

    fun setRight2IvBtnOnClickListener(listener: OnClickListener) {
        requireViewById<View>(R.id.iv_right2).setOnClickListener(listener)
    }

    fun setMenuTvBtnOnClickListener(listener: OnClickListener) {
        requireViewById<View>(R.id.tv_menu).setOnClickListener(listener)
    }

    /**
     * Replaces the onCreate handler, so backBtnListen and the onPhoneBackPressed fallback no
     * longer apply to iv_back.
     */
    fun setBackBtnClickListener(listener: OnClickListener) {
        requireViewById<View>(R.id.iv_back).setOnClickListener(listener)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed on key down and returns true, so the default activity back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onPhoneBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun showConfirmDialog(
        content: String, sureListener: OnClickListener? = null,
        cancelListener: OnClickListener? = null,
        cancel: String = getString(ResR.string.cancel),
        sure: String = getString(ResR.string.sure),
        contentColorId: Int = ResR.color.color_999999,
        title: String = getString(ResR.string.tip),
        showCancel: Boolean = false,
        canCancel: Boolean = true
    ) {
        // Each call dismisses any previous dialog, then builds a new one and replaces the
        // reference. Only the latest one is dismissed by hindConfirmDialog and onDestroy.
        confirmDialog?.dismiss()
        confirmDialog = NormalDialog(this)
        confirmDialog?.setMsg(content)
        if (title.isEmpty()) confirmDialog?.showTitle(false)
        confirmDialog?.setTitle(title)
        confirmDialog?.setSureListener(sureListener)
        confirmDialog?.setCancelListener(cancelListener)
        confirmDialog?.setCancel(cancel)
        confirmDialog?.setSure(sure)
        confirmDialog?.setMsgTextColor(getColor(contentColorId))
        confirmDialog?.showCancelBtn(showCancel)
        confirmDialog?.setCanceledOnTouchOutside(canCancel)
        confirmDialog?.show()
    }

    /**
     * Differs from showConfirmDialog in that contentColorId is already a resolved color int, not a
     * resource id, and it also sets the sure and cancel text colors.
     */
    fun showConfirmDialog2(
        content: String, sureListener: OnClickListener? = null,
        cancelListener: OnClickListener? = null,
        cancel: String = getString(ResR.string.cancel),
        sure: String = getString(ResR.string.sure),
        contentColorId: Int = getColor(ResR.color.color_999999),
        title: String = getString(ResR.string.tip),
        showCancel: Boolean = false,
        canCancel: Boolean = true,
        sureTextColor: Int = getColor(ResR.color.color_2275FF),
        cancelTextColor: Int = getColor(ResR.color.color_999999)
    ) {
        confirmDialog?.dismiss()
        confirmDialog = NormalDialog(this)
        confirmDialog?.setMsg(content)
        if (title.isEmpty()) confirmDialog?.showTitle(false)
        confirmDialog?.setTitle(title)
        confirmDialog?.setSureListener(sureListener)
        confirmDialog?.setCancelListener(cancelListener)
        confirmDialog?.setCancel(cancel)
        confirmDialog?.setSure(sure)
        confirmDialog?.setMsgTextColor(contentColorId)
        confirmDialog?.showCancelBtn(showCancel)
        confirmDialog?.setCanceledOnTouchOutside(canCancel)
        confirmDialog?.setCancelTextColor(cancelTextColor)
        confirmDialog?.setSureTextColor(sureTextColor)
        confirmDialog?.show()
    }

    /**
     * Only dismisses; the reference stays, and the next show call builds a new dialog anyway.
     */
    fun hindConfirmDialog() {
        confirmDialog?.dismiss()
    }

    override fun onDestroy() {
        // Loading is released first; on the main thread runOnUiThread runs the release at once.
        hindLoading()
        super.onDestroy()
        // Unregistering follows the same isRegisterEvent() check as onCreate; any exception from
        // it or the dismiss is printed and does not stop the rest of onDestroy.
        try {
            if (isRegisterEvent()) {
                EventBusUtil.getEventBus().unregister(this)
            }
            confirmDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared on every activity destroy, not only the last one.
        App.app.hotOnlyLoadSplashAd = false
    }


    fun setStatusBarColor(
        @ColorRes colorResId: Int,
        changeStatusBarTextColor: Boolean = false
    ) {
        StatusBarUtil.setStatusBarColor(this, colorResId, changeStatusBarTextColor)
    }


    /**
     * Safe to call from a background thread because all work is posted to the UI thread;
     * cancelFlag controls whether the dialog can be cancelled, and time is passed to
     * LoadingDialog.
     */
    fun showLoading(cancelFlag: Boolean = true, time: Int = 0) {
        runOnUiThread {
            if (shouldShowLoadingDialog(isFinishing, isDestroyed)) {
                if (loadingDialog?.isShowing == true)
                    // A dialog already showing is kept, so repeated calls do not stack dialogs or
                    // reset time.
                    return@runOnUiThread
                loadingDialog = LoadingDialog(this, time).apply {
                    setCancelable(cancelFlag)
                }
                loadingDialog?.show()
            }
        }
    }

    fun hindLoading() {
       // Runs on the UI thread to match showLoading; afterwards loadingDialog is null, so the next
       // showLoading builds a new dialog.
       runOnUiThread { releaseLoadingDialog() }
    }

    private fun releaseLoadingDialog() {
        loadingDialog?.release()
        loadingDialog = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive flags are set again on each focus change, for example after a dialog closes,
        // so the system bars do not stay visible.
        if (setFullScreen()) setFullScreen(true)
    }

    @Suppress("DEPRECATION")
    fun setFullScreen(shouldFull: Boolean) {
        val decor = window.decorView
        if (shouldFull) {
            // 旧版 API 全屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Android 9+ 异形屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
            // 全面屏沉浸
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decor.systemUiVisibility = option
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            // 退出全面屏
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                window.attributes = lp
            }
            WindowCompat.setDecorFitsSystemWindows(window, true)
        }
    }

    /**
     * Skipped once finishing; showSuccessMsg below shows the message the same way.
     */
    fun showErrorMsg(msg: String) {
        if (isFinishing) return
        CustomToast.makeText(msg, this)
    }

    fun showSuccessMsg(msg: String) {
        if (isFinishing) return
        CustomToast.makeText(msg, this)
    }

    /**
     * Reached from the system back callback, the back key and the default iv_back click; an
     * override that skips super also skips finish and the PlayBackSearchMessage event.
     */
    open fun onPhoneBackPressed() {
        finish()
        EventBusUtil.getEventBus()
            .post(Event.PlayBackSearchMessage(-1, false, ""))
    }

    private fun shouldShowLoadingDialog(isFinishing: Boolean, isDestroyed: Boolean): Boolean {
        return !isFinishing && !isDestroyed
    }

    private fun shouldSkipFragmentTransaction(
        isFinishing: Boolean,
        isDestroyed: Boolean,
        isStateSaved: Boolean
    ): Boolean {
        // Any one of the three states is enough to skip the fragment transaction.
        return isFinishing || isDestroyed || isStateSaved
    }

    override fun getResources(): Resources {
        // Density is adapted only on the main thread; calls from other threads get the resources
        // unconverted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val screenWidth = AutoSizeConfig.getInstance().screenWidth.toFloat()
            val screenHeight = AutoSizeConfig.getInstance().screenHeight.toFloat()
            // 长边与短边之比
            val ratio = if (screenWidth > screenHeight) screenWidth / screenHeight else screenHeight / screenWidth
            // 比例小于 1.5 的屏幕按 750 适配，其余按 375 适配
            val designSize = if (ratio < 1.5f) ratio * 750.0f else ratio * 375.0f
            // The last argument is true when the screen is wider than tall, in which case
            // AndroidAutoSize adapts by width.
            AutoSizeCompat.autoConvertDensity(
                super.getResources(),
                designSize,
                screenWidth > screenHeight
            )
        }
        return super.getResources()
    }

    /**
     * Lets callers check binding before touching it, since reading the lateinit before onCreate
     * assigns it throws.
     */
    fun viewBingIsInit() = this::binding.isInitialized

}
