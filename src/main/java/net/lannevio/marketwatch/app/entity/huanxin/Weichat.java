/*
 * Holds one Visitor in a Serializable wrapper. Its package-private field can be reached without
 * the accessors.
 */
package net.lannevio.marketwatch.app.entity.huanxin;

import java.io.Serializable;

public class Weichat implements Serializable {
    Visitor visitor;

    public Visitor getVisitor() {
        return visitor;
    }

    public void setVisitor(Visitor visitor) {
        this.visitor = visitor;
    }
}
