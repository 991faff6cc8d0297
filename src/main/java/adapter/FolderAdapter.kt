/*
 * Binds each folder as one tappable row whose label combines the folder name and its image count.
 * Taps report only a position, so the listener looks the folder up in its own list.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.model.SYCT_FolderImage

/** The gallery picker's row of folders; a tap hands the folder's position to [listener]. */
class FolderAdapter(
    private val context: Context,
    private val folders: List<SYCT_FolderImage>,
    private val listener: FolderListener,
) : RecyclerView.Adapter<FolderAdapter.Holder>() {

    /**
     * Receives the tapped row's adapter position.
     */
    fun interface FolderListener {
        fun onFolder(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: MaterialTextView = view.findViewById<MaterialTextView>(R.id.txtFolderName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false))

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val folder = folders[position]
        // picker_folder formats two values: the folder name and the number of image paths it
        // holds.
        holder.name.text = context.getString(R.string.picker_folder, folder.str_folder, folder.al_imagePath.size)
        // The position is read at tap time, not captured at bind, so it follows later inserts or
        // moves.
        holder.itemView.setOnClickListener { listener.onFolder(holder.bindingAdapterPosition) }
    }
}
