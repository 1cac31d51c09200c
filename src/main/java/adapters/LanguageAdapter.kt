/*
 * Keeps its own list of LanguageSelector rows, seeded with one row per custom language, and
 * handles selection locally. A tap checks only the tapped row, redraws every row and writes that
 * language's code to shared preferences. setData replaces the whole list. preferenceKey is a
 * string resource id, and its text is the preference name written to.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsProvider
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Language
import com.privivik.coloring.game.data.model.LanguageSelector
import java.util.Locale

/**
 * The onboarding language list. A tap checks that row alone and stores the language's code under
 * the preference named by preferenceKey.
 */
class LanguageAdapter(
    private val context: Context,
    private val preferenceKey: Int,
    private val customLanguages: List<Language>,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private var items: List<LanguageSelector> = customLanguages.map { LanguageSelector(it) }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<LanguageSelector>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_common, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]
        val locale = Locale(item.language.countryCode)
        holder.tvLanguage.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        holder.rbLanguage.isChecked = item.isCheck
        holder.itemView.setOnClickListener {
            select(holder.bindingAdapterPosition)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun select(position: Int) {
        // NO_POSITION (-1) arrives when a row is tapped while it is being removed. Returning here
        // keeps items[-1] from being read.
        if (position == RecyclerView.NO_POSITION) return
        // Sets isCheck in place on the row objects themselves, so a list handed to setData is
        // changed as well. Tapping index 2 of four rows leaves only index 2 checked. With no
        // DiffUtil, every row is then redrawn.
        items.forEachIndexed { index, item -> item.isCheck = index == position }
        notifyDataSetChanged()
        // The stored value is the tapped row's language code. apply() writes it to disk in the
        // background after the in-memory update.
        PrefsProvider(context).sharedPreferences.edit()
            .putString(context.getString(preferenceKey), items[position].language.countryCode).apply()
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLanguage: TextView = view.findViewById(R.id.tvLanguage)
        val rbLanguage: RadioButton = view.findViewById(R.id.rbLanguage)
    }
}
