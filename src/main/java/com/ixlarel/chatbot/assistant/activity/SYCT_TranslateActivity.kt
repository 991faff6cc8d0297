/*
 * Hosts a text translation screen: it binds the layout by hand, restores the source and target
 * language codes from preferences, shows a credit count and an optional native ad, and hands each
 * button to a listener object that receives this activity. Text reaches the input field by typing,
 * by speech recognition (request 102) or from images, which pass through a chain of activities
 * keyed by request codes 105, 1005, 1002 and 1001, sometimes through cropLauncher, until an ML Kit
 * text recognizer reads the chosen picture. Language pickers report back through 100 and 101,
 * after which the labels are refreshed and each voice button is shown only if some entry in voices
 * has a name containing that language's display name. binding, prefs, counter, voices and the
 * language codes are set in onCreate and read by onActivityResult and onResume, so those handlers
 * depend on onCreate having finished. textToSpeech is created in onCreate and shut down on back
 * press and in onDestroy.
 */
package com.ixlarel.chatbot.assistant.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.SharedPrefsCompat
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.ixlarel.chatbot.assistant.SYCT_CR.CropImageContract
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_TV
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_VC
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager
import com.ixlarel.chatbot.assistant.R

import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import androidx.activity.result.ActivityResultLauncher

import androidx.activity.result.contract.ActivityResultContracts

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import crop.CropRequest

import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import common.AppPreferences
import utils.FileUtils

import ui.BaseActivity
import ui.TargetModelsObserver
import ui.TargetModelsObserver as TargetModelsInitObserver
import ui.TargetModelsObserver as SourceModelsObserver
import ui.TargetModelsObserver as SourceModelsInitObserver
import ui.TtsInitListener
import ui.LauncherCallback
import ui.TextWatcherImpl
import ui.RecogniseSuccessListener
import ui.RecogniseFailureListener
import ui.LanguageSuccessListener
import ui.LanguageFailureListener
import ui.AdListenerImpl
import ui.CropResultCallback
import ui.BackClickListener
import ui.ReadTranslationClickListener
import ui.SwitchLanguageClickListener
import ui.PremiumClickListener
import ui.InsetsListener
import ui.SelectTargetLanguageClickListener
import ui.ClearTextClickListener
import ui.SelectSourceLanguageClickListener
import ui.MicClickListener
import ui.CopyClickListener
import ui.ReadQuestionClickListener
import ui.VoiceTransClickListener
import ui.ScanClickListener

import databinding.TranslateBinding
import databinding.ShimmerBinding

import helper.NativeAdHelper
import helper.NativeAdConfig

import request.AdRequest

class SYCT_TranslateActivity : BaseActivity() {

    @JvmField
    var ready = true

    /**
     * Starts false and is not written inside this class.
     */
    @JvmField
    var isListening = false

    /**
     * Starts at defaultMode, which is 0.
     */
    @JvmField
    var pendingAction = defaultMode

    lateinit var binding : TranslateBinding

    /**
     * Null until onCreate registers it for StartIntentSenderForResult, whose input is an
     * IntentSenderRequest, the form an IntentSender such as the one recognizeText asks the
     * document scanner for must be wrapped in.
     */
    @JvmField
    var launcher : ActivityResultLauncher<IntentSenderRequest> ? = null

    /**
     * Replaced with an empty list in onCreate and only read in this class, by the 100 and 101
     * branches; while it is empty, both voice buttons are hidden after a language change.
     */
    lateinit var voices: ArrayList<SYCT_MD_VC>

    /**
     * Loaded in onCreate from key SourceTransLangCode, defaulting to en, and reloaded by request
     * 101; as a lateinit property it throws if read before onCreate sets it.
     */
    lateinit var sourceLangCode: String

    /**
     * Loaded in onCreate from key TransLangCode, defaulting to es, and reloaded by request 100.
     */
    lateinit var targetLangCode: String

    @JvmField
    var textToSpeech : TextToSpeech ? = null

    /**
     * Obtained through ViewModelProviders in onCreate, so it belongs to this activity's ViewModel
     * store; the 100 and 101 branches obtain it again if it is still null.
     */
    @JvmField
    var viewModel: SYCT_MD_TV ? = null

    /**
     * Used here only for the two language-code keys.
     */
    lateinit var prefs : AppPreferences

    /**
     * A second AppPreferences on the same context, used for the TranslateCounter credit and the
     * isPremium checks.
     */
    lateinit var counter : AppPreferences

    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * reaches STARTED, as registerForActivityResult requires; crop results go to
     * CropResultCallback.
     */
    @JvmField
    val cropLauncher: ActivityResultLauncher<CropRequest> = registerForActivityResult(CropImageContract(), CropResultCallback(this))

    public override fun onCreate(savedInstanceState : Bundle ? ) {

        super.onCreate(savedInstanceState)

        // Inflated with no parent and attachToRoot false; setContentView attaches the root later.
        val view = layoutInflater.inflate(R.layout.activity_trlt, null, false)

        // Each lookup below stores its ID here first, so when a lookup fails this holds the ID of
        // the view that was missing.
        var missingId = 0

        // Looks up every view of the layout and stops at the first one that is missing
        val inflated = run bind@{

            // Some lookups, like this one, keep no reference and are not passed to
            // TranslateBinding; they only require that the view exists.
            missingId = R.id.bottomText
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.bottomText) ?: return@bind null

            missingId = R.id.btnBack
            val btnBack = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.btnBack) ?: return@bind null

            missingId = R.id.edtTranslate
            val edtTranslate = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edtTranslate) ?: return@bind null

            missingId = R.id.ivCloseEdt
            val ivCloseEdt = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivCloseEdt) ?: return@bind null

            missingId = R.id.ivCopy
            val ivCopy = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivCopy) ?: return@bind null

            missingId = R.id.ivMic
            val ivMic = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivMic) ?: return@bind null

            missingId = R.id.ivReadQues
            val ivReadQues = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivReadQues) ?: return@bind null

            missingId = R.id.ivReadTrans
            val ivReadTrans = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivReadTrans) ?: return@bind null

            missingId = R.id.ivScan
            val ivScan = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.ivScan) ?: return@bind null

            missingId = R.id.ivStopQues
            ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivStopQues) ?: return@bind null

            missingId = R.id.ivStopTrans
            ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivStopTrans) ?: return@bind null

            missingId = R.id.ivSwitch
            val ivSwitch = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivSwitch) ?: return@bind null

            missingId = R.id.ivVoice
            val ivVoice = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivVoice) ?: return@bind null

            missingId = R.id.ivVoiceTrans
            val ivVoiceTrans = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivVoiceTrans) ?: return@bind null

            missingId = R.id.layoutAdNativeNormal
            val layoutAdNativeNormal = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layoutAdNativeNormal) ?: return@bind null

            missingId = R.id.layoutOfTranslate
            ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.layoutOfTranslate) ?: return@bind null

            missingId = R.id.layoutShimmer
            // layoutShimmer is an included layout, so its root is found first and then bound
            // through ShimmerBinding.
            val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.layoutShimmer) ?: return@bind null
            val layoutShimmer = ShimmerBinding.bind(shimmerView)

            missingId = R.id.llBottomQues
            ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.llBottomQues) ?: return@bind null

            missingId = R.id.llBottomTrans
            ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.llBottomTrans) ?: return@bind null

            missingId = R.id.llEdtTranslate
            ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.llEdtTranslate) ?: return@bind null

            missingId = R.id.llSelLanguage
            ViewBindings.findChildViewById<CircularRevealRelativeLayout>(view, R.id.llSelLanguage) ?: return@bind null

            missingId = R.id.llpremium_txt
            val llpremiumTxt = ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.llpremium_txt) ?: return@bind null

            missingId = R.id.lottieAnim
            val lottieAnim = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieAnim) ?: return@bind null

            // The root needs no lookup; the cast throws ClassCastException if activity_trlt's root
            // is not a CircularRevealRelativeLayout.
            val rootView = view as CircularRevealRelativeLayout

            missingId = R.id.rlSelLang
            val rlSelLang = ViewBindings.findChildViewById<CircularRevealRelativeLayout>(view, R.id.rlSelLang) ?: return@bind null

            missingId = R.id.rlSelSourceLang
            val rlSelSourceLang = ViewBindings.findChildViewById<CircularRevealRelativeLayout>(view, R.id.rlSelSourceLang) ?: return@bind null

            missingId = R.id.rlTxtLimit
            val rlTxtLimit = ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.rlTxtLimit) ?: return@bind null

            missingId = R.id.toolbar
            ViewBindings.findChildViewById<CircularRevealRelativeLayout>(view, R.id.toolbar) ?: return@bind null

            missingId = R.id.txt_credit
            val txtCredit = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_credit) ?: return@bind null

            missingId = R.id.txt_done
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_done) ?: return@bind null

            missingId = R.id.txtSourceLang
            val txtSourceLang = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtSourceLang) ?: return@bind null

            missingId = R.id.txtTitle
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTitle) ?: return@bind null

            missingId = R.id.txtTransLang
            val txtTransLang = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTransLang) ?: return@bind null

            missingId = R.id.txt_translated
            val txtTranslated = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_translated) ?: return@bind null

            // Reached only when every lookup succeeded; the argument order has to match
            // TranslateBinding's constructor parameters.
            TranslateBinding(
                rootView, btnBack, edtTranslate, ivCloseEdt, ivCopy,
                ivMic, ivReadQues, ivReadTrans, ivScan, ivSwitch,
                ivVoice, ivVoiceTrans, layoutAdNativeNormal, layoutShimmer, llpremiumTxt,
                lottieAnim, rlSelLang, rlSelSourceLang, rlTxtLimit,
                txtCredit, txtSourceLang, txtTransLang, txtTranslated
            )
        }

        // A null result means a lookup returned early; getResourceName turns missingId into a full
        // name such as com.ixlarel.chatbot.assistant:id/ivCopy for the exception message.
        if (inflated == null) {

            val resourceName = view.resources.getResourceName(missingId)

            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = inflated

        setContentView(binding.rootView)

        // Looked up after setContentView so the layout is attached; the !! throws if the layout
        // has no view with ID main.
        val mainView = findViewById<View>(R.id.main)

        ViewCompat.setOnApplyWindowInsetsListener(mainView!!, InsetsListener())

        // Direction follows the device's default locale, so an Arabic or Hebrew locale lays the
        // screen out right to left and any other left to right.
        val direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

        if (direction == View.LAYOUT_DIRECTION_RTL) {

            binding.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)

        } else {

            binding.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        }

        prefs = AppPreferences(this@SYCT_TranslateActivity)

        voices = arrayListOf()

        counter = AppPreferences(this@SYCT_TranslateActivity)

        getSharedPreferences(

            "CounterPreference",

            MODE_PRIVATE

        )

        viewModel = ViewModelProviders.of(this)[SYCT_MD_TV::class.java]

        ready = true

        // getString returns the default when the key was never stored, so a fresh install
        // translates from en to es.
        targetLangCode = prefs.preferences.getString("TransLangCode", "es")!!

        sourceLangCode = prefs.preferences.getString("SourceTransLangCode", "en")!!

        // Registered during onCreate, which is still before STARTED.
        launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LauncherCallback(this@SYCT_TranslateActivity))

        // A counter that was never stored shows as 10.
        binding.txtCredit.setText(counter.preferences.getInt("TranslateCounter", 10).toString())

        // Premium users do not see the credit-limit row.
        if (counter.isPremium()) {

            binding.rlTxtLimit.visibility = View.GONE

        } else {

            binding.rlTxtLimit.visibility = View.VISIBLE
        }

        // displayName is rendered in the default locale: with an English device, Locale("es")
        // gives Spanish, with a Spanish device español.
        val displayLanguage = Locale(targetLangCode).displayName

        binding.txtTransLang.text = displayLanguage

        val sourceLang = Locale(sourceLangCode).displayName

        binding.txtSourceLang.text = sourceLang

        // The watcher is built with this activity.
        binding.edtTranslate.addTextChangedListener(TextWatcherImpl(this@SYCT_TranslateActivity))

        if (counter.isPremium()) {

            binding.layoutAdNativeNormal.visibility = View.GONE

        } else {

            // Both ad checks below compare against this fixed true value.
            val enabled: Boolean = true

            // SharedPrefManager.instance must be set before this screen opens for a non-premium
            // user; otherwise onCreate throws IllegalStateException.
            val sharedPref = SharedPrefManager.instance
                ?: throw IllegalStateException("SharedPref not initialized!")

            // A native ad is requested only when the user is not premium, this show_trans_native
            // check passes and isTestAd() returns true; each failed condition hides
            // layoutAdNativeNormal instead.
            if (SharedPrefsCompat.isBooleanEqual(sharedPref.preferences, "show_trans_native", true, enabled)) {

                val currentSharedPref = SharedPrefManager.instance
                    ?: throw IllegalStateException("SharedPref not initialized!")

                if (enabled == currentSharedPref.isTestAd()) {

                    val nativeAdConfig = NativeAdConfig(
                        R.layout.layout_2_custom_native_admod_medium,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        true
                    )

                    // The callback, the ad container and the shimmer view are all set before
                    // requestAds is called.
                    NativeAdHelper(this,this, nativeAdConfig).apply {
                        adCallbacks.addCallback(AdListenerImpl())
                        setAdContainer(binding.layoutAdNativeNormal)
                        setShimmerLayout(binding.layoutShimmer.rootView)
                        requestAds(AdRequest.Create.Default)
                    }
                } else {
                    binding.layoutAdNativeNormal.visibility = View.GONE
                }
            } else {
                binding.layoutAdNativeNormal.visibility = View.GONE
            }
        }

        // Created with the application context so the engine does not hold this activity's
        // context, and with com.google.android.tts named as the engine; the init result arrives
        // asynchronously at TtsInitListener.
        textToSpeech = TextToSpeech(

            applicationContext,

            TtsInitListener(this@SYCT_TranslateActivity),

            "com.google.android.tts"
        )

        // Every listener receives this activity; ivMic and ivVoice each get their own
        // MicClickListener instance.
        binding.btnBack.setOnClickListener(BackClickListener(this@SYCT_TranslateActivity))

        binding.rlSelLang.setOnClickListener(SelectTargetLanguageClickListener(this@SYCT_TranslateActivity))

        binding.ivCloseEdt.setOnClickListener(ClearTextClickListener(this@SYCT_TranslateActivity))

        binding.rlSelSourceLang.setOnClickListener(SelectSourceLanguageClickListener(this@SYCT_TranslateActivity))

        binding.ivMic.setOnClickListener(MicClickListener(this@SYCT_TranslateActivity))

        binding.ivCopy.setOnClickListener(CopyClickListener(this@SYCT_TranslateActivity))

        binding.ivReadQues.setOnClickListener(ReadQuestionClickListener(this@SYCT_TranslateActivity))

        binding.ivReadTrans.setOnClickListener(ReadTranslationClickListener(this@SYCT_TranslateActivity, 1))

        binding.ivSwitch.setOnClickListener(SwitchLanguageClickListener(this@SYCT_TranslateActivity, 1))

        binding.llpremiumTxt.setOnClickListener(PremiumClickListener(this@SYCT_TranslateActivity, 1))

        binding.ivVoice.setOnClickListener(MicClickListener(this@SYCT_TranslateActivity))

        binding.ivVoiceTrans.setOnClickListener(VoiceTransClickListener(this@SYCT_TranslateActivity))

        binding.ivScan.setOnClickListener(ScanClickListener(this@SYCT_TranslateActivity))

    }

    /**
     * Dispatches on requestCode: 100 and 101 follow the target and source language pickers, 102
     * speech input, 105 the scanner, 1005 the system image picker, 1002 picture selection or crop,
     * and 1001 the OCR selection screen; any other code is ignored, and only 102 checks
     * resultCode.
     */
    public override fun onActivityResult(

        requestCode: Int,

        resultCode: Int,

        data: Intent?

    ) {

        super.onActivityResult(
            requestCode,

            resultCode,

            data
        )

        when (requestCode) {

            100 -> {

                // Target language

                if (::prefs.isInitialized && viewModel != null) {

                    targetLangCode = prefs.preferences.getString("TransLangCode", "es")!!

                    val displayLanguage = Locale(targetLangCode).displayName

                    binding.txtTransLang.text = displayLanguage

                    // TargetModelsInitObserver, SourceModelsObserver and SourceModelsInitObserver
                    // are import aliases of ui.TargetModelsObserver, so all four branches of 100
                    // and 101 build the same observer class.
                    viewModel!!.availableModels.observe(
                        this@SYCT_TranslateActivity,

                        TargetModelsObserver(this@SYCT_TranslateActivity)
                    )

                } else {

                    prefs = AppPreferences(this@SYCT_TranslateActivity)

                    viewModel = ViewModelProviders.of(
                        this@SYCT_TranslateActivity
                    )[SYCT_MD_TV::class.java]

                    targetLangCode = prefs.preferences.getString("TransLangCode", "es")!!

                    val displayLanguage = Locale(targetLangCode).displayName

                    binding.txtTransLang.text = displayLanguage

                    viewModel!!.availableModels.observe(
                        this@SYCT_TranslateActivity,

                        TargetModelsInitObserver(this@SYCT_TranslateActivity)
                    )
                }

                // Keeps voices whose name contains the target language's display name: with target
                // fr on an English device, a voice whose name contains French is counted.
                val res = ArrayList<SYCT_MD_VC>()

                for (v in voices) {

                    if (v.name.contains(Locale.forLanguageTag(targetLangCode).displayName)) {

                        res.add(v)
                    }
                }

                // Only the count is used: no match hides the translation voice button and any
                // match shows it.
                if (res.size == 0) {

                    binding.ivVoiceTrans.visibility = View.GONE

                } else {

                    binding.ivVoiceTrans.visibility = View.VISIBLE
                }
            }

            101 -> {

                //Source Language

                if (::prefs.isInitialized && viewModel != null) {

                    sourceLangCode = prefs.preferences.getString("SourceTransLangCode", "en")!!

                    val source = Locale(sourceLangCode).displayName

                    binding.txtSourceLang.text = source

                    viewModel!!.availableModels.observe(

                        this@SYCT_TranslateActivity,

                        SourceModelsObserver(this@SYCT_TranslateActivity)
                    )

                } else {

                    prefs = AppPreferences(this@SYCT_TranslateActivity)

                    viewModel = ViewModelProviders.of(
                        this@SYCT_TranslateActivity
                    )[SYCT_MD_TV::class.java]

                    sourceLangCode = prefs.preferences.getString("SourceTransLangCode", "en")!!

                    val source = Locale(sourceLangCode).displayName

                    binding.txtSourceLang.text = source

                    viewModel!!.availableModels.observe(

                        this@SYCT_TranslateActivity,

                        SourceModelsInitObserver(this@SYCT_TranslateActivity)
                    )
                }

                val res = ArrayList<SYCT_MD_VC>()

                for (v in voices) {

                    // Same filter as for the target language, but it decides the visibility of
                    // ivVoice.
                    if (v.name.contains(Locale.forLanguageTag(sourceLangCode).displayName)) {

                        res.add(v)
                    }
                }

                if (res.size == 0) {

                    binding.ivVoice.visibility = View.GONE

                } else {

                    binding.ivVoice.visibility = View.VISIBLE
                }
            }

            102 -> {

                //Speech Recognizer

                if (resultCode == Activity.RESULT_OK && data != null) {

                    // Only the first entry, the recognizer's top result, is used; requireNonNull
                    // throws if EXTRA_RESULTS is absent, and [0] throws on an empty list.
                    val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

                    Objects.requireNonNull(results)

                    binding.edtTranslate.setText(

                        results!![0]
                    )

                    binding.edtTranslate.requestFocus()

                    val text = binding.edtTranslate.text

                    Objects.requireNonNull(text)

                    // Moves the cursor to the end of the dictated text: for hello there, length 11
                    // places it at 11.
                    binding.edtTranslate.setSelection(

                        text!!.length
                    )
                }
            }

            105 -> {

                //Scan for text

                if (data != null) {

                    // This branch compares From against Done and Crop with capitals, while the
                    // 1002 branch compares against done and crop; string equality is
                    // case-sensitive, so each screen must send the casing its branch expects.
                    if (data.getStringExtra("From") == "Done") {

                        // The scanned file goes to the OCR selection screen tagged Scan_Camera,
                        // and its result returns through the 1001 branch.
                        val resultUri = data.getStringExtra("File_name")

                        if (resultUri != null) {

                            startActivityForResult(

                                Intent(this@SYCT_TranslateActivity, SYCT_OcrSelectActivity::class.java)
                                    .putExtra("Image_Uri", resultUri)
                                    .putExtra("FromCome", "Scan_Camera"),

                                1001
                            )
                        }

                    } else if (data.getStringExtra("From") == "Crop") {

                        val resultUri = Uri.parse(data.getStringExtra("File_name"))

                        // The crop screen shows guidelines and writes PNG; the Scan_Camera tag
                        // travels with the CropRequest.
                        val cropImageOptions = CropImageOptions().apply {

                            guidelines = CropImageView.Guidelines.ON
                            outputCompressFormat = Bitmap.CompressFormat.PNG
                        }

                        cropLauncher.launch(CropRequest(resultUri, cropImageOptions, "Scan_Camera"))
                    }
                }
            }

            1002 -> {

                //Crop for OCR Select

                if (data != null) {

                    if (data.getStringExtra(
                            "From"
                        ) == "done"
                    ) {

                        // The picked or cropped file goes to OCR selection tagged Select_Photo,
                        // again returning through 1001.
                        val resultUri = data.getStringExtra("File_name")

                        if (Uri.parse(resultUri) != null) {

                            startActivityForResult(

                                Intent(this@SYCT_TranslateActivity, SYCT_OcrSelectActivity::class.java)
                                    .putExtra("Image_Uri", resultUri)
                                    .putExtra("FromCome", "Select_Photo"),

                                1001
                            )
                        }

                    } else {

                        val from = data.getStringExtra("From")

                        // Throws NullPointerException when the result carries no From extra; any
                        // value other than done or crop is ignored.
                        Objects.requireNonNull(from)

                        if (from == "crop") {

                            val resultUri = Uri.parse(data.getStringExtra("File_name"))

                            val cropImageOptions = CropImageOptions().apply {

                                guidelines = CropImageView.Guidelines.ON
                                outputCompressFormat = Bitmap.CompressFormat.PNG
                            }
                            cropLauncher.launch(CropRequest(resultUri, cropImageOptions, "Select_Photo"))
                        }
                    }
                }
            }

            1001 -> {

                //OCR Select for text

                if (data != null) {

                    // Done runs text recognition on the selected file; close does nothing; retake
                    // reopens the source named by FromCome.
                    if (data.getStringExtra("From") == "Done") {

                        val imageUri = Uri.parse(data.getStringExtra("File_name"))

                        val selected = data.getStringExtra("Selected_Recogniser")

                        if (imageUri != null) {

                            // Selected_Recogniser picks the script model: Latin, Chinese,
                            // Devanagari, Korean or Japanese, with any other value falling back to
                            // Latin; requireNonNull throws if the extra is missing.
                            val recognizer: TextRecognizer = when (Objects.requireNonNull<String?>(selected)) {

                                "Latin" -> TextRecognition.getClient(TextRecognizerOptions.Builder().build())

                                "Chinese" -> TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())

                                "Devanagari" -> TextRecognition.getClient(DevanagariTextRecognizerOptions.Builder().build())

                                "Korean" -> TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())

                                "Japanese" -> TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())

                                else -> TextRecognition.getClient(TextRecognizerOptions.Builder().build())
                            }

                            // fromFilePath throws IOException when the file cannot be read; the
                            // catch leaves image null, which leads to the select-another-image
                            // toast.
                            var image: InputImage? = null

                            try {

                                image = InputImage.fromFilePath(

                                    this@SYCT_TranslateActivity,

                                    imageUri
                                )

                            } catch (e: IOException) {

                                e.printStackTrace()
                            }

                            if (image != null) {

                                // process runs asynchronously, so the recognized text reaches the
                                // success listener after this method has returned.
                                recognizer.process(image)

                                    .addOnSuccessListener(

                                        RecogniseSuccessListener(this@SYCT_TranslateActivity)
                                    )

                                    .addOnFailureListener(

                                        RecogniseFailureListener(this@SYCT_TranslateActivity)
                                    )

                            } else {

                                Toast.makeText(
                                    this@SYCT_TranslateActivity,

                                    getString(R.string.select_another_image),

                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } else if (data.getStringExtra(

                            "From"

                        ) != "close") {

                        if (data.getStringExtra("From") == "retake") {

                            val from = data.getStringExtra("FromCome")

                            Objects.requireNonNull(from)

                            when (from) {

                                "Select_Photo" -> {

                                    // On API 34 and later the system content picker is used,
                                    // logged as an analytics event, and its result comes back as
                                    // 1005; earlier versions open the in-app SYCT_SelectPicture
                                    // screen, whose result comes back as 1002.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                                        val analytics = FirebaseAnalytics.getInstance(
                                            this@SYCT_TranslateActivity
                                        )

                                        val bundle = Bundle()

                                        bundle.putString("syct_chat_text_image_picker_open", "syct_chat_text_image_picker_open")

                                        analytics.logEvent("syct_chat_text_image_picker_open", bundle)

                                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {

                                            addCategory(Intent.CATEGORY_OPENABLE)

                                            type = "image/*"
                                        }

                                        startActivityForResult(intent, 1005, null)

                                    } else {

                                        val intent = Intent(this@SYCT_TranslateActivity, SYCT_SelectPicture::class.java)

                                        intent.putExtra("ComeTo", "Select_Photo")

                                        startActivityForResult(intent, 1002)
                                    }
                                }

                                "Scan_Camera" -> {

                                    // A retake from a scan starts the document scanner again.
                                    recognizeText()
                                }
                            }
                        }
                    }
                }
            }

            1005 -> {

                //Selecting image from gallery

                if (data != null) {

                    // data.data is the picked content Uri; FileUtils turns it into a file path for
                    // SYCT_SelectPictureActivity, whose result enters the 1002 branch and so
                    // rejoins the crop and OCR chain.
                    val fileUri = data.data

                    val mediaPath = FileUtils.getPath(this@SYCT_TranslateActivity, fileUri)

                    startActivityForResult(

                        Intent(this@SYCT_TranslateActivity, SYCT_SelectPictureActivity::class.java)
                            .putExtra("ImagePath", mediaPath),

                        1002,

                        null
                    )
                }
            }
        }
    }

    /**
     * Finishes directly instead of calling super, which is why the missing-super-call lint warning
     * is suppressed; speech output is ended before leaving.
     */
    @SuppressLint("MissingSuperCall") public override fun onBackPressed() {

        if (textToSpeech != null) {

            textToSpeech !!.shutdown()

            textToSpeech !!.stop()
        }

        finish()
    }

    public override fun onDestroy() {
        // The safe call skips shutdown when onCreate never created the engine.
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    public override fun onResume() {

        super.onResume()

        // Stores this activity in currentActivity each time it comes to the foreground.
        currentActivity = this@SYCT_TranslateActivity

        refreshLanguages()

        // Re-read on every resume, so a counter value written while another screen was in front is
        // shown on return.
        binding.txtCredit.text = counter.preferences.getInt("TranslateCounter", 10).toString()
    }

    /**
     * Builds a full-mode document scanner that returns both PDF and JPEG output and asks for its
     * start IntentSender; the request is asynchronous, so the result reaches
     * LanguageSuccessListener or LanguageFailureListener after this method returns.
     */
    fun recognizeText() {

        val builder = GmsDocumentScannerOptions.Builder()

        builder.setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF, GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)

        builder.setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)

        val scanOptions = builder.build()

        GmsDocumentScanning.getClient(scanOptions).getStartScanIntent(this@SYCT_TranslateActivity)

            .addOnSuccessListener(

                LanguageSuccessListener(this@SYCT_TranslateActivity)
            )

            .addOnFailureListener(LanguageFailureListener())
    }

    companion object {

        /**
         * Initial value of pendingAction.
         */
        const val defaultMode = 0
    }
}
