/*
 * Shows the game start screen: a two-column grid of icons and a fee line, both drawn from a
 * GameStart passed in the fragment arguments, plus a button that starts a game. A click checks the
 * login state and then either opens the login popup or shows a progress dialog and submits a start
 * request to the app's thread pool. Replies come back as Messages to mHander on the thread that
 * built the fragment. The handler closes the dialog and, for certain codes, passes the GameMessage
 * to the host through StartGameInteface. The host context must implement that interface, because
 * onAttach casts it.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.game.BaseGameFragment;
import net.lannevio.marketwatch.app.game.adapter.StartGameAdapter;
import net.lannevio.marketwatch.app.game.entity.GameMessage;
import net.lannevio.marketwatch.app.game.entity.GameStart;
import net.lannevio.marketwatch.app.game.entity.StartGame;
import net.lannevio.marketwatch.app.game.interfaces.StartGameInteface;
import net.lannevio.marketwatch.app.game.runnable.GetStartGameRunnable;
import net.lannevio.marketwatch.app.game.runnable.StartGameRunnable;
import net.lannevio.marketwatch.app.game.utils.GameStatus;
import net.lannevio.marketwatch.app.game.utils.MyGridLayoutMannager;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

public class StartFragment extends BaseGameFragment {

    @Bind(R.id.start_game)
    RecyclerView rcstartGame;

    @Bind(R.id.tv_sl)
    TextView tvTl;

    @Bind(R.id.tv_ts_name)
    TextView tvTsName;

    @Bind(R.id.rl_start_game)
    RelativeLayout rlStartGame;

    /**
     * Read from the fragment arguments; inintView reads its item list and its fee.
     */
    GameStart startGameIntent;

    /**
     * The most recent StartGame delivered with what 3.
     */
    StartGame startGame;



    //开始游戏回调
    StartGameInteface startGameInteface;

    private StartGameAdapter startGameAdapter;

    /**
     * The latest progress dialog, or null before the first request.
     */
    MyDialog myDialog;

    /**
     * Each case below first closes the dialog if one exists, and msg.what selects the case. Only
     * the values 0, 1, 3 and 4 are handled; any other value does nothing and leaves the dialog
     * open.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if(myDialog !=null){
                        myDialog.dismiss();
                    }
                    break;
                case 0:
                    if(myDialog !=null){
                        myDialog.dismiss();
                    }
                    // A what of 0 is cast to GameMessage. STATUS601 or STATUS608 makes the host
                    // change fragment with isShow true, STATUS0400 shows the server message as a
                    // toast, and any other code is ignored.
                    GameMessage gameMessage = (GameMessage) msg.obj;
                    if(gameMessage.getCode().equals(GameStatus.STATUS601) ||gameMessage.getCode().equals(GameStatus.STATUS608)){
                        startGameInteface.changeFragment(true, gameMessage);
                    }else if (gameMessage.getCode().equals(GameStatus.STATUS0400)){
                        ToastUtils.showToast(getContext(), gameMessage.getMessage());
                    }
                    break;
                case 3:
                    if(myDialog !=null){
                        myDialog.dismiss();
                    }
                    // A what of 3 carries a StartGame; only a STATUS00 code redraws the grid
                    // through inintView.
                    startGame = (StartGame) msg.obj;
                    if(startGame.getCode().equals(GameStatus.STATUS00)){
                        inintView();
                    }
                    break;
                case 4:
                    if(myDialog !=null){
                        myDialog.dismiss();
                    }
                    break;

            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement StartGameInteface throws ClassCastException here, at
        // attach time, not at the first reply.
        startGameInteface = (StartGameInteface) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_start_game, null);
        // The @Bind fields are usable only between this call and the unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcstartGame.setLayoutManager(new MyGridLayoutMannager(getContext(), 2,rcstartGame));
        if(getArguments()!=null){
            // The GameStart comes from the "startname" argument. With no arguments, or with a null
            // value, nothing is drawn here.
            startGameIntent = (GameStart) getArguments().getSerializable("startname");
            if(startGameIntent !=null){
                inintView();
            }
        }
        rlStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A game starts only when SystemTempData reports a logged-in user. Otherwise the
                // login popup is obtained with the context and no request is sent.
                if(SystemTempData.getInstance(getContext()).getLoginState()){
                    startGame();
                }else{
                    LoginPopupWindow.getInstance(getContext());
                }

            }
        });
    }

    private void startGame(){
        // Each request creates a new dialog and overwrites the reference, so the handler dismisses
        // only the latest one.
        myDialog = new MyDialog(getContext());
        myDialog.show();
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("level", "begin");
        // The request runs on the shared thread pool with the user's token and level "begin"; its
        // result arrives later through mHander.
        MyApplication.getInstance().threadPool.submit(new StartGameRunnable(map, mHander));
    }

    private void loadStartGame() {
        myDialog = new MyDialog(getContext());
        myDialog.show();
        HashMap<String ,String> map = new HashMap<String, String>();
        MyApplication.getInstance().threadPool.submit(new GetStartGameRunnable(map, mHander));
    }

    /**
     * Builds the grid from each item's icon in startGameIntent.getT(), in list order. The fee
     * texts change only when the fee is non-empty; an empty fee leaves the earlier texts as they
     * were.
     */
    private void inintView() {
        List<String > imgeUrl = new ArrayList<String>();
        for (int i = 0; i < startGameIntent.getT().size(); i++){
            imgeUrl.add(startGameIntent.getT().get(i).getIcon());
        }
        startGameAdapter = new StartGameAdapter(getContext(), imgeUrl);
        rcstartGame.setAdapter(startGameAdapter);
        if(!TextUtils.isEmpty(startGameIntent.getFee())) {
            tvTl.setText("x"+startGameIntent.getFee());
            // Every character 5 in the game_start_ts text is replaced by the fee, so with a fee of
            // "10" each 5 there reads 10.
            String tiName = this.getString(R.string.game_start_ts).replace("5", startGameIntent.getFee());
            tvTsName.setText(tiName);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
