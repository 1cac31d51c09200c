/*
 * Drives the practice screen from TutorialViewModel's LiveData. The first question list builds the
 * pager and wires the flow: picking an answer enables the check button, the check button runs
 * PracticeClickListener kind 2 on the current page, and each page change updates the progress.
 * Later lists are only resubmitted. Kind 1 disables the button and shows the correct or incorrect
 * panel.
 */
package callbacks

import adapters.PracticeAdapter
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Question
import com.privivik.coloring.game.ui.tutorial.PracticeFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.PageChangeCallback
import viewmodel.TutorialViewModel

/**
 * kind 0 takes the questions: the first list sets up the pages, later ones (an answer checked)
 * update them. kind 1 takes the result of a checked question and shows its panel.
 */
class PracticeLiveDataObserver(val fragment: PracticeFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        val viewModel = fragment.getViewModel<TutorialViewModel>()
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val questions = value as List<Question>
                // An existing adapter means setup is done, so the page callback and click listener
                // are registered only once.
                fragment.adapter?.let { it.submitList(questions); return }
                fragment.adapter = PracticeAdapter { index, schema ->
                    viewModel.selectAnswer(index, schema)
                    // An answer is picked: the check button comes alive.
                    binding.btnPractice.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
                    binding.btnPractice.isEnabled = true
                }.also { it.submitList(questions) }
                // Swiping is off, so pages change only from code.
                binding.viewPager2.isUserInputEnabled = false
                binding.viewPager2.adapter = fragment.adapter
                // The new position arrives as Any and is cast to Int.
                binding.viewPager2.registerOnPageChangeCallback(PageChangeCallback {
                    fragment.updateProgress(it as Int, viewModel.questions.value!!)
                })
                binding.btnPractice.setOnClickListener(PracticeClickListener(fragment, 2))
            }
            else -> {
                val question = viewModel.questions.value!![binding.viewPager2.currentItem]
                // The button stays off until another answer is picked, so one answer is not
                // checked twice.
                binding.btnPractice.isEnabled = false
                if (value == true) {
                    binding.layoutCorrect.root.visibility = View.VISIBLE
                } else {
                    // A wrong answer shows the correctAnswer title of the question's first answer
                    // entry.
                    binding.layoutIncorrect.tvCorrect.setText(question.answer.first().correctAnswer.title)
                    binding.layoutIncorrect.root.visibility = View.VISIBLE
                }
            }
        }
    }
}
