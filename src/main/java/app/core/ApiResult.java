package app.core;

/**
 * Antwort des flow-Servers: OkResult, FailedResult (401/403) oder RetryResult.
 */
public interface ApiResult {
}
