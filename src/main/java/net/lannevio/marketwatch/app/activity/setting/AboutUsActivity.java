package net.lannevio.marketwatch.app.activity.setting;

import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.common.LinkConstant;

/**
 * 关于我们: the about page from the backend, under the title of extra "title".
 */
public class AboutUsActivity extends WebAdActivity {

    @Override
    protected String pageUrl() {
        return LinkConstant.BASE_WEBADDRESS + "common/aboutUs?lang=" + lang;
    }
}
