/*
 * Watches the feedback message field and calls FeedbackDialogHelper.updateTextLimit on every
 * change, so the limit state follows each insert and delete. The before and after hooks are left
 * empty.
 */
package org.cocos2dx.FishingJoy2;

import android.text.Editable;
import android.text.TextWatcher;

final class MessageTextWatcher
  implements TextWatcher
{
  final CustomerServiceDialog dialog;

  MessageTextWatcher(CustomerServiceDialog paramCustomerServiceDialog)
  {
    this.dialog = paramCustomerServiceDialog;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    FeedbackDialogHelper.updateTextLimit();
  }
}
