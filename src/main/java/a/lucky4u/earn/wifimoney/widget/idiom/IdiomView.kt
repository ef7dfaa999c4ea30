package a.lucky4u.earn.wifimoney.widget.idiom

import a.lucky4u.earn.wifimoney.bean.IdiomItemBean
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Random

/**
 * The idiom board: the four characters of an idiom (ans_1 to ans_4) with one of them, picked at random, left as a
 * gap. The first character put in the gap answers it.
 */
class IdiomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val cells = Array(4) { TextView(context) }
    private var idiom: IdiomItemBean? = null
    private var gap = -1
    private var answered = false
    private var answerIdiomResult: AnswerIdiomResult? = null
    private val random = Random()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        cells.forEach {
            it.gravity = Gravity.CENTER
            it.textSize = 28f
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setAnswerIdiomResult(answerIdiomResult: AnswerIdiomResult) {
        this.answerIdiomResult = answerIdiomResult
    }

    fun setIdiom(bean: IdiomItemBean) {
        idiom = bean
        answered = false
        gap = random.nextInt(cells.size)
        characters(bean).forEachIndexed { i, text -> cells[i].text = if (i == gap) GAP else text }
    }

    /** Puts text in the gap and reports whether it was the missing character. */
    fun setTargetText(text: String) {
        val bean = idiom ?: return
        if (answered) return
        answered = true
        cells[gap].text = text
        answerIdiomResult?.callResult(bean, text == characters(bean)[gap])
    }

    fun reset() {
        idiom = null
        gap = -1
        cells.forEach { it.text = "" }
    }

    private fun characters(bean: IdiomItemBean) = arrayOf(bean.ans_1, bean.ans_2, bean.ans_3, bean.ans_4)

    companion object {
        private const val GAP = "？"
    }
}
