package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Row of the collect-category reply (common/collectCategory): a favourites category, its name and
 * the collect srcType its favourites have (1 strategy, 2 analysis, 4 view point, 5 economic data,
 * 6 news).
 */
public class SeacherCollect implements Serializable {

    private int srcType;
    private String name;

    public int getSrcType() {
        return srcType;
    }

    public String getName() {
        return name;
    }
}
