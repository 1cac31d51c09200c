/*
 * One click listener class for the practice buttons, its action chosen by kind.
 */
package callbacks

import android.view.View
import com.privivik.coloring.game.ui.tutorial.PracticeFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.TutorialViewModel

/** kinds 0 and 1: continue after a correct or an incorrect answer; kind 2: check the picked answer. */
class PracticeClickListener(val fragment: PracticeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 2 checks the page now shown, looking the view model up through Koin on each click.
        when (kind) {
            0, 1 -> fragment.moveToNextQuestion()
            else -> fragment.getViewModel<TutorialViewModel>().checkAnswer(fragment.binding.viewPager2.currentItem)
        }
    }
}
