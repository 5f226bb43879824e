/*
 * Shows a list of trend entries keyed by product key, with an empty-state layout and a publish
 * button. Data enters through bindData, called directly or from mHandler when a TrendRunnable
 * submitted by loadData replies with a TrendListEntity; the first map becomes the adapter's
 * backing map and later maps are copied into it. Tapping an entry opens the price detail screen
 * for that key, and the publish button opens the viewpoint editor for logged-in users or the login
 * popup otherwise. A successful return from the editor reloads the list. Page views are reported
 * to MobclickAgent between onResume and onPause.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.adapter.find.TrendAdapter;
import net.lannevio.marketwatch.app.entity.find.TrendEntity;
import net.lannevio.marketwatch.app.entity.find.TrendListEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.TrendRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class TrendFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The two request codes tell the results apart in onActivityResult.
     */
    private static final int IN_PRICE_DETAIL_REQUEST_CODE = 0;
    private static final int PUBLISH_VIEWPOINT_REQUEST_CODE = 1;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    public ListView lvTrend;
    @Bind(R.id.rv_trend_empty)
    RelativeLayout rvTrendEmpty;
    public TrendAdapter trendAdapter;
    /**
     * Backing map handed to TrendAdapter; set by the first bindData call and refilled in place
     * afterwards, so it is the same object as the caller's first map.
     */
    Map<String, TrendEntity> mTrendEntityMap;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    private String TAG = "TrendFragment";
    private MyDialog myDialog;
    private Map<String, String> map;
    private Resources resources;
    private List<String> keyList = new ArrayList<>();
    // rootView是contentView的最外层父控件
    private View rootView;
    private TrendListEntity trendListEntity;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 0 carries data; code 4 just closes the dialog, and codes 1 and 2 do
            // nothing.
            switch (msg.what) {
                case 0:
                    trendListEntity = (TrendListEntity) msg.obj;
                    bindData(trendListEntity.getT());
                    myDialog.dismiss();
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    myDialog.dismiss();
                    break;
            }
        }
    };

    public TrendFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so no layout parameters from the container are applied.
            rootView = inflater.inflate(R.layout.trend_content, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        Log.e(TAG, TAG + "onCreateView");

        // Runs on every onCreateView, including when the cached rootView is reused, so the bound
        // fields always point at this rootView's views.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resources = getResources();
        // mHandler and onActivityResult both use myDialog, so it must exist before any reply or
        // result arrives.
        myDialog = new MyDialog(getContext());

        // Relies on btnPublish having been bound in onCreateView.
        initEvent();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("趋势");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("趋势");

    }

    private void initEvent() {
        btnPublish.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from the price detail screen needs no action; only a successful
        // publish triggers a reload.
        if (requestCode == IN_PRICE_DETAIL_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                return;
            }
        } else if (requestCode == PUBLISH_VIEWPOINT_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                myDialog.show();
                loadData();
            }
        }
    }

    public void bindData(Map<String, TrendEntity> trendEntityMap) {
        // The first call adopts the given map as the backing map and builds the adapter, the click
        // listener and the empty view around it.
        if (mTrendEntityMap == null) {
            mTrendEntityMap = trendEntityMap;

            try {
                trendAdapter = new TrendAdapter(lvTrend.getContext(), mTrendEntityMap);
                lvTrend.setAdapter(trendAdapter);
                lvTrend.setOnItemClickListener(this);
                setEmptyView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (trendAdapter != null) {
            // Later calls keep the same map object and adapter: for example a reply with 3 keys
            // replaces the 5 keys shown before, and the adapter redraws.
            mTrendEntityMap.clear();
            mTrendEntityMap.putAll(trendEntityMap);
            trendAdapter.notifyDataSetChanged();
        }

    }

    public void setEmptyView() {
        if (lvTrend != null) {
            View emptyViews = lvTrend.getEmptyView();
            // Attaches rvTrendEmpty only once; the ListView then shows it whenever the adapter is
            // empty.
            if (emptyViews == null) {
                lvTrend.setEmptyView(rvTrendEmpty);
            }
        }
    }

    private void loadData() {
        map = new HashMap<String, String>();
        map.put("marking", "1");
        // The host activity must be a MainActivity, since the language comes from its lang field.
        map.put("lang", ((MainActivity) getActivity()).lang);
        // Always asks for page 1 with up to 20 entries, so a reload replaces the whole list
        // through bindData.
        map.put("maxNum", Integer.toString(20));
        map.put("newVersion", "3.0.19");
        map.put("page", "1");
        // The token is sent only when it is non-empty.
        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getToken()))
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new TrendRunnable(map, mHandler, getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(getActivity(), PriceProDetailActivity.class);
        // Takes the key from the adapter's keyList so the clicked row maps to the product key the
        // adapter drew; that key must be present in mTrendEntityMap.
        String proKey = trendAdapter.keyList.get(position);

        mTrendEntityMap.get(proKey).getAllPredict();

        mIntent.putExtra("proKey", proKey);
        mIntent.putExtra("proName", mTrendEntityMap.get(proKey).getProdName());
        mIntent.putExtra("hasPic", mTrendEntityMap.get(proKey).getHasPic());
        getActivity().startActivityForResult(mIntent, IN_PRICE_DETAIL_REQUEST_CODE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Only logged-in users reach the editor, with a result expected under
                // PUBLISH_VIEWPOINT_REQUEST_CODE.
                if (SystemTempData.getInstance(getActivity()).getLoginState()) {
                    Intent mIntent = new Intent(getContext(), PublishViewPointActivity.class);
                    startActivityForResult(mIntent, PUBLISH_VIEWPOINT_REQUEST_CODE);
                } else {
                    // When not logged in, the popup is obtained through getInstance with the
                    // activity and no screen is started.
                    LoginPopupWindow.getInstance(getActivity());
                }
                break;
        }
    }
}
