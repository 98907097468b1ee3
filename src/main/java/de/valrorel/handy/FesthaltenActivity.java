/*
 * Shows the capture form: a single-line title and a multi-line context field. The keyboard's send
 * key and the button both submit through one shared FesthaltenAction. Without stored settings the
 * activity hands off to StartActivity. A non-blank draft is restored from the shared "flow"
 * preferences on creation. In onStop the draft is written back or removed, and the activity then
 * finishes itself.
 */
package de.valrorel.handy;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ClickDispatcher;
import app.core.Crypto;
import app.core.FesthaltenAction;
import app.core.ImeSubmitListener;
import app.core.Settings;

import ui.Views;

/**
 * Eingabemaske zum Festhalten: eine Titelzeile und darunter ein mehrzeiliges Feld für den
 * Kontext. Ein Entwurf wird beim Verlassen (onStop) in den SharedPreferences gehalten und beim
 * nächsten Öffnen wieder eingesetzt.
 */
public final class FesthaltenActivity extends Activity {
    /** Wenn gesetzt, speichert onStop keinen Entwurf. */
    public boolean skipSave;
    /**
     * Both fields stay null when onCreate returns early for missing settings. onStop relies on
     * titleEdit being null to skip draft handling.
     */
    public EditText titleEdit;
    public EditText contextEdit;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Address, word and key must all be present. A lock that does not match Crypto.idPattern
        // becomes null.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        Settings config;
        String adresse = prefs.getString("adresse", null);
        String handyWort;
        String schluessel;
        if (adresse != null && (handyWort = prefs.getString("handyWort", null)) != null
                && (schluessel = prefs.getString("schluessel", null)) != null) {
            String schloss = prefs.getString("schloss", null);
            config = new Settings(adresse, handyWort, schluessel,
                    schloss == null || !Crypto.idPattern.matches(schloss) ? null : schloss);
        } else {
            config = null;
        }
        if (config == null) {
            // finish() plus return means no views are built and no draft is touched.
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        EditText title = Views.input(this, "Was liegt dir im Kopf?", 17.0f);
        // The title keeps to one line and offers a send action on the keyboard. That action is
        // wired to the shared submit action below.
        title.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        title.setImeOptions(EditorInfo.IME_ACTION_SEND);
        title.setSingleLine(true);
        // The title is capped at 4000 characters and the context at 20000. Longer pasted text is
        // cut by the LengthFilter.
        title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4000) });
        EditText kontext = Views.input(this, "Kontext, wenn du willst", 15.0f);
        kontext.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        // The context field shows between 3 and 8 lines, with text starting at the top.
        kontext.setMinLines(3);
        kontext.setMaxLines(8);
        kontext.setGravity(Gravity.TOP | Gravity.START);
        kontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20000) });
        titleEdit = title;
        contextEdit = kontext;

        // Einen nicht leeren Entwurf wieder einsetzen.
        SharedPreferences drafts = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        // Drafts live in the same preferences file as the settings. Missing keys become empty
        // strings, so the blank test below needs no null checks.
        String entwurfTitel = drafts.getString("entwurfTitel", null);
        if (entwurfTitel == null) {
            entwurfTitel = "";
        }
        String entwurfKontext = drafts.getString("entwurfKontext", null);
        if (entwurfKontext == null) {
            entwurfKontext = "";
        }
        // isBlank treats whitespace-only text as empty, so a draft of only spaces is not restored.
        // If either field has content, both are set and the cursor moves to the end of the title.
        if (!StringsKt.isBlank(entwurfTitel) || !StringsKt.isBlank(entwurfKontext)) {
            title.setText(entwurfTitel);
            title.setSelection(title.length());
            kontext.setText(entwurfKontext);
        }

        // One action instance serves both the send key and the button, so both submit the same two
        // fields.
        FesthaltenAction fire = new FesthaltenAction(this, title, kontext);
        title.setOnEditorActionListener(new ImeSubmitListener(fire));

        // Kopfzeile mit Eingangs-Icon und Titel, unten rechts der Festhalten-Knopf.
        LinearLayout eingangsmarke = new LinearLayout(this);
        eingangsmarke.setOrientation(LinearLayout.HORIZONTAL);
        eingangsmarke.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_inbox_tile);
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The icon is 22 by 22 via Views.dp and hidden from accessibility services. The bold label
        // next to it is what those services read.
        eingangsmarke.addView(icon, new LinearLayout.LayoutParams(Views.dp(this, 22), Views.dp(this, 22)));
        TextView marke = new TextView(this);
        marke.setText("Eingang");
        marke.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        marke.setTextColor(getColor(R.color.tp_txt));
        marke.setTypeface(marke.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams markeLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        markeLp.setMarginStart(Views.dp(this, 9));
        eingangsmarke.addView(marke, markeLp);
        TextView festhalten = new TextView(this);
        festhalten.setText("Festhalten");
        festhalten.setBackground(getDrawable(R.drawable.bg_festhalten));
        festhalten.setTextColor(getColor(R.color.tp_bg));
        festhalten.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
        festhalten.setTypeface(festhalten.getTypeface(), Typeface.BOLD);
        festhalten.setGravity(Gravity.CENTER);
        festhalten.setMinHeight(Views.dp(this, 46));
        festhalten.setPadding(Views.dp(this, 20), 0, Views.dp(this, 20), 0);
        festhalten.setClickable(true);
        festhalten.setFocusable(true);
        // The button routes clicks through ClickDispatcher to the same action as the send key.
        festhalten.setOnClickListener(new ClickDispatcher(fire, 1));
        LinearLayout kachelzeile = new LinearLayout(this);
        // Gravity END pushes the button to the trailing edge of its row.
        kachelzeile.setGravity(Gravity.END);
        kachelzeile.addView(festhalten);

        setContentView(Views.column(this, eingangsmarke, title, kontext, kachelzeile));
        // Keeping the keyboard visible and focusing the title opens the form ready for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        title.requestFocus();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (titleEdit == null) return; // nicht eingerichtet
        // A pair of blank fields removes any old draft instead of saving it, so the next open
        // starts empty.
        if (!skipSave) {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
            String t = titleEdit.getText().toString();
            String k = contextEdit != null && contextEdit.getText() != null ? contextEdit.getText().toString() : "";
            if (StringsKt.isBlank(t) && StringsKt.isBlank(k)) {
                prefs.edit().remove("entwurfTitel").remove("entwurfKontext").apply();
            } else {
                prefs.edit().putString("entwurfTitel", t).putString("entwurfKontext", k).apply();
            }
        }
        // Skipped while already finishing and during a configuration change such as rotation,
        // where the activity is recreated and must keep its state.
        if (!isFinishing() && !isChangingConfigurations()) {
            // Beim Verlassen schließen, damit die Maske beim nächsten Öffnen neu startet.
            finish();
        }
    }
}
