/*
 * Fills the six TextView fields of a ContactUsActivity from a view source and clears them again.
 * bind looks up each id through the Finder, which throws with the quoted field name in its message
 * if the id is not found, then casts the view to the field's type. unbind sets every field back to
 * null.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each field takes two steps that reuse the same local view: a required lookup by id, then
        // a cast to the declared TextView type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_weblink, "field 'tvWeblink'");
        target.tvWeblink = finder.castView(view, R.id.tv_weblink, "field 'tvWeblink'");
        view = finder.findRequiredView(source, R.id.tv_facebooklink, "field 'tvFacebooklink'");
        target.tvFacebooklink = finder.castView(view, R.id.tv_facebooklink, "field 'tvFacebooklink'");
        view = finder.findRequiredView(source, R.id.tv_hongkong_phone, "field 'tvHongkongPhone'");
        target.tvHongkongPhone = finder.castView(view, R.id.tv_hongkong_phone, "field 'tvHongkongPhone'");
        view = finder.findRequiredView(source, R.id.tv_china_phone, "field 'tvChinaPhone'");
        target.tvChinaPhone = finder.castView(view, R.id.tv_china_phone, "field 'tvChinaPhone'");
        view = finder.findRequiredView(source, R.id.tv_hongkongfaxnum, "field 'tvHongkongfaxnum'");
        target.tvHongkongfaxnum = finder.castView(view, R.id.tv_hongkongfaxnum, "field 'tvHongkongfaxnum'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the activity no longer holds its views, so any use of these
        // fields after unbind would throw NullPointerException.
        target.tvTitle = null;
        target.tvWeblink = null;
        target.tvFacebooklink = null;
        target.tvHongkongPhone = null;
        target.tvChinaPhone = null;
        target.tvHongkongfaxnum = null;
    }
}
