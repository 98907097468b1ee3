/*
 * Holds one regex that matches exactly 43 letters, digits, underscores or hyphens.
 */
package app.core;

import kotlin.text.Regex;

public abstract class KeyPatterns {
    public static final Regex tokenPattern = new Regex("^[A-Za-z0-9_-]{43}$");
}
