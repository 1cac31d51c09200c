package app.functions

import java.util.concurrent.CancellationException

// Fails a pending update whose message was dropped.
val onUndeliveredMessage: (z0.q_2, Throwable?) -> Unit = { msg, cause ->
    if (msg is z0.p_2) {
        (msg.b as zn.r_2).e0(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
    }
}

// Joins context elements into a comma-separated list.
val joinElements: (String, bl.h_2) -> String = { acc, element ->
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}

// Folds an element into the accumulated context, placing the interceptor separately.
val addElement: (bl.j_2, bl.h_2) -> bl.j_2 = { acc, element ->
    val removed = acc.minusKey(element.key)
    if (removed === bl.k_2.b) {
        // Removing the key left the empty sentinel, so the element alone is the whole result.
        element
    } else {
        // The interceptor is pulled out and rebuilt outermost, so it always ends up in the same
        // place.
        val interceptor = removed.get(ve.e_2.b) as bl.g_2?
        if (interceptor == null) {
            bl.e_2(element, removed)
        } else {
            val left = removed.minusKey(ve.e_2.b)
            if (left === bl.k_2.b) bl.e_2(interceptor, element) else bl.e_2(interceptor, bl.e_2(element, left))
        }
    }
}

val plusElement: (bl.j_2, bl.h_2) -> bl.j_2 = { acc, element -> acc.plus(element) }

/**
 * A null comparison counts as equal.
 */
val compareOrZero: (zl.p_2, zl.p_2) -> Int = { first, second -> zl.r_2.b(first, second) ?: 0 }

/**
 * The element is ignored; only the running result passes through.
 */
val keepResult: (Boolean, bl.h_2) -> Boolean = { result, _ -> result }
