package a.lucky4u.earn.wifimoney.bean

/** Scratch-card win weights out of total; winProbabilityN() is the cumulative bound of tiers 1..N. */
class ProbabilityBean(
    var total: Int = 0, var probability1: Int = 0, var probability2: Int = 0, var probability3: Int = 0,
    var probability4: Int = 0, var probability5: Int = 0
) {
    fun winProbability1() = probability1
    fun winProbability2() = winProbability1() + probability2
    fun winProbability3() = winProbability2() + probability3
    fun winProbability4() = winProbability3() + probability4
    fun winProbability5() = winProbability4() + probability5
}
