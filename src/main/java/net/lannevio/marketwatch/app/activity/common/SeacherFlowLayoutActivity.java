package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * Search of the favourites (MyColoctNews): a keyword box and the favourite categories as chips.
 * Searching, or tapping a chip, returns result 1002 with "keyword" and "category" (-1 none;
 * MyColoctNews sends category + 1 as the collect srcType).
 */
public class SeacherFlowLayoutActivity extends BaseActivity {

    private static final int SEARCH_RESULT_CODE = 1002;

    /**
     * Category of each chip of R.array.collect_category: strategies, analyses, view points,
     * economic data, news (srcType 1, 2, 4, 5, 6).
     */
    private int[] categoryArray = {0, 1, 3, 4, 5};
    private EditText etSearch;
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seacher_flow_layout);
        category = getIntent().getIntExtra("category", -1);
        etSearch = (EditText) findViewById(R.id.et_search);
        GridView gvCategory = (GridView) findViewById(R.id.gv_category);
        gvCategory.setAdapter(new ArrayAdapter<String>(this, R.layout.flow_category_item,
                getResources().getStringArray(R.array.collect_category)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tvCategory = (TextView) super.getView(position, convertView, parent);
                boolean isSelect = categoryArray[position] == category;
                tvCategory.setBackgroundResource(isSelect ? R.drawable.grid_item_pressed_shape : R.drawable.grid_item_normal_shape);
                tvCategory.setTextColor(getResources().getColor(isSelect ? R.color.white_font_color : R.color.group_font_color));
                return tvCategory;
            }
        });
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                category = categoryArray[position];
                returnSearch();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    returnSearch();
                }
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

    private void returnSearch() {
        Intent mIntent = new Intent();
        mIntent.putExtra("keyword", etSearch.getText().toString().trim());
        mIntent.putExtra("category", category);
        setResult(SEARCH_RESULT_CODE, mIntent);
        finish();
    }
}
