package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;

/**
 * Reply of forecastGame/levelPhoto; only its code is read.
 */
public class StartGame implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
