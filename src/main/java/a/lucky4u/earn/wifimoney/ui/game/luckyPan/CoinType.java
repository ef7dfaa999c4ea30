/*
 * Three coin reward modes, each with an id read from LotteryProvider once when the enum
 * initializes; later provider changes do not update it.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

import a.lucky4u.earn.wifimoney.provider.LotteryProvider;

public enum CoinType {
    DIRECT(LotteryProvider.INSTANCE.getLuckPanDirect()), DOUBLE(LotteryProvider.INSTANCE.getLuckPanDouble()), SHOW_AD(LotteryProvider.INSTANCE.getLuckPanShowAd());
    private int id;

    CoinType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
