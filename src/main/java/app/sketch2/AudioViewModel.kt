package app.sketch2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.AppModuleFactory
import app.base.BaseViewModel
import app.model.AudioItem
import app.preview.SketchRepository
import app.ui.ObservableData
import com.privivik.coloring.game.data.model.AudioResponse
import dj.z_2
import kotlin.jvm.internal.g0_2
import kotlinx.coroutines.launch
import app.ads5.k8_2
import zn.m0_2

class AudioViewModel(private val repository: SketchRepository) : BaseViewModel() {

    @JvmField val audioListEvent = MutableLiveData<List<AudioItem>>()
    @JvmField val audioListSource = ObservableData<Unit>()
    /**
     * audioList is the very same object as audioListSource, not a copy.
     */
    @JvmField val audioList = audioListSource
    val soundEvent = ObservableData<Unit>()
    val finishEvent = ObservableData<Boolean?>()

    fun loadAudio() {
        // The work is launched on m0_2.b with k8_2(6), so the result is published with postValue
        // and not setValue.
        viewModelScope.launch(m0_2.b.plus(k8_2(6))) {
            val audioResponse = try {
                val remoteConfig = y9.j_2.G0(AppModuleFactory(5)).value as o6.b_2
                val handler = remoteConfig.a().g
                val primaryCache = handler.c
                // Look the key up in the primary cache first, then in the secondary one
                var configString = rg.i_2.b(primaryCache, "audio_coloring_animal_config")
                if (configString != null) {
                    handler.a(primaryCache.c(), "audio_coloring_animal_config")
                } else {
                    configString = rg.i_2.b(handler.d, "audio_coloring_animal_config")
                    if (configString == null) {
                        rg.i_2.c("audio_coloring_animal_config", "String")
                        configString = ""
                    }
                }
                val type = g0_2.A0(
                    List::class.java,
                    AudioResponse::class.java
                )
                val builder = wd.c_2(2)
                builder.a(dj.a_2(6))
                val adapter =
                    z_2(builder)
                        .b<List<AudioResponse>>(type)
                // An unparseable or null config falls back to an empty list, and so does any
                // exception.
                adapter.b(configString) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            // Each item is marked true when its name equals the first entry's name, so duplicate
            // names all get marked; first() is never called when the list is empty.
            val mapped = audioResponse.map { response ->
                AudioItem(
                    response.name,
                    response.remotePath,
                    response.name == audioResponse.first().name
                )
            }
            audioListEvent.postValue(mapped)
        }
    }

    fun finish() {
        finishEvent.value = true
    }
}
