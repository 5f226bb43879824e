/*
 * Serializable bean for a social account identifier and its display name. It has only the implicit
 * no-argument constructor, so both fields stay null until their setters run.
 */
package net.lannevio.marketwatch.app.entity.eventBus;

import java.io.Serializable;

public class WechatBindEntity implements Serializable {
    private String socialAccount;
    private String socialName;

    public String getSocialAccount() {
        return socialAccount;
    }

    public void setSocialAccount(String socialAccount) {
        this.socialAccount = socialAccount;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }
}
