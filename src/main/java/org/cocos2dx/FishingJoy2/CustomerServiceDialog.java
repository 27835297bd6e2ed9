/*
 * Builds and shows the full-screen customer-service feedback dialog, stores it in
 * FeedbackDialogHelper.feedbackDialog and wires its listeners. Each listener holds this object,
 * but what they act on is the static dialog and the fields in FeedbackDialogHelper. The code
 * creates views and dialogs, so run() has to execute on the UI thread.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.ActivityHelper;

final class CustomerServiceDialog
  implements Runnable
{
  @Override
  public final void run()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(ActivityHelper.getActivity());
    View localView = View.inflate(ActivityHelper.getActivity(), R.layout.customer_service_edit_view, null);
    // A non-cancelable dialog is not closed by Back or by an outside touch, so Back reaches
    // BackKeyListener's confirmation instead.
    localBuilder.setCancelable(false);
    FeedbackDialogHelper.feedbackDialog = localBuilder.setView(localView).create();
    FeedbackDialogHelper.feedbackDialog.setOnKeyListener(new BackKeyListener(this));
    TextView phoneText = (TextView)localView.findViewById(R.id.PhoneNum);
    phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    phoneText.setOnClickListener(new PhoneNumberClickListener(this));
    FeedbackDialogHelper.feedbackDialog.show();
    FeedbackDialogHelper.feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The dialog's own findViewById is used only after show(), once the AlertDialog has installed
    // the inflated view. The watcher refreshes the limit state on every edit.
    MessageTextWatcher watcher = new MessageTextWatcher(this);
    ((EditText)FeedbackDialogHelper.feedbackDialog.findViewById(R.id.message)).addTextChangedListener(watcher);
    // Called once here so the limit state fits the field before the first edit fires the watcher.
    FeedbackDialogHelper.updateTextLimit();
    Button closeBtn = (Button)FeedbackDialogHelper.feedbackDialog.findViewById(R.id.closeBtn);
    closeBtn.setOnClickListener(new CloseButtonListener(this));
    Button submitBtn = (Button)FeedbackDialogHelper.feedbackDialog.findViewById(R.id.submitBtn);
    submitBtn.setOnClickListener(new SubmitButtonListener(this));
  }
}
