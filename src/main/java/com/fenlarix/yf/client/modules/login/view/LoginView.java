/*
 * Callbacks through which login and registration results reach a screen: a user model on success,
 * a failure signal, confirmation that codes were sent or a password was reset, agreement text, and
 * three-level address lists.
 */
package com.fenlarix.yf.client.modules.login.view;

import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.ixsaro.base.view.BaseView;

import java.util.List;

public interface LoginView extends BaseView {
    void loginSucc(UserModel userModel);

    void loginFail();

    void regisSucc(UserModel userModel);

    void sendCodeSucc();

    void sendLoginCodeSucc();

    void getAgreeInfo(String agreeInfo);

    void forgetPwdSucc();

    void getCity(List<CityAddressMode> provinceList, List<CityAddressMode> cityList, List<CityAddressMode> townList);

    void getRegAgreement(String regAgreement);
}
