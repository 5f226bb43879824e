/*
 * Attaches a click listener to a group label so that tapping it opens OtherPersonGroupActivity for
 * the given user.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.lannevio.marketwatch.app.activity.user.OtherPersonGroupActivity;

public class ClickUtil {


    /**
     * 跳转到成员分组界面
     */
    public static void skipToPersonGroupActivity(final Context mActivity, final TextView tvGroup, final String userId) {
        // The listener replaces any earlier one on tvGroup and holds mActivity and userId for as
        // long as it stays set.
        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, OtherPersonGroupActivity.class);
                // The id is passed under the "userId" extra key, so the opened screen must read
                // that same key.
                mIntent.putExtra("userId", userId);
                mActivity.startActivity(mIntent);
            }
        });

    }
}
