package app.sketch

import ads.config.ConfigContainer
import app.adapter.SketchAdAdapter
import app.adapter.SketchAdapter
import app.ads.AppModuleFactory
import app.ext.AdsExtensionsKt
import app.preview.PreviewSaver
import app.util.PendingCommitOnSelectionLabel
import com.privivik.coloring.game.ui.sketch.SketchFragment
import dj.a_2
import dj.z_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.g0_2
import rg.i_2
import wd.c_2

// Lazy initializers for SketchFragment, selected by kind.
class SketchLambda(
    @JvmField val fragment: SketchFragment,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            // Falls back to category id 1 when the fragment has no arguments or the key is absent.
            0 -> fragment.arguments?.getInt("args_category_id") ?: 1
            1 -> showNativeAd()
            2 -> showNativeAd()
            3 ->
                SketchAdapter(
                    SketchClickReference(fragment, 0),
                    SketchClickReference(fragment, 1),
                )
            else ->
                SketchAdAdapter(
                    SketchClickReference(fragment, 2),
                    SketchClickReference(fragment, 3),
                    fragment,
                )
        }

    fun showNativeAd(): Boolean =
        when (kind) {
            1 -> {
                val args = fragment.arguments
                // A missing arguments bundle counts as not a favourite category.
                args != null && args.getBoolean("args_is_favourite_category")
            }
            else -> {
                val fragment = fragment
                fragment.getViewModel().previewSaver as PreviewSaver
                // Category ids that show a native ad, read from remote config as a JSON list.
                val nativeIds =
                    try {
                        val configDataManager =
                            PendingCommitOnSelectionLabel.get(
                                AppModuleFactory(5),
                            ).value as ConfigContainer
                        val parameterHandler = configDataManager.remoteConfig().g
                        val activatedCache = parameterHandler.c
                        // The activated value is tried first, then the default cache; when both
                        // lack the key, an empty string is parsed.
                        val json = i_2.b(activatedCache, "index_category_ads_native")
                            ?.also { parameterHandler.a(activatedCache.c(), "index_category_ads_native") }
                            ?: i_2.b(parameterHandler.d, "index_category_ads_native")
                            ?: run {
                                i_2.c("index_category_ads_native", "String")
                                ""
                            }
                        val type = g0_2.A0(List::class.java, String::class.java)
                        val builder = c_2(2)
                        builder.a(a_2(6))
                        // A null parse result becomes an empty list, so no category matches.
                        z_2(builder).b(type).b(json) as List<String>? ?: emptyList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any config or parse failure leaves the list empty, so no native ad is
                        // shown; the exception is only printed.
                        emptyList()
                    }
                val configContainer =
                    AdsExtensionsKt.adsManager(fragment.requireActivity()).getConfig()
                val isNativeEnabled =
                    configContainer?.placements?.get("native_category_2")?.enabled ?: false
                // Both the placement flag and the id list must agree. The id is compared as text,
                // so category 7 matches only the entry "7".
                isNativeEnabled && nativeIds.contains(
                    "${fragment.getCategoryId()}",
                )
            }
        }
}
