/*
 * Read-only set of share texts and image links: title, message, target URL, share image and the
 * cencerImg image. No setters exist, so values come only from deserialization.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

/**
 * Share card of common/shareInfo and common/share. cencerImg keeps the spelling of the reply.
 */
public class SharePager implements Serializable {
    private String shareTitle;
    private String shareMsg;
    private String shareUrl;
    private String shareImg;
    private String cencerImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getCencerImg() {
        return cencerImg;
    }
}
