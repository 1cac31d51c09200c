/*
 * Loads the audio list for the colouring screen from a remote config string and publishes it as a
 * list of AudioItem. loadAudio reads the "audio_coloring_animal_config" key, parses it with Moshi
 * as a JSON array of AudioResponse, maps each entry to an AudioItem and posts the list to
 * audioListEvent. Any parse or lookup failure is printed and yields an empty list, so observers
 * always receive a list. finish only sets finishEvent to true.
 */
package app.sketch2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.AppModuleFactory
import app.base.BaseViewModel
import app.model.AudioItem
import app.preview.SketchRepository
import app.ui.ObservableData
import com.privivik.coloring.game.data.model.AudioResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o6.ConfigContainer

class AudioViewModel(private val repository: SketchRepository) : BaseViewModel() {

    @JvmField val audioListEvent = MutableLiveData<List<AudioItem>>()
    @JvmField val audioListSource = ObservableData<Unit>()
    /**
     * This is the same ObservableData instance as audioListSource, so observing either one sees
     * the same values.
     */
    @JvmField val audioList = audioListSource
    val soundEvent = ObservableData<Unit>()
    val finishEvent = ObservableData<Boolean?>()

    fun loadAudio() {
        // The work is launched on the IO dispatcher, so the result is published with postValue
        // and not setValue.
        viewModelScope.launch(Dispatchers.IO.plus(CoroutineExceptionHandler { _, e -> e.printStackTrace() })) {
            val audioResponse = try {
                // The factory result is cast to ConfigContainer, so a wrong type throws
                // ClassCastException, which the catch below turns into an empty list.
                val config = lazy(AppModuleFactory(5)).value as ConfigContainer
                val configString = config.remoteConfig.getString("audio_coloring_animal_config")
                val type = Types.newParameterizedType(
                    List::class.java,
                    AudioResponse::class.java
                )
                val adapter =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter<List<AudioResponse>>(type)
                // A JSON literal null parses to null and becomes an empty list, while malformed
                // JSON throws and is caught below.
                adapter.fromJson(configString) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            // The third argument is true for each entry whose name equals the first entry's name,
            // so a duplicate of that name is flagged too. On an empty list the lambda never runs,
            // so first() cannot throw.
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
