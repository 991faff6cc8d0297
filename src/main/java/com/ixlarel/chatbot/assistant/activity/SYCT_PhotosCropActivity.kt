/*
 * Loads the crop options and the image named in the intent into the crop view. On done, it writes
 * the cropped bitmap to a new cache file and returns that file's URI with the request's
 * "FromCome". The back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.ixlarel.chatbot.assistant.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.IntentCompat
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.ixlarel.chatbot.assistant.R
import ui.BaseActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Crops the image "File_name" with the "CropOptions" of the request (see CropImageContract) and
 * answers with the cropped image's file as "File_name" and the request's "FromCome".
 */
class SYCT_PhotosCropActivity : BaseActivity() {

    private lateinit var cropView: CropImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photos_crop)
        cropView = findViewById(R.id.cropImageView)!!
        // A missing extra falls back to default CropImageOptions, and the crop then uses those
        // defaults.
        val options = IntentCompat.getParcelableExtra(intent, "CropOptions", CropImageOptions::class.java) ?: CropImageOptions()
        cropView.setImageCropOptions(options)
        // If the name is absent or the stream cannot be opened or decoded, no bitmap is set.
        intent.getStringExtra("File_name")?.let { name ->
            contentResolver.openInputStream(Uri.parse(name))?.use { BitmapFactory.decodeStream(it) }?.let { cropView.setImageBitmap(it) }
        }
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btnCropDone)!!.setOnClickListener {
            val cropped = cropView.getCroppedImage()
            // A failed crop keeps the screen open with a toast, so the user can try again or go
            // back.
            if (cropped == null) {
                Toast.makeText(this, R.string.select_another_image, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The millisecond timestamp gives each crop its own file in the app's cache directory.
            val file = File(cacheDir, "crop_" + System.currentTimeMillis() + ".png")
            // Writes at quality 100 in the options' output format, or PNG when that is null.
            FileOutputStream(file).use { cropped.compress(options.outputCompressFormat ?: Bitmap.CompressFormat.PNG, 100, it) }
            setResult(RESULT_OK, Intent().putExtra("File_name", Uri.fromFile(file).toString())
                .putExtra("FromCome", intent.getStringExtra("FromCome")))
            finish()
        }
    }
}
