/*
 * Single-argument function whose body is chosen by an integer selector fixed at construction, with
 * 30 preset instances for selectors 0 to 29 in the companion. Each branch casts the untyped
 * receiver to the type it expects, so a wrong argument type throws ClassCastException, except the
 * as? branches. Branches cover navigation option setup, DataStore corruption logging, class and
 * descriptor mappings and map-entry formatting. Any selector without a branch returns Unit.
 */
package app.ui

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.datastore.core.CorruptionException
import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import cm.a1_2
import com.privivik.coloring.game.R
import com.google.android.gms.common.util.ProcessUtils
import app.nav.s0_2
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.g0_2
import lo.h1_2
import ql.d_2
import tl.t0_2
import tl.w1_2
import tl.x1_2
import zl.d1_2
import zl.o0_2
import zl.v_2

// One shared function object; the selector picks which body runs.
class DispatchFunction(private val selector: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? = when (selector) {
        0 -> {
            (receiver as NavOptionsBuilder).anim(s0_2.C)
            Unit
        }
        1 -> {
            (receiver as AnimBuilder).apply {
                // Pop animations are the mirror of the forward ones, so going back slides the
                // opposite way.
                enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_left
                popExit = R.anim.slide_out_right
            }
            Unit
        }
        2 -> {
            (receiver as PopUpToBuilder).inclusive = true
            Unit
        }
        3 -> {
            // Only checks the type; nothing else is done.
            receiver as OnBackPressedCallback
            Unit
        }
        // Selectors 4 and 5 share one logger, which uses the selector to pick the message and tag.
        4 -> logCorruption(receiver as CorruptionException)
        5 -> logCorruption(receiver as CorruptionException)
        6 -> {
            val clazz = receiver as Class<*>
            val bClass = tl.b_2.a(clazz)
            // Same as selector 8 except that the third argument is false instead of true.
            g0_2.K(bClass, emptyList(), false, emptyList())
        }
        // Ignores the receiver and returns a new empty map on every call.
        7 -> ConcurrentHashMap<Any, Any>()
        8 -> {
            val clazz = receiver as Class<*>
            val bClass = tl.b_2.a(clazz)
            g0_2.K(bClass, emptyList(), true, emptyList())
        }
        9 -> tl.a0_2(receiver as Class<*>)
        10 -> t0_2(receiver as Class<*>)
        // Uses the method's return type, while selectors 12 and 17 pass the class itself.
        11 -> fm.c_2.b((receiver as Method).returnType)
        12 -> fm.c_2.b(receiver as Class<*>)
        13 -> {
            // Result has the form "first | second", joining the two renderings of the same
            // descriptor.
            val desc = receiver as v_2
            "${zm.k_2.e.v(desc)} | ${x1_2.c(desc).h()}"
        }
        14 -> {
            val desc = receiver as o0_2
            "${zm.k_2.e.v(desc)} | ${x1_2.b(desc).h()}"
        }
        15 -> {
            val param = receiver as d1_2
            w1_2.d((param as a1_2).type)
        }
        16 -> {
            val param = receiver as d1_2
            w1_2.d((param as a1_2).type)
        }
        17 -> fm.c_2.b(receiver as Class<*>)
        18 -> {
            val entry = receiver as Map.Entry<*, *>
            // A non-String key throws ClassCastException.
            val key = entry.key as String
            val value = entry.value
            // Arrays are printed by content, e.g. key "k" with IntArray [1, 2] gives "k=[1, 2]". A
            // null value throws NullPointerException.
            val valueText = when (value) {
                is BooleanArray -> Arrays.toString(value)
                is CharArray -> Arrays.toString(value)
                is ByteArray -> Arrays.toString(value)
                is ShortArray -> Arrays.toString(value)
                is IntArray -> Arrays.toString(value)
                is FloatArray -> Arrays.toString(value)
                is LongArray -> Arrays.toString(value)
                is DoubleArray -> Arrays.toString(value)
                is Array<*> -> Arrays.toString(value)
                else -> value!!.toString()
            }
            "$key=$valueText"
        }
        19 -> (receiver as wn.i_2).iterator()
        20 -> receiver
        // Returns true only when the receiver is null.
        21 -> receiver == null
        22 -> receiver as String
        // Unlike the other branches, a mismatched type yields null instead of throwing.
        23 -> receiver as? zn.x_2
        24 -> receiver as? zn.x0_2
        25 -> receiver
        26 -> {
            // A non-Throwable receiver throws; otherwise the result is always null.
            receiver as Throwable
            null
        }
        27 -> {
            val kClass = receiver as d_2
            // Falls back to the entry for kClass in h1_2.a when g0_2.F yields null.
            g0_2.F(kClass) ?: h1_2.a[kClass] as io.c_2?
        }
        28 -> {
            val kClass = receiver as d_2
            (g0_2.F(kClass) ?: h1_2.a[kClass] as io.c_2?)?.let { s7.a_2.w(it) }
        }
        else -> Unit
    }

    companion object {
        val navOptionsBuilder = DispatchFunction(0)
        val slideAnimBuilder = DispatchFunction(1)
        val popUpToBuilder = DispatchFunction(2)
        val backPressCallback = DispatchFunction(3)
        val sessionsCorruptionHandler = DispatchFunction(4)
        val settingsCorruptionHandler = DispatchFunction(5)
        val classMapper = DispatchFunction(6)
        val concurrentMapFactory = DispatchFunction(7)
        val classMapperAlt = DispatchFunction(8)
        val typeAdapterFactory = DispatchFunction(9)
        val typeAdapterFactoryAlt = DispatchFunction(10)
        val returnTypeNameMapper = DispatchFunction(11)
        val jvmNameMapper = DispatchFunction(12)
        val descriptorToString = DispatchFunction(13)
        val descriptorToStringAlt = DispatchFunction(14)
        val typeToString = DispatchFunction(15)
        val typeToStringAlt = DispatchFunction(16)
        val jvmNameMapperAlt = DispatchFunction(17)
        val entryToString = DispatchFunction(18)
        val iteratorMapper = DispatchFunction(19)
        val identityMapper = DispatchFunction(20)
        val negationMapper = DispatchFunction(21)
        val lineIdentity = DispatchFunction(22)
        val castToFragmentConfig = DispatchFunction(23)
        val castToPopUpConfig = DispatchFunction(24)
        val identityPassthrough = DispatchFunction(25)
        val nullProducer = DispatchFunction(26)
        val classifierLookup = DispatchFunction(27)
        val classifierLookupAlt = DispatchFunction(28)
        val defaultHandler = DispatchFunction(29)
    }

    /**
     * Builds a warning naming the DataStore and the current process, logs it with the exception,
     * then returns a new c1.a_2(true).
     */
    private fun logCorruption(ex: CorruptionException): c1.a_2 {
        val source = buildString {
            append(if (selector == 4) "CorruptionException in sessions DataStore in " else "CorruptionException in settings DataStore in ")
            val sdk = Build.VERSION.SDK_INT
            // API 33 and up uses Process.myProcessName. API 28 to 32 tries
            // Application.getProcessName, and ProcessUtils is used below 28 or when that returns
            // null. For example, SDK 30 with a null name falls through to ProcessUtils.
            val name = if (sdk >= 33) {
                Process.myProcessName()
            } else {
                (if (sdk >= 28) Application.getProcessName() else null) ?: ProcessUtils.getMyProcessName()
            }
            // A null name leaves nothing between "in " and the final period.
            append(name ?: "")
            append('.')
        }
        Log.w(if (selector == 4) "FirebaseSessionsRepo" else "SessionsSettings", source, ex)
        return c1.a_2(true)
    }
}
