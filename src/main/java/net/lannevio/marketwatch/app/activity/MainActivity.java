package net.lannevio.marketwatch.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.ZhuanJiaActivity;
import net.lannevio.marketwatch.app.entity.Adv;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.fragment.main.FindFragment;
import net.lannevio.marketwatch.app.fragment.main.InfoFragment;
import net.lannevio.marketwatch.app.fragment.main.PersonalFragment;
import net.lannevio.marketwatch.app.fragment.main.PriceFragment;
import net.lannevio.marketwatch.app.fragment.main.TopicFragment;
import net.lannevio.marketwatch.app.runnable.HuoDongRunnable;
import net.lannevio.marketwatch.app.runnable.find.XSQDRunnable;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.PriceSocketClient;

/**
 * Main screen: five bottom tabs (price, find, info, topic, me). A tab's fragment is made when the
 * tab is first chosen and then only hidden and shown, so it keeps its state. While the screen
 * exists the price socket runs. Results of screens the tab fragments start through the activity go
 * to the tab shown. At start the current promotion (common/hasActivity) shows in a popup; a tap on
 * its picture opens what it names: a link, the expert area or a question.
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
        if (savedInstanceState == null) {
            Map<String, String> map = new HashMap<>();
            map.put("lang", lang);
            MyApplication.getInstance().threadPool.submit(new HuoDongRunnable(map, handler));
        }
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

    /** what 6: the promotion (HuoDongRunnable); 18: its question, 29: the question is gone, or msg.obj says why it did not load (XSQDRunnable). */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            if (msg.what == 6 && "00".equals(((Adv) msg.obj).getCode())) {
                showPromotion((Adv) msg.obj);
            } else if (msg.what == 18) {
                // as a question of the elite list opens: the Strategy as a Studdy
                Intent intent = new Intent(MainActivity.this, MySolutionActivity.class);
                intent.putExtra("study", JSONUtils.fromJson(JSONUtils.toJson(msg.obj), Studdy.class));
                startActivity(intent);
            } else if (msg.what == 29) {
                Toast.makeText(MainActivity.this, msg.obj != null ? (String) msg.obj : getString(R.string.question_gone), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void showPromotion(final Adv adv) {
        ImageView picture = new ImageView(this);
        picture.setAdjustViewBounds(true);
        Picasso.with(this).load(adv.getPicLink()).into(picture);
        final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(adv.getDescribe()).setView(picture).show();
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(adv.getExternalLink())) {
                    Intent intent = new Intent(MainActivity.this, WebAdActivity.class);
                    intent.putExtra("ad_url", adv.getExternalLink());
                    intent.putExtra("title", adv.getDescribe());
                    startActivity(intent);
                } else if (adv.getExpertArea() != 0) {
                    startActivity(new Intent(MainActivity.this, ZhuanJiaActivity.class));
                } else if (adv.getQuestionId() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("questionId", Integer.toString(adv.getQuestionId()));
                    map.put("lang", lang);
                    map.put("token", SystemTempData.getInstance(MainActivity.this).getToken());
                    MyApplication.getInstance().threadPool.submit(new XSQDRunnable(map, handler));
                }
            }
        });
    }
}
