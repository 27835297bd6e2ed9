package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.IOException;
import java.util.Timer;

import cn.telvebex.gamebilling.activity.GameDialogActivity;
import cn.telvebex.gamebilling.http.HttpCallback;
import cn.telvebex.gamebilling.request.ConnectRequest;
import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.CommonUtil;
import cn.telvebex.sdk.util.NetworkType;

/**
 * Drives a purchase: checks the connection, asks the billing server for the order relationship, submits
 * 'sta' when the code is not yet ordered, verifies the order on a timer, and tells the game through its
 * listener. A code counts as paid only once the server has confirmed its order.
 */
public final class BillingManager {

    /** The game's billing server. */
    static final String SERVER = "http://gamebilling.telvebex.cn/gamebilling/";

    /** Period of the verify timer; longer than the 5 s after which a submitted 'sta' restores the network. */
    static final long VERIFY_PERIOD = 6000;

    /**
     * One shared instance; appId, gameName and orderState are static and outlive any flow.
     */
    private static BillingManager instance;
    private static String appId;
    private static String gameName;
    private static String orderState;

    Activity activity;
    int retryCount;
    int verifyTimes;

    private Handler handler;
    private Timer timer;
    ConnectRequest request;
    private BillingCompleteListener listener;
    private String billingCode;
    private boolean confirmed;
    private int state;

    private BillingManager() {
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) instance = new BillingManager();
        return instance;
    }

    /** Sets the game's billing id and the name its billing screens show. */
    public static void init(Activity activity, String appId, String gameName) {
        getInstance().activity = activity;
        BillingManager.appId = appId;
        BillingManager.gameName = gameName;
    }

    /** Buys the code; the listener hears onComplete() once the server has confirmed the order, else onFail(). */
    public static void startBilling(Activity activity, String code, BillingCompleteListener listener) {
        BillingManager m = getInstance();
        m.activity = activity;
        m.billingCode = code;
        // A code recorded as paid completes at once with no request, and this listener is never
        // kept.
        if (isPaid(code)) {
            listener.onComplete();
            return;
        }
        m.listener = listener;
        activity.runOnUiThread(new OrderStartRunnable(activity));
    }

    /** Checks the connection again and hands the running flow the (new) activity. */
    public static void checkResult(Activity activity) {
        activity.runOnUiThread(new ResultStartRunnable(activity));
    }

    public static boolean isPaid(String code) {
        return paidRecords().getBoolean(code, false);
    }

    private static SharedPreferences paidRecords() {
        // Needs an activity from init or startBilling first, since the records live in its
        // preferences.
        return getInstance().activity.getSharedPreferences("gamebilling_paid", Context.MODE_PRIVATE);
    }

    /**
     * Clears counters and the order state for a new flow, and notes WiFi's state so finishFlow can
     * restore it.
     */
    static void reset(BillingManager m) {
        m.retryCount = m.verifyTimes = m.state = 0;
        m.confirmed = false;
        orderState = null;
        m.cancelTimer();
        NetworkManager.saveState(m.activity);
    }

    static void onNetworkError() {
        Activity a = getInstance().activity;
        a.startActivity(new Intent(a, GameDialogActivity.class).putExtra("DIALOG_TYPE", 1));
    }

    /** A switch of the network is under way until the phone is on CMWAP. */
    static boolean isSwitching() {
        return NetworkManager.isSwitching() && getNetworkType() != NetworkType.CMWAP;
    }

    static NetworkType getNetworkType() {
        return NetworkType.of(getInstance().activity);
    }

    /**
     * Ordered: the code is recorded as paid before the listener hears it, and completeFlow clears
     * the listener so it gets no onFail. Not ordered: the retry count starts again at 0 for the
     * 'sta' submission.
     */
    static void onOrderVerified(BillingManager m, boolean ordered) {
        m.confirmed = true;
        if (ordered) {
            orderState = "RO_YES";
            paidRecords().edit().putBoolean(m.billingCode, true).commit();
            if (m.listener != null) m.listener.onComplete();
            completeFlow();
        } else {
            orderState = "RO_NO";
            m.retryCount = 0;
            m.submitSta();
        }
    }

    static String getOrderState() {
        return orderState;
    }

    /** Asks the server whether the code's order is paid; a paid one is recorded before the callback hears it. */
    static void queryOrder(String code, FlowCallback callback) {
        String result;
        try {
            result = HttpCallback.get(SERVER + "query?appId=" + appId + "&code=" + code);
        } catch (IOException e) {
            result = null;
        }
        // Only the exact body "paid" counts. An IOException counts as unpaid, and an unpaid answer
        // ends the flow, so the listener hears onFail.
        if ("paid".equals(result)) {
            paidRecords().edit().putBoolean(code, true).commit();
            callback.onSuccess();
        } else {
            callback.onFailure();
            finishFlow();
        }
    }

    static boolean isNetworkChanged() {
        return NetworkManager.isChanged(getInstance().activity);
    }

    /** Ends a flow whose listener has heard onComplete(). */
    static void completeFlow() {
        // Cleared before finishFlow so a listener told onComplete never also hears onFail.
        getInstance().listener = null;
        finishFlow();
    }

    /** Ends the flow; a listener not yet told hears onFail(). */
    public static void finishFlow() {
        BillingManager m = getInstance();
        m.cancelTimer();
        // State 4 marks an ended flow; attachActivity starts no timer after it.
        m.state = 4;
        // The network is restored only if this flow changed it.
        if (isNetworkChanged()) NetworkManager.restoreNetwork(m.activity);
        if (m.listener != null) m.listener.onFail();
        m.listener = null;
    }

    public static String getGameName() {
        return gameName;
    }

    /**
     * Blocks on a request, so it must run off the main thread. Only a 2xx answer counts as
     * connected, and its body is ignored.
     */
    boolean checkConnection() {
        if (!CommonUtil.isNetworkAvailable(activity)) return false;
        try {
            HttpCallback.get(SERVER + "connect?service=" + request.service + "&tag=" + request.tag);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    Handler getHandler() {
        return handler;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    void startRequest(ConnectRequest request) {
        this.request = request;
        new ConnectCheckThread().start();
    }

    /** Takes the activity the flow goes on in, and starts the verify timer that watches the flow. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        // At most one timer per flow, and none once the flow has ended. It runs on a daemon
        // thread, with the first run 6 s after the start.
        if (timer == null && state != 4) {
            timer = new Timer(true);
            timer.schedule(new VerifyTimerTask(this), VERIFY_PERIOD, VERIFY_PERIOD);
        }
    }

    String getBillingCode() {
        return billingCode;
    }

    boolean isOrderConfirmed() {
        return confirmed;
    }

    void queryOrderRelationship() {
        // Each request counts toward retryCount.
        retryCount++;
        HttpCallback.get(SERVER + "order?appId=" + appId + "&code=" + billingCode, new OrderVerifyCallback(this, appId));
    }

    void submitSta() {
        retryCount++;
        HttpCallback.get(SERVER + "sta?appId=" + appId + "&code=" + billingCode, new StaCallback(this));
    }

    /** The order's verification was the flow's last step. */
    void finishVerify() {
        state = 4;
    }

    BillingCompleteListener getListener() {
        return listener;
    }

    Timer getTimer() {
        return timer;
    }

    /**
     * Drops the reference without cancelling the timer.
     */
    void releaseTimer() {
        timer = null;
    }

    int getState() {
        return state;
    }

    /**
     * A cancelled Timer cannot be reused, so the reference is dropped and attachActivity makes a
     * new one.
     */
    private void cancelTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

}
