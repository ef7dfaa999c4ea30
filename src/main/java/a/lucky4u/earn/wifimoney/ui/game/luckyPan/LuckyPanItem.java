package a.lucky4u.earn.wifimoney.ui.game.luckyPan;

/**
 * A slot of the wheel: type 0 gift, 1 coins, 3 red packet, its weight and its place on the wheel. Slots of the
 * same type and weight are equal, so a weighted pick counts each kind of prize once.
 */
public class LuckyPanItem {
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_RED_PACKAGE = 3;

    private final int type;
    private final String name;
    private final int weight;
    public int position;

    public LuckyPanItem(int type, String name, int weight, int position) {
        this.type = type;
        this.name = name;
        this.weight = weight;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LuckyPanItem)) {
            return false;
        }
        LuckyPanItem other = (LuckyPanItem) o;
        return type == other.type && weight == other.weight;
    }

    @Override
    public int hashCode() {
        return type * 31 + weight;
    }

    @Override
    public String toString() {
        return "LuckyPanItem{type=" + type + ", name=" + name + ", weight=" + weight + ", position=" + position + "}";
    }
}
