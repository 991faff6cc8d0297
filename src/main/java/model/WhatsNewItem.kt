package model

import androidx.annotation.DrawableRes

/** One entry of the what's new list; [icon] 0 shows no picture. */
class WhatsNewItem(val title: String, @DrawableRes val icon: Int, val description: String, val time: String)
