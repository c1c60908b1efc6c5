/*
 * Drives the electronic-fence screen through one long scenario against the test backend. It logs
 * in, fixes the phone's position and opens the activity for the seed device, then lists the
 * fences, shows one on the map, enables one, adds one, hits the three-fence limit, abandons an
 * edit, saves an edit and deletes. Every step works on the same activity, map and `fences` list,
 * so the order matters. Index 1 is the seeded disabled fence and index 2 is the fence just added.
 * The limit toast and the final count of two both depend on the add having succeeded.
 */
package com.zentera.vehiclenetwork.view.carlocation.electronicfence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.amap.api.interfaces.ICircle;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carlocation.eletronicfence.ExistFenceResultModel.RecordBean;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NElectronicFenceActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Waits until the newest toast shows the given text, then clears the toast record. Without the
     * reset, a later wait for the same text could pass on a stale toast.
     */
    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void listsAddsEditsTogglesAndDeletesFences() throws Exception {
        MapScreens.login();
        MapScreens.fix(39.9087, 116.3975);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NElectronicFenceActivity.class)
                .putExtra("isbluearrow", "y").putExtra("device_id", MapScreens.DEVICE);
        final NElectronicFenceActivity activity = Robolectric.buildActivity(NElectronicFenceActivity.class, intent).setup().get();
        AMap map = MapScreens.map(activity);
        // The list loads asynchronously, so the test waits for one seeded name before checking the
        // other.
        Backend.await(() -> MapScreens.texts(activity).contains("公司"));
        assertTrue(MapScreens.texts(activity).contains("家"));

        // a row shows its fence on the map
        activity.fenceRow1.getView().performClick();
        // Clicking the first row draws exactly one circle, with the centre and radius of that
        // seeded fence.
        List<ICircle> circles = MapScreens.overlays(map, ICircle.class);
        assertEquals(1, circles.size());
        assertEquals(new LatLng(39.9962, 116.4705), circles.get(0).getCenter());
        assertEquals(500, circles.get(0).getRadius(), 0);

        // the switch of the disabled fence enables it
        activity.fenceSwitch2.getView().performClick();
        // Enabling goes through a confirmation dialog. Only after its success toast does the
        // second fence's `policy_status` read 1.
        MapScreens.tap(MapScreens.dialog(), "确定");
        awaitToast("改变围栏状态成功");
        assertEquals(1, activity.fences.get(1).getPolicy_status());

        // a new fence: its centre follows the map, radius from the bar, name and in/out alarm
        MapScreens.tap(activity.getWindow().getDecorView(), "添加");
        ((EditText) activity.nameInput.getView()).setText(" ");
        // A name of a single space is treated as empty, so saving is refused with the empty-name
        // toast.
        MapScreens.tap(activity.getWindow().getDecorView(), "保存");
        awaitToast("电子围栏名称不能为空");
        // The new fence takes its centre from the camera. Moving the camera to 39.95, 116.4 is
        // what the latitude and longitude checks at the end compare against, within 1e-5.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.95, 116.4)));
        ((SeekBar) activity.radiusSeekBar.getView()).setProgress(300);
        ((EditText) activity.nameInput.getView()).setText("学校");
        // Choosing the out-of-area alarm needs a confirmation. The saved fence then reads
        // `range_type` 0.
        MapScreens.tap(activity.getWindow().getDecorView(), "出区域");
        MapScreens.tap(MapScreens.dialog(), "确定");
        // The preview circle already follows the seek bar before saving: progress 300 gives radius
        // 300.
        circles = MapScreens.overlays(map, ICircle.class);
        assertEquals(300, circles.get(0).getRadius(), 0);
        MapScreens.tap(activity.getWindow().getDecorView(), "保存");
        awaitToast("添加电子围栏成功");
        // The added fence is appended after the two seeded ones, so it sits at index 2.
        RecordBean added = activity.fences.get(2);
        assertEquals("学校", added.getPolicy_name());
        assertEquals(300, added.getRadius());
        assertEquals(0, added.getRange_type());
        assertEquals(39.95, added.getLatitude(), 1e-5);
        assertEquals(116.4, added.getLongitude(), 1e-5);
        // With three fences present, a further add is refused with the limit toast instead of
        // opening the form.
        MapScreens.tap(activity.getWindow().getDecorView(), "添加");
        awaitToast("一辆车只能添加三个电子围栏");

        // an edit left with 确定 (leave without saving) is dropped
        activity.fenceDot3.getView().performClick();
        MapScreens.tap(MapScreens.dialog(), "编辑");
        ((EditText) activity.nameInput.getView()).setText("学校门口");
        // The cancel icon asks whether to leave. Confirming discards the typed name, so the list
        // and `fences` still hold the old name.
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_historytrack_editcancel);
        MapScreens.tap(MapScreens.dialog(), "确定");
        Backend.await(() -> MapScreens.texts(activity).contains("学校"));
        assertEquals("学校", activity.fences.get(2).getPolicy_name());

        // edit, then delete, the new fence
        activity.fenceDot3.getView().performClick();
        // The same edit path again, but ended with save this time, so the new name reaches the
        // list.
        MapScreens.tap(MapScreens.dialog(), "编辑");
        ((EditText) activity.nameInput.getView()).setText("学校门口");
        MapScreens.tap(activity.getWindow().getDecorView(), "保存");
        awaitToast("修改电子围栏成功");
        assertTrue(MapScreens.texts(activity).contains("学校门口"));
        activity.fenceDot3.getView().performClick();
        // Delete is offered in the row's menu dialog and then needs a second confirmation.
        // Afterwards only the two seeded fences remain.
        MapScreens.tap(MapScreens.dialog(), "删除");
        MapScreens.tap(MapScreens.dialog(), "确定");
        awaitToast("删除围栏成功");
        assertEquals(2, activity.fences.size());
    }
}
