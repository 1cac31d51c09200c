/*
 * Handles a click on one sort button: SORT_OPTION_ID reports NEWEST and any other option reports
 * OLDEST to onSortSelected, then the sheet is dismissed either way.
 */
package artwork.sort

import android.view.View

import model.SortType

class SortClickListener(
    private val sheet: ArtworkSortSheet,
    private val option: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val s = sheet
        when (option) {
            ArtworkSortSheet.SORT_OPTION_ID -> {
                s.onSortSelected?.invoke(SortType.NEWEST)
                s.dismiss()
            }

            else -> {
                s.onSortSelected?.invoke(SortType.OLDEST)
                s.dismiss()
            }
        }
    }

}
