package db

import androidx.compose.ui.graphics.Color

/** The billing SDK's default colours. */
object a_2 {
    /** The default button gradient: start and end colour. */
    object c_2 {
        val a = Color(0xFF7B4DFF)
        val b = Color(0xFF2F80ED)
    }
}
