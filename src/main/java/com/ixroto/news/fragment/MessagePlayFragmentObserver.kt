/*
 * Wraps a Kotlin lambda as a LiveData Observer and passes each onChanged value straight to it.
 */
package com.ixroto.news.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class MessagePlayFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when both wrap an equal
     * function, and hashCode follows the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other  is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
