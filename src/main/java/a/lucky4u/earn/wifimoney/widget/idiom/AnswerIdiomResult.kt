package a.lucky4u.earn.wifimoney.widget.idiom

import a.lucky4u.earn.wifimoney.bean.IdiomItemBean

/** Told by the idiom board when a character is put in the gap: the idiom and whether it was the right one. */
interface AnswerIdiomResult {
    fun callResult(mIdiomBean: IdiomItemBean?, isTrue: Boolean)
}
