// Stand-in for the ML Kit document scanner (com.google.android.gms:play-services-mlkit-document-
// scanner): its scanning screen is a Google Play services module that this device does not have,
// so asking for the scanning screen fails, as it does on a device without the module.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GmsDocumentScannerOptions private constructor(val resultFormats: IntArray, val scannerMode: Int) {
    class Builder {
        private var formats = intArrayOf(RESULT_FORMAT_JPEG)
        private var mode = SCANNER_MODE_FULL
        fun setResultFormats(format: Int, vararg more: Int) = apply { formats = intArrayOf(format, *more) }
        fun setScannerMode(scannerMode: Int) = apply { mode = scannerMode }
        fun build() = GmsDocumentScannerOptions(formats, mode)
    }

    companion object {
        const val RESULT_FORMAT_JPEG = 101
        const val RESULT_FORMAT_PDF = 102
        const val SCANNER_MODE_FULL = 1
    }
}

class GmsDocumentScanner internal constructor(val options: GmsDocumentScannerOptions) {
    fun getStartScanIntent(activity: Activity): Task<IntentSender> =
        Tasks.forException(IllegalStateException("The document scanner module is not available"))
}

object GmsDocumentScanning {
    @JvmStatic
    fun getClient(options: GmsDocumentScannerOptions) = GmsDocumentScanner(options)
}

class GmsDocumentScanningResult private constructor(val pages: List<Page>) {
    class Page(val imageUri: Uri)

    companion object {
        /** The scanned pages a scanning screen returned (their image URIs, as clip data or data). */
        @JvmStatic
        fun fromActivityResultIntent(intent: Intent?): GmsDocumentScanningResult? {
            if (intent == null) return null
            val clip = intent.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
            return GmsDocumentScanningResult(uris.map { Page(it) })
        }
    }
}
