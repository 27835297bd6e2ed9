package cn.telvebex.gamebilling.flow;

/**
 * What the game hands to {@link BillingManager#startBilling}: told once the billing server has confirmed the
 * order of the code bought.
 */
public interface BillingCompleteListener {

    public void onComplete();

}
