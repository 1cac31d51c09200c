package app.sketch2

import app.base.BaseViewModel
import app.preview.SketchRepository
import com.privivik.coloring.game.data.model.Diy
import kotlinx.coroutines.flow.MutableStateFlow

/** The decoration items of one DIY category, filled by diyLoadCoroutine. */
class DiyViewModel(private val repository: SketchRepository) : BaseViewModel() {
    val diyList = MutableStateFlow<List<Diy>>(emptyList())
}
