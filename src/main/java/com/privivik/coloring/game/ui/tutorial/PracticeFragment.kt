/*
 * Runs the tutorial's question practice: a ViewPager2 of questions, a progress bar, a
 * question-index label, a practice button and two feedback panels for correct and incorrect
 * answers. Inflation builds a PracticeBinding that nests a LayoutCorrectBinding and a
 * LayoutIncorrectBinding, and each panel supplies its own continue button. The view model's
 * questions and liveEvent LiveData are observed through PracticeLiveDataObserver, and the continue
 * buttons get PracticeClickListener instances. moveToNextQuestion advances the pager, or moves to
 * the completed screen after the last question, and updateProgress resets the UI for each page.
 */
package com.privivik.coloring.game.ui.tutorial

import adapters.PracticeAdapter
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import base.BaseBindingFragment
import callbacks.PracticeClickListener
import callbacks.PracticeLiveDataObserver
import callbacks.PracticeObserver
import com.privivik.coloring.game.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.PracticeBinding
import layoutbinding.LayoutCorrectBinding
import layoutbinding.LayoutIncorrectBinding
import observers.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.logEvent
import utils.observeMessages
import utils.observeNavigation
import viewmodel.TutorialViewModel
import utils.ViewUtils

class PracticeFragment : BaseBindingFragment<PracticeBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel by viewModel<TutorialViewModel>()

    var adapter: PracticeAdapter? = null

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_practice, container, false)
        // Tracks the id of the view that is looked up, so a missing one can be reported
        var missingId = R.id.btnPractice
        val btnPractice = ViewUtils.findChildViewById(R.id.btnPractice, view) as MaterialButton?
        if (btnPractice != null) {
            missingId = R.id.layoutCorrect
            val layoutCorrect = ViewUtils.findChildViewById(R.id.layoutCorrect, view)
            if (layoutCorrect != null) {
                var missingChildId = R.id.btnContinue
                // Looked up under layoutCorrect, and the same id is looked up again under
                // layoutIncorrect, so passing each panel as the root is what tells the two
                // continue buttons apart.
                val btnCorrectContinue = ViewUtils.findChildViewById(R.id.btnContinue, layoutCorrect) as MaterialButton?
                if (btnCorrectContinue == null) {
                    // A missing continue button in the correct panel fails at once, without using
                    // missingId.
                    val resourceName = layoutCorrect.resources.getResourceName(R.id.btnContinue)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // layoutCorrect must be a LinearLayout or the cast throws.
                val correctBinding = LayoutCorrectBinding(2, btnCorrectContinue, layoutCorrect as LinearLayout)
                missingId = R.id.layoutIncorrect
                val layoutIncorrect = ViewUtils.findChildViewById(R.id.layoutIncorrect, view)
                if (layoutIncorrect != null) {
                    val btnIncorrectContinue = ViewUtils.findChildViewById(R.id.btnContinue, layoutIncorrect) as MaterialButton?
                    if (btnIncorrectContinue != null) {
                        missingChildId = R.id.tvCorrect
                        val tvCorrect = ViewUtils.findChildViewById(R.id.tvCorrect, layoutIncorrect) as MaterialTextView?
                        if (tvCorrect != null) {
                            val incorrectBinding = LayoutIncorrectBinding(layoutIncorrect as LinearLayout, btnIncorrectContinue, tvCorrect, 3)
                            missingId = R.id.progress
                            val progress = ViewUtils.findChildViewById(R.id.progress, view) as ProgressBar?
                            if (progress != null) {
                                missingId = R.id.toolbar
                                if (ViewUtils.findChildViewById(R.id.toolbar, view) as MaterialToolbar? != null) {
                                    missingId = R.id.tvIndex
                                    val tvIndex = ViewUtils.findChildViewById(R.id.tvIndex, view) as MaterialTextView?
                                    if (tvIndex != null) {
                                        missingId = R.id.viewPager2
                                        val viewPager2 = ViewUtils.findChildViewById(R.id.viewPager2, view) as ViewPager2?
                                        if (viewPager2 != null) {
                                            return PracticeBinding(
                                                view as ConstraintLayout, btnPractice, correctBinding, incorrectBinding,
                                                progress, tvIndex, viewPager2
                                            )
                                        }
                                    }
                                }
                            }
                            // Reached when progress, toolbar, tvIndex or viewPager2 is absent, and
                            // missingId names it; toolbar is checked but not kept in the binding.
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                    // Reached when a view in the incorrect panel is absent: missingChildId is
                    // still R.id.btnContinue from its first assignment if the button is missing,
                    // or R.id.tvCorrect if only the label is.
                    val resourceName = layoutIncorrect.resources.getResourceName(missingChildId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
        // Reached when btnPractice, layoutCorrect or layoutIncorrect itself is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupListeners() {
        observeNavigation(PracticeObserver(this, DEFAULT_INDEX))
        observeMessages(PracticeObserver(this, 1))

        // Both continue buttons use the same listener type, told apart by the second argument: 0
        // for the correct panel and 1 for the incorrect one.
        binding.layoutCorrect.btnContinue.setOnClickListener(
            PracticeClickListener(
                this,
                0
            )
        )

        binding.layoutIncorrect.btnContinue.setOnClickListener(
            PracticeClickListener(
                this,
                1
            )
        )
    }

    override fun bindViews() {
        logEvent("osv_question", null)
    }

    override fun observeViewModel() {
        // Both sources share the LiveDataObserver wrapper and differ only in the
        // PracticeLiveDataObserver argument, and viewLifecycleOwner stops delivery once the view
        // is destroyed.
        viewModel.questions.observe(viewLifecycleOwner, LiveDataObserver(14, PracticeLiveDataObserver(this, 0)))
        viewModel.liveEvent.observe(viewLifecycleOwner, LiveDataObserver(14, PracticeLiveDataObserver(this, 1)))
    }

    /**
     * Advances the pager by one: with 5 questions, item 3 scrolls smoothly to 4, while item 4
     * gives nextIndex 5, equal to the size, and navigates to the completed screen instead.
     */
    fun moveToNextQuestion() {
        val currentIndex = binding.viewPager2.currentItem
        val nextIndex = currentIndex + 1

        // With no questions loaded yet, the method returns without moving or navigating.
        val questions = viewModel.questions.value ?: return
        if (nextIndex == questions.size) {
            navigateTo(R.id.completedTutorialFragment, null)
            return
        }

        binding.viewPager2.setCurrentItem(nextIndex, true)
    }

    /**
     * Takes a zero-based position and requires a non-empty list, since the list size divides the
     * bar maximum.
     */
    fun updateProgress(position: Int, questions: List<*>) {
        // Hides both feedback panels so neither stays visible from the previous page.
        ViewUtils.hide(binding.layoutIncorrect.root)
        ViewUtils.hide(binding.layoutCorrect.root)
        // The integer division happens first: a max of 100 with 3 questions gives a step of 33, so
        // position 2 sets 99.
        val progress = (binding.progress.max / questions.size) * (position + 1)
        binding.progress.progress = progress
        // Passes the one-based index and the total, so position 0 of 5 gives 1 and 5.
        binding.tvIndex.text = context?.getString(R.string.tt_format_question_index, position + 1, questions.size)

        // The practice button is tinted with neutral_300 and disabled on every page update.
        val color = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.neutral_300))
        binding.btnPractice.apply {
            backgroundTintList = color
            isEnabled = false
        }
    }
}
