/*
 * Shows news items in two row layouts, chosen by whether the item has a picture link. getView
 * inflates the layout that fits the item and stores a ViewHolder with the views that layout
 * contains. It loads the picture with Picasso when a link exists and renders the content as HTML,
 * first stripping self-closing img tags for items without a picture. getViewTypeCount and
 * getItemViewType tell the list which rows may be recycled into one another.
 */
package net.lannevio.marketwatch.app.adapter.info;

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

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;

public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsEntity> newsList;

    public NewsAdapter(Context context,List<NewsEntity> newsList){

        this.mContext = context;
        this.newsList =newsList;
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

        NewsEntity newsEntity=getItem(position);
        ViewHolder viewHolder;

        if(convertView==null){
            // The layout is chosen only when a row is inflated; a recycled view keeps the layout
            // it was created with.
            boolean isNoNewsImg = TextUtils.isEmpty(newsEntity.getPicLink());
            convertView =createViewByType(isNoNewsImg);
            viewHolder = new ViewHolder(convertView);

            // The two layouts fill different summary fields, tvNewsSummary without a picture and
            // tvNewSummary with one, and ivNews stays null in the picture-less layout.
            if(isNoNewsImg) {

                viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
                viewHolder.tvNewsSummary = (TextView) convertView.findViewById(R.id.tv_news_summary);
            }else {

                viewHolder.ivNews = (ImageView) convertView.findViewById(R.id.iv_news);
                viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
                viewHolder.tvNewSummary = (TextView) convertView.findViewById(R.id.tv_news_summary);
            }
            convertView.setTag(viewHolder);
        }else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Exceptions thrown while the load is being started are caught and logged, so the row
        // still gets its title and summary.
        try {
            if (!TextUtils.isEmpty(newsEntity.getPicLink())) {
                Log.e("newsAdapter piclink", newsEntity.getPicLink()  );
                Picasso.with(mContext).
                        load(newsEntity.getPicLink()).placeholder(R.drawable.no_picture).into(viewHolder.ivNews);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage() + "ivNews" + viewHolder.ivNews + "img Path" + newsEntity.getPicLink());
        }

        viewHolder.tvNewsTitle.setText(newsEntity.getTitle());
        // Recomputed from the current entity, so this branch matches the holder's filled fields
        // only when the recycled view was made for an item of the same kind.
        boolean isNoNewsImg = TextUtils.isEmpty(newsEntity.getPicLink());
        if(isNoNewsImg){

            viewHolder.tvNewsSummary.setVisibility(View.VISIBLE);
            String htmlText = newsEntity.getContent();

            //获取img标签正则
            String regxpForImgTag = "<img\\s[^>]+/>";
            Pattern pattern = Pattern.compile(regxpForImgTag);

            //去除img标签
            String htmlStr =pattern.matcher( htmlText ).replaceAll( "" );
            viewHolder.tvNewsSummary.setText(Html.fromHtml(htmlStr));
        }else {

            viewHolder.tvNewSummary.setText(Html.fromHtml(newsEntity.getContent()));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        NewsEntity newsEntity=getItem(position);
        boolean isNoNewsImg = TextUtils.isEmpty(newsEntity.getPicLink());

        return isNoNewsImg?1:-1;
    }

    private View createViewByType(boolean isNoNewsImg) {

        View view = null;

        if(isNoNewsImg){
            // Inflated without a parent, unlike the other adapters, so the root's layout
            // parameters are not applied from the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.news_item_no_img, null);
        }else {

            view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null);
        }

        return view;
    }

    /**
     * None of these fields carry a binding annotation, so getView sets each of them by hand after
     * inflation.
     */
    static class ViewHolder {

        ImageView ivNews;
        TextView tvNewsTitle;
        TextView  tvNewSummary;
        TextView  tvNewsSummary;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }


    }
}
