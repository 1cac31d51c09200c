/*
 * Click handler that navigates by kind: 4 pops back to homeInformationFragment, and every other
 * kind opens practiceFragment without arguments.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.privivik.coloring.game.R

/** kind 4: the completed practice goes back to the colour-theory home; kind 5: the home starts the practice. */
class FragmentClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws ClassCastException unless the fragment extends BaseFragment.
        val screen = fragment as BaseFragment<*>
        when (kind) {
            4 -> screen.popBackStackTo(R.id.homeInformationFragment)
            else -> screen.navigateTo(R.id.practiceFragment, null)
        }
    }
}
