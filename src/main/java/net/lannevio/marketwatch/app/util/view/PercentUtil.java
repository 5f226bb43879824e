/*
 * Writes three labelled percentages into three TextViews and sizes three bars by LinearLayout
 * weight. Which bars are hidden and which background drawables are used depends on which of the
 * three values add up to 100. The three arrays are read in parallel by index 0, 1 and 2. Margins,
 * visibility and backgrounds change at once, but each weight waits for a one-shot global layout
 * listener on rootLayout. Every bar view must carry LinearLayout.LayoutParams.
 */
package net.lannevio.marketwatch.app.util.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

public class PercentUtil {

	/**
	 * Each array needs at least three elements. This method only ever hides bars and never sets
	 * them VISIBLE, so a caller that reuses views must restore their visibility itself.
	 */
	public static void setPercentView(boolean isSuccess, double[] percent,
									  View[] viewLayout, TextView[] tvNotifyTitle, Resources resources, View rootLayout){
		double tryPercent =percent[0];
		double heavyBuyPercent=percent[1];
		double sellHomePercent=percent[2];

		TextView tvTrySuccess=tvNotifyTitle[0];
		TextView tvTryHeavyBuy=tvNotifyTitle[1];
		TextView tvSellHome=tvNotifyTitle[2];

		View tryTest=viewLayout[0];
		View heavyBuy=viewLayout[1];
		View sellHome=viewLayout[2];

		// The value is joined with Double's default toString, so 40 shows as "40.0%".
		tvTrySuccess.setText(resources.getString(R.string.caution)+": " + tryPercent+"%");
		tvTryHeavyBuy.setText(resources.getString(R.string.conviction)+": " +heavyBuyPercent+"%");
		tvSellHome.setText(resources.getString(R.string.all_in) +": " +sellHomePercent+"%");

		//test 40   heavyBuy 30  sellHome 30
		if(tryPercent+heavyBuyPercent<100&&sellHomePercent!=100&&heavyBuyPercent!=0&&tryPercent!=0){

			// All three bars stay shown. With 40/30/30 the weights become 40, 30 and 30, which
			// splits the row 4:3:3.
			setViewWidth(tryPercent,tryTest,rootLayout);
			setViewWidth(heavyBuyPercent,heavyBuy,rootLayout);
			setViewWidth(sellHomePercent,sellHome,rootLayout);

		}else if(tryPercent+heavyBuyPercent==100&&heavyBuyPercent!=0&&tryPercent!=0){       // tryTest 50  heavyBuy 50    sellHome 0
			setViewWidth(tryPercent,tryTest,rootLayout);
			setViewWidth(heavyBuyPercent,heavyBuy,rootLayout);
			sellHome.setVisibility(View.GONE);
			// isSuccess only picks between the success and fail drawables; the layout is the same
			// either way.
			if(isSuccess){
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_heavy_buy));
			}else{
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_fail_heavy_buy));
			}

		}else if(tryPercent+sellHomePercent==100&&sellHomePercent!=0&&tryPercent!=0) { // tryTest 50 sellHome 50
			heavyBuy.setVisibility(View.GONE);
			setViewWidth(tryPercent,tryTest,rootLayout);
			setViewWidth(sellHomePercent,sellHome,rootLayout);
			if(isSuccess){
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_success_sell_home));
			}else{
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_fail_sell_home));
			}
		}else if(heavyBuyPercent+sellHomePercent==100&&heavyBuyPercent!=0&&sellHomePercent!=0){ // tryTest 0 heavyBuy 50 sellHome 50

			// With try at 0, heavyBuy has its margins zeroed before both weights are applied.
			tryTest.setVisibility(View.GONE);
			setViewWidth(heavyBuyPercent,heavyBuy,rootLayout);
			removeMargin(heavyBuy);
			setViewWidth(sellHomePercent,sellHome,rootLayout);
			if(isSuccess){
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_success_sell_home));
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_left_half_heavy_buy));
			}else{
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_fail_sell_home));
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_fail_heavy_buy));
			}

		}else if(tryPercent==100){
			// Reached only after the split cases fail. With try at 100, only tryTest stays
			// visible.
			heavyBuy.setVisibility(View.GONE);
			sellHome.setVisibility(View.GONE);
			setViewWidth(tryPercent,tryTest,rootLayout);
			if(isSuccess){
				tryTest.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_success_try_test));
			}else{
				tryTest.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_fail_try_test));
			}
		}else if(heavyBuyPercent==100){
			tryTest.setVisibility(View.GONE);
			sellHome.setVisibility(View.GONE);
			removeMargin(heavyBuy);
			setViewWidth(heavyBuyPercent,heavyBuy,rootLayout);
			if(isSuccess){
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_success_heavy_buy));
			}else{
				heavyBuy.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_fail_heavy_buy));
			}

		}else if(sellHomePercent==100){
			// If no branch matches, for example 60/0/30, only the texts change and the bars keep
			// their earlier weights and visibility.
			tryTest.setVisibility(View.GONE);
			heavyBuy.setVisibility(View.GONE);
			setViewWidth(sellHomePercent,sellHome,rootLayout);
			removeMargin(sellHome);

			if(isSuccess){
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_success_sell_home));
			}else{
				sellHome.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_fail_sell_home));
			}
		}


	}

	// Applies the percent as layout weight once the root has been laid out
	private static void setViewWidth(final double percent, final View view, final View rootView) {
			// Each call adds its own listener, so the first branch registers three listeners that
			// all fire on the next layout pass.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself first, so the weight is set once and not on
					// every later layout pass.
					rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// The cast throws ClassCastException if the view's parent is not a
					// LinearLayout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
					// The double goes through its string form into a float, so 33.3 becomes a
					// weight of 33.3f.
					linearParams.weight = Float.parseFloat(Double.toString(percent));
					view.setLayoutParams(linearParams);
				}
			});
	}

	/**
	 *  一个view 占整个长度   设置旁边margin 为0
	 * @param view
	 */

	private static void removeMargin(View view ){
		// Unlike the weight, the margin change happens right away and is not deferred to a layout
		// pass.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) view.getLayoutParams();
		linearParams.setMargins(0, 0, 0, 0);
		view.setLayoutParams(linearParams);
	}

}
