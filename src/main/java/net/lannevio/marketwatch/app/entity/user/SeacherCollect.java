package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Row of the collect-category reply (common/collectCategory). No field of it is read yet.
 */
public class SeacherCollect implements Serializable {
}
