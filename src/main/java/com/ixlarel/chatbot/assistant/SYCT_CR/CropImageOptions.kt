package com.ixlarel.chatbot.assistant.SYCT_CR

import android.graphics.Bitmap
import java.io.Serializable

/** How the cropping screen shows the crop window and writes the cropped image. */
class CropImageOptions : Serializable {
    var guidelines = SYCT_CR_CRIV.Guidelines.ON
    var outputCompressFormat = Bitmap.CompressFormat.PNG
}
