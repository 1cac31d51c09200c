/*
 * Pages of practice questions, each carrying its own nested AnswerAdapter for the answers. On
 * every bind the outer adapter rewires the nested onClick so a tap reports this page's current
 * position with the tapped ColorSchema to onAnswer. It then submits the question's answers. The
 * nested adapter never changes checks itself: marked answers follow the isChecked flags of the
 * submitted lists.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Answer
import com.privivik.coloring.game.data.model.ColorSchema
import com.privivik.coloring.game.data.model.Question

/**
 * The practice pages: a question, the picture of its correct scheme and the schemes to answer with.
 * A tap on an answer hands the page and the scheme to [onAnswer].
 */
class PracticeAdapter(private val onAnswer: (Int, ColorSchema) -> Unit) :
    ListAdapter<Question, PracticeAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuestion: TextView = view.findViewById(R.id.tvQuestion)
        val ivQuestion: ImageView = view.findViewById(R.id.ivQuestion)
        val rcvAnswer: RecyclerView = view.findViewById(R.id.rcvAnswer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_practice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = getItem(position)
        holder.tvQuestion.setText(question.question)
        // The picture is the correct answer's image taken from the first Answer. Every question
        // therefore needs at least one answer, since first() throws on an empty list.
        holder.ivQuestion.setImageResource(question.answer.first().correctAnswer.answerImage)
        // The nested adapter is created once per outer holder and kept when that holder is
        // recycled for another question. Only its click handler and list change.
        val answers = holder.rcvAnswer.adapter as AnswerAdapter? ?: AnswerAdapter().also { holder.rcvAnswer.adapter = it }
        // The position is read at tap time so it still names the right page after the outer list
        // changes.
        answers.onClick = { onAnswer(holder.bindingAdapterPosition, it) }
        answers.submitList(question.answer)
    }

    /** One question's answers; the checked one is marked. */
    class AnswerAdapter : ListAdapter<Answer, AnswerAdapter.ViewHolder>(ANSWER_DIFF) {
        /**
         * Does nothing until the outer adapter sets it during bind.
         */
        var onClick: (ColorSchema) -> Unit = {}

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvAnswer: TextView = view.findViewById(R.id.tvAnswer)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val selector = getItem(position).colorsSchema
            holder.tvAnswer.setText(selector.colorSchema.title)
            // The mark only mirrors isChecked, so a new list with changed flags has to be
            // submitted for it to move.
            holder.tvAnswer.isSelected = selector.isChecked
            holder.itemView.setOnClickListener { onClick(selector.colorSchema) }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Question>() {
            // Two questions count as the same item when their first answers share the same
            // correctAnswer.
            override fun areItemsTheSame(oldItem: Question, newItem: Question) =
                oldItem.answer.first().correctAnswer == newItem.answer.first().correctAnswer
            override fun areContentsTheSame(oldItem: Question, newItem: Question) = oldItem == newItem
        }
        val ANSWER_DIFF = object : DiffUtil.ItemCallback<Answer>() {
            // Answers are matched by their scheme, so changing isChecked rebinds the same row.
            override fun areItemsTheSame(oldItem: Answer, newItem: Answer) =
                oldItem.colorsSchema.colorSchema == newItem.colorsSchema.colorSchema
            override fun areContentsTheSame(oldItem: Answer, newItem: Answer) = oldItem == newItem
        }
    }
}
