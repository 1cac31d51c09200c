package callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.privivik.coloring.game.ui.tutorial.PracticeFragment

/** kind 0 acts on the screen's navigation events (0 names no destination); other kinds show a message. */
class PracticeObserver(val fragment: PracticeFragment, val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> if (value != PracticeFragment.DEFAULT_INDEX) fragment.navigateTo(value as Int, null)
            else -> Toast.makeText(fragment.requireContext(), value.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
