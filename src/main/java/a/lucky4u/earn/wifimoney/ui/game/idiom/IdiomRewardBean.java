/*
 * Enum that pairs each idiom reward tier with a time value and an id, where each id is read once
 * from LotteryProvider or UserDataProvider when the enum class is first initialized. Each of the
 * six plain tiers has a _DOUBLE twin with the same time and id. The two GAME constants both use
 * time 0 and the idiom action id.
 */
package a.lucky4u.earn.wifimoney.ui.game.idiom;

import a.lucky4u.earn.wifimoney.provider.LotteryProvider;
import a.lucky4u.earn.wifimoney.provider.UserDataProvider;

public enum IdiomRewardBean {

    IDIOM_REWARD_ONE(1, LotteryProvider.INSTANCE.getIdiomRewardOneId()),
    IDIOM_REWARD_TWO(10, LotteryProvider.INSTANCE.getIdiomRewardTwoId()),
    IDIOM_REWARD_THREE(20, LotteryProvider.INSTANCE.getIdiomRewardThreeId()),
    IDIOM_REWARD_FOUR(30, LotteryProvider.INSTANCE.getIdiomRewardFourId()),
    IDIOM_REWARD_FIVE(40, LotteryProvider.INSTANCE.getIdiomRewardFiveId()),
    IDIOM_REWARD_SIX(50, LotteryProvider.INSTANCE.getIdiomRewardSixId()),

    IDIOM_REWARD_ONE_DOUBLE(1, LotteryProvider.INSTANCE.getIdiomRewardOneId()),
    IDIOM_REWARD_TWO_DOUBLE(10, LotteryProvider.INSTANCE.getIdiomRewardTwoId()),
    IDIOM_REWARD_THREE_DOUBLE(20, LotteryProvider.INSTANCE.getIdiomRewardThreeId()),
    IDIOM_REWARD_FOUR_DOUBLE(30, LotteryProvider.INSTANCE.getIdiomRewardFourId()),
    IDIOM_REWARD_FIVE_DOUBLE(40, LotteryProvider.INSTANCE.getIdiomRewardFiveId()),
    IDIOM_REWARD_SIX_DOUBLE(50, LotteryProvider.INSTANCE.getIdiomRewardSixId()),

    IDIOM_REWARD_GAME(0, UserDataProvider.INSTANCE.getIdiomActionId()),
    IDIOM_REWARD_GAME_DOUBLE(0, UserDataProvider.INSTANCE.getIdiomActionId()),
    ;

    private final int id;
    private final int time;

    /**
     * Arguments arrive as (time, id), the reverse of the field order. Both are int, so swapping
     * them at a call site would compile and silently mix the values.
     */
    IdiomRewardBean(int time, int id) {
        this.time = time;
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final int getTime() {
        return time;
    }

}
