/*
 * Starts MainActivity with a server version set per test and checks its start-up version check. A
 * newer version shows an update dialog; accepting it asks for storage permission when needed,
 * downloads the apk to kegou.apk in the cache dir and opens the installer through a content uri.
 * Refusing dismisses the dialog unless the update is forced. An equal, unreadable or failed
 * version shows the welcome dialog when the intent type is "first". restoreVersion sets 1.0, not
 * forced and not chunked after each test.
 */
package com.zalralio.youle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** MainActivity's version check when it starts (update dialog, download and install, forced, new user). */
public class VersionCheckTest extends AppTestBase {

    @After
    public void restoreVersion() {
        // 1.0 is the same version as the installed app, so later tests see no update dialog unless
        // they set one.
        server.setVersion("1.0", false);
        server.setChunkedApk(false);
    }

    private static MainActivity start(String type) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(App.context, MainActivity.class).putExtra("type", type)).setup().get();
    }

    private static AlertDialog updateDialog() {
        // Requires both an AlertDialog and that it is showing, so a dismissed dialog from an
        // earlier start is not taken.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("版本更新"));
        return d;
    }

    private static Dialog welcome() {
        // The welcome dialog is told apart from the update AlertDialog by containing iv_1.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_1) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingDownloadsTheApkAndOpensTheInstaller() throws Exception {
        server.setVersion("2.0", false);
        // storage not yet granted: the download starts when the prompt (request 200) comes back granted
        MainActivity main = start(null);
        updateDialog().getButton(BUTTON_POSITIVE).performClick();
        // The first intent after accepting is the permission request, so no download has begun
        // yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, SmsLoginTest.started(main).getAction());
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the prompt, so the permission is granted in the shadow first
        // and the result for code 200 is then delivered by hand.
        main.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertInstallerOpens(main);
        // already granted: accepting downloads at once, also when the server sends no length (chunked)
        server.setChunkedApk(true);
        MainActivity again = start(null);
        updateDialog().getButton(BUTTON_POSITIVE).performClick();
        assertInstallerOpens(again);
    }

    private static void assertInstallerOpens(MainActivity main) throws Exception {
        Intent install = SmsLoginTest.started(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zalralio.youle.fileprovider", install.getData().getAuthority());
        byte[] served;
        // Fetches the apk straight from the server and compares it byte for byte with the cached
        // kegou.apk, so a partial download fails the test, including the chunked case where no
        // length is sent.
        try (InputStream in = new URL(server.url() + "download/youle.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(main.getCacheDir().toPath().resolve("kegou.apk")));
    }

    @Test
    public void refusingDismissesUnlessTheUpdateIsForced() {
        server.setVersion("2.0", false);
        start(null);
        AlertDialog optional = updateDialog();
        optional.getButton(BUTTON_NEGATIVE).performClick();
        assertFalse(optional.isShowing());

        server.setVersion("2.0", true);
        start(null);
        AlertDialog forced = updateDialog();
        // Each start must show a new dialog; reusing the earlier dismissed one would leave the
        // forced check untested.
        assertNotSame(optional, forced);
        forced.getButton(BUTTON_NEGATIVE).performClick();
        // When forced, the negative button only shows this toast and the dialog stays up.
        waitUntil(() -> "此版本有重大更新，请点击确定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forced.isShowing());
    }

    @Test
    public void sameVersionShowsTheNewUserDialogForANewUser() {
        // also when the check fails (null: the server answers 500) or its version can't be read
        for (String version : new String[]{"1.0", null, "x"}) {
            // Each pass starts a new MainActivity with type "first"; delete_dialog closes its
            // welcome dialog.
            server.setVersion(version, false);
            start("first");
            Dialog welcome = welcome();
            welcome.findViewById(R.id.delete_dialog).performClick();
            assertFalse(welcome.isShowing());
        }
    }

    @Test
    public void versionsCompareByTheirNumberedParts() {
        // 1.0.1 is newer than the installed 1.0 by its third part, so the update dialog shows.
        server.setVersion("1.0.1", false);
        start(null);
        updateDialog().getButton(BUTTON_NEGATIVE).performClick();
        // 1.10 is newer than 1.9: no update dialog, the new user is welcomed
        shadowOf(App.context.getPackageManager()).getInternalMutablePackageInfo(App.context.getPackageName()).versionName = "1.10";
        server.setVersion("1.9", false);
        start("first");
        welcome();
    }
}
