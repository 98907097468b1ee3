/*
 * Immutable InboxState snapshot for the list view, holding a count, a waiting count, the rows, a
 * nullable status text and a set of crossed entries. Equality and hashing cover all five fields;
 * showList reads rows to choose between the empty state and the list.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

public final class ListState implements InboxState {
    public final int number;
    public final List rows;
    public final Set crossed;
    public final String status;
    public final int waiting;

    /**
     * Only crossed is null-checked. rows must also be non-null because equals and hashCode call
     * it. The argument order (number, waiting, rows, status, crossed) differs from the field
     * order.
     */
    public ListState(int number, int waiting, List rows, String status, Set crossed) {
        Intrinsics.checkNotNullParameter(crossed, "durch");
        this.number = number;
        this.waiting = waiting;
        this.rows = rows;
        this.status = status;
        this.crossed = crossed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListState)) {
            return false;
        }
        ListState listState = (ListState) obj;
        // status is compared null-safely, so two states with null status can be equal.
        if (this.number != listState.number || this.waiting != listState.waiting || !this.rows.equals(listState.rows) || !Intrinsics.areEqual(this.status, listState.status) || !Intrinsics.areEqual(this.crossed, listState.crossed)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash order is number, waiting, rows, status, crossed; a null status counts as 0.
        int a = (Integer.hashCode(this.number) * 31 + this.waiting) * 31;
        int hashCode = (this.rows.hashCode() + a) * 31;
        String str = this.status;
        return this.crossed.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        return "Liste(zahl=" + this.number + ", wartet=" + this.waiting + ", zeilen=" + this.rows + ", stand=" + this.status + ", durch=" + this.crossed + ")";
    }
}
