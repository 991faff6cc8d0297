package com.ixlarel.chatbot.assistant.SYCT_CR

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The app's crop image view; its cropping screen is joined with the scan screens. */
class SYCT_CR_CRIV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /** When the crop window shows its guidelines. */
    enum class Guidelines { ON }
}
