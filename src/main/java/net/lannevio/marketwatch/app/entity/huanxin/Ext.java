package net.lannevio.marketwatch.app.entity.huanxin;

import java.io.Serializable;

/**
 * Ext payload of a chat message, held by ExtVW. No field of it is read yet.
 */
public class Ext implements Serializable {
}
