package cn.telvebex.gamebilling.http;

/**
 * The answer of the order-relationship query.
 */
public abstract class OrderQueryCallback extends HttpCallback {
}
