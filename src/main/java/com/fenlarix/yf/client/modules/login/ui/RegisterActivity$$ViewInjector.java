/*
 * Wires the registration screen's views into a RegisterActivity instance. inject looks up each id
 * under source and stores the cast view in the matching field of target. For clickable ids it also
 * attaches a listener that passes the clicked View to target.onViewClicked, where a switch on the
 * view id picks the action. reset does the reverse by setting each of those fields to null. The
 * layout must already be set on source, because every lookup here is required and fails when its
 * id is absent.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlarix.yf.client.R;

/**
 * Typed on T so one injector serves RegisterActivity or a subclass of it, all sharing the same
 * field names and the single click handler.
 */
public class RegisterActivity$$ViewInjector<T extends com.fenlarix.yf.client.modules.login.ui.RegisterActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each clickable block keeps the same order: find the view, assign the field, then attach the
     * listener to that same View object, so the field and the clicked view are one instance.
     * Lookups run against source, while fields and callbacks go to target.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when no view with this id exists; the text names both the field
        // and the method so the failure points at the binding that broke.
        view = finder.findRequiredView(source, R.id.confirm_code_btn, "field 'confirmCodeBtn' and method 'onViewClicked'");
        // castView converts the found view to the declared field type, here TextView, and reports
        // a type mismatch using the named field.
        target.confirmCodeBtn = finder.castView(view, R.id.confirm_code_btn, "field 'confirmCodeBtn'");
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
        // click on any of these views is dropped if it comes before the main thread re-enables the
        // flag.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     // p0 is the clicked View; passing it through lets onViewClicked tell the
                     // buttons apart by getId.
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // The second code button belongs to the enterprise form; the same handler then sends the
        // code to the contact phone instead of the personal phone.
        view = finder.findRequiredView(source, R.id.confirm_code_btn1, "field 'confirmCodeBtn1' and method 'onViewClicked'");
        target.confirmCodeBtn1 = finder.castView(view, R.id.confirm_code_btn1, "field 'confirmCodeBtn1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // xieyi asks the presenter for the agreement text, which later comes back as a dialog.
        view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
        target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // Text inputs get no listener; the activity only reads their text while it handles a
        // button click.
        view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
        target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_passeord, "field 'et_passeord'");
        target.et_passeord = finder.castView(view, R.id.et_passeord, "field 'et_passeord'");
        view = finder.findRequiredView(source, R.id.et_passeord_ok, "field 'et_passeord_ok'");
        target.et_passeord_ok = finder.castView(view, R.id.et_passeord_ok, "field 'et_passeord_ok'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
        target.et_number = finder.castView(view, R.id.et_number, "field 'et_number'");
        // tv_register validates and submits whichever form isPersonal selects.
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
        target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // A click on isagree reaches onViewClicked, which has no case for it, so only the
        // checkbox's own toggle takes effect.
        view = finder.findRequiredView(source, R.id.isagree, "field 'isagree' and method 'onViewClicked'");
        target.isagree = finder.castView(view, R.id.isagree, "field 'isagree'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // ll_personal and ll_enterprise set isPersonal and swap the visible form, which decides
        // what tv_register later validates and submits.
        view = finder.findRequiredView(source, R.id.ll_personal, "field 'll_personal' and method 'onViewClicked'");
        target.ll_personal = finder.castView(view, R.id.ll_personal, "field 'll_personal'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        view = finder.findRequiredView(source, R.id.ll_enterprise, "field 'll_enterprise' and method 'onViewClicked'");
        target.ll_enterprise = finder.castView(view, R.id.ll_enterprise, "field 'll_enterprise'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        // These labels and containers are only recolored, shown or hidden by the two tab handlers.
        view = finder.findRequiredView(source, R.id.tv_personal, "field 'tv_personal'");
        target.tv_personal = finder.castView(view, R.id.tv_personal, "field 'tv_personal'");
        view = finder.findRequiredView(source, R.id.et_code1, "field 'et_code1'");
        target.et_code1 = finder.castView(view, R.id.et_code1, "field 'et_code1'");
        view = finder.findRequiredView(source, R.id.tv_enterprise, "field 'tv_enterprise'");
        target.tv_enterprise = finder.castView(view, R.id.tv_enterprise, "field 'tv_enterprise'");
        view = finder.findRequiredView(source, R.id.rl_enterprise, "field 'rl_enterprise'");
        target.rl_enterprise = finder.castView(view, R.id.rl_enterprise, "field 'rl_enterprise'");
        view = finder.findRequiredView(source, R.id.rl_personal, "field 'rl_personal'");
        target.rl_personal = finder.castView(view, R.id.rl_personal, "field 'rl_personal'");
        view = finder.findRequiredView(source, R.id.personal, "field 'personal'");
        target.personal = finder.castView(view, R.id.personal, "field 'personal'");
        view = finder.findRequiredView(source, R.id.enterprise, "field 'enterprise'");
        target.enterprise = finder.castView(view, R.id.enterprise, "field 'enterprise'");
        // Each of the three image views sets which upload slot the next picture fills, then checks
        // camera and storage permission.
        view = finder.findRequiredView(source, R.id.iv_license, "field 'iv_license' and method 'onViewClicked'");
        target.iv_license = finder.castView(view, R.id.iv_license, "field 'iv_license'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        view = finder.findRequiredView(source, R.id.iv_backCardUrl, "field 'iv_backCardUrl' and method 'onViewClicked'");
        target.iv_backCardUrl = finder.castView(view, R.id.iv_backCardUrl, "field 'iv_backCardUrl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        view = finder.findRequiredView(source, R.id.iv_frontCard, "field 'iv_frontCard' and method 'onViewClicked'");
        target.iv_frontCard = finder.castView(view, R.id.iv_frontCard, "field 'iv_frontCard'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
        view = finder.findRequiredView(source, R.id.et_companyName, "field 'et_companyName'");
        target.et_companyName = finder.castView(view, R.id.et_companyName, "field 'et_companyName'");
        view = finder.findRequiredView(source, R.id.et_bussinessScope, "field 'et_bussinessScope'");
        target.et_bussinessScope = finder.castView(view, R.id.et_bussinessScope, "field 'et_bussinessScope'");
        view = finder.findRequiredView(source, R.id.et_companyNo, "field 'et_companyNo'");
        target.et_companyNo = finder.castView(view, R.id.et_companyNo, "field 'et_companyNo'");
        view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
        target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
        view = finder.findRequiredView(source, R.id.et_contactTel, "field 'et_contactTel'");
        target.et_contactTel = finder.castView(view, R.id.et_contactTel, "field 'et_contactTel'");
        view = finder.findRequiredView(source, R.id.et_corporation, "field 'et_corporation'");
        target.et_corporation = finder.castView(view, R.id.et_corporation, "field 'et_corporation'");
        view = finder.findRequiredView(source, R.id.et_yao, "field 'et_yao'");
        target.et_yao = finder.castView(view, R.id.et_yao, "field 'et_yao'");
        view = finder.findRequiredView(source, R.id.et_yao_vip, "field 'et_yao_vip'");
        target.et_yao_vip = finder.castView(view, R.id.et_yao_vip, "field 'et_yao_vip'");
        // tv_addres opens the address picker, whose choice replaces the shown text and the area
        // ids sent with a personal registration.
        view = finder.findRequiredView(source, R.id.tv_addres, "field 'tv_addres' and method 'onViewClicked'");
        target.tv_addres = finder.castView(view, R.id.tv_addres, "field 'tv_addres'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                     @Override public void doClick(
                         android.view.View p0
                     ) {
                         target.onViewClicked(p0);
                         }
                     });
    }

    /**
     * Clears every field that inject assigned, so target no longer holds those views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.confirmCodeBtn = null;
        target.confirmCodeBtn1 = null;
        target.xieyi = null;
        target.et_tel = null;
        target.et_code = null;
        target.et_name = null;
        target.et_passeord = null;
        target.et_passeord_ok = null;
        target.et_number = null;
        target.tv_register = null;
        target.isagree = null;
        target.ll_personal = null;
        target.ll_enterprise = null;
        target.tv_personal = null;
        target.et_code1 = null;
        target.tv_enterprise = null;
        target.rl_enterprise = null;
        target.rl_personal = null;
        target.personal = null;
        target.enterprise = null;
        target.iv_license = null;
        target.iv_backCardUrl = null;
        target.iv_frontCard = null;
        target.et_companyName = null;
        target.et_bussinessScope = null;
        target.et_companyNo = null;
        target.et_contact = null;
        target.et_contactTel = null;
        target.et_corporation = null;
        target.et_yao = null;
        target.et_yao_vip = null;
        target.tv_addres = null;

     }
}
