/*
 * Text view drawn as a filled, rounded button with two states, each with its own text, text color,
 * background color, padding and corner radius, read from XML attributes with fallbacks.
 * setFirstState applies text, color and padding at once and records the state, which onDraw reads
 * to paint the background behind the text. The view starts in the first state.
 */
package com.elrino.firstopen.vsltemplate4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixlarel.chatbot.assistant.R

class VslOnboardingNextButton(context: Context, attrs: AttributeSet?)
    : AppCompatTextView(context, attrs, 0) {

    /**
     * Read by onDraw to pick the background color and corner radius; changed only through
     * setFirstState.
     */
    private var firstState: Boolean = true

    /**
     * Kept as a field so onDraw reuses one Paint and only changes its color.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    // First state attributes
    private val firstText: String
    private val firstTextColor: Int
    private val firstBackgroundColor: Int
    private val firstPaddingVertical: Int
    private val firstPaddingHorizontal: Int
    private val firstCornerRadius: Float


    // Second state attributes
    private val secondText: String
    private val secondTextColor: Int
    private val secondBackgroundColor: Int
    private val secondPaddingVertical: Int
    private val secondPaddingHorizontal: Int
    private val secondCornerRadius: Float

    init {
        // Numeric indices are positions in R.styleable.VslOnboardingNextButton and must follow that
        // array's order.
        context.theme.obtainStyledAttributes(attrs, R.styleable.VslOnboardingNextButton, 0, 0).apply {
            // The finally block recycles the typed array even when a lookup throws.
            try {
                // Load first state attributes
                firstText = getString(3) ?: context.getString(R.string.btnObNext)
                firstTextColor = getColor(
                    4, resources.getColor(
                        R.color.textColorSecondary, null
                    )
                )
                firstBackgroundColor = getColor(0, Color.TRANSPARENT)
                // Fallbacks scale with density: at density 2.0, 8dp gives 16 px and 12dp gives 24
                // px.
                firstPaddingVertical = getDimensionPixelSize(5, dpToPx(8))
                firstPaddingHorizontal = getDimensionPixelSize(2, dpToPx(12))
                firstCornerRadius = getDimension(1, dpToPx(20).toFloat())

                // Load second state attributes
                secondText =
                    getString(9) ?: context.getString(R.string.btnObGetStarted)
                secondTextColor = getColor(
                    10, resources.getColor(
                        R.color.white, null
                    )
                )
                secondBackgroundColor = getColor(
                    6, resources.getColor(
                        R.color.colorPrimary, null
                    )
                )
                secondPaddingVertical = getDimensionPixelSize(11, dpToPx(8))
                secondPaddingHorizontal = getDimensionPixelSize(8, dpToPx(12))
                secondCornerRadius = getDimension(7, dpToPx(20).toFloat())
            } finally {
                recycle()
            }
        }
        // Runs after every state field is assigned, since setFirstState reads them, so the view
        // shows the first state before any outside call.
        setFirstState(isFirstState = true)
    }

    /**
     * Truncates toward zero: 20dp at density 1.33 gives 26.6, stored as 26 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDraw(canvas: Canvas) {
        // Draw background manually
        val bgColor = if (firstState) firstBackgroundColor else secondBackgroundColor
        fillPaint.color = bgColor
        val radius = if (firstState) firstCornerRadius else secondCornerRadius
        // Fills the whole view before super.onDraw, so the text is painted on top of the rounded
        // background.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, fillPaint)
        super.onDraw(canvas)
    }

    fun setFirstState(isFirstState: Boolean) {
        firstState = isFirstState
        text = if (isFirstState) firstText else secondText
        setTextColor(if (isFirstState) firstTextColor else secondTextColor)
        if (isFirstState) {
            setPadding(
                firstPaddingHorizontal,
                firstPaddingVertical,
                firstPaddingHorizontal,
                firstPaddingVertical
            )
        } else {
            setPadding(
                secondPaddingHorizontal,
                secondPaddingVertical,
                secondPaddingHorizontal,
                secondPaddingVertical
            )
        }
        // Text and padding changes can alter the size, so layout is requested; invalidate makes
        // onDraw repaint with the new state's background.
        requestLayout()
        invalidate()
    }
}
