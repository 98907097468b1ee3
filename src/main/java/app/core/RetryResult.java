package app.core;

/**
 * Any other answer or no answer at all; the work is tried again later.
 */
public final class RetryResult implements ApiResult {
    /**
     * This holds no state, so one shared instance serves every retryable answer.
     */
    public static final RetryResult INSTANCE = new RetryResult();
}
