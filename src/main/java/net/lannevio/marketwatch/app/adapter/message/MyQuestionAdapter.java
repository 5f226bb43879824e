/*
 * Backs a list of the user's Question entries. Each row shows the question content, a status label
 * chosen by resultStatus, the answer count, one counter chosen by yuanshiAnswerStatus, and a time.
 * Rows reuse a GradeHolder tag, and notifyDataSetChanged(ArrayList) swaps the list.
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
import net.lannevio.marketwatch.app.entity.message.Question;

public class MyQuestionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which must be non-null for getCount.
     */
    private ArrayList<Question> listQuestion = new ArrayList<Question>();

    public MyQuestionAdapter(Context context, ArrayList<Question> l)
    {
        mContext =context;
        listQuestion = l;

    }
    @Override
    public int getCount() {
        return  listQuestion.size();
    }

    @Override
    public Object getItem(int position) {
        return listQuestion.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder holder;
        // New rows are inflated and tagged; recycled rows reuse their holder, and every view is
        // rebound below.
        if(convertView == null)
        {
            holder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_question, parent, false);
            holder.tv_quesiton=(TextView)convertView.findViewById(R.id.tv_quesiton);
            holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            holder.tv_hdnumber =(TextView)convertView.findViewById(R.id.tv_hdnumber);
            holder.tv_tk =(TextView)convertView.findViewById(R.id.tv_tk);
            holder.tv_tkname = (TextView)convertView.findViewById(R.id.tv_tkname);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else
        {
            holder = (GradeHolder) convertView.getTag();
        }
        Question question = (Question)getItem(position);
        holder.tv_quesiton.setText(question.getContent());
        // resultStatus is compared as a string, so only exactly "1" gives the yjj label in kanduo;
        // any other text, such as "01", gives wjj in wzz. equals is called on the value, so
        // resultStatus must be non-null.
        if(question.getResultStatus().equals("1"))
        {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.kanduo));
            holder.tv_content.setText(mContext.getResources().getString(R.string.yjj));
        }else
        {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.wzz));
            holder.tv_content.setText(mContext.getResources().getString(R.string.wjj));
        }
        holder.tv_hdnumber.setText(question.getAnswerCount());
        // A yuanshiAnswerStatus of 0 shows the ll label with getPvCount as text, and any other
        // value shows the tk label with getPeepCount. Both branches set the label and the value,
        // so a recycled row stays consistent.
        if(question.getYuanshiAnswerStatus()==0)
        {
            holder.tv_tkname.setText(mContext.getResources().getString(R.string.ll));
            holder.tv_tk.setText(Integer.toString(question.getPvCount()));
        }else
        {
            holder.tv_tkname.setText(mContext.getResources().getString(R.string.tk));
            holder.tv_tk.setText(question.getPeepCount());
        }
        holder.tv_time.setText(question.getRestTime());
        return  convertView;
    }
    public void notifyDataSetChanged(ArrayList<Question> datas) {
        // The reference is swapped before the base notification so the redraw uses the new list.
        listQuestion = datas;
        super.notifyDataSetChanged();
    }
    public static class GradeHolder{
        TextView tv_quesiton;
        TextView tv_content;
        TextView tv_hdnumber;
        TextView tv_tk;
        TextView tv_tkname;
        TextView tv_time;
    }
}
