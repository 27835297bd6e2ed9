// Stand-in for the Weibo SDK's sign-in dialog error (com.weibo.sdk.android.WeiboDialogError).
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
}
