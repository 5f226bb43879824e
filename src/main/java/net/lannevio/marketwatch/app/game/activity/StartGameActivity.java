/*
 * Runs a staged prediction game screen. Each server call is submitted as a runnable to the
 * application's thread pool together with mhandlder, and the result returns as a Message whose
 * what value picks a branch. That branch dismisses the loading dialog, stores the returned entity
 * in a field and shows content. Game state lands in startGames or gameMessage, and inintView reads
 * the code from them to show the question fragment, the forecast fragment, or a success or failure
 * popup. Ranking, product info, cheats and gift boxes follow the same pattern of request, handler
 * case and full-screen popup. The fragments call back through the interface methods to switch
 * fragments, move to the next level or use a gift, and onDestroy sets destroyed so late messages
 * are dropped.
 */
package net.lannevio.marketwatch.app.game.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.game.BaseGameActivity;
import net.lannevio.marketwatch.app.game.adapter.CheatsAdapter;
import net.lannevio.marketwatch.app.game.adapter.ColorLightAdapter;
import net.lannevio.marketwatch.app.game.adapter.GifListAdapter;
import net.lannevio.marketwatch.app.game.adapter.PriceLightsAdapter;
import net.lannevio.marketwatch.app.game.adapter.PriceNewsPointAdapter;
import net.lannevio.marketwatch.app.game.adapter.PricePointAdapter;
import net.lannevio.marketwatch.app.game.adapter.RankAdapter;
import net.lannevio.marketwatch.app.game.entity.GameGif;
import net.lannevio.marketwatch.app.game.entity.GameLevel;
import net.lannevio.marketwatch.app.game.entity.GameMessage;
import net.lannevio.marketwatch.app.game.entity.GameMiJi;
import net.lannevio.marketwatch.app.game.entity.GameProducts;
import net.lannevio.marketwatch.app.game.entity.GameRank;
import net.lannevio.marketwatch.app.game.entity.GameStart;
import net.lannevio.marketwatch.app.game.entity.GifShowPop;
import net.lannevio.marketwatch.app.game.fragment.ForecastFragment;
import net.lannevio.marketwatch.app.game.fragment.MyDialogFragment;
import net.lannevio.marketwatch.app.game.fragment.StartFragment;
import net.lannevio.marketwatch.app.game.interfaces.ForecastGameInterface;
import net.lannevio.marketwatch.app.game.interfaces.StartGameInteface;
import net.lannevio.marketwatch.app.game.runnable.AllGameRunnable;
import net.lannevio.marketwatch.app.game.runnable.GameInfoDetailRunnable;
import net.lannevio.marketwatch.app.game.runnable.GameProductRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGameGifRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGameRankRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGametTomorrowRunnable;
import net.lannevio.marketwatch.app.game.runnable.UsedGifRunnable;
import net.lannevio.marketwatch.app.game.utils.GameStatus;
import net.lannevio.marketwatch.app.game.utils.MyLayoutManager;
import net.lannevio.marketwatch.app.game.utils.RecycleViewDivider;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.util.StatusBarUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;

public class StartGameActivity extends BaseGameActivity implements StartGameInteface, GifListAdapter.GifListInterface, ForecastGameInterface {
    /**
     * Log tag. The shown code uses it only in nextLevelFragment.
     */
    private String TAG = StartGameActivity.class.getSimpleName();
    /**
     * The bound views below are filled by ButterKnife.bind in onCreate through the generated
     * binder, so they are null until that call returns.
     */
    @Bind(R.id.fl_rolue)
    FrameLayout flRolue;
    @Bind(R.id.fl_info)
    FrameLayout flInfo;
    @Bind(R.id.fl_ranking)
    FrameLayout flRanking;
    @Bind(R.id.fl_gift)
    FrameLayout flGift;
    @Bind(R.id.fl_game_content)
    FrameLayout flGameContent;
    @Bind(R.id.ll_update_pop)
    LinearLayout llUpdatePop;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.ll_game_title)
    LinearLayout ll_game_title;
    /**
     * inintView removes both fragments and creates new ones on every render, so these fields
     * always hold the instances from the latest render. changeFragment and switchContent work on
     * those instances.
     */
    private Fragment startGameFragment;
    private ForecastFragment forecastFragment;
    /**
     * Holds the latest start response from handler case 0. When gameMessage is also set, inintView
     * reads gameMessage's code instead, but the STATUS600 branch still passes this object to
     * StartFragment.
     */
    GameStart startGames;
    /**
     * Holds the latest game state, from handler cases 3, 5, 6, 7, 8 and 13 or from
     * channgeStartGame. Case 0 clears it, so that a fresh start response is the one whose code
     * inintView reads.
     */
    GameMessage gameMessage;
    /**
     * The two result popups are kept as fields, unlike the other popups, so that onBackPressed and
     * onDestroy can check whether they are showing.
     */
    PopupWindow failAppWindow;
    PopupWindow successAppWindow;
    /**
     * Shared loading dialog. getRankData, getInfoDetail, getProducut and getNextTorrow each
     * replace it with a new instance, while inintData, getGifList and usedGif reuse the existing
     * one. The handler dismisses whichever instance the field holds when the message arrives.
     */
    private MyDialog myDialog;
    /**
     * Filled by handler case 18 and read by showRank.
     */
    GameRank gameRank;
    /**
     * Filled by handler case 19. Case 20 and changeViewInfo later index its list with
     * selectPostion.
     */
    GameProducts gameProducts;
    /**
     * Filled by handler case 20 and read by showPullCheats.
     */
    GameMiJi miJi;
    /**
     * Filled by handler case 16 and read by showGifList.
     */
    GameGif gameGif;
    /**
     * Set by setGifUsed before the request is sent. Handler case 22 ignores its message while this
     * is null.
     */
    GameGif.GifBean gifBean;
    /**
     * Passed to CheatsAdapter by showPullCheats. No shown code changes it from 0.
     */
    private int mmType=0;
    /**
     * Row whose coin icon, label and price text changeViewInfo updates.
     */
    LinearLayout ll_hqmj;
    /**
     * Index into gameProducts.getT() of the product whose entry case 20 marks as looked at and
     * changeViewInfo redraws.
     */
    int selectPostion=0;
    /**
     * Set in onDestroy. Messages that arrive after that point return at the start of
     * handleMessage, before they can touch views.
     */
    private boolean destroyed = false;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's looper. The pool runnables post their results here, and all view
     * work therefore runs on the UI thread.
     */
    private Handler mhandlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This check is needed as well as the purge in onDestroy, because a runnable still
            // working can send its message after removeCallbacksAndMessages has run.
            if (destroyed) {
                return;
            }
            // Every case first dismisses the loading dialog. The what value decides which entity
            // type msg.obj holds and what is shown next; a what value with no case is ignored.
            switch (msg.what) {
                case 0:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // A new start response drops gameMessage so that inintView reads the start
                    // code, not a stale game code.
                    startGames = (GameStart) msg.obj;
                    if (gameMessage != null) {
                        gameMessage =null;
                    }
                    inintView();
                    break;
                // Cases 1 and 17 only close the dialog and render nothing.
                case 1:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case 3:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Cases 3, 5, 6, 7 and 8 behave the same way: they keep the GameMessage and
                    // render again. startGames is left alone, but inintView prefers gameMessage's
                    // code while both are set.
                    gameMessage = (GameMessage) msg.obj;
                    inintView();
                    break;
                case 5:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameMessage = (GameMessage) msg.obj;
                    inintView();
                    break;
                case 6:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameMessage = (GameMessage) msg.obj;
                    inintView();
                    break;
                case 7:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameMessage = (GameMessage) msg.obj;
                    inintView();
                    break;
                case 8:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameMessage = (GameMessage) msg.obj;
                    inintView();
                    break;
                // Unlike cases 3 to 8, this case also clears startGames, so later renders have
                // only gameMessage to read from.
                case 13:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameMessage = (GameMessage) msg.obj;
                    if (startGames != null) {
                        startGames =null;
                    }
                    inintView();
                    break;
                case 16:
                    //游戏获取礼品盒
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // The gift popup opens for any code.
                    gameGif = (GameGif) msg.obj;

                    // A code other than "001" also toasts the server message over the popup.
                    if (gameGif.getCode().equals("001")) {
                        showGifList();
                    } else {
                        showGifList();
                        ToastUtils.showToast(StartGameActivity.this, gameGif.getMessage());
                    }
                    break;
                case 17:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case 18:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Codes "001" and "0101" open the ranking popup; any other code only shows the
                    // server message as a toast.
                    gameRank = (GameRank) msg.obj;
                    if (gameRank.getCode().equals("001") || gameRank.getCode().equals("0101")) {
                        showRank();
                    } else {
                        ToastUtils.showToast(StartGameActivity.this, gameRank.getMessage());
                    }
                    break;
                case 19:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameProducts = (GameProducts) msg.obj;
                    // Opens the product dialog with whatever list came back, without checking the
                    // code.
                    showInfo();
                    break;
                case 20:
                    //获取游戏指数
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Only a GameStatus.STATUS001 result opens the cheats popup.
                    miJi = (GameMiJi) msg.obj;
                    if (miJi.getCode().equals(GameStatus.STATUS001)) {
                        // After showing the cheats, this branch marks the selected product as
                        // looked at in the local list and redraws its row. The row then shows the
                        // used label without a new product request.
                        showPullCheats();
                        //每次点击以后，弹出之后刷新数据这个默认值改为1
                        gameProducts.getT().get(selectPostion).setIsLook(1);
                        //刷新数据
                        changeViewInfo(gameProducts.getT().get(selectPostion).getIsLook());
                    } else if (miJi.getCode().equals(GameStatus.STATUS001) || miJi.getCode().equals(GameStatus.STATUS500)) {
                        ToastUtils.showToastString(StartGameActivity.this, miJi.getMessage());
                    }
                    break;
                case 22:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // This branch is handled only when a gift was chosen through setGifUsed.
                    if (gifBean != null) {
                        GifShowPop gifShowPop = (GifShowPop) msg.obj;
                        // On GameStatus.STATUS001, spoilsStore values 0 to 6 each select one
                        // popup, and any other value shows nothing. Any other code shows the
                        // server message as a toast.
                        if (gifShowPop.getCode().equals(GameStatus.STATUS001)) {
                            //判断返回的类型
                            if (gifShowPop.getT().getSpoilsStore()==0) {
                                //显示抵用券
                                showDiscount(gifShowPop);
                            } else if (gifShowPop.getT().getSpoilsStore()==1) {
                                //超买超卖
                                showOverbought(gifShowPop);
                            } else if (gifShowPop.getT().getSpoilsStore()==2) {
                                //显示以往高低点
                                showPricePoint(gifShowPop);
                            } else if (gifShowPop.getT().getSpoilsStore()==3) {
                                //显示理想持仓比例
                                showIdeal(gifShowPop);
                            } else if (gifShowPop.getT().getSpoilsStore()==4) {
                                //显示坦克
                                showTank();
                            } else if (gifShowPop.getT().getSpoilsStore()==5) {
                                //显示外汇走势红绿灯
                                showLightsPoint(gifShowPop);
                            } else if (gifShowPop.getT().getSpoilsStore()== 6) {
                                //显示近期货币实力点位
                                showNewsPricePoint(gifShowPop);
                            }

                        } else {
                            // Shows the server's error text for a gift-use request that failed.
                            ToastUtils.showToast(StartGameActivity.this, gifShowPop.getMessage());
                        }
                    }
                    break;
            }
        }
    };;

    /**
     * ButterKnife.bind must run before StatusBarUtil and the click listeners, because both use the
     * bound fields. inintData then starts the first game request, and EventBus is registered last
     * so that later login events reload the game.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_game);
        ButterKnife.bind(this);
        // Passes the bound title bar so it can sit under a translucent status bar. It needs the
        // binding above.
        StatusBarUtil.setStatusBarTranslucent(ll_game_title,this);
        inintData();
        //如果手术为true 说明是点击进入的，则查看获取礼盒
        boolean isShouyi = getIntent().getBooleanExtra("ismishu", false);
        if (isShouyi) {
            //拉元素的获取数据，看看有没有登录
            if (SystemTempData.getInstance(this).getLoginState()) {
                getGifList();
            } else {
                //需要登录,弹出登录框
                LoginPopupWindow.getInstance(this);
            }
        }
        // The product list and the gift list both require a logged-in user. The help and ranking
        // buttons do not check login, although getRankData still sends the stored token.
        flRolue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拉元素的获取数据，看看有没有登录
                if (SystemTempData.getInstance(StartGameActivity.this).getLoginState()) {
                    getProducut();
                } else {
                    //需要登录,弹出登录框
                    LoginPopupWindow.getInstance(StartGameActivity.this);
                }

            }
        });
        flInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help is a local popup and needs no network call.
                showHelp();
            }
        });
        flRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //获取排名数据
                getRankData();
            }
        });
        flGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拉元素的获取数据，看看有没有登录
                if (SystemTempData.getInstance(StartGameActivity.this).getLoginState()) {
                    getGifList();
                } else {
                    //需要登录,弹出登录框
                    LoginPopupWindow.getInstance(StartGameActivity.this);
                }
            }
        });
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen; onDestroy then releases the handler messages, the
                // popups and the EventBus registration.
                StartGameActivity.this.finish();
            }
        });
        // Matched by unregister in onDestroy. While registered, onEventMainThread receives Map
        // events.
        EventBus.getDefault().register(this);
    }
    /**
     * EventBus calls this on the main thread for Map<String, String> events. Precondition: the map
     * holds a "user_login" value, since toString is called on that value before the emptiness
     * check. A non-empty value reloads the game, and inintData reads the token at call time, so
     * the fresh login token is sent.
     */
    public void onEventMainThread(Map<String, String> event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.get("user_login").toString())) {
                inintData();
            }
        }
    }
    //判断显示哪个内容
    private void inintView() {

       // One transaction removes both previous fragments. Depending on the code, it either adds a
       // new fragment or commits only the removals before a popup opens. A code that matches no
       // branch leaves the transaction uncommitted, so the old fragments stay on screen.
       FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (startGameFragment != null) {
            transaction.remove(startGameFragment);
        }
        if (forecastFragment != null) {
            transaction.remove(forecastFragment);
        }
        // Fresh instances are needed because arguments can be set only before a fragment is
        // attached.
        startGameFragment = new StartFragment();
        forecastFragment = new ForecastFragment();
        // Hidden on every render. Only the STATUS607 branch at level 1 shows it again.
        llUpdatePop.setVisibility(View.GONE);
        // The code comes from gameMessage when it is set, otherwise from startGames. Precondition:
        // at least one of the two is non-null. Example: with only a start response coded
        // STATUS600, StartFragment is added with startGames under "startname".
        String code=null;
        if (startGames != null) {
            if (gameMessage != null) {
                code = gameMessage.getCode();
            } else {
                code = startGames.getCode();
            }
        } else if (gameMessage != null) {
            code = gameMessage.getCode();
        }
        if(code.equals(GameStatus.STATUS600)){
            //展示问题
            Bundle bundle = new Bundle();
            // StartFragment receives the start response. When gameMessage was set as well, the
            // code that chose this branch came from gameMessage.
            bundle.putSerializable("startname",startGames);
            startGameFragment.setArguments(bundle);
            transaction.add(R.id.fl_game_content, startGameFragment).commit();
        } else if (code.equals(GameStatus.STATUS601)
                ||code.equals(GameStatus.STATUS607)
                || code.equals(GameStatus.STATUS608)) {
            //展示问题
            Bundle bundle = new Bundle();
            // ForecastFragment receives the whole game message under "gamemessage" for codes
            // STATUS601, STATUS607 and STATUS608.
            bundle.putSerializable("gamemessage",gameMessage);
            //如果是等于607 并且等级为1 那么显示出来
            if ((gameMessage.getCode().equals(GameStatus.STATUS607) && gameMessage.getT().getLevel() == 1) ) {
                // The update strip appears only for STATUS607 at level 1. STATUS601 and STATUS608
                // leave it hidden.
                llUpdatePop.setVisibility(View.VISIBLE);
            }
            forecastFragment.setArguments(bundle);
            transaction.add(R.id.fl_game_content, forecastFragment).commit();
        } else  if(code.equals(GameStatus.STATUS610) ||
                code.equals(GameStatus.STATUS666)){
            //展示成功页面
            transaction.commit();
            // The commit removes the old fragments first, and showSucess then opens over the
            // emptied content area. Both popups read getT().getLevel() from gameMessage.
            showSucess(gameMessage);
        } else if(code.equals(GameStatus.STATUS609)){
            //显示失败页面
            transaction.commit();
            // Same as the success branch, but opens the failure popup.
            showFail(gameMessage);
        }
    }

    /**
     * Fetches the current game state. The result comes back as a message to mhandlder and ends in
     * inintView. Called from onCreate, after a login event, from nextLevelFragment and from the
     * success popup for levels other than 4.
     */
    private void inintData() {
        if (myDialog == null) {
            myDialog = new MyDialog(this);
        }
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Both request maps read the token and the language at call time, so each request reflects
        // the current login.
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new AllGameRunnable(map, mhandlder));
    }

    /**
     * Requests the ranking. The result is delivered to mhandlder, and on an accepted code it opens
     * showRank.
     */
    private void getRankData()  {
        myDialog = new MyDialog(this);
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GetGameRankRunnable(map, mhandlder));
    }

    //帮助
    public void showHelp() {
        // A static help popup with a single OK button that dismisses it.
        View helpAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_help, null);
        Button btn_ok = (Button) helpAppView.findViewById(R.id.btn_ok);
        // The full-screen popup settings below are repeated in every popup method. Focusable plus
        // outside-touchable with a background drawable lets back and outside taps dismiss it.
        // Disabling clipping lets the window extend past the screen bounds, under the translucent
        // status bar.
        final PopupWindow helpAppWindow = new PopupWindow(helpAppView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        helpAppWindow.setFocusable(true);
        helpAppWindow.setOutsideTouchable(true);
        helpAppWindow.setClippingEnabled(false);
        helpAppWindow.setBackgroundDrawable(new BitmapDrawable());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpAppWindow.dismiss();
            }
        });
        // rl_help serves only as the anchor that supplies a window token. Gravity.CENTER with zero
        // offsets places the full-screen view.
        helpAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //排名
    public void showRank() {
        // Reads the gameRank stored by handler case 18, so it must run after that field is set.
        View rankAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_ranking, null);
        ImageView iv_close = (ImageView) rankAppView.findViewById(R.id.iv_close);
        RecyclerView rcyRank = (RecyclerView) rankAppView.findViewById(R.id.rcy_rank);
        TextView tv_empty = (TextView) rankAppView.findViewById(R.id.tv_empty);
        final PopupWindow rankAppWindow = new PopupWindow(rankAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rankAppWindow.setFocusable(true);
        rankAppWindow.setOutsideTouchable(true);
        rankAppWindow.setClippingEnabled(false);
        rankAppWindow.setBackgroundDrawable(new BitmapDrawable());
        rcyRank.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 25, this.getResources().getColor(R.color.game_rcy_item)));
        rcyRank.setLayoutManager(new LinearLayoutManager(this));
        // Without a ranking list the RecyclerView has no adapter and stays empty.
        if (gameRank.getT() != null) {
            rcyRank.setAdapter(new RankAdapter(this, gameRank.getT()));
        }
        // The empty-state text appears only for GameStatus.STATUS0101 and uses the server message.
        // Other accepted codes hide it.
        if (gameRank.getCode().equals(GameStatus.STATUS0101)) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(gameRank.getMessage());
        } else {
            tv_empty.setVisibility(View.GONE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rankAppWindow.dismiss();
            }
        });
        rankAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //产品信息
    public void showInfo() {
        // Passes the product list to MyDialogFragment as a Serializable argument under
        // "gameProducts" and shows it with the tag "tag".
        Logger.i("Showinfo");
        MyDialogFragment  myDialogFragment = new MyDialogFragment ();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameProducts", gameProducts);
        myDialogFragment.setArguments(bundle);
        myDialogFragment.show(getSupportFragmentManager(), "tag");

    }

    /**
     * An isLook of 1 hides the coin icon and the cheat label and shows the used text. Any other
     * value shows both again with the price of the selected product. For example, a gameGold of 20
     * displays "X20".
     */
    private void changeViewInfo(int isLook){
        if (isLook == 1) {
            //说明已经查询了，显示已使用
            ll_hqmj.findViewById(R.id.iv_ck_jb).setVisibility(View.GONE);
            ll_hqmj.findViewById(R.id.tv_mj).setVisibility(View.GONE);
            ((TextView) (ll_hqmj.findViewById(R.id.tv_game_money))).setText(getString(R.string.game_seacher_use));
        } else {
            ll_hqmj.findViewById(R.id.iv_ck_jb).setVisibility(View.VISIBLE);
            ll_hqmj.findViewById(R.id.tv_mj).setVisibility(View.VISIBLE);
            ((TextView) (ll_hqmj.findViewById(R.id.tv_game_money))).setText("X" + gameProducts.getT().get(selectPostion).getGameGold());
        }

    }

    //获取详情数据
    private void getInfoDetail(int type) {
        // Requests details for one info item. type is sent as the info_id string, so type 3
        // becomes "3". The answer is delivered to mhandlder.
        myDialog = new MyDialog(this);
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("info_id", Integer.toString(type));
        MyApplication.getInstance().threadPool.submit(new GameInfoDetailRunnable(map, mhandlder));
    }

    //获取产品列表
    private void getProducut() {
        // Requests the product list with a new loading dialog. The answer reaches mhandlder and
        // opens the product dialog through showInfo.
        myDialog = new MyDialog(this);
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GameProductRunnable(map, mhandlder));
    }

    //显示成功页面
    public void showSucess(final GameMessage gameLevel) {
        // Stars light up to the level reached. For example, level 2 lights stars one and two and
        // greys three and four. Any level other than 1 to 3 lights all four and uses the server's
        // next-day button text when it is non-empty.
        View successAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_sucess, null);
        Button btn_next = (Button) successAppView.findViewById(R.id.btn_next);
        ImageView ivSuccess = (ImageView) successAppView.findViewById(R.id.iv_success);
        ImageView iv_success_one = (ImageView) successAppView.findViewById(R.id.iv_success_one);
        ImageView iv_success_two = (ImageView) successAppView.findViewById(R.id.iv_success_two);
        ImageView iv_success_three = (ImageView) successAppView.findViewById(R.id.iv_success_three);
        ImageView iv_success_four = (ImageView) successAppView.findViewById(R.id.iv_success_four);
        TextView tv_success_one = (TextView) successAppView.findViewById(R.id.tv_success_one);
        TextView tv_success_two = (TextView) successAppView.findViewById(R.id.tv_success_two);
        TextView tv_success_three = (TextView) successAppView.findViewById(R.id.tv_success_three);
        TextView tv_success_four = (TextView) successAppView.findViewById(R.id.tv_success_four);
        // Not focusable, so key presses such as back reach the activity, whose onBackPressed calls
        // finish while this popup is showing.
        successAppWindow = new PopupWindow(successAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        successAppWindow.setFocusable(false);
        successAppWindow.setOutsideTouchable(true);
        successAppWindow.setClippingEnabled(false);
        // Returning false consumes no key, so every key event passes on.
        successAppView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        successAppWindow.setBackgroundDrawable(new BitmapDrawable());
        if (gameLevel.getT().getLevel() == 1) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_no);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_three.setImageResource(R.mipmap.sucess_star_no);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
            btn_next.setText(getString(R.string.game_sucess_seacher));
        } else if (gameLevel.getT().getLevel() == 2) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_light);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_three.setImageResource(R.mipmap.sucess_star_no);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
            btn_next.setText(getString(R.string.game_sucess_seacher));
        } else if (gameLevel.getT().getLevel() == 3) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_light);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_three.setImageResource(R.mipmap.sucess_star_light);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
            btn_next.setText(getString(R.string.game_sucess_seacher));
        } else {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_light);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_three.setImageResource(R.mipmap.sucess_star_light);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_four.setImageResource(R.mipmap.sucess_star_light);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level));
            if (!TextUtils.isEmpty(gameLevel.getT().getNextDayBtnDesc())) {
                btn_next.setText(gameLevel.getT().getNextDayBtnDesc());
            }
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successAppWindow.dismiss();
                // Any level other than 4 reloads the game state for the next stage through
                // inintData. Level 4 calls getNextTorrow instead. The popup is dismissed first, so
                // the loading dialog is not hidden behind it.
                if (gameLevel.getT().getLevel() != 4) {
                    //前往下一关
                    inintData();
                } else {
                    //请求新的游戏
                    getNextTorrow();
                }
            }
        });
        // The placeholder image shows until Picasso has loaded the prize icon into the popup.
        Picasso.with(this).load(gameLevel.getT().getPrizeListIcon()).placeholder(R.mipmap.game_sucess).into(ivSuccess);
        // Opened from inintView for STATUS610 and STATUS666.
        successAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示失败页面
    public void showFail(final GameMessage gameLevel) {
        // The stars show the levels completed before the failure. Level 1 lights none, level 2
        // one, level 3 two, and any other level three. The fourth star is always grey in this
        // popup.
        View failAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_fail, null);
        ImageView ivSuccess = (ImageView) failAppView.findViewById(R.id.iv_success);
        ImageView iv_success_one = (ImageView) failAppView.findViewById(R.id.iv_success_one);
        ImageView iv_success_two = (ImageView) failAppView.findViewById(R.id.iv_success_two);
        ImageView iv_success_three = (ImageView) failAppView.findViewById(R.id.iv_success_three);
        ImageView iv_success_four = (ImageView) failAppView.findViewById(R.id.iv_success_four);
        TextView tv_success_one = (TextView) failAppView.findViewById(R.id.tv_success_one);
        TextView tv_success_two = (TextView) failAppView.findViewById(R.id.tv_success_two);
        TextView tv_success_three = (TextView) failAppView.findViewById(R.id.tv_success_three);
        TextView tv_success_four = (TextView) failAppView.findViewById(R.id.tv_success_four);
        LinearLayout ll_hqdk = (LinearLayout) failAppView.findViewById(R.id.ll_hqdk);
        Button btn_ok_mt = (Button) failAppView.findViewById(R.id.btn_ok_mt);
        Button btn_web = (Button) failAppView.findViewById(R.id.btn_web);
        failAppWindow = new PopupWindow(failAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, for the same back-key reason as the success popup: onBackPressed finishes
        // the screen while this popup is showing.
        failAppWindow.setFocusable(false);
        failAppWindow.setOutsideTouchable(true);
        failAppWindow.setClippingEnabled(false);
        failAppView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // Opens getWangDaoLink with ACTION_VIEW, so the system picks an app, usually a browser, to
        // handle the URI.
        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = gameLevel.getT().getWangDaoLink();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(urls);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        failAppWindow.setBackgroundDrawable(new BitmapDrawable());
        if (gameLevel.getT().getLevel() == 1) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_no);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_two.setImageResource(R.mipmap.sucess_star_no);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_three.setImageResource(R.mipmap.sucess_star_no);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
        } else if (gameLevel.getT().getLevel() == 2) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_no);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_three.setImageResource(R.mipmap.sucess_star_no);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
        } else if (gameLevel.getT().getLevel() == 3) {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_light);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_three.setImageResource(R.mipmap.sucess_star_no);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level_false));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
        } else {
            iv_success_one.setImageResource(R.mipmap.sucess_star_light);
            tv_success_one.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_two.setImageResource(R.mipmap.sucess_star_light);
            tv_success_two.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_three.setImageResource(R.mipmap.sucess_star_light);
            tv_success_three.setTextColor(getResources().getColor(R.color.game_level));
            iv_success_four.setImageResource(R.mipmap.sucess_star_no);
            tv_success_four.setTextColor(getResources().getColor(R.color.game_level_false));
        }
        // The ll_hqdk row opens the product list from the failure popup. As on the main screen, it
        // requires login and shows the login popup otherwise.
        ll_hqdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemTempData.getInstance(StartGameActivity.this).getLoginState()) {
                        getProducut();
                      } else {
                        //需要登录,弹出登录框
                         LoginPopupWindow.getInstance(StartGameActivity.this);
                    }

            }
        });
        // Dismisses the popup before getNextTorrow shows its new loading dialog.
        btn_ok_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                failAppWindow.dismiss();
                //请求新的游戏
                getNextTorrow();
            }
        });
        // The button keeps its layout text unless the server sends a non-empty next-day
        // description.
        if (!TextUtils.isEmpty(gameLevel.getT().getNextDayBtnDesc())) {
            btn_ok_mt.setText(gameLevel.getT().getNextDayBtnDesc());
        }
        failAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示礼盒页面
    public void showGifList() {
        // Reads the gameGif stored by handler case 16. When T is null, a toast shows the server
        // message and the grid stays empty. If gameGif itself is null, the popup still opens with
        // an empty grid.
        View gifAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_gif, null);
        GridView gv_gif_list = (GridView) gifAppView.findViewById(R.id.gv_gif_list);
        ImageView iv_back = (ImageView) gifAppView.findViewById(R.id.iv_back);
        final PopupWindow gifAppWindow = new PopupWindow(gifAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gifAppWindow.setFocusable(true);
        gifAppWindow.setOutsideTouchable(true);
        gifAppWindow.setClippingEnabled(false);
        gifAppWindow.setBackgroundDrawable(new BitmapDrawable());
        if (gameGif != null) {
            if (gameGif.getT() != null) {
                List<GameGif.GifBean> gifBeans = gameGif.getT();
                // The adapter receives this activity, which implements
                // GifListAdapter.GifListInterface.
                GifListAdapter adapter = new GifListAdapter(this, gifBeans);
                gv_gif_list.setAdapter(adapter);
            } else {
                ToastUtils.showToast(this, gameGif.getMessage());
            }
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifAppWindow.dismiss();
            }
        });
        gifAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //礼品盒接口
    private void getGifList() {
        // Reuses the loading dialog when one exists. The answer reaches mhandlder and opens
        // showGifList.
        if (myDialog == null) {
            myDialog = new MyDialog(this);
        }
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GetGameGifRunnable(map, mhandlder));
    }

    //显示抵用券
    public void showDiscount(GifShowPop gifShowPop) {
        // Shows a voucher from a gift-use result: product name, exchange code and a WeChat value.
        // Each of the two copy buttons copies one of the last two values.
        View discountAppView = LayoutInflater.from(this).inflate(R.layout.pop_game_discount, null);
        Button btn_close = (Button) discountAppView.findViewById(R.id.btn_close);
        Button btn_copy = (Button) discountAppView.findViewById(R.id.btn_copy);
        Button btn_url_copy = (Button) discountAppView.findViewById(R.id.btn_url_copy);
            final TextView tvDiscountCode = (TextView) discountAppView.findViewById(R.id.tv_discount_code);
        final TextView tv_discount_url = (TextView) discountAppView.findViewById(R.id.tv_discount_url);
        final TextView tv_product_name = (TextView) discountAppView.findViewById(R.id.tv_product_name);
        final PopupWindow discountAppWindow = new PopupWindow(discountAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        discountAppWindow.setFocusable(true);
        discountAppWindow.setOutsideTouchable(true);
        discountAppWindow.setClippingEnabled(false);
        discountAppWindow.setBackgroundDrawable(new BitmapDrawable());
        if (gifShowPop != null) {
            tv_product_name.setText(gifShowPop.getT().getChangeName());
            tvDiscountCode.setText(gifShowPop.getT().getExchangeCode());
            tv_discount_url.setText(gifShowPop.getT().getWechat());
        }
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountAppWindow.dismiss();
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text currently displayed rather than re-reading gifShowPop, so it
                // also works when no result was passed and the layout text remains.
                Utility.getCopyClp(StartGameActivity.this, tvDiscountCode.getText().toString());
                ToastUtils.showToast(StartGameActivity.this, "复制成功");
            }
        });
        btn_url_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.getCopyClp(StartGameActivity.this, tv_discount_url.getText().toString());
                ToastUtils.showToast(StartGameActivity.this, "复制成功");
            }
        });
        discountAppWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //超买超卖
    public void showOverbought(GifShowPop showPop) {
        // Gift result popup that fills the name, the symbol and the getObos text. A null result
        // leaves the layout text in place.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_overbought, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        final TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        final TextView tvOverProduct = (TextView) popupView.findViewById(R.id.tv_over_product);
        final TextView tvOverContent = (TextView) popupView.findViewById(R.id.tv_over_content);
        if (showPop != null) {
            tvOverName.setText(showPop.getT().getChangeName());
            tvOverProduct.setText(showPop.getT().getSymbolName());
            tvOverContent.setText(showPop.getT().getObos());
        }
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示投资组合
    public void showIdeal(GifShowPop showPop) {
        // Gift result popup for a position: name, symbol, position name and position value.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_ideal, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        TextView tvOverProduct = (TextView) popupView.findViewById(R.id.tv_over_product);
        TextView tv_over_content = (TextView) popupView.findViewById(R.id.tv_over_content);
        TextView tv_over_price = (TextView) popupView.findViewById(R.id.tv_over_price);
        if (showPop != null) {
            tvOverName.setText(showPop.getT().getChangeName());
            tvOverProduct.setText(showPop.getT().getSymbolName());
            tv_over_content.setText(showPop.getT().getPositionName());
            tv_over_price.setText(showPop.getT().getPositionValue());
        }
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示以往高低点
    public void showPricePoint(GifShowPop showPop) {
        // Builds two parallel lists with the high value and the high label at index 0 and the low
        // pair at index 1. PricePointAdapter receives both lists.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_price_point, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        TextView tvOverProduct = (TextView) popupView.findViewById(R.id.tv_over_product);
        RecyclerView rlvContent = (RecyclerView) popupView.findViewById(R.id.rlv_content);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(showPop.getT().getHigh());
        arrayList.add(showPop.getT().getLow());
        ArrayList<String> arrayListName = new ArrayList<>();
        arrayListName.add(getResources().getString(R.string.gao_dian));
        arrayListName.add(getResources().getString(R.string.di_dian));
        if (showPop != null) {
            tvOverName.setText(showPop.getT().getChangeName());
            tvOverProduct.setText(showPop.getT().getSymbolName());
        }
        rlvContent.setLayoutManager(new MyLayoutManager(this));
        rlvContent.setAdapter(new PricePointAdapter(this, arrayList, arrayListName));
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);

    }

    //显示近期货币实力点位
    public void showNewsPricePoint(GifShowPop showPop) {
        // Groups the forex entries into pairs keyed 0, 1, 2 and so on for PriceNewsPointAdapter;
        // each map entry is one row of two entries.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_news_price, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        TextView tvOverProductTime = (TextView) popupView.findViewById(R.id.tv_over_product_time);
        RecyclerView rlvContent = (RecyclerView) popupView.findViewById(R.id.rlv_content);
        if (showPop != null) {
            tvOverName.setText(getResources().getString(R.string.wh_news_point));
            tvOverProductTime.setText(showPop.getT().getPublishedTime());
        }
        rlvContent.setLayoutManager(new MyLayoutManager(this));
        int i = 0;
        int pairEnd = 2;
        int pairKey = 0;
        HashMap<Integer,ArrayList<GifShowPop.GameGifColor>> mapColors = new HashMap<>();
        ArrayList<GifShowPop.GameGifColor> temps = new ArrayList<>();
        // pairEnd marks the end of the current pair. Example with 5 entries: i=0 and i=1 fill key
        // 0 and pairEnd becomes 4; i=2 and i=3 fill key 1 and pairEnd becomes 6; i=4 goes into a
        // list that is never put in the map, so an odd count leaves the last entry out.
        for (i = 0; i < showPop.getT().getForexs().size(); i++) {
                // A single entry is added twice under key 0, so the row shows the same entry on
                // both sides.
                if (showPop.getT().getForexs().size()==1) {
                    temps.add(showPop.getT().getForexs().get(i));
                    temps.add(showPop.getT().getForexs().get(i));
                    mapColors.put(pairKey, temps);
                }else {
                    if (i <= pairEnd - 1) {
                        temps.add(showPop.getT().getForexs().get(i));
                        if (i == pairEnd - 1) {
                            mapColors.put(pairKey, temps);
                            temps =new ArrayList<>();
                            pairKey++;
                            pairEnd += 2;
                        }
                    }
                }
        }
        Log.i("test",mapColors.size()+" size");
        // The adapter gets a map with keys 0 to n-1 for n complete pairs.
        rlvContent.setAdapter(new PriceNewsPointAdapter(this, mapColors));
        final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示外汇走势点位
    public void showLightsPoint(GifShowPop showPop) {
        // Uses the same layout and the same pairing as showNewsPricePoint, but with a different
        // title and adapter. It has no single-entry case, so one entry yields an empty map and no
        // rows.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_news_price, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        TextView tvOverProductTime = (TextView) popupView.findViewById(R.id.tv_over_product_time);
        RecyclerView rlvContent = (RecyclerView) popupView.findViewById(R.id.rlv_content);
        if (showPop != null) {
            tvOverName.setText(getResources().getString(R.string.wh_color_point));
            tvOverProductTime.setText(showPop.getT().getPublishedTime());
        }
        rlvContent.setLayoutManager(new MyLayoutManager(this));
        int i = 0;
        int pairEnd = 2;
        int pairKey = 0;
        HashMap<Integer,ArrayList<GifShowPop.GameGifColor>> mapColors = new HashMap<>();
        ArrayList<GifShowPop.GameGifColor> temps = new ArrayList<>();
        for (i = 0; i < showPop.getT().getForexs().size(); i++) {
            if (i <= pairEnd - 1) {
                temps.add(showPop.getT().getForexs().get(i));
                if (i == pairEnd - 1) {
                    mapColors.put(pairKey, temps);
                    temps =new ArrayList<>();
                    pairKey++;
                    pairEnd += 2;
                }
            }
        }
        Log.i("test",mapColors.size()+" size");
        rlvContent.setAdapter(new PriceLightsAdapter(this, mapColors));
        final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }
    //分析
    public void showPullCheats() {
        // Reads the miJi stored by handler case 20. The name and description are always set. The
        // remark replaces the layout text only when it is non-empty.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_cheats, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        TextView tv_over_zy = (TextView) popupView.findViewById(R.id.tv_over_zy);
        TextView tv_over_zs = (TextView) popupView.findViewById(R.id.tv_over_zs);
        CustomScrollListView rlvContent = (CustomScrollListView) popupView.findViewById(R.id.rlv_content);
        tvOverName.setText(miJi.getT().getChangeName());
        tv_over_zy.setText(miJi.getT().getChangeDesc());
        if (!TextUtils.isEmpty(miJi.getT().getChangeRemark())) {
            tv_over_zs.setText(miJi.getT().getChangeRemark());
        }

        // CheatsAdapter receives the index values together with mmType.
        rlvContent.setAdapter(new CheatsAdapter(this, miJi.getT().getGameIndexValModel(),mmType));
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //红绿灯
    public void showColorLight() {
        // Traffic-light popup. ColorLightAdapter is built from the context alone, with no data
        // from this activity.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_color_light, null);
        final TextView tvOverClose = (TextView) popupView.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) popupView.findViewById(R.id.tv_over_name);
        CustomScrollListView rlvContent = (CustomScrollListView) popupView.findViewById(R.id.rlv_content);
        rlvContent.setAdapter(new ColorLightAdapter(this));
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvOverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //显示坦克
    public void showTank() {
        // Static popup with only the close button wired. It is reached from spoilsStore 4 in
        // handler case 22 and from setTank(true).
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_game_tank, null);
        Button btn_close = (Button) popupView.findViewById(R.id.btn_close);
        TextView tvDiscountCode = (TextView) popupView.findViewById(R.id.tv_discount_code);
        TextView tvDiscountUrl = (TextView) popupView.findViewById(R.id.tv_discount_url);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_help), Gravity.CENTER, 0, 0);
    }

    //明日行情
    private void getNextTorrow() {
        // Requests the next game after the last level or after a failure. The answer reaches
        // mhandlder and renders through inintView.
        myDialog = new MyDialog(this);
        myDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GetGametTomorrowRunnable(map, mhandlder));
    }

    //使用礼品盒
    private void usedGif(GameGif.GifBean bean) {
        // A null bean sends nothing. Otherwise the gift id is sent as used_id, so id 12 becomes
        // "12". The answer is handled by case 22, which needs gifBean to have been set first.
        if (bean != null) {
            if (myDialog == null) {
                myDialog = new MyDialog(this);
                myDialog.show();
            } else {
                myDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("lang", MyApplication.getInstance().getLang());
            map.put("used_id", Integer.toString(bean.getId()));
            MyApplication.getInstance().threadPool.submit(new UsedGifRunnable(map, mhandlder));
        }
    }

    /**
     * 物理返回按钮
     */
    @Override
    public void onBackPressed() {
        if (failAppWindow != null) {
            if (failAppWindow.isShowing()) {
                finish();
            }
        }
        if (successAppWindow != null) {
            if (successAppWindow.isShowing()) {
                finish();
            }
        }
        super.onBackPressed();
    }

    /**
     * Hides the current fragment instead of removing it, so it keeps its state. The target is
     * added to fl_game_content on the first switch and only shown after that. Passing the same
     * instance twice does nothing.
     */
    public void switchContent(Fragment to, Fragment mContent, String code) {
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.fl_game_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    public void changeFragment(boolean isChange, GameMessage gameMessage) {
        //先更新数据
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStartOne",true);
        bundle.putSerializable("gamemessage",gameMessage);
        if (!forecastFragment.isAdded()) {
            forecastFragment.setArguments(bundle);
        }
        switchContent(forecastFragment,startGameFragment,null);

    }
    //进入下一个关卡
    @Override
    public void nextLevelFragment() {
        // Reloads the game state, which renders the next level through the handler and inintView.
        Log.i(TAG, "nextLevelFragment");
        inintData();
    }

    //判断是不是一单
    @Override
    public void showUpdatePopOnLevelOne(GameMessage gameMessage) {
        // The update strip is visible only at level 1. A null message leaves it unchanged.
        if (gameMessage != null) {
            if (gameMessage.getT().getLevel() != 1) {
                llUpdatePop.setVisibility(View.GONE);
            } else {
                llUpdatePop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setDeiscount(boolean deiscount) {

    }

    @Override
    public void setTank(boolean deiscount) {
        if(deiscount){
            showTank();
        }
    }

    @Override
    public void setGifUsed(GameGif.GifBean bean) {
        // Stored before the request so that handler case 22 accepts the response, and kept so that
        // later results are also shown.
        gifBean = bean;
        usedGif(bean);
    }
    //竞猜成功
    @Override
    public void showForecastSucess(GameLevel gameLevel) {
        if (gameLevel != null && gameLevel.getCode().equals(GameStatus.STATUS00)) {
        }
    }
    //竞猜失败
    @Override
    public void showForecastFail(GameLevel gameLevel) {

    }

  //渲染新的游戏
    @Override
    public void channgeStartGame(GameMessage gameStart) {
        // Replaces the game state and clears startGames, so inintView reads only the new message's
        // code.
        gameMessage = gameStart;
        if (startGames != null) {
            startGames = null;
        }
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        mhandlder.removeCallbacksAndMessages(null);

        if (failAppWindow != null) {
            if (failAppWindow.isShowing()) {
                failAppWindow.dismiss();
                failAppWindow = null;
            }
        }
        if (successAppWindow != null) {
            if (successAppWindow.isShowing()) {
                successAppWindow.dismiss();
                successAppWindow = null;
            }
        }
        EventBus.getDefault().unregister(this);
    }

}
