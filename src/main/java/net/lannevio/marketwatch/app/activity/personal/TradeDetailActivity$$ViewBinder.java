/*
 * Connects each view field of TradeDetailActivity to the view with the matching resource id, and
 * clears the same fields again. bind looks each id up through the Finder in source, casts it to
 * the field's declared type and assigns it straight into the target, which works because the
 * fields are package-private and this class is in the same package. unbind sets all 26 fields back
 * to null so the target stops referencing the view tree. bind needs the layout holding every one
 * of these ids to be in place first, and TradeDetailActivity calls it right after setContentView.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;

import net.lannevio.marketwatch.app.R;

/**
 * T is bounded by TradeDetailActivity, so any subclass can reuse this binder and each assignment
 * below type-checks against the activity's own field declarations.
 */
public class TradeDetailActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.TradeDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order, and the first id missing from source aborts the call,
   * leaving the remaining fields unassigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // description names the field in that error, so every field here is non-null once bind
    // returns.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView yields a TextView because that is the field's type; if the layout declares another
    // widget class under tv_title, the cast fails and reports the same description.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_viewpoint_content, "field 'tvViewpointContent'");
    target.tvViewpointContent = finder.castView(view, R.id.tv_viewpoint_content, "field 'tvViewpointContent'");
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer'");
    target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'");
    target.tvPayWay = finder.castView(view, R.id.tv_pay_way, "field 'tvPayWay'");
    view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    target.tvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    view = finder.findRequiredView(source, R.id.tv_trade_date, "field 'tvTradeDate'");
    target.tvTradeDate = finder.castView(view, R.id.tv_trade_date, "field 'tvTradeDate'");
    view = finder.findRequiredView(source, R.id.tv_pay_user, "field 'tvPayUser'");
    target.tvPayUser = finder.castView(view, R.id.tv_pay_user, "field 'tvPayUser'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    // The id ll_transfer_accounts and the field llTransferAccount are spelled differently, and the
    // description follows the field name, so renaming either one means updating both places.
    view = finder.findRequiredView(source, R.id.ll_transfer_accounts, "field 'llTransferAccount'");
    target.llTransferAccount = finder.castView(view, R.id.ll_transfer_accounts, "field 'llTransferAccount'");
    view = finder.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay'");
    target.llPayWay = finder.castView(view, R.id.ll_pay_way, "field 'llPayWay'");
    view = finder.findRequiredView(source, R.id.iv_remark_divider, "field 'ivRemarkDivider'");
    target.ivRemarkDivider = finder.castView(view, R.id.iv_remark_divider, "field 'ivRemarkDivider'");
    view = finder.findRequiredView(source, R.id.iv_pay_way_divider, "field 'ivPayWayDivider'");
    target.ivPayWayDivider = finder.castView(view, R.id.iv_pay_way_divider, "field 'ivPayWayDivider'");
    view = finder.findRequiredView(source, R.id.iv_pay_user_divider, "field 'ivPayUserDivider'");
    target.ivPayUserDivider = finder.castView(view, R.id.iv_pay_user_divider, "field 'ivPayUserDivider'");
    view = finder.findRequiredView(source, R.id.ll_pay_user, "field 'llPayUser'");
    target.llPayUser = finder.castView(view, R.id.ll_pay_user, "field 'llPayUser'");
    view = finder.findRequiredView(source, R.id.tv_user_divider, "field 'tvUserDivider'");
    target.tvUserDivider = finder.castView(view, R.id.tv_user_divider, "field 'tvUserDivider'");
    view = finder.findRequiredView(source, R.id.tv_content_divider, "field 'tvContentDivider'");
    target.tvContentDivider = finder.castView(view, R.id.tv_content_divider, "field 'tvContentDivider'");
    // rv_viewpoint and rv_viewpoint_content are bound as RelativeLayout, so the layout must
    // declare them with that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.rv_viewpoint, "field 'rvViewpoint'");
    target.rvViewpoint = finder.castView(view, R.id.rv_viewpoint, "field 'rvViewpoint'");
    view = finder.findRequiredView(source, R.id.rv_viewpoint_content, "field 'rvViewPointContent'");
    target.rvViewPointContent = finder.castView(view, R.id.rv_viewpoint_content, "field 'rvViewPointContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.tv_view_point, "field 'tvViewPoint'");
    target.tvViewPoint = finder.castView(view, R.id.tv_view_point, "field 'tvViewPoint'");
    view = finder.findRequiredView(source, R.id.iv_type_divider, "field 'ivTypeDivider'");
    target.ivTypeDivider = finder.castView(view, R.id.iv_type_divider, "field 'ivTypeDivider'");
  }

  /**
   * Only references are cleared; the views, their text and their visibility are left untouched,
   * and any later read of these fields on the target sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAccountMoney = null;
    target.tvAuthor = null;
    target.tvViewpointContent = null;
    target.tvTransfer = null;
    target.tvBank = null;
    target.tvType = null;
    target.tvPayWay = null;
    target.tvBalanceMoney = null;
    target.tvTradeDate = null;
    target.tvPayUser = null;
    target.llRemark = null;
    target.llTransferAccount = null;
    target.llPayWay = null;
    target.ivRemarkDivider = null;
    target.ivPayWayDivider = null;
    target.ivPayUserDivider = null;
    target.llPayUser = null;
    target.tvUserDivider = null;
    target.tvContentDivider = null;
    target.rvViewpoint = null;
    target.rvViewPointContent = null;
    target.llContent = null;
    target.tvSummary = null;
    target.tvViewPoint = null;
    target.ivTypeDivider = null;
  }
}
