/*
 * Shows ad images in a ViewPager that can be swiped without end, by reporting a fixed page count
 * and mapping each page to an ad through modulo of the shared ad count. The constructor must run
 * before any page is built, because it writes ConstantStr.DEFAULT_BANNER_SIZE, the divisor
 * instantiateItem and finishUpdate rely on, and any other instance built later overwrites it.
 * Tapping a page whose link is non-empty calls toOnclick. For a logged-in user, toOnclick starts a
 * screen chosen by a fixed link code, opens the link in a web screen, or submits a background
 * request whose reply comes back through mHandler.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.MyTaskActivity;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.activity.message.TaskDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.AdEntity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.FinsherTaskRunnable;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 广告ViewPager的adapter
 */
public class AdPagerAdapter extends PagerAdapter {



    private Context mContext;
    private ViewPager viewPager;
    private List<AdEntity> imageUrList;
    /**
     * Only the MF10007 branch creates this dialog, and mHandler dismisses it on message 23 or 24,
     * so it stays null until that branch runs, which is why the handler checks it.
     */
    private MyDialog mDialog;
    private IsShowAdvInterface  showAdvInterface;
    /**
     * The hosting context must implement this, because the constructor casts the context to it.
     */
    public interface IsShowAdvInterface{
        void setAdvPostion(int index);
    }
    /**
     * The context must implement IsShowAdvInterface, or the cast throws ClassCastException. The ad
     * count is written to the shared static ConstantStr.DEFAULT_BANNER_SIZE, which every instance
     * shares. An empty list sets it to 0, and getCount then reports no pages.
     */
    public AdPagerAdapter(Context context, List<AdEntity> imageUrlList, ViewPager viewPager) {
        mContext = context;
        showAdvInterface= (IsShowAdvInterface) context;
        this.imageUrList = imageUrlList;
        this.viewPager = viewPager;
        ConstantStr.DEFAULT_BANNER_SIZE = imageUrlList.size();
    }

    @Override
    public int getCount() {
        // The count is fixed at 100 unless the list is empty. finishUpdate moves the pager away
        // from the end pages 0 and 99.
        return imageUrList.isEmpty() ? 0 : 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual page to an ad, for example with 3 ads page 10 gives 10 % 3 = 1, the
        // second ad. getCount returns 0 for an empty list, so this modulo never runs with that
        // list empty.
        final int index = position%ConstantStr.DEFAULT_BANNER_SIZE;
        // Inflated with no parent because the view is added to the container by hand below and
        // returned as the page key that isViewFromObject compares.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final AdEntity adEntity = imageUrList.get(index);
        // With an empty image URL no load is started and the layout's own image stays, and while a
        // load runs the placeholder shows.
        if (!TextUtils.isEmpty(adEntity.getSlidesImg())) {
            Picasso.with(mContext).load(adEntity.getSlidesImg()).placeholder(R.drawable.title_default).into(imageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing, and it also keeps the string switch in
                // toOnclick from ever getting null, which would throw NullPointerException.
                if (!TextUtils.isEmpty(adEntity.getSlidesUrl())) {
                        toOnclick(adEntity);

                }
            }
        });
        container.addView(view);
        return view;
    }


    /**
     * The login state is checked first, and only a logged-in user gets any navigation. Each known
     * code starts a fixed screen or submits a request, and any other value is taken as a web
     * address.
     */
    public void toOnclick(AdEntity adv){
        if (SystemTempData.getInstance(mContext).getLoginState()) {
            switch(adv.getSlidesUrl()){
                case "MF10000":
                    Intent mIntents = new Intent(mContext, PublishViewPointActivity.class);
                    mContext.startActivity(mIntents);
                    break;
                case "MF10001":
                    Intent mIntentp = new Intent(mContext, GuiZeActivity.class);
                    // The rules screen gets the publish screen's class name under "name".
                    mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                    mContext.startActivity(mIntentp);
                    break;
                case "MF10002":
                    Intent mIntent = new Intent(mContext, MyTaskActivity.class);
                    mContext.startActivity(mIntent);
                    break;
                case "MF10003":
                    Intent intent = new Intent(mContext, StudyActivity.class);
                    mContext.startActivity(intent);
                    break;
                case "MF10004":
                    Intent mIntentsz = new Intent(mContext, CombatActivity.class);
                    mContext.startActivity(mIntentsz);
                    break;
                case "MF10005":
                    Intent intentjp = new Intent(mContext, IntegralActivity.class);
                    // The integral screen gets the user's balance under "jf".
                    intentjp.putExtra("jf",  SystemTempData.getInstance(mContext).getBalanceCount());
                    mContext.startActivity(intentjp);
                    break;
                case "MF10006":
                    // Builds the parameters for the request: language, token and the version
                    // string. The runnable runs on the application's thread pool and reports back
                    // through mHandler.
                    HashMap<String,String> map=new HashMap<String,String>();
                    map.put("lang",  LanguageSettingUtil.getCurrentLang());
                    map.put("token",  SystemTempData.getInstance(mContext).getToken());
                    String  version="3.0.19";
                    map.put("newVersion", version);
                    MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map,mHandler));
                    break;
                case "MF10007":
                    // The dialog is shown before the request is submitted and stays up until
                    // mHandler gets message 23 or 24.
                    mDialog = new MyDialog(mContext);
                    mDialog.show();
                    Map<String, String> maps = new HashMap<>();
                    maps.put("token", SystemTempData.getInstance(mContext).getToken());
                    maps.put("lang",LanguageSettingUtil.getCurrentLang());
                    MyApplication.getInstance().threadPool.submit(new FinsherTaskRunnable(maps,mHandler));
                    break;
                // Any code not listed above is used as a URL for the web screen, with the image
                // name as the title.
                default:
                    Intent mIntentwb = new Intent(mContext, WebAdActivity.class);
                    mIntentwb.putExtra("ad_url", adv.getSlidesUrl());
                    mIntentwb.putExtra("title", adv.getSlidesImgName() );
                    mContext.startActivity(mIntentwb);
                    break;
            }

        }else{
            // When not logged in, nothing is started and only LoginPopupWindow.getInstance is
            // called with the context.
            LoginPopupWindow.getInstance(mContext);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * adapter must be created on a thread with a Looper for these messages to arrive there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 20 carries a list of Task, and the task with ID "5" is looked for in it.
                case 20:
                    @SuppressWarnings("unchecked")
                    ArrayList<Task> lists = (ArrayList<Task>) msg.obj;
                    Task task = null;
                    for (int i = 0; i < lists.size(); i++) {
                        // IDs can arrive as decimal strings, for example "5.0" becomes 5.0, then
                        // 5, then "5" before the compare. Only entries up to the first match are
                        // rewritten, because the loop stops there.
                        double  tempId= Double.valueOf(lists.get(i).getTaskID());
                        int tasid = (int)tempId;
                        lists.get(i).setTaskID(Integer.toString(tasid));
                        if (lists.get(i).getTaskID().equals("5")) {
                            task = lists.get(i);
                            break;
                        }
                    }

                    // If no entry has ID "5", task is still null and the detail screen is started
                    // with a null "task" extra.
                    Intent intents = new Intent(mContext, TaskDetailActivity.class);
                    intents.putExtra("task",task);
                    mContext.startActivity(intents);
                    break;
                // Message 24 only closes the dialog.
                case 24:
                    if (mDialog != null) {
                        mDialog.dismiss();

                    }
                    break;
                case 23:

                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // Message 23 carries a group entity, and its name, id and administrators are
                    // passed to the chat screen with chatType 2.
                    GroupListEntity groupListEntity = (GroupListEntity) msg.obj;
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("gname", groupListEntity.getGname());
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupListEntity", groupListEntity);
                    intent.putExtra("admin", groupListEntity.getAdministrators());
                    intent.putExtra("groupId", groupListEntity.getGroupId());
                    mContext.startActivity(intent);
                    break;
            }
        }

    };


    /**
     * This keeps the current page away from the ends so swiping can continue. Example: with 3 ads,
     * page 0 jumps to page 3, which shows ad 3 % 3 = 0, and page 99 jumps to page 96, which
     * shows the same ad as page 99.
     */
    @Override
    public void finishUpdate(View container) {
        super.finishUpdate(container);
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition == 0) {
            currentPosition = ConstantStr.DEFAULT_BANNER_SIZE;
            viewPager.setCurrentItem(currentPosition, true);
        } else if (currentPosition == 99) {
            currentPosition = 99 - ConstantStr.DEFAULT_BANNER_SIZE;
            viewPager.setCurrentItem(currentPosition, true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this page, so it can be removed
        // directly.
        container.removeView((View) object);
    }

}
