/*
 * When the type is 3, saves the show image screen's image into a folder named after the app under
 * the public Pictures directory. It first checks the storage permission for the running API level.
 * If that is missing, it asks the activity to request it and stops, so a later tap does the
 * saving. The image comes from the activity's saveBitmapToFile and is copied, not moved.
 */
package listener

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ShowImageActivity
import java.io.File

/**
 * [type] 3: the show image screen's download saves the shown image to the pictures folder once the
 * storage permission of this API level is granted.
 */
class DownloadClickListener(private val type: Int, private val activity: SYCT_ShowImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            3 -> {
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.WRITE_EXTERNAL_STORAGE
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestStoragePermissions()
                    return
                }
                // A null image shows the not-saved toast and writes nothing.
                val shown = activity.saveBitmapToFile()
                if (shown == null) {
                    Toast.makeText(activity, R.string.str_toast_image_not_saved, Toast.LENGTH_SHORT).show()
                    return
                }
                val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    activity.getString(R.string.app_name))
                // mkdirs creates any missing parent folders and does nothing when the folder
                // already exists.
                folder.mkdirs()
                // The name uses the current time in milliseconds, so a value of 1234 gives
                // IMG_1234.png. Overwrite true replaces a file of the same name instead of
                // throwing.
                shown.copyTo(File(folder, "IMG_" + System.currentTimeMillis() + ".png"), true)
                Toast.makeText(activity, R.string.str_toast_image_saved, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
