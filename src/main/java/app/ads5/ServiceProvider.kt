/*
 * Builds a new Android-backed service on each call from the owner, which every branch casts to
 * AndroidComponent. Lazy parts such as the content resolver and the configs are read through
 * .value at that moment.
 */
package app.ads5

import android.content.ContentResolver
import android.preference.PreferenceManager

// kind selects which Android-backed service is built
internal class ServiceProvider(
    val owner: ComponentOwner,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val a = owner as AndroidComponent
                ResolverWrapper(a.context, (a.contentResolver.value as ContentResolver))
            }

            1 -> {
                val a = owner as AndroidComponent
                StorageAdapter(a.context, (a.storageConfig.value as StorageConfig), (a.networkConfig.value as NetworkConfig))
            }

            2 -> {
                val a = owner as AndroidComponent
                HostBridge(a.context)
            }

            3 -> {
                val a = owner as AndroidComponent
                PackageInfoProvider(a.context.packageManager)
            }

            4 -> {
                val a = owner as AndroidComponent
                ConnectivityMonitor(a.context)
            }

            5 -> {
                val a = owner as AndroidComponent
                // Kind 5 uses the component's own sharedPreferences(), while kind 6 uses the
                // default shared preferences for the context.
                SessionStore(a.sharedPreferences())
            }

            6 -> {
                val a = owner as AndroidComponent
                PrefsWrapper(PreferenceManager.getDefaultSharedPreferences((a.context)))
            }

            else -> {
                // Kinds above 6, and negative kinds, all fall through to HandlerDispatcher.
                val a = owner as AndroidComponent
                HandlerDispatcher(a.context, a.handler())
            }
        }
    }
}
