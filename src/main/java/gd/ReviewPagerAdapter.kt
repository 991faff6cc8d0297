/*
 * Supplies ViewPager pages from a fixed review list: each page is inflated fresh, filled from its
 * review, added to the container and returned as its own key, then removed when the pager destroys
 * it.
 */
package gd

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.model.SYCT_ReviewModel

/** One page per review: picture, name, star rating and text. */
class ReviewPagerAdapter(private val context: Context, private val reviews: List<SYCT_ReviewModel>) : PagerAdapter() {
    override fun getCount(): Int = reviews.size

    /**
     * This identity check works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the page is added by hand below; passing the container
        // still gives the inflated root its layout params.
        val page = LayoutInflater.from(context).inflate(R.layout.item_review, container, false)
        val review = reviews[position]
        // requireViewById throws if the layout lacks the id, instead of returning null.
        ViewCompat.requireViewById<ImageView>(page, R.id.iv_profile).setImageResource(review.profilepic)
        ViewCompat.requireViewById<TextView>(page, R.id.txt_name).text = review.profileName
        ViewCompat.requireViewById<RatingBar>(page, R.id.rating).rating = review.rating.toFloat()
        ViewCompat.requireViewById<TextView>(page, R.id.txt_review).text = review.reviewText
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
