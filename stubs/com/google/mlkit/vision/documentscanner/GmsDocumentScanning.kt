// Stand-in for the ML Kit document scanner (com.google.android.gms:play-services-mlkit-document-
// scanner): its scanning screen is a Google Play services module that cannot run here, so the
// scanning screen is a plain one that answers at once with the newest image in the MediaStore as
// the scanned page (or cancels when there is none).
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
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
    fun getStartScanIntent(activity: Activity): Task<IntentSender> = Tasks.forResult(
        PendingIntent.getActivity(activity, 0, Intent(activity, GmsDocumentScanningActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE).intentSender
    )
}

/** The scanning screen: the newest image of the MediaStore is the scanned page. */
class GmsDocumentScanningActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.ImageColumns.DATA),
            null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC")?.use {
            if (it.moveToFirst()) setResult(RESULT_OK, Intent().setData(Uri.fromFile(File(it.getString(0)))))
        }
        finish()
    }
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
