package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

/**
 * The gift of a gift slot: GIFT_A a coin prize drawn from lottery id after a video, GIFT_B a box with an ad.
 */
public enum GiftType {
    GIFT_A(3145), GIFT_B(3146);

    private final int id;

    GiftType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
