/*
 * Checks that the app runs under its own application class, that the launcher intent for the
 * package resolves to the home screen, and that each of the four screens survives being created,
 * started and resumed with its posted work run.
 */
package com.cyvirix.voicetranslator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvirix.voicetranslator.activity.LanguageTranslateActivity;
import com.cyvirix.voicetranslator.activity.MainActivity;
import com.cyvirix.voicetranslator.activity.PrivacyPolicyActivity;
import com.cyvirix.voicetranslator.activity.VoiceActivity;
import com.cyvirix.voicetranslator.activity.YourAppClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherIntentOpensHomeScreenAndEachScreenOpens() throws Exception {
        // RuntimeEnvironment gives the application instance Robolectric built from the manifest,
        // so this checks the application class the manifest declares.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourAppClass);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.cyvirix.voicetranslator");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        Class<?>[] screens = {MainActivity.class, LanguageTranslateActivity.class,
                VoiceActivity.class, PrivacyPolicyActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is built with an explicit intent for its own class and taken through
            // setup, which runs create, start, resume and makes it visible.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            // Drains posted work so a screen that finishes itself from a posted task fails the
            // check; the simple name in the assertion message names the screen that did.
            shadowOf(activity.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
