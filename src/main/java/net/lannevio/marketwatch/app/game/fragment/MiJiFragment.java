/*
 * Shows one game product as a pager page: its description, its image, and either a gold price or a
 * "used" label. The "ProductsGame" and "mmType" arguments come from MyDialogFragment. Tapping
 * llHqmj shows a loading dialog and submits a GameInfoDetailRunnable to the shared thread pool.
 * The result comes back to mhandlder as message 20. On STATUS001 it opens CheatsFragment with the
 * returned GameMiJi, marks the product as looked and redraws the price area.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.game.entity.GameMiJi;
import net.lannevio.marketwatch.app.game.entity.GameProducts;
import net.lannevio.marketwatch.app.game.runnable.GameInfoDetailRunnable;
import net.lannevio.marketwatch.app.game.utils.GameStatus;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 功能：游戏解密的fragment页面
 */

public class MiJiFragment extends Fragment {
    @Bind(R.id.iv_content)
    ImageView ivContent;
    @Bind(R.id.ll_roots)
    RelativeLayout ll_roots;
    @Bind(R.id.tv_dsq)
    TextView tvDsq;
    @Bind(R.id.iv_ck_jb)
    ImageView ivCkJb;
    @Bind(R.id.tv_game_money)
    TextView tvGameMoney;
    @Bind(R.id.tv_mj)
    TextView tvMj;
    @Bind(R.id.ll_hqmj)
    LinearLayout llHqmj;

    /**
     * Read from the arguments in onActivityCreated and updated with setIsLook after a successful
     * request.
     */
    GameProducts.ProductsGame productsGame;
    /**
     * Set only when a response arrives, and read by showPullCheats.
     */
    private GameMiJi miJi;

    /**
     * The page index that MyDialogFragment assigned, passed on to CheatsFragment.
     */
    private int mmType = 0;

    private MyDialog myDialog;

    /**
     * Needs miJi to be set first. The dialog is shown through the child fragment manager, so it
     * belongs to this fragment.
     */
    private void showPullCheats() {
        CheatsFragment cheats = new CheatsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GameMiJi", miJi);
        bundle.putInt("mmType", mmType);
        cheats.setArguments(bundle);
        cheats.show(getChildFragmentManager(), "cheat");
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates this fragment.
     * MyDialogFragment creates it on the main thread, so handleMessage can touch views.
     */
    private Handler mhandlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 20 is handled. Any other what value is ignored.
                case 20:
                    // The loading dialog is dismissed before the view check, so it never stays
                    // open after the page closes.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // The page may have been closed while the request ran.
                    if (getView() == null) {
                        break;
                    }
                    miJi = (GameMiJi) msg.obj;
                    // STATUS001 opens the dialog and flips the product to looked. Of the remaining
                    // codes, only STATUS500 shows the server message as a toast, and any other
                    // code does nothing.
                    if (miJi.getCode().equals(GameStatus.STATUS001)) {
                        showPullCheats();
                        productsGame.setIsLook(1);
                        changeView();
                    } else if (miJi.getCode().equals(GameStatus.STATUS001) || miJi.getCode().equals(GameStatus.STATUS500)) {
                        ToastUtils.showToastString(getContext(), miJi.getMessage());
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_vp_info, container, false);
        // Fills the @Bind fields. onDestroyView clears them again with ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold "ProductsGame", or the calls below throw a NullPointerException.
        productsGame = (GameProducts.ProductsGame) getArguments().getSerializable("ProductsGame");
        mmType = getArguments().getInt("mmType");
        // Sets the price area before the click listener exists, so the first state shown matches
        // isLook.
        changeView();
        tvDsq.setText(productsGame.getDesc());
        Picasso.with(getContext()).load(productsGame.getGameImage()).into(ivContent);
        llHqmj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product's type is sent to the server as info_id.
                getInfoDetail(productsGame.getType());
            }
        });
    }

    private void changeView() {
        // When isLook is 0, the coin icon, the tvMj label and the price show, for example gold 50
        // gives "X50". Any other value hides them and shows the game_seacher_use string.
        if (productsGame.getIsLook() == 0) {
            ivCkJb.setVisibility(View.VISIBLE);
            // findViewById returns the view itself when its own id matches, so this sets tvMj's
            // visibility.
            tvMj.findViewById(R.id.tv_mj).setVisibility(View.VISIBLE);
            tvGameMoney.setText("X" + productsGame.getGameGold());
        } else {
            ivCkJb.setVisibility(View.GONE);
            tvMj.setVisibility(View.GONE);
            tvGameMoney.setText(getString(R.string.game_seacher_use));
        }
    }

    /**
     * Each call creates a new loading dialog. The message handler dismisses only the most recent
     * one.
     */
    private void getInfoDetail(int type) {
        myDialog = new MyDialog(getContext());
        myDialog.show();
        // The request sends the token, the language and info_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("info_id", Integer.toString(type));
        // The request runs on the application's thread pool, and the runnable posts its result to
        // mhandlder.
        MyApplication.getInstance().threadPool.submit(new GameInfoDetailRunnable(map, mhandlder));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
