/*
 * Launches the load in viewModelScope, so it stops when the view model is cleared; diyList stays
 * empty until the load fills it.
 */
package app.sketch2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.preview.SketchRepository
import com.privivik.coloring.game.data.model.Diy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The decoration items of one DIY category, filled by diyLoadCoroutine. */
class DiyViewModel(private val repository: SketchRepository) : BaseViewModel() {
    val diyList = MutableStateFlow<List<Diy>>(emptyList())

    fun loadDiys(diyId: String) {
        // Each call launches another coroutine without cancelling earlier ones.
        viewModelScope.launch { diyLoadCoroutine(diyId) }
    }
}
