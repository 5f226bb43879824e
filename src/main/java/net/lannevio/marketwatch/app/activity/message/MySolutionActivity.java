/*
 * Shows one question and its answers, loads them in the background and lets the user answer, pay
 * to look, or delete the question. onCreate reads the question or study extras, then loadData
 * sends a request to the thread pool with mHandler. On success the handler stores the Solution,
 * sets which header parts are visible and adds a SolutionFragment. Deleting goes from
 * showTSdaPopupWindow to delData and another runnable; on success the handler posts "question" on
 * EventBus and finishes. The shared fields dialog, map, solution, study and question hold state
 * between these steps, and EventBus registration must stay paired between onCreate and onDestroy.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.entity.message.Solution;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.fragment.message.SolutionFragment;
import net.lannevio.marketwatch.app.runnable.message.DelQuesitionRunnable;
import net.lannevio.marketwatch.app.runnable.message.SolutionRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 详情解决
 * 
 */
public class MySolutionActivity extends BaseActivity implements SolutionFragment.SolutionDelBtn {
	@Bind(R.id.tv_dels)
	TextView tvDels;
	@Bind(R.id.tv_ddda)
	TextView tv_ddda;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.ll_qz)
	LinearLayout ll_qz;
	@Bind(R.id.ll_tk)
	LinearLayout ll_tk;
	@Bind(R.id.ll_hd)
	LinearLayout ll_hd;
	@Bind(R.id.rl_my)
	RelativeLayout rl_my;
	/**
	 * Serializable "study" extra; supplies ids and permissions for the buttons, load and delete
	 * when question is null.
	 */
	private Studdy study;
	/**
	 * When true, leaving through back or the back view also starts WelcomeActivity.
	 */
	private boolean isJpush;
	/**
	 * Serializable "question" extra; when non-null its ID is used in place of study's for both
	 * load and delete.
	 */
	Question question;
	/**
	 * Set by handler case 0 or a Solution event, and handed to the fragment as its "solution"
	 * argument.
	 */
	private Solution solution;
	/**
	 * Message returned with result code 2; shown on a later answer tap when the server gives no
	 * reason of its own.
	 */
	private String answerContent = null; // 回复表述
	/**
	 * Sent as the "page" parameter; nothing in this class changes it from 1.
	 */
	private int page = 1;
	/**
	 * Created by changeFragment after a successful load.
	 */
	SolutionFragment sfragment;
	/**
	 * Replaced by each loadData or delData call; the handler dismisses whichever one is current.
	 */
	private MyDialog dialog;
	/**
	 * Request parameters, rebuilt from scratch for each request.
	 */
	private HashMap<String, String> map;
	String id;
	/**
	 * Set in onDestroy so a late success message leaves the views and fragments alone.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		ButterKnife.bind(this);
		// Registers for the two onEventMainThread methods; onDestroy undoes this.
		EventBus.getDefault().register(this);
		id = getIntent().getStringExtra("id");
		question = (Question) getIntent().getSerializableExtra("question");
		study = (Studdy) getIntent().getSerializableExtra("study");
		isJpush = getIntent().getBooleanExtra("isJpush", false);
		// Asynchronous: the result arrives later through mHandler, so the listeners below are set
		// before any data exists.
		loadData();

		tvDels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showTSdaPopupWindow();
			}
		});
		ll_tk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Passes study as the "question" extra and forwards this screen's "answer" extra;
				// request code 1 routes the result to onActivityResult.
				Intent intent = new Intent(MySolutionActivity.this, PayLookActivity.class);
				intent.putExtra("question", study);
				String answer = getIntent().getStringExtra("answer");
				intent.putExtra("answer", answer);
				startActivityForResult(intent, 1);
			}
		});

		ll_hd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Order of checks: if answering is allowed open AnswerActivity; otherwise show the
				// server's reason, then the last returned message, then a default string.
				if (study.getIfCanAnswer() == 1) {
					Intent intent = new Intent(MySolutionActivity.this, AnswerActivity.class);
					intent.putExtra("question", study);
					startActivityForResult(intent, 1);
				} else if (!TextUtils.isEmpty(study.getIfCanAnswerDetails())) {
					Toast.makeText(MySolutionActivity.this, study.getIfCanAnswerDetails(), Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(answerContent)) {
					Toast.makeText(MySolutionActivity.this, answerContent, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MySolutionActivity.this, getString(R.string.tygwt), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Shows a progress dialog and sends the solution request for one page of up to 20 items.
	 */
	private void loadData() {
		dialog = new MyDialog(MySolutionActivity.this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("lang", lang);
		map.put("maxNum", Integer.toString(20));
		map.put("page", Integer.toString(page));
		// questionId is chosen as question.getID(), else study.getSrcId() when an "answer" extra
		// exists, else study.getID(). Example: no question, answer "x", srcId 42 gives "42".
		if (question != null) {
			map.put("questionId", question.getID());
		} else {
			String id = getIntent().getStringExtra("answer");
			if (!TextUtils.isEmpty(id)) {
				map.put("questionId", Integer.toString(study.getSrcId()));
			} else {
				map.put("questionId", Integer.toString(study.getID()));
			}
		}
		map.put("newVersion", "3.0.19");
		map.put("token", SystemTempData.getInstance(MySolutionActivity.this).getToken());
		// The runnable reports through mHandler: what 0 with a Solution on success, 2, 3 or 15
		// otherwise.
		MyApplication.getInstance().threadPool.submit(new SolutionRunnable(map, mHandler));
	}

	/**
	 * Sets header visibility from the intent data: the own-question layout when a Question was
	 * passed, the answer layout when an "answer" extra exists, otherwise inintMyQustion.
	 */
	private void initStaus() {
		if (question != null) {
			tv_title.setText(getResources().getString(R.string.mtiwen));

			ll_qz.setVisibility(View.GONE);
			rl_my.setVisibility(View.VISIBLE);
			// Statuses "2", "3" and "4" share one label, but only status "2" can show delete.
			// Example: status "2", ifDelete 1, peepCount "0" shows tvDels; peepCount "3" hides it.
			if (question.getResultStatus().equals("2") || question.getResultStatus().equals("3") || question.getResultStatus().equals("4")) {
				tv_ddda.setText(getString(R.string.zzddda));
				if (question.getResultStatus().equals("2")) {
					if (question.getIfDelete() == 1) {
						if (Integer.valueOf(question.getPeepCount()) > 0) {// 大于0支持有查看人，不支持删除
							tvDels.setVisibility(View.GONE);
						} else {
							tvDels.setVisibility(View.VISIBLE);
						}
					} else {
						tvDels.setVisibility(View.GONE);
					}
				} else {
					tvDels.setVisibility(View.GONE);
				}
			} else {
				tvDels.setVisibility(View.GONE);
				tv_ddda.setText(getString(R.string.ytzxzda));
			}
		} else {
			String answer = getIntent().getStringExtra("answer");
			// The other person's question: ll_hd is hidden at status 2, and both actions are
			// hidden when the current user asked it or answerStatus is 0.
			if (!TextUtils.isEmpty(answer)) {
				String userId = Integer.toString(SystemTempData.getInstance(MySolutionActivity.this).getID());
				tv_title.setText(study.getQuestionUserName() + getResources().getString(R.string.dtiwen));
				ll_qz.setVisibility(View.VISIBLE);
				rl_my.setVisibility(View.GONE);
				if (study.getResultStatus() == 2) {
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_hd.setVisibility(View.VISIBLE);
				}
				if (!study.getQuestionUserId().equals(userId)) {
					if (study.getAnswerStatus() != 0) {
						if (Integer.valueOf(study.getAnswerCount()) < 0) {
							ll_tk.setVisibility(View.VISIBLE);
						} else {
							ll_tk.setVisibility(View.VISIBLE);
						}
					} else {
						ll_tk.setVisibility(View.GONE);
						ll_hd.setVisibility(View.GONE);
					}
				} else {
					ll_tk.setVisibility(View.GONE);
					ll_hd.setVisibility(View.GONE);
				}
			} else {
				inintMyQustion();
			}
		}
	}

	/**
	 * 已解决问题的状态
	 */
	private void inintMyQustion() {
		// Decides visibility from the intent's study. The user id comparison picks between another
		// user's question and the current user's own.
		tv_title.setText(study.getUserName() + getResources().getString(R.string.dtiwen));
		String userId = Integer.toString(SystemTempData.getInstance(MySolutionActivity.this).getID());
		if (!Integer.toString(study.getUserId()).equals(userId)) {
			// answerStatus 0: the pay-to-look row stays hidden, and ll_hd shows unless the status
			// is 0, 1 or 5.
			if (study.getAnswerStatus() == 0) {
				ll_hd.setVisibility(View.VISIBLE);
				ll_tk.setVisibility(View.GONE);
				rl_my.setVisibility(View.GONE);
				if (study.getResultStatus() == 1) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 0) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 5) {
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.toString(study.getUserId()).equals(userId)) {
					ll_tk.setVisibility(View.GONE);
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_tk.setVisibility(View.GONE);
				}
			} else {
				tv_title.setText(study.getUserName() + getResources().getString(R.string.dtiwen));
				ll_qz.setVisibility(View.VISIBLE);
				rl_my.setVisibility(View.GONE);
				if (study.getResultStatus() == 1) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 0) {
					ll_hd.setVisibility(View.GONE);
					ll_tk.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 5) {
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_hd.setVisibility(View.VISIBLE);
					ll_tk.setVisibility(View.VISIBLE);
					if (study.getResultStatus() == 3) {
						tvDels.setVisibility(View.GONE);
					} else if (study.getResultStatus() == 2) {
						if (study.getIfDelete() == 1) {
							if (Integer.valueOf(study.getPeepCount()) > 0) {// 大于0支持有查看人，不支持删除
								tvDels.setVisibility(View.GONE);
							} else {
								tvDels.setVisibility(View.VISIBLE);
							}
						} else {
							tvDels.setVisibility(View.GONE);
						}
					}
				}
				// Applied last, so it overrides the branches above: for status 1, ll_hd stays
				// hidden but ll_tk ends up visible again.
				if (Integer.toString(study.getUserId()).equals(userId)) {
					ll_tk.setVisibility(View.GONE);
					ll_hd.setVisibility(View.GONE);
				} else {
					if (study.getResultStatus() != 0) {
						ll_tk.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// The user's own question: only statuses 2 and 3 get the label, and delete needs
			// status 2, ifDelete 1 and no viewers.
			tv_title.setText(getResources().getString(R.string.mtiwen));
			ll_qz.setVisibility(View.GONE);
			rl_my.setVisibility(View.VISIBLE);
			if (study.getResultStatus() == 2 || study.getResultStatus() == 3) {
				tv_ddda.setText(getString(R.string.zzddda));
				if (study.getResultStatus() == 2) {
					if (study.getIfDelete() == 1) {
						if (Integer.valueOf(study.getPeepCount()) > 0) {// 大于0支持有查看人，不支持删除
							tvDels.setVisibility(View.GONE);
						} else {
							tvDels.setVisibility(View.VISIBLE);
						}
					} else {
						tvDels.setVisibility(View.GONE);
					}
				} else {
					tvDels.setVisibility(View.GONE);
				}
			} else {
				tvDels.setVisibility(View.GONE);
				tv_ddda.setText(getString(R.string.ytzxzda));
			}
		}
	}

	/**
	 * 已解决问题的状态
	 */
	private void inintMyQustionStaus() {
		// The same decisions as inintMyQustion, read from the loaded Solution's question; the
		// local study shadows the field, which stays as passed in.
		Studdy study = solution.getQuestion();
		tv_title.setText(study.getUserName() + getResources().getString(R.string.dtiwen));
		String userId = Integer.toString(SystemTempData.getInstance(MySolutionActivity.this).getID());
		if (!Integer.toString(study.getUserId()).equals(userId)) {
			if (study.getAnswerStatus() == 0) {
				ll_hd.setVisibility(View.VISIBLE);
				ll_tk.setVisibility(View.GONE);
				rl_my.setVisibility(View.GONE);
				if (study.getResultStatus() == 1) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 0) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 5) {
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.toString(study.getUserId()).equals(userId)) {
					ll_tk.setVisibility(View.GONE);
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_tk.setVisibility(View.GONE);
				}
			} else {
				tv_title.setText(study.getUserName() + getResources().getString(R.string.dtiwen));
				ll_qz.setVisibility(View.VISIBLE);
				rl_my.setVisibility(View.GONE);
				if (study.getResultStatus() == 1) {
					ll_hd.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 0) {
					ll_hd.setVisibility(View.GONE);
					ll_tk.setVisibility(View.GONE);
				} else if (study.getResultStatus() == 5) {
					ll_hd.setVisibility(View.GONE);
				} else {
					ll_hd.setVisibility(View.VISIBLE);
					ll_tk.setVisibility(View.VISIBLE);
					if (study.getResultStatus() == 3) {
						tvDels.setVisibility(View.GONE);
					} else if (study.getResultStatus() == 2) {
						if (study.getIfDelete() == 1) {
							if (Integer.valueOf(study.getPeepCount()) > 0) {// 大于0支持有查看人，不支持删除
								tvDels.setVisibility(View.GONE);
							} else {
								tvDels.setVisibility(View.VISIBLE);
							}
						} else {
							tvDels.setVisibility(View.GONE);
						}
					}
				}
				if (Integer.toString(study.getUserId()).equals(userId)) {
					ll_tk.setVisibility(View.GONE);
					ll_hd.setVisibility(View.GONE);
				} else {
					// For any nonzero status this shows ll_tk again, even where status 1 or 5
					// above left only ll_hd hidden.
					if (study.getResultStatus() != 0) {
						ll_tk.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			tv_title.setText(getResources().getString(R.string.mtiwen));
			ll_qz.setVisibility(View.GONE);
			rl_my.setVisibility(View.VISIBLE);
			if (study.getResultStatus() == 2 || study.getResultStatus() == 3) {
				tv_ddda.setText(getString(R.string.zzddda));
				if (study.getResultStatus() == 2) {
					if (study.getIfDelete() == 1) {
						if (Integer.valueOf(study.getPeepCount()) > 0) {// 大于0支持有查看人，不支持删除
							tvDels.setVisibility(View.GONE);
						} else {
							tvDels.setVisibility(View.VISIBLE);
						}
					} else {
						tvDels.setVisibility(View.GONE);
					}
				} else {
					tvDels.setVisibility(View.GONE);
				}
			} else {
				tvDels.setVisibility(View.GONE);
				tv_ddda.setText(getString(R.string.ytzxzda));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Flag and cleared messages together stop a result that arrives after destruction from
		// touching the dismissed views.
		destroyed = true;
		mHandler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives every String posted on the bus, including the "question" this screen posts itself;
	 * only "istoukan" has an effect.
	 */
	public void onEventMainThread(String istoukan) {
		if (istoukan.equals("istoukan")) {
			ll_tk.setVisibility(View.GONE);
			// Relies on sfragment already having been created by a successful load.
			sfragment.settoukan();
		}
	}

	/**
	 * Replaces the stored Solution and reapplies visibility without rebuilding the fragment.
	 */
	public void onEventMainThread(Solution solution) {
		if (solution != null) {
			this.solution = solution;
			inintMyQustionStaus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens use request code 1; result code 2 carries a "msg" extra. Setting
		// ifCanAnswer to 0 makes the next ll_hd tap show a toast instead of reopening
		// AnswerActivity.
		if (requestCode == 1 && resultCode == 2) {
			answerContent = data.getStringExtra("msg");
			study.setIfCanAnswer(0);
			if (sfragment != null) {
				sfragment.setFulsh();
			}
		}
	}

	/**
	 * Adds a new fragment into fl_content on each call, passing the "answer" extra and the current
	 * solution as arguments.
	 */
	private void changeFragment() {
		FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
		sfragment = new SolutionFragment();
		Bundle bundle = new Bundle();
		String answer = getIntent().getStringExtra("answer");
		bundle.putString("answer", answer);
		bundle.putSerializable("solution", solution);
		sfragment.setArguments(bundle);
		fg.add(R.id.fl_content, sfragment);
		// Allowing state loss avoids the IllegalStateException a plain commit throws once the
		// activity state has been saved.
		fg.commitAllowingStateLoss();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Tells other subscribers the question changed, then closes this screen.
				EventBus.getDefault().post("question");
				finish();
				break;
			case 15:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 0:
				// Only the success path checks the flag, because it updates views and commits a
				// fragment transaction.
				if (destroyed) {
					break;
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				solution = (Solution) msg.obj;
				inintMyQustionStaus();
				changeFragment();
				break;
			case 3:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				String delString = (String) msg.obj;
				Toast.makeText(MySolutionActivity.this, delString, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 展示删除问题确认弹框
	 */
	private void showTSdaPopupWindow() {
		// Full-screen, focusable popup asking to confirm deletion.
		View popupView = LayoutInflater.from(this).inflate(R.layout.alert_del_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true);
		popupWindow.setClippingEnabled(false);
		// A background drawable is set so that outside touches can dismiss the window on platform
		// versions that need one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
		popupWindow.setAnimationStyle(R.style.windowAnimation);
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

		Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup closes before delData shows its progress dialog.
				popupWindow.dismiss();
				delData();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Sends the delete request; questionId is question.getID() if present, otherwise study.getID()
	 * without the srcId case used in loadData.
	 */
	private void delData() {
		dialog = new MyDialog(MySolutionActivity.this);
		dialog.show();
		map = new HashMap<String, String>();
		if (question != null) {
			map.put("questionId", question.getID());
		} else {
			map.put("questionId", Integer.toString(study.getID()));
		}
		map.put("token", SystemTempData.getInstance(MySolutionActivity.this).getToken());
		// Handler case 1 finishes the screen; case 3 shows the returned message.
		MyApplication.getInstance().threadPool.submit(new DelQuesitionRunnable(map, mHandler));
	}

	@Override
	public void setIfDel(int del) {
		// 是否能够删除问题
		if (del == 0) {
			tvDels.setVisibility(View.GONE);
		} else {
			tvDels.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Normal back handling runs first; a screen opened from a push then also starts
		// WelcomeActivity.
		super.onBackPressed();
		if (isJpush) {
			Intent intent = new Intent(MySolutionActivity.this, WelcomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void back(View view) {
		// Same rule as onBackPressed, for the back view's click.
		super.back(view);
		if (isJpush) {
			Intent intent = new Intent(MySolutionActivity.this, WelcomeActivity.class);
			startActivity(intent);
		}
	}
}
