/*
 * Adapts a list of UserEntity objects for a list view with single-choice marking. Each row shows
 * the user's avatar, name and summary, plus a marker image chosen from the parallel isSelect
 * array. isSelect is sized to the list in the constructor and rebuilt whenever the list is
 * replaced through notifyDataSetChanged(List). setSelectPosition marks one index and then redraws.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class SearchUserObjAdapter extends BaseAdapter {
	/**
	 * Indexed in step with mUserList, and getView reads it at each position. Its length must
	 * therefore match the list, which is why it is rebuilt whenever the list is swapped.
	 */
	public boolean[] isSelect;
	private Context mContext;
	private List<UserEntity> mUserList;

	public SearchUserObjAdapter(Context context, List<UserEntity> userList) {
		mContext = context;
		mUserList = userList;
		inintSelect();
	}

	private void inintSelect() {
		// An empty list gives a zero-length array.
		isSelect = new boolean[mUserList.size()];
		for (int i = 0; i < mUserList.size(); i++) {
			isSelect[i] = false;
		}
	}

	@Override
	public int getCount() {
		return mUserList.size();
	}

	@Override
	public UserEntity getItem(int position) {
		return mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		@Bind(R.id.user_icon)
		CircleImageView userIcon;
		@Bind(R.id.tv_author)
		TextView tvAuthor;
		@Bind(R.id.tv_summary_content)
		TextView tvSummaryContent;
		@Bind(R.id.rb_user)
		ImageView rbUser;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_obj_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows reuse the holder stored by setTag, so views are looked up only once
			// per inflated row.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserEntity mUserEntity = getItem(position);
		viewHolder.tvAuthor.setText(mUserEntity.getName());
		// When the image URL is null or empty, the default avatar is shown in the icon.
		if (!TextUtils.isEmpty(mUserEntity.getUserImg())) {
			Picasso.with(mContext).load(mUserEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(viewHolder.userIcon);
		} else {
			// Cancelling first stops an earlier Picasso load, started for this recycled row, from
			// later overwriting the default avatar.
			Picasso.with(mContext).cancelRequest(viewHolder.userIcon);
			viewHolder.userIcon.setImageResource(R.mipmap.default_user_avatar);
		}
		viewHolder.tvSummaryContent.setText(mUserEntity.getSummary());
		// Selected rows get the ygx background and all others get wgx.
		if (isSelect[position]) {
			viewHolder.rbUser.setBackgroundResource(R.mipmap.ygx);
		} else {
			viewHolder.rbUser.setBackgroundResource(R.mipmap.wgx);
		}
		return convertView;
	}

	public void setSelectPosition(int position) {
		// Clears every other index, so at most one row is selected, and a position outside 0 to
		// size-1 selects none. For example, position 2 in a list of 4 gives false, false, true,
		// false.
		for (int i = 0; i < mUserList.size(); i++) {
			if (i == position) {
				isSelect[i] = true;
			} else {
				isSelect[i] = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list and resets every selection before redrawing, so a previous selection does
	 * not carry over to the new data.
	 */
	public void notifyDataSetChanged(List<UserEntity> list) {
		mUserList = list;
		inintSelect();
		super.notifyDataSetChanged();
	}
}
