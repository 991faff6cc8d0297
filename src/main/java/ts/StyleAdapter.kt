/*
 * Binds a list of styles to grid cells and keeps one selected position. A tap asks the listener
 * first, and the selection moves only when it returns true; then the old and new cells are
 * rebound, so only those two redraw their selected state.
 */
package ts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.StyleSelectListener
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_STYL

/** The style grid of the text-to-image screen: picture, name, premium mark; the selected one is highlighted. */
class StyleAdapter : RecyclerView.Adapter<StyleAdapter.Holder>() {
    var styles: List<SYCT_MD_STYL> = emptyList()
    var listener: StyleSelectListener? = null
    /**
     * Starts at 0, so the first style shows as selected before any tap; the value is not checked
     * against the size of styles.
     */
    var selectedPosition = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.ivStyle)!!
        val name = view.findViewById<TextView>(R.id.txtStyle)!!
        val premium = view.findViewById<View>(R.id.txtPremium)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_style, parent, false))

    override fun getItemCount() = styles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val style = styles[position]
        holder.image.setImageResource(style.image)
        holder.name.text = style.name
        holder.premium.visibility = if (style.isPremium) View.VISIBLE else View.GONE
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // Read when the tap happens rather than captured from position, because the cell may
            // have moved since it was bound; NO_POSITION means the cell is being removed.
            val chosen = holder.bindingAdapterPosition
            if (chosen != RecyclerView.NO_POSITION && listener?.onStyleSelected(chosen, styles[chosen]) == true) {
                val old = selectedPosition
                selectedPosition = chosen
                notifyItemChanged(old)
                notifyItemChanged(chosen)
            }
        }
    }
}
