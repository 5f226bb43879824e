package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Reply of prize/takeOrder: three notice texts (message1 is HTML) and t, the new balance.
 */
public class OrderIntegral implements Serializable {
    private String message;
    private String message1;
    private String message2;
    private String t;

    public String getMessage() {
        return message;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public String getT() {
        return t;
    }
}
