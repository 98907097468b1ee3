/*
 * Fills a Glance lazy column with one item per row of the list state. All items share one
 * TaskItemContent lambda, and each item wraps it with its own index so that lambda can fetch the
 * matching row from the same list.
 */
package app.core;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.util.List;

public final class ItemListBuilder implements Function1 {
    public final ListState state;
    public final Context context;

    public ItemListBuilder(Context context, ListState state) {
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope) {
        glance.LazyListScope lazyColumn = (glance.LazyListScope) scope;
        List rows = this.state.rows;
        int size = rows.size();
        ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(33490014, true, new TaskItemContent(rows, this.state, this.context));
        int i = 0;
        while (i < size) {
            // The item id is the row id's hash widened to long, so two rows whose ids hash alike
            // get the same item id.
            long itemId = ((ReminderRow) rows.get(i)).id.hashCode();
            // The index i is bound into the item content here; TaskItemContent receives it and
            // reads rows.get(i).
            ComposableLambda itemContent = ComposableLambdaKt.composableLambdaInstance(19676320, true, new glance.LazyItemContent(i, 0, contentLambda));
            // Ids at or below the reserved bound, except Long.MIN_VALUE, are rejected before the
            // item is added.
            if (itemId != Long.MIN_VALUE && itemId <= -4611686018427387904L) {
                throw new IllegalArgumentException("You may not specify item ids less than -4611686018427387904 in a Glance\nwidget. These are reserved.");
            }
            lazyColumn.items.add(new Pair(itemId, itemContent));
            i++;
        }
        return Unit.INSTANCE;
    }
}
