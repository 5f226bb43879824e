/*
 * Pairs one UserEntity with one Chart in a serializable holder. Serializing it succeeds only if
 * each non-null referenced object is itself Serializable.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

import net.lannevio.marketwatch.app.entity.user.UserEntity;

public class ZhuangJia implements Serializable{
    private UserEntity user;
    private Chart	chart;

    public Chart getChart() {
        return chart;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
