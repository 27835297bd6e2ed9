/*
 * Robolectric tests that drive BillingManager's billing flow against stub servers. StubServer
 * records each request it gets in received, and TelvebexServer.orders holds "appId:code" pairs
 * that make a code count as ordered. setUp starts the stub, builds a plain host activity, tags its
 * network as "cmwap" and initialises BillingManager. Each test then starts a flow and pumps the
 * main looper through waitFor until a listener counter or the manager's state changes. Finally it
 * checks request counts, isPaid and the counters.
 */
package cn.telvebex.gamebilling.flow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.telvebex.gamebilling.activity.GameDialogActivity;
import cn.telvebex.gamebilling.activity.GameExitFinalActivity;
import cn.telvebex.gamebilling.view.ExitDialogView;
import stubs.server.StubServer;
import stubs.server.TelvebexServer;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {

    private Activity activity;
    /**
     * JUnit builds a new test instance for each test, so both counters start at zero per test but
     * add up across several flows inside one test.
     */
    private final AtomicInteger completed = new AtomicInteger(), failed = new AtomicInteger();
    private final BillingCompleteListener listener = new BillingCompleteListener() {
        public void onComplete() { completed.incrementAndGet(); }
        public void onFail() { failed.incrementAndGet(); }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Every test starts on a network whose extra info is "cmwap"; the Wi-Fi test later changes
        // only the connection type of this same network info object.
        shadowOf(cm.getActiveNetworkInfo()).setExtraInfo("cmwap");
        // The game name given here is the one the network error screen must show ("FishingJoy2
        // cannot reach the billing server").
        BillingManager.init(activity, "app1", "FishingJoy2");
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s in all. It idles the main looper after
     * each sleep so that posted callbacks and started activities are processed. It then fails
     * through assertTrue if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Substring match over every recorded request, so a prefix such as "order?appId=app2&code="
     * counts any code for that app.
     */
    private static long requests(String path) {
        return StubServer.received.stream().filter(r -> r.contains(path)).count();
    }

    /**
     * Depth-first search for the first TextView whose text contains the given string. Buttons are
     * TextViews, so it finds the "OK" and "  Exit  " buttons too. It returns null when nothing
     * matches, and performClick on that null then fails the test.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void orderedCodeCompletesCountsAsPaidAndIsNotOrderedAgain() throws Exception {
        // The code is already ordered on the server, so the flow must complete without submitting
        // a sta request (checked below).
        TelvebexServer.orders.add("app1:gold");
        BillingManager.startBilling(activity, "gold", listener);
        waitFor(() -> completed.get() == 1);
        assertTrue(BillingManager.isPaid("gold"));
        assertEquals(0, requests("sta?appId=app1&code=gold"));

        BillingManager.startBilling(activity, "gold", listener);
        // No waitFor here: a code already known as paid must reach onComplete during startBilling
        // itself, and the order request count stays at 1.
        assertEquals(2, completed.get());
        assertEquals(1, requests("order?appId=app1&code=gold"));
    }

    @Test
    public void notOrderedCodeSubmitsStaThenVerifiesBeforeCompleting() throws Exception {
        BillingManager.startBilling(activity, "pearl", listener);
        // Waits until the sta request arrives, then adds the order, so the flow's later query can
        // find it and only then complete.
        waitFor(() -> requests("sta?appId=app1&code=pearl") == 1);
        TelvebexServer.orders.add("app1:pearl");
        waitFor(() -> completed.get() == 1);
        assertEquals(1, requests("query?appId=app1&code=pearl"));
        assertTrue(BillingManager.isPaid("pearl"));
    }

    @Test
    public void flowStartedOnWifiGoesOnOnceOnCmwap() throws Exception {
        var network = shadowOf(activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        network.setConnectionType(ConnectivityManager.TYPE_WIFI);
        var wifi = activity.getSystemService(android.net.wifi.WifiManager.class);
        TelvebexServer.orders.add("app1:coral");
        BillingManager.startBilling(activity, "coral", listener);
        // Starting on Wi-Fi makes the flow switch Wi-Fi off. Only after the connection type
        // becomes mobile does it complete, and Wi-Fi is back on afterwards.
        waitFor(() -> !wifi.isWifiEnabled());
        network.setConnectionType(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> completed.get() == 1);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void noConnectionShowsNetworkErrorScreenWhoseButtonEndsTheFlow() throws Exception {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BillingManager.startBilling(activity, "shell", listener);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array and later polls stop calling it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // DIALOG_TYPE 1 is the value the flow puts on the intent for this no-connection case.
        assertEquals(1, started[0].getIntExtra("DIALOG_TYPE", 0));

        // The dialog activity is built from the captured intent, as Android would start it, so its
        // extras pick the screen shown.
        ActivityController<GameDialogActivity> dialog = Robolectric.buildActivity(GameDialogActivity.class, started[0]).setup();
        View screen = dialog.get().getWindow().getDecorView();
        assertNotNull(find(screen, "FishingJoy2 cannot reach the billing server"));
        find(screen, "OK").performClick();
        assertTrue(dialog.get().isFinishing());
        dialog.destroy();
        // Pressing OK must leave the manager in state 4, with one failure reported and the code
        // unpaid.
        assertEquals(4, BillingManager.getInstance().getState());
        assertEquals(1, failed.get());
        assertFalse(BillingManager.isPaid("shell"));
    }

    @Test
    public void exitScreenConfirmsByItsButtonAndBackLeavesExitUnconfirmed() {
        GameExitFinalActivity exit = Robolectric.buildActivity(GameExitFinalActivity.class).setup().get();
        View screen = exit.getWindow().getDecorView();
        assertNotNull(find(screen, "Exit the game?"));
        find(screen, "  Exit  ").performClick();
        assertTrue(ExitDialogView.isExitConfirmed());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(GameExitFinalActivity.class).setup().get();
        exit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ExitDialogView.isExitConfirmed());
    }

    @Test
    public void emptyOrRefusingAnswersStopAfterThreeTriesUnpaid() throws Exception {
        // An empty app id: each order attempt is refused, and the flow gives up after exactly
        // three order requests.
        BillingManager.init(activity, "", "FishingJoy2");
        BillingManager.startBilling(activity, "net", listener);
        waitFor(() -> BillingManager.getInstance().getState() == 4);
        assertEquals(3, requests("order?appId=&code=net"));

        BillingManager.init(activity, "app2", "FishingJoy2");
        // An empty code gets one order request, then three sta tries before it stops. The failed
        // count reaches 2 because it also includes the empty-app-id run above.
        BillingManager.startBilling(activity, "", listener);
        waitFor(() -> BillingManager.getInstance().getState() == 4);
        assertEquals(1, requests("order?appId=app2&code="));
        assertEquals(3, requests("sta?appId=app2&code="));
        assertEquals(0, completed.get());
        assertEquals(2, failed.get());
        assertFalse(BillingManager.isPaid("net"));
    }
}
