/*
 * Binds Studdy question items to rows of study_item and runs a live countdown on rows whose item
 * still has time left. A java.util.Timer fires every 10 ms and posts mRefreshTimeRunnable to a
 * Handler, which walks the holders registered in mCountdownVHList, lowering each item's remaining
 * time by 10 ms and redrawing its CountdownView, or zeroing and unregistering items whose deadline
 * has passed. getView registers a holder under its item's ID whenever the item has time left,
 * first removing that holder from any earlier key so a recycled row counts down for one item only.
 * The timer starts in the constructor and runs until cancelRefreshTime; startRefreshTime starts it
 * again.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.AnswerActivity;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.countdownview.CountdownView;

public class StudyAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Studdy> listMap = new ArrayList<>();
	/**
	 * Created on the constructing thread, so it posts to that thread's looper; when the adapter is
	 * built on the UI thread, the runnable's view updates run there and not on the Timer thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * True means no timer is running; it starts true so the constructor's call to startRefreshTime
	 * goes through.
	 */
	private boolean isCancel = true;
	private long times;
	
	private Timer mTimer;
	/**
	 * Maps item ID to the holder now showing that item; both getView and the refresh runnable
	 * touch it only while holding its lock.
	 */
	private final SparseArray<GradeHolder> mCountdownVHList;
	
	private Runnable mRefreshTimeRunnable = new Runnable() {

		@Override
		public void run() {
			// The size check runs without the lock as a quick exit; the loop below reads the size
			// again under the lock.
			if (mCountdownVHList.size() == 0) {
				return;
			}

			synchronized (mCountdownVHList) {
				for (int i = 0; i < mCountdownVHList.size(); i++) {
					int key = mCountdownVHList.keyAt(i);
					GradeHolder curMyViewHolder = mCountdownVHList.get(key);
					
					// Both times come from the item's own string fields through Utility.getTime;
					// once the current time reaches or passes the deadline the item's remaining
					// time is set to 0.
					long endTime = Utility.getTime(curMyViewHolder.getStuddy().getDeadlineTime());
					long currentTime = Utility.getTime(curMyViewHolder.getStuddy().getCurrentTime());
					
					if (currentTime >= endTime) {
						curMyViewHolder.getStuddy().setRemainTime(0);
						// Removing the entry at index i shifts later entries down, so i-- keeps
						// the next one from being skipped; notifyDataSetChanged then rebinds the
						// rows and bindData shows zeros for the finished item.
						mCountdownVHList.remove(key);
						i--;
						notifyDataSetChanged();
						continue;
					}
			
					curMyViewHolder.refreshTime(currentTime);
				}
			}
		}
	};

	public StudyAdapter(Context mContext, ArrayList<Studdy> listMap) {
		this.mContext = mContext;
		this.listMap = listMap;
		
		mCountdownVHList = new SparseArray<>();
		// Counting begins as soon as the adapter exists, before any row is registered; until then
		// each tick returns at once on the empty map.
		startRefreshTime();
	}
	
	public void startRefreshTime() {
		// While a timer is running this returns early, so repeated calls never stack timers.
		if (!isCancel) {
			return;
		}
	
		if (mTimer != null) {
			mTimer.cancel();
		}
	
		isCancel = false;
		mTimer = new Timer();
		// Initial delay 0 and period 10 ms; the TimerTask runs on the Timer's own thread and only
		// posts, so views are touched solely on the handler's thread.
		mTimer.schedule(new TimerTask() {
	
			@Override
			public void run() {
				mHandler.post(mRefreshTimeRunnable);
			}
		}, 0, 10);
	}
	
	/**
	 * Stops the ticks by cancelling the timer and dropping any runnable posted but not yet run;
	 * nothing else in this class stops the timer, so call it when the list goes away.
	 */
	public void cancelRefreshTime() {
		isCancel = true;
		if (mTimer != null) {
			mTimer.cancel();
		}
	
		mHandler.removeCallbacks(mRefreshTimeRunnable);
	}

	@Override
	public int getCount() {
		return listMap.size();
	}

	@Override
	public Object getItem(int position) {
		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GradeHolder holder;
		if (view == null) {
			holder = new GradeHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.study_item,
					viewGroup, false);
			holder.initView(view);
			view.setTag(holder);
		} else {
			holder = (GradeHolder) view.getTag();
		}
		final Studdy curItemInfo = listMap.get(position);
		holder.bindData(curItemInfo);
		
		// Only items with time left are registered. The holder's old entry is found by reference
		// and removed, so after a holder is scrolled from item 7 to item 12 it is ticked under 12
		// only; put replaces any holder already stored under the same ID.
		if (curItemInfo.getRemainTime() > 0L) {
			synchronized (mCountdownVHList) {
				int oldIndex = mCountdownVHList.indexOfValue(holder);
				if (oldIndex >= 0) {
					mCountdownVHList.removeAt(oldIndex);
				}
				mCountdownVHList.put(Integer.valueOf(curItemInfo.getID()), holder);
			}
		}
		
		return view;
	}

	/**
	 * Non-static so it can read mContext; studdy is the item last bound, and it is what the
	 * countdown runnable reads and updates.
	 */
	class GradeHolder {
		TextView tv_kongge, tv_answer, tv_edit, tv_look, tv_money, tv_like, tv_shang, tv_pinlun, tv_content, tv_start_time, 
		tv_name, tv_dj, tv_cn;
		CircleImageView civ_user;
		ImageView iv_img, iv_look, iv_adv;
		CountdownView tv_time;
		Studdy studdy;
		LinearLayout ll_iv, ll_djs, ll_contnets;
		
		public void initView(View view) {
			tv_kongge = (TextView) view.findViewById(R.id.tv_kongge);
			tv_answer = (TextView) view.findViewById(R.id.tv_answer);
			tv_edit = (TextView) view.findViewById(R.id.tv_edit);
			tv_look = (TextView) view.findViewById(R.id.tv_look);
			tv_money = (TextView) view.findViewById(R.id.tv_money);
			tv_like = (TextView) view.findViewById(R.id.tv_like);
			tv_shang = (TextView) view.findViewById(R.id.tv_shang);
			tv_pinlun = (TextView) view.findViewById(R.id.tv_pinlun);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			civ_user = (CircleImageView) view.findViewById(R.id.civ_user);
			tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
			tv_dj = (TextView) view.findViewById(R.id.tv_dj);
			tv_cn = (TextView) view.findViewById(R.id.tv_cn);
			tv_time = (CountdownView) view.findViewById(R.id.tv_time);
			iv_img = (ImageView) view.findViewById(R.id.iv_img);
			iv_look = (ImageView) view.findViewById(R.id.iv_look);
			ll_djs = (LinearLayout) view.findViewById(R.id.ll_djs);
			ll_contnets = (LinearLayout) view.findViewById(R.id.ll_contnets);
			iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
		}
		
		public void bindData(Studdy studdy) {
			this.studdy = studdy;
			
			// Every bind shows the remaining time without changing it.
			if (studdy.getRemainTime() > 0L) {
				tv_time.updateShow(studdy.getRemainTime());
			} else {
				tv_time.allShowZero();
			}
			
			// hasAd 1 hides the content block and shows a full-width ad image sized from the
			// default display width; inintData still binds the hidden content views.
			if (studdy.getHasAd() == 1) {
				ll_contnets.setVisibility(View.GONE);
				iv_adv.setVisibility(View.VISIBLE);
				
				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				int screenWidth = display.getWidth();
				
				ViewGroup.LayoutParams lp = iv_adv.getLayoutParams();
				lp.width = screenWidth;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				iv_adv.setLayoutParams(lp);
				iv_adv.setMaxWidth(screenWidth);
				iv_adv.setMaxHeight(screenWidth * 1);
				Picasso.with(mContext).load(studdy.getAdImg()).into(iv_adv);
			} else {
				ll_contnets.setVisibility(View.VISIBLE);
				iv_adv.setVisibility(View.GONE);
			}
			inintData();
		}
		
		/**
		 * Runs once per timer tick for each registered holder; an item with 5000 ms left reaches 0
		 * after 500 ticks, and the runnable unregisters it once its deadline passes.
		 */
		public void refreshTime(long curTimeMillis) {
			// A holder that has never been bound has no item to count down.
			if (studdy == null) {
				return;
			}
			
			if (studdy.getRemainTime() > 0L) {
				Utility.getTime(studdy.getDeadlineTime());
	
				// the countdown ticks every 10 ms
				studdy.setRemainTime(studdy.getRemainTime() - 10);
				tv_time.updateShow(studdy.getRemainTime());
			}
		}
		
		public Studdy getStuddy() {
			return studdy;
		}
		
		public void setStuddy(Studdy studdy) {
			this.studdy = studdy;
		}
		
		private void inintData() {
			final StringBuffer temp = Utility.getMoneyString(mContext, studdy.getContent());
			tv_money.setText(Integer.toString(studdy.getReward()));
			tv_content.requestFocus();
			tv_content.setText(Html.fromHtml(temp.toString()));
			tv_name.setText(studdy.getUserName());
			tv_start_time.setText(studdy.getRegTime());
			tv_edit.setText(Integer.toString(studdy.getAnswerCount()));
			// yuanshiAnswerStatus 0 shows the view count with the liulan icon; any other value
			// shows the peep count with the tkhse icon.
			if (studdy.getYuanshiAnswerStatus() == 0) {
				iv_look.setBackgroundResource(R.mipmap.liulan);
				tv_look.setText(Integer.toString(studdy.getPvCount()));
			} else {
				iv_look.setBackgroundResource(R.mipmap.tkhse);
				tv_look.setText(Integer.toString(studdy.getPeepCount()));
			}
			
			tv_like.setText(Integer.toString(studdy.getPraiseCount()));
			tv_shang.setText(Integer.toString(studdy.getRewardCount()));
			tv_pinlun.setText(Integer.toString(studdy.getCommentCount()));
			tv_dj.setText(studdy.getQuestionObjStr());
			// resultStatus 2, 3 or 4 shows the ll_djs block and the answer button; 1 and any other
			// value hide both and show the qdjs text.
			if (studdy.getResultStatus() == 3 || studdy.getResultStatus() == 2
					 || studdy.getResultStatus() == 4) {
				ll_djs.setVisibility(View.VISIBLE);
				tv_cn.setVisibility(View.GONE);
				tv_answer.setVisibility(View.VISIBLE);
			} else if (studdy.getResultStatus() == 1) {
				ll_djs.setVisibility(View.GONE);
				tv_cn.setVisibility(View.VISIBLE);
				tv_answer.setVisibility(View.GONE);
				tv_cn.setText(mContext.getResources().getString(R.string.qdjs));
			} else {
				ll_djs.setVisibility(View.GONE);
				tv_cn.setVisibility(View.VISIBLE);
				tv_answer.setVisibility(View.GONE);
				tv_cn.setText(mContext.getResources().getString(R.string.qdjs));
			}
			Picasso.with(mContext).load(studdy.getUserImg()).error(R.mipmap.default_user_avatar).
			placeholder(R.mipmap.default_user_avatar).	into(civ_user);
				
			if (!TextUtils.isEmpty(studdy.getViewImg())) {
				iv_img.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(studdy.getViewImg()).into(iv_img);
			} else {
				iv_img.setVisibility(View.GONE);
			}
			// A new listener is set on every bind, replacing the previous item's; it reads the
			// holder's studdy field when clicked, so it acts on the item bound at that moment.
			tv_answer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// IDs are compared as strings. Answering is refused when the ID held by
					// SystemTempData equals the question's userId, with a fixed message, or when
					// ifCanAnswer is not 1, showing the item's ifCanAnswerDetails text; otherwise
					// AnswerActivity opens.
					if (Integer.toString(SystemTempData.getInstance(mContext)
							.getID())
							.equals(Integer.toString(studdy.getUserId()))
							|| studdy.getIfCanAnswer() != 1) {
						if (Integer.toString(
								SystemTempData.getInstance(mContext).getID())
								.equals(Integer.toString(studdy.getUserId()))) {
							Toast.makeText(mContext,
									mContext.getString(R.string.bnhdzjdwt),
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(mContext, 
									studdy.getIfCanAnswerDetails(), Toast.LENGTH_LONG).show();
						}
					} else {
						Intent intent = new Intent(mContext, AnswerActivity.class);
						// Passing a Studdy through putExtra requires the class to be Serializable
						// or Parcelable.
						intent.putExtra("question", studdy);
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Swaps in a new list by reference and refreshes; registered holders stay under their old IDs
	 * until getView binds them again.
	 */
	public void notifyDataSetChanged(ArrayList<Studdy> listMap) {
		this.listMap = listMap;
		super.notifyDataSetChanged();
	}

}
