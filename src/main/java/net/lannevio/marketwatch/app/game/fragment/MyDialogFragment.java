/*
 * Shows a dialog with a ViewPager that holds one MiJiFragment per product in the "gameProducts"
 * argument. Each page gets its product and its index as "ProductsGame" and "mmType". Selecting a
 * page resets all five indicator dots and then checks the dot at that position. The close image
 * dismisses the dialog.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.game.entity.GameProducts;

public class MyDialogFragment extends DialogFragment {
    GameProducts gameProducts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with a minimum-width light dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.pop_game_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final ViewPager vpGameInfo = (ViewPager) view.findViewById(R.id.vp_game_info);

        // There are five fixed dots. onPageSelected indexes this array by page position, so it
        // relies on there being at most five pages.
        final ImageView[] imageViews = {(ImageView) view.findViewById(R.id.indicator1),
                (ImageView) view.findViewById(R.id.indicator2), (ImageView) view.findViewById(R.id.indicator3),
                (ImageView) view.findViewById(R.id.indicator4), (ImageView) view.findViewById(R.id.indicator5)};
        gameProducts = (GameProducts) getArguments().getSerializable("gameProducts");
        List<Fragment> list = new ArrayList<>();
        // The loop index becomes each page's mmType, so page 0 gets 0, page 1 gets 1, and so on.
        for (int i = 0; i < gameProducts.getT().size(); i++) {
            MiJiFragment fragment = new MiJiFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ProductsGame", (Serializable) gameProducts.getT().get(i));
            bundle.putInt("mmType", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        // The child fragment manager ties the page fragments to this dialog's lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        MyFragmentpagerAdapter gameInfoPagerAdapter = new MyFragmentpagerAdapter(fragmentManager, list);
        vpGameInfo.setAdapter(gameInfoPagerAdapter);
        vpGameInfo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is unchecked first, so only the selected one ends up checked.
                // onPageSelected is not called for the first page, so its dot starts as the layout
                // defines it.
                for (ImageView indicatorView : imageViews) {
                    indicatorView.setImageResource(R.mipmap.game_oval_ucheck);

                }
                imageViews[position].setImageResource(R.mipmap.game_oval_check);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
