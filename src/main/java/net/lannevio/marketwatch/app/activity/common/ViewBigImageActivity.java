/*
 * Shows one picture full screen: it reads the "imgUrl" extra, has Picasso load it into the only
 * ImageView with the no_picture placeholder, and finishes on a tap.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * 查看大图: the picture at extra "imgUrl" on the whole screen; a tap closes it.
 */
public class ViewBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);
        ImageView ivBigImage = (ImageView) findViewById(R.id.iv_big_image);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // An empty extra becomes null, because Picasso refuses an empty path but, for null, just
        // shows the placeholder.
        Picasso.with(this).load(TextUtils.isEmpty(imgUrl) ? null : imgUrl).placeholder(R.mipmap.no_picture)
                .into(ivBigImage);
        ivBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
