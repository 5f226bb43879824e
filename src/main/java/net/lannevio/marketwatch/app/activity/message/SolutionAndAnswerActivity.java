/*
 * Hosts one SolutionAnswerFragment in fl_content plus two header links. The "id" intent extra sets
 * which of the ll_hd and ll_tk sections show, and it is also passed to the fragment. onCreate
 * binds the views, sets visibility, adds the fragment, then attaches the click listeners.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.fragment.message.SolutionAnswerFragment;

public class SolutionAndAnswerActivity extends BaseActivity {
    @Bind(R.id.tv_tt)
    TextView tvTt;
    @Bind(R.id.tv_me_answer)
    TextView tvMeAnswer;
    @Bind(R.id.ll_hd)
    LinearLayout ll_hd;
    @Bind(R.id.ll_tk)
    LinearLayout ll_tk;
    String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution_answer);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The intent must carry "id"; a missing extra leaves id null and this call throws. "1"
        // only hides ll_hd and leaves ll_tk as the layout sets it. "2" shows ll_tk and hides
        // ll_hd. Any other value shows ll_hd and hides ll_tk.
        if (id.equals("1")) {

            ll_hd.setVisibility(View.GONE);
        } else if (id.equals("2")) {
            ll_tk.setVisibility(View.VISIBLE);
            ll_hd.setVisibility(View.GONE);
        } else {
            ll_hd.setVisibility(View.VISIBLE);
            ll_tk.setVisibility(View.GONE);
        }
        changeFragment();

        addListener();
    }

    private void addListener() {
        tvTt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SolutionAndAnswerActivity.this, PayLookActivity.class));
            }
        });
        tvMeAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SolutionAndAnswerActivity.this, AnswerActivity.class));
            }
        });
    }

    private void changeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment into fl_content, so adding
        // another here would stack a duplicate.
        if (fm.findFragmentById(R.id.fl_content) != null) {
            return;
        }
        FragmentTransaction fg = fm.beginTransaction();
        SolutionAnswerFragment sfragment = new SolutionAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        sfragment.setArguments(bundle);

        fg.add(R.id.fl_content, sfragment);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        fg.commitAllowingStateLoss();

    }
}
