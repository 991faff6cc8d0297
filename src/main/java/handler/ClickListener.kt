/*
 * When the type is 3, shares the show image screen's current image through the system chooser as a
 * PNG content URI; other types do nothing.
 */
package handler

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.ixlarel.chatbot.assistant.activity.SYCT_ShowImageActivity

/** [type] 3: the show image screen's share sends the shown image (".share_image.png") through a content URI. */
class ClickListener(private val type: Int, private val activity: SYCT_ShowImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            3 -> {
                // If saveBitmapToFile gives null, the click ends with no share and no message.
                val file = activity.saveBitmapToFile() ?: return
                activity.shareFile = file
                // The authority must match a FileProvider the app declares, or getUriForFile
                // throws.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(send, null))
            }
        }
    }
}
