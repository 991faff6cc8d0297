/*
 * Robolectric tests for templates 2 and 3 after TemplateStart.configure. They cover a full walk
 * from language choice to the main screen, a preload that completes off the main thread, parcel
 * round trips of the models, and the rules that pick each language screen's native ad. Screens are
 * chained by building the next activity from the intent the previous one started, so each step
 * sees the extras put before it. Ad flags go into shared preferences with commit before the screen
 * that reads them is built, and preload state is read from ConfigContainer.store.
 */
package com.elrino.firstopen

import admanager.ConfigContainer
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language2Activity
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3Language1Activity
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3Language2Activity
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quiz.QuestionAnswer

@RunWith(RobolectricTestRunner::class)
class TemplateFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds whatever activity the intent names, so the intent must carry an explicit component or
     * the !! throws; the cast to an activity class is unchecked.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()

    /**
     * Takes the next started intent off the shadow's queue, so a second call returns the one after
     * it; the !! throws when the screen started nothing.
     */
    private fun next(screen: Activity) = shadowOf(screen).nextStartedActivity!!

    private fun list(screen: Activity, id: Int) = screen.findViewById<RecyclerView>(id)!!

    /**
     * The list is measured and laid out in a 720 by 1280 box first so that holders exist for the
     * positions it shows; a position with no bound holder makes the !! throw.
     */
    private fun item(list: RecyclerView, position: Int) = list.apply { measure(0, 0); layout(0, 0, 720, 1280) }
        .findViewHolderForAdapterPosition(position)!!.itemView

    /** Language 1 -> 2 (French) -> question 1 (answers 2 and 4) -> 2 -> onboarding -> main screen. */
    private fun walk(template: Int) {
        val language1 = open(Intent(app, TemplateStart.configure(app, template)))
        // Position 1 is French in TemplateStart's list (en, fr, es, de), which the last check of
        // walk expects as the selected code.
        item(list(language1, R.id.rvLanguage), 1).performClick()
        val language2 = open(next(language1))
        language2.findViewById<View>(R.id.btnDoneLanguage)!!.performClick()
        val question1 = open(next(language2))
        val answers = list(question1, R.id.rvAnswer)
        assertEquals(View.VISIBLE, question1.findViewById<View>(R.id.nativeAdView)!!.visibility) // the stand-in's native
        assertTrue(!question1.findViewById<View>(R.id.btnContinueQuestion)!!.isEnabled)
        // Positions 3 and 1 hold answers 4 and 2; the extra checked below carries title 2, the
        // answer clicked last.
        item(answers, 3).performClick()
        item(answers, 1).performClick()
        question1.findViewById<View>(R.id.btnContinueQuestion)!!.performClick()
        val toQuestion2 = next(question1)
        @Suppress("DEPRECATION")
        val chosen = toQuestion2.getParcelableExtra<QuestionAnswer>("ARG_SELECTED_ANSWER")!!
        assertEquals(R.string.fo_answer_title_2, chosen.title)
        // The extra is read through the untyped get, so its boxed type must match the Int from
        // computeVerticalScrollOffset for equality to hold.
        assertEquals(answers.computeVerticalScrollOffset(), toQuestion2.extras!!.get("ARG_OFFSET_RECYCLER_VIEW"))
        assertTrue(question1.isFinishing)
        val question2 = open(toQuestion2)
        assertTrue(item(list(question2, R.id.rvAnswer), 1).findViewById<CheckBox>(R.id.cbAnswer)!!.isChecked)
        question2.findViewById<View>(R.id.btnContinueQuestion)!!.performClick()
        val onboarding = open(next(question2))
        // TemplateStart's onboarding list has three entries, and three Next clicks take the screen
        // past all of them to the main screen.
        repeat(3) { onboarding.findViewById<View>(R.id.btnNextOnboarding)!!.performClick() }
        val main = next(onboarding)
        assertEquals(SYCT_WelcomeActivity::class.java.name, main.component!!.className)
        assertEquals("fr", main.getStringExtra("ARG_KEY_SELECTED_LANGUAGE_CODE"))
    }

    @Test
    fun template2WalksToMain() = walk(2)

    @Test
    fun template3WalksToMain() = walk(3)

    @Test
    fun template3PreloadsOnboardingPage1OffTheMainThread() {
        open(Intent(app, TemplateStart.configure(app, 3))) // its page 1 preload starts on the IO dispatcher
        val preloads = ConfigContainer.store.current()
        // Polls up to 100 times with 20 ms sleeps, about two seconds at most, and leaves early
        // once the key is preloaded; idling the main looper each time runs anything the background
        // load posted back to it.
        for (i in 0 until 100) {
            if (preloads.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR")) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(preloads.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR"))
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so without rewinding to 0
        // createFromParcel would read past what was written.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    }

    @Test
    fun modelsRoundTripThroughParcel() {
        // Each pair covers a null and a set description with opposite third values, so both shapes
        // are written and read back.
        for (answer in listOf(VslTemplate2AnswerModel(1, null, true), VslTemplate2AnswerModel(2, 3, false))) {
            assertEquals(answer, roundTrip(answer, VslTemplate2AnswerModel.CREATOR))
        }
        for (answer in listOf(VslTemplate3AnswerModel(1, null, true), VslTemplate3AnswerModel(2, 3, false))) {
            assertEquals(answer, roundTrip(answer, VslTemplate3AnswerModel.CREATOR))
        }
        // Checks the null itself, not just equality with the input, so a null read back as some
        // default value would fail here.
        assertNull(roundTrip(VslTemplate2AnswerModel(1, null, false), VslTemplate2AnswerModel.CREATOR).description)
        val language2 = VslTemplate2LanguageModel(null, "Deutsch", "de")
        assertEquals(language2, roundTrip(language2, VslTemplate2LanguageModel.CREATOR))
        val language3 = VslTemplate3LanguageModel(7, "Español", "es")
        assertEquals(language3, roundTrip(language3, VslTemplate3LanguageModel.CREATOR))
    }

    /**
     * Writes to the preference file the screens read, committing synchronously so the values are
     * there when the next activity is built; keys written earlier in a test stay set.
     */
    private fun flags(vararg values: Pair<String, Boolean>) = app.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
        .apply { values.forEach { putBoolean(it.first, it.second) } }.commit()

    @Test
    fun languageOnePreloadsTheQuestionNativeUnderItsTwoFlags() {
        // Each template has its own pair of flag names; the config is set first and the flags
        // after, before language 1 is built, and the first pair stays set during the second pass.
        for ((template, on) in listOf(2 to arrayOf("language_only", "native_lfo1_full"), 3 to arrayOf("vsl_config_a", "vsl_config_b"))) {
            val language1 = TemplateStart.configure(app, template)
            flags(*on.map { it to true }.toTypedArray())
            open(Intent(app, language1))
            assertTrue(ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_QUESTION"))
        }
    }

    @Test
    fun languageNativeRules() {
        MobileAds.failLoads = true // the rules alone: no preload completes
        TemplateStart.configure(app, 2)
        // These are the same arrays TemplateStart reads, so indexes line up with its preload keys:
        // ids[0] is LFO1_2FLOOR, lfo2[0] is LFO2_2FLOOR and lfo2[3] is LFO2_ALL_PRICE.
        val ids = app.resources.getStringArray(R.array.fo_native_language_ids)
        val lfo2 = app.resources.getStringArray(R.array.fo_native_lfo2_ids)
        // language 2 of both templates: no native without a preload and LfoTwoFlag
        flags("native_lfo2_2floor" to false)
        assertNull(Robolectric.buildActivity(VslTemplate2Language2Activity::class.java).setup().get().getNativeConfig())
        assertNull(Robolectric.buildActivity(VslTemplate3Language2Activity::class.java).setup().get().getNativeConfig())
        // template 2, language 1: without LanguageFlag only the second id
        flags("native_language_all_ids" to false)
        val t2l1 = Robolectric.buildActivity(VslTemplate2Language1Activity::class.java).setup().get().getNativeConfig()
        assertEquals(AdUnitId.AdUnitIdSingle(ids[1]), t2l1.adUnitId)
        // with the flag, the floor language 1 requested (the high one) pairs with the all-price unit
        flags("native_lfo2_2floor" to true)
        val t2l2 = Robolectric.buildActivity(VslTemplate2Language2Activity::class.java).setup().get().getNativeConfig()!!
        assertEquals(AdUnitId.AdUnitIdDouble(lfo2[0], lfo2[3]), t2l2.adUnitId)
        assertEquals("PRELOAD_KEY_NATIVE_LFO2_2FLOOR", t2l2.preloadKey)
        // template 3, language 1: no native without a preload and Lfo1Native; else the last id, or a floor and it
        TemplateStart.configure(app, 3)
        flags("native_lfo1_2floor" to false)
        assertNull(Robolectric.buildActivity(VslTemplate3Language1Activity::class.java).setup().get().getNativeConfig())
        flags("native_lfo1_2floor" to true)
        val alone = Robolectric.buildActivity(VslTemplate3Language1Activity::class.java).setup().get().getNativeConfig()!!
        assertEquals(AdUnitId.AdUnitIdSingle(ids.last()) to "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE", alone.adUnitId to alone.preloadKey)
        // Marks the LFO1_2FLOOR key as requested in the live store, so the next screen built pairs
        // ids[0] with the last id; with ids a, b, c the screen before got Single(c) and this one
        // gets Double(a, c).
        ConfigContainer.store.current().onRequested("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")
        val floor = Robolectric.buildActivity(VslTemplate3Language1Activity::class.java).setup().get().getNativeConfig()!!
        assertEquals(AdUnitId.AdUnitIdDouble(ids[0], ids.last()), floor.adUnitId)
        MobileAds.failLoads = false
    }
}
