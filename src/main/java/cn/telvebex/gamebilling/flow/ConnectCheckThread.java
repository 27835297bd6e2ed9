/*
 * Runs the manager's connection check off the calling thread and sends 0 on success or -1 on
 * failure to the currently installed handler.
 */
package cn.telvebex.gamebilling.flow;

final class ConnectCheckThread extends Thread {

    @Override
    public final void run() {
        if (BillingManager.getInstance().checkConnection()) {
            BillingManager.getInstance().getHandler().sendEmptyMessage(0);
        } else {
            BillingManager.getInstance().getHandler().sendEmptyMessage(-1);
        }
    }

}
