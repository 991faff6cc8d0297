/*
 * Fills each row's icon, title, description and time straight from a fixed list of entries. The
 * list is taken at construction and there is no method to replace it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlarel.chatbot.assistant.R
import model.WhatsNewItem

/** The what's new entries, one row each: picture, title, description and when it came. */
class WhatsNewAdapter(private val items: List<WhatsNewItem>) : RecyclerView.Adapter<WhatsNewAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws at once if item_whats_new lacks one of these ids, instead of
         * failing later on null.
         */
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.iv_icon)
        val title: TextView = ViewCompat.requireViewById(view, R.id.txt_title)
        val description: TextView = ViewCompat.requireViewById(view, R.id.txt_description)
        val time: TextView = ViewCompat.requireViewById(view, R.id.txt_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_whats_new, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // icon is a drawable resource id, not a loaded image.
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.title
        holder.description.text = item.description
        holder.time.text = item.time
    }
}
