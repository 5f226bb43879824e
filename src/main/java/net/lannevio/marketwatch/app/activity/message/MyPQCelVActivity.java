/*
 * Hosts one of three message fragments in fl_content, chosen by the "type" extra, and sets a
 * matching title. onCreate creates all three fragments but adds only one: "1" shows
 * AnswerFragment, "2" StrategyFragment and "3" PagerFragment.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.fragment.message.AnswerFragment;
import net.lannevio.marketwatch.app.fragment.message.PagerFragment;
import net.lannevio.marketwatch.app.fragment.message.StrategyFragment;

public class MyPQCelVActivity extends BaseActivity
{

	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.top_head) RelativeLayout topHead;
	@Bind(R.id.fl_content) FrameLayout flContent;
	FragmentManager fm;
	private PagerFragment pagerFragment;
	private AnswerFragment answerFragment;
	private StrategyFragment strategyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypqcv);
		ButterKnife.bind(this);
		String type = getIntent().getStringExtra("type");
		fm = getSupportFragmentManager();
		answerFragment = new AnswerFragment();
		strategyFragment = new StrategyFragment();
		pagerFragment = new PagerFragment();
		// Any other type value adds no fragment and leaves the title as the layout set it.
		if (type.equals("1"))
		{

			// commitAllowingStateLoss commits even after the activity's state has been saved, and
			// the transaction can be lost if that state is later restored.
			fm.beginTransaction().add(R.id.fl_content, answerFragment).commitAllowingStateLoss();
			tvTitle.setText(getString(R.string.tkdda));
		}
		else if (type.equals("2"))
		{
			fm.beginTransaction().add(R.id.fl_content, strategyFragment).commitAllowingStateLoss();
			tvTitle.setText(getString(R.string.ffcl));
		}
		else if (type.equals("3"))
		{
			fm.beginTransaction().add(R.id.fl_content, pagerFragment).commitAllowingStateLoss();
			tvTitle.setText(getString(R.string.ffwz));
		}

	}
}
