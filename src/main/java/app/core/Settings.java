/*
 * Connection settings made of four strings, where lock is optional. withLock returns a copy that
 * keeps the first three values and replaces the lock, leaving the original unchanged. Equality
 * covers all four values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    public final String address;
    public final String handyWord;
    public final String key;
    public final String lock;

    public Settings(String address, String handyWord, String key, String lock) {
        this.address = address;
        this.handyWord = handyWord;
        this.key = key;
        this.lock = lock;
    }

    /**
     * The given lock may be null, and the result then has no lock.
     */
    public static Settings withLock(Settings settings, String lock) {
        String address = settings.address;
        String handyWord = settings.handyWord;
        String key = settings.key;
        return new Settings(address, handyWord, key, lock);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Settings)) {
            return false;
        }
        Settings settings = (Settings) other;
        if (!Intrinsics.areEqual(this.address, settings.address) || !Intrinsics.areEqual(this.handyWord, settings.handyWord) || !Intrinsics.areEqual(this.key, settings.key) || !Intrinsics.areEqual(this.lock, settings.lock)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // address, handyWord and key are dereferenced without a null check and must be non-null. A
        // null lock adds 0.
        int hashCode = this.address.hashCode() * 31;
        hashCode = (this.handyWord.hashCode() + hashCode) * 31;
        hashCode = (this.key.hashCode() + hashCode) * 31;
        String str = this.lock;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        // The labels differ from the field names, for example lock prints as schloss and key as
        // schluessel. Every value is shown as it is.
        return "Einstellung(adresse=" + this.address + ", handyWort=" + this.handyWord + ", schluessel=" + this.key + ", schloss=" + this.lock + ")";
    }
}
