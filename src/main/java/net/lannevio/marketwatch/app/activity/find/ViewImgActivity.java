/*
 * Shows the image at a file path passed in the starting intent, and hands that path back to the
 * caller when the confirm text is tapped. onCreate binds the views, then initViews decodes the
 * file into a bitmap. The bitmap is kept in a field so onClick can recycle it before finishing.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.ImageUtil;

/**
 * 显示读取到的相册或相机中的图片
 */
public class ViewImgActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    @Bind(R.id.iv_select_img)
    ImageView ivSelectImg;
    private String imgUrl;
    private String imgPath;
    /**
     * Decoded image shown in ivSelectImg; it stays null when no path is given or decoding returns
     * null, and it is set back to null after recycling.
     */
    Bitmap resutlBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pic);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        tvSure.setOnClickListener(this);
        imgPath = getIntent().getStringExtra("imgPath");
        // An empty or missing path skips decoding and leaves the image view as the layout defines
        // it.
        if (!TextUtils.isEmpty(imgPath)) {
            File imgFile = new File(imgPath);
            resutlBitmap = ImageUtil.getBitmapFromFile(imgFile);
            if (resutlBitmap != null) {
                ivSelectImg.setImageBitmap(resutlBitmap);
                ivSelectImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                Intent imgIntent = new Intent();
                // The path is returned exactly as received, even when no bitmap could be decoded
                // from it.
                imgIntent.putExtra("resultImgPath", imgPath);
                ViewImgActivity.this.setResult(RESULT_OK, imgIntent);
                if (resutlBitmap != null && !resutlBitmap.isRecycled()) {
                    // The view is cleared first so that it no longer refers to the bitmap that is
                    // about to be recycled.
                    ivSelectImg.setImageDrawable(null);
                    resutlBitmap.recycle();
                    resutlBitmap = null;
                }
                this.finish();
                break;
            default:
                break;
        }
    }
}
