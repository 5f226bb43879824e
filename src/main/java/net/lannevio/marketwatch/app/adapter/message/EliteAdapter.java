/*
 * Binds Strategy items into lv_elite_item rows for a feed. A row is either an advert image sized
 * to the screen width or the normal content block. It also shows the avatar, user name, division
 * badge, like and view counts, a charge badge, and a title and picture that depend on the type.
 * getView caches the row's views in a GradeHolder on first inflation and reuses it for recycled
 * rows. Each branch therefore sets the visibility and images of the views it touches, so a
 * recycled row does not keep the old state. Type 3 rows use the qiuzhi layout, type 1 rows add a
 * result badge, and other types are titled by their source type. notifyDataSetChanged(ArrayList)
 * swaps the whole list.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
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
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * 精英列表适配器
 */
public class EliteAdapter extends BaseAdapter {
    private List<GroupListEntity> mList;
    private ArrayList<ArrayList<Bitmap>> bitmaps = null;
    /**
     * Replaced by the constructor and by notifyDataSetChanged(ArrayList). getCount and getItem
     * both read it.
     */
    private ArrayList<Strategy> listMap = new ArrayList<Strategy>();
    private Context mContext;

    public EliteAdapter(Context mContext, ArrayList<Strategy> listMap) {
        this.mContext = mContext;
        this.listMap = listMap;
    }

    @Override
    public int getCount() {
        return listMap.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listMap.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder gradeholder;

        // With no recycled row, the layout is inflated without attaching it to the parent, every
        // view is looked up once, and the holder is stored as the tag.
        if (convertView == null) {
            gradeholder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_elite_item, parent, false);

            // 标题+东西
            gradeholder.iv_title = (ImageView) convertView
                    .findViewById(R.id.iv_title);
            gradeholder.iv_dj = (ImageView) convertView
                    .findViewById(R.id.iv_dj);
            gradeholder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            gradeholder.iv_look = (ImageView) convertView
                    .findViewById(R.id.iv_look);
            gradeholder.tv_look = (TextView) convertView
                    .findViewById(R.id.tv_look);
            gradeholder.iv_like = (ImageView) convertView
                    .findViewById(R.id.iv_like);
            gradeholder.tv_like = (TextView) convertView
                    .findViewById(R.id.tv_like);
            gradeholder.tv_money = (TextView) convertView
                    .findViewById(R.id.tv_money);
            gradeholder.rl_money = (RelativeLayout) convertView
                    .findViewById(R.id.rl_money);
            // 内容
            gradeholder.tv_elite_content = (TextView) convertView
                    .findViewById(R.id.tv_elite_content);
            gradeholder.tv_elite_time = (TextView) convertView
                    .findViewById(R.id.tv_elite_time);
            // 个人信息
            gradeholder.tv_elite_name = (TextView) convertView
                    .findViewById(R.id.tv_elite_name);
            gradeholder.tv_dengji = (TextView) convertView
                    .findViewById(R.id.tv_dengji);
            gradeholder.civ_user = (CircleImageView) convertView
                    .findViewById(R.id.civ_user);
            // 上图
            gradeholder.iv_content = (ImageView) convertView
                    .findViewById(R.id.iv_content);
            // 状步买卖结果
            gradeholder.tv_issuccess = (TextView) convertView
                    .findViewById(R.id.tv_issuccess);
            gradeholder.ll_contents = (LinearLayout) convertView
                    .findViewById(R.id.ll_contents);
            gradeholder.iv_adv = (ImageView) convertView
                    .findViewById(R.id.iv_adv);
            convertView.setTag(gradeholder);
        } else {
            gradeholder = (GradeHolder) convertView.getTag();
        }

        Strategy info = (Strategy) getItem(position);
        // hasAd 1 turns the row into an advert by hiding the content block and showing the advert
        // image. Any other value restores the content block, which a recycled advert row would
        // otherwise keep hidden.
        if (info.getHasAd() == 1) {
            // 广告：图片按屏幕宽度显示
            gradeholder.ll_contents.setVisibility(View.GONE);
            gradeholder.iv_adv.setVisibility(View.VISIBLE);

            // The image gets the display width in pixels as its layout width, with its height
            // wrapping the content. Its max width and max height are both set to that width. For
            // example, on a 1080-pixel-wide display w is 1080, and so is the max height, since w *
            // 1 / 1 is w.
            WindowManager wm = ((WindowManager) mContext.getSystemService("window"));
            Display display = wm.getDefaultDisplay();
            int w = display.getWidth();
            ViewGroup.LayoutParams lp = gradeholder.iv_adv.getLayoutParams();
            lp.width = w;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gradeholder.iv_adv.setLayoutParams(lp);

            gradeholder.iv_adv.setMaxWidth(w);
            gradeholder.iv_adv.setMaxHeight(w * 1 / 1);
            Picasso.with(mContext).load(info.getAdImg())
                    .into(gradeholder.iv_adv);
        } else {
            gradeholder.ll_contents.setVisibility(View.VISIBLE);
            gradeholder.iv_adv.setVisibility(View.GONE);
        }

        // The default avatar is both the placeholder and the error image, so a recycled row never
        // keeps the previous user's picture while loading or after a failed load.
        Picasso.with(mContext).load(info.getUserImg())
                .error(R.mipmap.default_user_avatar)
                .placeholder(R.mipmap.default_user_avatar)
                .into(gradeholder.civ_user);
        // 用户名字
        gradeholder.tv_elite_name.setText(info.getUserName());
        gradeholder.tv_elite_time.setText(info.getRegTime());
        // 等级
        if (info.getDivisionType().equals("wudengji")) {
            // wudengji hides the division icon. Any other type string is passed with
            // R.mipmap.class to Utility.getResId to choose the icon. The division name is shown in
            // both cases.
            gradeholder.iv_dj.setVisibility(View.GONE);
            gradeholder.tv_dengji.setText(info.getDivisionName());
        } else {
            gradeholder.iv_dj.setVisibility(View.VISIBLE);
            gradeholder.iv_dj.setImageResource(Utility.getResId(
                    info.getDivisionType(), R.mipmap.class));
            gradeholder.tv_dengji.setText(info.getDivisionName());
        }
        // 赞数量
        gradeholder.tv_like.setText(Integer.toString(info.getPraiseCount()));
        // 时间
        gradeholder.tv_elite_time.setText(info.getRegTime());

        // Type 3 rows have no result badge, so it is hidden here for recycled rows that showed
        // one.
        if (info.getType() == 3) {// 求指
            gradeholder.tv_issuccess.setVisibility(View.GONE);
            // 标题
            gradeholder.iv_title.setBackgroundResource(R.mipmap.qiuzhi);
            // 标题
            gradeholder.tv_title
                    .setText(mContext.getString(R.string.qzycbd));
            // 图
            if (!TextUtils.isEmpty(info.getViewImg())) {
                Picasso.with(mContext).load(info.getViewImg())
                        .error(R.mipmap.mrqzwd)
                        .placeholder(R.mipmap.mrqzwd)
                        .into(gradeholder.iv_content);
            } else {
                // With no view image, a load is still started with mrqzwd as both placeholder and
                // error image. That image ends up in the view, replacing whatever the recycled row
                // showed.
                Picasso.with(mContext).load("tt").error(R.mipmap.mrqzwd)
                        .placeholder(R.mipmap.mrqzwd)
                        .into(gradeholder.iv_content);
            }
            /**
             * 解析收费内容
             */
            if (Integer.valueOf(info.getChargeFree()) > 0) {
                // A charge above zero shows the money badge and renders the content through
                // Utility.getMoneyString and Html.fromHtml. Zero or less hides the badge and shows
                // the plain content. For example, chargeFree 20 shows the badge with the text 20.
                gradeholder.rl_money.setVisibility(View.VISIBLE);
                StringBuffer temp = Utility.getMoneyString(mContext,
                        info.getContent());
                gradeholder.tv_elite_content.setText(Html.fromHtml(temp
                        .toString()));
                gradeholder.tv_money.setText(Integer.toString(info
                        .getChargeFree()));
            } else {
                gradeholder.rl_money.setVisibility(View.GONE);
                gradeholder.tv_elite_content.setText(info.getContent());
            }
            // 浏览
            if (info.getAnswerStatus() == 0) {// pv
                // answerStatus 0 shows getPvCount with the liulan icon. Any other status shows
                // getPeepCount with the tkhse icon.
                gradeholder.tv_look.setText(Integer.toString(info
                        .getPvCount()));
                gradeholder.iv_look.setBackgroundResource(R.mipmap.liulan);
            } else {// 偷看
                gradeholder.tv_look.setText(Integer.toString(info
                        .getPeepCount()));
                gradeholder.iv_look.setBackgroundResource(R.mipmap.tkhse);
            }
        } else {
            /**
             * 解析收费内容
             */
            if (Integer.valueOf(info.getChargeFree()) > 0) {
                // Rows of other types apply the same charge rule, but to the title instead of the
                // content.
                gradeholder.rl_money.setVisibility(View.VISIBLE);
                StringBuffer temp = Utility.getMoneyString(mContext,
                        info.getTitle());
                gradeholder.tv_elite_content.setText(Html.fromHtml(temp
                        .toString()));
                gradeholder.tv_money.setText(Integer.toString(info
                        .getChargeFree()));
            } else {
                gradeholder.rl_money.setVisibility(View.GONE);
                gradeholder.tv_elite_content.setText(info.getTitle());
            }
            // These rows always show the pv count with the liulan icon, which resets the icon a
            // recycled type 3 row may have set.
            gradeholder.tv_look.setText(Integer.toString(info.getPvCount()));
            gradeholder.iv_look.setBackgroundResource(R.mipmap.liulan);

            // 标题
            gradeholder.iv_title.setBackgroundResource(R.mipmap.huo);

            // The type 1 title joins two string resources, and its picture falls back to celv1
            // while loading and on error.
            if (info.getType() == 1) {
                gradeholder.tv_title.setText(mContext
                        .getString(R.string.szfxg)
                        + mContext.getString(R.string.jycl));
                Picasso.with(mContext).load(info.getViewImg())
                        .error(R.mipmap.celv1)
                        .placeholder(R.mipmap.celv1).into(gradeholder.iv_content);
                // The int is switched as a string. 0 hides the badge, 1 to 4 each set a badge
                // image; any other value hides the badge.
                switch (Integer.toString(info.getIfSuccess())) {
                    case "0":// 进行中
                        gradeholder.tv_issuccess.setVisibility(View.GONE);
                        break;
                    case "1":// 成
                        gradeholder.tv_issuccess
                                .setBackgroundResource(R.mipmap.cl_sucess);
                        gradeholder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "2":// 败
                        gradeholder.tv_issuccess
                                .setBackgroundResource(R.mipmap.shibai);
                        gradeholder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "3":// 入市
                        gradeholder.tv_issuccess
                                .setBackgroundResource(R.mipmap.rushi);
                        gradeholder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "4":// 失效

                        gradeholder.tv_issuccess
                                .setBackgroundResource(R.mipmap.shixiao);
                        gradeholder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    default:
                        gradeholder.tv_issuccess.setVisibility(View.GONE);
                        break;
                }
            } else{
                // Types other than 1 and 3 hide the badge, fall back to wenzhang1 for the picture
                // and build their title from the source type.
                gradeholder.tv_issuccess.setVisibility(View.GONE);
                Picasso.with(mContext).load(info.getViewImg())
                        .error(R.mipmap.wenzhang1)
                        .placeholder(R.mipmap.wenzhang1)
                        .into(gradeholder.iv_content);
                // srcType 1 to 6 each pick a string. Any other value leaves title empty, so the
                // row shows only the szfxg prefix.
                String title = "";
                switch (Integer.toString(info.getSrcType())) {// 来源
                    case "1":
                        title = mContext.getString(R.string.sdfx);
                        break;
                    case "2":
                        title = mContext.getString(R.string.dtgd);
                        break;
                    case "3":
                        title = mContext.getString(R.string.jmxx);
                        break;
                    case "4":
                        title = mContext.getString(R.string.jymj);
                        break;
                    case "5":
                        title = mContext.getString(R.string.qtwz);
                        break;
                    case "6":
                        title = mContext.getString(R.string.jycl);
                        break;
                }
                gradeholder.tv_title.setText(mContext
                        .getString(R.string.szfxg) + title);
            }
        }
        return convertView;
    }

    /**
     * Swaps the list reference and then refreshes. The new list must be non-null, because getCount
     * calls size on it.
     */
    public void notifyDataSetChanged(ArrayList<Strategy> listMap) {
        this.listMap = listMap;
        super.notifyDataSetChanged();
    }

    /**
     * Keeps every view found at inflation, so binding a recycled row needs no findViewById calls.
     */
    public static class GradeHolder {
        // 标题+东西
        ImageView iv_look;
        ImageView iv_like;
        TextView tv_title;
        TextView tv_look;
        TextView tv_like;
        TextView tv_money;
        RelativeLayout rl_money;

        // 内容
        TextView tv_elite_content;
        TextView tv_elite_time;

        // 个人信息
        TextView tv_elite_name;
        TextView tv_dengji;
        CircleImageView civ_user;

        // 上图
        ImageView iv_content;
        ImageView iv_title; // 标题

        // 状步买卖结果
        TextView tv_issuccess;
        ImageView iv_dj;
        LinearLayout ll_contents;
        ImageView iv_adv;
    }
}
