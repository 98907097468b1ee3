/*
 * Runs the given FesthaltenAction when the soft keyboard reports its send action.
 */
package app.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ImeSubmitListener implements TextView.OnEditorActionListener {
    public final FesthaltenAction submitAction;

    public ImeSubmitListener(FesthaltenAction action) {
        this.submitAction = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions than send return false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitAction.invoke();
            // Returning true marks the send action as handled.
            return true;
        }
        return false;
    }
}
