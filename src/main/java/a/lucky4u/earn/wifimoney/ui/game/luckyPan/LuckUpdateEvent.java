package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

/** Posted when the lucky wheel screen closes, so the wheel tab redraws the day's spins and extra rewards. */
public class LuckUpdateEvent {
}
