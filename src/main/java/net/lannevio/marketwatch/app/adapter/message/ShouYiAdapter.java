/*
 * Shows a list of Grade messages, each as a row with the sender's avatar, a time, an optional
 * detail label and a text line, and opens a screen when the row's content area is tapped. getView
 * picks the text by whichMsg and msgType, usually passing header plus content through
 * Utility.getStringContent. The click listener first routes on srcType, turning the Grade's
 * resource entity into a typed object by a JSON round trip, and then routes separately on msgType
 * and otherType, so one tap can start two activities. The listener reads the list at click time,
 * so swapping it with notifyDataSetChanged(ArrayList) changes what a tap opens.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.AnswerPinlunActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.TaskDetailActivity;
import net.lannevio.marketwatch.app.activity.message.ZouShiJingCAi;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.entity.message.Grade;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.game.activity.StartGameActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouYiAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Replaced by the constructor and by notifyDataSetChanged(ArrayList); this empty list is only
	 * an initial default.
	 */
	private ArrayList<Grade> list = new ArrayList<Grade>();

	public ShouYiAdapter(Context context, ArrayList<Grade> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GradeHolder holder;
		if (convertView == null) {
			holder = new GradeHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shouyi_item, parent, false);

			// Views are found once per inflated row and cached in a GradeHolder set as the row's
			// tag, so recycled rows skip the lookups.
			holder.iv_userhead = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.rl_contents = (RelativeLayout) convertView.findViewById(R.id.rl_contents);
			convertView.setTag(holder);
		} else {
			holder = (GradeHolder) convertView.getTag();
		}

		// Stays -1 unless whichMsg is "4" and msgType is "1" to "7". In that case no case below
		// matches and the text stays empty.
		int index = -1;
		// Cleared first because a recycled row may still hold an earlier Grade's text, and the
		// branches below leave the text unset for many whichMsg and msgType values.
		holder.tv_chatcontent.setText("");
		if (!list.get(position).isIfDetails()) {
			holder.tv_detail.setVisibility(View.GONE);
		} else {
			holder.tv_detail.setVisibility(View.VISIBLE);
		}

		// equals and the string switches are called directly on whichMsg and msgType, so both must
		// be non-null here. Any whichMsg other than "4" or "5" leaves the text empty.
		if (list.get(position).getWhichMsg().equals("4")) {
			// Maps msgType "1" through "7" to index 0 through 6; for example, "3" gives 2. Any
			// other msgType keeps index at -1.
			switch (list.get(position).getMsgType()) {
				case "1":
					index = 0;
					break;
				case "2":
					index = 1;
					break;
				case "3":
					index = 2;
					break;
				case "4":
					index = 3;
					break;
				case "5":
					index = 4;
					break;
				case "6":
					index = 5;
					break;
				case "7":
					index = 6;
					break;
			}

			// Each index from 0 to 6 ends in the same call, setting the header followed by the
			// content through Utility.getStringContent. An index of -1 matches no case.
			switch (index) {
				case 0:
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case 1:
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case 2:
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case 3:

					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case 4:

					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case 5:

					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));

					break;
				case 6:
					if (list.get(position).getOtherType() == 4) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					} else {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					}
					break;
			}
		} else if (list.get(position).getWhichMsg().equals("5")) {
			// For whichMsg "5", msgType "1" to "4" show header plus content, "5" decides by
			// otherType, and any other msgType leaves the text empty.
			switch (list.get(position).getMsgType()) {
				case "1":
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case "2":
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case "3":
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case "4":
					holder.tv_chatcontent.setText(
							Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					break;
				case "5":
					if (list.get(position).getOtherType() == 1) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					} else if (list.get(position).getOtherType() == 2) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					} else if (list.get(position).getOtherType() == 3) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));
					} else if (list.get(position).getOtherType() == 5) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));

					} else if (list.get(position).getOtherType() == 6) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));

					} else if (!TextUtils.isEmpty(list.get(position).getMsgHeader())) {
						holder.tv_chatcontent.setText(
								Utility.getStringContent(list.get(position).getMsgHeader() + list.get(position).getMsgContent()));

					} else {
						holder.tv_chatcontent.setText(list.get(position).getMsgContent());
					}
					break;
			}
		}
		// The avatar is loaded on every bind. An empty URL is loaded as null, which clears the image.
		String sendUserImg = list.get(position).getSendUserImg();
		Picasso.with(mContext).load(TextUtils.isEmpty(sendUserImg) ? null : sendUserImg).into(holder.iv_userhead);
		holder.timestamp.setText(list.get(position).getUptTime());
		// A new listener is set on every bind and replaces the one from the row's earlier
		// position. The final position makes the listener fetch this row's Grade when tapped.
		holder.rl_contents.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Grade grade = list.get(position);
				// srcType picks the detail screen. "3" and "2" both decode a Strategy and pass it
				// under the "stategy" key, and "3" also passes isMypager as false. Any other
				// srcType starts nothing here.
				if (grade.getSrcType().equals("3")) {

					// The resource entity is serialized to JSON and parsed back as a Strategy,
					// which gives the receiving screen a typed object.
					String string = JSONUtils.toJson(grade.getResourceEntity());
					Strategy strategy = JSONUtils.fromJson(string, Strategy.class);
					Log.i("test", strategy.getDivisionName() + "strategy  " + strategy.getIfCollect() + "  " + strategy.getSrcType());
					Intent intent = new Intent(mContext, AnalysisActivity.class);
					intent.putExtra("isMypager", false);
					intent.putExtra("stategy", strategy);
					mContext.startActivity(intent);
				} else if (grade.getSrcType().equals("2")) {
					String string = JSONUtils.toJson(grade.getResourceEntity());
					Strategy strategy = JSONUtils.fromJson(string, Strategy.class);
					Intent intent = new Intent(mContext, StrategyActivity.class);
					intent.putExtra("stategy", strategy);
					mContext.startActivity(intent);
				} else if (grade.getSrcType().equals("4")) {
					String string = JSONUtils.toJson(grade.getResourceEntity());
					Studdy study = JSONUtils.fromJson(string, Studdy.class);
					// srcId is copied into ID before the Studdy is passed on, so the receiving
					// screen sees srcId as the ID.
					study.setID(study.getSrcId());
					Intent intent = new Intent(mContext, MySolutionActivity.class);
					intent.putExtra("study", study);
					mContext.startActivity(intent);
				} else if (grade.getSrcType().equals("5")) {
					String string = JSONUtils.toJson(grade.getResourceEntity());
					// changeView parses the same JSON as a Studdy and copies it into a Question.
					Question questions = changeView(string);
					Intent intent = new Intent(mContext, AnswerPinlunActivity.class);
					intent.putExtra("quesition", questions);
					mContext.startActivity(intent);
				} else if (grade.getSrcType().equals("1")) {
					String string = JSONUtils.toJson(grade.getResourceEntity());
					JSONObject json;
					try {
						// Only friendCircleEntity.friendCircleId is read. If either key is missing
						// or the JSON is malformed, the JSONException is caught and no screen is
						// started.
						json = new JSONObject(string);
						int id = json.getJSONObject("friendCircleEntity").getInt("friendCircleId");
						Intent mIntent = new Intent(mContext, ViewPointDetailActivity.class);
						mIntent.putExtra("id", id);
						mContext.startActivity(mIntent);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Rows with an empty msgType skip this second routing. msgType "6" opens a task,
				// and msgType "5" together with whichMsg "5" dispatches by otherType.
				if (!TextUtils.isEmpty(grade.getMsgType())) {
					if (grade.getMsgType().equals("6")) {// 任务系统
						String string = JSONUtils.toJson(grade.getResourceEntity());
						Task mTask = JSONUtils.fromJson(string, Task.class);
						// The reward and the task id are parsed as doubles and truncated to int,
						// so "20.0" becomes "20" and "3.7" becomes "3". The id is truncated before
						// it is compared with "3" and "4". A non-numeric value makes
						// Double.valueOf throw NumberFormatException.
						double dp = Double.valueOf(mTask.getReward());
						int temp = (int) dp;
						mTask.setReward(Integer.toString(temp));
						Intent intents = new Intent(mContext, TaskDetailActivity.class);
						double tempId = Double.valueOf(mTask.getTaskID());
						int tasid = (int) tempId;
						mTask.setTaskID(Integer.toString(tasid));
						intents.putExtra("task", mTask);
						// Task id "3" adds isShare and "4" adds shenji; any other id adds neither
						// flag.
						if (mTask.getTaskID().equals("3"))
							intents.putExtra("isShare", true);
						else if (mTask.getTaskID().equals("4")) {
							intents.putExtra("shenji", true);
						}
						mContext.startActivity(intents);
					} else if (grade.getMsgType().equals("5") && grade.getWhichMsg().equals("5")) {
						// otherType 5 or 6, 9, 21, 22 and 23 each open a screen; any other value
						// starts nothing from this branch.
						if (grade.getOtherType() == 5 || grade.getOtherType() == 6) {// 走势竞猜
							Intent intents = new Intent(mContext, ZouShiJingCAi.class);
							mContext.startActivity(intents);
						} else if (grade.getOtherType() == 9) {// 积分
							Intent intents = new Intent(mContext, IntegralActivity.class);
							mContext.startActivity(intents);
						} else if (grade.getOtherType() == 21) {
							// 21 and 22 both open StartGameActivity, but only 21 adds ismishu as
							// true.
							Intent intentjp = new Intent(mContext, StartGameActivity.class);
							intentjp.putExtra("ismishu", true);
							mContext.startActivity(intentjp);
						} else if (grade.getOtherType() == 22) {// 进入游戏
							Intent intentGame = new Intent(mContext, StartGameActivity.class);
							mContext.startActivity(intentGame);
						} else if (grade.getOtherType() == 23) {// 聊天
							Intent intentChat = new Intent(mContext, ChatActivity.class);
							// An ifFriend of 0 passes isFriend false and any other value passes
							// true. The user's nick is sent under the userId key. getUser must be
							// non-null for otherType 23.
							if (grade.getUser().getIfFriend() == 0) {
								intentChat.putExtra("isFriend", false);
							} else {
								intentChat.putExtra("isFriend", true);
							}
							intentChat.putExtra("friendName", grade.getUser().getName());
							intentChat.putExtra("friendUrl", grade.getUser().getUserImg());
							intentChat.putExtra("userId", grade.getUser().getUserNick());
							mContext.startActivity(intentChat);
						}
					}
				}

			}
		});
		return convertView;
	}

	/**
	 * Builds a Question from JSON parsed as a Studdy. It copies the display fields and turns the
	 * int counts and ids into strings, so a praiseCount of 12 becomes "12".
	 */
	public Question changeView(String strings) {
		Studdy study = JSONUtils.fromJson(strings, Studdy.class);
		Question quesition = new Question();
		quesition.setUserName(study.getUserName());
		quesition.setUserImg(study.getUserImg());
		quesition.setViewImg(study.getViewImg());
		quesition.setDivisionName(study.getDivisionName());
		quesition.setDivisionType(study.getDivisionType());
		quesition.setIfPraise(study.getIfPraise());
		quesition.setPraiseCount(Integer.toString(study.getPraiseCount()));
		quesition.setRewardCount(Integer.toString(study.getRewardCount()));
		quesition.setCommentCount(Integer.toString(study.getCommentCount()));
		quesition.setRegTime(study.getRegTime());
		quesition.setContent(study.getContent());
		quesition.setID(Integer.toString(study.getID()));
		quesition.setUserId(Integer.toString(study.getUserId()));
		return quesition;
	}

	/**
	 * Stores the given list reference as it is and redraws; existing row listeners pick up the new
	 * list on their next tap.
	 */
	public void notifyDataSetChanged(ArrayList<Grade> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	/**
	 * Per-row cache of the views found in getView, kept as the row's tag.
	 */
	public static class GradeHolder {
		CircleImageView iv_userhead;
		TextView tv_detail, timestamp, tv_chatcontent;
		RelativeLayout rl_contents;
	}

}
