/*
 * Shows one folder's images as rows with a Glide-loaded thumbnail, a name and a check mark. The
 * adapter keeps a single chosen index; a tap moves it, redraws the old and new rows, and reports
 * the image's path.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.model.SYCT_Images

/** The gallery picker's images of one folder; a tap marks the image chosen and hands its path to [listener]. */
class ImageListAdapter(
    private val context: Context,
    private val images: List<SYCT_Images>,
    private val listener: ImageListener,
) : RecyclerView.Adapter<ImageListAdapter.Holder>() {

    fun interface ImageListener {
        fun onImage(path: String)
    }

    /**
     * At most one image is chosen at a time; NO_POSITION means none yet.
     */
    private var chosen = RecyclerView.NO_POSITION

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ShapeableImageView = view.findViewById<ShapeableImageView>(R.id.iv_image)!!
        val name: MaterialTextView = view.findViewById<MaterialTextView>(R.id.txtImageName)!!
        val check: View = view.findViewById<View>(R.id.iv_selected)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false))

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = images[position]
        // Glide loads the file path asynchronously and follows this context's lifecycle.
        Glide.with(context).load(image.path).into(holder.image)
        holder.name.text = image.name
        // Rows are recycled, so the check is set on every bind and not only when it is shown.
        holder.check.visibility = if (position == chosen) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Saving the old index first lets both rows be redrawn: the old one loses its check
            // and the new one gains it.
            val previous = chosen
            chosen = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(chosen)
            // The path comes from the item bound to this row, and the listener gets it after the
            // redraw is requested.
            listener.onImage(image.path)
        }
    }
}
