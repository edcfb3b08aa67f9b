/*
 * Drives the home screen's scan, navigation, rate, share, privacy policy and back-press paths.
 * Scans run the whole chain by hand: the click requests permissions, the test answers them, the
 * camera or picker result is fed back, the crop screen runs on the intent the home screen built
 * and its result is handed back. The text blocks in TextRecognizer.visibleBlocks then become the
 * data extra of the started translation screen.
 */
package com.cyvirix.voicetranslator.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.cyvirix.voicetranslator.R;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Shorthands for the answers passed to onRequestPermissionsResult.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private MainActivity home;

    @Before
    public void openHome() {
        // FileProvider keeps its roots in a static cache, while each test gets new folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // visibleBlocks is static, so blocks added by one test would otherwise be read by the next
        // test's scan.
        TextRecognizer.visibleBlocks.clear();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void clickAndAnswerPermissions(int button, int requestCode, int... answers) {
        home.findViewById(button).performClick();
        shadowOf(home).getNextStartedActivity(); // the permission dialog
        // The request code is checked before the answers are passed back with the same permission
        // array the screen asked for, in the same order.
        assertEquals(requestCode, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(requestCode,
                shadowOf(home).getLastRequestedPermission().requestedPermissions, answers);
    }

    private IntentForResult nextStartedForResult() {
        // An activity started for result is recorded in both queues, so the plain entry is dropped
        // first to keep them in step for later getNextStartedActivity calls.
        shadowOf(home).getNextStartedActivity();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static void writeImage(OutputStream out) throws Exception {
        // A blank 40 by 30 image is enough to decode and crop; the stream is closed here so the
        // data is written before anything reads it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Runs the crop screen that the home screen started and hands its result back. */
    private void crop() {
        IntentForResult crop = nextStartedForResult();
        assertEquals(203, crop.requestCode);
        // Only create runs: the crop screen finishes during it, and its result code and intent are
        // handed back as the answer to request 203.
        Activity screen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(crop.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    private void scanWithCamera(boolean cameraWritesPhoto) throws Exception {
        // The camera needs two permissions under request 41; a granted pair leads to the camera
        // intent with request code 31.
        clickAndAnswerPermissions(R.id.btn_camera_scan, 41, GRANTED, GRANTED);
        IntentForResult camera = nextStartedForResult();
        assertEquals(31, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removes any picture.jpg left in external storage so an earlier scan's file can't be
        // found when this call writes none.
        new File(Environment.getExternalStorageDirectory(), "picture.jpg").delete();
        if (cameraWritesPhoto) {
            writeImage(home.getContentResolver().openOutputStream(photo));
        }
        // The result carries no data, as the photo is expected at the EXTRA_OUTPUT Uri.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
    }

    @Test
    public void cameraScanOpensTranslatorWithBlocksTopToBottomThenLeftToRight() throws Exception {
        // Blocks are added out of order; sorting by top and then by left gives left (top 10, left
        // 5), right (top 10, left 40), then second line (top 50), each followed by a blank line.
        TextRecognizer.visibleBlocks.add(new TextBlock("second line", new Rect(0, 50, 30, 60)));
        TextRecognizer.visibleBlocks.add(new TextBlock("right", new Rect(40, 10, 50, 20)));
        TextRecognizer.visibleBlocks.add(new TextBlock("left", new Rect(5, 10, 15, 20)));
        scanWithCamera(true);
        Intent translate = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguageTranslateActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals("left\n\nright\n\nsecond line\n\n", translate.getStringExtra("data"));
    }

    @Test
    public void cameraScanErrors() throws Exception {
        // One of the two permissions is denied, so the screen toasts and starts nothing.
        clickAndAnswerPermissions(R.id.btn_camera_scan, 41, GRANTED, DENIED);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The photo is written but visibleBlocks is empty, so the scan ends in the nothing-to-scan
        // toast.
        scanWithCamera(true);
        assertEquals("Scan Failed: Found nothing to scan", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Reset so the next toast assertion reflects only the third scan.
        ShadowToast.reset();
        TextRecognizer.visibleBlocks.add(new TextBlock("text", new Rect(0, 0, 10, 10)));
        scanWithCamera(false); // the crop screen can't read the photo: result 204
        assertEquals("Failed to load Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void galleryScanOpensTranslator() throws Exception {
        TextRecognizer.visibleBlocks.add(new TextBlock("from gallery", new Rect(0, 0, 10, 10)));
        // The gallery needs one permission under request 42 and opens a chooser with request code
        // 32.
        clickAndAnswerPermissions(R.id.btn_gallery_scan, 42, GRANTED);
        IntentForResult picker = nextStartedForResult();
        assertEquals(32, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        // RESULT_OK without data has no image Uri to load, so the screen toasts instead of
        // cropping.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals("Failed to load Image", ShadowToast.getTextOfLatestToast());

        File image = new File(home.getCacheDir(), "gallery.jpg");
        writeImage(new FileOutputStream(image));
        // With a file Uri the image goes through the crop screen, and the single block becomes the
        // translator's data.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        crop();
        assertEquals("from gallery\n\n", shadowOf(home).getNextStartedActivity().getStringExtra("data"));
    }

    /**
     * Depth-first search returning the first Button whose whole label equals the text, or null;
     * unlike findViewsWithText it does not match part of a label.
     */
    private static View withText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void homeButtonsOpenTranslationScreens() {
        withText(home.getWindow().getDecorView(), "Text translation").performClick();
        assertEquals(LanguageTranslateActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Clicking the first button finished the home screen, so a fresh one is built for the
        // second.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(home.getWindow().getDecorView(), "Voice translation").performClick();
        assertEquals(VoiceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOpensStoreOrWebPageAndShareOpensChooser() {
        home.findViewById(R.id.btnrate).performClick();
        assertEquals("market://details?id=com.cyvirix.voicetranslator",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Registering a browser only for the web URL and turning on checkActivities leaves the
        // market intent with no activity, so the second click falls back to the web page; checking
        // is turned off again before the share button.
        String web = "http://play.google.com/store/apps/details?id=com.cyvirix.voicetranslator";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.btnrate).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        home.findViewById(R.id.btnshare).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, found under EXTRA_INTENT, whose text
        // holds the store page link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.cyvirix.voicetranslator"));
    }

    /**
     * Follows the privacy button's intent and builds the policy screen from it, so the screen sees
     * exactly what home sent.
     */
    private PrivacyPolicyActivity openPrivacyPolicy() {
        home.findViewById(R.id.privacy_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void privacyPolicyOnlineOrBundledAndBackCloses() throws Exception {
        // Online, the policy screen loads its remote page and shows a dialog; with no active
        // network it loads the bundled asset and toasts instead.
        PrivacyPolicyActivity policy = openPrivacyPolicy();
        WebView page = policy.findViewById(R.id.webView1);
        assertEquals("https://policy.example/privacy", shadowOf(page).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        policy = openPrivacyPolicy();
        page = policy.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // read returns the first byte or -1 at the end, so a value above zero shows the asset
        // exists and starts with data.
        assertTrue(policy.getAssets().open("Privacypolicy.html").read() > 0);

        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Advancing 2.1 seconds lets the two-second window pass, so the next press counts as a
        // first press again and only the third one exits.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount()); // the exiting press shows no toast
    }
}
