/*
 * Shows a contact screen whose title comes from the launching intent and opens either of two fixed
 * web addresses when its link text is tapped. onCreate inflates the layout, binds the fields
 * through ButterKnife, then runs initData and initView in that order. Both of those methods read
 * bound fields, so binding must come first. For English, initView also replaces the layout rules
 * of the Hong Kong phone and fax views. The activity itself is the click listener, and onClick
 * dispatches on view id.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_weblink)
    TextView tvWeblink;

    @Bind(R.id.tv_facebooklink)
    TextView tvFacebooklink;

    @Bind(R.id.tv_hongkong_phone)
    TextView tvHongkongPhone;

    @Bind(R.id.tv_china_phone)
    TextView tvChinaPhone;

    @Bind(R.id.tv_hongkongfaxnum)
    TextView tvHongkongfaxnum;

    /**
     * Opened with an ACTION_VIEW intent when tvWeblink is tapped.
     */
    String webLink = "http://www.company.example";

    /**
     * Opened the same way when tvFacebooklink is tapped.
     */
    String faceBookLink = "https://www.facebook.com/example.company";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        // Must follow setContentView so the ids exist in the inflated layout, and precede initData
        // and initView, which dereference the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller supplies the screen title through the "title" extra.
        tvTitle.setText(intent.getStringExtra("title"));
    }

    private void initView() {
        String currentLanguage = LanguageSettingUtil.getLanguageType(getApplicationContext());
        // Reposition the Hong Kong phone and fax numbers for the English layout
        if (currentLanguage.equals("en")) {
            // Puts the Hong Kong phone view to the right of tv_sina and bottom-aligned with
            // tv_customer_phone, with 5dp left and 12dp top margins converted to pixels. These
            // params replace the view's params from the XML.
            RelativeLayout.LayoutParams china = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            china.setMargins(ScreenUtils.dp2px(this, 5), ScreenUtils.dp2px(this, 12), 0, 0);
            china.addRule(RelativeLayout.RIGHT_OF, R.id.tv_sina);
            china.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_customer_phone);
            tvHongkongPhone.setLayoutParams(china);

            // Aligns the fax view's left edge with the repositioned phone view and its bottom with
            // tv_fax, so the two numbers stay in one column.
            RelativeLayout.LayoutParams fax = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fax.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_hongkong_phone);
            fax.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_fax);
            tvHongkongfaxnum.setLayoutParams(fax);
        }

        // Listeners are set for every language; only these two views are routed to onClick.
        tvWeblink.setOnClickListener(this);
        tvFacebooklink.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids other than the two link views match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_weblink: {
                // Builds an implicit ACTION_VIEW intent with the parsed address as its data,
                // leaving the system to pick the app that handles it.
                Intent weblinkIntent = new Intent();
                weblinkIntent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(webLink);
                weblinkIntent.setData(content_url);
                startActivity(weblinkIntent);
                break;
            }

            // Same steps as the web link, but with the Facebook address.
            case R.id.tv_facebooklink: {
                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(faceBookLink);
                facebookIntent.setData(content_url);
                startActivity(facebookIntent);
                break;
            }
        }
    }
}
