/*
 * Adapts a lambda to a LiveData Observer that accepts values of any type, null included.
 */
package observers

import androidx.lifecycle.Observer

/** Hands each value to [block]; [kind] names the caller's use. */
class LiveDataObserver(val kind: Int, private val block: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        block(value)
    }
}
