/*
 * Two-outcome callback for a submission: succeeded or failed.
 */
package cn.telvebex.gamebilling.flow;

public interface SubmitCallback {

    public void onSucceed();

    public void onFail();

}
