/*
 * Callback carrying one boolean outcome.
 */
package cn.telvebex.gamebilling.flow;

public interface ResultListener {

	public void onResult(boolean result);

}
