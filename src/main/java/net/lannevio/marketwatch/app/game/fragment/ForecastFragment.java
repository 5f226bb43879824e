/*
 * Runs the market-forecast game screen: the player picks one of three answers and submits it, then
 * sees either a waiting panel with the submitted choice or an error-time panel, beside a
 * four-stage level track. Each request method shows a MyDialog and puts the token, and for most
 * requests the language, into a map. It then submits a runnable carrying mHander to the
 * application thread pool, and the handler later receives the reply by message code. The handler
 * dismisses the dialog, stores the returned GameMessage or GameLevel, and may re-render or notify
 * the host activity through ForecastGameInterface. Rendering goes through inintView, which reads
 * the shared fields anmId, checkId, commintStatus and gamemessage, so callers set those before
 * calling it.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.game.BaseGameFragment;
import net.lannevio.marketwatch.app.game.entity.GameLevel;
import net.lannevio.marketwatch.app.game.entity.GameMessage;
import net.lannevio.marketwatch.app.game.entity.GameWait;
import net.lannevio.marketwatch.app.game.entity.StartGame;
import net.lannevio.marketwatch.app.game.interfaces.ForecastGameInterface;
import net.lannevio.marketwatch.app.game.runnable.AllGameRunnable;
import net.lannevio.marketwatch.app.game.runnable.CommitGameAnswerRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetFailRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGameErrorTimeRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGameLevelRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetGametTomorrowRunnable;
import net.lannevio.marketwatch.app.game.runnable.GetSucessRunnable;
import net.lannevio.marketwatch.app.game.runnable.UpdateLevelRunnable;
import net.lannevio.marketwatch.app.game.utils.GameStatus;
import net.lannevio.marketwatch.app.game.utils.Proportion;
import net.lannevio.marketwatch.app.util.StepsView;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import android.animation.ValueAnimator;

public class ForecastFragment extends BaseGameFragment {
    @Bind(R.id.btn_add_game)
    Button btnAddGame;
    @Bind(R.id.iv_forecast_line_one)
    ImageView ivForecastLineOne;
    @Bind(R.id.iv_forecast_img_one)
    ImageView ivForecastImgOne;
    @Bind(R.id.iv_forecast_line_end_one)
    ImageView ivForecastLineEndOne;
    @Bind(R.id.tv_game_name)
    TextView tvGameName;
    @Bind(R.id.tv_game_time)
    TextView tvGameTime;
    @Bind(R.id.iv_forecast_line_two)
    ImageView ivForecastLineTwo;
    @Bind(R.id.iv_forecast_img_two)
    ImageView ivForecastImgTwo;
    @Bind(R.id.iv_forecast_line_end_two)
    ImageView ivForecastLineEndTwo;
    @Bind(R.id.tv_game_name_two)
    TextView tvGameNameTwo;
    @Bind(R.id.tv_game_time_two)
    TextView tvGameTimeTwo;
    @Bind(R.id.iv_forecast_line_three)
    ImageView ivForecastLineThree;
    @Bind(R.id.iv_forecast_img_three)
    ImageView ivForecastImgThree;
    @Bind(R.id.iv_forecast_line_end_three)
    ImageView ivForecastLineEndThree;
    @Bind(R.id.tv_game_name_three)
    TextView tvGameNameThree;
    @Bind(R.id.tv_game_time_three)
    TextView tvGameTimeThree;

    /**
     * The fourth stage has its own clickable row, llGameFour, besides the line, image and text
     * views it shares in form with the other three stages.
     */
    @Bind(R.id.iv_forecast_line_four)
    ImageView ivForecastLineFour;
    @Bind(R.id.iv_forecast_img_four)
    ImageView ivForecastImgFour;
    @Bind(R.id.iv_forecast_line_end_four)
    ImageView ivForecastLineEndFour;
    @Bind(R.id.tv_game_name_four)
    TextView tvGameNameFour;
    @Bind(R.id.tv_game_time_four)
    TextView tvGameTimeFour;
    @Bind(R.id.ll_game_four)
    LinearLayout llGameFour;

    @Bind(R.id.tv_game_sm)
    TextView tvGameSm;

    @Bind(R.id.ll_cp)
    LinearLayout llCp;


    /**
     * Each answer choice pairs a FrameLayout that takes the click with a border image that
     * changeAnimator rotates and shows only for the chosen answer. In that method, pn, zx and px
     * correspond to anmId 0, 1 and 2.
     */
    @Bind(R.id.iv_neutral_zx_border)
    ImageView ivNeutralZxBorder;

    @Bind(R.id.fl_neutral_zx)
    FrameLayout flNeutralZx;

    @Bind(R.id.iv_neutral_pn_border)
    ImageView ivNeutralPnBorder;
    @Bind(R.id.fl_neutral_pn)
    FrameLayout flNeutralPn;
    @Bind(R.id.iv_neutral_px_border)
    ImageView ivNeutralPxBorder;
    /**
     * One endless rotation animator per answer border. All are built in onViewCreated and
     * cancelled in onDestroyView.
     */
    ObjectAnimator animatorpn;
    private ObjectAnimator animatorzx, animatorpx;

    @Bind(R.id.fl_neutral_px)
    FrameLayout flNeutralPx;
    @Bind(R.id.ll_yuce_end)
    LinearLayout llYuceEnd;
    /**
     * Widgets of the waiting panel llWaitYuce, shown when checkId is 1: the symbol name, the
     * published-time text, and the submitted answer image inside a border that animatorWait
     * rotates.
     */
    @Bind(R.id.tv_game_wait)
    TextView tvGameWait;
    @Bind(R.id.tv_game_wait_ts)
    TextView tvGameWaitTs;
    @Bind(R.id.tv_game_wait_name)
    TextView tvGameWaitName;
    @Bind(R.id.iv_neutral_pn_border_wait)
    ImageView ivNeutralPnBorderWait;
    @Bind(R.id.iv_wait_img)
    ImageView ivWaitImg;
    @Bind(R.id.fl_neutral_pn_wait)
    FrameLayout flNeutralPnWait;
    @Bind(R.id.step_view)
    StepsView step_view;
    @Bind(R.id.ll_wait_yuce)
    LinearLayout llWaitYuce;
    @Bind(R.id.tv_game_error)
    TextView tvGameError;

    @Bind(R.id.tv_pot_ts)
    TextView tvPotTs;
    /**
     * Shows the A and B answer percentages. changeLevel fills it and hides the surrounding llBlTs
     * row when all three percentages are zero.
     */
    @Bind(R.id.tv_proportion)
    Proportion tvProportion;

    /**
     * Loading dialog of the most recent request. Each request method replaces it with a new
     * instance, and the handler dismisses whatever this field holds when a reply arrives.
     */
    private MyDialog myDialog;
    private StartGame startGame;
    @Bind(R.id.tv_cp_name)
    TextView tvCpName;
    //0 对应答案 A，1 对应答案 B，2 对应答案 C
    private int anmId = 0;

    /**
     * Selects the visible panel through changeYuce: 0 shows the submit panel llYuceEnd, 1 the
     * waiting panel llWaitYuce, and 2 the error-time panel llErrorYuce. The level rows react to
     * clicks only while it is 1.
     */
    private int checkId = 0;


    /**
     * Button on the error-time panel. Its click calls getNextTorrow, and inintView sets its label
     * from getNextDayBtnDesc when rendering with checkId 2.
     */
    @Bind(R.id.btn_mt_yc)
    Button btnMtYc;

    /**
     * Switches from the waiting panel back to the submit panel in edit mode, with the previously
     * submitted answer highlighted.
     */
    @Bind(R.id.btn_game_update)
    Button btnGameUpdate;
    @Bind(R.id.ll_two_levels)
    LinearLayout llTwoLevels;
    @Bind(R.id.ll_three_levels)
    LinearLayout llThreeLevels;
    @Bind(R.id.ll_one_level)
    LinearLayout llOneLevel;
    @Bind(R.id.ll_error_yuce)
    LinearLayout llErrorYuce;
    @Bind(R.id.ll_bl_ts)
    LinearLayout llBlTs;
    @Bind(R.id.iv_anim_enter)
    ImageView ivAnimEnter;
    GameWait gameWait;


    /**
     * 全局Handler
     */


    private Handler mHander = new Handler() {
        // The no-argument Handler constructor ties this handler to the looper of the thread that
        // created the fragment. Every request in this class passes it to its runnable, and each
        // what value is a separate reply branch. All branches start by dismissing myDialog, and
        // several do nothing else.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Cases 1, 4, 6, 8, 10 and 12 only close the dialog. Cases 0, 7, 9 and 11 read a
            // GameLevel from msg.obj, and cases 3, 5, 13 and 16 read a GameMessage.
            switch (msg.what) {
                case 0:

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Case 0 stores the level result but re-renders only when its code is
                    // STATUS00. inintView still reads gamemessage, not gameLevel, so the redrawn
                    // widgets show the current message's data.
                    gameLevel = (GameLevel) msg.obj;
                    if (gameLevel.getCode().equals(GameStatus.STATUS00)) {
                        inintView();

                    }

                    break;
                case 1:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;

                case 3:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // A submission reply with STATUS0400 only shows the server message as a toast.
                    // STATUS608 switches to the error-time panel with the third answer highlighted
                    // and the track in the error colour. Every other code, including 0400,
                    // continues to the else branch below.
                    gamemessage = (GameMessage) msg.obj;

                    if (gamemessage.getCode().equals(GameStatus.STATUS0400)) {
                        ToastUtils.showToast(getContext(), gamemessage.getMessage());
                    }
                    //跳转页面
                    if (gamemessage.getCode().equals(GameStatus.STATUS608)) {
                        anmId = 2;
                        checkId = 2;
                        inintView();
                        changeErrorTime(true);

                    } else {
                        // Outside edit mode the host is asked for the next level fragment. In edit
                        // mode the level held in levels is sent again through updateLevel; for
                        // example, levels 3 sends "3".
                        if (!isUpdate) {
                            forecastGameInterface.nextLevelFragment();
                        } else {
                            updateLevel(Integer.toString(levels));
                        }
                    }

                    break;

                case 4:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }


                    break;

                case 5:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gamemessage = (GameMessage) msg.obj;
                    // The view check comes before any widget access because the bound fields are
                    // null after onDestroyView.
                    if (getView() == null) {
                        break;
                    }
                    // 判断 得到是利空还是利多还是中性
                    if (gamemessage.getT().getSelectedAnswer().equals("A")) {
                        ivWaitImg.setBackgroundResource(R.mipmap.bull_pn);
                        ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.bear_selected_pn);
                    } else if (gamemessage.getT().getSelectedAnswer().equals("B")) {
                        ivWaitImg.setBackgroundResource(R.mipmap.neutra_zx);
                        ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.neutral_selected_xz);
                    } else if (gamemessage.getT().getSelectedAnswer().equals("C")) {
                        ivWaitImg.setBackgroundResource(R.mipmap.bear_px);
                        ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.bear_selected_px);
                    }
                    //判断名称
                    tvGameWaitName.setText(gamemessage.getT().getSymbolName());
                    // After filling the waiting panel directly, checkId 1 makes inintView show
                    // that panel and repaint the same images from gamemessage.
                    checkId = 1;
                    inintView();
                    break;
                case 6:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;

                case 7:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameLevel = (GameLevel) msg.obj;
                    // Case 7 re-renders for any code, unlike case 0, which requires STATUS00.
                    inintView();
                    break;
                case 8:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;
                case 9:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameLevel = (GameLevel) msg.obj;
                    if (gameLevel.getCode().equals(GameStatus.STATUS00)) {
                        // Cases 9 and 11 hand a STATUS00 level result to the host as a success or
                        // a failure screen respectively. Any other code leaves the screen
                        // unchanged.
                        forecastGameInterface.showForecastSucess(gameLevel);
                    }
                    break;

                case 10:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;
                case 11:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    gameLevel = (GameLevel) msg.obj;
                    if (gameLevel.getCode().equals(GameStatus.STATUS00)) {
                        forecastGameInterface.showForecastFail(gameLevel);
                    }
                    break;
                case 12:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }


                    break;

                case 13:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    GameMessage gameStart = (GameMessage) msg.obj;
                    // Case 13 forwards the message to the host without checking its code.
                    forecastGameInterface.channgeStartGame(gameStart);

                    break;

                case 16:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    GameMessage gamemessages = (GameMessage) msg.obj;

                    // With STATUS610 or STATUS0400 the reply is only shown as a toast: gamemessage
                    // is kept, and levels is reset from the level of the message already held. Any
                    // other code replaces gamemessage, lets the host show its level-one pop-up,
                    // and redraws through updateView.
                    if (gamemessages.getCode().equals(GameStatus.STATUS610) || gamemessages.getCode().equals(GameStatus.STATUS0400)) {
                        levels = gamemessage.getT().getLevel();
                        ToastUtils.showToast(getContext(), gamemessages.getMessage());
                    } else {
                        gamemessage = gamemessages;
                        forecastGameInterface.showUpdatePopOnLevelOne(gamemessage);
                        updateView();
                    }

                    break;
                default:
                    break;
            }

        }
    };


    /**
     * The round currently shown. It comes from the "gamemessage" argument and is replaced by
     * replies in cases 3, 5 and 16. inintView, changeLevel and commitGameLevel all read through
     * its getT() result.
     */
    GameMessage gamemessage;
    /**
     * Host activity callbacks, assigned in onAttach and used by the handler to change screens.
     */
    ForecastGameInterface forecastGameInterface;
    GameLevel gameLevel;
    //记录 等级
    private int levels = 1;
    //记录提交的状态 1 是提交预测 2 是修改预测 3 是等级为4
    private int commintStatus = 1;
    /**
     * Set to true only by the edit button and never reset in this class. Once editing starts,
     * every non-608 submission reply in case 3 calls updateLevel instead of nextLevelFragment.
     */
    private boolean isUpdate = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ForecastGameInterface; otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        forecastGameInterface = (ForecastGameInterface) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_game_forecast, container, false);
        // Fills the @Bind fields through the generated binder before the view is returned, so
        // onViewCreated can use them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each answer border gets a 3000 ms linear rotation from 0 to 360 degrees that repeats
        // without end. The animators are only built here; changeAnimator and changeYuce decide
        // which one runs.
        animatorpn = ObjectAnimator.ofFloat(ivNeutralPnBorder, "rotation", 0f, 360f).setDuration(3000);
        animatorpn.setInterpolator(new LinearInterpolator());
        animatorpn.setRepeatCount(ValueAnimator.INFINITE);

        animatorzx = ObjectAnimator.ofFloat(ivNeutralZxBorder, "rotation", 0f, 360f).setDuration(3000);
        animatorzx.setInterpolator(new LinearInterpolator());
        animatorzx.setRepeatCount(ValueAnimator.INFINITE);

        animatorpx = ObjectAnimator.ofFloat(ivNeutralPxBorder, "rotation", 0f, 360f).setDuration(3000);
        animatorpx.setInterpolator(new LinearInterpolator());
        animatorpx.setRepeatCount(ValueAnimator.INFINITE);

        animatorWait = ObjectAnimator.ofFloat(ivNeutralPnBorderWait, "rotation", 0f, 360f).setDuration(3000);
        animatorWait.setInterpolator(new LinearInterpolator());
        animatorWait.setRepeatCount(ValueAnimator.INFINITE);
        String[] labels = {"第一关\n 09:00", "Step 2", "Step 3", "Step 4"};

        // The step view is configured once with its four labels and three colours, and the chain
        // ends with drawView.
        step_view.setLabels(labels)
                .setBarColorIndicator(getContext().getResources().getColor(R.color.success_try_test_color))
                .setProgressColorIndicator(getContext().getResources().getColor(R.color.red_color))
                .setLabelColorIndicator(getContext().getResources().getColor(R.color.success_try_test_color))
                .drawView();

        // Sets the starting state from the arguments. levels takes the message's level, then the
        // code picks a state: STATUS601 gives the submit panel with the middle answer highlighted.
        // STATUS607, handled only when not a first start, gives the waiting panel. STATUS608 gives
        // the error-time panel with the third answer and the error-coloured track. Any other code
        // leaves the panels as the layout defines them.
        if (getArguments() != null) {
            boolean isStartOne = getArguments().getBoolean("isStartOne", false);
            gamemessage = (GameMessage) getArguments().getSerializable("gamemessage");
            if (gamemessage != null) {
                levels = gamemessage.getT().getLevel();
            }

            if (isStartOne) {
                if (gamemessage.getCode().equals(GameStatus.STATUS601)) {
                    anmId = 1;
                    checkId = 0;
                    inintView();
                } else if (gamemessage.getCode().equals(GameStatus.STATUS608)) {
                    anmId = 2;
                    checkId = 2;
                    inintView();
                    changeErrorTime(true);
                }
            } else {
                if (gamemessage.getCode().equals(GameStatus.STATUS607)) {
                    anmId = 1;
                    checkId = 1;
                    inintView();

                } else if (gamemessage.getCode().equals(GameStatus.STATUS601)) {
                    anmId = 1;
                    checkId = 0;
                    inintView();
                } else if (gamemessage.getCode().equals(GameStatus.STATUS608)) {
                    anmId = 2;
                    checkId = 2;
                    inintView();
                    changeErrorTime(true);
                }
            }


        }
        // This check runs after the branches above so it sees the panel they chose. The
        // ivAnimEnter drawable must be an AnimationDrawable, or the cast throws.
        if (llErrorYuce.getVisibility() == View.VISIBLE) {
            ivAnimEnter.setImageResource(R.drawable.game_gif_error_time);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimEnter.getDrawable();
            animationDrawable.start();
        }

        btnMtYc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error panel's button sends the same request as getTomorrow.
                getNextTorrow();
            }
        });

        //设置动画效果
        flNeutralPn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an answer only records it in anmId and moves the rotating border.
                // Nothing is sent until the submit button is pressed.
                anmId = 0;
                changeAnimator(anmId);

            }
        });
        flNeutralZx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anmId = 1;
                changeAnimator(anmId);
            }
        });
        flNeutralPx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anmId = 2;
                changeAnimator(anmId);
                animatorWait.start();
            }
        });

        //提交预测
        btnAddGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits whichever answer anmId points at when the button is pressed.
                commitGameLevel();
            }
        });

        //修改
        btnGameUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是什么
                if (gamemessage.getT().getSelectedAnswer().equals("A")) {
                    anmId = 0;
                } else if (gamemessage.getT().getSelectedAnswer().equals("B")) {
                    anmId = 1;
                } else if (gamemessage.getT().getSelectedAnswer().equals("C")) {
                    anmId = 2;
                }
                // After mapping the stored answer back to anmId, this opens the submit panel in
                // edit mode. commintStatus 2 labels the button for saving a change, and isUpdate
                // routes the later submission reply to updateLevel.
                checkId = 0;
                commintStatus = 2;
                isUpdate = true;
                inintView();

            }
        });

        //跳转游戏等级
        llGameFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level rows respond only on the waiting panel, when checkId is 1. Each row
                // sets levels and sends updateLevel with that number.
                if (checkId == 1) {
                    levels = 4;
                    updateLevel(Integer.toString(levels));
                }

            }
        });
        llTwoLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkId == 1) {
                    levels = 2;
                    updateLevel(Integer.toString(levels));

                }

            }
        });
        llThreeLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkId == 1) {
                    levels = 3;
                    updateLevel(Integer.toString(levels));
                }

            }
        });
        llOneLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkId == 1) {
                    levels = 1;
                    updateLevel(Integer.toString(levels));
                }


            }
        });
    }

    /**
     * Picks the submit button label from commintStatus: 1 for a first submission, 2 for saving an
     * edit, and any other value, in practice 3 set for a level-four round, for the third label.
     */
    private void commitBtnName() {
        if (commintStatus == 1) {
            btnAddGame.setText(getString(R.string.game_tjyuce));
        } else if (commintStatus == 2) {
            btnAddGame.setText(getString(R.string.game_save_update));
        } else {
            btnAddGame.setText(getString(R.string.game_saves_update));
        }
    }

    private ObjectAnimator animatorWait;

    /**
     * Re-derives anmId and checkId from gamemessage's code using the same 607, 601 and 608 mapping
     * as onViewCreated, but does not paint the error track for 608. Unknown codes change nothing.
     */
    public void updateView() {
        if (gamemessage.getCode().equals(GameStatus.STATUS607)) {
            anmId = 1;
            checkId = 1;
            inintView();
        } else if (gamemessage.getCode().equals(GameStatus.STATUS601)) {
            anmId = 1;
            checkId = 0;
            inintView();
        } else if (gamemessage.getCode().equals(GameStatus.STATUS608)) {
            anmId = 2;
            checkId = 2;
            inintView();
        }

    }

    /**
     * Lets the host restart the screen. It acts only when "isStartOne" is true and a "code" is
     * present: STATUS0526 selects the submit panel state and submits GetGametTomorrowRunnable, and
     * any other code requests the level data through getNextLevel.
     */
    public void setBunder(Bundle bunder) {
        String code = bunder.getString("code");
        boolean isStartOne = bunder.getBoolean("isStartOne", false);
        if (isStartOne && code != null) {
            if (code.equals(GameStatus.STATUS0526)) {
                checkId = 0;
                getTomorrow();
            } else {
                getNextLevel();
            }
        }

    }

    /**
     * Draws the screen from the shared state: the answer border and the panel first, then
     * panel-specific content, then the level track and symbol name. The early return means handler
     * replies arriving after onDestroyView draw nothing here.
     */
    private void inintView() {
        if (getView() == null) {
            return;
        }
        changeAnimator(anmId);
        changeYuce(checkId);
        //设置控件

        if (checkId == 1) {
            if (gamemessage.getT().getSelectedAnswer().equals("A")) {
                ivWaitImg.setBackgroundResource(R.mipmap.bull_pn);
                ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.bear_selected_pn);
            } else if (gamemessage.getT().getSelectedAnswer().equals("B")) {
                ivWaitImg.setBackgroundResource(R.mipmap.neutra_zx);
                ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.neutral_selected_xz);
            } else if (gamemessage.getT().getSelectedAnswer().equals("C")) {
                ivWaitImg.setBackgroundResource(R.mipmap.bear_px);
                ivNeutralPnBorderWait.setBackgroundResource(R.mipmap.bear_selected_px);
            }

            // The published time is parsed as HTML, so markup in it is rendered rather than shown
            // as text.
            if (gamemessage.getT().getPublishedTimeStr() != null) {
                String pulished = gamemessage.getT().getPublishedTimeStr();
                tvGameWaitTs.setText(Html.fromHtml(pulished));
            }

        }
        if (checkId == 2) {
            if (gamemessage.getT().getNextDayBtnDesc() != null) {
                btnMtYc.setText(gamemessage.getT().getNextDayBtnDesc());
            }

        }

        // On the submit panel, a level-four round switches the button to the third label unless
        // edit mode already set status 2. For example, level 4 with status 1 becomes 3, while
        // level 4 with status 2 stays 2.
        if (checkId == 0) {
            // 当等级为4 的话
            if (gamemessage.getT().getLevel() == 4 && commintStatus != 2) {
                commintStatus = 3;
            }
            commitBtnName();
        }
        // changeLevel runs only with a non-null getT() and reads it again for the symbol name and
        // the percentages.
        if (gamemessage.getT() != null) {
            changeLevel(gamemessage.getT().getLevel());
        }
        if (!TextUtils.isEmpty(gamemessage.getT().getSymbolName())) {
            tvGameWaitName.setText(gamemessage.getT().getSymbolName());
        }


    }

    /**
     * Lets the host start the next round: it selects the submit panel state, then requests the
     * level data.
     */
    public void setNextForecast() {
        checkId = 0;
        getNextLevel();
    }


    /**
     * The request pattern used by the loaders below: show a new MyDialog, build a map with the
     * session token from SystemTempData and the app language, and submit the matching runnable
     * with mHander to the shared thread pool so the reply comes back through handleMessage.
     */
    private void getNextLevel() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());

        MyApplication.getInstance().threadPool.submit(new GetGameLevelRunnable(map, mHander));
    }

    /**
     * Same as getNextLevel, plus the level number as a string, sent through UpdateLevelRunnable.
     */
    private void updateLevel(String level) {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("level", level);

        MyApplication.getInstance().threadPool.submit(new UpdateLevelRunnable(map, mHander));

    }

    private void getTomorrow() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GetGametTomorrowRunnable(map, mHander));

    }

    private void getWaitAnswer() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new AllGameRunnable(map, mHander));
    }


    /**
     * Sends exactly the same request as getTomorrow.
     */
    private void getNextTorrow() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new GetGametTomorrowRunnable(map, mHander));

    }

    /**
     * Unlike the loaders above, this and the next two requests send only the token, with no
     * language entry.
     */
    private void getSucessAnswer() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new GetSucessRunnable(map, mHander));
    }

    private void getFailsAnswer() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new GetFailRunnable(map, mHander));
    }

    private void getErrorTimeAnswer() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new GetGameErrorTimeRunnable(map, mHander));
    }

    /**
     * Builds the submission: anmId 0 sends answer A, 1 sends B, and any other value sends C. The
     * level field carries the round's id from getT().getId(), not its level number, and
     * selectedCode carries the round's symbol.
     */
    private void commitGameLevel() {
        //弹出个diaog 对话框
        myDialog = new MyDialog(getContext());
        myDialog.show();
        //封装数据
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        String answer;
        if (anmId == 0) {
            answer = "A";
        } else if (anmId == 1) {
            answer = "B";
        } else {
            answer = "C";
        }
        map.put("answer", answer);
        map.put("level", Integer.toString(gamemessage.getT().getId()));
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("selectedCode", gamemessage.getT().getSymbol());

        MyApplication.getInstance().threadPool.submit(new CommitGameAnswerRunnable(map, mHander));
    }

    /**
     * For end 0, 1 or 2, shows exactly one of the three panels; for 1 it also starts the waiting
     * border's rotation. Any other value leaves visibility unchanged.
     */
    public void changeYuce(int end) {
        if (end == 0) {
            llYuceEnd.setVisibility(View.VISIBLE);
            llWaitYuce.setVisibility(View.GONE);
            llErrorYuce.setVisibility(View.GONE);
        } else if (end == 1) {
            llYuceEnd.setVisibility(View.GONE);
            llWaitYuce.setVisibility(View.VISIBLE);
            llErrorYuce.setVisibility(View.GONE);
            animatorWait.start();
        } else if (end == 2) {
            llErrorYuce.setVisibility(View.VISIBLE);
            llYuceEnd.setVisibility(View.GONE);
            llWaitYuce.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the four-stage track for levels 1 to 4. Stages before the current one get the past
     * image and the game_level_line colour, the current stage gets step_game, and later stages get
     * the yellow image. For level 3, stages one and two are past, three is current and four is
     * yellow. Other levels leave the track unchanged but still update the name and percentages
     * below.
     */
    private void changeLevel(int level) {
        if (level == 1) {
            ivForecastLineOne.setBackgroundResource(R.color.game_level_line);
            ivForecastImgOne.setBackgroundResource(R.mipmap.step_game);
            ivForecastLineEndOne.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineTwo.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgTwo.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndTwo.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineThree.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgThree.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndThree.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineFour.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgFour.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndFour.setBackgroundResource(R.color.success_try_test_color);
            tvGameSm.setText(getResources().getString(R.string.game_one_level));
        } else if (level == 2) {
            ivForecastLineOne.setBackgroundResource(R.color.game_level_line);
            ivForecastImgOne.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndOne.setBackgroundResource(R.color.game_level_line);
            ivForecastLineTwo.setBackgroundResource(R.color.game_level_line);
            ivForecastImgTwo.setBackgroundResource(R.mipmap.step_game);
            ivForecastLineEndTwo.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineThree.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgThree.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndThree.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineFour.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgFour.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndFour.setBackgroundResource(R.color.success_try_test_color);
            tvGameSm.setText(getResources().getString(R.string.game_two_level));
        } else if (level == 3) {
            ivForecastLineOne.setBackgroundResource(R.color.game_level_line);
            ivForecastImgOne.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndOne.setBackgroundResource(R.color.game_level_line);
            ivForecastLineTwo.setBackgroundResource(R.color.game_level_line);
            ivForecastImgTwo.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndTwo.setBackgroundResource(R.color.game_level_line);
            ivForecastLineThree.setBackgroundResource(R.color.game_level_line);
            ivForecastImgThree.setBackgroundResource(R.mipmap.step_game);
            ivForecastLineEndThree.setBackgroundResource(R.color.success_try_test_color);
            ivForecastLineFour.setBackgroundResource(R.color.success_try_test_color);
            ivForecastImgFour.setBackgroundResource(R.mipmap.step_game_yellow);
            ivForecastLineEndFour.setBackgroundResource(R.color.success_try_test_color);
            tvGameSm.setText(getResources().getString(R.string.game_three_level));
        } else if (level == 4) {
            ivForecastLineOne.setBackgroundResource(R.color.game_level_line);
            ivForecastImgOne.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndOne.setBackgroundResource(R.color.game_level_line);
            ivForecastLineTwo.setBackgroundResource(R.color.game_level_line);
            ivForecastImgTwo.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndTwo.setBackgroundResource(R.color.game_level_line);
            ivForecastLineThree.setBackgroundResource(R.color.game_level_line);
            ivForecastImgThree.setBackgroundResource(R.mipmap.game_step_past_red);
            ivForecastLineEndThree.setBackgroundResource(R.color.game_level_line);
            ivForecastLineFour.setBackgroundResource(R.color.game_level_line);
            ivForecastImgFour.setBackgroundResource(R.mipmap.step_game);
            ivForecastLineEndFour.setBackgroundResource(R.color.game_level_line);
            tvGameSm.setText(getResources().getString(R.string.game_four_level));
        }
        if (gamemessage.getT().getSymbolName() != null) {
            tvCpName.setText(gamemessage.getT().getSymbolName());
        }
        // When all three percentages are zero, the ratio row is hidden. Otherwise the Proportion
        // widget gets a bottom width of 550 and only the A and B percentages.
        if (gamemessage.getT().getApercent() == 0 && gamemessage.getT().getBpercent() == 0 && gamemessage.getT().getCpercent() == 0) {
            llBlTs.setVisibility(View.GONE);
        } else {
            llBlTs.setVisibility(View.VISIBLE);
            tvProportion.setButtomWitdh(550);
            tvProportion.setOneNumber(gamemessage.getT().getApercent());
            tvProportion.setTwoNumber(gamemessage.getT().getBpercent());
            tvPotTs.setText(Html.fromHtml(getString(R.string.game_proption)));
        }


    }

    /**
     * Repaints all four stages, with their lines and both texts, in the error colour; it does
     * nothing when isError is false or the view is gone. Callers run it after inintView, because
     * changeLevel would otherwise repaint the same lines and images.
     */
    public void changeErrorTime(boolean isError) {
        if (isError && getView() != null) {
            ivForecastLineOne.setBackgroundResource(R.color.game_error_time);
            ivForecastImgOne.setBackgroundResource(R.drawable.game_erro_time);
            ivForecastLineEndOne.setBackgroundResource(R.color.game_error_time);
            tvGameName.setTextColor(getResources().getColor(R.color.game_error_time));
            tvGameTime.setTextColor(getResources().getColor(R.color.game_error_time));
            ivForecastLineTwo.setBackgroundResource(R.color.game_error_time);
            ivForecastImgTwo.setBackgroundResource(R.drawable.game_erro_time);
            ivForecastLineEndTwo.setBackgroundResource(R.color.game_error_time);
            tvGameNameTwo.setTextColor(getResources().getColor(R.color.game_error_time));
            tvGameTimeTwo.setTextColor(getResources().getColor(R.color.game_error_time));
            ivForecastLineThree.setBackgroundResource(R.color.game_error_time);
            ivForecastImgThree.setBackgroundResource(R.drawable.game_erro_time);
            ivForecastLineEndThree.setBackgroundResource(R.color.game_error_time);
            tvGameNameThree.setTextColor(getResources().getColor(R.color.game_error_time));
            tvGameTimeThree.setTextColor(getResources().getColor(R.color.game_error_time));
            ivForecastLineFour.setBackgroundResource(R.color.game_error_time);
            ivForecastImgFour.setBackgroundResource(R.drawable.game_erro_time);
            ivForecastLineEndFour.setBackgroundResource(R.color.game_error_time);
            tvGameNameFour.setTextColor(getResources().getColor(R.color.game_error_time));
            tvGameTimeFour.setTextColor(getResources().getColor(R.color.game_error_time));

        }


    }

    /**
     * Keeps exactly one answer border visible and rotating: index 0 for pn, 1 for zx, 2 for px.
     * end() stops the other two, and they are set INVISIBLE rather than GONE so the layout keeps
     * their space. Other index values change nothing.
     */
    private void changeAnimator(int index) {
        if (index == 0) {
            animatorpn.start();
            animatorpx.end();
            animatorzx.end();
            ivNeutralPxBorder.setVisibility(View.INVISIBLE);
            ivNeutralZxBorder.setVisibility(View.INVISIBLE);
            ivNeutralPnBorder.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            animatorpn.end();
            animatorpx.end();
            animatorzx.start();
            ivNeutralPxBorder.setVisibility(View.INVISIBLE);
            ivNeutralZxBorder.setVisibility(View.VISIBLE);
            ivNeutralPnBorder.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            animatorpn.end();
            animatorpx.start();
            animatorzx.end();
            ivNeutralPxBorder.setVisibility(View.VISIBLE);
            ivNeutralZxBorder.setVisibility(View.INVISIBLE);
            ivNeutralPnBorder.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Cancels all four endlessly repeating animators, which hold the border views, before
     * ButterKnife.unbind clears the fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animatorpn.cancel();
        animatorzx.cancel();
        animatorpx.cancel();
        animatorWait.cancel();
        ButterKnife.unbind(this);
    }
}
