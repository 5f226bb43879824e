/*
 * Binds the nine views of the push settings layout into the matching fields of a PushActivity, and
 * clears those fields again on unbind. Each view is found by resource id in the given source, then
 * cast to the field's declared type.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class PushActivity$$ViewBinder<T extends PushActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs as one find-then-cast pair per field. The quoted field name is only passed along as a
   * label for error messages. ButterKnife fails at the first required id the source lacks, so
   * later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tb_push, "field 'tbPush'");
    target.tbPush = finder.castView(view, R.id.tb_push, "field 'tbPush'");
    view = finder.findRequiredView(source, R.id.tb_tsy, "field 'tbTsy'");
    target.tbTsy = finder.castView(view, R.id.tb_tsy, "field 'tbTsy'");
    view = finder.findRequiredView(source, R.id.tb_sx, "field 'tbSx'");
    target.tbSx = finder.castView(view, R.id.tb_sx, "field 'tbSx'");
    view = finder.findRequiredView(source, R.id.tb_wdrw, "field 'tbWdrw'");
    target.tbWdrw = finder.castView(view, R.id.tb_wdrw, "field 'tbWdrw'");
    view = finder.findRequiredView(source, R.id.tb_wdcj, "field 'tbWdcj'");
    target.tbWdcj = finder.castView(view, R.id.tb_wdcj, "field 'tbWdcj'");
    view = finder.findRequiredView(source, R.id.tb_sytz, "field 'tbSytz'");
    target.tbSytz = finder.castView(view, R.id.tb_sytz, "field 'tbSytz'");
    view = finder.findRequiredView(source, R.id.tb_mstz, "field 'tbMstz'");
    target.tbMstz = finder.castView(view, R.id.tb_mstz, "field 'tbMstz'");
    view = finder.findRequiredView(source, R.id.tb_ydtz, "field 'tbYdtz'");
    target.tbYdtz = finder.castView(view, R.id.tb_ydtz, "field 'tbYdtz'");
  }

  /**
   * Nulls the same nine fields bind sets, so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tbPush = null;
    target.tbTsy = null;
    target.tbSx = null;
    target.tbWdrw = null;
    target.tbWdcj = null;
    target.tbSytz = null;
    target.tbMstz = null;
    target.tbYdtz = null;
  }
}
