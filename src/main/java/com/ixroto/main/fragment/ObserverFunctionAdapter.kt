package com.ixroto.main.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an androidx lifecycle Observer<T>.
 */
private class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality follows the wrapped function, so a separately built adapter around the same lambda
     * can still be removed as an observer.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) &&
                (this.functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, so the two stay consistent.
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
