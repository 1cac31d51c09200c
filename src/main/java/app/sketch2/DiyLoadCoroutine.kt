/*
 * Builds the item list for one DIY entry from the "diy_config" remote config string. The JSON is
 * parsed with Moshi as a list of DiyConfig, and a failure is printed and treated as an empty list.
 * The entry whose id matches diyId is mapped to Diy values and stored in diyList.
 */
package app.sketch2

import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.data.model.DiyConfig
import app.ads.AppModuleFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import o6.ConfigContainer

suspend fun DiyViewModel.diyLoadCoroutine(diyId: String) {
    val diyConfigList = try {
        val config = lazy(AppModuleFactory(5)).value as ConfigContainer
        val configString = config.remoteConfig.getString("diy_config")
        val type = Types.newParameterizedType(List::class.java, DiyConfig::class.java)
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<DiyConfig>>(type).fromJson(configString) ?: emptyList()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList<DiyConfig>()
    }

    // find takes the first entry with a matching id. A missing id or null items gives null here,
    // which the next step stores as an empty list. Each Diy is flagged by whether its item is
    // empty.
    val diyList = diyConfigList.find { it.id == diyId }?.items?.let {
        it.map { item ->
            Diy(diyId, item, item.isEmpty())
        }
    }
    this.diyList.value = diyList ?: emptyList()
}
