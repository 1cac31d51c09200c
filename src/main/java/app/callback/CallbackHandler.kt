/*
 * One object implements many unrelated callback interfaces at once, and the class keeps no state
 * beyond kind. Most overrides are a single line that forward their argument to another object,
 * read one property, or return a fixed value. Two overrides have an empty body. Two do a little
 * work of their own: inset handling moves a view down by the top inset, and the payload
 * transformer turns an EventPayload into UTF-8 bytes.
 */
package app.callback

import android.content.Context
import android.view.View
import android.view.ViewGroup

import app.cache.AppRegistry
import app.components.ComponentsProcessor
import app.encoding.PayloadEncoders
import app.format.FormatInfo
import app.payload.EventPayload
import app.platform.VersionExtractor
import app.signals.Signal
import app.signals.SignalHandler
import app.tasks.TaskResult
import app.transport.PayloadTransformer
import app.util.ListenerEvent
import app.view.OnApplyWindowInsetsListener
import app.view.WindowInsetsCompat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.my.tracker.obfuscated.t_2
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vungle.ads.internal.util.n_2
import com.vungle.ads.internal.util.o_2

import java.io.InputStream
import java.io.ObjectInputStream
import java.nio.charset.Charset

class CallbackHandler(@JvmField val kind: Int) :
    ListenerEvent,
    ComponentsProcessor,
    VersionExtractor,
    SignalHandler,
    PayloadTransformer,
    SuccessContinuation<TaskResult, Void>,
    OnApplyWindowInsetsListener,
    PurchasesUpdatedListener,
    INativeTokenGeneratorListener,
    IInvocationCallbackInvoker,
    n_2 {

    /**
     * Only kind is kept; the collector, registry and format arguments are not stored anywhere.
     */
    constructor(collector: PlaybackEventCollector, registry: AppRegistry, format: FormatInfo, kind: Int) : this(kind)

    /**
     * Returns the registrar's own component list unchanged.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<*> = registrar.components

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        try {
            // Offset the view by the top inset.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // The type mask 7 is passed as it stands, and only the top edge of the result is used.
            params.topMargin = insets.impl.getInsetsIgnoringVisibility(7).top
            // Assigning layoutParams back is what makes the view request a new layout; changing
            // the object in place would not.
            view.layoutParams = params
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The same insets come back whether or not the margin could be set.
        return insets
    }

    /**
     * Stream construction is left entirely to o_2.a, and a null raw stream is passed on as is.
     */
    override fun provideObjectInputStream(rawStream: InputStream?): ObjectInputStream = o_2.a(rawStream)

    /**
     * Anything other than an EventPayload fails the cast; the encoded string is turned into UTF-8
     * bytes.
     */
    override fun apply(p0: Any?): ByteArray =
        PayloadEncoders.encoder.encode(p0 as EventPayload).toByteArray(Charset.forName("UTF-8"))

    /**
     * Ignores the TaskResult and returns an already completed task with a null result.
     */
    override fun then(result: TaskResult?): Task<Void> = Tasks.forResult(null)

    override fun handle(signal: Signal) {
    }

    override fun extract(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        // When no installer is recorded the result is an empty string, and
        // FirebaseCommonRegistrar.a is not called.
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun invoke(p0: Any?) {
    }

    override fun invokeCallback(invocation: Invocation?) {
        // The invocation, possibly null, goes straight to SharedInstances.a.
        SharedInstances.a(invocation)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The billing result and the possibly null purchase list go to t_2.e unchanged.
        t_2.e(billingResult, purchases)
    }

    override fun onReady(token: String?) {
        // The token, which may be null, is handed to InMemoryTokenStorage.a.
        InMemoryTokenStorage.a(token)
    }
}
