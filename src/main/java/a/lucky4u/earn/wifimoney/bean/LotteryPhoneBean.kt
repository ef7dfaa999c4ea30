package a.lucky4u.earn.wifimoney.bean

/**
 * A prize of the phone lottery: gift "1"-"8", its picture and draw weight. A shard prize (gifts 1-4) is
 * offered only while the user holds fewer shards than maxShard.
 */
class LotteryPhoneBean(val lotteryImage: String, val gift: String, val probability: String) {
    var maxShard: Int = 0

    fun isExists(shardCount: Int) = shardCount < maxShard
}
