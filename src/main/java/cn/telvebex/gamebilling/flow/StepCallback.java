/*
 * Lifecycle hooks for a step: start, integer progress, finish and error.
 */
package cn.telvebex.gamebilling.flow;

public interface StepCallback {

    public void onStart();

    public void onProgress(int progress);

    public void onFinish();

    public void onError();

}
