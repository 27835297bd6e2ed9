/*
 * Applies the 140-character rule to the SHKTwitterActivity compose field. On every text change it
 * recomputes the length of contentEdit, updates the textLimit counter and its colour, and enables
 * sendButton only at 140 characters or fewer.
 */
package org.cocos2dx.ShareKit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class TwitterTextWatcher implements TextWatcher {

    TwitterTextWatcher(SHKTwitterActivity twitteractivity) {
        activity = twitteractivity;
        // The default label colours are saved here so the counter can return to them once an
        // over-long text is shortened again.
        limitColor = activity.textLimit.getTextColors();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        int length = activity.contentEdit.getText().toString().length();
        int difference;
        if (length <= 140) {
            difference = 140 - length;
            activity.textLimit.setTextColor(limitColor);
            if (!activity.sendButton.isEnabled()) {
                activity.sendButton.setEnabled(true);
            }
        } else {
            difference = length - 140;
            activity.textLimit.setTextColor(Color.RED);
            if (activity.sendButton.isEnabled()) {
                activity.sendButton.setEnabled(false);
            }
        }
        activity.textLimit.setText(String.valueOf(difference));
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    final SHKTwitterActivity activity;
    final ColorStateList limitColor;
}
