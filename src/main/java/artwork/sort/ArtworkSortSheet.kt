/*
 * Builds a bottom sheet that offers two artwork sort orders, newest and oldest. createBinding
 * inflates the layout and checks that its required views exist. setupListeners gives each radio
 * button a SortClickListener holding an option number. updateChecked marks the button that matches
 * sortOrder.
 */
package artwork.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.privivik.coloring.game.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import base.BaseBottomSheet

import androidx.viewbinding.ViewBinding as LayoutBinding

import databinding.FragmentArtworkSortBottomSheetBinding

import model.SortType

import utils.ViewUtils

class ArtworkSortSheet : BaseBottomSheet<FragmentArtworkSortBottomSheetBinding>() {

    /**
     * Read only by updateChecked, and a click does not change it here, so a caller must set it
     * before the checked button can reflect a new choice.
     */
    var sortOrder = SortType.NEWEST
     /**
      * Receives the chosen order just before the sheet dismisses; when it is null, a click only
      * dismisses the sheet.
      */
     var onSortSelected: ((SortType) -> Unit)? = null

    companion object {
        /**
         * Option number for newest; SortClickListener treats any other number as oldest, so the
         * oldest button passes this plus one.
         */
        const val SORT_OPTION_ID = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutBinding {
        val view = inflater.inflate(R.layout.fragment_artwork_sort_bottom_sheet, container, false)
        // id reported when a required view is missing
        var missingId = R.id.buttonNewest
        // missingId is moved ahead before each lookup, so the error names the first absent view;
        // for example, if buttonOldest is absent, missingId still holds its id when the nesting
        // falls through.
        val buttonNewest = ViewUtils.findChildViewById(R.id.buttonNewest, view) as RadioButton?
        if (buttonNewest != null) {
            missingId = R.id.buttonOldest
            val buttonOldest = ViewUtils.findChildViewById(R.id.buttonOldest, view) as RadioButton?
            if (buttonOldest != null) {
                missingId = R.id.handler
                // The handler card and title text are only checked for presence; the binding keeps
                // just the root and the two buttons.
                if ((ViewUtils.findChildViewById(R.id.handler, view) as MaterialCardView?) != null) {
                    missingId = R.id.materialTextView4
                    if ((ViewUtils.findChildViewById(R.id.materialTextView4, view) as MaterialTextView?) != null) {
                        return FragmentArtworkSortBottomSheetBinding(view as ConstraintLayout, buttonNewest, buttonOldest)
                    }
                }
            }
        }
        // getResourceName turns the id into its resource name, so the message reads as a layout
        // name rather than a number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        val newestListener = SortClickListener(this, SORT_OPTION_ID)
        binding.buttonNewest.setOnClickListener(newestListener)

        val oldestListener = SortClickListener(this, SORT_OPTION_ID + 1)
        binding.buttonOldest.setOnClickListener(oldestListener)

    }

    override fun updateChecked() {
        when (sortOrder) {
            // Only sets a button checked; nothing here unchecks the other one.
            SortType.NEWEST -> binding.buttonNewest.setChecked(true)
            SortType.OLDEST -> binding.buttonOldest.setChecked(true)
        }
    }

}
