/*
 * Shows three language rows and marks the current one. Choosing a different row switches the app
 * language, saves the choice, calls exitApp on the application and starts MainActivity. onCreate
 * binds the views and registers the activity as click listener. initData then reads the title
 * extra and the saved index and builds the image array. currentShowIndex is shared by onClick and
 * showCurrentLanImage, which keeps it equal to the marked row. Indices 0, 1 and 2 stand for sc, tc
 * and en in both the array order and onClick.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;

public class LangSettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rv_sc)
    RelativeLayout rvSc;

    @Bind(R.id.rv_tc)
    RelativeLayout rvTc;

    @Bind(R.id.rv_en)
    RelativeLayout rvEn;

    @Bind(R.id.iv_sc)
    ImageView ivSc;

    @Bind(R.id.iv_tc)
    ImageView ivTc;

    @Bind(R.id.iv_en)
    ImageView ivEn;

    /**
     * Index of the row whose check image is visible; initData replaces the initial 0 with the
     * saved index.
     */
    private int currentShowIndex = 0;
    private ImageView[] langImageViewArray;
    /**
     * Cached in initData and passed to changeAppLanguage.
     */
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lang_select);
        ButterKnife.bind(this);
        initEvents();
        initData();
    }

    private void initEvents() {
        rvSc.setOnClickListener(this);
        rvTc.setOnClickListener(this);
        rvEn.setOnClickListener(this);
    }

    private void initData() {
        resources = getResources();
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        // The returned index must be 0–2, because showCurrentLanImage uses it to index the
        // three-element array.
        currentShowIndex = LanguageSettingUtil.getLangCheckIndex(getApplicationContext());
        langImageViewArray = new ImageView[]{ivSc, ivTc, ivEn};
        showCurrentLanImage(currentShowIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_sc:
                // The check mark is updated first, which also sets currentShowIndex; then the
                // language is applied, saved and the app restarted.
                if (currentShowIndex != 0) {
                    showCurrentLanImage(0);
                    changeCurrentLang(0);
                }
                break;
            case R.id.rv_tc:
                if (currentShowIndex != 1) {
                    showCurrentLanImage(1);
                    changeCurrentLang(1);
                }
                break;
            case R.id.rv_en:
                if (currentShowIndex != 2) {
                    showCurrentLanImage(2);
                    changeCurrentLang(2);
                }
                break;
        }
    }

    private void showCurrentLanImage(int showIndex) {
        for (ImageView ivLang : langImageViewArray) {
            // Compares by reference, so only the view at showIndex is made visible.
            if (ivLang == langImageViewArray[showIndex]) {
                ivLang.setVisibility(View.VISIBLE);
            } else {
                ivLang.setVisibility(View.GONE);
            }
        }
        currentShowIndex = showIndex;
    }

    private void changeCurrentLang(int languageIndex) {
        // The configuration is changed and the index saved before exitApp and the MainActivity
        // launch, so the index is stored before the app is restarted.
        LanguageSettingUtil.changeAppLanguage(resources, languageIndex);
        LanguageSettingUtil.saveLanguage(getApplicationContext(), languageIndex);
        MyApplication.getInstance().exitApp();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
