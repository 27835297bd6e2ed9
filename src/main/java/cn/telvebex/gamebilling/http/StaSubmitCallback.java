package cn.telvebex.gamebilling.http;

/**
 * The answer of the 'sta' submission, which orders the code.
 */
public abstract class StaSubmitCallback extends HttpCallback {
}
