/*
 * Builds the exit question screen in code on a white, centred vertical layout: an optional logo,
 * the question text, then an Exit and a Cancel button. Both buttons report to one onClick, which
 * passes true to the ResultListener only for Exit. The view does not store the answer itself;
 * whoever handles the callback can store it with setExitConfirmed, and the game reads it back
 * through isExitConfirmed. recycle frees the logo bitmap once the screen is no longer shown.
 */
package cn.telvebex.gamebilling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.flow.ResultListener;
import cn.telvebex.sdk.util.StringResources;

/**
 * The exit screen: the logo, the question and the Exit and Cancel buttons, whose answer goes to the callback.
 * The answer stays in {@link #isExitConfirmed()} for the game.
 */
public class ExitDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so it outlives every view and activity; it is false until something calls
     * setExitConfirmed.
     */
    private static boolean exitConfirmed;

    private final ResultListener callback;
    private final Button exitButton;
    /**
     * Kept so recycle can free it; stays null when the asset failed to load.
     */
    private Bitmap logo;

    public ExitDialogView(Context context, ResultListener callback) {
        super(context);
        this.callback = callback;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Any failure while loading the logo is only printed, so the screen is still built, just
        // without the logo view.
        try {
            logo = AssetImage.load(context, "/OpeningAnimation/g_logo_cmcc.png").getBitmap();
            ImageView logoView = new ImageView(context);
            logoView.setImageBitmap(logo);
            addView(logoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView question = new TextView(context);
        question.setText(StringResources.getString("gc_billing_exit"));
        question.setTextColor(Color.BLACK);
        addView(question);
        LinearLayout buttons = new LinearLayout(context);
        exitButton = new Button(context);
        exitButton.setText(StringResources.getString("gc_billing_exit_sure"));
        Button cancelButton = new Button(context);
        cancelButton.setText(StringResources.getString("gc_billing_dialog_clear_space"));
        // Both buttons share this listener; onClick tells them apart by identity.
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        buttons.addView(exitButton);
        buttons.addView(cancelButton);
        addView(buttons);
    }

    @Override
    public void onClick(View v) {
        // Only the Exit button gives true; Cancel, or any other view this listener is attached to,
        // gives false.
        callback.onResult(v == exitButton);
    }

    public void recycle() {
        // The null check covers a logo that never loaded and a second call, which does nothing
        // because the field is cleared.
        if (logo != null) logo.recycle();
        logo = null;
    }

    /**
     * onClick does not call this; the callback decides whether and when the answer is stored.
     */
    public static void setExitConfirmed(boolean confirmed) {
        exitConfirmed = confirmed;
    }

    public static boolean isExitConfirmed() {
        return exitConfirmed;
    }

}
