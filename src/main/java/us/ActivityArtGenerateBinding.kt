package us

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText

/** The views of layout activity_art_generate that the text-to-image screen uses. */
class ActivityArtGenerateBinding(
    val root: CircularRevealRelativeLayout,
    val adIcon: TextView,
    val btnBack: ShapeableImageView,
    val btnGenerate: CircularRevealRelativeLayout,
    val btnPositive: ShapeableImageView,
    val btnStyleInfo: ShapeableImageView,
    val edtPrompt: TextInputEditText,
    val rvStyles: RecyclerView
)
