/*
 * Robolectric tests that log in through MainActivityTest's helpers, start the member shell,
 * dismiss its upgrade dialog and then drive views inside the home fragment. Each tap is followed
 * by reading the next started activity, asserting it is WebActivity and returning its "url" extra
 * with the mall base URL replaced by "mall:". This keeps expectations independent of the
 * configured host. TestBackend.await polls until asynchronous loads have filled a section before
 * anything in it is tapped.
 */
package com.fenlarix.yf.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenlarix.yf.client.modules.home.adapter.MachineAdapter;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.jereibaselibrary.constant.SystemConfig;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home page: sections filled from the backend, each tap opening WebActivity with the URL the code builds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity a;
    private View home;

    /**
     * Order matters here. login restarts the backend before start opens the shell. The upgrade
     * dialog that start waits for is then dismissed so it does not cover the home page.
     */
    private MainActivity open(String mobile, String pwd) throws Exception {
        MainActivityTest.login(mobile, pwd);
        a = MainActivityTest.start();
        ShadowDialog.getLatestDialog().dismiss();
        // Later lookups search the home fragment's own root rather than the whole activity,
        // keeping them within the home page.
        home = a.homefragment.getView();
        return a;
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    /** Clicks v, then returns the URL of the WebActivity it started. */
    private String tap(View v) throws Exception {
        v.performClick();
        return opened();
    }

    private String item(AdapterView<?> list, int position) throws Exception {
        // Builds the row view for position and passes position as both the position and the id, as
        // a real tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return opened();
    }

    private String opened() throws Exception {
        Intent intent = MainActivityTest.started(a);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // For example, the mall URL followed by "carmall?shopCatIds=12" becomes
        // "mall:carmall?shopCatIds=12". A URL without the mall base, such as the menu's https
        // address, comes back unchanged.
        return intent.getStringExtra("url").replace(SystemConfig.getMallUrl(), "mall:");
    }

    /**
     * Searches depth-first for the first ViewPager at or under v, because the banner views wrap
     * theirs. It returns null when there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        ViewPager found = null;
        // The loop stops at the first match, so a nested pager found under an earlier child wins
        // over later children.
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = pager(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    @Test
    public void sectionsFromBackendOpenTheirPages() throws Exception {
        open("13800000002", "abc123");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when every section has loaded: both grids, a type row, the
                // icon pager, both banners, img2's listener, a visible message bar and the "on"
                // message icon.
                return ((AdapterView<?>) view(R.id.partGridview)).getAdapter() != null
                        && ((ViewGroup) view(R.id.partTypeListview)).findViewById(R.id.textView) != null
                        && ((ViewPager) view(R.id.viewpager)).getAdapter() != null
                        && pager(view(R.id.banner_3d)).getAdapter() != null
                        && pager(view(R.id.banner)).getAdapter() != null
                        && view(R.id.img2).hasOnClickListeners()
                        && view(R.id.ll_message).getVisibility() == View.VISIBLE
                        && shadowOf(((ImageView) view(R.id.msgBtn)).getDrawable()).getCreatedFromResId() == R.drawable.xiaoxi_on;
            }
        });
        // Runs work still queued on the main looper, so the child views read below are in place.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager(view(R.id.banner)).getAdapter().getCount());
        assertEquals("mall:newenergy?id=1&title=在线展厅", tap(pager(view(R.id.banner_3d)).getChildAt(0)));
        assertEquals("mall/#/service", tap(view(R.id.img1)));
        assertEquals("mall/#/parts", tap(view(R.id.img2)));
        ViewGroup machineTypes = (ViewGroup) ((ViewGroup) view(R.id.machineTypeListview)).getChildAt(0);
        // Type rows wrap their entries in a first child group, so index 1 here means the second
        // machine type.
        assertEquals("mall:carmall?shopCatIds=12", tap(machineTypes.getChildAt(1)));
        ViewGroup partTypes = (ViewGroup) ((ViewGroup) view(R.id.partTypeListview)).getChildAt(0);
        assertEquals("mall:partmall?shopCatIds=31", tap(partTypes.getChildAt(0)));
        assertEquals("mall:carmall/item?goodsId=2", item((AdapterView<?>) view(R.id.machineGridview), 1));
        assertEquals("mall:partmall/item?goodsId=3", item((AdapterView<?>) view(R.id.partGridview), 0));
        // The notice switcher shows the first notice's title, and tapping it opens that article.
        assertEquals("五一期间物流安排通知", ((TextView) ((TextSwitcher) view(R.id.tv_pager_title)).getCurrentView()).getText().toString());
        assertEquals("mall:article?newsId=1", tap(view(R.id.tv_pager_title)));
        AdapterView<?> icons = (AdapterView<?>) ((ViewPager) view(R.id.viewpager)).getChildAt(0);
        // The first icon page is a grid with three entries, and its second entry opens the parts
        // mall.
        assertEquals(3, icons.getAdapter().getCount());
        assertEquals("mall:#/partmall", item(icons, 1));
        assertEquals("mall:messages", tap(view(R.id.msgBtn)));
    }

    @Test
    public void searchMenuAndSectionPictures() throws Exception {
        // Logged out, so the message button shows a login toast instead of opening a page.
        open(null, null);
        view(R.id.msgBtn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        EditText search = (EditText) view(R.id.shop_machine_search_text);
        search.setText("挖掘机");
        // The search action on the keyboard builds a vehicle URL carrying the typed keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("mall:vehicle?keyword=挖掘机", opened());
        // Six menu entries are checked in grid order. The last one is an absolute address outside
        // the mall.
        String[] menu = {"mall:carmall", "mall:biaomall", "mall:online", "mall:newgoods", "mall:recommend", "https://ess.example"};
        for (int i = 0; i < menu.length; i++) {
            assertEquals(menu[i], item((AdapterView<?>) view(R.id.menuGrid), i));
        }
        assertEquals("mall:carmall", tap(view(R.id.tv_machine)));
        assertEquals("mall:partmall", tap(view(R.id.tv_part)));
        assertEquals("mall:biaomall", tap(view(R.id.tv_biao)));
    }

    @Test
    public void aRecycledMachineRowWithoutPictureShowsTheDefault() throws Exception {
        open(null, null);
        final AdapterView<?> grid = (AdapterView<?>) view(R.id.machineGridview);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        MachineAdapter machines = (MachineAdapter) grid.getAdapter();
        View row = machines.getView(0, null, grid);
        machines.list.get(1).setGoodsPicUrl(null);
        machines.getView(1, row, grid);
        Drawable picture = ((ImageView) row.findViewById(R.id.machineimg)).getDrawable();
        assertNotNull(picture);
        assertEquals(R.drawable.videoicon, shadowOf(picture).getCreatedFromResId());
    }
}
