package cn.telvebex.gamebilling.flow;

/**
 * What the game hands to {@link BillingManager#startBilling}: told once the billing server has confirmed the
 * order of the code bought, or that the flow ended unpaid; exactly one of the two per purchase.
 */
public interface BillingCompleteListener {

    /**
     * Also heard at once, with no request, for a code already recorded as paid.
     */
    public void onComplete();

    /**
     * Heard when finishFlow ends a flow whose listener was not told yet.
     */
    public void onFail();

}
