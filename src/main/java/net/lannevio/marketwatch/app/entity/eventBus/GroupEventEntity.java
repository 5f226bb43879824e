/*
 * Serializable holder of a group name and an int position; it declares no constructor or
 * accessors.
 */
package net.lannevio.marketwatch.app.entity.eventBus;

import java.io.Serializable;

public class GroupEventEntity  implements Serializable {
    private String groupName;
    private int position;
}
