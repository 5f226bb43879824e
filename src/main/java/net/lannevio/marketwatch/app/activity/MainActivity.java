package net.lannevio.marketwatch.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.fragment.main.FindFragment;
import net.lannevio.marketwatch.app.fragment.main.InfoFragment;
import net.lannevio.marketwatch.app.fragment.main.PersonalFragment;
import net.lannevio.marketwatch.app.fragment.main.PriceFragment;
import net.lannevio.marketwatch.app.fragment.main.TopicFragment;
import net.lannevio.marketwatch.app.util.PriceSocketClient;

/**
 * Main screen: five bottom tabs (price, find, info, topic, me). A tab's fragment is made when the
 * tab is first chosen and then only hidden and shown, so it keeps its state. While the screen
 * exists the price socket runs. Results of screens the tab fragments start through the activity go
 * to the tab shown.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int TAB_COUNT = 5;

    private TextView[] tvTabs;
    private int currentIndex = -1;
    private PriceSocketClient priceSocketClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_price), (TextView) findViewById(R.id.tv_tab_find),
                (TextView) findViewById(R.id.tv_tab_info), (TextView) findViewById(R.id.tv_tab_topic),
                (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tvTab : tvTabs) {
            tvTab.setOnClickListener(this);
        }
        priceSocketClient = new PriceSocketClient();
        priceSocketClient.start();
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        priceSocketClient.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_COUNT; i++) {
            if (tvTabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (tab == null) {
                    // Added hidden, then shown: tabs load their data on onHiddenChanged(false).
                    tab = newTab(i);
                    fm.beginTransaction().add(R.id.fl_main_content, tab, "tab" + i).hide(tab).commitNow();
                }
                ft.show(tab);
            } else if (tab != null) {
                ft.hide(tab);
            }
            tvTabs[i].setTextColor(getResources().getColor(i == index ? R.color.red_font_color : R.color.light_black_font_color));
        }
        ft.commit();
        currentIndex = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new PriceFragment();
            case 1:
                return new FindFragment();
            case 2:
                return new InfoFragment();
            case 3:
                return new TopicFragment();
            default:
                return new PersonalFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes of a fragment's own startActivityForResult carry its index in the upper bits and
        // were delivered by super already.
        Fragment tab = getSupportFragmentManager().findFragmentByTag("tab" + currentIndex);
        if ((requestCode >> 16) == 0 && tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }
}
