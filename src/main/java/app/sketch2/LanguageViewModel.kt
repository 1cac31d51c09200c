/*
 * Holds loading and connectivity flags, which all start false, and builds the language picker
 * list.
 */
package app.sketch2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.ObservableData
import com.privivik.coloring.game.data.model.Language
import com.privivik.coloring.game.data.model.LanguageSelector

class LanguageViewModel : ViewModel() {

    val loadingState = MutableLiveData(false)

    val languageEvent = ObservableData<List<LanguageSelector>>()


    fun selectLanguage(position: Int) {
        val languageList = listOf(
            Language.ENGLISH,
            Language.INDONESIA,
            Language.VIETNAM,
            Language.SPANISH,
            Language.ROMANIA
        )
        // Exactly the language at the given index is flagged, so position 2 marks VIETNAM. A
        // position outside 0 to 4 leaves every language unflagged.
        val selectedList = languageList.mapIndexed { index, language ->
            LanguageSelector(
                language,
                (index == position)
            )
        }
        languageEvent.value = selectedList
    }

    val loadingFlow = MutableLiveData(false)

    val noInternet = MutableLiveData(false)
}
