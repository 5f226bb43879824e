package net.lannevio.marketwatch.app.activity.setting;

import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.common.LinkConstant;

/**
 * 使用说明: the user guide page from the backend, under the title of extra "title".
 */
public class UsingActivity extends WebAdActivity {

    @Override
    protected String pageUrl() {
        return LinkConstant.BASE_WEBADDRESS + "common/userGuide?lang=" + lang;
    }
}
