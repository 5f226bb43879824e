/*
 * Lets the user pick one of two options, each a clickable row with a selection image, and stores
 * the choice as an int under key UP_DOWN in the save_file preferences. onCreate binds the views
 * and then calls initData. initData reads the stored value, paints the images through switchUpdown
 * and registers the click listeners. Clicks change only the in-memory upDownId and the images;
 * onPause writes the value back.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.PreferencesUtil;

public class UpDownActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_red_up) ImageView ivRedUp;
    @Bind(R.id.iv_green_up) ImageView ivGreenUp;

    @Bind(R.id.ll_red_up) LinearLayout llRedup;
    @Bind(R.id.ll_green_up) LinearLayout llGreenup;

    /**
     * Current choice: 0 for the red row and 1 for the green row. It starts as the stored
     * preference and is saved on each pause.
     */
    private int upDownId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_down_content);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // A missing preference yields the default 0, so a first visit shows the red row as
        // selected.
        upDownId = PreferencesUtil.readInt(this, "save_file","UP_DOWN",0);
        switchUpdown(upDownId);
        llRedup.setOnClickListener(this);
        llGreenup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_red_up:
                upDownId = 0;
                switchUpdown(upDownId);
                break;
            case R.id.ll_green_up:
                upDownId = 1;
                switchUpdown(upDownId);
                break;
        }
    }

    private void switchUpdown(int upDownId){
        // Any value other than 0 selects the green image, so a stored 5 would also display as
        // green.
        if(upDownId == 0){
            ivRedUp.setImageResource(R.mipmap.select_on);
            ivGreenUp.setImageResource(R.mipmap.select_off);
        }else{
            ivRedUp.setImageResource(R.mipmap.select_off);
            ivGreenUp.setImageResource(R.mipmap.select_on);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Because the value is saved on pause rather than on click, the last selection persists
        // whenever the screen leaves the foreground.
        PreferencesUtil.write(this, "save_file","UP_DOWN",upDownId);
    }
}
