/*
 * Screen callbacks for progress, messages by level, loaded details and a back action. BaseActivity
 * implements all of them.
 */
package com.ixsaro.base.view;

public interface BaseView {

    void showProgress(String hit);

    void closeProgress();

    void showMessage(String text);

    void successMessage(String text);

    void warnMessage(String text);

    void errorMessage(String text);

    void getDetails(Object entity);

    void backAction(Object object);
}
