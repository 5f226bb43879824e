/*
 * Backs a list of news items, where each row shows a title, an HTML-formatted summary and, when
 * the item has a picture link, an image loaded with Picasso. When getView creates a new row,
 * createViewByType picks one of two row layouts based on whether the picture link is empty. The
 * found views are cached in a ViewHolder stored as the row's tag, and then filled. mContext is
 * taken from the parent on every getView call, and both createViewByType and Picasso use it, so
 * getView must set it before either runs.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.view.textview.AlignTextView;

public class InfoMationAdapter extends BaseAdapter {

    /**
     * Held by reference; items are read by position and never changed here.
     */
    private List<NewsEntity> newsList;
    private Context mContext;

    public InfoMationAdapter(List<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NewsEntity newsEntity = getItem(position);
        // Must be set before createViewByType runs, because that method inflates through this
        // context.
        mContext = parent.getContext();
        if (convertView == null) {
            // The layout is chosen only when a new row is created; a recycled row keeps the layout
            // it was first inflated with.
            boolean isNoNewsImg = TextUtils.isEmpty(newsEntity.getPicLink());
            convertView = createViewByType(isNoNewsImg);
            viewHolder = new ViewHolder();
            // The image-less layout has no image view, so ivNews stays null in this holder.
            if (isNoNewsImg) {
                viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
                viewHolder.tvNewsContent = (AlignTextView) convertView.findViewById(R.id.tv_news_summary);
            } else {
                viewHolder.ivNews = (ImageView) convertView.findViewById(R.id.iv_news);
                viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
                viewHolder.tvNewsContent = (AlignTextView) convertView.findViewById(R.id.tv_news_summary);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loading is attempted only for a non-empty link; any exception is logged with the image
        // view and path, and the title and summary are still bound.
        try {
            if (!TextUtils.isEmpty(newsEntity.getPicLink())) {
                Picasso.with(mContext).load(newsEntity.getPicLink())
                        .placeholder(R.drawable.no_picture).into(viewHolder.ivNews);
            }
        }catch (Exception e){
            Log.e("Exception",e.getMessage()+"ivNews"+viewHolder.ivNews+"img Path"+newsEntity.getPicLink());
        }
        viewHolder.tvNewsTitle.setText(newsEntity.getTitle());
        // The content is parsed as HTML, so tags in it render as styling instead of literal text.
        viewHolder.tvNewsContent.setText(Html.fromHtml(newsEntity.getContent()));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        NewsEntity newsEntity = getItem(position);
        // Depends only on whether the picture link is empty, the same test getView uses to pick
        // the layout.
        return TextUtils.isEmpty(newsEntity.getPicLink()) ? -1 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * @param isNoNews true,无图新闻ITEM
     *                 false,有图新闻item
     * @return 返回状态下的convertView
     */
    private View createViewByType(boolean isNoNews) {
        View view;
        if (!isNoNews) {
            view = LayoutInflater.from(mContext).inflate(R.layout.infomation_item, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.infomation_item_no_img, null);
        }
        return view;
    }

    static class ViewHolder {
        ImageView ivNews;
        TextView tvNewsTitle;
        AlignTextView tvNewsContent;
    }

}
