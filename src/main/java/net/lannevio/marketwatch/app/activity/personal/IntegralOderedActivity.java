/*
 * Confirmation screen shown after a points order goes through. initData reads the OrderIntegral
 * passed as "tishi" and copies its three messages into the views. It then posts an event carrying
 * AccountDetailActivity's simple name.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.OrderIntegral;

public class IntegralOderedActivity extends BaseActivity {

    @Bind(R.id.tv_title)

    TextView tvTitle;

    @Bind(R.id.tv_name)

    TextView tvName;

    @Bind(R.id.tv_gs)

    TextView tvGs;

    @Bind(R.id.tv_tishi)

    TextView tv_tishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integral_ordered);

        ButterKnife.bind(this);

        initData();

    }

    private void initData() {

        tvTitle.setText(getString(R.string.ddwc));

        OrderIntegral tishi = (OrderIntegral) getIntent().getSerializableExtra("tishi");

        // Each message is applied only when it is non-empty, so a blank field leaves the layout's
        // default text. Only message1 is parsed as HTML.
        if (!TextUtils.isEmpty(tishi.getMessage1())) {

            tvGs.setText(Html.fromHtml(tishi.getMessage1()));

        }

        if (!TextUtils.isEmpty(tishi.getMessage())) {

            tvName.setText(tishi.getMessage());

        }

        if (!TextUtils.isEmpty(tishi.getMessage2())) {

            tv_tishi.setText(tishi.getMessage2());

        }

        // The event is a plain String, AccountDetailActivity's simple name, so it is delivered to
        // EventBus subscribers whose event type is String.
        EventBus.getDefault().post(AccountDetailActivity.class.getSimpleName());

    }

}
