/*
 * Shows one prize from the points catalogue and decides whether the user can redeem it. onCreate
 * binds the views, then initData fills them from the PriceCheng passed as the "jifen" extra and
 * reads the user's points from the "jf" extra. Tapping the redeem button compares the two numbers.
 * Enough points forwards the prize to IntegralOrderActivity, and too few opens a full-screen popup
 * that leads to tasks or to the account page. The activity registers itself with MyApplication so
 * the order screen can close it later.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.message.MyTaskActivity;
import net.lannevio.marketwatch.app.entity.user.PriceCheng;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.TransForm;

/**
*@Description:   积分详情页面
*/

public class IntegralDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)

    TextView tvTitle;
    @Bind(R.id.btn_jf)

    Button btn_jf;
    @Bind(R.id.tv_name)

    TextView tvName;
    @Bind(R.id.tv_detail)

    TextView tvGs;
    @Bind(R.id.tv_gs)

    TextView tvJbin;
    @Bind(R.id.tv_ssjf)

    TextView tvSsjf;
    @Bind(R.id.iv_jf)

    ImageView ivGf;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        initData();

        // Registered here so that IntegralOrderActivity can later ask MyApplication to destroy
        // this screen by its simple class name once an order succeeds.
        MyApplication.getInstance().addActivityList(this);
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.jpxq));

        // The caller must supply the prize under "jifen". Without it, priceCheng is null and the
        // next call throws.
        final PriceCheng priceCheng = (PriceCheng) getIntent().getSerializableExtra("jifen");
        tvName.setText(priceCheng.getName());

        tvGs.setText(priceCheng.getDetail());

        tvJbin.setText(priceCheng.getGoldCoin());

        Picasso.with(this).load(priceCheng.getPrizeImg())
            .transform(new TransForm(this, ScreenUtils.getScreenW(this)))
            .into(ivGf);

        final String bjf = getIntent().getStringExtra("jf");
        btn_jf.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // Both strings are parsed at click time, so each must hold a decimal number or
                // Double.valueOf throws. A missing "jf" extra makes bjf null and fails here.
                double bjfs=Double.valueOf(bjf);
                double sjf=Double.valueOf(priceCheng.getGoldCoin());

                // Equal amounts count as enough. With 100 points and a prize costing 100, the
                // order screen opens; with 80 points, the popup appears instead.
                if (bjfs>= sjf) {

                    Intent intent = new Intent(IntegralDetailActivity.this, IntegralOrderActivity.class);

                    intent.putExtra("detail", priceCheng);

                    startActivity(intent);

                } else {

                    showNoMoneyPopupWindow();

                }

            }

        });

    }

    //账户中积分不够，弹出提示框
    private void showNoMoneyPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.no_money_dialog, null);

        final PopupWindow popupWindow = new PopupWindow(popupView,

            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);

        // Outside touches can dismiss the popup. The empty BitmapDrawable background is what lets
        // older PopupWindow versions honour that setting. Clipping is off, so the window may
        // extend past the screen edges.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setClippingEnabled(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.windowAnimation);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);

        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                popupWindow.dismiss();

                Intent intent = new Intent(IntegralDetailActivity.this, MyTaskActivity.class);

                startActivity(intent);
            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                popupWindow.dismiss();

                Intent intet=new Intent(IntegralDetailActivity.this,AccountDetailActivity.class);

                startActivity(intet);

            }

        });

    }
}
