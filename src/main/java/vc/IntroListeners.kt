package vc

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ixlarel.chatbot.assistant.activity.SYCT_IntroActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_NewIntroScreen

/** Moves the intro to its next page; after the last page it goes on to the reviews intro. */
fun nextIntroPage(activity: SYCT_IntroActivity) {
    if (activity.currentPage < activity.adapter.count - 1) {
        activity.binding.viewPager.currentItem = activity.currentPage + 1
    } else {
        activity.startActivity(Intent(activity, SYCT_NewIntroScreen::class.java))
        activity.finish()
    }
}

/** [type] 1: the intro's continue button. */
class ContinueClickListener(private val type: Int, private val activity: SYCT_IntroActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 1 -> nextIntroPage(activity) }
    }
}

/** A tap on an intro page goes on as continue does. */
class IntroPageListener(private val activity: SYCT_IntroActivity) : View.OnClickListener {
    override fun onClick(v: View?) = nextIntroPage(activity)
}

/**
 * Keeps the intro's current page; on the last page, which tells of notifications, asks for the
 * notification permission (request 112) where the system needs it and it is not granted.
 */
class IntroPageChangeListener(private val activity: SYCT_IntroActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        if (position == activity.adapter.count - 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 112)
        }
    }
}
