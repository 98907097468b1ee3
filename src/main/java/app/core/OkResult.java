/*
 * Successful ApiResult carrying the response body; AbschriftFetcher parses text as the sealed JSON
 * object.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OkResult implements ApiResult {
    public final String text;

    public OkResult(String text) {
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OkResult) {
            return Intrinsics.areEqual(this.text, ((OkResult) obj).text);
        }
        return false;
    }

    public final int hashCode() {
        // hashCode needs a non-null text, while equals accepts null through areEqual.
        return this.text.hashCode();
    }

    public final String toString() {
        return "Ok(text=" + this.text + ")";
    }
}
