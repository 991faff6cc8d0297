package com.ixlarel.chatbot.assistant.activity

import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ixlarel.chatbot.assistant.R
import ui.BaseActivity

/**
 * Shows the image to read ("Image_Uri") and lets the user pick the script to read it in. The
 * answer goes back to the translate screen (request 1001) as "From": "Done" with "File_name" and
 * "Selected_Recogniser", "retake" with "FromCome" (where the image came from), or "close".
 */
class SYCT_OcrSelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr_select)
        val imageUri = intent.getStringExtra("Image_Uri")
        Glide.with(this).load(imageUri?.let { Uri.parse(it) }).into(findViewById<ImageView>(R.id.ivOcrImage)!!)
        val scripts = findViewById<RadioGroup>(R.id.rgRecogniser)!!
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { answer(Intent().putExtra("From", "close")) }
        findViewById<View>(R.id.btnRetake)!!.setOnClickListener {
            answer(Intent().putExtra("From", "retake").putExtra("FromCome", intent.getStringExtra("FromCome")))
        }
        findViewById<View>(R.id.btnOcrDone)!!.setOnClickListener {
            answer(Intent().putExtra("From", "Done").putExtra("File_name", imageUri)
                .putExtra("Selected_Recogniser", findViewById<RadioButton>(scripts.checkedRadioButtonId)!!.tag as String))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        answer(Intent().putExtra("From", "close"))
    }

    private fun answer(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }
}
