/*
 * Lets the user choose whether messages come from everyone or only from people they follow, stored
 * as a permission flag of 0 or 1 in the SystemTempData singleton. On creation the check marks are
 * set from the stored flag, and each row tap flips them and updates the flag. The flag is sent to
 * the server, together with the token, only from onPause through MessageSetRunnable on the
 * application thread pool.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.MessageSetRunnable;

public class MessageSetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Left package-private so the generated binder can assign these fields directly.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_all_correct)
    ImageView ivAllCorrect;
    @Bind(R.id.iv_focus_correct)
    ImageView ivFocusCorrect;
    @Bind(R.id.rv_all_people)
    RelativeLayout rvAllPeople;
    @Bind(R.id.rv_my_focus)
    RelativeLayout rvMyFocusPeople;
    Resources mResources;
    private SystemTempData systemTempData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_set);
        systemTempData = SystemTempData.getInstance(this);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mResources = getResources();
        init();

    }

    private void init() {
        tvTitle.setText(mResources.getString(R.string.msg_set));
        rvAllPeople.setOnClickListener(this);
        rvMyFocusPeople.setOnClickListener(this);
        // Zero selects the everyone row; any other value shows the followed-people mark.
        if (systemTempData.getMsgPermission() == 0) {
            ivAllCorrect.setVisibility(View.VISIBLE);
            ivFocusCorrect.setVisibility(View.INVISIBLE);
        } else {
            ivAllCorrect.setVisibility(View.INVISIBLE);
            ivFocusCorrect.setVisibility(View.VISIBLE);
        }
    }

    private void upLoadData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", systemTempData.getToken());
        // Sends the current flag as text, "0" or "1", whether or not it changed during this visit.
        map.put("marking", String.valueOf(systemTempData.getMsgPermission()));
        MyApplication.getInstance().threadPool.submit(new MessageSetRunnable(map));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_all_people:
                ivAllCorrect.setVisibility(View.VISIBLE);
                ivFocusCorrect.setVisibility(View.INVISIBLE);
                systemTempData.setMsgPermission(0);
                break;
            case R.id.rv_my_focus:
                ivAllCorrect.setVisibility(View.INVISIBLE);
                ivFocusCorrect.setVisibility(View.VISIBLE);
                systemTempData.setMsgPermission(1);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause uploads, so leaving or backgrounding the screen commits the latest choice.
        upLoadData();
    }
}
