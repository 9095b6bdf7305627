/*
 * Home screen of the client. It inflates one layout, binds its widgets, and hands requests to
 * HomePresenter. The presenter reports results back through the HomeView callbacks, such as
 * getHomeBanner, getBanners, getMachineTypeList, getModel and getHomeNotice, and each callback
 * fills its widget and attaches click handlers. Almost every handler opens WebActivity with a
 * "url" extra, usually the mall base URL plus a path from UrlConstant. Views must be injected
 * before the presenter is created and before any request is sent, because the callbacks write
 * straight into those fields. curIndex is shared by the pager's page-change listener and the model
 * grid's item clicks.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.common.UrlConstant;
import com.fenlarix.yf.client.core.common.GlideImageLoader;
import com.fenlarix.yf.client.core.common.view.BadgeView;
import com.fenlarix.yf.client.lunbobanna.BannerViewPager;
import com.fenlarix.yf.client.modules.home.adapter.GridViewAdapter;
import com.fenlarix.yf.client.modules.home.adapter.MachineAdapter;
import com.fenlarix.yf.client.modules.home.adapter.MenuAdapter;
import com.fenlarix.yf.client.modules.home.adapter.TypeAdapter;
import com.fenlarix.yf.client.modules.home.adapter.ViewPagerAdapter;
import com.fenlarix.yf.client.modules.home.entity.HomeBanner;
import com.fenlarix.yf.client.modules.home.entity.MachineType;
import com.fenlarix.yf.client.modules.home.entity.Model;
import com.fenlarix.yf.client.modules.home.entity.ModelItem;
import com.fenlarix.yf.client.modules.home.entity.PhoneBanner;
import com.fenlarix.yf.client.modules.home.entity.PhoneMachine;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.home.view.HomeView;
import com.fenlarix.yf.client.modules.home.view.HorizontalListView3;
import com.fenlarix.yf.client.modules.login.model.PhoneMall;
import com.fenlarix.yf.client.modules.login.model.PhoneNotice;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.jereibaselibrary.constant.SystemConfig;
import com.ixsaro.base.fragment.BaseFragment;
import com.jruilibrary.widget.NoScrollGridView;
import com.jruilibrary.widget.TextLoopView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the presenter's HomeView and also the click listener for the three header images
 * registered in onCreateView.
 */
public class HomeFragment extends BaseFragment implements HomeView, View.OnClickListener {
    ImageView msgBtn;
    Banner banner;
    NoScrollGridView menuGrid;
    BadgeView bageView;
    TextLoopView tvPagerTitle;
    EditText shopMachineSearchText;
    HorizontalListView3 machineTypeListview;
    LinearLayout activityMain;
    NoScrollGridView machineGridview;
    HorizontalListView3 biaoTypeListview;
    NoScrollGridView biaoGridview;
    HorizontalListView3 partTypeListview;
    NoScrollGridView partGridview;
    ImageView img1;
    ImageView img2;
    BannerViewPager banner_3d;
    LinearLayout ll_tou;
    LinearLayout ll_message;
    ImageView tv_machine;
    ImageView tv_part;
    ImageView tv_biao;

    ViewPager mPager;
    LinearLayout mLlDot;

    private LayoutInflater inflater;
    private List<View> mPagerList;

    /**
     * Model list shown in the paged grid. It is replaced wholesale by getModel and read by the
     * item click handlers built in initViewPager.
     */
    private List<Model> mDatas;
    // 每页显示的数量
    private int pageSize = 8;
    // 当前页码
    private int curIndex = 0;
    // 总页码数
    private int pageCount;

    /**
     * Created in onCreateView with this fragment as its view, so it exists before initData issues
     * the first requests.
     */
    HomePresenter homePresenter;

    View view;
    /**
     * Entries of the menu grid, rebuilt by initMenu. Its click handler chooses the target by the
     * name of the entry at the clicked position.
     */
    List<ModelItem> modelItemList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it carries no container layout params and is
        // returned unattached for the fragment framework to add.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        // If the inflated view already has a parent it is detached first, since a view can belong
        // to only one parent. If inflation produced nothing, it is tried once more.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        }

        // Binding has to come first, because every later step in this method uses the injected
        // fields.
        ButterKnife.inject(this, view);

        // Moving focus onto the root layout keeps the search field from taking initial focus.
        commHiddenKeyboard();

        homePresenter=new HomePresenter(this);

        tv_machine.setOnClickListener(this);
        tv_biao.setOnClickListener(this);
        tv_part.setOnClickListener(this);

        initMenu();

        initData();

        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message center is opened only when a login token exists and is not empty.
                // Otherwise a "please log in first" toast is shown.
                if(MyApplication.token != null && !MyApplication.token.equals("")){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.messageCenter);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_LONG).show();
                }
            }
        });

        shopMachineSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it. Any
                // other action returns false, so the default editor handling still runs. The typed
                // text is appended as is to the vehicle search path.
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", SystemConfig.getMallUrl()+UrlConstant.vehicle+ shopMachineSearchText.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

       return view;
    }

    public void initMenu(){
        // Clearing first keeps repeated calls, for example when the view is created again, from
        // duplicating the six entries.
        modelItemList.clear();
        modelItemList.add(new ModelItem(R.drawable.home_zcsc,"盈峰整车"));
        modelItemList.add(new ModelItem(R.drawable.home_zbsc,"中标整车"));
        modelItemList.add(new ModelItem(R.drawable.home_zxzt,"在线展厅"));
        modelItemList.add(new ModelItem(R.drawable.home_xpzq,"新品专区"));
        modelItemList.add(new ModelItem(R.drawable.home_tzzq,"特价专区"));
        modelItemList.add(new ModelItem(R.drawable.yinzhang,"电子签章"));

        menuGrid.setAdapter(new MenuAdapter(getActivity(),modelItemList));

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Dispatch is by display label, so a label changed in initMenu must also be changed
               // here, or that entry silently does nothing.
               if(modelItemList.get(position).getName().equals("盈峰整车")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.carmall_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("配件商城")){

               }else if(modelItemList.get(position).getName().equals("中标整车")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.biaomall_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("活动专区")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.hdzq_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("在线展厅")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.onlone_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("新品专区")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.xpmall_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("特价专区")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+ UrlConstant.tjmall_url);
                   startActivity(intent);
               }else if(modelItemList.get(position).getName().equals("电子签章")){
                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", "https://ess.example");
                   startActivity(intent);
               }
            }
        });
    }


    /**
     * Sends all the initial home page requests. The numeric arguments pick the data set on the
     * presenter side, and each result comes back through a HomeView callback rather than as a
     * return value.
     */
    private void initData() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）

        homePresenter.getBannerList(1);
        homePresenter.getBannerList(2);
        homePresenter.getBannerList(6);
        homePresenter.getBannerList(7);

        homePresenter.getMachineTypeList(1);
        homePresenter.getMachineTypeList(3);

        homePresenter.getsysWidgetInst2(1);
        homePresenter.getsysWidgetInst32(3);
        homePresenter.getNoticeList();
        homePresenter.getsitemap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This request is repeated each time the fragment resumes, not only on first creation, so
        // whatever it returns is refreshed when the user comes back to this screen.
        homePresenter.getshopIndexAll();
    }

    @Override
    public void getHomeMallList(List<PhoneMall> phoneMallList) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. After this point the widget fields
        // are null until the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void getHomeBanner(PhoneBanner phoneBanner) {
        // Each picture path becomes a full address: base URL, then the fixed
        // "BASE-SERVE/sys/oss/local/" segment, then the item's pictUrl. The list keeps the
        // server's order.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < phoneBanner.getBannerList().size(); i++) {
            list.add(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + phoneBanner.getBannerList().get(i).getPictUrl());
        }
        // The banner auto-plays, advancing every 5000 ms, with a centered circle indicator and
        // Glide loading each image. start() is called last, after all settings.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImages(list)
                .setImageLoader(new GlideImageLoader())
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
    }

    @Override
    public void getBanners(List<HomeBanner> banners) {
        // Two parallel lists are built, so index i in both refers to the same banner. The maps
        // hold image, id and name, but the click handler in Bannersviewpage reads only "id".
        ArrayList<String> imaUrls = new ArrayList<>();
        ArrayList<HashMap<String,String>> idList=new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            HashMap<String,String> map=new HashMap<String,String>();
            map.put("image",SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + banners.get(i).getPictUrl());
            map.put("id",banners.get(i).getParamId());
            map.put("name",banners.get(i).getCatName());
            idList.add(map);
            imaUrls.add(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + banners.get(i).getPictUrl());
        }

        Bannersviewpage(imaUrls,idList);
    }

    @Override
    public void getImg1(List<HomeBanner> banLIst) {
        // Only the first element is used. A null or empty list leaves img1 and its click behavior
        // untouched, and a failed load shows the videoicon drawable.
        if (banLIst != null&&banLIst.size()>0) {
            Glide.with(this)
                    .load(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + banLIst.get(0).getPictUrl())
                    .error(R.drawable.videoicon)
                    .into(img1);

            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens nothing when the item's app URL is null or empty, so the
                    // image can act as decoration only.
                    if(banLIst.get(0).getAppUrl()!=null&&!banLIst.get(0).getAppUrl().equals("")){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", banLIst.get(0).getAppUrl());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void getImg2(List<HomeBanner> banLIst) {
        // Same handling as getImg1 but for img2: only the first element is used, with the same
        // empty-list and failed-load behavior.
        if (banLIst != null&&banLIst.size()>0) {
            Glide.with(this)
                    .load(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + banLIst.get(0).getPictUrl())
                    .error(R.drawable.videoicon)
                    .into(img2);

            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(banLIst.get(0).getAppUrl()!=null&&!banLIst.get(0).getAppUrl().equals("")){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", banLIst.get(0).getAppUrl());
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void getMachineTypeList(List<MachineType> MachineTypeList, int pos) {
       // pos picks the category row: 1 fills machineTypeListview, 2 fills biaoTypeListview, 3
       // fills partTypeListview. Any other value is ignored.
       if(pos==1){
           if(MachineTypeList!=null&&MachineTypeList.size()>0){
               TypeAdapter adapter = new TypeAdapter(getActivity(),MachineTypeList);
               machineTypeListview.setAdapter(adapter);
               adapter.notifyDataSetChanged();

               machineTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       adapter.notifyDataSetChanged();
                       Intent intent=new Intent(getActivity(), WebActivity.class);
                       // A category click opens the whole-vehicle mall filtered by that category.
                       // For example, catId 12 gives the carmall path plus "?shopCatIds=12".
                       intent.putExtra("url", SystemConfig.getMallUrl()+UrlConstant.carmall_url+"?shopCatIds="+MachineTypeList.get(position).getCatId());
                       startActivity(intent);
                   }
               });
           }
       }else if(pos==2){
          // Unlike cases 1 and 3, this branch installs the adapter without checking the list for
          // null or emptiness first.
          TypeAdapter biaoAdapter = new TypeAdapter(getActivity(),MachineTypeList);
           biaoTypeListview.setAdapter(biaoAdapter);
           biaoAdapter.notifyDataSetChanged();

           biaoTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   biaoAdapter.notifyDataSetChanged();

                   Intent intent=new Intent(getActivity(), WebActivity.class);
                   intent.putExtra("url", SystemConfig.getMallUrl()+UrlConstant.biaomall_url+"?shopCatIds="+MachineTypeList.get(position).getCatId());
                   startActivity(intent);
               }
           });
       }else if(pos==3){
           if(MachineTypeList!=null&&MachineTypeList.size()>0) {
               TypeAdapter adapter = new TypeAdapter(getActivity(), MachineTypeList);
               partTypeListview.setAdapter(adapter);
               adapter.notifyDataSetChanged();

               partTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       adapter.notifyDataSetChanged();

                       Intent intent = new Intent(getActivity(), WebActivity.class);
                       // Part categories use the same shopCatIds query, but on the parts mall
                       // path.
                       intent.putExtra("url", SystemConfig.getMallUrl() + UrlConstant.partmall_url + "?shopCatIds=" + MachineTypeList.get(position).getCatId());
                       startActivity(intent);
                   }
               });
           }
       }
    }

    @Override
    public void getMachineList(List<PhoneMachine> phoneMachineList, int pos) {
        // The same pos value is passed on to MachineAdapter. The goods grid it selects (1 machine,
        // 3 part, 2 biao) decides which item path the clicked goodsId is appended to.
        if(pos==1){
            MachineAdapter machineAdapter = new MachineAdapter(getActivity(),phoneMachineList,1);
            machineGridview.setAdapter(machineAdapter);
            machineGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", SystemConfig.getMallUrl()+UrlConstant.carmall_item_url+phoneMachineList.get(position).getGoodsId());
                    startActivity(intent);
                }
            });
        }else if(pos==3){
            MachineAdapter partAdapter = new MachineAdapter(getActivity(),phoneMachineList,3);
            partGridview.setAdapter(partAdapter);
            partGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", SystemConfig.getMallUrl()+UrlConstant.partmall_item_url+phoneMachineList.get(position).getGoodsId());
                    startActivity(intent);
                }
            });
        }else if(pos==2){
            MachineAdapter biaoAdapter = new MachineAdapter(getActivity(),phoneMachineList,2);
            biaoGridview.setAdapter(biaoAdapter);

            biaoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",SystemConfig.getMallUrl()+UrlConstant.biao_item_url+phoneMachineList.get(position).getGoodsId());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void getModel(List<Model> model) {
        // The field ends up pointing at the presenter's list itself. initViewPager then pages
        // through it, and the click handlers read it later.
        this.mDatas = new ArrayList<>();
         mDatas=model;
        initViewPager();
    }

    @Override
    public void onClick(View v) {
       // Handles only the three header images registered in onCreateView. Each one opens its
       // mall's landing path without a category filter.
       switch (v.getId()){
           case R.id.tv_machine:
               Intent intent=new Intent(getActivity(), WebActivity.class);
               intent.putExtra("url",SystemConfig.getMallUrl()+UrlConstant.carmall_url);
               startActivity(intent);
               break;
           case R.id.tv_part:
               Intent intent1=new Intent(getActivity(), WebActivity.class);
               intent1.putExtra("url",SystemConfig.getMallUrl()+UrlConstant.partmall_url);
               startActivity(intent1);
               break;
           case R.id.tv_biao:
               Intent intent2=new Intent(getActivity(), WebActivity.class);
               intent2.putExtra("url",SystemConfig.getMallUrl()+UrlConstant.biaomall_url);
               startActivity(intent2);
               break;
       }
    }

    @Override
    public void getHomeNotice(List<PhoneNotice> phoneNoticeList) {
        // Titles are collected in the same order as the notices, so a click at position n on the
        // scrolling text maps back to phoneNoticeList element n and its newsId.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < phoneNoticeList.size(); i++) {
            list.add(phoneNoticeList.get(i).getNewsTitle());
        }
        // An empty notice list hides the whole message strip instead of showing an empty scroller.
        if(list.size()==0){
            ll_message.setVisibility(View.GONE);
        }else{
            ll_message.setVisibility(View.VISIBLE);
        }

        /**
         * 设置数据
         */
        tvPagerTitle.setDatas(list);
        tvPagerTitle.setItemOnClickListener(new TextLoopView.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", SystemConfig.getMallUrl() +UrlConstant.articleInfo+phoneNoticeList.get(position).getNewsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getAdvanceImg(String advancedPageResult) {
        // The string "0" shows the xiaoxi_on icon and any other value shows xiaoxi_off. The
        // argument must be non-null, because equals is called on it.
        if(advancedPageResult.equals("0")){
            msgBtn.setImageResource(R.drawable.xiaoxi_on);
        }else{
            msgBtn.setImageResource(R.drawable.xiaoxi_off);
        }
    }


    public void commHiddenKeyboard() {
        // Making the root layout focusable in touch mode is what allows requestFocus to succeed on
        // a plain LinearLayout.
        activityMain.setFocusable(true);
        activityMain.setFocusableInTouchMode(true);
        activityMain.requestFocus();
    }

    /**
     * The lists must be parallel, because a click at position n reads the id from idlist element
     * n. Entries with an empty id are not clickable. The opened URL is the mall base URL plus the
     * new-energy vehicle path, the id, and a fixed title parameter.
     */
    public void Bannersviewpage(ArrayList<String> imageUrls,ArrayList<HashMap<String,String>> idlist) {
        banner_3d.initBanner(imageUrls, true)
                .addPageMargin(-3, 100)
                .addPointMargin(0)
                .addStartTimer(5)
                .addPointBottom(7)
                .addRoundCorners(8)
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        if(!idlist.get(position).get("id").equals("")){
                            Intent intent=new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url",SystemConfig.getMallUrl()+ UrlConstant.new_energy_vehicle_url+idlist.get(position).get("id")+"&title=在线展厅");
                            startActivity(intent);
                        }
                    }
                });

        //添加网络请求失败时的默认图片(没网站(网络不可达)时，默认显示该图片)
        banner_3d.addDefaultImg(R.drawable.error_img);
    }


    /**
     * Splits mDatas into pages of pageSize items, one grid per page, and places them in mPager.
     * For example, 13 models with pageSize 8 give ceil(13 / 8.0) = 2 pages: the first holds 8
     * items and the second holds 5. An empty list gives zero pages and no dots.
     */
    public void initViewPager(){
        inflater = LayoutInflater.from(getContext());
        // 总共的页数等于总数/每页数量，并取整。
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        GridView gridView;
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            gridView = (GridView) inflater.inflate(R.layout.gridview, mPager, false);
            // Every page's adapter gets the full list together with its page index and the page
            // size, rather than a pre-cut sublist.
            gridView.setAdapter(new GridViewAdapter(getContext(), mDatas, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                    // 点击item事件
                    int p = position+curIndex*pageSize;

                    // An action needs at least two characters to do anything. When isOutLinks is 1
                    // the action is used as a complete URL. Otherwise its first character is
                    // dropped and the rest is appended to the mall base URL, so "/goods/list"
                    // becomes the mall URL plus "goods/list".
                    if(mDatas.get(p).getAppAction()!=null&&
                            mDatas.get(p).getAppAction().length()>1){
                        if(mDatas.get(p).getIsOutLinks()==1){
                            Intent intent=new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url",mDatas.get(p).getAppAction());
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url",SystemConfig.getMallUrl()+mDatas.get(p).getAppAction().substring(1, mDatas.get(p).getAppAction().length()));
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        // 设置适配器
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        // 设置圆点
        setOvalLayout();
    }
    /**
     * Depends on initViewPager having already set inflater and pageCount, so it must only run after
     * that setup. It adds one dot per page and marks the first one as selected.
     */
    public void setOvalLayout() {
        // One dot is added per page, so dot index n always matches page index n, and
        // onPageSelected can use a page position directly as a child index.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (mLlDot.getChildCount() > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // curIndex still holds the previous page when this runs. That dot is reset to normal
            // before the new one is marked selected. Storing the new position afterwards also
            // keeps the item offset in initViewPager correct.
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }
        });
    }

}
