/*
 * Binds AnswerActivity's annotated view fields to the views found by id in the given source, and
 * clears them again. bind looks up each of the eight ids with findRequiredView, casts the view to
 * the field's declared type with castView, and assigns it to the target. unbind sets the same
 * eight fields to null, so the target stops holding view references. bind must run before the
 * activity reads any of these fields, which AnswerActivity ensures by calling ButterKnife.bind
 * right after setContentView.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and is only used in the error that
        // findRequiredView raises when the id is absent from source.
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
        target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_start_title, "field 'tv_start_title'");
        target.tv_start_title = finder.castView(view, R.id.tv_start_title, "field 'tv_start_title'");
        view = finder.findRequiredView(source, R.id.tv_quesiton, "field 'tv_quesiton'");
        target.tv_quesiton = finder.castView(view, R.id.tv_quesiton, "field 'tv_quesiton'");
        // The et_quesiton view goes into etContent, so the description names the field rather than
        // the id.
        view = finder.findRequiredView(source, R.id.et_quesiton, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_quesiton, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao'");
        target.tv_quxiao = finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
    }

    /**
     * The target can be bound again later with bind.
     */
    @Override
    public void unbind(T target) {
        target.ivDelete = null;
        target.ivCamera = null;
        target.ivImg = null;
        target.tv_start_title = null;
        target.tv_quesiton = null;
        target.etContent = null;
        target.tvSubmit = null;
        target.tv_quxiao = null;
    }
}
