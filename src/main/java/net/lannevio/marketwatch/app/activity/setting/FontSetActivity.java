/*
 * Lets the user pick one of three font-size rows and shows a check image only beside the chosen
 * one. The chosen index (0 small, 1 medium, 2 big) is read on create from preferences file
 * "save_file" under key "FONT_INDEX". Taps on the rows change it in memory, and onPause writes it
 * back. showWhichImageView indexes ivArray, so initData must build that array before its first
 * call, and fontIndex must stay within 0–2.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.PreferencesUtil;

public class FontSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_small)
    RelativeLayout rvSmall;
    @Bind(R.id.rv_medium)
    RelativeLayout rvMedium;
    @Bind(R.id.rv_big)
    RelativeLayout rvBig;

    @Bind(R.id.iv_small_corrext)
    ImageView ivSmallCorrext;
    @Bind(R.id.iv_medium_correct)
    ImageView ivMediumCorrect;
    @Bind(R.id.iv_big_correct)
    ImageView ivBigCorrect;

    /**
     * Check images in the order small, medium, big, matching the fontIndex values set in onClick.
     */
    private ImageView[] ivArray;
    private int fontIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_set_content);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        ivArray = new ImageView[]{ivSmallCorrext, ivMediumCorrect, ivBigCorrect};
        // The default 1 selects medium when nothing has been saved yet.
        fontIndex = PreferencesUtil.readInt(this, "save_file", "FONT_INDEX", 1);
        showWhichImageView(fontIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The choice is saved only here and not on each tap, so it is stored whenever the screen
        // leaves the foreground.
        PreferencesUtil.write(this, "save_file", "FONT_INDEX", fontIndex);
    }

    private void initEvent() {
        rvSmall.setOnClickListener(this);
        rvBig.setOnClickListener(this);
        rvMedium.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_small:
                // Tapping the row that is already selected skips the redraw.
                if (fontIndex != 0) {
                    fontIndex = 0;
                    showWhichImageView(fontIndex);
                }
                break;
            case R.id.rv_medium:
                if (fontIndex != 1) {
                    fontIndex = 1;
                    showWhichImageView(fontIndex);
                }
                break;
            case R.id.rv_big:
                if (fontIndex != 2) {
                    fontIndex = 2;
                    showWhichImageView(fontIndex);
                }
                break;
        }
    }

    /**
     * Hides all three check images, then shows the one at showIndex. An index outside 0–2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void showWhichImageView(int showIndex) {
        for (ImageView iv : ivArray) {
            iv.setVisibility(View.GONE);
        }

        ivArray[showIndex].setVisibility(View.VISIBLE);
    }
}
