/*
 * Opens a full-screen dialog that shows a GameMiJi's change name, description and optional remark
 * over a list built by CheatsAdapter. It reads the "GameMiJi" and "mmType" arguments that
 * MiJiFragment.showPullCheats puts into its Bundle. The close text dismisses the dialog.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.game.adapter.CheatsAdapter;
import net.lannevio.marketwatch.app.game.entity.GameMiJi;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class CheatsFragment extends DialogFragment
{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Applies a full-screen theme with no title bar, so the dialog can cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // A window feature must be requested before content is added, so this comes before the
        // layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = getDialog().getWindow();
        // A dark, partly see-through background. Because dimAmount is 0 below, nothing behind the
        // window is dimmed on top of it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ef000000")));
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // Match-parent width and height make the dialog window fill the screen.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.dimAmount = 0.0f;
        mWindow.setAttributes(mLayoutParams);
        return inflater.inflate(R.layout.pop_game_cheats, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        TextView tvOverClose = (TextView) view.findViewById(R.id.tv_over_close);
        TextView tvOverName = (TextView) view.findViewById(R.id.tv_over_name);
        TextView tv_over_zy = (TextView) view.findViewById(R.id.tv_over_zy);
        TextView tv_over_zs=(TextView)view.findViewById(R.id.tv_over_zs);
        CustomScrollListView rlvContent = (CustomScrollListView) view.findViewById(R.id.rlv_content);
        // This depends on the caller having set the arguments. A missing bundle or "GameMiJi"
        // entry fails with a NullPointerException here or at the next line.
        GameMiJi miJi = (GameMiJi) getArguments().getSerializable("GameMiJi");
        int mmType = getArguments().getInt("mmType");
        tvOverName.setText(miJi.getT().getChangeName());
        tv_over_zy.setText(miJi.getT().getChangeDesc());
        // The remark is set only when it is non-empty. Otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(miJi.getT().getChangeRemark())){
            tv_over_zs.setText(miJi.getT().getChangeRemark());
        }
        // mmType is handed to CheatsAdapter along with the value list.
        rlvContent.setAdapter(new CheatsAdapter(getContext(), miJi.getT().getGameIndexValModel(), mmType));
        tvOverClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
