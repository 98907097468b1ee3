package arraymap;

/**
 * Shared empty arrays used by SimpleArrayMap while it holds no entries.
 */
public final class ContainerHelpers {
    /**
     * Zero-length arrays cannot change, so every empty map can share them.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }
}
