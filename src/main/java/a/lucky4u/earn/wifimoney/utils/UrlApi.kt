package a.lucky4u.earn.wifimoney.utils

/** The server's addresses; the wifimoney.server setting names the server, this machine when unset. */
object UrlApi {
    @JvmField
    val BASE_URL: String = System.getProperty("wifimoney.server", "http://localhost:8321/")

    @JvmField
    val TREASURE_LOGIN = "${BASE_URL}api/treasure/login"

    @JvmField
    val URL_SCRATCH_CARD_RULE = "${BASE_URL}rule/scratch_card.html"

    @JvmField
    val URL_IDIOM_GAME_RULE = "${BASE_URL}rule/idiom_game.html"

    @JvmField
    val URL_LOTTERY_PHONE_RULE = "${BASE_URL}rule/lottery_phone.html"
}
