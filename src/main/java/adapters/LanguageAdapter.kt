/*
 * Lists languages and marks the one whose code equals the setting screen's langCode. A tap writes
 * that code and the display name back to the screen, then redraws every row so that only one stays
 * marked. setLanguages replaces the whole list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_TV
import com.ixlarel.chatbot.assistant.activity.SYCT_LanguageSettingActivity

/** The language list of the language setting screen: the current choice is marked; a tap chooses a language. */
class LanguageAdapter(
    private val activity: SYCT_LanguageSettingActivity,
    private var languages: List<SYCT_MD_TV.Language>
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<View>(R.id.txtLanguageName) as TextView
        /**
         * The cast to View only checks that the view exists as a View.
         */
        val selected = view.findViewById<View>(R.id.ivLanguageSelected) as View
    }

    /** Shows [list] instead (the search's matches). */
    fun setLanguages(list: List<SYCT_MD_TV.Language>) {
        languages = list
        // The list's size and order may change entirely, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        holder.name.text = language.displayName
        // INVISIBLE, not GONE, keeps the mark's space, so names stay aligned across rows.
        holder.selected.visibility = if (language.code == activity.langCode) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            activity.langCode = language.code
            activity.binding.txtLangauge.text = language.displayName
            // A full redraw clears the old mark and shows the new one, because the old row's
            // position is not tracked.
            notifyDataSetChanged()
        }
    }
}
