/*
 * Pages through a fixed array of drawable ids. Each page the pager asks for gets a new ImageView
 * stretched to fill it, and the view is removed again when the page is destroyed. The page view
 * itself is the key object handed back to the pager, so identity comparison matches pages to
 * views. Only the last page gets a click handler.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One full-page image per resource id. A tap on the last image tells the host (a StuddyInface)
 * to close.
 */
public class StuddyAdapter extends PagerAdapter {

    private Context mContext;
    private int[] images;

    public StuddyAdapter(Context context, int[] images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]);
        // With three images only position 2 closes the host, and a context without the interface
        // leaves every page inert.
        if (position == images.length - 1 && mContext instanceof StuddyInface) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StuddyInface) mContext).setclose();
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface StuddyInface {
        void setclose();
    }
}
