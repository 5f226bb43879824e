/*
 * Backs a list of answers. Each row shows a Studdy's asker name followed by a fixed resource
 * string, the question, the answer content, its time, its answer count and a status label.
 * Inflated rows keep their TextViews in a GradeHolder tag, so recycled rows skip findViewById. The
 * list is held by reference and replaced through notifyDataSetChanged(ArrayList).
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

public class MyAnswerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor overwrites this empty list, so the caller's list decides the rows; a null
     * argument would make getCount throw.
     */
    private ArrayList<Studdy> listMap = new ArrayList<Studdy>();

    public MyAnswerAdapter(Context context, ArrayList<Studdy> l)
    {
        mContext =context;
        listMap = l;

    }
    @Override
    public int getCount() {
        return  listMap.size();
    }

    @Override
    public Object getItem(int position) {
        return listMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder holder;
        // Fresh rows are inflated and tagged with a new holder. Recycled rows reuse theirs, so
        // every field below is rebound for the current position.
        if(convertView == null)
        {
            holder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_answer, parent, false);
           holder.tv_quesiton_name=(TextView)convertView.findViewById(R.id.tv_quesiton_name);
            holder.tv_quesiton_contnet=(TextView)convertView.findViewById(R.id.tv_quesiton_contnet);
            holder.tv_answer_contnet =(TextView)convertView.findViewById(R.id.tv_answer_contnet);
            holder.tv_dpj =(TextView)convertView.findViewById(R.id.tv_dpj);
            holder.tv_answer_number = (TextView)convertView.findViewById(R.id.tv_answer_number);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else
        {
            holder = (GradeHolder) convertView.getTag();
        }
        // getItem returns listMap.get(position); the cast is needed because BaseAdapter types it
        // as Object.
        Studdy studdy =(Studdy)getItem(position);
        // The name and the resource string are joined with no separator, so any spacing between
        // them has to come from the string resource.
        holder.tv_quesiton_name.setText(studdy.getQuestionUserName()+mContext.getResources().getString(R.string.dtw));//咨询人的昵称
        holder.tv_quesiton_contnet.setText(studdy.getQuestion());//咨询的问题
        holder.tv_answer_contnet.setText(studdy.getContent()); //回答的内容;
        holder.tv_time.setText(studdy.getRegTime());
        // The count is turned into text first, because an int passed to setText would be taken as
        // a string resource id.
        holder.tv_answer_number.setText(Integer.toString(studdy.getAnswerCount()));
        // Statuses 1 to 4 each set both text and colour. Any other value clears tv_dpj, so a
        // reused row does not keep the previous row's status.
        if(studdy.getResultStatus()==1)
        {
            holder.tv_dpj.setText(mContext.getResources().getString(R.string.dqj));
            holder.tv_dpj.setTextColor(mContext.getResources().getColor(R.color.wzz));
        }else if(studdy.getResultStatus()==2)
        {
            holder.tv_dpj.setText(mContext.getResources().getString(R.string.yjcn));
            holder.tv_dpj.setTextColor(mContext.getResources().getColor(R.color.red_color));
        }else if(studdy.getResultStatus()==3)
        {
            holder.tv_dpj.setText(mContext.getResources().getString(R.string.yjj));
            holder.tv_dpj.setTextColor(mContext.getResources().getColor(R.color.wzz));
        }else if(studdy.getResultStatus()==4)
        {
            // Context.getString reads the same resource table as getResources().getString used by
            // the other branches.
            holder.tv_dpj.setText(mContext.getString(R.string.hdwx));
            holder.tv_dpj.setTextColor(mContext.getResources().getColor(R.color.dawx));
        }else
        {
            holder.tv_dpj.setText("");
        }
        return convertView;
    }
    public void notifyDataSetChanged(ArrayList<Studdy> datas) {
        // Swaps the list reference before the base notification so the redraw reads the new data.
        listMap = datas;
        super.notifyDataSetChanged();
    }
    /**
     * Caches the row's TextViews so each recycled row is bound without looking views up again.
     */
    public static class GradeHolder{
        TextView tv_quesiton_name;
        TextView tv_quesiton_contnet;
        TextView tv_answer_contnet;
        TextView tv_dpj;
        TextView tv_time;
        TextView tv_answer_number;

    }
}
