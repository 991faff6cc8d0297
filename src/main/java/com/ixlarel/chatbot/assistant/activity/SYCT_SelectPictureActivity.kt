package com.ixlarel.chatbot.assistant.activity

import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ixlarel.chatbot.assistant.R
import ui.BaseActivity
import java.io.File

/**
 * Shows the photo picked in the system picker ("ImagePath") and answers the translate screen
 * (request 1002) with "From" "done" (read it as it is) or "crop", and the photo as "File_name".
 */
class SYCT_SelectPictureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_picture_view)
        val path = intent.getStringExtra("ImagePath")
        val uri = path?.let { Uri.fromFile(File(it)) }
        Glide.with(this).load(uri).into(findViewById<ImageView>(R.id.ivPicture)!!)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btnPictureDone)!!.setOnClickListener { answer("done", uri) }
        findViewById<View>(R.id.btnPictureCrop)!!.setOnClickListener { answer("crop", uri) }
    }

    private fun answer(from: String, uri: Uri?) {
        if (uri == null) return
        setResult(RESULT_OK, Intent().putExtra("From", from).putExtra("File_name", uri.toString()))
        finish()
    }
}
