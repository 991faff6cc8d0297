package com.ixlarel.chatbot.assistant.SYCT_CR

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixlarel.chatbot.assistant.activity.SYCT_PhotosCropActivity
import crop.CropRequest

/**
 * Opens the cropping screen on a [CropRequest]; its result is the screen's answer ("File_name" of
 * the cropped image, "FromCome" of the request), or null when the user leaves without cropping.
 */
class CropImageContract : ActivityResultContract<CropRequest, Intent?>() {
    override fun createIntent(context: Context, input: CropRequest): Intent =
        Intent(context, SYCT_PhotosCropActivity::class.java)
            .putExtra("File_name", input.uri.toString())
            .putExtra("CropOptions", input.options)
            .putExtra("FromCome", input.fromCome)

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (resultCode == Activity.RESULT_OK) intent else null
}
