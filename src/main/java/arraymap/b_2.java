package arraymap;

/**
 * Shared empty arrays used by SimpleArrayMap while it holds no entries.
 */
public final class b_2 {
    public static final int[] a = new int[0];
    public static final Object[] b = new Object[0];

    private b_2() {
    }
}
