/*
 * Base fragment that inflates a view binding and can register itself with the event bus. Once the
 * view exists, it runs the subclass hooks onDate and then onViewBing. It keeps at most one loading
 * dialog and one confirm dialog. The loading dialog is released when the view is destroyed, and
 * the confirm dialog is dismissed in onDestroy. Child fragments are switched by hiding whichever
 * child is visible and showing the target, so hidden children keep their views.
 */
package com.ixroto.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.dialog.LoadingDialog
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.toast.CustomToast
import com.ixroto.base.utils.StatusBarUtil

abstract class BaseFragment<T : ViewBinding> : Fragment() {

    lateinit var binding: T
    private var loadingDialog: LoadingDialog? = null
    private var confirmDialog: NormalDialog? = null
    /**
     * Prevents a second registration when onCreateView runs again for the same instance after its
     * view is recreated. onDestroy clears it.
     */
    private var eventRegistered = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getViewBind()
        if (isRegisterEvent() && !eventRegistered) {
            EventBusUtil.getEventBus().register(this)
            eventRegistered = true
        }
        return binding.root
    }

    /**
     * 获取当前可见的子 Fragment
     */
    private fun getCurrentVisibleFragment(): Fragment? {
        // Returns the first visible child in manager order, or null when none is visible. If
        // several are visible, only the first is ever hidden or removed.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isVisible) {
                return fragment
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDate(savedInstanceState)
        /**
         * view 绑定应该写在日期 data 获取之后
         */
        onViewBing()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and dismissing are wrapped so that a failure is only logged and does not
        // interrupt destruction.
        try {
            if (isRegisterEvent()) {
                eventRegistered = false
                EventBusUtil.getEventBus().unregister(this)
            }
            confirmDialog?.dismiss()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        // Released before super so that a loading dialog never stays open after the view is gone.
        // The next showLoading builds a fresh one.
        releaseLoadingDialog()
        super.onDestroyView()

    }

    open fun isRegisterEvent() = false

    abstract fun getViewBind(): T

    abstract fun onDate(savedInstanceState: Bundle?)

    abstract fun onViewBing()

    /**
     * 修改状态栏颜色
     */
    fun setStatusBarColor(
        @ColorRes colorResId: Int,
        changeStatusBarTextColor: Boolean = false
    ) {
        StatusBarUtil.setStatusBarColor(requireActivity(), colorResId, changeStatusBarTextColor)
    }

    fun showLoading(cancelFlag: Boolean = true, time: Int = 0) {
        val activity = activity ?: return
        // Shown only while attached and while the host is neither finishing nor destroyed. A
        // dialog already on screen is kept instead of stacking a second one.
        if (isAdded && shouldShowLoadingDialog(activity.isFinishing, activity.isDestroyed)) {
            if (loadingDialog?.isShowing == true) {
                return
            }
            loadingDialog = LoadingDialog(activity, time)
            loadingDialog?.setCancelable(cancelFlag)
            loadingDialog?.show()
        }
    }

    fun hindLoading() {
        releaseLoadingDialog()
    }

    private fun releaseLoadingDialog() {
        loadingDialog?.release()
        loadingDialog = null
    }

    fun showErrorMsg(msg: String) {
        // Returns quietly when detached, so requireActivity below cannot throw.
        if (activity == null) return
        CustomToast.makeText(msg,requireActivity())
    }

    fun showSuccessMsg(msg: String) {
        if (activity == null) return
        CustomToast.makeText(msg,requireActivity())
    }

    fun toastCancel() {
        CustomToast.toastCancel()
    }

    fun showConfirmDialog(
        content: CharSequence,
        sureListener: View.OnClickListener? = null,
        cancelListener: View.OnClickListener? = null,
        cancel:String = getString(R.string.cancel),
        sure:String = getString(R.string.sure),
        @ColorRes contentColorId:Int = R.color.color_999999,
        title:String = getString(R.string.tip),
        showCancel:Boolean = false,
        canCancel:Boolean = true,
        onCancelListener:(() -> Unit)? = null
    ){
        // Each call dismisses the previous dialog and builds a new one. Only the latest is kept,
        // so dismissConfirmDialog and onDestroy close only that one.
        confirmDialog?.dismiss()
        val dialog = NormalDialog(requireContext())
        dialog.setMsg(content)
        // An empty title hides the title view, and setTitle still runs with the empty text.
        if (title.isEmpty()){
            dialog.showTitle(false)
        }
        dialog.setTitle(title)
        dialog.setSureListener(sureListener)
        dialog.setCancelListener(cancelListener)
        // onCancelListener is wired to the dialog's cancel event, separate from the sure and
        // cancel button listeners set above.
        dialog.setOnCancelListener {
            onCancelListener?.invoke()
        }
        dialog.setCancel(cancel)
        dialog.setSure(sure)
        dialog.showCancelBtn(showCancel)
        dialog.setMsgTextColor(requireContext().getColor(contentColorId))
        // canCancel only controls taps outside the dialog. The back key keeps the dialog's own
        // setting.
        dialog.setCanceledOnTouchOutside(canCancel)
        dialog.show()
        confirmDialog = dialog

    }

    fun dismissConfirmDialog(){
        confirmDialog?.dismiss()
    }

    fun showFragment(fragment: Fragment, @IdRes id:Int){
        // Skipped when detached or after state is saved, because committing then throws
        // IllegalStateException.
        if (!isAdded) return
        if (childFragmentManager.isStateSaved) return
        // Showing the child that is already visible does nothing.
        if (fragment == getCurrentVisibleFragment()) return
        childFragmentManager.beginTransaction().apply {
            // A new or detached child is added into container id. A child that is already added is
            // only shown.
            if (!fragment.isAdded || fragment.isDetached) {
                add(id, fragment)
            }
            // This lookup runs before the transaction commits, so it still returns the old visible
            // child, which gets hidden.
            getCurrentVisibleFragment()?.let {
                hide(it)
            }
            show(fragment)
        }.commit()
    }

    fun removeFragment(fragment: Fragment? = null){
        if (!isAdded) return
        if (childFragmentManager.isStateSaved) return
        // A given fragment is removed directly. With no argument, the visible child is removed,
        // and nothing happens when none is visible.
        if (fragment != null){
            childFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
            return
        }
        getCurrentVisibleFragment()?.let {
            childFragmentManager.beginTransaction().apply {
                remove(it)
            }.commit()
        }
    }

    /**
     * viewBing 是否初始化 false 没有初始化  true 初始化过
     */
    fun viewBingIsInit():Boolean{
        // Lets callers check first, because reading binding before onCreateView assigns it throws.
        return this::binding.isInitialized
    }

    fun safeRequireActivity(): Activity? {
        // requireActivity throws when the fragment is detached. That exception is logged and
        // turned into null.
        return try {
            requireActivity()
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    //loading是否能弹出控制
    private fun shouldShowLoadingDialog(isFinishing:Boolean,isDestroyed:Boolean):Boolean{
        if(isFinishing || isDestroyed){
            return false
        }
        return true
    }
}
