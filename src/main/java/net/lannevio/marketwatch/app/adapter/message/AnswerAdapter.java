/*
 * Binds a list of Studdy items into answer_item rows for a ListView. Each row shows the user name
 * with a string resource appended, the content, a status result coloured by status code, the
 * answer count and the remaining time. getView keeps the row's TextViews in a GradeHolder stored
 * as the view tag, so the lookups run only when a row is first inflated.
 * notifyDataSetChanged(ArrayList) replaces the whole list and asks the base adapter to redraw.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Studdy;

/**
 * 问答列表适配器
 */
public class AnswerAdapter extends BaseAdapter {
    /**
     * Holds the list passed in by reference. Changes the caller makes to that list appear at the
     * next refresh.
     */
    private ArrayList<Studdy> listQuestion = new ArrayList<Studdy>();
    private Context mContext;

    public AnswerAdapter(Context mContext, ArrayList<Studdy> listMap) {
        this.mContext = mContext;
        this.listQuestion = listMap;
    }

    @Override
    public int getCount() {
        return listQuestion.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listQuestion.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id, so an id follows the position rather than the
        // item.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder gradeholder;

        // A null convertView means no recycled row is available. The row is inflated with
        // attachToRoot false so the ListView can attach it itself, then its views are cached in a
        // holder set as the tag.
        if (convertView == null) {
            gradeholder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.answer_item, parent, false);

            gradeholder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            gradeholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            gradeholder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            gradeholder.tv_answer_count = (TextView) convertView.findViewById(R.id.tv_answer_count);
            gradeholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(gradeholder);
        } else {
            // A recycled row already carries the holder set in the branch above, so no view
            // lookups are needed.
            gradeholder = (GradeHolder) convertView.getTag();
        }

        Studdy studdy = (Studdy) getItem(position);
        //发布者
        gradeholder.tv_user.setText(studdy.getUserName()+mContext.getString(R.string.dwt));
        //标题
        gradeholder.tv_title.setText(studdy.getContent());
        //状态
        switch (studdy.getResultStatus()) {
            // Status codes 0, 1 and 5 share one colour, 4 has its own, and any other code gets the
            // default colour. The colour is set on every bind because a recycled row keeps the
            // previous row's colour.
            case 0:
            case 1:
            case 5:
                gradeholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.elite_text));
                break;
            case 4:
                gradeholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.kanduo));
                break;
            default:
                gradeholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.wzz));
                break;
        }
        gradeholder.tv_status.setText(studdy.getResult());
        //回复数
        gradeholder.tv_answer_count.setText(Integer.toString(studdy.getAnswerCount()));
        //剩余时间
        gradeholder.tv_time.setText(studdy.getRestTime());



        return convertView;
    }

    /**
     * Swaps in the new list before refreshing. The list must be non-null, because getCount calls
     * size on it.
     */
    public void notifyDataSetChanged(ArrayList<Studdy> listMap){
        this.listQuestion=listMap;
        super.notifyDataSetChanged();
    }

    /**
     * Caches the five row TextViews so that binding a recycled row skips findViewById.
     */
    public static class GradeHolder {
        TextView tv_user;
        TextView tv_title;
        TextView tv_status;
        TextView tv_answer_count;
        TextView tv_time;
    }

}
