package ui

import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_UT.ImageToVideoRepository
import com.ixlarel.chatbot.assistant.activity.SYCT_I2VProgressDialog
import com.lib.api.config.APXCB
import helper.ApiHelper
import java.io.File

/**
 * The answer to an image-to-video request: the video is saved in the app's movies folder and the
 * screen moves on, handing its path back ([EXTRA_VIDEO_PATH], RESULT_OK); an error toasts and closes.
 */
class VideoGenerationCallback(val activity: SYCT_I2VProgressDialog) : APXCB {
    override fun onSuccess(s: String?) {
        val file = try {
            val video = Base64.decode(ApiHelper.answerOf(s.orEmpty()).getString(ImageToVideoRepository.KEY_VIDEO), Base64.DEFAULT)
            val folder = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
            File(folder, "video_" + System.currentTimeMillis() + ".gif").apply { parentFile?.mkdirs(); writeBytes(video) }
        } catch (e: Exception) {
            return onFailure(e.message)
        }
        activity.setResult(android.app.Activity.RESULT_OK, Intent().putExtra(EXTRA_VIDEO_PATH, file.path))
        activity.finish()
    }

    override fun onFailure(s: String?) {
        Toast.makeText(activity, activity.getString(R.string.purchasing_try_again_toast), Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    override fun onUpdate(s: String?) {}

    companion object {
        const val EXTRA_VIDEO_PATH = "videoPath"
    }
}
