/*
 * Routes radio-group selection changes to one of two screens, chosen by the index fixed at
 * construction: index 0 stores a boolean preference through the debugger activity's config store,
 * and any other index logs an analytics event on the preview fragment and updates its mode label.
 */
package app.ads

import android.widget.RadioGroup
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.preview.PreviewFragment
import databinding.FragmentPreviewBinding
import utils.logEvent

/**
 * Index 0 expects a VeltelixConfigDebuggerActivity and any other index a PreviewFragment; a
 * mismatched name throws ClassCastException.
 */
class CheckedChangeListener(@JvmField val name: Any, @JvmField val index: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (index) {
            0 -> {
                val edit = (name as VeltelixConfigDebuggerActivity).configStore.preferences.edit()
                // Any checked id other than radioShowViewBoundOn stores false, including -1 when
                // the group's check is cleared; apply writes asynchronously.
                if (checkedId == R.id.radioShowViewBoundOn) {
                    edit.putBoolean("pref_show_native_view_bound", true).apply()
                } else {
                    edit.putBoolean("pref_show_native_view_bound", false).apply()
                }
            }

            else -> {
                val s = name as PreviewFragment
                // Ids other than buttonFill and buttonBrush do nothing, and binding must be
                // non-null here or !! throws.
                if (checkedId == R.id.buttonFill) {
                    s.logEvent("preview_click_fill")
                    (s.binding!! as FragmentPreviewBinding).textMode.setText(R.string.fill_mode)
                } else if (checkedId == R.id.buttonBrush) {
                    s.logEvent("preview_click_brush")
                    (s.binding!! as FragmentPreviewBinding).textMode.setText(R.string.brush_mode)
                }
            }
        }
    }
}
