/*
 * Supplies list rows for a list of Strategy items, inflating stategy_item once per row view and
 * caching its child views in a GradeHolder kept as the view's tag, so recycled rows skip the
 * lookups. getView reads the item at the position and sets each part of the row: either a
 * full-width ad image or the normal content block, a paid badge with its amount, the avatar and
 * cover images through Picasso, the division icon and label, the counters, a category label with
 * its color and, for type 1, a result stamp. The list is held by reference; callers swap it and
 * refresh through notifyDataSetChanged(ArrayList).
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class StrategyAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts as an empty list but is replaced by the constructor argument; every row method
	 * indexes into it directly, so a null list passed in throws on the first getCount.
	 */
	private ArrayList<Strategy> listMap = new ArrayList<>();

	public StrategyAdapter(Context mContext, ArrayList<Strategy> listMap) {
		this.mContext = mContext;
		this.listMap = listMap;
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
		// The position doubles as the id, so an id names a slot, not an item, and changes meaning
		// when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GradeHolder holder;
		// A null view means no recycled row is on hand; otherwise the holder made earlier is read
		// back from the tag, which holds because every row is inflated through this branch.
		if (view == null) {
			holder = new GradeHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.stategy_item,
					viewGroup, false);
			
			holder.iv_title = (ImageView) view.findViewById(R.id.iv_title);
			holder.iv_dj = (ImageView) view.findViewById(R.id.iv_dj);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.iv_look = (ImageView) view.findViewById(R.id.iv_look);
			holder.tv_look = (TextView) view.findViewById(R.id.tv_look);
			holder.iv_like = (ImageView) view.findViewById(R.id.iv_like);
			holder.tv_like = (TextView) view.findViewById(R.id.tv_like);
			holder.tv_shang = (TextView) view.findViewById(R.id.tv_shang);
			holder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			holder.tv_issuccess = (TextView) view.findViewById(R.id.tv_issuccess);
			holder.iv_content = (ImageView) view.findViewById(R.id.iv_content);
			holder.tv_dengji = (TextView) view.findViewById(R.id.tv_dengji);
			holder.tv_elite_content = (TextView) view.findViewById(R.id.tv_elite_content);
			holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.tv_elite_time = (TextView) view.findViewById(R.id.tv_elite_time);
			holder.tv_elite_name = (TextView) view.findViewById(R.id.tv_elite_name);
			holder.rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
			holder.civ_user = (CircleImageView)view.findViewById(R.id.civ_user);
			holder.ll_contents = (LinearLayout)view.findViewById(R.id.ll_contents);
			holder.iv_adv = (ImageView) view.findViewById(R.id.iv_adv);

			view.setTag(holder);
		} else {
			holder = (GradeHolder) view.getTag();
		}
		
		// Each block below sets both states of the views it touches (VISIBLE and GONE, or a new
		// image), since a recycled row still carries the previous item's settings.
		final Strategy strategy = listMap.get(position);
		
		// An ad row (hasAd 1) hides the content block and shows only the ad image, yet the code
		// further down still binds the hidden content views.
		if (strategy.getHasAd() == 1) {
			holder.ll_contents.setVisibility(View.GONE);
			holder.iv_adv.setVisibility(View.VISIBLE);
			
			// The ad image is sized to the default display's width with wrap-content height, and
			// its max height equals that width, so on a 1080 px wide screen its bounds are capped
			// at 1080 by 1080.
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			
			ViewGroup.LayoutParams lp = holder.iv_adv.getLayoutParams();
			lp.width = screenWidth;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.iv_adv.setLayoutParams(lp);
			holder.iv_adv.setMaxWidth(screenWidth);
			holder.iv_adv.setMaxHeight(screenWidth * 1);
			Picasso.with(mContext).load(strategy.getAdImg()).into(holder.iv_adv);
		} else {
			holder.ll_contents.setVisibility(View.VISIBLE);
			holder.iv_adv.setVisibility(View.GONE);
		}
		
		// A positive charge shows the money block and renders the title as HTML built by
		// Utility.getMoneyString; zero or less hides the block and shows the plain title.
		if (Integer.valueOf(strategy.getChargeFree()) > 0) {
			holder.rl_money.setVisibility(View.VISIBLE);
			StringBuffer temp = Utility.getMoneyString(mContext, strategy.getTitle());
			holder.tv_elite_content.setText(Html.fromHtml(temp.toString()));
			holder.tv_money.setText(Integer.toString(strategy.getChargeFree()));
		} else {
			holder.rl_money.setVisibility(View.GONE);
			holder.tv_elite_content.setText(strategy.getTitle());
		}
		// An empty or null user image URL loads the default avatar resource directly, so the
		// avatar view is reset in both branches when a row is recycled.
		if (!TextUtils.isEmpty(strategy.getUserImg())) {
			Picasso.with(mContext).load(strategy.getUserImg()).error(R.mipmap.default_user_avatar).
			placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
		} else {
			Picasso.with(mContext).load(R.mipmap.default_user_avatar).error(R.mipmap.default_user_avatar).
			placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
		}
		
		// Cover placeholders depend on type: type 1 uses celv1 and any other type uses wenzhang1,
		// the same drawable serving while loading and on failure.
		if (!TextUtils.isEmpty(strategy.getViewImg())) {
			if (strategy.getType() == 1) {
				Picasso.with(mContext).load(strategy.getViewImg()).
				error(R.mipmap.celv1).placeholder(R.mipmap.celv1).
				into(holder.iv_content);
			} else {
				Picasso.with(mContext).load(strategy.getViewImg()).
				error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).
				into(holder.iv_content);
			}
		} else {
			// With no cover URL a request is still issued into iv_content, so the placeholder for
			// the item's type replaces whatever image the recycled view held.
			if (strategy.getType() == 1) {
				Picasso.with(mContext).load("http")
				.error(R.mipmap.celv1).placeholder(R.mipmap.celv1)
				.into(holder.iv_content);
			} else {
				Picasso.with(mContext).load("http")
				.error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1)
				.into(holder.iv_content);
			}
		}
		
		holder.tv_elite_name.setText(strategy.getUserName());
		holder.tv_elite_time.setText(strategy.getRegTime());
		
		// A null division hides both icon and label; the value "wudengji" shows the label without
		// an icon; any other value is passed with R.mipmap.class to Utility.getResId to pick the
		// icon.
		if (strategy.getDivisionType() != null) {
			holder.tv_dengji.setVisibility(View.VISIBLE);
			if (strategy.getDivisionType().equals("wudengji")) {
				holder.iv_dj.setVisibility(View.GONE);
				holder.tv_dengji.setText(strategy.getDivisionName());
			} else {
				holder.iv_dj.setVisibility(View.VISIBLE);
				holder.iv_dj.setImageResource(Utility.getResId(strategy.getDivisionType(), R.mipmap.class));
				holder.tv_dengji.setText(strategy.getDivisionName());
			}
		} else {
			holder.iv_dj.setVisibility(View.GONE);
			holder.tv_dengji.setVisibility(View.GONE);
		}

		// Counts go through Integer.toString because setText(int) would treat an int as a string
		// resource id.
		holder.tv_like.setText(Integer.toString(strategy.getPraiseCount()));
		holder.tv_look.setText(Integer.toString(strategy.getPvCount()));
		holder.tv_shang.setText(Integer.toString(strategy.getRewardCount()));
		holder.tv_pl.setText(Integer.toString(strategy.getCommentCount()));
		// Type 1 gets the jycl label with the lssz color; other types choose by srcType 1 to 6. A
		// srcType outside 1 to 6 matches no case and leaves the label and color from whatever item
		// this recycled row showed before.
		if (!TextUtils.isEmpty(Integer.toString(strategy.getType()))) {
			if (strategy.getType() == 1) {
				holder.tv_title.setText(mContext.getString(R.string.jycl));
				holder.iv_title.setBackgroundColor(mContext.getResources().getColor(R.color.lssz));
			} else {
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
		}

		// The result stamp appears only for type 1: ifSuccess 0 hides it and 1 to 4 each pick a
		// background image; any other value leaves the previous visibility and background in
		// place.
		if (strategy.getType() == 1) {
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
		} else {
			holder.tv_issuccess.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Cached child views of one row; the package-private fields are filled once in getView's
	 * inflate branch and read on every later bind.
	 */
	public static class GradeHolder {
		TextView tv_title, tv_look, tv_like, tv_pl, tv_dengji, tv_shang, tv_elite_content, tv_money, tv_elite_time,
				tv_issuccess, tv_elite_name;
		ImageView iv_title, iv_dj, iv_look, iv_like, iv_content, iv_adv;
		RelativeLayout rl_money;
		CircleImageView civ_user;
		LinearLayout ll_contents;
	}
	
	/**
	 * Swaps in a new list by reference and triggers a rebind; the adapter keeps the caller's list,
	 * so changes made to it afterwards need another notify call to appear.
	 */
	public void notifyDataSetChanged(ArrayList<Strategy> listMap) {
		this.listMap = listMap;
		super.notifyDataSetChanged();
	}

}
