/*
 * Immutable description of a note job: id, text, an initial wait, an optional context, kind,
 * target and due, and a send delay. onlyWithNet is fixed to true for every instance, and equality
 * and hashing cover all nine fields.
 */
package app.core;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;

public final class ZettelOrder {
    public final String id;
    public final String text;
    public final boolean onlyWithNet;
    public final Duration waitAtStart;
    public final String context;
    public final String kind;
    public final String target;
    public final Duration delay;
    public final String due;

    // Each set bit in mask replaces the matching optional parameter with its default value.
    public ZettelOrder(String id, String text, Duration waitAtStart, String context, String kind, String target, Duration delay, String due, int mask) {
        // Only bits 16, 32, 64, 128 and 256 are read, so id, text and waitAtStart are always taken
        // as passed. For mask 16 + 128 = 144, context becomes null and delay becomes
        // Duration.ZERO, while kind, target and due keep their arguments.
        if ((mask & 16) != 0) {
            context = null;
        }
        if ((mask & 32) != 0) {
            kind = null;
        }
        if ((mask & 64) != 0) {
            target = null;
        }
        if ((mask & 128) != 0) {
            delay = Duration.ZERO;
        }
        due = (mask & 256) != 0 ? null : due;
        this.id = id;
        this.text = text;
        // No parameter sets this flag, so two instances never differ on it.
        this.onlyWithNet = true;
        this.waitAtStart = waitAtStart;
        this.context = context;
        this.kind = kind;
        this.target = target;
        this.delay = delay;
        this.due = due;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZettelOrder)) {
            return false;
        }
        ZettelOrder order = (ZettelOrder) other;
        if (!Intrinsics.areEqual(this.id, order.id) || !Intrinsics.areEqual(this.text, order.text) || this.onlyWithNet != order.onlyWithNet || !Intrinsics.areEqual(this.waitAtStart, order.waitAtStart) || !Intrinsics.areEqual(this.context, order.context) || !Intrinsics.areEqual(this.kind, order.kind) || !Intrinsics.areEqual(this.target, order.target) || !Intrinsics.areEqual(this.delay, order.delay) || !Intrinsics.areEqual(this.due, order.due)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id, text, waitAtStart and delay are dereferenced here without null checks and must be
        // non-null. Bit 128 guarantees a non-null delay. A null string field adds 0.
        int hashCode = this.id.hashCode() * 31;
        hashCode = (this.text.hashCode() + hashCode) * 31;
        hashCode = (Boolean.hashCode(this.onlyWithNet) + hashCode) * 31;
        hashCode = (this.waitAtStart.hashCode() + hashCode) * 31;
        String str = this.context;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.kind;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.target;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        hashCode = (this.delay.hashCode() + hashCode) * 31;
        str = this.due;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels differ from the field names, for example onlyWithNet prints as nurMitNetz and
        // delay as verzoegerung.
        return "ZettelAuftrag(id=" + this.id + ", text=" + this.text + ", nurMitNetz=" + this.onlyWithNet + ", wartenAnfangs=" + this.waitAtStart + ", kontext=" + this.context
                + ", art=" + this.kind + ", ziel=" + this.target + ", verzoegerung=" + this.delay + ", due=" + this.due + ")";
    }
}
