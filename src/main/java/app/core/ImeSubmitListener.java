package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import de.valrorel.handy.FesthaltenActivity;

public final class ImeSubmitListener implements TextView.OnEditorActionListener {
    public final FesthaltenAction submitAction;

    public ImeSubmitListener(FesthaltenAction action) {
        this.submitAction = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int defaultValue = FesthaltenActivity.DEFAULT_VALUE;
        // Action id 4 is IME_ACTION_SEND; other actions return false so the default handling still
        // runs.
        if (actionId == 4) {
            submitAction.invoke();
            return true;
        }
        return false;
    }
}
