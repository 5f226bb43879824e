/*
 * Lists gift prizes, one row each, showing a name, an icon, a count or period, and a use button
 * whose label and background depend on the prize's status and prizeType. The Context must
 * implement GifListInterface, and button taps are passed to it rather than acted on here. A
 * separate request path submits a GetGameXunHaoRunnable to the application thread pool behind a
 * progress dialog. It receives the result on mhandlder, which dismisses the dialog and, on code
 * "00", shows a toast and marks the row at selectPostion as status 1.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.game.entity.GameGif;
import net.lannevio.marketwatch.app.game.runnable.GetGameXunHaoRunnable;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

public class GifListAdapter extends BaseAdapter {

	private Context mContext;
	List<GameGif.GifBean> list;
	/**
	 * -1 means no row is chosen, and the handler skips the status update in that case.
	 */
	private int selectPostion = -1;
	GifListInterface gifListInterface;
	public GifListAdapter(Context mContext, List<GameGif.GifBean> list) {
		this.mContext = mContext;
		// The Context is cast to the callback interface, so a Context that does not implement
		// GifListInterface throws ClassCastException when the adapter is built.
		gifListInterface=(GifListInterface)mContext;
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
		GifHolder holder;
		// A recycled row keeps its holder in the tag, and everything below is rebound onto it.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gif_list, null);
			holder = new GifHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GifHolder) convertView.getTag();
		}

		final GameGif.GifBean tBean = (GameGif.GifBean) getItem(position);
		holder.tvGifName.setText(tBean.getName());
		// Status 0 gives the prize background with the use label unless prizeType is 0. Status -1
		// and status 1 both give the black background, with the coin label for prizeType 0 and the
		// time label otherwise. Any other status leaves the button as the recycled row had it.
		if (tBean.getStatus() != 1) {
			if (tBean.getStatus() == 0) {
				if (tBean.getPrizeType() == 2) {
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_prize);
					holder.btn_use.setText(mContext.getString(R.string.game_seacher_use));
				} else if (tBean.getPrizeType() == 0) {
					holder.btn_use.setText(mContext.getString(R.string.game_used_jinbi));
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
				} else {
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_prize);
					holder.btn_use.setText(mContext.getString(R.string.game_seacher_use));
				}
			}else if (tBean.getStatus()==-1){
				if (tBean.getPrizeType() == 0) {
					holder.btn_use.setText(mContext.getString(R.string.game_used_jinbi));
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
				} else if (tBean.getPrizeType() == 2) {
					holder.btn_use.setText(mContext.getString(R.string.game_used_time));
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
				} else {
					holder.btn_use.setText(mContext.getString(R.string.game_used_time));
					holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
				}
			}
		}else if (tBean.getStatus()==1){
			if (tBean.getPrizeType() == 0) {
				holder.btn_use.setText(mContext.getString(R.string.game_used_jinbi));
				holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
			} else if (tBean.getPrizeType() == 2) {
				holder.btn_use.setText(mContext.getString(R.string.game_used_time));
				holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
			} else {
				holder.btn_use.setText(mContext.getString(R.string.game_used_time));
				holder.btn_use.setBackgroundResource(R.mipmap.game_gif_black_bg);
			}
		}
		// prizeType 0 shows the quantity; any other type shows the effective period.
		if(tBean.getPrizeType()!=0){
			holder.tv_gif_number.setText(tBean.getEffectivePeriod());
		}else{
			holder.tv_gif_number.setText(tBean.getQuantity());
		}
		// Picasso loads the icon into the image view without blocking this call.
		Picasso.with(mContext).load(tBean.getIcon()).into(holder.iv_gif);
		// The click re-reads the item at the captured position. A status-1 prize ignores the tap,
		// prizeType 0 calls setDeiscount(true), and any other type hands the bean to setGifUsed.
		holder.btn_use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameGif.GifBean gifBean=(GameGif.GifBean)getItem(position);
				if(gifBean.getStatus()!=1) {
					if(gifBean.getPrizeType()==0){
						gifListInterface.setDeiscount(true);
					}else {
						gifListInterface.setGifUsed(gifBean);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Callbacks the host Context provides for actions chosen in the list.
	 */
	public interface GifListInterface{
		public void setDeiscount(boolean is);
		public void setTank(boolean istank);
		public void setGifUsed(GameGif.GifBean gifBean);
	}

	MyDialog myDialog;
	/**
	 * Builds the request as string parameters (token, lang, prizeId, prizeType) and shows the
	 * dialog before submitting, so the handler has a dialog to dismiss when the result arrives.
	 */
	private void getGifXun(GameGif.GifBean gifBean) {
		myDialog = new MyDialog(mContext);
		myDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", SystemTempData.getInstance(mContext).getToken());
		map.put("lang", MyApplication.getInstance().getLang());
		map.put("prizeId",Integer.toString(gifBean.getId()));
		map.put("prizeType",Integer.toString(gifBean.getPrizeType()));
		MyApplication.getInstance().threadPool.submit(new GetGameXunHaoRunnable(map, mhandlder));
	}
	/**
	 * Created with no Looper argument, this Handler runs its messages on the thread that built the
	 * adapter, so the list update and notifyDataSetChanged happen there.
	 */
	private Handler mhandlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// what 1 only closes the dialog; what 0 carries a GameGif in msg.obj.
				case 1:
					if (myDialog != null) {
						myDialog.dismiss();
					}
					break;
				case 0:
					if (myDialog != null) {
						myDialog.dismiss();
					}
					GameGif tBean = (GameGif) msg.obj;
					// Only the code "00" counts as success, and getCode must be non-null for
					// equals to run.
					if (tBean.getCode().equals("00")) {
						ToastUtils.showToastGif(mContext,tBean.getMessage());

						if(selectPostion!=-1){
							// Status 1 re-renders the row with the black background, and taps on
							// it are then ignored by the click listener.
							list.get(selectPostion).setStatus(1);
							notifyDataSetChanged();
						}

					}
					break;
			}
		}
	};

	static class GifHolder {
		@Bind(R.id.tv_gif_name)      TextView tvGifName;
		@Bind(R.id.tv_gif_number)    TextView tv_gif_number;
		@Bind(R.id.btn_use)          Button btn_use;
		@Bind(R.id.iv_gif)          ImageView iv_gif;
		GifHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
