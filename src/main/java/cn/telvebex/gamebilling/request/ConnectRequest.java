package cn.telvebex.gamebilling.request;

/**
 * The connection check that starts a flow: the billing service it asks for and the tag it goes under.
 */
public class ConnectRequest {

    /**
     * Both go into the connect query as they stand, so they must be URL-safe.
     */
    public final String service;
    public final String tag;

    public ConnectRequest(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

}
