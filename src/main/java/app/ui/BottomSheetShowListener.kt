/*
 * Opens a bottom sheet dialog fully expanded: when shown, it finds the sheet view and sets its
 * behavior to expanded with skipCollapsed on, so dragging down hides the sheet instead of
 * collapsing it.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import com.privivik.coloring.game.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    val initialState = BottomSheetBehavior.STATE_EXPANDED

    override fun onShow(di: DialogInterface?) {
        // Throws ClassCastException if attached to any other dialog type.
        val d = di as BottomSheetDialog
        d.let {
            val bottomSheet = it.findViewById<View?>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    state = initialState
                    skipCollapsed = true
                }
            }
        }
    }
}
