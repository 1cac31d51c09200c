/*
 * Renders LanguageSelector rows as CheckedTextViews and reports taps to the LanguageViewModel
 * shared at activity scope. The adapter never flips a check itself. A changed list has to come
 * back through submitList before the marks move. The differ's background executor is replaced by
 * one that runs the task on the calling thread.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sketch2.LanguageViewModel
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.LanguageSelector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

/**
 * The language list of the settings' language screen. Each row shows the language in its own
 * tongue; a tap picks that position through the screen's LanguageViewModel.
 */
class LanguageAdapter(fragment: Fragment) : ListAdapter<LanguageSelector, LanguageAdapter.ViewHolder>(
    // Five rows: the diff runs right away, so the list a Save reads is the one last picked.
    AsyncDifferConfig.Builder(DIFF).setBackgroundThreadExecutor { it.run() }.build()
) {

    // Resolved lazily through Koin from the fragment's activity. It is used only in the click
    // listener, so the first lookup happens on the first tap, and the fragment must be attached by
    // then.
    private val viewModel: LanguageViewModel by fragment.activityViewModel()

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The code is passed as the language argument of Locale. getDisplayLanguage(locale) then
        // names the language in itself: for "fr" it gives "français", which replaceFirstChar turns
        // into "Français" using that locale's casing rules.
        val locale = Locale(item.language.countryCode)
        holder.textView.text =
            locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        holder.textView.isChecked = item.isCheck
        holder.textView.setOnClickListener {
            // The position is read when tapped so it follows list changes. A row tapped while it
            // is being removed passes NO_POSITION on unchanged.
            viewModel.selectLanguage(holder.bindingAdapterPosition)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<LanguageSelector>() {
            // Rows are matched by language, so toggling isCheck is a content change that rebinds
            // the same row.
            override fun areItemsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector) =
                oldItem.language == newItem.language

            override fun areContentsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector) =
                oldItem == newItem
        }
    }
}
