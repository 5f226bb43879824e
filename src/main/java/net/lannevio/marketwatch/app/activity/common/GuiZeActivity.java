package net.lannevio.marketwatch.app.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.common.LinkConstant;

/**
 * 规则: the rules page from the backend; extra "name" "huati" shows the topic rules, anything else
 * (PublishViewPointActivity's class name) the rules of forecasts.
 */
public class GuiZeActivity extends WebAdActivity {

    private boolean isHuati;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHuati = "huati".equals(getIntent().getStringExtra("name"));
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(isHuati ? R.string.guize_huati : R.string.guize_viewpoint);
    }

    @Override
    protected String pageUrl() {
        return LinkConstant.BASE_WEBADDRESS + "common/rule?type=" + (isHuati ? "huati" : "viewpoint") + "&lang=" + lang;
    }
}
