/*
 * Provides an abstract activity base that hands fragment navigation, back presses and touch
 * dispatch to an ActivityDelegate built around the activity. On creation and post-creation the
 * lifecycle overrides call the framework first and then the delegate, but on destroy they call the
 * delegate first. onCreate(Bundle) then runs the subclass hooks in a fixed order: onCreate(),
 * onData(bundle), onData(). The remaining public methods forward unchanged to the delegate, while
 * topFragment and findFragment query supportFragmentManager through FragmentHelper.
 */
package com.belsato.cloudbirds.ui.other

import android.os.Bundle
import android.view.MotionEvent
import com.belsato.cloudbirds.ui.other.fragmentation.ActivityDelegate
import com.belsato.cloudbirds.ui.other.fragmentation.ExtraTransaction
import com.belsato.cloudbirds.ui.other.fragmentation.FragmentHelper
import com.belsato.cloudbirds.ui.other.fragmentation.SupportActivity
import com.belsato.cloudbirds.ui.other.fragmentation.SupportFragment
import com.belsato.cloudbirds.ui.other.fragmentation.anim.FragmentAnimator
import androidx.appcompat.app.AppCompatActivity

abstract class BaseAC : AppCompatActivity(), SupportActivity {
    /**
     * Constructed with the activity itself during field initialization, before onCreate runs;
     * getSupportDelegate returns this same instance.
     */
    private val delegate = ActivityDelegate(this)
    
    /**
     * Subclass setup hook, called after the delegate's onCreate and before both onData hooks.
     */
    abstract fun onCreate()
    
    open fun onData() {
        
    }
    
    /**
     * Receives the same bundle as onCreate, which is null on a first launch and non-null when the
     * activity is restored.
     */
    open fun onData(savedInstanceState: Bundle?) {
        
    }
    
    override fun getSupportDelegate(): ActivityDelegate {
        return delegate
    }
    
    open fun extraTransaction(): ExtraTransaction {
        return delegate.extraTransaction()
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is initialized before the subclass hooks, so those hooks can already use
        // the forwarding methods below.
        delegate.onCreate(savedInstanceState)
        onCreate()
        onData(savedInstanceState)
        onData()
    }
    
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }
    
    override fun onDestroy() {
        // The delegate is torn down before the framework's own destroy logic runs.
        delegate.onDestroy()
        super.onDestroy()
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val allowTouch = delegate.dispatchTouchEvent(ev)
        // When the delegate returns true, the event counts as consumed and never reaches the view
        // hierarchy; otherwise normal dispatch proceeds.
        return if (allowTouch) {
            true
        } else super.dispatchTouchEvent(ev)
    }
    
    override fun onBackPressed() {
        // super is not called, so back handling here depends entirely on the delegate.
        delegate.onBackPressed()
    }
    
    /**
     * A separate open entry point that subclasses can override or call; it forwards to the
     * delegate's own handler.
     */
    open fun onBackPressedSupport() {
        delegate.onBackPressedSupport()
    }
    
    override fun getFragmentAnimator(): FragmentAnimator {
        return delegate.fragmentAnimator
    }
    
    open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {
        // Replaces the animator that getFragmentAnimator returns.
        delegate.fragmentAnimator = fragmentAnimator
    }
    
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return delegate.onCreateFragmentAnimator()
    }
    
    open fun post(runnable: Runnable) {
        delegate.post(runnable)
    }
    
    /**
     * The navigation methods from here on add no logic of their own; nullable fragment arguments
     * are passed to the delegate as they are.
     */
    fun loadRootFragment(containerId: Int, toFragment: SupportFragment?) {
        delegate.loadRootFragment(containerId, toFragment)
    }
    
    fun loadRootFragment(
        containerId: Int, toFragment: SupportFragment?,
        addToBack: Boolean, allowAnim: Boolean
    ) {
        delegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim)
    }
    
    fun loadMultipleRootFragment(
        containerId: Int, showPosition: Int,
        vararg toFragments: SupportFragment
    ) {
        delegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }
    
    fun showHideFragment(showFragment: SupportFragment?) {
        delegate.showHideFragment(showFragment)
    }
    
    fun showHideFragment(showFragment: SupportFragment?, hideFragment: SupportFragment?) {
        delegate.showHideFragment(showFragment, hideFragment)
    }
    
    fun start(toFragment: SupportFragment?) {
        delegate.start(toFragment)
    }
    
    fun start(toFragment: SupportFragment?, launchMode: Int) {
        delegate.start(toFragment, launchMode)
    }
    
    fun startForResult(toFragment: SupportFragment?, requestCode: Int) {
        delegate.startForResult(toFragment, requestCode)
    }
    
    fun startWithPop(toFragment: SupportFragment?) {
        delegate.startWithPop(toFragment)
    }
    
    fun startWithPopTo(
        toFragment: SupportFragment?, targetFragmentClass: Class<*>?,
        includeTargetFragment: Boolean
    ) {
        delegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }
    
    fun replaceFragment(toFragment: SupportFragment?, addToBack: Boolean) {
        delegate.replaceFragment(toFragment, addToBack)
    }
    
    fun pop() {
        delegate.pop()
    }
    
    fun popTo(targetFragmentClass: Class<*>?, includeTargetFragment: Boolean) {
        delegate.popTo(targetFragmentClass, includeTargetFragment)
    }
    
    fun popTo(
        targetFragmentClass: Class<*>?, includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable?
    ) {
        delegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }
    
    fun popTo(
        targetFragmentClass: Class<*>?, includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable?, popAnim: Int
    ) {
        delegate.popTo(
            targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable,
            popAnim
        )
    }
    
    fun setDefaultFragmentBackground(backgroundRes: Int) {
        delegate.setDefaultFragmentBackground(backgroundRes)
    }
    
    /**
     * Looked up again on every read rather than stored.
     */
    val topFragment: SupportFragment
        get() = FragmentHelper.getTopFragment(supportFragmentManager)
    
    /**
     * Searches the activity's supportFragmentManager by class; the result is nullable.
     */
    fun <T : SupportFragment> findFragment(fragmentClass: Class<T>?): T? {
        return FragmentHelper.findFragment(supportFragmentManager, fragmentClass)
    }
}
