/*
 * Runs the text-to-image screen: onCreate inflates and checks the layout, counts and logs each
 * visit, decides whether the ad icon shows, and fills a three-column grid with a fixed list of
 * styles. The generate, positive, style info and back buttons each get a listener object built
 * with this activity. generateImage builds a weighted JSON prompt from the companion's style
 * selection and negative words, shows a progress dialog that cannot be cancelled, and passes the
 * request to PurchaseVerifier with a GenerateCallback. When a result with request code 100 comes
 * back, onActivityResult repeats the ad icon decision.
 */
package com.ixlarel.chatbot.assistant.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.SharedPrefsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.StyleSelectListener
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_MD.SYAI_MD_RESP
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_STYL
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager

import java.util.Locale

import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import org.json.JSONArray
import org.json.JSONObject

import common.AppPreferences
import rs.PrefDefaults
import utils.PurchaseVerifier

import ui.BaseActivity
import ss.GenerateCallback
import ss.GenerateClickListener
import ui.InsetsListener
import ss.BackClickListener
import ss.PositiveClickListener
import ss.StyleInfoClickListener

import ts.StyleAdapter

import us.ActivityArtGenerateBinding


class SYCT_ImageGenerateActivity : BaseActivity() {
    /**
     * These fields are shared by every instance of the activity, so a chosen style is kept when
     * the screen is recreated in the same process.
     */
    companion object {
        var selectedStyleName: String = "Photographic"
        /**
         * Index 0 is the "Logo" entry in styles, and it is the only index for which generateImage
         * adds the logo prefix to the prompt.
         */
        var selectedStyleIndex: Int = 0
        /**
         * onCreate overwrites this with a string resource, and generateImage puts it in front of
         * the fixed negative words.
         */
        var negativePrompt: String = ""
    }

    /**
     * Built by hand in onCreate from views that were checked first, rather than through an inflate
     * helper.
     */
    lateinit var binding: ActivityArtGenerateBinding
    lateinit var styles: ArrayList<SYCT_MD_STYL>
    /**
     * generateImage creates a new dialog on every call, so this field holds only the latest one.
     */
    var progressDialog: Dialog? = null

    lateinit var prefs: AppPreferences
    var responses: ArrayList<SYAI_MD_RESP>? = null
    var dialog: Dialog? = null
    var artHints = ArrayList<String>()
    val logoHints = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_art_generate, null, false)

        // Every view the layout must contain; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val adIcon = ViewBindings.findChildViewById<TextView>(rootView, R.id.adIcon) ?: missingView(R.id.adIcon)
        val btnBack = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.btnBack)
            ?: missingView(R.id.btnBack)
        val btnGenerate = ViewBindings.findChildViewById<CircularRevealRelativeLayout>(rootView, R.id.btnGenerate)
            ?: missingView(R.id.btnGenerate)
        val btnPositive = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.btnPositive)
            ?: missingView(R.id.btnPositive)
        val btnStyleInfo = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.btnStyleInfo)
            ?: missingView(R.id.btnStyleInfo)
        val edtPrompt = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.edtPrompt)
            ?: missingView(R.id.edtPrompt)
        // Casts the inflated root directly, so a layout with a different root type fails here with
        // a ClassCastException.
        val root = rootView as CircularRevealRelativeLayout
        // nested, rlTop and txtTitle are only checked for presence; the binding does not keep
        // them.
        ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nested) ?: missingView(R.id.nested)
        ViewBindings.findChildViewById<CircularRevealRelativeLayout>(rootView, R.id.rlTop) ?: missingView(R.id.rlTop)
        val rvStyles = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvStyles)
            ?: missingView(R.id.rvStyles)
        ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtTitle) ?: missingView(R.id.txtTitle)

        // The constructor takes the root followed by seven child views, and they must be passed in
        // this order.
        binding = ActivityArtGenerateBinding(
            root, adIcon, btnBack, btnGenerate, btnPositive, btnStyleInfo, edtPrompt, rvStyles
        )
        setContentView(binding.root)

        // The `!!` throws if the content view has no view with the id main.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!, InsetsListener())
        // Chooses the direction from the default locale, so a right-to-left locale such as Arabic
        // mirrors the whole screen.
        if (Locale.getDefault().let { TextUtils.getLayoutDirectionFromLocale(it) } == View.LAYOUT_DIRECTION_RTL) {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        prefs = AppPreferences(this)
        negativePrompt = getString(R.string.negative_words)
        // Read-increment-write of the visit counter, for example a stored 4 becomes 5, and the new
        // value is both saved and logged.
        val text2imgViewCount = prefs.preferences.getInt("text2imgView", 0) + 1
        val editor = prefs.preferences.edit()
        editor.putInt("text2imgView", text2imgViewCount)
        editor.apply()
        FirebaseAnalytics.getInstance(this).logEvent("Text2img_view", Bundle().apply {
            putInt(
                "Text2img_view",
                text2imgViewCount
            )
        })

        // The ad icon shows only for non-premium users who have image credits left, a positive
        // imageCounter, and both reward flags true; every other case hides it.
        if (prefs.isPremium()) {
            binding.adIcon.visibility = View.GONE
        } else if (prefs.imageCredits > 0 &&
            prefs.preferences.getInt("imageCounter", PrefDefaults.imageCounterDefault) > 0
        ) {
            // Always true, so both checks below test whether the stored flags are true.
            val showReward = true
            // Throws IllegalStateException if SharedPrefManager has not been set up before this
            // screen opens.
            val sharedPref = SharedPrefManager.instance
                ?: throw IllegalStateException("SharedPref not initialized!")
            // The flag isShowRewardImageGenerate is read with a default of false, so a missing key
            // hides the icon.
            if (SharedPrefsCompat.isBooleanEqual(
                    sharedPref.preferences, "isShowRewardImageGenerate", false, showReward
                )
            ) {
                val rewardPref = SharedPrefManager.instance
                    ?: throw IllegalStateException("SharedPref not initialized!")
                if (showReward == rewardPref.isRewardShown) {
                    binding.adIcon.visibility = View.VISIBLE
                } else {
                    binding.adIcon.visibility = View.GONE
                }
            } else {
                binding.adIcon.visibility = View.GONE
            }
        } else {
            binding.adIcon.visibility = View.GONE
        }

        // Assigning a new list means the hints are rebuilt from resources on each onCreate instead
        // of being appended to old contents.
        artHints = ArrayList()
        artHints.add(getString(R.string.art_hint_1))
        artHints.add(getString(R.string.art_hint_2))
        artHints.add(getString(R.string.art_hint_3))
        artHints.add(getString(R.string.art_hint_4))
        artHints.add(getString(R.string.art_hint_5))
        artHints.add(getString(R.string.art_hint_6))
        artHints.add(getString(R.string.art_hint_7))
        artHints.add(getString(R.string.art_hint_8))
        artHints.add(getString(R.string.art_hint_9))
        artHints.add(getString(R.string.art_hint_10))

        logoHints.add(getString(R.string.logo_hint_1))
        logoHints.add(getString(R.string.logo_hint_2))
        logoHints.add(getString(R.string.logo_hint_3))
        logoHints.add(getString(R.string.logo_hint_4))
        logoHints.add(getString(R.string.logo_hint_5))

        // A style's position in this list is what selectedStyleIndex refers to, and it is separate
        // from the numeric id. For example, position 0 has id 1 ("Logo") and position 10 has id 12
        // ("Isometric").
        styles = ArrayList()
        styles.add(SYCT_MD_STYL(1, "Logo", R.drawable.ic_sy_image_18, false))
        styles.add(SYCT_MD_STYL(2, "Photographic", R.drawable.ic_sy_image_3, false))
        styles.add(SYCT_MD_STYL(3, "Anime", R.drawable.ic_sy_image_2, false))
        styles.add(SYCT_MD_STYL(4, "Fantasy-art", R.drawable.ic_sy_image_6, false))
        styles.add(SYCT_MD_STYL(5, "Digital-art", R.drawable.ic_sy_image_4, true))
        styles.add(SYCT_MD_STYL(6, "Comic-book", R.drawable.ic_sy_image_5, true))
        styles.add(SYCT_MD_STYL(7, "Enhance", R.drawable.ic_sy_image_1, false))
        styles.add(SYCT_MD_STYL(8, "Line-art", R.drawable.ic_sy_image_7, true))
        styles.add(SYCT_MD_STYL(9, "Analog-film", R.drawable.ic_sy_image_8, true))
        styles.add(SYCT_MD_STYL(10, "Neon-punk", R.drawable.ic_sy_image_9, false))
        styles.add(SYCT_MD_STYL(12, "Isometric", R.drawable.ic_sy_image_10, true))
        styles.add(SYCT_MD_STYL(13, "Low-poly", R.drawable.ic_sy_image_11, true))
        styles.add(SYCT_MD_STYL(14, "Origami", R.drawable.ic_sy_image_12, true))
        styles.add(SYCT_MD_STYL(15, "Modeling-compound", R.drawable.ic_sy_image_13, true))
        styles.add(SYCT_MD_STYL(16, "Cinematic", R.drawable.ic_sy_image_14, true))
        styles.add(SYCT_MD_STYL(17, "3d-model", R.drawable.ic_sy_image_15, true))
        styles.add(SYCT_MD_STYL(18, "Pixel-art", R.drawable.ic_sy_image_16, false))
        styles.add(SYCT_MD_STYL(19, "Tile-texture", R.drawable.ic_sy_image_17, false))

        val styleSelectListener = StyleSelectListener(this)
        val styleAdapter = StyleAdapter()
        styleAdapter.styles = styles
        styleAdapter.listener = styleSelectListener
        // Restores the highlight from the shared companion index so the grid matches what
        // generateImage will use.
        styleAdapter.selectedPosition = selectedStyleIndex
        // Three columns turn the 18 styles into six rows.
        binding.rvStyles.layoutManager = GridLayoutManager(this, 3)
        binding.rvStyles.adapter = styleAdapter

        binding.btnGenerate.setOnClickListener(GenerateClickListener(this))
        binding.btnPositive.setOnClickListener(PositiveClickListener(this))
        binding.btnStyleInfo.setOnClickListener(StyleInfoClickListener(this))
        binding.btnBack.setOnClickListener(BackClickListener(this))


    }


    /**
     * Builds a two-part JSON array: the user's text with weight 1, and the negative words with
     * weight -1. It shows a full-screen progress dialog and sends the serialized array, the
     * lowercased style name and the user type to PurchaseVerifier.requestImage, with
     * GenerateCallback handling the result. Any exception while building or sending shows a retry
     * toast and closes the dialog.
     */
    fun generateImage(prompt: String) {
        if (::prefs.isInitialized) {
            prefs = AppPreferences(this)
        }
        // The layout is set to match the parent in both directions, and the dialog cannot be
        // cancelled, so the user waits until the dialog is dismissed.
        progressDialog = Dialog(this, R.style.full_screen_dialog).apply {
            setContentView(R.layout.layout_progress)
            window!!.setLayout(-1, -1)
            setCancelable(false)
        }
        // The Handler is bound to the calling thread's looper. It closes the dialog after 15
        // seconds if it is still showing, whether or not a response has arrived.
        Handler().postDelayed({
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }, 15000)
        progressDialog?.show()
        try {


            val contentsArray = JSONArray()
            val partObject = JSONObject()
            val lPrefix = getString(R.string.prefix_logo)

            // For the Logo style the text becomes the logo prefix, a blank line, then the prompt,
            // all trimmed and lowercased. Other styles send only the trimmed, lowercased prompt.
            if (selectedStyleIndex == 0) {
                val lPrompt = (lPrefix + "\n\n" + prompt).trim().lowercase()
                partObject.put("text", lPrompt)
            } else {
                val promptB = prompt.trim().lowercase()
                partObject.put("text", promptB)
            }

            partObject.put("weight", 1)
            contentsArray.put(partObject)

            val negPartObj = JSONObject()
            // Both branches give weight -1. The only difference is whether the companion's
            // negative words go in front of "blurry, bad".
            if (negativePrompt.isEmpty()) {
                negPartObj.put("text", "blurry, bad")
                negPartObj.put("weight", -1)
            } else {
                negPartObj.put("text", "$negativePrompt blurry, bad")
                negPartObj.put("weight", -1)
            }
            contentsArray.put(negPartObj)
            // This shadows the prompt parameter, so from here on prompt means the serialized JSON
            // array, e.g. [{"text":"a cat","weight":1},{"text":"… blurry, bad","weight":-1}].
            val prompt = contentsArray.toString()

            // The style name is lowercased and trimmed, so "Fantasy-art" is sent as "fantasy-art".
            // The user type falls back to "free" when no value is stored.
            PurchaseVerifier.requestImage(
                this@SYCT_ImageGenerateActivity,
                prompt,
                selectedStyleName.lowercase().trim(),
                "25",
                prefs.preferences.getString("appUserType", "free").toString(),
                GenerateCallback(this@SYCT_ImageGenerateActivity)
            )

        } catch (e: Exception) {
            // The catch covers both JSON building and the requestImage call, so a failure in
            // either one closes the progress dialog here.
            Toast.makeText(this, getString(R.string.purchasing_try_again_toast), Toast.LENGTH_SHORT).show()
            e.message

            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Only request code 100 is handled. It repeats the onCreate ad icon decision so that credit,
     * premium or reward changes made on the other screen are shown on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (prefs.isPremium()) {
                binding.adIcon.visibility = View.GONE
            } else if (prefs.imageCredits > 0 &&
                prefs.preferences.getInt("imageCounter", PrefDefaults.imageCounterDefault) > 0
            ) {
                val showReward = true
                val sharedPref = SharedPrefManager.instance
                    ?: throw IllegalStateException("SharedPref not initialized!")
                if (SharedPrefsCompat.isBooleanEqual(
                        sharedPref.preferences, "isShowRewardImageGenerate", false, showReward
                    )
                ) {
                    val rewardPref = SharedPrefManager.instance
                        ?: throw IllegalStateException("SharedPref not initialized!")
                    if (showReward == rewardPref.isRewardShown) {
                        binding.adIcon.visibility = View.VISIBLE
                    } else {
                        binding.adIcon.visibility = View.GONE
                    }
                } else {
                    binding.adIcon.visibility = View.GONE
                }
            } else {
                binding.adIcon.visibility = View.GONE
            }
        }
    }
}
