package app.core;

/**
 * The server refused the handy word (401 or 403).
 */
public final class FailedResult implements ApiResult {
    /**
     * The class holds no state, so one shared instance serves every refusal.
     */
    public static final FailedResult INSTANCE = new FailedResult();
}
