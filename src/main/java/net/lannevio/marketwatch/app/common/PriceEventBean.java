package net.lannevio.marketwatch.app.common;

/**
 * EventBus event carrying one message of the price socket (JSON text, read with SocketUtils).
 */
public class PriceEventBean {

    private String jsonString;

    public PriceEventBean(String jsonString) {
        this.jsonString = jsonString;
    }

    public String getJsonString() {
        return jsonString;
    }
}
