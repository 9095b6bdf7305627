/*
 * Runs a sign-up screen with two forms that share one click handler, and isPersonal picks which
 * form tv_register validates and sends through LoginPresenter. Code sends, the agreement text and
 * the area lists come back through LoginView callbacks, with isPersonalCode deciding which
 * countdown starts. Photos passed to getPhonePhoto are saved, rotated and uploaded, and the image
 * field picks which URL field and image view the upload result fills. onCreate must inject the
 * views before any handler runs, since every handler reads them.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.common.AddressPickerMachineInfo;
import com.fenlarix.yf.client.common.PhotoBitmaoUtils;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.TimeCount;
import com.fenlarix.yf.client.modules.login.model.CityBean;
import com.fenlarix.yf.client.modules.login.model.Entity;
import com.fenlarix.yf.client.modules.login.model.ProvinceBean;
import com.fenlarix.yf.client.modules.login.model.RegistCompanyModel;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.jereibaselibrary.constant.SystemConfig;
import com.ixsaro.base.activity.BaseActivity;
import com.ixsaro.fileupload.presenter.UploadImagePresenter;
import com.ixsaro.fileupload.view.ImageUpLoadView;
import com.ixsaro.model.AttachmentModel;
import com.ixsaro.model.VideoItemModel;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration screen with two forms, personal and enterprise, switched by isPersonal. It receives
 * presenter results through LoginView and image upload results through ImageUpLoadView.
 */
public class RegisterActivity extends BaseActivity implements  LoginView, ImageUpLoadView{
   /**
    * Send-code buttons for the personal phone and the enterprise contact phone; their label text
    * is also read to detect a resend.
    */
   @InjectView(R.id.confirm_code_btn)
   TextView confirmCodeBtn;
   @InjectView(R.id.confirm_code_btn1)
   TextView confirmCodeBtn1;
   /**
    * Opens the agreement dialog, and accepting it there is one way isagree becomes checked.
    */
   @InjectView(R.id.xieyi)
   TextView xieyi;

   @InjectView(R.id.et_tel)
    EditText et_tel;
    @InjectView(R.id.et_code)
    EditText et_code;

    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_passeord)
    EditText et_passeord;
    @InjectView(R.id.et_passeord_ok)
    EditText et_passeord_ok;
    /**
     * Copied into the personal entity as the card number with no check, so it may be sent empty.
     */
    @InjectView(R.id.et_number)
    EditText et_number;
    @InjectView(R.id.tv_register)
    TextView tv_register;
    /**
     * Must be checked before either form is submitted; tv_register tests it first.
     */
    @InjectView(R.id.isagree)
    CheckBox isagree;

    /**
     * Tab areas; tapping one sets isPersonal and swaps the visible form.
     */
    @InjectView(R.id.ll_personal)
    LinearLayout ll_personal;
    @InjectView(R.id.ll_enterprise)
    LinearLayout ll_enterprise;
    @InjectView(R.id.tv_personal)
    TextView tv_personal;
    @InjectView(R.id.et_code1)
    EditText et_code1;
    @InjectView(R.id.tv_enterprise)
    TextView tv_enterprise;



    /**
     * time1 counts down on the personal code button and time2 on the enterprise contact code
     * button. Which one starts is decided by isPersonalCode when a send succeeds.
     */
    private TimeCount time1;
    private TimeCount time2;
    /**
     * Created in onCreate; the LoginView callbacks below answer the requests sent through it.
     */
    private LoginPresenter loginPresenter;
    /**
     * Containers that the tab handlers show or hide in pairs, so only one form is visible at a
     * time.
     */
    @InjectView(R.id.rl_enterprise)
    RelativeLayout rl_enterprise;
    @InjectView(R.id.rl_personal)
    RelativeLayout rl_personal;
    @InjectView(R.id.personal)
    LinearLayout personal;
    @InjectView(R.id.enterprise)
    LinearLayout enterprise;
    /**
     * Each image view starts a photo pick for its slot and then shows the uploaded image.
     */
    @InjectView(R.id.iv_license)
    ImageView iv_license;
    @InjectView(R.id.iv_backCardUrl)
    ImageView iv_backCardUrl;
    @InjectView(R.id.iv_frontCard)
    ImageView iv_frontCard;
    /**
     * Company name, company number, contact and contact phone are required at submit; scope and
     * corporation are optional.
     */
    @InjectView(R.id.et_companyName)
    EditText et_companyName;
    @InjectView(R.id.et_bussinessScope)
    EditText et_bussinessScope;
    @InjectView(R.id.et_companyNo)
    EditText et_companyNo;
    @InjectView(R.id.et_contact)
    EditText et_contact;
    @InjectView(R.id.et_contactTel)
    EditText et_contactTel;
    @InjectView(R.id.et_corporation)
    EditText et_corporation;
    /**
     * Optional invite codes for the personal and enterprise forms; when filled in, each must be
     * exactly six characters long.
     */
    @InjectView(R.id.et_yao)
    EditText et_yao;

    @InjectView(R.id.et_yao_vip)
    EditText et_yao_vip;

    @InjectView(R.id.tv_addres)
    TextView tv_addres;
    /**
     * Starts true, so tv_register sends the personal form until the enterprise tab is tapped.
     */
    private boolean isPersonal = true;
    /**
     * Read when the upload result arrives, not when the upload starts, so the slot is whichever
     * image view was tapped last.
     */
    private int image = 0;//营业执照0 正面1 反面2  默认为0
    /**
     * Empty until an upload succeeds; the license path is sent even when still empty, while the
     * two card paths are only set once non-empty.
     */
    private String licenseUrl = "";
    private String backCardUrl = "";
    private String frontCardUrl = "";

    /**
     * Order matters: layout, then injection, then the presenters and timers that depend on
     * injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Has to come before the TimeCount constructors below, which take the already injected
        // buttons.
        ButterKnife.inject(this);
        loginPresenter = new LoginPresenter(this);
        // Only when the location singleton has a province does it request the area lists and
        // prefill the address text; getCity later matches against these same located names.
        if( MyLocationListenner.newInstance().province !=null){
            loginPresenter.getarerall();
            tv_addres.setText(MyLocationListenner.newInstance().province+"/"+MyLocationListenner.newInstance().city+"/"+ MyLocationListenner.newInstance().district);
        }

        uploadImagePresenter = new UploadImagePresenter(this);
        // Each timer is built once around its button and only started from sendCodeSucc.
        time1 = new TimeCount(60000, 1000, confirmCodeBtn);
        time2 = new TimeCount(60000, 1000, confirmCodeBtn1);

    }
    /**
     * Set just before each code request so the reply starts the countdown of the button that
     * asked; if both buttons ask in turn, the later one wins.
     */
    private boolean isPersonalCode=true;
    /**
     * One dispatcher for all clickable views, chosen by the clicked view's id.
     */
    @OnClick({R.id.xieyi,R.id.confirm_code_btn,R.id.confirm_code_btn1, R.id.tv_register,R.id.isagree,R.id.ll_personal,R.id.ll_enterprise,R.id.iv_license,R.id.iv_backCardUrl,
            R.id.iv_frontCard,R.id.tv_addres})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // image is set first so that a later upload lands in the license slot. A missing
            // camera permission triggers a request with code 0 plus a message, and no picture is
            // taken on this tap. A missing storage permission only shows a toast. The user taps
            // again once both are granted.
            case R.id.iv_license:
                image = 0;
                if (ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[] { Manifest.permission.CAMERA }, 0);
                    showMessage("请开启相机权限");
                } else if (ActivityCompat
                        .checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    addPictrue(false, null);
                }

                break;
            // Same permission flow as the license, but fills slot 2, the back card.
            case R.id.iv_backCardUrl:
                image = 2;
                if (ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[] { Manifest.permission.CAMERA }, 0);
                    showMessage("请开启相机权限");
                } else if (ActivityCompat
                        .checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    addPictrue(false, null);
                }

                break;
            // Same flow again, filling slot 1, the front card.
            case R.id.iv_frontCard:
                image = 1;
                if (ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[] { Manifest.permission.CAMERA }, 0);
                    showMessage("请开启相机权限");
                } else if (ActivityCompat
                        .checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    addPictrue(false, null);
                }
                break;
            // Only requests the text; getRegAgreement shows it when the reply arrives.
            case R.id.xieyi:
                loginPresenter.getRegAgreement();
                break;

            // When the button shows the resend label, the old code is cleared first so a stale
            // code is not submitted with the new one.
            case R.id.confirm_code_btn:
                //二次获取验证码，需要先清空验证码
                if(confirmCodeBtn.getText().toString().equals("重新获取")){
                    et_code.setText("");
                }
                // The empty check runs before the format check so each case gets its own message;
                // for example "12345" is non-empty but fails isMobile.
                if (!et_tel.getText().toString().isEmpty()) {

                    if(isMobile(et_tel.getText().toString())) {
                        // Must be set before the request so sendCodeSucc starts time1.
                        isPersonalCode = true;
                        loginPresenter.sendCodeCheck(et_tel.getText().toString());
                    }else{
                        showMessage("手机号格式错误");
                    }
                }else{
                    showMessage("手机号不能为空");
                }

                break;
            // Enterprise counterpart: it checks et_contactTel, clears et_code1 and marks the code
            // as non-personal.
            case R.id.confirm_code_btn1:
                //二次获取验证码，需要先清空验证码
                if(confirmCodeBtn1.getText().toString().equals("重新获取")){
                    et_code1.setText("");
                }
                if(!et_contactTel.getText().toString().isEmpty()){

                    if(isMobile(et_contactTel.getText().toString())) {
                        isPersonalCode = false;
                        loginPresenter.sendCodeCheck(et_contactTel.getText().toString());
                    }else{
                        showMessage("手机号格式错误");
                    }
                }else
                {
                    showMessage("联系人电话不能为空");
                }

                break;
            case R.id.tv_register:

                // Personal checks run in a fixed order: phone, code, name, password present,
                // password length at least 6, then a match with the confirmation. The first
                // failure shows its message and stops. For example, a five-character password gets
                // the minimum-length message.
                if(isagree.isChecked()){
                    //  个人注册
                    if(isPersonal){
                        if(!et_tel.getText().toString().isEmpty()){
                            if(!et_code.getText().toString().isEmpty()){
                                if(!et_name.getText().toString().isEmpty()){
                                    if(!et_passeord.getText().toString().isEmpty()){
                                        if(et_passeord.getText().toString().length()>=6) {
                                            if (et_passeord.getText().toString().equals(et_passeord_ok.getText().toString())) {
                                                if (isagree.isChecked()) {
                                                    Entity entity = new Entity();
                                                    // Kept so tanchang can later request the auth URL
                                                    // for this phone.
                                                    tel = et_tel.getText().toString();
                                                    entity.setMbrMobile(et_tel.getText().toString());
                                                    entity.setVerifyCode(et_code.getText().toString());
                                                    entity.setMbrPwd(et_passeord.getText().toString());
                                                    entity.setRealName(et_name.getText().toString());
                                                    entity.setCardNum(et_number.getText().toString());
                                                    // The same fixed source id "1" is sent by both
                                                    // forms.
                                                    entity.setSrcId("1");
                                                    // The ids become text; with neither a located match
                                                    // nor a picker choice they stay 0 and are sent as
                                                    // "0".
                                                    entity.setMbrProvinceId(provinceId+"");
                                                    entity.setMbrCityId(cityId+"");
                                                    entity.setMbrDistrictId(districtId+"");
                                                    // The invite code is optional, but a length other
                                                    // than six, such as five characters, shows a message
                                                    // and returns before anything is sent. Only the
                                                    // length is checked.
                                                    if(!et_yao.getText().toString().isEmpty()){
                                                        if(et_yao.getText().toString().length()==6) {
                                                            entity.setFromMobile(et_yao.getText().toString());
                                                        }else{
                                                            showMessage("邀请码是六位");
                                                            return;
                                                        }
                                                    }
                                                    loginPresenter.register(entity);
                                                } else {
                                                    showMessage("请先阅读《示例公司注册协议和隐私协议》及《隐私政策》");
                                                }

                                            } else {
                                                showMessage("两次输入密码不一致，请重新输入");
                                            }
                                        }else {
                                            showMessage("请输入至少6位密码");
                                        }
                                    }else{
                                        showMessage("密码不能为空");
                                    }
                                }else{
                                    showMessage("姓名不能为空");
                                }
                            }else{
                                showMessage("验证码不能为空");
                            }
                        }else{
                            showMessage("手机号不能为空");
                        }
                    }else{
                        // Enterprise checks run in order: name, company number, code, contact,
                        // contact phone. The contact phone's format is only checked when a code is
                        // requested, not here.
                        if(!et_companyName.getText().toString().isEmpty()){
                            if(!et_companyNo.getText().toString().isEmpty()){
                                if(!et_code1.getText().toString().isEmpty()){
                                    if(!et_contact.getText().toString().isEmpty()){
                                        if(!et_contactTel.getText().toString().isEmpty()){
                                            RegistCompanyModel registCompanyModel = new RegistCompanyModel();
                                            registCompanyModel.setCompanyName(et_companyName.getText().toString());
                                            // Sent even when no license was uploaded, in which
                                            // case it is the empty string.
                                            registCompanyModel.setBuseLicenceUrl(licenseUrl);
                                            registCompanyModel.setBussinessScope(et_bussinessScope.getText().toString());
                                            registCompanyModel.setCompanyNo(et_companyNo.getText().toString());
                                            registCompanyModel.setContact(et_contact.getText().toString());
                                            registCompanyModel.setContactTel(et_contactTel.getText().toString());
                                            registCompanyModel.setVerifyCode(et_code1.getText().toString());
                                            registCompanyModel.setSrcId("1");
                                            // The contact phone becomes tel for the enterprise
                                            // path.
                                            tel = et_contactTel.getText().toString();
                                            if(!et_corporation.getText().toString().isEmpty()){
                                                registCompanyModel.setCorporation(et_corporation.getText().toString());
                                            }
                                            // Card paths are only set once the matching image has
                                            // uploaded.
                                            if(!frontCardUrl.equals("")){
                                                registCompanyModel.setFrontCardUrl(frontCardUrl);
                                            }
                                            if(!backCardUrl.equals("")){
                                                registCompanyModel.setBackCardUrl(backCardUrl);
                                            }
                                            if(!et_yao_vip.getText().toString().isEmpty()){
                                                if(et_yao_vip.getText().toString().length()==6) {
                                                    registCompanyModel.setFromMobile(et_yao_vip.getText().toString());
                                                }else{
                                                    showMessage("邀请码是六位");
                                                    return;
                                                }
                                            }
                                            // No area ids are set on the company model; only the
                                            // personal entity carries them.
                                            loginPresenter.registerCompany(registCompanyModel);


                                        }else {
                                            showMessage("联系人电话不能为空");
                                        }
                                    }else {
                                        showMessage("联系人不能为空");
                                    }
                                }else{
                                    showMessage("验证码不能为空");
                                }
                            }else{
                                showMessage("社会信用代码不能为空");
                            }
                        }else{
                            showMessage("企业名称不能为空");
                        }
                    }
                }else{
                    showMessage("请先阅读《示例公司注册协议和隐私协议》及《隐私政策》");
                }

                break;
            // Recolors the tab labels and shows only the personal containers; the hidden form
            // keeps whatever was typed into it.
            case R.id.ll_personal: //个人
                isPersonal = true;
                tv_personal.setTextColor(getResources().getColor(R.color.color0e));
                tv_enterprise.setTextColor(getResources().getColor(R.color.color333));
                rl_personal.setVisibility(View.VISIBLE);
                rl_enterprise.setVisibility(View.GONE);
                personal.setVisibility(View.VISIBLE);
                enterprise.setVisibility(View.GONE);
                break;
            case R.id.ll_enterprise: //企业
                isPersonal = false;
                tv_enterprise.setTextColor(getResources().getColor(R.color.color0e));
                tv_personal.setTextColor(getResources().getColor(R.color.color333));
                rl_personal.setVisibility(View.GONE);
                rl_enterprise.setVisibility(View.VISIBLE);
                personal.setVisibility(View.GONE);
                enterprise.setVisibility(View.VISIBLE);
                break;
            // A new picker is built on each tap; its listener overwrites any ids found by getCity
            // with the chosen ones.
            case R.id.tv_addres: //地址
                AddressPickerMachineInfo  addressPicker = new AddressPickerMachineInfo(this);
                addressPicker.init();
                addressPicker.setOnOptionsSelectListener(new AddressPickerMachineInfo.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(ProvinceBean provinceBean, CityBean cityBean, CityBean districtBean) {
                        province = provinceBean.getText();
                        provinceId = provinceBean.getValue();
                        city = cityBean.getText();
                        cityId = cityBean.getValue();
                        district = districtBean.getText();
                        districtId = districtBean.getValue();
                        tv_addres.setText(province +"/"+ city +"/"+district);

                    }
                });
                break;
            default:
                break;
        }
    }
    private String tel;
    /**
     * Matches an 11-digit string starting with 1, with nothing before or after. "13912345678"
     * matches, while "1391234567" (ten digits) and "+8613912345678" fail. It keeps no state;
     * callers pass text that is never null.
     */
    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }
    /**
     * Names and ids of the chosen area; the ids are filled by getCity or the picker and stay 0
     * otherwise.
     */
    String province = "";
    String city = "";
    String district = "";
    int provinceId =0;
    int  cityId =0;
    int  districtId= 0;
    /**
     * Shows the success message and closes the screen; userModel is not used.
     */
    @Override
    public void regisSucc(UserModel userModel) {
        showMessage("注册成功");
        finish();
    }


    /**
     * Opens the given address in WebActivity under the "url" extra.
     */
    @Override
    public void getAgreeInfo(String url) {
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void getRegAgreement(String regAgreement) {
        tanchang2(regAgreement);
    }

    /**
     * Turns the located names into ids by comparing them with each list's area names and taking
     * getOrderNum, not the list index. For provinces it first compares the located name minus its
     * last character, so a located "ABC" matches an area named "AB". It compares the full name
     * only while the id is still 0. City and district must match exactly. A later match overwrites
     * an earlier one, and no match leaves the id unchanged.
     */
    @Override
    public void getCity(List<CityAddressMode> provinceList, List<CityAddressMode> cityList, List<CityAddressMode> districtList) {
          for(int i=0 ;i<provinceList.size();i++  ){
              if( MyLocationListenner.newInstance().province.substring(0, MyLocationListenner.newInstance().province.length() -1) .equals(provinceList.get(i).getAreaName() )){
                  provinceId = provinceList.get(i).getOrderNum();
              }
              if(provinceId == 0 && (MyLocationListenner.newInstance().province .equals(provinceList.get(i).getAreaName() ))){
                  provinceId = provinceList.get(i).getOrderNum();
              }
          }
         for(int i=0 ;i<cityList.size();i++  ){
             if( MyLocationListenner.newInstance().city .equals(cityList.get(i).getAreaName() )){
                 cityId = cityList.get(i).getOrderNum();
             }
         }
         for(int i=0 ;i<districtList.size();i++  ){
             if( MyLocationListenner.newInstance().district .equals(districtList.get(i).getAreaName() )){
                 districtId = districtList.get(i).getOrderNum();
             }
         }



    }

    /**
     * Starts the countdown only after the code send succeeds, so a failed send leaves the button
     * usable.
     */
    @Override
    public void sendCodeSucc() {
        if(isPersonalCode){
            time1.start();
        }else {
            time2.start();
        }
    }

    /**
     * Handled like a registration success: message, then close.
     */
    @Override
    public void sendLoginCodeSucc() {
        showMessage("注册成功");
        finish();
    }

    /**
     * Login callbacks have nothing to do on this screen and are left empty.
     */
    @Override
    public void loginSucc(UserModel userModel) {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void forgetPwdSucc() {

    }

    private UploadImagePresenter uploadImagePresenter;
    /**
     * Calls the base handler first, then saves and rotates the bitmap, and uploads the result of
     * both helpers. The view argument is null, so the slot is chosen from image rather than from a
     * view.
     */
    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        super.getPhonePhoto(bitmap);
        bitmap = PhotoBitmaoUtils.savePhotoToSD(bitmap,this);
        bitmap = PhotoBitmaoUtils.amendRotatePhoto(bitmap, this);
        uploadImagePresenter.uploadImage(bitmap,null);
    }
    /**
     * Stores the returned relative path for submission, but loads the preview from the full
     * address made of SystemConfig.getFullUrl(), the server path and that relative path. Values of
     * image outside 0 to 2 would only show the message.
     */
    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel) {
        showMessage("图片上传成功");
        switch (image){
            case 0:
                licenseUrl = attachmentModel.getRealPath();
                Glide.with(this).load(SystemConfig.getFullUrl()+"BASE-SERVE/sys/oss/local/"+attachmentModel.getRealPath()).into(iv_license);
                break;
            case 1:
                frontCardUrl = attachmentModel.getRealPath();
                Glide.with(this).load(SystemConfig.getFullUrl()+"BASE-SERVE/sys/oss/local/"+attachmentModel.getRealPath()).into(iv_frontCard);

                break;
            case 2:
                backCardUrl = attachmentModel.getRealPath();
                Glide.with(this).load(SystemConfig.getFullUrl()+"BASE-SERVE/sys/oss/local/"+attachmentModel.getRealPath()).into(iv_backCardUrl);
                break;
        }
    }

    /**
     * On failure no field changes, so an earlier successful path for that slot is kept.
     */
    @Override
    public void uploadImageFail(View view, String s) {
        showMessage("图片上传失败");
    }

    /**
     * Video results are not used on this screen.
     */
    @Override
    public void uploadVideoSuccess(VideoItemModel videoItemModel) {

    }

    @Override
    public void uploadVideoFail(String s) {

    }
    /**
     * Shows a full-screen dialog that the back key cannot close. Both of its buttons end the
     * activity, and only tv_ren first asks for the auth URL.
     */
    public void tanchang(){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.tanchuang_layout, null);
        TextView tv_tiao =  layout.findViewById(R.id.tv_tiao);
        TextView tv_ren =  layout.findViewById(R.id.tv_ren);
            // show comes before setContentView because AlertDialog installs its own content when
            // first shown, which would replace a layout set earlier.
            final Dialog dialog = builder.create();
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参数值
            Display display = getWindowManager().getDefaultDisplay();
            // Sizing the window to the display makes the dialog cover the whole screen.
            params.width = display.getWidth();
            params.height = display.getHeight();
            dialogWindow.setAttributes(params);
            dialogWindow.setContentView(layout);
            dialog.setCancelable(false);
            tv_tiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            tv_ren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tel is the phone from the last submit attempt and stays null if no submit
                    // reached that point.
                    loginPresenter.getAuthUrl(tel);
                    dialog.dismiss();
                    finish();
                }
            });

    }
    /**
     * Renders the agreement HTML in a WebView inside a full-screen dialog that the back key cannot
     * close. tv_ok checks isagree and closes, while tv_no only closes and leaves the checkbox as
     * it was.
     */
    public void tanchang2(String html){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.tanchuang_layout2, null);
        TextView tv_no =  layout.findViewById(R.id.tv_no);
        TextView tv_ok =  layout.findViewById(R.id.tv_ok);
        WebView  content =  layout.findViewById(R.id.content);
        // A null base URL means relative links in the HTML have no base to resolve against.
        content.loadDataWithBaseURL(null, html, "text/html","UTF-8",null);
        final Dialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参数值
        Display display = getWindowManager().getDefaultDisplay();
        params.width = display.getWidth();
        params.height = display.getHeight();
        dialogWindow.setAttributes(params);
        dialogWindow.setContentView(layout);
        dialog.setCancelable(false);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isagree.setChecked(true);
                dialog.dismiss();
            }
        });

    }
}
