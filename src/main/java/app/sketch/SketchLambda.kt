/*
 * Computes the values behind SketchFragment's lazy properties, one value for each kind. It covers
 * the category id from the arguments, two Boolean flags, and either a plain or an ad-capable
 * adapter wired to SketchClickReference kinds 0–3. The favourite flag reads the fragment
 * arguments. The native-ad flag needs both a category id listed in remote config and an enabled
 * placement from the ads provider. Each call builds a fresh value.
 */
package app.sketch

import o6.ConfigContainer
import app.adapter.SketchAdAdapter
import app.adapter.SketchAdapter
import app.ads.AppModuleFactory
import app.preview.PreviewSaver
import com.privivik.coloring.game.ui.sketch.SketchFragment
import pn.AdsProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.jvm.internal.Lambda

// Lazy initializers for SketchFragment, selected by kind.
class SketchLambda(
    @JvmField val fragment: SketchFragment,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            // Only a null arguments bundle yields 1, because Bundle.getInt returns 0 for an absent
            // key.
            0 -> fragment.arguments?.getInt("args_category_id") ?: 1
            1 -> showNativeAd()
            2 -> showNativeAd()
            // The plain adapter gets the item and favourite references 0 and 1. Any other kind
            // gets the ad adapter with references 2 and 3 plus the fragment.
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
                // This is false without arguments, and getBoolean also gives false for an absent
                // key.
                args != null && args.getBoolean("args_is_favourite_category")
            }
            else -> {
                val fragment = fragment
                fragment.getViewModel().dataSource as PreviewSaver
                // Category ids that show a native ad, read from remote config as a JSON list.
                val nativeIds =
                    try {
                        // The Lazy is read at once, so the factory runs here on every call.
                        val configDataManager =
                            lazy(
                                AppModuleFactory(5),
                            ).value as ConfigContainer
                        val json = configDataManager.remoteConfig.getString("index_category_ads_native")
                        val type = Types.newParameterizedType(List::class.java, String::class.java)
                        val builder = Moshi.Builder()
                        builder.add(KotlinJsonAdapterFactory())
                        // A JSON null becomes an empty list. Malformed JSON or a failing config
                        // lookup lands in the catch, which also yields an empty list and so turns
                        // the ad off.
                        builder.build().adapter<List<String>>(type).fromJson(json) ?: emptyList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList()
                    }
                val configContainer =
                    AdsProvider.get(fragment.requireActivity()).getConfig()
                // A null config, a missing placement key or a null enabled flag all count as
                // disabled.
                val isNativeEnabled =
                    configContainer?.placements?.get("native_category_2")?.enabled ?: false
                // Ids are compared as text. For example, category 7 with ["3","7"] gives true only
                // when the placement is also enabled.
                isNativeEnabled && nativeIds.contains(
                    "${fragment.getCategoryId()}",
                )
            }
        }
}
