package a.lucky4u.earn.wifimoney.widget.rewardprogress

/** A mark on a reward progress bar: the value it stands at and whether its reward is claimed. */
class TargetPoint(val value: Int, val done: Boolean)
