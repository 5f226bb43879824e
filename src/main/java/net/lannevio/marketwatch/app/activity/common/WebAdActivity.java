package net.lannevio.marketwatch.app.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

/**
 * 网页 (ads, banners, guides): shows the page at extra "ad_url" under the title of extra "title".
 * The screens of fixed backend pages extend it and give their own {@link #pageUrl()}.
 */
public class WebAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ad);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(OneInstanceOkHttpClientUtil.serverUrl(pageUrl()));
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("ad_url");
    }
}
