/*
 * Forwards a view click to a stored zero-argument action, with kind choosing how the action is
 * called.
 */
package app.core;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Function0 action;
    public ClickDispatcher(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Function0 action = this.action;
        // Kind 0 calls the action as a plain Function0. Any other kind casts it to
        // FesthaltenAction, so those callers must pass that type or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                action.invoke();
                break;
            default:
                ((FesthaltenAction) action).invoke();
                break;
        }
    }
}
