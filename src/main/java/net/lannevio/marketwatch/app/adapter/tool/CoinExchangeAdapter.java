/*
 * Drives the currency converter list. Row 0 is the base currency, where the amount is typed, and
 * every other row shows that amount converted by its own rate. setConvertList must supply the list
 * before the adapter is used, since getCount reads it directly. When the search button on row 0
 * accepts an amount, every entity gets the new number and moneyResult, the number is saved in
 * preferences, and notifyDataSetChanged redraws all rows. Names and flags come from resources
 * named by currency code, and lang "en" switches to a layout built in code that shows the code and
 * an English name.
 */
package net.lannevio.marketwatch.app.adapter.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.CoinExchangeEntity;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;

public class CoinExchangeAdapter extends BaseAdapter {

	/**
	 * Compared with "en" in getView to choose the English layout; any other value shows the
	 * localized name with the code in parentheses.
	 */
	private String lang;
	/**
	 * Taken from the parent in each getView call; warnPopupWindow depends on it, so it only works
	 * after a row has been drawn.
	 */
	private Context mContext;
	private List<CoinExchangeEntity> coinExchangeList;

	public CoinExchangeAdapter(String lang) {
		this.lang = lang; 
	} 


	@Override
	public int getCount() {
		return coinExchangeList.size();
	} 

	@Override
	public CoinExchangeEntity getItem(int position) {
		return coinExchangeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list by reference and redraws; later edits made in getView write into the
	 * caller's objects.
	 */
	public void setConvertList(List<CoinExchangeEntity> coinExchangeList) {
		this.coinExchangeList = coinExchangeList;
		notifyDataSetChanged();
	}

	public void insert(CoinExchangeEntity item, int index) {
		coinExchangeList.add(index, item);
		this.notifyDataSetChanged();
	}

	/**
	 * List.remove drops the first element equal to item, so matching follows CoinExchangeEntity's
	 * equals.
	 */
	public void remove(CoinExchangeEntity item) {
		coinExchangeList.remove(item);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mContext = parent.getContext();
		final Resources resources = mContext.getResources();
		// A fresh row is inflated on every call and convertView is ignored, so no view state
		// carries over between rows.
		View view = LayoutInflater.from(mContext).inflate(R.layout.coin_exchange_item, parent, false);

		ImageView iv_country = (ImageView) view.findViewById(R.id.iv_country);
		TextView tv_money_type = (TextView) view.findViewById(R.id.tv_money_type);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
		TextView tv_money_old_type = (TextView) view.findViewById(R.id.tv_money_old_type);
		TextView tv_rate = (TextView) view.findViewById(R.id.tv_rate);
		TextView tv_tagCountry = (TextView) view.findViewById(R.id.tv_tagCountry);
		TextView tv_EngLishcountryName = (TextView) view.findViewById(R.id.tv_country);
		final ImageView btn_seach = (ImageView) view.findViewById(R.id.ib_seach);
		ImageView converter_handler = (ImageView) view.findViewById(R.id.converter_operation);
		TextView tv_equal = (TextView) view.findViewById(R.id.tv_equal);

		final CoinExchangeEntity coinExchangeEntity = getItem(position);
		String targetCountry = coinExchangeEntity.tgtCurrency;
		// 设置切换界面的值
		if (coinExchangeEntity != null) {

			String moneyResult = coinExchangeEntity.moneyResult + "";
			String moneyRate = coinExchangeEntity.rate + "";
			if (moneyResult != null) {
				// Both values print with four decimals, rounding half up: a result of 710.123456
				// shows as 710.1235 and a rate of 7.1 as 7.1000.
				BigDecimal moneyDecimal = new BigDecimal(moneyResult);
				moneyDecimal = moneyDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
				tv_money.setText(moneyDecimal + "");
				BigDecimal rateDecimal = new BigDecimal(moneyRate);
				rateDecimal = rateDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
				tv_rate.setText(rateDecimal + "");
			}
		}

		if (targetCountry != null) {
			// The currency code names the string resource and, lowercased with "_icon", the flag
			// mipmap: "USD" gives usd_icon. getIdentifier returns 0 when no resource has that
			// name, and getString(0) then throws Resources.NotFoundException.
			int keyId = resources.getIdentifier(targetCountry, "string", mContext.getPackageName());
			iv_country.setImageResource(resources.getIdentifier(targetCountry.toLowerCase() + "_icon", "mipmap", mContext.getPackageName()));

			// Every row shows the base currency, taken from row 0, beside its rate.
			String oldMoneyType = coinExchangeList.get(0).tgtCurrency;
			int oldMoneyKeyId = resources.getIdentifier(oldMoneyType, "string", mContext.getPackageName());

			String mainCountryName = resources.getString(keyId);

			if (lang.equals("en")) {

				// In English the widths and margins are set in code, with ScreenUtils converting
				// the given pixel values, and the name line is placed below the code.
				RelativeLayout.LayoutParams tv_moneyTypeParams = new RelativeLayout.LayoutParams(ScreenUtils.px2dp(mContext, 422f), -2);
				tv_money_type.setLayoutParams(tv_moneyTypeParams);

				tv_moneyTypeParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_country);
				tv_moneyTypeParams.setMargins(ScreenUtils.px2dp(mContext, 28f), ScreenUtils.px2dp(mContext, 34f), 0, 0);
				tv_money_type.setLayoutParams(tv_moneyTypeParams);
				TextPaint tpCurrentRateLevel = tv_money_type.getPaint();
				tpCurrentRateLevel.setFakeBoldText(true);

				tv_money_type.setText(targetCountry);
				tv_tagCountry.setText(targetCountry);
				tv_money_old_type.setText(oldMoneyType);
				RelativeLayout.LayoutParams tv_EnglisthLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				tv_EnglisthLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_country);

				tv_EnglisthLayoutParams.setMargins(ScreenUtils.px2dp(mContext, 18f), ScreenUtils.px2dp(mContext, 10f), 0, 0);
				tv_EngLishcountryName.setTextSize(ScreenUtils.px2sp(mContext, 24f));
				tv_EnglisthLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_money_type);
				tv_EngLishcountryName.setLayoutParams(tv_EnglisthLayoutParams);

				// Only the part after the first "-" is shown: "X-Y" gives "Y"; with no "-",
				// indexOf is -1 and the whole name stays.
				tv_EngLishcountryName.setText(mainCountryName.substring(mainCountryName.indexOf("-") + 1, mainCountryName.length()));
			} else {
				// Otherwise the row reads as the localized name followed by the code in
				// parentheses, and the base currency name is looked up the same way.
				tv_money_type.setText(mainCountryName + "(" + targetCountry + ")");
				tv_tagCountry.setText(mainCountryName);
				tv_money_old_type.setText(mContext.getString(oldMoneyKeyId));
			}
		}

		// 搜索框
		if (position == 0) {
			tv_money.setVisibility(View.GONE);
			tv_one.setVisibility(View.GONE);
			tv_money_old_type.setVisibility(View.GONE);
			tv_rate.setVisibility(View.GONE);
			tv_tagCountry.setVisibility(View.GONE);
			converter_handler.setVisibility(View.GONE);
			btn_seach.setVisibility(View.VISIBLE);

			final EditText etMoney = (EditText) view.findViewById(R.id.et_money);
			etMoney.setVisibility(View.VISIBLE);
			etMoney.setFocusable(true);
			etMoney.setFocusableInTouchMode(true);
			etMoney.setCursorVisible(true);
			etMoney.requestFocus();
			etMoney.setPadding(ScreenUtils.px2dp(mContext, 18f), 0, 0, 0);
			etMoney.setText(coinExchangeEntity.number + "");
			etMoney.setSelection(etMoney.getText().length());

			btn_seach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String moneyInputResult = etMoney.getText().toString();
					// Empty input and input longer than six characters are refused with a popup,
					// so "123456" passes and "1234567" does not. When the popup closes, by its
					// button or an outside touch, the field gets the last accepted number back.
					if (moneyInputResult.equals("")) {
						PopupWindow warnPopupWindow = warnPopupWindow(resources.getString(R.string.money_not_null));
						warnPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								etMoney.setText(coinExchangeEntity.number + "");
								etMoney.setSelection(etMoney.getText().length());
							}
						});
					} else if (moneyInputResult.length() > 6) {
						PopupWindow warnPopupWindow = warnPopupWindow(resources.getString(R.string.input_money_length));
						warnPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								etMoney.setText(coinExchangeEntity.number + "");
								etMoney.setSelection(etMoney.getText().length());
							}
						});
					} else {
						if (coinExchangeEntity != null) {
							// Every row, row 0 included, gets the same number and a new result,
							// e.g. rate 7.1 with "100" gives 710.0. Text that parseDouble rejects,
							// such as ".", puts the last accepted number back.
							try {
								Double.parseDouble(moneyInputResult);
							} catch (NumberFormatException e) {
								etMoney.setText(coinExchangeEntity.number + "");
								etMoney.setSelection(etMoney.getText().length());
								return;
							}
							for (int i = 0; i < coinExchangeList.size(); i++) {
								coinExchangeList.get(i).number = moneyInputResult;
								double moneyResult = coinExchangeList.get(i).rate * Double.parseDouble(coinExchangeList.get(i).number);
								coinExchangeList.get(i).moneyResult = moneyResult;
								// The saved value is row 0's number, the same on every pass, so
								// the stored amount is the one just accepted.
								if (coinExchangeList != null) {
									// 保存value数据
									PreferencesUtil.write(mContext, "save_file", "keyNumber", coinExchangeList.get(0).number);
								}
								etMoney.setText(coinExchangeList.get(i).number + "");
							}
							// Redraws all rows so row 0 and the converted results show the new
							// values.
							notifyDataSetChanged();
						}
						// 关闭键盘
						Utility.closeKeybord(etMoney, mContext);
					}
				}
			});
			tv_equal.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Shows a full-screen, focusable popup with warnText and one button that dismisses it, and
	 * returns it so the caller can add a dismiss listener. The background drawable is what lets
	 * touches outside close it.
	 */
	public PopupWindow warnPopupWindow(String warnText) {
		final View selectWarnView = LayoutInflater.from(mContext).inflate(R.layout.coin_exchange_alert, null);
		TextView tvInfo = (TextView) selectWarnView.findViewById(R.id.tv_alert_msg);
		tvInfo.setText(warnText);
		Button btn_sure = (Button) selectWarnView.findViewById(R.id.btn_warn);
		final PopupWindow popupWindow = new PopupWindow(selectWarnView, -1, -1, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(selectWarnView, Gravity.CENTER, 0, 0);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}
}
