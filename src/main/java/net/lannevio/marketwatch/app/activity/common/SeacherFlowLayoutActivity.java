/*
 * Collects a search keyword and a favourite category and hands both back to the caller. onCreate
 * submits CollectViewFlowRunnable with the current language; mHandler turns reply 0 into a grid of
 * category chips and reply 1 into a toast of the server's text. The field category starts from the
 * caller's extra, decides which chip is drawn highlighted, and is overwritten by a chip tap. The
 * search key, the search button and a chip tap all end in returnSearch, which sets the result and
 * finishes.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.SeacherCollect;
import net.lannevio.marketwatch.app.runnable.user.CollectViewFlowRunnable;

/**
 * Search of the favourites (MyColoctNews): a keyword box and the favourite categories as chips,
 * as the server serves them (common/collectCategory). Searching, or tapping a chip, returns result
 * 1002 with "keyword" and "category" (-1 none; a chip's srcType - 1, as MyColoctNews sends
 * category + 1 as the collect srcType).
 */
public class SeacherFlowLayoutActivity extends BaseActivity {

    /**
     * The caller tells this screen's answer apart by this code rather than by RESULT_OK.
     */
    public static final int SEARCH_RESULT_CODE = 1002;

    private EditText etSearch;
    private GridView gvCategory;
    /**
     * Kept in the caller's numbering, that is a chip's srcType minus 1, with -1 meaning no
     * category.
     */
    private int category;

    /** what 0 brings the categories, 1 the server's message. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showCategories((List<SeacherCollect>) msg.obj);
            } else if (msg.what == 1) {
                Toast.makeText(SeacherFlowLayoutActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seacher_flow_layout);
        // Without the extra the screen starts at -1.
        category = getIntent().getIntExtra("category", -1);
        etSearch = (EditText) findViewById(R.id.et_search);
        gvCategory = (GridView) findViewById(R.id.gv_category);
        Map<String, String> map = new HashMap<>();
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new CollectViewFlowRunnable(mHandler, map));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action returns; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    returnSearch();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSearch();
            }
        });
    }

    private void showCategories(final List<SeacherCollect> categoryList) {
        gvCategory.setAdapter(new ArrayAdapter<SeacherCollect>(this, R.layout.flow_category_item, categoryList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates flow_category_item or reuses convertView; the cast relies
                // on that layout's root being a TextView, and the text is replaced with getName
                // instead of the item's toString.
                TextView tvCategory = (TextView) super.getView(position, convertView, parent);
                tvCategory.setText(getItem(position).getName());
                // For example a chip of srcType 3 is highlighted when category is 2.
                boolean isSelect = getItem(position).getSrcType() - 1 == category;
                tvCategory.setBackgroundResource(isSelect ? R.drawable.grid_item_pressed_shape : R.drawable.grid_item_normal_shape);
                tvCategory.setTextColor(getResources().getColor(isSelect ? R.color.white_font_color : R.color.group_font_color));
                return tvCategory;
            }
        });
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chip of srcType 3 gives category 2; the search runs at once with whatever
                // keyword is typed.
                category = categoryList.get(position).getSrcType() - 1;
                returnSearch();
            }
        });
    }

    private void returnSearch() {
        Intent mIntent = new Intent();
        // Trimmed, so an empty or blank box sends an empty string.
        mIntent.putExtra("keyword", etSearch.getText().toString().trim());
        mIntent.putExtra("category", category);
        setResult(SEARCH_RESULT_CODE, mIntent);
        finish();
    }
}
