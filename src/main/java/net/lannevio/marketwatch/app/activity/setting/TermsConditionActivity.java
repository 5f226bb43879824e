package net.lannevio.marketwatch.app.activity.setting;

import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.common.LinkConstant;

/**
 * 条款及细则: the terms and conditions page from the backend, under the title of extra "title".
 */
public class TermsConditionActivity extends WebAdActivity {

    @Override
    protected String pageUrl() {
        return LinkConstant.BASE_WEBADDRESS + "common/terms?lang=" + lang;
    }
}
