/*
 * Inflates a placeholder view, adds it to the list view's parent and registers it as the list's
 * empty view, so it shows when the adapter has no items. All setup runs once in the constructor
 * through initEmptyView, and setMessage later changes the text.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.personal.PersonalFocusProActivity;

public class EmptyViewHelper {
	private boolean isCenterShow;
	private ListView listView;
	private View emptyView;
	private TextView tvTitle;
	private String emptyMessage;
	private Context mContext;

	/**
	 * isCenterShow stays false and emptyMessage stays null, so the upper layout is used and its
	 * text is set to null.
	 */
	public EmptyViewHelper(ListView listView) {
		this.listView = listView;
		this.mContext = listView.getContext();
		initEmptyView();
	}

	public EmptyViewHelper(ListView listView, String emptyMessage,
			boolean isCenterShow) {
		this.listView = listView;
		this.emptyMessage = emptyMessage;
		this.isCenterShow = isCenterShow;
		this.mContext = listView.getContext();
		initEmptyView();
	}

	public EmptyViewHelper(ListView listView, String emptyMessage) {
		this.listView = listView;
		this.mContext = listView.getContext();
		this.emptyMessage = emptyMessage;
		initEmptyView();
	}

	private void initEmptyView() {
		// 如果说显示放在屏幕中间，就填充空布局资源文件
		if (isCenterShow)
			emptyView = LayoutInflater.from(mContext).inflate(
					R.layout.center_empty_view, null);
		else
			// 否则就填充空布局偏上显示
			emptyView = LayoutInflater.from(mContext).inflate(
					R.layout.empty_view, null);

		// Fills the parent in both directions when the parent accepts these parameters.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(lp);

		// The click handler is wired only for the upper layout; a tap opens
		// PersonalFocusProActivity with the list's context.
		if (!isCenterShow) {

			TextView tv_gz = (TextView) emptyView.findViewById(R.id.tv_gz);
			tv_gz.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i("test", "tv_gz");
					Intent mProductIntent = new Intent(mContext,
							PersonalFocusProActivity.class);
					mContext.startActivity(mProductIntent);

				}
			});

		}

		// The list must already have a ViewGroup parent; the empty view is added as its last
		// child.
		ViewGroup parentView = (ViewGroup) listView.getParent();
		parentView.addView(emptyView);

		listView.setEmptyView(emptyView);
		tvTitle = (TextView) emptyView.findViewById(R.id.tv_msg);

		tvTitle.setText(emptyMessage);
	}
	
	/**
	 * 设置提示语
	 * @param message
	 */
	public void setMessage(String message){
		// tvTitle is assigned in initEmptyView, so this works right after construction.
		tvTitle.setText(message);
	}

}
