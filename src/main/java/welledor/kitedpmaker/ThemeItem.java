package welledor.kitedpmaker;

/**
 * One entry of the effect list: the drawable its cell shows.
 */
public class ThemeItem {
    /**
     * A drawable resource id, shown by FilterAdapter's cell.
     */
    private final int drawable;

    public ThemeItem(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
