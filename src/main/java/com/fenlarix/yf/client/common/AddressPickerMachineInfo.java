/*
 * Loads the full area list from the server, builds a province, city and district tree from it, and
 * shows it in a scrolling options picker. init starts the request; the response is grouped by
 * level, linked by parent ids into ProvinceBean and CityBean trees, then flattened by initJsonData
 * into three parallel lists indexed by province, city and district position. A Handler message
 * then shows the picker, pre-selected on the district reported by the location listener when one
 * matches. The chosen beans are stored in fields and passed to the caller's
 * OnOptionsSelectListener.
 */
package com.fenlarix.yf.client.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.model.CityBean;
import com.fenlarix.yf.client.modules.login.model.ProvinceBean;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;
import com.jruilibrary.form.layout.view.MyOptionsPickerView;
import com.jruilibrary.widget.MyProgressDialog;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AddressPickerMachineInfo {
    //  地址选择控件
    MyOptionsPickerView myOptionsPickerView;
    /**
     * Callback for the caller; the district argument can be a placeholder bean with value 0 and
     * empty text when the chosen city had no districts.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(ProvinceBean provinceBean, CityBean cityBean, CityBean districtBean);
    }
    Context context;
    /**
     * Last chosen beans, overwritten on each selection before the caller's listener runs.
     */
    CityBean cityBean;
    CityBean districtBean;
    ProvinceBean provinceBean;
    OnOptionsSelectListener onOptionsSelectListener;
    /**
     * Handler message codes; only the success and failure codes are handled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private int num=3;
    /**
     * 打开模式：1 只显示省份 2 显示省市 其他值显示省市区（默认3）
     */

    public AddressPickerMachineInfo(Context context) {
        this.context = context;
    }

    //省
    ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    //市
    ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    //区
    ArrayList<ArrayList<ArrayList<CityBean>>> options3Items = new ArrayList<>();

    /**
     * Raw areas split by level, cleared and refilled on each successful load.
     */
    List<CityAddressMode> list1 = new ArrayList<>(); //省
    List<CityAddressMode> list2 = new ArrayList<>(); //市
    List<CityAddressMode> list3 = new ArrayList<>(); // 区

    /**
     * Shows a progress dialog and starts the request; the picker only appears later, when the
     * success message reaches mHandler, and every failure path dismisses the dialog through
     * MSG_LOAD_FAILED.
     */
    public void init() {  // 显示时候再加载数据
        MyProgressDialog.show(context, "", true);
        ApiManager.getarerall().enqueue(new JRCallback<ResponseBody>(){
            @Override
            public void onFail(String err) {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    // The body can only be read once; a null body throws here and ends up in the
                    // catch as a load failure.
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        // Parses the array under the "data" key of the JSON into area records.
                        List<CityAddressMode> areas = ApiManager.getList(jsonStr,CityAddressMode.class,"data");

                        ArrayList provinces = new ArrayList<>();
                        // A new load starts from empty lists, so a second init does not add to
                        // the first.
                        list1.clear();
                        list2.clear();
                        list3.clear();

                            // Areas with a level other than 1, 2 or 3 are dropped.
                            for(int i=0;i<areas.size();i++) {
                                switch (areas.get(i).getLevelId()){
                                    case 1:
                                        list1.add(areas.get(i));
                                        break;
                                    case 2:
                                        list2.add(areas.get(i));
                                        break;
                                    case 3:
                                        list3.add(areas.get(i));
                                        break;
                                }
                            }
                            //省
                            for(int i = 0; i< list1.size(); i++){
                                ArrayList<CityBean> groupA = new ArrayList<>();
                                //市
                                for(int j=0;j<list2.size();j++){
                                        // A city belongs to a province when its parent id equals
                                        // the province's order number, e.g. a province with
                                        // orderNum 11 takes every level-2 area whose parentAreaId
                                        // is 11. The loops are nested, so the cost grows with
                                        // provinces times cities times districts.
                                        if(list1.get(i).getOrderNum() == list2.get(j).getParentAreaId()){
                                            CityBean cityBean = new CityBean();
                                            ArrayList<CityBean> groupB = new ArrayList<>();
                                            //区
                                            for(int k=0;k<list3.size();k++){
                                                // Districts are linked the same way, e.g. a city
                                                // with orderNum 1101 takes level-3 areas whose
                                                // parentAreaId is 1101.
                                                if(list2.get(j).getOrderNum() == list3.get(k).getParentAreaId()){
                                                    CityBean cityBean2 = new CityBean();
                                                    cityBean2.setText(list3.get(k).getAreaName());
                                                    cityBean2.setValue(list3.get(k).getOrderNum());
                                                    groupB.add(cityBean2);
                                                }
                                            }
                                            cityBean.setText(list2.get(j).getAreaName());
                                            cityBean.setValue(list2.get(j).getOrderNum());
                                            cityBean.setChildren(groupB);
                                            groupA.add(cityBean);
                                        }
                                }
                                ProvinceBean provinceBean = new ProvinceBean();
                                provinceBean.setValue(list1.get(i).getOrderNum());
                                provinceBean.setText(list1.get(i).getAreaName());
                                provinceBean.setChildren(groupA);
                                provinces.add(provinceBean);
                            }
                        initJsonData(provinces);

                    } else {
                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }
        });

    }
    /**
     * Both branches dismiss the progress dialog shown by init. Success opens the picker; failure
     * shows a short toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    MyProgressDialog.dismiss();
                    ShowPickerView();// 弹出选择器
                    break;
                case MSG_LOAD_FAILED:
                    MyProgressDialog.dismiss();
                    Toast.makeText(context, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void newThreadToInitSSQ() {
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    /**
     * Turns the tree into the picker's three lists, where options2Items.get(p) holds the cities of
     * province p and options3Items.get(p).get(c) holds the districts of city c. An empty or null
     * list dismisses the dialog, shows a toast and returns without the success message, so no
     * picker appears.
     */
    private void initJsonData(ArrayList<ProvinceBean> Address) {//解析Address

        if(Address==null || Address.size() == 0){
            MyProgressDialog.dismiss();
            Toast.makeText(context, "\u6682\u65e0\u76f8\u5173\u6570\u636e", Toast.LENGTH_SHORT).show();
            return;
        }

        // options1Items becomes the same list object that was passed in, while the other two lists
        // are rebuilt from scratch.
        options1Items = Address;
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        /**
         * 添加城市数据
         */
        for (int i = 0; i < Address.size(); i++) {
            ArrayList<CityBean> CityList = new ArrayList<>();

            ArrayList<ArrayList<CityBean>> Province_AreaList = new ArrayList<>();

            // Each province must have a non-null children list, since its size is read directly.
            for (int c = 0; c < Address.get(i).getChildren().size(); c++) {
                CityBean City = Address.get(i).getChildren().get(c);
                CityList.add(City);
                ArrayList<CityBean> City_AreaList = new ArrayList<>();
                // A null city, or one without districts, still gets one placeholder district so that
                // district lists stay aligned with city positions.
                if(Address.get(i).getChildren().get(c) == null || Address.get(i).getChildren().get(c).getChildren().size() == 0){
                    City_AreaList.add(new CityBean(0,""));
                }else{
                    for(int aa=0;aa<Address.get(i).getChildren().get(c).getChildren().size();aa++){
                        City_AreaList.add(Address.get(i).getChildren().get(c).getChildren().get(aa));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            // A province without cities gets one placeholder city with one placeholder district.
            if(CityList.size() == 0){
                CityList.add(new CityBean(0,""));
                ArrayList<CityBean> City_AreaList = new ArrayList<>();
                City_AreaList.add(new CityBean(0,""));
                Province_AreaList.add(City_AreaList);
            }
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
        }
        // Only sent after all three lists are complete, so ShowPickerView sees consistent data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    /**
     * Relies on myOptionsPickerView, which is only created in ShowPickerView once a load has
     * succeeded.
     */
    public boolean isShowing(){
        return myOptionsPickerView.isShowing();
    }

    /**
     * Read when the picker is built and when default positions are set, so it must be set before
     * the load finishes; 1 gives one column, 2 gives two, any other value gives three.
     */
    public void setOptionNum(int n) {
        this.num = n;
    }

    public void dismiss(){
        myOptionsPickerView.dismiss();
    }
    // 弹出选择器
    private void ShowPickerView() {// 弹出地址选择器
        // A new picker is built each time a load succeeds, replacing any earlier one in the field.
        myOptionsPickerView = new  MyOptionsPickerView(context);
        switch(num){
            case 1:// 只显示省
                myOptionsPickerView.setPicker(options1Items);
                break;
            case 2://省市
                myOptionsPickerView.setPicker(options1Items, options2Items,true);
                break;
            default:// 默认省市区
                myOptionsPickerView.setPicker(options1Items, options2Items, options3Items,true);
                break;
        }
        myOptionsPickerView.setTitle("\u57ce\u5e02\u9009\u62e9");
        myOptionsPickerView.setCyclic(false, false, false);
        myOptionsPickerView.setOnoptionsSelectListener(listener);
        // Default positions are applied before show so the picker opens on them.
        initDefaltOption(myOptionsPickerView);
        myOptionsPickerView.show();
        myOptionsPickerView.setCancelable(true);
    }

    /**
     * 初始化默认城市
     */
    private void initDefaltOption(MyOptionsPickerView pick){
        // The county name comes from the shared location listener; when it is null or empty all
        // three indexes stay 0.
        String county = MyLocationListenner.newInstance().county;
        boolean isFind = false;
        int setProvinceIndex = 0;
        int setCityIndex = 0;
        int setDistrictIndex = 0;
        if(county!=null && county.length()>0){
            for(int i=0;i<options3Items.size();i++){
                ArrayList<ArrayList<CityBean>> districts = options3Items.get(i);
                for(int j=0;j<districts.size();j++){
                    ArrayList<CityBean> city_districts = districts.get(j);
                    for(int k=0;k<city_districts.size();k++){
                        CityBean district = city_districts.get(k);
                        // Each index is written before the break check, so after a match the three
                        // indexes hold its position. For example, a match at
                        // options3Items[2][1][4] gives province 2, city 1, district 4.
                        if(county.equals(district.getText()))isFind = true;
                        setDistrictIndex = k;
                        if(isFind)break;
                    }
                    setCityIndex = j;
                    if(isFind)break;
                }
                setProvinceIndex = i;
                if(isFind)break;
            }

            // With no match the loops leave the last positions visited, so all three are reset to
            // the first entry.
            if(!isFind){
                setProvinceIndex = 0;
                setCityIndex = 0;
                setDistrictIndex = 0;
            }

        }
        switch (num){
            case 1:// 只显示省
                pick.setSelectOptions(setProvinceIndex);
                break;
            case 2://省市
                pick.setSelectOptions(setProvinceIndex,setCityIndex);
                break;
            default:// 默认省市区
                pick.setSelectOptions(setProvinceIndex,setCityIndex,setDistrictIndex);
                break;
        }
    }

    /**
     * Receives the picker's positions and maps them back to beans through the same three lists.
     */
    MyOptionsPickerView.OnOptionsSelectListener listener = new MyOptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            //返回的分别是三个级别的选中位置
            provinceBean = options1Items.get(options1);
            // The placeholder city and district added in initJsonData keep these lookups in range
            // when a province has no cities or a city has no districts.
            cityBean = options2Items.get(options1).get(option2);
            districtBean = options3Items.get(options1).get(option2).get(options3);

            // The caller's listener is optional; without one the choice is only kept in the
            // fields.
            if(onOptionsSelectListener!=null)onOptionsSelectListener.onOptionsSelect(provinceBean,cityBean,districtBean);
        }
    };

    public void setOnOptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }
}
