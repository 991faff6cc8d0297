// Stand-in for ML Kit's vision input (com.google.mlkit:vision-common), used by the text
// recognition stand-in: an image read from a file or content URI.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

class InputImage private constructor(private val bitmap: Bitmap, val uri: Uri) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read an image from $uri")
            return InputImage(bitmap, uri)
        }
    }
}
