/*
 * Binds a list of Pager entries to rows inflated from the stategy_item layout. getView fills every
 * child from the Pager at that position: the charge badge and title, the avatar and content images
 * through Picasso, the author, the time, the division icon, the counters, a category label picked
 * by source type, and a status badge. The adapter keeps the caller's list itself, and
 * notifyDataSetChanged(list) swaps in a new list and asks the widget to redraw.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Pager;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class PersonalPagerAdapter extends BaseAdapter{
	/**
	 * Replaced in the constructor and in notifyDataSetChanged(list) by the caller's list itself,
	 * not a copy, so the caller's later edits show up at the next redraw.
	 */
	private ArrayList<Pager> listMap = new ArrayList<Pager>();
	private Context mContext;
	public PersonalPagerAdapter(Context mContext,ArrayList<Pager> list) {
		this.mContext = mContext;
		this.listMap = list;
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
		// The position doubles as the id, so ids follow list order rather than particular entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeHolder holder;
		// A null convertView means there is no row to reuse. The layout is inflated against the
		// parent without being attached, and each child is looked up once and cached in a holder
		// kept as the view's tag.
		if (convertView == null) {
			holder = new GradeHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.stategy_item, parent, false);
			holder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.iv_dj = (ImageView) convertView.findViewById(R.id.iv_dj);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.rl_money = (RelativeLayout)convertView.findViewById(R.id.rl_money);
			holder.iv_look = (ImageView) convertView.findViewById(R.id.iv_look);
			holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
			holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
			holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.tv_shang = (TextView) convertView.findViewById(R.id.tv_shang);
			holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			holder.tv_issuccess = (TextView)convertView.findViewById(R.id.tv_issuccess);
			holder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
			holder.tv_dengji =  (TextView)  convertView.findViewById(R.id.tv_dengji);
			holder.tv_elite_content = (TextView) convertView.findViewById(R.id.tv_elite_content);
			holder.tv_elite_time = (TextView) convertView.findViewById(R.id.tv_elite_time);
			holder.tv_elite_name = (TextView) convertView.findViewById(R.id.tv_elite_name);
			holder.civ_user = (CircleImageView) convertView.findViewById(R.id.civ_user);
			convertView.setTag(holder);
		} else {
			holder = (GradeHolder) convertView.getTag();
		}
		Pager strategy = (Pager)getItem(position);

		// The charge is a string parsed here. "5" shows the money block with "5" as its text and
		// renders the title as HTML through Utility.getMoneyString. "0" hides the block and shows
		// the plain title. A non-numeric or null charge makes Integer.valueOf throw.
		if(Integer.valueOf(strategy.getChargeFree())>0){
			holder.rl_money.setVisibility(View.VISIBLE);
			StringBuffer temp = Utility.getMoneyString(mContext, strategy.getTitle());
			holder.tv_elite_content.setText(Html.fromHtml(temp.toString()));
			holder.tv_money.setText(strategy.getChargeFree());
		}else{
			holder.rl_money.setVisibility(View.GONE);
			holder.tv_elite_content.setText(strategy.getTitle());
		}
		Picasso.with(mContext).load(strategy.getUserImg()).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
		// Type "1" uses celv1 as the placeholder and error image, and any other type uses
		// wenzhang1. With no view image, the literal "http" is loaded, so the same drawable for
		// that type still goes onto the reused image view.
		if (!TextUtils.isEmpty(strategy.getViewImg())){
			if(strategy.getType().equals("1")){
				Picasso.with(mContext).load(strategy.getViewImg()).error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
			}else{
				Picasso.with(mContext).load(strategy.getViewImg()).error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
			}
		}else{
			if(strategy.getType().equals("1")){
				Picasso.with(mContext).load("http").error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
			}else{
				Picasso.with(mContext).load("http").error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
			}
		}
		holder.tv_elite_name.setText(strategy.getUserName());
		holder.tv_elite_time.setText(strategy.getRegTime());
		// The "wudengji" division hides the icon. Any other type becomes a mipmap id through
		// Utility.getResId. Both branches set the division name.
		if (strategy.getDivisionType().equals("wudengji")){
			holder.iv_dj.setVisibility(View.GONE);
			holder.tv_dengji.setText(strategy.getDivisionName());
		}else{
			holder.iv_dj.setVisibility(View.VISIBLE);
			int resId = Utility.getResId(strategy.getDivisionType(), R.mipmap.class);
			holder.iv_dj.setImageResource(resId);
			holder.tv_dengji.setText(strategy.getDivisionName());
		}
		// The counts are strings here, so they go to setText as they are.
		holder.tv_like.setText(strategy.getPraiseCount());
		holder.tv_look.setText(strategy.getPvCount());
		holder.tv_shang.setText(strategy.getRewardCount());
		holder.tv_pl.setText(strategy.getCommentCount());
		//标题
		switch (strategy.getSrcType()) {
			case "1":
				holder.tv_title.setText(mContext.getString(R.string.sdfx));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.sdfxsz));
				break;
			case "2":
				holder.tv_title.setText(mContext.getString(R.string.dtgd));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.jymjsz));
				break;
			case "3":
				holder.tv_title.setText(mContext.getString(R.string.jmxx));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.jymjsz));
				break;
			case "4":
				holder.tv_title.setText(mContext.getString(R.string.jymj));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.jymjsz));
				break;
			case "5":
				holder.tv_title.setText(mContext.getString(R.string.qtwz));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.sdfxsz));
				break;
			case "6":
				holder.tv_title.setText(mContext.getString(R.string.jycl));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.lssz));
				break;
		}
		//是否成功
		holder.tv_issuccess.setVisibility(View.GONE);
		// The badge was hidden just above, so an empty status, "0", "3" or any value outside "0"
		// to "4" leaves it hidden on a reused row. "1", "2" and "4" show the cl_sucess, shibai and
		// shixiao backgrounds.
		if (!TextUtils.isEmpty(strategy.getIfSuccess())){
			switch (strategy.getIfSuccess()) {
				case "0":
					holder.tv_issuccess.setVisibility(View.GONE);
					break;
				case "1":
					holder.tv_issuccess.setBackgroundResource(R.mipmap.cl_sucess);
					holder.tv_issuccess.setVisibility(View.VISIBLE);
					break;
				case "2":
					holder.tv_issuccess.setBackgroundResource(R.mipmap.shibai);
					holder.tv_issuccess.setVisibility(View.VISIBLE);
					break;
				case "3":
					holder.tv_issuccess.setVisibility(View.GONE);
					break;
				case "4":
					holder.tv_issuccess.setBackgroundResource(R.mipmap.shixiao);
					holder.tv_issuccess.setVisibility(View.VISIBLE);
					break;
			}
		}
		return convertView;
	}
	/**
	 * Swaps in the given list, then calls the BaseAdapter notify so the widget asks getCount and
	 * getView again.
	 */
	public void notifyDataSetChanged(ArrayList<Pager> list) {
		this.listMap = list;
		super.notifyDataSetChanged();
	}
	/**
	 * Caches the child views of one row and is fetched back from the tag on reuse. As a non-static
	 * inner class, each instance also holds a reference to its adapter.
	 */
	public class GradeHolder {
		public String qId;
		TextView tv_title;
		ImageView iv_like;
		TextView tv_dengji;
		TextView tv_like;
		ImageView iv_look;
		TextView tv_look;
		TextView tv_shang;
		TextView tv_pl;
		TextView tv_money;
		TextView tv_issuccess;
		RelativeLayout rl_money;
		ImageView iv_title;
		ImageView iv_dj;
		ImageView iv_content;
		CircleImageView civ_user;
		TextView tv_elite_name;
		TextView tv_elite_time;
		TextView tv_elite_content;
	}
}
