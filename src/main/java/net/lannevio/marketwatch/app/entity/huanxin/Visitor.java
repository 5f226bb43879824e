package net.lannevio.marketwatch.app.entity.huanxin;

import java.io.Serializable;

/**
 * Visitor of a Weichat payload. No field of it is read yet.
 */
public class Visitor implements Serializable {
}
