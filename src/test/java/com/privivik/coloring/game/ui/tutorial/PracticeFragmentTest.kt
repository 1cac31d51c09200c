/*
 * Follows the colour-theory tutorial from the information screen, which lists one card per
 * ColorSchema. The practice button opens five questions: one is answered wrongly to show the
 * correct scheme, and the rest are answered right. Completion leads to a congratulations screen
 * whose button returns to the information screen. A second test checks TutorialViewModel alone: a
 * question scores only when its checked answer is the right scheme, and a new pick leaves one
 * answer checked.
 */
package com.privivik.coloring.game.ui.tutorial

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.ColorSchema
import com.privivik.coloring.game.ui.AppScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import viewmodel.TutorialViewModel

/** The colour-theory practice has no entry from the start: it is opened from its nav id. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class PracticeFragmentTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    @Test
    fun infoCardsThenQuestionsWithAnswersAndProgressThenCompleted() {
        val activity = app.open(R.id.homeInformationFragment)
        assertEquals(ColorSchema.entries.size, activity.findViewById<RecyclerView>(R.id.rcvInformation).adapter!!.itemCount)
        activity.findViewById<View>(R.id.btnPractice).performClick()
        app.idle(500)
        assertEquals(R.id.practiceFragment, activity.navController.currentDestination?.id)
        // Picks the answer at index on the current page, then presses the check button.
        // ViewPager2's first child is its internal RecyclerView, whose holder for currentItem is
        // the visible page. Scrolling the answers list first makes sure the wanted row is bound
        // before it is clicked.
        fun answer(index: Int) {
            val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            val answers = page.findViewById<RecyclerView>(R.id.rcvAnswer).apply { scrollToPosition(index) }
            app.idle(100)
            answers.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            app.idle(100)
            activity.findViewById<View>(R.id.btnPractice).performClick()
            app.idle(100)
        }
        // Question 1 pictures the first scheme: the second answer is wrong, the right one is named.
        assertEquals("Question 1/5", activity.findViewById<TextView>(R.id.tvIndex).text.toString())
        answer(1)
        val incorrect = activity.findViewById<View>(R.id.layoutIncorrect)
        assertEquals(View.VISIBLE, incorrect.visibility)
        assertEquals(activity.getString(ColorSchema.COMPLEMENTARY.title), incorrect.findViewById<TextView>(R.id.tvCorrect).text.toString())
        // For question q+1 the right answer sits at index q; the first pass continues from the
        // incorrect panel and later passes from the correct one.
        for (question in 1 until ColorSchema.entries.size) {
            (if (question == 1) incorrect else activity.findViewById(R.id.layoutCorrect)).findViewById<View>(R.id.btnContinue).performClick()
            app.idle(500)
            assertEquals("Question ${question + 1}/5", activity.findViewById<TextView>(R.id.tvIndex).text.toString())
            // The check button stays disabled until an answer is picked.
            assertFalse(activity.findViewById<View>(R.id.btnPractice).isEnabled)
            answer(question)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutCorrect).visibility)
        }
        // With integer division, 100 / 5 * 5 is 20 * 5 = 100, a full bar after the fifth question.
        assertEquals(100 / 5 * 5, activity.findViewById<ProgressBar>(R.id.progress).progress)
        activity.findViewById<View>(R.id.layoutCorrect).findViewById<View>(R.id.btnContinue).performClick()
        app.idle(500)
        assertEquals(R.id.completedTutorialFragment, activity.navController.currentDestination?.id)
        assertEquals(activity.getString(R.string.tt_congratulations), activity.findViewById<TextView>(R.id.tvCongrats).text.toString())
        activity.findViewById<View>(R.id.btnReceive).performClick()
        app.idle(500)
        assertEquals(R.id.homeInformationFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aQuestionScoresOnlyWhenItsCheckedAnswerIsTheCorrectScheme() {
        val viewModel = TutorialViewModel()
        assertFalse(TutorialViewModel.isCorrect(viewModel.questions.value!![2]))
        viewModel.selectAnswer(2, ColorSchema.COMPLEMENTARY)
        assertFalse(TutorialViewModel.isCorrect(viewModel.questions.value!![2]))
        // Selecting again moves the single check, so the earlier COMPLEMENTARY pick is cleared.
        viewModel.selectAnswer(2, ColorSchema.ANALOGOUS)
        assertTrue(TutorialViewModel.isCorrect(viewModel.questions.value!![2]))
        assertEquals(1, viewModel.questions.value!![2].answer.count { it.colorsSchema.isChecked })
    }
}
