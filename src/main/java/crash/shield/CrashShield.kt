/*
 * Records objects that threw while shielding is enabled in a weakly held set, which isShielded
 * then checks. When i0_2.b() is true, the error is also logged and sent as a crash report.
 */
package crash.shield

import com.facebook.i0_2
import com.facebook.n_2
import common.ErrorLogger
import crash.report.CrashReport
import crash.report.ReportSource
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {

    var enabled: Boolean = false

    // Objects that already failed while shielded; held weakly
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    fun shield(target: Any, error: Throwable) {
        if (!enabled) {
            return
        }

        // A duplicate add is a no-op, and weak keys let an entry disappear once its target is
        // garbage collected.
        shieldedObjects.add(target)

        val sdk = n_2.a
        if (i0_2.b()) {
            ErrorLogger.log(error)
            CrashReport(error, ReportSource.CrashShield).send()
        }
    }

    fun isShielded(target: Any): Boolean = shieldedObjects.contains(target)
}
