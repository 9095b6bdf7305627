/*
 * Binds the six views of a ForgetPwdActivity to its fields by id and sends clicks on the code
 * button and the submit button to the target's onViewClicked. The reset method sets those fields
 * back to null.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlarix.yf.client.R;

public class ForgetPwdActivity$$ViewInjector<T extends com.fenlarix.yf.client.modules.login.ui.ForgetPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, with the given description in its message, if source has no view with
   * that id. So a layout missing any of these six ids stops injection. castView converts the view
   * to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noText, "field 'noText'");
    target.noText = finder.castView(view, R.id.noText, "field 'noText'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirmPwd'");
    target.confirmPwd = finder.castView(view, R.id.confirm_pwd, "field 'confirmPwd'");
    view = finder.findRequiredView(source, R.id.confirm_code_btn, "field 'confirm_code_btn' and method 'onViewClicked'");
    target.confirm_code_btn = finder.castView(view, R.id.confirm_code_btn, "field 'confirm_code_btn'");
    // A DebouncingOnClickListener drops a click that comes too soon after another, so a quick
    // double tap does not ask for two codes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.subBtn, "field 'subBtn' and method 'onViewClicked'");
    target.subBtn = finder.castView(view, R.id.subBtn, "field 'subBtn'");
    // Both buttons call the same handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Clears every field that inject set, so the target no longer holds these views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.noText = null;
    target.code = null;
    target.newPwd = null;
    target.confirmPwd = null;
    target.confirm_code_btn = null;
    target.subBtn = null;
  }
}
