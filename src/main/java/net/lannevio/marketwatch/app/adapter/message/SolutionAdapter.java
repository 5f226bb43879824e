/*
 * Binds a list of Question entries to rows of the lv_solution layout and decides, row by row,
 * which content, lock icon, accept and complaint labels and status badges are shown. Visibility
 * comes from three constructor flags (public question, own list, public answers), the adapter-wide
 * status string, each question's result status, and whether the question's user id matches the
 * logged-in id from SystemTempData. Taps on the accept and complaint labels go to the host
 * fragment through SolutionInterface. Taps on the image or the praise/comment row start
 * activities. New data arrives through notifyDataSetChanged(list), which swaps the list before the
 * refresh.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.message.AnswerPinlunActivity;
import net.lannevio.marketwatch.app.entity.message.Question;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class SolutionAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Holds the rows shown; the constructor and notifyDataSetChanged(list) store the caller's list
     * reference rather than a copy.
     */
    private ArrayList<Question> listMap = new ArrayList<Question>();
    private SolutionInterface solutionInterface;
    private boolean isMe = false;

    /**
     * Compared with equals for rows whose result status is "1", so it must not be null when such a
     * row is bound.
     */
    private String status;

    private boolean isAnswers;
    private boolean isGongkai;

    /**
     * The fragment is cast to SolutionInterface, so passing a fragment that does not implement it
     * throws ClassCastException here.
     */
    public SolutionAdapter(Fragment fragment,Context context, ArrayList<Question> list, boolean isme, String status, boolean ispublic,boolean ispublicAnswser) {
        this.mContext = context;
        this.solutionInterface = (SolutionInterface)fragment;
        this.listMap = list;
        isMe = isme;
        this.status =status;
        isGongkai = ispublic;
        isAnswers = ispublicAnswser;
    }

    @Override
    public int getCount() {
        return listMap.size();
    }

    @Override
    public Object getItem(int position) {
        return listMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         SolutionHolder holder = null;
        // Inflates the row and looks up its child views only the first time; recycled rows reuse
        // the cached holder from the tag.
        if (convertView == null) {
            holder = new SolutionHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_solution, parent,false);
            holder.iv_contents = (ImageView)convertView.findViewById(R.id.iv_contents);

            holder.iv_dengji = (ImageView)convertView.findViewById(R.id.iv_dengji);
            holder.iv_suo = (ImageView)convertView.findViewById(R.id.iv_suo);
            holder.iv_success_answer = (ImageView)convertView.findViewById(R.id.iv_success_answer);
            holder.iv_success_solution = (ImageView)convertView.findViewById(R.id.iv_success_solution);


            holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_contents);
            holder.tv_cn = (TextView)convertView.findViewById(R.id.tv_cn);
            holder.tv_ts = (TextView)convertView.findViewById(R.id.tv_ts);
            holder.tv_zan = (TextView)convertView.findViewById(R.id.tv_zan);
            holder.tv_pinlun= (TextView)convertView.findViewById(R.id.tv_pinlun);
            holder.tv_shang= (TextView)convertView.findViewById(R.id.tv_shang);
            holder.tv_user= (TextView)convertView.findViewById(R.id.tv_user);
            holder.tv_dengji= (TextView)convertView.findViewById(R.id.tv_dengji);
            holder.tv_date= (TextView)convertView.findViewById(R.id.tv_date);
            holder.tv_dawx= (TextView)convertView.findViewById(R.id.tv_dawx);


            holder.civ_user = (CircleImageView)convertView.findViewById(R.id.civ_user);

            holder.rl_content = (RelativeLayout)convertView.findViewById(R.id.rl_content);

            holder.ll_caina = (LinearLayout)convertView.findViewById(R.id.ll_caina);
            holder.ll_zsp = (LinearLayout)convertView.findViewById(R.id.ll_zsp);

            convertView.setTag(holder);
        } else {
            holder = (SolutionHolder) convertView.getTag();
        }

        // Every branch below must set each visibility it touches, because a recycled row still
        // carries the previous row's settings.
        final Question question = (Question)getItem(position);

        holder.tv_zan.setText(question.getPraiseCount());
        holder.tv_shang.setText(question.getRewardCount());
        holder.tv_pinlun.setText(question.getCommentCount());

        holder.tv_date.setText(question.getRegTime());

        // Public questions always show their content and hide the lock; accept and complaint
        // labels appear only in the user's own list.
        if(isGongkai){
            holder.iv_suo.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.ll_caina.setVisibility(View.VISIBLE);
            holder.tv_contents.setText(question.getContent());
            if(!TextUtils.isEmpty(question.getViewImg())){
                Picasso.with(mContext).load(question.getViewImg()).into(holder.iv_contents);
                holder.iv_contents.setVisibility(View.VISIBLE);
            }else{
                holder.iv_contents.setVisibility(View.GONE);
            }
            if(isMe) {
                holder.tv_cn.setVisibility(View.VISIBLE);
                holder.tv_ts.setVisibility(View.VISIBLE);
            }else{
                holder.tv_cn.setVisibility(View.GONE);
                holder.tv_ts.setVisibility(View.GONE);
            }
        }else{  //不公开问题
            // In the user's own list a non-public question is shown in full, like a public one.
            if(isMe) { //我的提问中
                holder.iv_suo.setVisibility(View.GONE);
                holder.rl_content.setVisibility(View.VISIBLE);
                holder.ll_caina.setVisibility(View.VISIBLE);
                holder.tv_contents.setText(question.getContent());
                if(!TextUtils.isEmpty(question.getViewImg())){
                    Picasso.with(mContext).load(question.getViewImg()).into(holder.iv_contents);
                    holder.iv_contents.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_contents.setVisibility(View.GONE);
                }
            }else { //不公开
                holder.tv_ts.setVisibility(View.GONE);
                // Matches the row's user id string against the logged-in integer id turned into
                // text, e.g. id 42 matches "42" but not "042"; matching rows show their content
                // but hide the accept row, and all others get the lock icon.
                if(question.getUserId().equals(Integer.toString(SystemTempData.getInstance(mContext).getID()))) {
                    holder.iv_suo.setVisibility(View.GONE);
                    holder.rl_content.setVisibility(View.VISIBLE);
                    holder.tv_contents.setText(question.getContent());
                    holder.ll_caina.setVisibility(View.GONE);

                    if(!TextUtils.isEmpty(question.getViewImg())){
                        Picasso.with(mContext).load(question.getViewImg()).into(holder.iv_contents);
                        holder.iv_contents.setVisibility(View.VISIBLE);
                    }else{
                        holder.iv_contents.setVisibility(View.GONE);
                    }
                }else{
                    holder.iv_suo.setVisibility(View.VISIBLE);
                    holder.rl_content.setVisibility(View.GONE);
                    holder.ll_caina.setVisibility(View.GONE);
                }
            }
        }

        // Set on every bind so a recycled row opens the image of the question it now shows, not
        // the one it showed before.
        holder.iv_contents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ViewBigImageActivity.class);
                intent.putExtra("imgUrl",question.getViewImg());
                mContext.startActivity(intent);
            }
        });


        // An empty URL is turned into null because Picasso rejects an empty path but accepts null
        // and then shows the placeholder avatar.
        Picasso.with(mContext).load(TextUtils.isEmpty(question.getUserImg()) ? null : question.getUserImg()).error(R.mipmap.default_user_avatar).
                placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
        holder.tv_user.setText(question.getUserName());

        // In public-answer mode the logged-in user's own name gets the kanduo color and the accept
        // label is hidden; otherwise every name is drawn in black.
        if(isAnswers){
            if(question.getUserId().equals(Integer.toString(SystemTempData.getInstance(mContext).getID()))) {
                holder.tv_user.setTextColor(mContext.getResources().getColor(R.color.kanduo));
            }else{
                holder.tv_user.setTextColor(mContext.getResources().getColor(R.color.black_font));
            }
            holder.tv_cn.setVisibility(View.GONE);
        }else{
            holder.tv_user.setTextColor(mContext.getResources().getColor(R.color.black_font));
        }

        // Runs after the blocks above, so for result status "2", "1", "4" and "3" it overrides
        // their choices for the labels and badges. In the "2" branch each path ends with the
        // solved badge shown and the accepted badge hidden.
        if(question.getResultStatus().equals("2")){
            holder.ll_caina.setVisibility(View.VISIBLE);
            if(question.getResultStatus().equals("0")){
                holder.iv_success_answer.setVisibility(View.GONE);
                holder.iv_success_solution.setVisibility(View.VISIBLE);
            }else{
                if(question.getUserId().equals(Integer.toString(SystemTempData.getInstance(mContext).getID()))){
                    holder.iv_success_answer.setVisibility(View.GONE);
                    holder.iv_success_solution.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_success_answer.setVisibility(View.GONE);
                    holder.iv_success_solution.setVisibility(View.VISIBLE);
                }
            }
            holder.tv_ts.setVisibility(View.GONE);
            holder.tv_cn.setVisibility(View.GONE);
            holder.tv_dawx.setVisibility(View.GONE);
        }else if(question.getResultStatus().equals("1")){
            holder.iv_success_answer.setVisibility(View.GONE);
            holder.iv_success_solution.setVisibility(View.GONE);

            if(isMe){
                holder.tv_ts.setVisibility(View.VISIBLE);
            }else {
                holder.tv_ts.setVisibility(View.GONE);
            }
            if(status.equals("1")){
                holder.iv_success_answer.setVisibility(View.GONE);
                holder.tv_cn.setVisibility(View.GONE);
            }
            holder.tv_dawx.setVisibility(View.GONE);

         }else   if(question.getResultStatus().equals("4")){
            holder.iv_success_answer.setVisibility(View.GONE);
            holder.iv_success_solution.setVisibility(View.GONE);

            holder.tv_ts.setVisibility(View.GONE);
            holder.tv_cn.setVisibility(View.GONE);
            holder.tv_dawx.setVisibility(View.VISIBLE);
        }else   if(question.getResultStatus().equals("3")){
             holder.ll_caina.setVisibility(View.VISIBLE);
            holder.iv_success_answer.setVisibility(View.GONE);
            holder.iv_success_solution.setVisibility(View.GONE);
             holder.tv_cn.setVisibility(View.GONE);
            holder.tv_dawx.setVisibility(View.GONE);
        }

        // For "wudengji" only the division name is shown; any other type is looked up by name as a
        // drawable in R.mipmap through Utility.getResId and shown beside the name.
        if(question.getDivisionType().equals("wudengji")){
            holder.tv_dengji.setText(question.getDivisionName());
            holder.iv_dengji.setVisibility(View.GONE);
        }else{
            holder.iv_dengji.setVisibility(View.VISIBLE);
            holder.iv_dengji.setImageResource(Utility.getResId(question.getDivisionType(), R.mipmap.class));
            holder.tv_dengji.setText(question.getDivisionName());
        }

        // Tells the fragment whether the question belongs to someone else: true when the row's
        // user id differs from the logged-in id, false when it is the user's own, along with the
        // question ID.
        holder.tv_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!question.getUserId().equals(Integer.toString(SystemTempData.getInstance(mContext).getID()))) {   //不是自己的
                    solutionInterface.isCaiNa(true,question.getID());
                }else{  //自己的
                    solutionInterface.isCaiNa(false,question.getID());
                }
            }
        });
        // The complaint label always reports true with the question ID.
        holder.tv_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solutionInterface.isTouSu(true,question.getID());
            }
        });

        // Logged-out users get the login popup. Logged-in users open AnswerPinlunActivity for
        // public questions, and for non-public ones only in their own list or on their own
        // question; otherwise the tap does nothing. The extra key "quesition" must be read with
        // the same spelling.
        holder.ll_zsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemTempData.getInstance(mContext).getLoginState()){
                    if(isGongkai){
                        Intent intent = new Intent(mContext, AnswerPinlunActivity.class);
                        intent.putExtra("quesition",question);
                        mContext.startActivity(intent);
                    }else {
                        if(isMe || question.getUserId().equals(Integer.toString(SystemTempData.getInstance(mContext).getID()))){
                            Intent intent = new Intent(mContext, AnswerPinlunActivity.class);
                            intent.putExtra("quesition",question);
                            mContext.startActivity(intent);
                        }
                    }
                }else{
                    LoginPopupWindow.getInstance(mContext);
                }
            }
        });

        return convertView;
    }

    /**
     * The list is replaced before the refresh so that getCount and getView already see the new
     * rows when the view redraws.
     */
    public void notifyDataSetChanged(ArrayList<Question> messageEntities) {
        this.listMap = messageEntities;
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows.
     */
    public static class SolutionHolder{
        ImageView iv_contents;

        ImageView iv_dengji;   //等级图标
        ImageView iv_suo;      //查看锁
        ImageView iv_success_answer;  //已采纳
        ImageView iv_success_solution; //已解决

        TextView tv_cn;         //采纳
        TextView tv_contents;
        TextView tv_zan;         //赞
        TextView tv_pinlun;      //评论
        TextView tv_shang;       //打赏
        TextView tv_user;       //用户名
        TextView tv_dengji;      //等级名称
        TextView tv_ts;          //投诉
        TextView tv_date;         //日期
        TextView tv_dawx ;  //答复无效


        CircleImageView civ_user;    //用户头像

        RelativeLayout rl_content;
        LinearLayout ll_caina;
        LinearLayout ll_zsp;             //赞评论 打赏线性布局

    }

    /**
     * Implemented by the fragment passed to the constructor, which receives the accept and
     * complaint taps with the question ID.
     */
    public interface SolutionInterface{
        void isCaiNa(boolean isBeiCaina,String id);
        void isTouSu(boolean isBeiTousu,String id);
    }
}
