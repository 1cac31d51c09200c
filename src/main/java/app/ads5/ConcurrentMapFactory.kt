/*
 * Supplies a new, empty ConcurrentHashMap on each call, typed as Any.
 */
package app.ads5

import java.util.concurrent.ConcurrentHashMap

internal object ConcurrentMapFactory : () -> Any {
    override fun invoke() = ConcurrentHashMap<Any, Any>()
}
