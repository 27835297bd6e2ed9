/*
 * Three outcome hooks for a step: success, failure and retry.
 */
package cn.telvebex.gamebilling.flow;

public interface FlowCallback {

    public void onSuccess();

    public void onFailure();

    public void onRetry();

}
