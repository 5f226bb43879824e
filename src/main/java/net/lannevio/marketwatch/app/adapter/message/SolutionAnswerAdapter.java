/*
 * Shows exactly five rows of the lv_solution_answer layout. Each row's look depends only on its
 * position: the first row shows the content block and the others show the accepted badge. A view
 * holder stored in the row's tag caches the child views for recycled rows. The constructor takes
 * only a context, and notifyDataSetChanged(list) stores a list in mList after asking for a
 * refresh.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;

public class SolutionAnswerAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupListEntity> mList;
    private ArrayList<ArrayList<Bitmap>> bitmaps = null;
    private ArrayList<Bitmap> listMap = new ArrayList<>();

    public SolutionAnswerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Fixed at five, so five rows are drawn whatever list has been stored.
     */
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself, e.g. position 3 returns Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SolutionHolder holder = null;
        if (convertView == null) {
            holder = new SolutionHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_solution_answer, parent,false);
            holder.iv_contents = (ImageView)convertView.findViewById(R.id.iv_contents);
            holder.iv_success_answer = (ImageView)convertView.findViewById(R.id.iv_success_answer);
            holder.iv_success_solution = (ImageView)convertView.findViewById(R.id.iv_success_solution);
            holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_contents);
            holder.lv_contents = (LinearLayout) convertView.findViewById(R.id.lv_contents);

            convertView.setTag(holder);
        } else {
            holder = (SolutionHolder) convertView.getTag();
        }


        // Both branches set all three views, because a recycled row may come from the other case;
        // row 0 shows only the content block, and rows 1 to 4 show only the accepted badge.
        if(position == 0){
            holder.lv_contents.setVisibility(View.VISIBLE);
            holder.iv_success_answer.setVisibility(View.GONE);
            holder.iv_success_solution.setVisibility(View.GONE);
        }else{
            holder.iv_success_answer.setVisibility(View.VISIBLE);
            holder.lv_contents.setVisibility(View.GONE);
            holder.iv_success_solution.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Asks for the refresh first and stores the list after, which is harmless here only because
     * getView reads nothing but the position.
     */
    public void notifyDataSetChanged(List<GroupListEntity> messageEntities) {
        super.notifyDataSetChanged();
        this.mList = messageEntities;
    }

    /**
     * Caches the row's child views in the tag so recycled rows skip findViewById.
     */
    public static class SolutionHolder{
        ImageView iv_contents;
        ImageView iv_success_answer;
        ImageView iv_success_solution;
        TextView tv_cn;
        TextView tv_contents;
        TextView tv_ts;
        LinearLayout lv_contents;
    }

}
