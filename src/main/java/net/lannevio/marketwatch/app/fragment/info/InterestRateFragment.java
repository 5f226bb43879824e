/*
 * Shows the rates as a single list view built in code, with no layout file. onActivityCreated
 * sends a request with an empty parameter map to the thread pool, and mHandler sets an adapter
 * over the returned list only when what is 0 and the fragment is still attached. Any other reply
 * is ignored, so the list stays as it was.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.adapter.info.InterestRateAdapter;
import net.lannevio.marketwatch.app.entity.info.InterestRateEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.info.InterestRateListRunnable;

/**
 * Info tab page: the central banks' rates (interestrate/list), one row each, loaded once when the
 * page is made. what 1 (no rates) leaves the list empty.
 */
public class InterestRateFragment extends BaseFragment {

    private ListView lvRate;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply arriving after the fragment has left its activity is dropped, since the
            // adapter needs that activity.
            if (msg.what == 0 && getActivity() != null) {
                lvRate.setAdapter(new InterestRateAdapter(getActivity(), (List<InterestRateEntity>) msg.obj));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list view is made on each call, so a rebuilt page starts empty until a reply sets
        // its adapter.
        lvRate = new ListView(getActivity());
        return lvRate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyApplication.getInstance().threadPool.submit(new InterestRateListRunnable(new HashMap<String, String>(), mHandler));
    }
}
