/*
 * Binds each Task in a list to a task_message_itme row showing an icon, name, reward text and
 * result text. getView builds a FindGroupHolder only when no recycled row is passed in and stores
 * it as the row's tag. Later calls reuse that holder and only rebind data from the constructor's
 * task list. getCount reads that list's size directly, so the list must not be null.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class TaskAdapter extends BaseAdapter {

	private Context mContext;
	private String[] name;
	private ArrayList<ArrayList<Bitmap>> bitmaps = null;
	private List<GroupListEntity> mList;

	private ArrayList<Task> list;
	/**
	 * The list reference is kept as is, so changes the caller makes to it show up on the next
	 * redraw.
	 */
	public TaskAdapter(Context mContext,
			ArrayList<Task> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself rather than the Task at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final FindGroupHolder holder;
		if (view == null) {
			holder = new FindGroupHolder();
			// The row is inflated against the parent with attachToRoot false, so the list's layout
			// params apply without adding the row twice.
			view = LayoutInflater.from(mContext).inflate(R.layout.task_message_itme, viewGroup,
					false);
			holder.tv_author = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_jb = (TextView) view.findViewById(R.id.tv_jb);
			holder.tv_wc = (TextView) view.findViewById(R.id.tv_wc);
			holder.tv_wwc = (TextView) view.findViewById(R.id.tv_wwc);
			holder.tv_summary = (TextView) view.findViewById(R.id.tv_summary);
			holder.user_icon = (CircleImageView) view.findViewById(R.id.user_icon);

			view.setTag(holder);
		} else {
			holder = (FindGroupHolder) view.getTag();
		}
		// Picasso loads the image asynchronously into the holder's view, so a recycled row's
		// earlier request for that view is replaced by this one.
		Picasso.with(mContext).load(list.get(position).getTaskImg()).into(holder.user_icon);
		holder.tv_author.setText(list.get(position).getTaskName());
		// Task IDs are compared as strings. For example, ID "5" with reward 100 gives zuigao +
		// "+100" + gjbin, and any other ID gives "+100" + gjbin.
		if(list.get(position).getTaskID().equals("5")){
			holder.tv_jb.setText(mContext.getString(R.string.zuigao)+"+"+list.get(position).getReward()+mContext.getString(R.string.gjbin));
		}else {
			holder.tv_jb.setText("+"+list.get(position).getReward()+mContext.getString(R.string.gjbin));
		}
		// Both branches set visibility because a recycled row may still carry the state of the
		// task it showed before.
		if( list.get(position).getTaskID().equals("2")){
			holder.tv_wwc.setVisibility(View.GONE);
		}else {
			holder.tv_wwc.setVisibility(View.VISIBLE);
			holder.tv_wwc.setText(list.get(position).getResult());
		}


		return view;
	}

	/**
	 * Observers are notified first, and then dataList is kept in mList. getView still draws from
	 * the constructor's task list.
	 */
	public void notifyDataSetChanged(List<GroupListEntity> dataList) {
		super.notifyDataSetChanged();
		this.mList = dataList;
	}

	/**
	 * Caches a row's subviews so that a recycled row skips the findViewById lookups.
	 */
	public static class FindGroupHolder {
		CircleImageView user_icon;
		TextView tv_author;
		TextView tv_summary;
		TextView tv_jb;
		TextView tv_wc;
		TextView tv_wwc;
		public String qId;
	}
}
