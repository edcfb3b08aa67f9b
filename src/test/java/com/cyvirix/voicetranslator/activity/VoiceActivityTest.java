/*
 * Tests the voice translation screen under Robolectric against a local translation server. The
 * tests cover recognized speech, the translated text, vibration, speech output, the language
 * spinners, saved preferences, error toasts, dialogs and navigation back home. start points the
 * app's static API host at a fresh server, registers a speech recognition service and a speech
 * package, grants recording permission and opens the screen. stop shuts that server down. The
 * helpers drain the main looper after each action, because the screen's callbacks are posted to it
 * and asserting before idle() would see stale views.
 */
package com.cyvirix.voicetranslator.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvirix.voicetranslator.FixedReplyServer;
import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.util.AppSettings;
import com.cyvirix.voicetranslator.util.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import translationserver.TranslationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    /**
     * A new server per test whose url replaces AppSettings.translateApiHost; that field is static,
     * so every test must set it again, as start does.
     */
    private TranslationServer server;
    private ActivityController<VoiceActivity> controller;
    private VoiceActivity screen;
    private Spinner in, out;
    private TextView output;

    @Before
    public void start() throws Exception {
        server = new TranslationServer();
        AppSettings.translateApiHost = server.url();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A service answering RecognitionService.SERVICE_INTERFACE lets the screen find a
        // recognizer; installPromptsAndInterstitial removes it to bring up the install prompt.
        ComponentName recognizer = new ComponentName("com.google.android.googlequicksearchbox", "Recognizer");
        packages.addServiceIfNotPresent(recognizer);
        packages.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // The speech package must be installed or resuming prompts to install it, as
        // installPromptsAndInterstitial shows by deleting it.
        install("com.google.android.tts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only English gets voice data, so choosing Japanese as output in outputActions ends in
        // the language-not-supported toast.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        open();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void open() {
        // setup() runs the screen through create, start and resume, and idle() then runs whatever
        // those steps posted.
        controller = Robolectric.buildActivity(VoiceActivity.class).setup();
        screen = controller.get();
        idle();
        in = screen.findViewById(R.id.language_In_spinner);
        out = screen.findViewById(R.id.language_Out_spinner);
        output = screen.findViewById(R.id.text_trans_output);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks languages as one selection event each, as on a device. */
    private void select(int inPosition, int outPosition) {
        in.setSelection(inPosition, false);
        out.setSelection(outPosition, false);
        idle();
    }

    private ShadowSpeechRecognizer tapSpeak() {
        screen.findViewById(R.id.speak_btn).performClick();
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** Hears the matches after listening started, and waits for what follows them. */
    private void hear(String... matches) throws InterruptedException {
        ShadowSpeechRecognizer recognizer = tapSpeak();
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // Counting toasts before the results arrive lets the wait below also stop on an error
        // toast, not only on changed output.
        int toasts = ShadowToast.shownToastCount();
        Bundle results = new Bundle();
        // The matches go under the key the recognizer's results use, in the order given.
        results.putStringArrayList("results_recognition", new ArrayList<String>(Arrays.asList(matches)));
        recognizer.triggerOnResults(results);
        // With several matches the screen shows a chooser list; clicking the last item picks it,
        // e.g. "deux" at position 1 for ("un", "deux").
        if (matches.length > 1) {
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_result_speech);
            shadowOf(list).performItemClick(matches.length - 1);
        }
        String before = output.getText().toString();
        // Waits at most 500 rounds of 10 ms, about 5 seconds. Each round sleeps so work off the
        // main looper can finish, then idles to run what it posted, and stops once the output
        // differs or a new toast appears.
        for (int i = 0; i < 500 && before.contentEquals(output.getText()) && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static String heardLanguage() {
        // The language the screen asked the latest recognizer for, read from the intent it started
        // listening with.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    private void speakOnInit() {
        // Robolectric never calls onInit by itself; firing SUCCESS on the newest engine is what
        // makes the screen speak or report a problem.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    public void speechIsTranslatedShownVibratedAndSpoken() throws Exception {
        // The input list has Auto Detect at position 0, so the same language sits one place higher
        // on the input side: French is 12 there and 11 on the output side.
        select(12, 9); // French to English
        hear("bonjour");
        assertEquals("fr", heardLanguage());
        assertEquals("[en] bonjour", output.getText().toString());
        assertEquals("bonjour", ((TextView) screen.findViewById(R.id.textin)).getText().toString());
        // Each translation vibrates for 100 ms.
        assertEquals(100, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        speakOnInit();
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("[en] bonjour", shadowOf(first).getLastSpokenText());

        // Two matches open the chooser, and hear() picks "deux", so only that word is translated.
        hear("un", "deux");
        assertEquals("[en] deux", output.getText().toString());
        // Speaking the second translation shut down the engine made for the first.
        assertTrue(shadowOf(first).isShutdown()); // one engine at a time

        // Input 14 makes the recognizer ask for "fi".
        select(14, 9);
        tapSpeak();
        assertEquals("fi", heardLanguage());
        // Choosing Auto Detect (input 0) is not taken as a speech language: listening still asks
        // for "fi".
        select(0, 9);
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // told later, as on a device
        try {
            tapSpeak();
            assertEquals("fi", heardLanguage());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        idle();
        // After the late selection event, the screen has put the input spinner back on Finnish at
        // 14.
        assertEquals(14, in.getSelectedItemPosition());
    }

    private static void assertNoProgressDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No progress dialog may be left showing once a request has failed.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void failedRequestAndEmptyReply() throws Exception {
        // A reply that is not JSON at all ends in the generic error toast.
        FixedReplyServer notJson = new FixedReplyServer("", "<html>");
        AppSettings.translateApiHost = notJson.url();
        hear("x");
        assertEquals("Error Translating, Please Try Again!", ShadowToast.getTextOfLatestToast());
        assertNoProgressDialogShowing();
        notJson.stop();
        // A well-formed reply whose translated text is empty gets the same toast.
        FixedReplyServer empty = new FixedReplyServer("", "[[[\"\",\"x\"]],null,\"fr\"]");
        AppSettings.translateApiHost = empty.url();
        hear("x");
        assertEquals("Error Translating, Please Try Again!", ShadowToast.getTextOfLatestToast());
        empty.stop();
        // The host still points at the stopped server, so the connection fails and the
        // connectionfail string is shown instead.
        hear("x");
        assertEquals(screen.getString(R.string.connectionfail), ShadowToast.getTextOfLatestToast());
        assertNoProgressDialogShowing();
        // None of the failures writes anything into the output.
        assertEquals("", output.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recognizerErrorsAndListeningPanel() {
        View panel = screen.findViewById(R.id.voice_dilog_start_speaking);
        View parent = (View) panel.getParent();
        ShadowSpeechRecognizer recognizer = tapSpeak();
        // An error that arrives before listening has started is ignored.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(0, ShadowToast.shownToastCount()); // not listening yet
        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // One second of looper time lets the panel's slide-in animation finish before its position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // in view at the bottom edge, so that sliding down by its own height takes it off the screen
        assertEquals(parent.getHeight() - parent.getPaddingBottom(), panel.getBottom());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("I Don't Understand, Please Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the error and another second, the panel's bottom lines up with the bottom of
        // voice_bottom.
        assertEquals(panel.getBottom(), screen.findViewById(R.id.voice_bottom).getBottom());

        recognizer = tapSpeak();
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // An audio error asks for the microphone permission, and the positive button opens the
        // app's details page in the system settings.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_AUDIO);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enable Micro Permission", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        tapSpeak().triggerOnReadyForSpeech(new Bundle());
        // The close button hides the panel while listening.
        screen.findViewById(R.id.close_voice_dilog).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void languagesSwapHideSpeechAndAreSavedOnPause() {
        // 53 against 52 entries: only the input list carries Auto Detect, which shifts every input
        // position up by one.
        assertEquals(53, in.getCount());
        assertEquals(52, out.getCount());
        assertEquals("Auto Detect", ((TextView) in.getAdapter().getView(0, null, in)
                .findViewById(R.id.namelanguage)).getText().toString());
        select(12, 20);
        assertEquals("French", ((TextView) screen.findViewById(R.id.setinputselectetdtext)).getText().toString());
        assertEquals("Hungarian", ((TextView) screen.findViewById(R.id.setoutselectetdtext)).getText().toString());
        // Swapping French (input 12) and Hungarian (output 20) gives input 21 and output 11, each
        // position moved by one across the lists.
        screen.findViewById(R.id.language_switch_btn).performClick();
        idle();
        assertEquals(21, in.getSelectedItemPosition());
        assertEquals(11, out.getSelectedItemPosition());
        // With Auto Detect as input, the swap leaves the output at 3.
        select(0, 11);
        screen.findViewById(R.id.language_switch_btn).performClick();
        idle();
        assertEquals(3, out.getSelectedItemPosition());

        // An input language without speech recognition hides the speak button; French brings it
        // back.
        select(4, 3); // Burmese is in noVoiceSpeech
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.speak_btn).getVisibility());
        select(12, 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speak_btn).getVisibility());

        // Pausing stores the raw positions, 12 and 3, under LanguageIn and LanguageOut.
        controller.pause();
        SharedPreferences saved = screen.getSharedPreferences("getSharedPreferences_editor", Context.MODE_PRIVATE);
        assertEquals(12, saved.getInt("LanguageIn", -1));
        assertEquals(3, saved.getInt("LanguageOut", -1));
        controller.stop().destroy();
        open(); // the stored pair, swapped at the end of onCreate
        // Stored 12 and 3, swapped on reopening: output 3 becomes input 3 + 1 = 4, and input 12
        // becomes output 12 - 1 = 11.
        assertEquals(4, in.getSelectedItemPosition());
        assertEquals(11, out.getSelectedItemPosition());
    }

    @Test
    public void outputActions() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no output yet, copy, share and speak each report that there is no text; WhatsApp is
        // not installed, so that button reports the app is missing.
        screen.findViewById(R.id.copytext).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.texttowhatsappapp).performClick();
        assertEquals("app not found", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.sharetextresult).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.speech_voice_btn).performClick();
        speakOnInit();
        assertEquals("No text for speak!!", ShadowToast.getTextOfLatestToast());

        select(12, 9);
        hear("salut");
        screen.findViewById(R.id.copytext).performClick();
        assertEquals("[en] salut", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Once the package exists, the WhatsApp button starts an intent aimed at it that carries
        // the output text.
        install("com.whatsapp");
        screen.findViewById(R.id.texttowhatsappapp).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("[en] salut", share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.sharetextresult).performClick();
        assertEquals("[en] salut", shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.speech_voice_btn).performClick();
        speakOnInit();
        assertEquals("[en] salut", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Output 23 is Japanese, which has no voice data (see start), so speaking it toasts
        // language_not_supported.
        select(12, 23); // Japanese: no voice data
        screen.findViewById(R.id.speech_voice_btn).performClick();
        speakOnInit();
        assertEquals(screen.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());

        // The clean button empties the output.
        screen.findViewById(R.id.cleantext).performClick();
        assertEquals("", output.getText().toString());
    }

    /**
     * Returns the showing AlertDialog titled "Rate Our App", or null if none is showing.
     */
    private static AlertDialog rateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && "Rate Our App".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void rateDialogEverySixthTranslationUntilRated() throws Exception {
        // The counter is written while no screen is open, so the freshly opened screen reads 4.
        controller.pause().stop().destroy();
        screen.getSharedPreferences("getSharedPreferences_editor", Context.MODE_PRIVATE).edit()
                .putInt("sorequest", 4).commit();
        open();
        // Starting from 4, the first translation shows no rate dialog and the second does.
        hear("one");
        assertNull(rateDialog());
        hear("two");
        // Rating opens the app's store page.
        rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.cyvirix.voicetranslator",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertNull(rateDialog());
        // After rating, six more translations bring no dialog back.
        for (int i = 0; i < 6; i++) {
            hear("again " + i);
        }
        assertNull(rateDialog());
    }

    @Test
    public void installPromptsAndInterstitial() throws Exception {
        // The first dialog shown is the loading dialog. The loop waits up to 100 rounds, each
        // sleeping 10 ms and advancing the looper 100 ms, until it is gone.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getShownDialogs().get(0);
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());

        // Removing the speech package and resuming brings up the install prompt for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.tts");
        controller.pause().resume();
        assertEquals("Install Google TTS For Best voice Speaker",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without a recognition service, a freshly opened screen prompts to install voice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeService(new ComponentName("com.google.android.googlequicksearchbox", "Recognizer"));
        open();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Install Google voice For voice Translate".equals(
                shadowOf((AlertDialog) d).getMessage().toString())));
    }

    @Test
    public void backSelectorAndBackKeyOpenHome() {
        // Both the back selector and the back key start MainActivity and finish this screen.
        screen.findViewById(R.id.back_selector).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        open();
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
