/*
 * Opens and closes the FAQ screen's rows, and one listener closes the screen. Each listener class
 * checks its [type] code, and only a matching code acts, either toggling one fixed row through
 * toggleFaqRow or finishing the activity. Rows toggle independently, so several can be open at
 * once.
 */
package vc

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_FaqAndSupportActivity

/** Shows or hides the description of FAQ row [row] (1 to 9) and turns its arrow to match. */
fun toggleFaqRow(activity: SYCT_FaqAndSupportActivity, row: Int) {
    val b = activity.binding
    // Row is 1-based, so row 1 takes index 0; a row outside 1 to 9 throws
    // IndexOutOfBoundsException from the list lookup.
    val description = listOf(b.txtdescription1, b.txtdescription2, b.txtdescription3, b.txtdescription4,
        b.txtdescription5, b.txtdescription6, b.txtdescription7, b.txtdescription8, b.txtdescription9)[row - 1]
    val arrow = listOf(b.arrow1, b.arrow2, b.arrow3, b.arrow4, b.arrow5, b.arrow6, b.arrow7, b.arrow8, b.arrow9)[row - 1]
    // Visibility alone holds the state: any value other than VISIBLE (GONE or INVISIBLE) counts as
    // closed, so the tap opens the row.
    val open = description.visibility != View.VISIBLE
    description.visibility = if (open) View.VISIBLE else View.GONE
    // 180 degrees points the arrow the other way while the description shows; 0 puts it back.
    arrow.rotation = if (open) 180f else 0f
}

/** [type] 1: the FAQ screen's back icon closes it. */
class BackClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other type code does nothing.
        when (type) { 1 -> activity.finish() }
    }
}

/** [type] 2: FAQ row 1. */
class ActionClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A listener built with a non-matching code leaves its row inert.
        when (type) { 2 -> toggleFaqRow(activity, 1) }
    }
}

/** [type] 1: FAQ row 2. */
class ContactClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 1 -> toggleFaqRow(activity, 2) }
    }
}

/** [type] 2: FAQ row 4. */
class FaqClickListener(private val activity: SYCT_FaqAndSupportActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 2 -> toggleFaqRow(activity, 4) }
    }
}

/** [type] 2: FAQ row 5. */
class ItemClickListener(private val activity: SYCT_FaqAndSupportActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 2 -> toggleFaqRow(activity, 5) }
    }
}

/** [type] 1: FAQ row 7. */
class NavigateClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 1 -> toggleFaqRow(activity, 7) }
    }
}

/** [type] 1: FAQ row 8. */
class ShareClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 1 -> toggleFaqRow(activity, 8) }
    }
}

/** [type] 2: FAQ row 9. */
class TermsClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 2 -> toggleFaqRow(activity, 9) }
    }
}
