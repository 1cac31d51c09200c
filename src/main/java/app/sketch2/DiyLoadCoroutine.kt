package app.sketch2

import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.data.model.DiyConfig
import dj.z_2
import kotlin.jvm.internal.g0_2

suspend fun DiyViewModel.diyLoadCoroutine(diyId: String) {
    val diyConfigList = try {
        val remoteConfig = y9.j_2.G0(app.ads.AppModuleFactory(5)).value as o6.b_2
        val handler = remoteConfig.a().g
        val primaryCache = handler.c
        // Look the key up in the primary cache first, then in the secondary one
        var configString = rg.i_2.b(primaryCache, "diy_config")
        if (configString != null) {
            handler.a(primaryCache.c(), "diy_config")
        } else {
            configString = rg.i_2.b(handler.d, "diy_config")
            if (configString == null) {
                rg.i_2.c("diy_config", "String")
                configString = ""
            }
        }
        val type = g0_2.A0(List::class.java, DiyConfig::class.java)
        val builder = wd.c_2(2)
        builder.a(dj.a_2(6))
        // Any parse failure or null result gives an empty list instead of an error.
        z_2(builder).b<List<DiyConfig>>(type).b(configString) ?: emptyList()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList<DiyConfig>()
    }

    // If no config matches diyId, or its items are null, diyList is set to an empty list.
    val diyList = diyConfigList.find { it.id == diyId }?.items?.let {
        it.map { item ->
            Diy(diyId, item, item.isEmpty())
        }
    }
    this.diyList.value = diyList ?: emptyList()
}
