/*
 * Wraps a Kotlin function as a lifecycle Observer that passes each onChanged value straight to it,
 * and exposes that function as its delegate so equality can compare the wrapped functions.
 */
package com.ixroto.web

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DeviceListWebFragmentObserver(private val function: (t: Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the wrapped function so the hash agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
