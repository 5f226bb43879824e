/*
 * Shows a pager over image resources the caller passes in. onCreate binds landVp, gives it a
 * StuddyAdapter over the "images" int array and opens the page in "position", which is 0 when that
 * extra is missing.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.common.StuddyAdapter;

public class StuddyActivity extends Activity implements StuddyAdapter.StuddyInface {

    @Bind(R.id.land_vp)
    ViewPager landVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studdy);
        ButterKnife.bind(this);
        int[] res = getIntent().getIntArrayExtra("images");
        int position = getIntent().getIntExtra("position",0);
        landVp.setAdapter(new StuddyAdapter(this, res));
        landVp.setCurrentItem(position);
    }

    /**
     * The adapter's close callback has an empty body, so calling it does nothing here.
     */
    @Override
    public void setclose() {

    }
}
