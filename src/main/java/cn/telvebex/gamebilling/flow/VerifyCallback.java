/*
 * Ends order verification and closes the flow: completed when a listener exists, finished
 * otherwise.
 */
package cn.telvebex.gamebilling.flow;

final class VerifyCallback implements FlowCallback {

    final VerifyTimerTask task;

    VerifyCallback(VerifyTimerTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        BillingManager.getInstance().finishVerify();
        if (BillingManager.getInstance().getListener() != null) {
            // The listener hears onComplete before completeFlow runs.
            BillingManager.getInstance().getListener().onComplete();
            BillingManager.completeFlow();
        } else BillingManager.finishFlow();
    }

    @Override
    public void onFailure() {
        // Failure only ends verification and leaves the flow open.
        BillingManager.getInstance().finishVerify();
    }

    @Override
    public void onRetry() {
        // A retry is treated exactly like a success.
        onSuccess();
    }

}
