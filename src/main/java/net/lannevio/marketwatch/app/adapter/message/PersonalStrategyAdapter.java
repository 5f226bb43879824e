/*
 * Binds Strategy entries to rows of the stategy_item layout along the same reuse-and-fill path as
 * PersonalPagerAdapter, but Strategy carries its charge, type, source type, status and counters as
 * ints. getView takes the GradeHolder from a reused row's tag, or inflates a new row and caches
 * its children. It then fills the charge badge and title, the Picasso images, the author, the
 * date, the division icon, the counters, a category label and a status badge. The caller's list is
 * held directly, and notifyDataSetChanged(list) swaps it before asking the widget to redraw.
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
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class PersonalStrategyAdapter extends BaseAdapter{
	/**
	 * Replaced in the constructor and in notifyDataSetChanged(list) by the caller's list itself,
	 * so the caller's edits appear at the next redraw.
	 */
	private ArrayList<Strategy> listMap = new ArrayList<Strategy>();
	private Context mContext;
	public PersonalStrategyAdapter(Context mContext,ArrayList<Strategy> list) {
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
		// The position is returned as the id, so ids change when entries are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeHolder holder;
		// With no row to reuse, the layout is inflated with the parent for layout params but is
		// not attached. The children are looked up once and stored in a holder set as the tag.
		if (convertView == null) {
			holder = new GradeHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.stategy_item, parent, false);
			holder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.iv_dj = (ImageView) convertView.findViewById(R.id.iv_dj);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_look = (ImageView) convertView.findViewById(R.id.iv_look);
			holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
			holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
			holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.tv_shang = (TextView) convertView.findViewById(R.id.tv_shang);
			holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			holder.tv_issuccess = (TextView)convertView.findViewById(R.id.tv_issuccess);
			holder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			holder.rl_money = (RelativeLayout)convertView.findViewById(R.id.rl_money);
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
		Strategy strategy = (Strategy)getItem(position);
		// A charge above zero, e.g. 5, shows the money block with "5" and runs the title through
		// Utility.getMoneyString and Html.fromHtml. Zero or less hides the block and shows the
		// plain title.
		if(Integer.valueOf(strategy.getChargeFree())>0){
			holder.rl_money.setVisibility(View.VISIBLE);
			StringBuffer temp = Utility.getMoneyString(mContext, strategy.getStrategyTitle());
			holder.tv_elite_content.setText(Html.fromHtml(temp.toString()));
			// Integer.toString matters here and for the counters below, because
			// TextView.setText(int) would look the number up as a string resource id.
			holder.tv_money.setText(Integer.toString(strategy.getChargeFree()));
		}else{
			holder.rl_money.setVisibility(View.GONE);
			holder.tv_elite_content.setText(strategy.getStrategyTitle());
		}
		Picasso.with(mContext).load(strategy.getUserImg()).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
		// Type 1 uses celv1 as the placeholder and error image, and other types use wenzhang1.
		// Without a view image, the literal "http" is loaded so that the drawable for that type is
		// still applied.
		if (!TextUtils.isEmpty(strategy.getViewImg())){
			if(strategy.getType()==1){
				Picasso.with(mContext).load(strategy.getViewImg()).error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
			}else{
				Picasso.with(mContext).load(strategy.getViewImg()).error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
			}
		}else{
			if(strategy.getType()==1){
				Picasso.with(mContext).load("http").error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
			}else{
				Picasso.with(mContext).load("http").error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
			}
		}
		holder.tv_elite_name.setText(strategy.getUserName());
		holder.tv_elite_time.setText(strategy.getDate());
		// "wudengji" hides the division icon. Other types are turned into a mipmap id by
		// Utility.getResId. The division name is set either way.
		if (strategy.getDivisionType().equals("wudengji")){
			holder.iv_dj.setVisibility(View.GONE);
			holder.tv_dengji.setText(strategy.getDivisionName());
		}else{
			holder.iv_dj.setVisibility(View.VISIBLE);
			int resId = Utility.getResId(strategy.getDivisionType(), R.mipmap.class);
			holder.iv_dj.setImageResource(resId);
			holder.tv_dengji.setText(strategy.getDivisionName());
		}
		holder.tv_like.setText(Integer.toString(strategy.getPraiseCount()));
		holder.tv_look.setText(Integer.toString(strategy.getPvCount()));
		holder.tv_shang.setText(Integer.toString(strategy.getRewardCount()));
		holder.tv_pl.setText(Integer.toString(strategy.getCommentCount()));
		// 标题
		if (!TextUtils.isEmpty(Integer.toString( strategy.getType()))) {
			// Type 1 always takes the jycl label and the lssz colour, whatever the source type.
			// Other types map the source type through its string form. For example, 4 becomes "4"
			// and picks jymj with jymjsz, and an unmatched value sets nothing.
			if(strategy.getType()==1){
				holder.tv_title.setText(mContext.getString(R.string.jycl));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.lssz));
			}else{
				switch (Integer.toString(strategy.getSrcType())) {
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
			}
		} else {
			holder.tv_title.setText(mContext.getString(R.string.jycl));
			holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.lssz));
		}
		// 是否成功
		if (!TextUtils.isEmpty(Integer.toString(strategy.getIfSuccess()))) {
			// Status 1, 2, 3 and 4 show the cl_sucess, shibai, rushi and shixiao backgrounds, and
			// 0 hides the badge. Unlike in PersonalPagerAdapter, status 3 shows a badge here. A
			// value outside 0 to 4 leaves the badge as it was.
			switch (Integer.toString(strategy.getIfSuccess())) {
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
					holder.tv_issuccess.setBackgroundResource(R.mipmap.rushi);
					holder.tv_issuccess.setVisibility(View.VISIBLE);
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
	 * Swaps in the given list, then calls the BaseAdapter notify so that getCount and getView run
	 * again.
	 */
	public void notifyDataSetChanged(ArrayList<Strategy> list) {
		this.listMap = list;
		super.notifyDataSetChanged();
	}
	/**
	 * A static holder, so it keeps no reference to the adapter. One is made per inflated row and
	 * is reached later through the row's tag.
	 */
	public static class GradeHolder {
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
