package quiz

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R

/**
 * The first-open SDK's question screen: the template config's answers, which the user selects,
 * Continue ([openQuestion2]) and a native ad slot configured by [getNativeConfig]. Question 2 gets
 * question 1's answer (`ARG_SELECTED_ANSWER`) and list offset (`ARG_OFFSET_RECYCLER_VIEW`) and goes
 * on to the template's onboarding.
 */
abstract class BaseQuestionActivity : AppCompatActivity() {
    protected val questionConfig: QuestionTemplateConfig
        get() = AppConfigHolder.holder.get() as QuestionTemplateConfig

    val recyclerViewLazy = lazy { findRequiredView<RecyclerView>(R.id.rvAnswer, "rvAnswer") }
    val answerAdapterLazy = lazy { AnswerAdapter(questionConfig.answers) }

    internal abstract fun getNativeConfig(): NativeConfig?
    abstract fun getShimmerContainer(): ShimmerFrameLayout
    abstract fun getNativeAdView(): FrameLayout?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        val adapter = answerAdapterLazy.value
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<QuestionAnswer>("ARG_SELECTED_ANSWER")?.let { adapter.select(it.title) }
        val list = recyclerViewLazy.value
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        @Suppress("DEPRECATION")
        (intent.getSerializableExtra("ARG_OFFSET_RECYCLER_VIEW") as? Int)?.let { list.post { list.scrollBy(0, it) } }
        // The slot stays hidden until the ads SDK shows the configured native.
        getNativeConfig()
        getShimmerContainer().visibility = View.GONE
        getNativeAdView()?.visibility = View.GONE
        findRequiredView<View>(R.id.btnContinueQuestion, "btnContinueQuestion").setOnClickListener { openQuestion2() }
        adapter.onChange()
    }

    /** Continue: question 1 opens question 2; question 2 goes on to the onboarding with this screen's extras. */
    open fun openQuestion2() {
        startActivity(Intent(this, questionConfig.onboardingActivity).apply { intent.extras?.let { putExtras(it) } })
    }

    fun <V : View> findRequiredView(id: Int, name: String): V =
        findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")

    inner class AnswerAdapter(private val answers: List<QuestionAnswer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val selected = answers.filter { it.isSelected }.toMutableSet()

        /** The selected answers in list order. */
        fun getSelectedAnswers(): List<QuestionAnswer> = answers.filter { it in selected }

        internal fun select(title: Int) {
            selected.addAll(answers.filter { it.title == title })
        }

        internal fun onChange() {
            notifyDataSetChanged()
            findViewById<View>(R.id.btnContinueQuestion)!!.isEnabled = selected.isNotEmpty()
        }

        override fun getItemCount() = answers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val answer = answers[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvTitleAnswer)!!.setText(answer.title)
            val description = view.findViewById<TextView>(R.id.tvDescriptionAnswer)!!
            answer.description?.let { description.setText(it) }
            description.visibility = if (answer.description == null) View.GONE else View.VISIBLE
            view.findViewById<CheckBox>(R.id.cbAnswer)!!.isChecked = answer in selected
            view.isSelected = answer in selected
            view.setOnClickListener {
                if (!selected.remove(answer)) selected.add(answer)
                onChange()
            }
        }
    }
}
