package a.lucky4u.earn.wifimoney.ui.game.luckyPan

/** The coins of an extra reward drawn for reaching a number of spins. */
class ExtraRewardInfo(val reward: Int) {
    companion object {
        /** Reads a reply of GameModel.getLottery; a failed draw throws, which reaches the observer's onError. */
        @JvmStatic
        fun from(reply: ByteArray) = ExtraRewardInfo(firstAward(reply).getString("content").toInt())
    }
}
