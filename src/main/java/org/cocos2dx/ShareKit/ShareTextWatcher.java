package org.cocos2dx.ShareKit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {

    ShareTextWatcher(ShareActivity shareactivity){
        activity = shareactivity;
        limitColor = activity.textLimit.getTextColors();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        int l = activity.contentEdit.getText().toString().length();
        int i1;

        if (l <= 140) {
            i1 = 140 - l;
            activity.textLimit.setTextColor(limitColor);
            if (!activity.sendButton.isEnabled()) {
                activity.sendButton.setEnabled(true);
            }
        } else {
            i1 = l - 140;
            activity.textLimit.setTextColor(Color.RED);
            if (activity.sendButton.isEnabled()) {
                activity.sendButton.setEnabled(false);
            }
        }
        activity.textLimit.setText(String.valueOf(i1));
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    final ShareActivity activity;
    final ColorStateList limitColor;
}
