/*
 * Drives the profile editor end to end against the backend. Setup mounts external storage, clears
 * the static photoTaken flag, creates the avatar file's folder, logs in, opens the editor and
 * waits for the nickname. The main test edits the nickname on a child screen whose result is
 * passed back by hand, changes gender and age through dialogs, picks an album avatar and saves. It
 * then reads the profile back from the server to compare. Other tests cover a save the server
 * refuses and a camera photo discarded by cancelling the back prompt.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.UserInformationModel;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EditPerInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    private EditPerInfoActivity editor;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // photoTaken is static and outlives any activity, so a value left by an earlier test would
        // leak into this one.
        EditPerInfoActivity.photoTaken = false;
        // The avatar is written to userHeadFile, whose folder may not exist yet on the test
        // filesystem.
        EditPerInfoActivity.userHeadFile.getParentFile().mkdirs();
        Backend.login();
        editor = Robolectric.buildActivity(EditPerInfoActivity.class).setup().get();
        // The nickname comes from the backend, so its appearance marks the editor as loaded.
        Backend.await(() -> Screens.text(editor, "王小车") != null);
    }

    /**
     * The label's parent is the clickable row, so clicking it opens that row's editor.
     */
    private void tapRow(String label) {
        ((View) Screens.text(editor, label).getParent()).performClick();
    }

    /**
     * A blank 64x48 bitmap compressed to PNG; any image that decodes is enough to serve as the
     * avatar.
     */
    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Fetches the profile apart from the editor and waits until the callback fills the one-slot
     * array. A failure leaves the slot null, so the wait never sees a value.
     */
    private UserInformationModel serverUserInfo() {
        // A one-element array lets the anonymous callback store its result, because locals it
        // captures must be effectively final.
        UserInformationModel[] got = new UserInformationModel[1];
        new HttpClient().getJson("http://api.example/api/v2.0/userinfo", new HashMap<>(), true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                got[0] = new Gson().fromJson(result, UserInformationModel.class);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        Backend.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void editProfileSavesNicknameGenderAgeAndUploadsAvatar() {
        // The starting gender and age must be shown before they are changed.
        assertNotNull(Screens.text(editor, "男"));
        assertNotNull(Screens.text(editor, "90后"));

        tapRow("昵称");
        // The nickname screen is started for a result. Its intent builds the child screen and
        // later keys the result back to the editor.
        ShadowActivity.IntentForResult nickRequest = shadowOf(editor).getNextStartedActivityForResult();
        EditNickNameActivity nick = Robolectric.buildActivity(EditNickNameActivity.class, nickRequest.intent).setup().get();
        Screens.find(nick.getWindow().getDecorView(), EditText.class).setText("小王");
        ((View) Screens.text(nick, "保存").getParent()).performClick();
        assertTrue(nick.isFinishing());
        // The child's result code and intent are passed to the editor by hand, after which the new
        // nickname shows.
        shadowOf(editor).receiveResult(nickRequest.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertNotNull(Screens.text(editor, "小王"));

        tapRow("性别");
        // Each dialog is confirmed with whatever it preselects; the rows awaited below show which
        // values that gives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapRow("年龄");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rows update asynchronously, hence the wait for both values together.
        Backend.await(() -> Screens.text(editor, "女") != null && Screens.text(editor, "50后") != null);

        // The view with id 18 opens the dialog that offers the photo sources.
        editor.findViewById(18).performClick();
        // button returns the last matching TextView, which in a dialog is the button rather than a
        // title with the same text.
        Screens.button(ShadowDialog.getLatestDialog(), "从相册中选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The album is opened through a chooser, so the started action is the chooser's.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Backs the picture URI with the PNG bytes so the editor can read it through its content
        // resolver.
        shadowOf(editor.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(picture()));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(EditPerInfoActivity.photoTaken);
        // Handling the result both sets the flag and writes a non-empty image to userHeadFile.
        assertTrue(EditPerInfoActivity.userHeadFile.length() > 0);

        ((View) Screens.text(editor, "保存").getParent()).performClick();
        // Saving ends with the upload toast, and the editor has finished by then.
        Backend.await(() -> "图像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editor.isFinishing());
        // Reads the profile back from the server, so the checks cover what was stored and not only
        // what the screen shows.
        UserInformationModel saved = serverUserInfo();
        assertEquals("小王", saved.getUsername());
        assertEquals("女", saved.getGenders());
        assertEquals("50后", saved.getAge());
        // The cached user info must carry the same avatar URL the server now returns.
        assertEquals(saved.getHead_url(), PersonalInfoCache.getUserInformation().getHead_url());
    }

    /** The server refuses the save (the session is no longer known): no success, the page stays. */
    @Test
    public void aRefusedSaveIsNotShownAsSaved() {
        // A token the server does not know makes it refuse the save.
        UserSession.setToken("99999");
        ((View) Screens.text(editor, "保存").getParent()).performClick();
        Backend.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        // After a refusal the successSave preference is still unset and reads back as the empty
        // default.
        assertEquals("", SharedPreferenceStore.getInstance(editor).getString2("successSave", ""));
    }

    @Test
    public void cameraPhotoPendingMakesBackAskAndCancelDiscardsIt() throws Exception {
        editor.findViewById(18).performClick();
        Screens.button(ShadowDialog.getLatestDialog(), "拍照").performClick();
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is expected to write to the URI passed as EXTRA_OUTPUT. The test acts as the
        // camera by writing PNG bytes to that path.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(picture());
        }
        // a camera that also returns a result intent: the nickname stays
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        assertTrue(EditPerInfoActivity.photoTaken);
        assertNotNull(Screens.text(editor, "王小车"));

        // the rows are unchanged, but the new photo is not saved yet
        ((View) Screens.find(editor.getWindow().getDecorView(), ImageView.class).getParent()).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.text(ask.getWindow().getDecorView(), "是否保存修改个人信息"));
        // Cancel at the prompt leaves without saving: the screen finishes and the pending photo
        // flag is cleared.
        Screens.button(ask, "取消").performClick();
        assertTrue(editor.isFinishing());
        assertFalse(EditPerInfoActivity.photoTaken);
    }
}
