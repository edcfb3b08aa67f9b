/*
 * Exercises the text translation screen against HTTP servers the test starts: a TranslationServer
 * answers by default, and a FixedReplyServer replaces it when a test needs an exact reply from the
 * translate or MyMemory path. Each test opens a fresh screen, drives it through its views and
 * drains the main looper so posted work and background replies reach the UI. The tests cover
 * translating, input checks, language selection and its stored preferences, copying, speech,
 * sharing, the ad loading dialog and going back.
 */
package com.cyvirix.voicetranslator.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.util.AppSettings;
import com.cyvirix.voicetranslator.util.LoadingDialog;
import com.cyvirix.voicetranslator.FixedReplyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;

import translationserver.TranslationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTranslateActivityTest {
    private TranslationServer server;
    /**
     * Only set by respond; stop uses the null check to skip tests that never started one.
     */
    private FixedReplyServer responder;
    private LanguageTranslateActivity screen;
    private EditText input;
    private TextView output;

    @Before
    public void start() throws Exception {
        server = new TranslationServer();
        AppSettings.translateHost = AppSettings.myMemoryHost = server.url();
        screen = open();
    }

    @After
    public void stop() {
        server.stop();
        if (responder != null) {
            responder.stop();
        }
    }

    /**
     * Builds a new screen through setup and rebinds the input and output views; because it also
     * reassigns the screen field, button and later assertions act on the newest screen.
     */
    private LanguageTranslateActivity open() {
        screen = Robolectric.buildActivity(LanguageTranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        input = screen.findViewById(R.id.et_text_input);
        output = screen.findViewById(R.id.text_trans_output);
        return screen;
    }

    /** Points the app at a responder that gives these fixed replies. */
    private void respond(String translateReply, String myMemoryReply) throws Exception {
        // FixedReplyServer takes the MyMemory reply first, so the arguments go in the opposite
        // order from this method's.
        responder = new FixedReplyServer(myMemoryReply, translateReply);
        AppSettings.translateHost = AppSettings.myMemoryHost = responder.url();
    }

    private View button(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        // findViewsWithText matches any view whose text contains the word, ignoring case, so the
        // loop keeps only a Button whose whole label equals it.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private void translate(String text, String expected) throws InterruptedException {
        input.setText(text);
        button("Translate").performClick();
        // The reply arrives asynchronously, so the loop sleeps and drains the main looper up to
        // 500 times, about five seconds, stopping as soon as the output matches; on timeout the
        // assertion reports the text actually shown.
        for (int i = 0; i < 500 && !expected.contentEquals(output.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, output.getText().toString());
    }

    @Test
    public void translateButtonShowsReplyForChosenLanguages() throws Exception {
        // With the default English to Spanish pair the server's reply puts the target code in
        // brackets before the text, so the expected output shows which language was sent; position
        // 45 on the right spinner is French.
        translate("good morning", "[es] good morning");
        ((Spinner) screen.findViewById(R.id.spinnerout)).setSelection(45);
        shadowOf(Looper.getMainLooper()).idle();
        translate("good night", "[fr] good night");
    }

    @Test
    public void translateMessages() {
        // Three guarded cases, each answered by a toast and checked in this order: empty input,
        // 1500 characters which is over the limit, and no active network.
        input.setText("");
        button("Translate").performClick();
        assertEquals(screen.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        input.setText(new String(new char[1500]).replace('\0', 'a'));
        button("Translate").performClick();
        assertEquals(screen.getString(R.string.text_limit_over), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        input.setText("hello");
        button("Translate").performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyWithDictionaryTerms() throws Exception {
        // The expected text is the trans values concatenated, a blank line, then dictionary terms
        // one per line: hola from the first entry, then uno and dos from the second.
        respond("{\"sentences\":[{\"trans\":\"Hola \"},{\"trans\":\"mundo\"}],"
                + "\"dict\":[{\"terms\":[\"hola\",\"buenas\"]},{\"terms\":[\"uno\",\"dos\"]}]}", "");
        translate("hello world", "Hola mundo\n\nhola\nuno\ndos\n");
    }

    @Test
    public void replyRetriedWithoutLastEntry() throws Exception {
        // The last sentence has src_translit but no trans, and the output is only Hola, with
        // nothing added for that entry.
        respond("{\"sentences\":[{\"trans\":\"Hola\"},{\"src_translit\":\"x\"}]}", "");
        translate("hello", "Hola");
    }

    @Test
    public void replyWithoutSentencesFallsBackToMyMemory() throws Exception {
        // A reply without a sentences field makes the screen take responseData.translatedText from
        // the MyMemory reply instead; afterwards no ProgressDialog may still be showing.
        respond("{\"error\":\"none\"}", "{\"responseData\":{\"translatedText\":\"Bonjour\"}}");
        translate("hello", "Bonjour");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void emptyResultShowsLanguageNot() throws Exception {
        // An empty sentences array yields no text, and the screen shows the language_not string in
        // the output.
        respond("{\"sentences\":[]}", "");
        translate("hello", screen.getString(R.string.language_not));
    }

    @Test
    public void languagesStoredRestoredAndSwapped() {
        Spinner left = screen.findViewById(R.id.spinnerin);
        Spinner right = screen.findViewById(R.id.spinnerout);
        // Defaults on a fresh store: position 35 is English on the left and 132 is Spanish on the
        // right, with 161 entries on the left; the two codes also land in AppSettings.
        assertEquals(35, left.getSelectedItemPosition());
        assertEquals(132, right.getSelectedItemPosition());
        assertEquals(161, left.getCount());
        assertEquals("en", AppSettings.sourceLanguageCode);
        assertEquals("es", AppSettings.targetLanguageCode);

        // Choosing position 45 on the left stores its code, fr, under Left and the position under
        // Leftposition.
        left.setSelection(45);
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals("fr", preferences.getString("Left", null));
        assertEquals(45, preferences.getInt("Leftposition", -1));
        // The app language is stored as a display name with its code in parentheses; after
        // reopening, the application resources use fr.
        preferences.edit().putString(screen.getString(R.string.sp_key_selectlanguage), "French (fr)").commit();

        open();
        left = screen.findViewById(R.id.spinnerin);
        right = screen.findViewById(R.id.spinnerout);
        assertEquals(45, left.getSelectedItemPosition());
        assertEquals("fr", screen.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        // A configuration change that asks for English still leaves the default locale and the
        // screen's resources on fr, so the stored app language wins over the new configuration.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.locale = Locale.ENGLISH;
        screen.onConfigurationChanged(config);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", screen.getResources().getConfiguration().locale.getLanguage());

        // The swap button exchanges the two positions, updates both codes in AppSettings and
        // stores the new right position, 45.
        screen.findViewById(R.id.switch_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(132, left.getSelectedItemPosition());
        assertEquals(45, right.getSelectedItemPosition());
        assertEquals("es", AppSettings.sourceLanguageCode);
        assertEquals("fr", AppSettings.targetLanguageCode);
        assertEquals(45, preferences.getInt("Rightposition", -1));
    }

    @Test
    public void firstLaunchClearsStoredPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        // Clearing removes the firstTime flag, so the next open counts as a first launch: the
        // stored Leftposition of 5 is ignored, the default 35 is used and firstTime is set.
        preferences.edit().clear().putInt("Leftposition", 5).commit();
        open();
        assertEquals(35, ((Spinner) screen.findViewById(R.id.spinnerin)).getSelectedItemPosition());
        assertTrue(preferences.getBoolean("firstTime", false));
    }

    @Test
    public void copyAndClear() {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both copy buttons answer empty text with the same toast, and the clipboard stays empty
        // after the first.
        input.setText("");
        screen.findViewById(R.id.copytextinput).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());
        screen.findViewById(R.id.copytextout).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());

        input.setText("in");
        screen.findViewById(R.id.copytextinput).performClick();
        assertEquals("Copy text successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("in", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        output.setText("out");
        screen.findViewById(R.id.copytextout).performClick();
        assertEquals("out", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        button("Clear").performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void speakInputAndOutputInTheirLanguages() {
        // Only English is registered as available, so the input is spoken but Spanish for the
        // output is refused with a toast; each click creates a new TextToSpeech, and SUCCESS is
        // delivered to its init listener before the spoken text and language are read.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        input.setText("hello");
        screen.findViewById(R.id.speak_textinput).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());

        output.setText("hola");
        screen.findViewById(R.id.speak_textout).performClick();
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(shadowOf(tts).getLastSpokenText());
        assertEquals("Spanish Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWhatsAppOrAnyApp() {
        // Before its target package is installed, the fixed-package share button answers app not
        // found, while the general share button with no output shows No Text!!.
        screen.findViewById(R.id.sharetrantextwhatsapp).performClick();
        assertEquals("app not found", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.sharetranstext).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        // Reset so the toast read next can only come from the click after installing the package.
        ShadowToast.reset();
        screen.findViewById(R.id.sharetrantextwhatsapp).performClick();
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());

        output.setText("hola");
        screen.findViewById(R.id.sharetrantextwhatsapp).performClick();
        // The fixed-package share is a SEND intent aimed at that package, while the general one
        // has no package and type text/plain; both carry the output text.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("hola", share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.sharetranstext).performClick();
        share = shadowOf(screen).getNextStartedActivity();
        assertNull(share.getPackage());
        assertEquals("text/plain", share.getType());
        assertEquals("hola", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsBorderAndInterstitialLoadingDialog() throws Exception {
        // Right after setup the latest dialog is the LoadingDialog; the loop advances the looper
        // 100 ms per pass, up to about ten simulated seconds, until it is dismissed.
        assertNotNull(screen.findViewById(R.id.ads_boarder).getBackground());
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void dotsBounceBetweenTheEndsWhileShown() {
        // The bar is attached by hand and sampled every 300 ms: over 12 samples the active dot
        // rises from 0 to 5 and falls back, giving 012345432101. After removal one more tick runs,
        // then the index stays the same through 900 ms more.
        DotsProgressBar dots = new DotsProgressBar(screen);
        ViewGroup content = screen.findViewById(android.R.id.content);
        content.addView(dots);
        StringBuilder seen = new StringBuilder();
        shadowOf(Looper.getMainLooper()).idle();
        for (int step = 0; step < 12; step++) {
            seen.append(ReflectionHelpers.<Integer>getField(dots, "activeDot"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals("012345432101", seen.toString());
        content.removeView(dots); // detached: the loop ends and no longer holds the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int stopped = ReflectionHelpers.<Integer>getField(dots, "activeDot");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(stopped, (int) ReflectionHelpers.<Integer>getField(dots, "activeDot"));
    }

    @Test
    public void backImageAndBackKeyOpenHome() {
        // Both the back image and the back key start MainActivity and finish this screen; the back
        // key is tried on a freshly opened screen.
        screen.findViewById(R.id.backpressclick).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        open().onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
