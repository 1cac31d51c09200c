/*
 * questions is replaced by a whole new list on every selection, so observers see a change;
 * checkAnswer reads that list and publishes the verdict from isCorrect through liveEvent.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Answer
import com.privivik.coloring.game.data.model.ColorSchema
import com.privivik.coloring.game.data.model.ColorSchemaSelector
import com.privivik.coloring.game.data.model.Question

/**
 * The colour-theory practice: one information card per colour scheme, then one question per
 * scheme ("which scheme is this picture?") offering every scheme as an answer.
 */
class TutorialViewModel : ViewModel() {

    val information = MutableLiveData(ColorSchema.entries.toList())

    /**
     * With N schemes this gives N questions of N answers, and every answer carries its question's
     * correct scheme; for example, all answers of question 2 name the third scheme as correct.
     */
    val questions = MutableLiveData(ColorSchema.entries.map { correct ->
        Question(R.string.tt_question_schema, ColorSchema.entries.map { Answer(ColorSchemaSelector(it), correct) })
    })

    /** The result of the last checked question: true when it was answered correctly. */
    val liveEvent = MutableLiveData<Boolean>()

    /** Checks [schema] as the answer of question [index], unchecking the others. */
    fun selectAnswer(index: Int, schema: ColorSchema) {
        questions.value = questions.value!!.mapIndexed { i, question ->
            if (i != index) question else question.copy(answer = question.answer.map {
                // Each scheme appears once per question, so exactly one answer ends up checked.
                it.copy(colorsSchema = it.colorsSchema.copy(isChecked = it.colorsSchema.colorSchema == schema))
            })
        }
    }

    fun checkAnswer(index: Int) {
        // An index outside the list throws.
        liveEvent.value = isCorrect(questions.value!![index])
    }

    companion object {
        /** A question is answered correctly when the checked answer is its correct scheme. */
        fun isCorrect(question: Question): Boolean =
            question.answer.any { it.colorsSchema.isChecked && it.colorsSchema.colorSchema == it.correctAnswer }
    }
}
