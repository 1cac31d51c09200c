/*
 * A function that returns a new AtomicReference holding null on each call.
 */
package app.ads5

import java.util.concurrent.atomic.AtomicReference

internal object AtomicReferenceFactory : () -> AtomicReference<Any?> {
    override fun invoke(): AtomicReference<Any?> =
        AtomicReference<Any?>(null)
}
