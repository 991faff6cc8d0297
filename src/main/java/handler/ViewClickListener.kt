package handler

import android.app.Activity

/** [type] 3: the selected text screen's back icon closes it, as the show image screen's [listener.ClickListener] does. */
class ViewClickListener(type: Int, activity: Activity) : listener.ClickListener(type, activity)
