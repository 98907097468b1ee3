package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.WorkManager;

import app.core.ClickDispatcher;
import app.core.PaddingInsetsListener;
import app.ui.UiHelpers;

import de.valrorel.handy.R;

import kotlin.jvm.functions.Function0;

/**
 * Plain view builders for the setup screens, and the steps after a setup is saved.
 */
public final class Views {
    public static int dp(Context context, int value) {
        // The result is truncated toward zero. At density 2.625, dp(context, 3) is 7 (from 7.875).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** A padded, scrolling page; on API 30+ the system bars are added to the padding. */
    public static View page(Context context, View content) {
        int pad = dp(context, 24);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(content);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(context.getColor(R.color.art_hintergrund));
        scroll.addView(box);
        // Below API 30 no inset listener is set, and the padding stays 24 dp on every side.
        if (Build.VERSION.SDK_INT >= 30) {
            scroll.setOnApplyWindowInsetsListener(new PaddingInsetsListener(box, pad, pad, pad, pad));
        }
        return scroll;
    }

    public static LinearLayout column(Context context, View... children) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View child : children) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every child, the first included, gets full width and an 8 dp top margin.
            lp.topMargin = dp(context, 8);
            column.addView(child, lp);
        }
        return column;
    }

    public static TextView label(Context context, String text, boolean heading) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(context.getColor(R.color.tp_txt));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, heading ? 22.0f : 16.0f);
        if (heading) {
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
        }
        return label;
    }

    public static Button button(Context context, String text, Function0 action) {
        Button button = new Button(context);
        button.setText(text);
        // Keeps the text as given instead of the theme's all-caps style.
        button.setAllCaps(false);
        button.setOnClickListener(new ClickDispatcher(action, 0));
        return button;
    }

    public static EditText input(Context context, String hint, float sp) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        input.setTextColor(context.getColor(R.color.tp_txt));
        return input;
    }

    /** Drops the note work still queued for the old setup; the queue itself stays. */
    public static void clearPending(Context context) {
        // Entries under "wartende" stay, and Notifier.deliver can enqueue them again later.
        WorkManager.getInstance(context).cancelAllWorkByTag("zettel");
    }

    /** Drops the old setup's transcript. */
    public static void clearTranscript(Context context) {
        context.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE).edit().remove("abschrift").commit();
    }

    /** Starts the periodic fetch and widget updates and redraws the widgets. */
    public static void markSetupDone(Context context) {
        // Both schedules use KEEP, so calling this again does not restart work already scheduled.
        Widgets.startWorkers(context);
        Widgets.startUpdates(context);
        UiHelpers.notifyWidgetsChanged(context);
    }
}
