/*
 * Supplies the intro ViewPager's three pages. It inflates one layout per position and fills it
 * from a fixed table of image, title and text. It removes the view again when the pager drops it.
 */
package wc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import com.ixlarel.chatbot.assistant.R

/** The intro pages: an image, a title and a text each; a tap on a page goes to [listener]. */
class IntroPagerAdapter(private val listener: View.OnClickListener) : PagerAdapter() {
    private val pages = listOf(
        Triple(R.drawable.intro_image_1, R.string.intro_title_1, R.string.intro_text_1),
        Triple(R.drawable.intro_image_2, R.string.intro_title_2, R.string.intro_text_2),
        Triple(R.drawable.intro_image_3, R.string.intro_title_3, R.string.intro_text_3),
    )

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the page view itself as the key, so identity comparison links each
     * key to its view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the page is added to the container explicitly below.
        val page = LayoutInflater.from(container.context).inflate(R.layout.item_intro_page, container, false)
        val (image, title, text) = pages[position]
        ViewCompat.requireViewById<ImageView>(page, R.id.iv_intro).setImageResource(image)
        ViewCompat.requireViewById<TextView>(page, R.id.txt_intro_title).setText(title)
        ViewCompat.requireViewById<TextView>(page, R.id.txt_intro_text).setText(text)
        page.setOnClickListener(listener)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is always the view returned by instantiateItem, so this cast holds.
        container.removeView(obj as View)
    }
}
