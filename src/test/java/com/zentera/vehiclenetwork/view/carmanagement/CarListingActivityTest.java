/*
 * Exercises the car list screen with the seed user's data: two own cars, one bound and one not,
 * and two followed cars. Setup reads the private fragment list, taking the first fragment as own
 * cars and the second as followed cars, then waits until both have loaded. Each action clicks a
 * private widget through Screens, confirms the dialog it opens, and waits for both the result
 * toast and the refreshed list, because the server round trip is asynchronous. The own-car test
 * follows one order: the bound car at row 0 is unbound before it can be deleted.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import static com.zentera.vehiclenetwork.view.mainpage.Screens.click;
import static com.zentera.vehiclenetwork.view.mainpage.Screens.field;
import static com.zentera.vehiclenetwork.view.mainpage.Screens.row;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyBoundDevResultModel;
import com.zentera.vehiclenetwork.presenter.carmanagement.BoundDevicePresenter;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.PagerWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The car list's two tabs: own cars (share, copy, unbind, delete) and followed cars (follow by code, unfollow). */
@RunWith(RobolectricTestRunner.class)
public class CarListingActivityTest {
    @Rule
    public Backend backend = new Backend();

    private CarListingActivity activity;
    private CarListFragment mine;
    private CarManagementFragment followed;

    @Before
    public void open() {
        Backend.login();
        // setup() runs create, start and resume, so both fragments begin loading their lists.
        activity = Robolectric.buildActivity(CarListingActivity.class).setup().get();
        List<BaseFragment> fragments = field(activity, "fragments");
        mine = (CarListFragment) fragments.get(0);
        followed = (CarManagementFragment) fragments.get(1);
        // Both counts are checked in one condition, so no test starts before either list has
        // arrived.
        Backend.await(() -> mine.cars.size() == 2 && followed.listAdapter.getItemCount() == 2);
    }

    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the dialog button that sends the request (labelled 确定 or 是 in these dialogs). */
    private static void confirmLatestDialog() {
        click(ShadowDialog.getLatestDialog(), "cancelButton");
    }

    /**
     * Reads the tab's current text colour as a packed ARGB int, which is how the selected and
     * unselected tabs are told apart below.
     */
    private static int color(Object tab) {
        return ((TextView) ((TextWidget) tab).getView()).getCurrentTextColor();
    }

    @Test
    public void listsOwnAndFollowedCarsInTwoTabs() {
        assertEquals("京A12345", mine.cars.get(0).carNumber);
        assertEquals("1", mine.cars.get(0).carType);
        assertEquals("沪B67890", mine.cars.get(1).carNumber);
        assertEquals("0", mine.cars.get(1).carType);
        // row takes the second laid-out child of the followed list, and that row is expected to
        // show the seed car checked below.
        FocusCarItemView focus = row(Screens.list(followed.getView()), 1);
        assertEquals("粤A54321", ((TextWidget) field(focus, "carNumberText")).getText2().toString());

        ViewPager pager = (ViewPager) ((PagerWidget) field(activity, "pager")).getView();
        // Each tab click must move the pager; the colours are checked after returning to the
        // own-cars tab.
        click(activity, "followTab");
        assertEquals(1, pager.getCurrentItem());
        click(activity, "myCarTab");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xFFF3B521, color(field(activity, "myCarTab")));
        assertEquals(0xFFACA89F, color(field(activity, "followTab")));
    }

    @Test
    public void theBoundCarsResultCrossesAParcel() {
        // The one-element array lets the lambda callback store the model, because a captured local
        // must be effectively final.
        final AlreadyBoundDevResultModel[] loaded = {null};
        new BoundDevicePresenter(model -> loaded[0] = model).loadBoundDevices();
        Backend.await(() -> loaded[0] != null);
        Parcel parcel = Parcel.obtain();
        loaded[0].writeToParcel(parcel, 0);
        // Rewinds the parcel so that the creator reads from the start of what writeToParcel just
        // wrote; without this, reading would begin at the end.
        parcel.setDataPosition(0);
        AlreadyBoundDevResultModel read = AlreadyBoundDevResultModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("京A12345", read.getRecord().get(0).getCar_number());
        assertEquals("862100000000001", read.getRecord().get(0).getDevice_id());
    }

    @Test
    public void sharesCopiesUnbindsAndDeletesOwnCars() {
        CarItemView bound = row(Screens.list(mine.getView()), 0);
        // Deleting a bound car is refused at once with a toast and no request, so no await is
        // needed here.
        click(bound, "deleteButton");
        assertEquals("已绑定车辆不能直接删除，请先解除绑定", ShadowToast.getTextOfLatestToast());

        click(bound, "shareButton");
        // The share dialog stays open across the copy and both switches, so its reference is
        // reused for all three clicks.
        Object shareDialog = ShadowDialog.getLatestDialog();
        click(shareDialog, "copyButton");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JA1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(shareDialog, "switchButton");
        confirmLatestDialog();
        awaitToast("开启共享成功");
        // The size check keeps get(0) from running against a list that has not reloaded yet.
        Backend.await(() -> mine.cars.size() == 2 && mine.cars.get(0).shareStatus == 1);
        click(shareDialog, "switchButton");
        confirmLatestDialog();
        awaitToast("关闭共享成功");
        Backend.await(() -> mine.cars.size() == 2 && mine.cars.get(0).shareStatus == 0);

        // Row 0 is fetched again after the list reloads, rather than reusing the earlier widget.
        bound = row(Screens.list(mine.getView()), 0);
        click(bound, "bindButton");
        confirmLatestDialog();
        awaitToast("解除绑定成功");
        // Unbinding turns carType from "1" to "0", which is what lets the delete below go through
        // a confirm dialog instead of the refusal.
        Backend.await(() -> mine.cars.size() == 2 && mine.cars.get(0).carType.equals("0"));

        CarItemView unbound = row(Screens.list(mine.getView()), 0);
        click(unbound, "deleteButton");
        confirmLatestDialog();
        awaitToast("删除成功");
        Backend.await(() -> mine.cars.size() == 1);
    }

    @Test
    public void followsByShareCodeAndUnfollows() {
        ValidatedEditView code = field(followed, "codeInput");
        // Each pair is a share code and the toast it must produce. Only the last code adds a
        // follow, taking the count from 2 to 3.
        String[][] tries = {
                {"JC1111", "扫描码错误或该设备已被绑定"}, // not shared
                {"NOSUCH", "共享码有误，请确认共享码"},
                {"JA1234", "自己绑定的车辆不能关注"},
                {"YA5432", "不可重复关注"},
                {"SE2468", "添加关注成功"}};
        for (String[] t : tries) {
            code.setText2(t[0]);
            click(followed, "addIcon");
            awaitToast(t[1]);
        }
        Backend.await(() -> followed.listAdapter.getItemCount() == 3);

        RecyclerView list = Screens.list(followed.getView());
        // The second laid-out child is the first followed card, matching the row read in the
        // listing test.
        FocusCarItemView first = row(list, 1);
        // Tapping the card shows its unfollow button.
        ((ViewGroup) ((LayoutItem) field(first, "cardBackground")).getView()).getChildAt(0).performClick();
        click(first, "unfocusIcon");
        confirmLatestDialog();
        awaitToast("取消关注成功");
        Backend.await(() -> followed.listAdapter.getItemCount() == 2);
    }
}
