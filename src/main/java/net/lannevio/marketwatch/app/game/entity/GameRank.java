package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;

/**
 * Reply of game/rank; rows are ranking entries (name, rank, gameGold, userImg).
 */
public class GameRank implements Serializable {
    private String code;
    private String message;
    private List<MasterEntity> t;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MasterEntity> getT() {
        return t;
    }
}
