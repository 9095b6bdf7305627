/*
 * Binds the login screen's views to the fields of a LoginActivity and sends clicks on its tappable
 * views to the activity's single setOnClick handler. inject looks up each view by resource id
 * through the ButterKnife Finder, casts it to the field's type and stores it on the target. For
 * clickable ids it also attaches a DebouncingOnClickListener that passes the view on to
 * setOnClick. reset later nulls the same fields. inject needs the layout to be inflated first,
 * because findRequiredView fails with an exception naming the description string when an id is
 * absent from source.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlarix.yf.client.R;

/**
 * ButterKnife.inject(activity) finds this injector by the activity's class name plus the
 * $$ViewInjector suffix, so the class name and package must match LoginActivity's.
 */
public class LoginActivity$$ViewInjector<T extends com.fenlarix.yf.client.modules.login.ui.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * When called through ButterKnife.inject(this), source is the activity itself. Each description
   * string is used only to build the error message for a missing view or a wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View lookup serves two purposes: the view is cast into the field and then given a
    // listener, so the field and the click target are the same object.
    view = finder.findRequiredView(source, R.id.ll_password, "field 'll_password' and method 'setOnClick'");
    target.ll_password = finder.castView(view, R.id.ll_password, "field 'll_password'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap on any of these views reaches setOnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // setOnClick has package access, so this injector has to stay in the same package as
          // LoginActivity.
          target.setOnClick(p0);
        }
      });
    // Views with no click method are found and cast in one expression. castView throws if the view
    // in the layout is not of the field's declared type, for example a TextView where
    // RelativeLayout is declared.
    target.ll_mimma = finder.castView(finder.findRequiredView(source, R.id.ll_mimma, "field 'll_mimma'"), R.id.ll_mimma, "field 'll_mimma'");
    view = finder.findRequiredView(source, R.id.ll_duan, "field 'll_duan' and method 'setOnClick'");
    target.ll_duan = finder.castView(view, R.id.ll_duan, "field 'll_duan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    target.tv_mima = finder.castView(finder.findRequiredView(source, R.id.tv_mima, "field 'tv_mima'"), R.id.tv_mima, "field 'tv_mima'");
    target.rl_mi = finder.castView(finder.findRequiredView(source, R.id.rl_mi, "field 'rl_mi'"), R.id.rl_mi, "field 'rl_mi'");
    target.tv_duan = finder.castView(finder.findRequiredView(source, R.id.tv_duan, "field 'tv_duan'"), R.id.tv_duan, "field 'tv_duan'");
    target.rl_duan = finder.castView(finder.findRequiredView(source, R.id.rl_duan, "field 'rl_duan'"), R.id.rl_duan, "field 'rl_duan'");
    target.rl_yanzheng = finder.castView(finder.findRequiredView(source, R.id.rl_yanzheng, "field 'rl_yanzheng'"), R.id.rl_yanzheng, "field 'rl_yanzheng'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'setOnClick'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zhuce, "field 'tv_zhuce' and method 'setOnClick'");
    target.tv_zhuce = finder.castView(view, R.id.tv_zhuce, "field 'tv_zhuce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tv_forgetPwd' and method 'setOnClick'");
    target.tv_forgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tv_forgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    target.et_mobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
    target.et_passeord = finder.castView(finder.findRequiredView(source, R.id.et_passeord, "field 'et_passeord'"), R.id.et_passeord, "field 'et_passeord'");
    target.et_code = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
    // The resource id confirm_code_btn is bound to the field confirmCodeBtn, so error messages
    // name the field rather than the id.
    view = finder.findRequiredView(source, R.id.confirm_code_btn, "field 'confirmCodeBtn' and method 'setOnClick'");
    target.confirmCodeBtn = finder.castView(view, R.id.confirm_code_btn, "field 'confirmCodeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_youke, "field 'tv_youke' and method 'setOnClick'");
    target.tv_youke = finder.castView(view, R.id.tv_youke, "field 'tv_youke'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'setOnClick'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car' and method 'setOnClick'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    target.iv_customer = finder.castView(finder.findRequiredView(source, R.id.iv_customer, "field 'iv_customer'"), R.id.iv_customer, "field 'iv_customer'");
    target.iv_driver = finder.castView(finder.findRequiredView(source, R.id.iv_driver, "field 'iv_driver'"), R.id.iv_driver, "field 'iv_driver'");
    target.img_psw = finder.castView(finder.findRequiredView(source, R.id.img_psw, "field 'img_psw'"), R.id.img_psw, "field 'img_psw'");
    target.rl_car = finder.castView(finder.findRequiredView(source, R.id.rl_car, "field 'rl_car'"), R.id.rl_car, "field 'rl_car'");
    target.isagree = finder.castView(finder.findRequiredView(source, R.id.isagree, "field 'isagree'"), R.id.isagree, "field 'isagree'");
    // ll_customer and ll_driver only need click handling and have no field, so they get a listener
    // but nothing is stored on the target and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_customer, "method 'setOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_driver, "method 'setOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setOnClick(p0);
        }
      });
  }

  /**
   * Clears the 23 fields that inject assigned, so the activity stops holding view references. It
   * touches only the fields and leaves the listeners on the views as they are.
   */
  @Override public void reset(T target) {
    target.ll_password = null;
    target.ll_mimma = null;
    target.ll_duan = null;
    target.tv_mima = null;
    target.rl_mi = null;
    target.tv_duan = null;
    target.rl_duan = null;
    target.rl_yanzheng = null;
    target.tv_login = null;
    target.tv_zhuce = null;
    target.tv_forgetPwd = null;
    target.et_mobile = null;
    target.et_passeord = null;
    target.et_code = null;
    target.confirmCodeBtn = null;
    target.tv_youke = null;
    target.xieyi = null;
    target.tv_car = null;
    target.iv_customer = null;
    target.iv_driver = null;
    target.img_psw = null;
    target.rl_car = null;
    target.isagree = null;
  }
}
