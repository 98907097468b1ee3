package app.data;

import app.core.ApiResult;
import app.core.FailedResult;
import app.core.OkResult;
import app.core.RetryResult;
import app.core.Settings;
import app.core.ZettelOrder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the orders for notes and check-offs and talks to the flow server.
 */
public final class ZettelRepository {
    /** Retries start after this wait and then grow. */
    public static final Duration FIRST_WAIT = Duration.ofSeconds(30);

    /** A note with a new id; null when the text is blank. A blank context is left out. */
    public static ZettelOrder create(String text, String kontext) {
        if (StringsKt.isBlank(text)) {
            return null;
        }
        // Null and blank contexts both become null, so an order never carries a blank context.
        String context = kontext == null || StringsKt.isBlank(kontext) ? null : kontext;
        // The flags are 32|64|128|256 = 480. A schedule order uses 16 and a restored one 0.
        return new ZettelOrder(UUID.randomUUID().toString(), text, FIRST_WAIT, context, null, null, null, null, 32 | 64 | 128 | 256);
    }

    /** A "haken" order for the task ziel, sent after the delay; null without a task. */
    public static ZettelOrder schedule(String ziel, String due, Duration delay, Function0 idSupplier) {
        if (ziel == null || StringsKt.isBlank(ziel)) {
            return null;
        }
        // The text is empty; the target and the "haken" kind describe the order. The id comes from
        // idSupplier, so a caller can pass an id it already holds.
        return new ZettelOrder((String) idSupplier.invoke(), "", FIRST_WAIT, null, "haken", ziel, delay, due, 16);
    }

    /** The order stored in the queue under id; throws on bad JSON. */
    public static ZettelOrder restore(String id, String json) {
        try {
            JSONObject entry = new JSONObject(json);
            // Only "t" is required, and getString throws without it. Other keys give null when
            // they are missing or JSON null. Restored orders get zero delay and flags 0.
            return new ZettelOrder(id, entry.getString("t"), FIRST_WAIT, optString(entry, "k"), optString(entry, "a"),
                    optString(entry, "z"), Duration.ZERO, optString(entry, "d"), 0);
        } catch (JSONException e) {
            // This is rethrown unchecked with the id, so callers need no JSONException handling
            // and can tell which entry failed.
            throw new IllegalArgumentException("Eintrag " + id + " ist kein JSON", e);
        }
    }

    private static String optString(JSONObject entry, String key) throws JSONException {
        return entry.isNull(key) ? null : entry.getString(key);
    }

    /**
     * One request to the flow server with the handy word in a header. 2xx gives OkResult with the
     * body, 401/403 FailedResult, any other answer or an I/O error RetryResult.
     */
    public static ApiResult request(Settings settings, String method, String path, String body) {
        HttpURLConnection connection = null;
        try {
            // The address and path are joined by plain concatenation.
            connection = (HttpURLConnection) new URL(settings.address + path).openConnection();
            connection.setRequestMethod(method);
            // The limits are 15 s to connect and 30 s per read. A timeout is an IOException and
            // ends in RetryResult.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("X-Handy-Wort", settings.handyWord);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // This is tested before the 2xx range, so a refusal is never treated as retryable.
            if (code == 401 || code == 403) {
                return FailedResult.INSTANCE;
            }
            if (code < 200 || code > 299) {
                return RetryResult.INSTANCE;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is gathered whole and decoded only at the end, so multi-byte UTF-8
            // characters split across chunks stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return new OkResult(text.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            return RetryResult.INSTANCE;
        } finally {
            // This runs on every path, including the early 401/403 and non-2xx returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
