/*
 * Translates typed text between two languages chosen in a pair of spinners, can speak either side
 * aloud, copies or shares the result, and shows banner and interstitial ads. Spinner choices are
 * stored in the default SharedPreferences and copied into the static AppSettings source and target
 * codes, which the speech methods and both network tasks read. Pressing translate runs
 * GoogleTranslateTask off the main thread against AppSettings.translateHost. When its sentences
 * array cannot be read, it posts MyMemoryTranslateTask, which queries AppSettings.myMemoryHost
 * instead. The shared Handler carries work from background threads back to the UI, and onCreate
 * loads the stored app language before setContentView.
 */
package com.cyvirix.voicetranslator.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.util.AppSettings;
import com.cyvirix.voicetranslator.util.LoadingDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageTranslateActivity extends Activity {


    /**
     * Display names for both spinners. The position in this array is the lookup key: each
     * spinner's onItemSelected reads languageCodes[position], so the two arrays must keep the same
     * order. Index 35 is English and index 132 is Spanish, the left and right defaults used in
     * onCreate.
     */
    private String[] languageNames = {"Afrikaans", "Aghem", "Akan", "Amharic", "Albanian", "Arabic", "Armenian", "Assamese", "Asu",
            "Bafia", "Azerbaijani", "Basaa", "Bemba", "Bena", "Bambara", "Basque", "Bengali", "Breton",
            "Bodo", "Bosnian",
            "Belarusian", "Bulgarian", "Burmese", "Catalan", "Chiga", "Cherokee", "Chinese Simplified",
            "Chinese Traditional", "Central Morocco Tamazight", "Cornish",
            "Croatian", "Czech", "Danish", "Dutch", "Duala", "English", "Embu", "Ewe",
            "Ewondo", "Esperanto", "Estonian", "Filipino",
            "Finnish", "Fulah", "Faroese", "French", "Galician", "Georgian", "German", "Greek",
            "Gujarati", "Ganda", "Gusii", "Haitian Creole", "Hebrew", "Hindi", "Hausa", "Hawaiian",
            "Hungarian", "Icelandic", "Indonesian", "Igbo", "Irish", "Italian", "Lingala", "Langi", "Jola-Fonyi",
            "Japanese", "Kannada", "Korean", "Kwasio", "Konkani", "Khmer", "Kalenjin", "Kalaallisut", "Kazakh", "Kikuyu", "Koyra Chiini", "Kabuverdianu",
            "Kabyle", "Kamba", "Latin", "Latvian", "Lithuanian", "Luba-Katanga", "Luo", "Luyia", "Marathi", "Malayalam", "Mundang", "Makhuwa-Meetto",
            "Malagasy", "Morisyen", "Meru", "Masai", "Makonde", "Machame", "Manx", "Macedonian",
            "Malay", "Maltese", "Nama", "North Ndebele", "Nepali", "Nuer", "Nyankole", "Norwegian", "Oromo",
            "Oriya", "Punjabi", "Persian", "Polish", "Pashto", "Portuguese", "Romansh", "Rundi", "Rombo", "Romanian",
            "Russian", "Rwanda", "Rwa", "Samburu", "Sangu", "Sena", "Sango", "Sinhala", "Shona", "Somali",
            "Swiss German", "Serbian", "Slovak", "Slovenian", "Spanish", "Shambala", "Sichuan Yi","Swahili", "Swedish", "Teso","Tigrinya", "Tongan", "Tamil",
            "Telugu", "Thai", "Turkish", "Tasawaq", "Tachelhit", "Taita", "Tibetan", "Ukrainian", "Urdu", "Uzbek", "Uganda","Vai","Vietnamese", "Vunjo",
            "Welsh", "Yiddish", "Yangben", "Yoruba", "Zarma",
            "Zulu"};
    /**
     * Codes sent to the translation services and used as speech locales, kept in step with
     * languageNames. Region forms such as zh-CN, zh-TW and rw_RW are passed on unchanged. Index 35
     * is "en" and index 132 is "es".
     */
    private String[] languageCodes = {"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa",
            "ksf", "az", "bas", "bem", "bez", "bm", "eu", "bn", "br", "brx", "bs",
            "be", "bg", "my", "ca", "cgg", "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl",
            "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff", "fo", "fr", "gl", "ka", "de",
            "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw", "hu", "is", "id", "ig", "ga", "it", "ln",
            "lag","dyo", "ja", "kn", "ko", "nmg", "kok", "km", "kln", "kl", "kk", "ki", "khq", "kea", "kab", "kam", "la",
            "lv", "lt", "lu", "luo", "luy", "mr", "ml", "mua", "mgh" ,"mg", "mfe", "mer",
            "mas", "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn", "nb", "om", "or", "pa", "fa",
            "pl", "ps", "pt", "rm", "rn", "rof", "ro", "ru", "rw_RW", "rwk", "saq", "sbp", "seh","sg" , "si", "sn", "so", "gsw",
            "sr", "sk", "sl", "es","ksb", "ii", "sw", "sv", "teo", "ti", "to", "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk",
            "ur", "uz", "xog", "vai", "vi", "vun","cy", "yi", "yav", "yo", "dje", "zu"};

    private TextView outputText;
    private EditText inputText;
    private TextToSpeech textToSpeech;
    private Spinner leftSpinner;
    private Spinner rightSpinner;
    /**
     * Loading dialog that is shown when the interstitial finishes loading; AdDismissTask dismisses
     * it about three seconds later.
     */
    LoadingDialog translationPopup;
    /**
     * Container that gets the ad border drawable as its background once the banner ad loads.
     */
    RelativeLayout adsBorderLayout;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * worker threads (AdDismissTask, the MyMemory fallback) run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Default SharedPreferences holding the stored app language and the spinner codes and
     * positions. It is assigned in loadLanguagePreferences and in the first-run branch, before the
     * spinner setup reads it.
     */
    private SharedPreferences preferences;
    /**
     * Locale built from the stored app language and reapplied by onConfigurationChanged. It stays
     * null when parsing the stored language throws.
     */
    private Locale currentLocale;
    /**
     * Progress dialog of MyMemoryTranslateTask. GoogleTranslateTask keeps its own field with the
     * same name.
     */
    private ProgressDialog progressDialog;
    private AdView bannerAd;
    /**
     * Full-screen ad loaded once from onCreate; its listener drives translationPopup and
     * AdDismissTask.
     */
    private InterstitialAd interstitialAd;

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the package manager knows the package; a NameNotFoundException means it is
     * not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The stored app language is a label with the code in parentheses, and only the code is kept.
     * Example: the default "English (en)" becomes "en)" after the first substring and "en" after
     * the second. Without a "(" indexOf gives -1, so the first cut keeps the whole string. Without
     * a ")" the second substring throws; onCreate catches that, and currentLocale stays unset.
     */
    private void loadLanguagePreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        AppSettings.appLanguageCode = preferences.getString(getString(R.string.sp_key_selectlanguage), "English (en)");
        AppSettings.appLanguageCode = AppSettings.appLanguageCode.substring(AppSettings.appLanguageCode.indexOf("(") + 1);
        AppSettings.appLanguageCode = AppSettings.appLanguageCode.substring(0, AppSettings.appLanguageCode.indexOf(")"));
        System.out.println(AppSettings.appLanguageCode);

        // The code is applied to the application Resources so that later string lookups and layout
        // inflation use that language. currentLocale keeps a copy for onConfigurationChanged.
        Resources resources = this.getApplicationContext().getResources();
        android.content.res.Configuration config = resources.getConfiguration();
        config.locale = new Locale(AppSettings.appLanguageCode);
        currentLocale = new Locale(AppSettings.appLanguageCode);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }




    /**
     * Creates the interstitial and starts loading it; nothing is shown here. Load errors are
     * ignored and any exception while building the request is swallowed, so the screen runs
     * without ads.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On load, the popup is shown first; AdDismissTask then schedules both the ad
                    // display and the popup's dismissal.
                    if (translationPopup != null) {
                        translationPopup.show();
                    }

                    new AdDismissTask().execute();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }catch (Exception e){
        }
    }

    /**
     * The background step only posts a delayed runnable to the main-thread handler. The 3000 ms
     * wait therefore happens in the UI thread's message queue, not on the worker thread.
     */
    class AdDismissTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When the ad is ready it is shown and the popup, if one exists, is dismissed
                    // behind it. When the ad is not ready, the popup is dismissed only if it is
                    // showing. Any exception here is swallowed.
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            if (translationPopup == null) {
                                return;
                            }
                        } else if (translationPopup == null || !translationPopup.isShowing()) {
                            return;
                        }
                      translationPopup.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 3000);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }

    /**
     * Each call shuts down the previous engine, builds a new one and speaks once initialisation
     * succeeds. QUEUE_FLUSH drops anything still queued. The error text names the left spinner's
     * language.
     */
    protected void speakInput(final String text, final String language) {

        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(LanguageTranslateActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    // The code comes from AppSettings.sourceLanguageCode through the click
                    // handler, for example "en" when the left spinner is at position 35.
                    int result = textToSpeech.setLanguage(new Locale(language));

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", leftSpinner.getSelectedItem().toString() + " Language is not supported");
                        showToast(leftSpinner.getSelectedItem().toString() + " Language is not supported");
                    } else {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }

                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }


    // android check network is availble or not
    public boolean isNetworkAvailable(Context context) {
        // Returns false both when there is no active network and when the active one is not
        // connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same flow as speakInput, but for the output text with the target language. The error message
     * names the right spinner's language, and a failed initialisation is not logged.
     */
    protected void speakOutput(final String outspeech, final String language) {

        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(LanguageTranslateActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale(language));

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", rightSpinner.getSelectedItem().toString() + " Language is not supported");
                        showToast(rightSpinner.getSelectedItem().toString() + " Language is not supported");
                    } else {
                        textToSpeech.speak(outspeech, TextToSpeech.QUEUE_FLUSH, null);
                    }

                }
            }
        });
    }


    // used to clear the input and output text
    public void cleanTextOfBoth(View v) {
        inputText.setText("");
        outputText.setText("");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started. finishAffinity then finishes
        // this activity and the ones below it with the same affinity.
        super.onBackPressed();
        startActivity(new Intent(LanguageTranslateActivity.this, MainActivity.class));
        finishAffinity();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration config) {
        super.onConfigurationChanged(config);
        // A configuration change such as rotation would otherwise bring back the device locale in
        // resources. The stored app locale is put back and made the JVM default. This is skipped
        // when currentLocale was never set.
        if (currentLocale != null) {
            config.locale = currentLocale;
            Locale.setDefault(currentLocale);
            getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On the first launch the stored preferences are cleared
        final SharedPreferences dashboardpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so the first launch clears every stored preference and then
        // writes firstTime. Both editors work on the same default preferences file. The clear is
        // committed before the flag is written; the reverse order would erase the flag as well.
        if (!dashboardpreferences.getBoolean("firstTime", false)) {


            preferences = PreferenceManager.getDefaultSharedPreferences(LanguageTranslateActivity.this);


            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            // first time task
            SharedPreferences.Editor editorr = dashboardpreferences.edit();
            editorr.putBoolean("firstTime", true);
            editorr.commit();
        }

        // Runs before setContentView so the layout inflates in the stored language. It also
        // assigns preferences, which the spinner setup below needs. Its exceptions are ignored,
        // and the resources are then left as they were.
        try {
            // load language preferences for app to run on selected language
            loadLanguagePreferences();
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_language_translate2);


        adsBorderLayout = (RelativeLayout) findViewById(R.id.ads_boarder);

        // facebook banner ad
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);


        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Facebook:",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The border drawable is applied only once an ad has actually loaded, so failed
                // loads leave the container plain.
                adsBorderLayout.setBackground(getResources().getDrawable(R.drawable.ads_border));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());

        // The popup has to exist before loadInterstitialAd, because the ad listener shows it on
        // load.
        try {
            translationPopup = new LoadingDialog(this);
            loadInterstitialAd();
        } catch (Exception e) {
        }

        leftSpinner = (Spinner) findViewById(R.id.spinnerin);
        rightSpinner = (Spinner) findViewById(R.id.spinnerout);
        outputText = (TextView) findViewById(R.id.text_trans_output);
        inputText = (EditText) findViewById(R.id.et_text_input);
        // Text handed over through the intent is shown in the input view
        Intent i = getIntent();
        // The "data" extra lets another screen pass text in for translation; getStringExtra
        // returns null when it is absent.
        String str = i.getStringExtra("data");
        inputText.setText(str);

        // Each spinner gets its own adapter over the same names array.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item_transactvity, languageNames);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdwon_transactvity);

        leftSpinner.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                R.layout.spinner_item_transactvity, languageNames);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item_dropdwon_transactvity);

        rightSpinner.setAdapter(dataAdapter2);

        // restore saved value of spinner from preferences
        leftSpinner.setSelection(preferences.getInt("Leftposition", 35));
        // The restored position (default 35, English) is set before this listener is attached. The
        // spinner still reports it once laid out, and that is how AppSettings.sourceLanguageCode
        // gets its first value.
        leftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                SharedPreferences.Editor editor = preferences.edit();
                // Both the code and the position are stored: the code for later reads, the
                // position to restore the spinner. Example: picking position 132 stores "es" under
                // Left and 132 under Leftposition.
                editor.putString("Left", languageCodes[position]);
                // the spinner position is stored too, so it is restored next time
                editor.putInt("Leftposition", position);
                editor.apply();
                AppSettings.sourceLanguageCode = languageCodes[position];

                // loading saved value of spinner language from preferences
                String speakl = preferences.getString("Left", "");
                if (speakl.equalsIgnoreCase("")) {
                    editor.putString("Left", languageCodes[35]);
                    editor.apply();
                } else {
                    AppSettings.sourceLanguageCode=speakl;
                    Log.d(AppSettings.sourceLanguageCode, AppSettings.sourceLanguageCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The right spinner defaults to position 132, Spanish, and mirrors the left listener,
        // filling AppSettings.targetLanguageCode instead.
        rightSpinner.setSelection(preferences.getInt("Rightposition", 132));
        rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Right", languageCodes[position]);
                // the spinner position is stored too, so it is restored next time
                editor.putInt("Rightposition", position);
                editor.apply();
                // Reads back the code just stored; an empty value would be replaced by
                // languageCodes[132], "es".
                String speakr = preferences.getString("Right", "");
                if (speakr.equalsIgnoreCase("")) {
                    editor.putString("Right", languageCodes[132]);
                    editor.apply();
                } else {
                    AppSettings.targetLanguageCode =speakr;
                    Log.d("slected language = "+AppSettings.sourceLanguageCode, AppSettings.targetLanguageCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // to navigate back from current screen to main activity
        View backpressclick = findViewById(R.id.backpressclick);
        backpressclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit as onBackPressed, but without the default back handling first.
                startActivity(new Intent(LanguageTranslateActivity.this, MainActivity.class));
                finishAffinity();
            }
        });
        // to swap the selected languages of both spinners
        View ll_Switch_language = findViewById(R.id.switch_language);
        ll_Switch_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each setSelection fires that spinner's listener, which stores the swapped code
                // and position and updates AppSettings. Example: English on the left and Spanish
                // on the right become Spanish on the left and English on the right.
                int i = rightSpinner.getSelectedItemPosition();
                int f = leftSpinner.getSelectedItemPosition();
                leftSpinner.setSelection(i);
                rightSpinner.setSelection(f);

            }
        });

        // to copy in text from edit text view
        View copytextinput = findViewById(R.id.copytextinput);
        copytextinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String copyinputtext = inputText.getText().toString();

                // Empty input only shows a toast. The clip label reuses the success text.
                if (!copyinputtext.equals("")) {
                    android.content.ClipboardManager clipboard =
                            (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copy text successfully!", copyinputtext);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // to copy the translated text from the output view
        View copytextout = findViewById(R.id.copytextout);
        copytextout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String copyoutputtext = outputText.getText().toString();

                if (!copyoutputtext.equals("")) {
                    android.content.ClipboardManager clipboard =
                            (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copy text successfully!", copyoutputtext);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // speaking the text from left text view
        View voiceintext = findViewById(R.id.speak_textinput);
        voiceintext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the code that the left spinner's listener last stored in AppSettings.
                speakInput(inputText.getText().toString(), AppSettings.sourceLanguageCode);
            }
        });


        // speaking the text from right text view
        View voiceouttext = findViewById(R.id.speak_textout);
        voiceouttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakOutput(outputText.getText().toString(), AppSettings.targetLanguageCode);

            }
        });

        // sharing text to whatsapp

        View sharetrantextwhatsapp = findViewById(R.id.sharetrantextwhatsapp);
        sharetrantextwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installed-package check comes first, so a missing app gives "app not found"
                // even when there is text. setPackage then limits the share to that app.
                if (isPackageInstalled("com.whatsapp")) {
                    String str = outputText.getText().toString();
                    if (!str.equals("")) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                        startActivity(share);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "app not found", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // sharing text to any other application
        View sharetranstext = findViewById(R.id.sharetranstext);
        sharetranstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = outputText.getText().toString();
                if (!str.equals("")) {
                    // No package is set, so the system chooses or offers the receiving app for
                    // this plain-text send.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                    startActivity(share);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops any speech before releasing the engine, then frees both ads. bannerAd is set in
        // onCreate, so it is destroyed without a null check.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Speech stops as soon as the screen leaves the foreground. The field keeps the shut-down
        // engine, which the next speak call shuts down again and replaces.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }


    public void translatelanguagebtn(View v) {
        hideKeyboard();
        String message = null;
        // The input length picks the path. Zero characters asks for text; 1 to 1499 characters
        // translates if a network is connected; 1500 or more shows the limit message. Example: a
        // 1500-character input never reaches the network.
        if (inputText.getText().toString().length() <= 0) {
            message = getResources().getString(R.string.enter_text);
        } else if (inputText.getText().toString().length() < 1500) {
            if (isNetworkAvailable(LanguageTranslateActivity.this)) {
                try {
                    // The task reads inputText itself, so the argument passed here is not what it
                    // sends.
                    new GoogleTranslateTask().execute(inputText.getText().toString());
                } catch (Exception e) {
                }
            } else {
                message = "Check Internet Connection";
            }
        } else {
            message = getResources().getString(R.string.text_limit_over);
        }

        if (message != null) {
            showToast(message);
        }

    }

    /**
     * Calls AppSettings.translateHost and turns its JSON into the displayed text. The result is
     * the joined sentence translations, then the first dictionary term, and a list of terms from a
     * second dictionary entry when one exists.
     */
    private class GoogleTranslateTask extends AsyncTask<String, String, String> {
        // this task's own dialog; a MyMemory fallback started meanwhile uses the activity's field
        private ProgressDialog progressDialog;

        /**
         * Runs on the worker thread using inputText and the AppSettings codes; the Key argument is
         * not read. When the request fails or the body is not JSON, json stays null, the loop runs
         * zero times and "" is returned, which shows as the language_not message.
         */
        protected String translateWithDictionary(String... Key) {


            //Initialize variables
            String result = "";
            String Translation = null;
            JSONObject json = null;
            JSONArray w = null;
            String mResponse = "";

            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            // Connect timeout is 1000 ms and read timeout 10000 ms; content is handled as UTF-8.
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 1000);
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");

            try {
                // Source, target and text are sent as query parameters of a POST. Only the text is
                // URL-encoded, and it is trimmed first.
                HttpPost httppost = new HttpPost(AppSettings.translateHost + "/translate_a/t?client=at&sc=1&v=2.0&sl=" + AppSettings.sourceLanguageCode + "&tl=" + AppSettings.targetLanguageCode + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(inputText.getText().toString().trim(), "UTF-8"));

                HttpResponse httpResponse = client.execute(httppost);

                BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "utf-8"), 8);
                // Only the first line of the body is read, so the JSON is expected on a single
                // line.
                mResponse = reader.readLine();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // closes the connection, read or not
            client.getConnectionManager().shutdown();

            System.out.println(mResponse);
            try {
                json = new JSONObject(mResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String terms = "";

            // i counts the top-level keys but is never used as a key. i == 0 parses the sentences
            // and the first dictionary term, i == 1 adds the second dictionary entry, and later
            // iterations do nothing. A response with a single key never reaches the i == 1 step.
            int json_length = (json != null) ? json.length() : 0;
            for (int i = 0; i < json_length; i++) {
                if (i == 0) {
                    try {
                        // joins the translated parts of all sentences
                        w = json.getJSONArray("sentences");

                        StringBuilder b = new StringBuilder();

                        Log.d("w.length()", "......" + w.length());

                        // Example: sentences [{"trans":"Hola "},{"trans":"mundo"}] join into "Hola
                        // mundo".
                        for (int x = 0; x < w.length(); x++) {
                            String teStrings = w.getJSONObject(x).getString("trans");
                            b.append(teStrings);
                        }

                        Translation = b.toString();
                        if (json.has("dict")) {
                            // Only the first term of the first dictionary entry is added, after a
                            // blank line. Example: "Hola mundo" with the term "hola" gives "Hola
                            // mundo\n\nhola".
                            terms = json.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                            result = Translation + "\n\n" + terms;
                        } else {
                            result = Translation;
                        }
                        Log.d("i", "....." + i);
                        System.out.println(Translation);
                    } catch (Exception e) {

                        // Retry that drops the last element of sentences. If that element has no
                        // "trans" key, getString threw above, and skipping it lets the rest be
                        // joined. Example: with three entries where the third lacks "trans", the
                        // first two are joined.
                        try {
                            JSONArray old_w = json.getJSONArray("sentences");
                            StringBuilder b = new StringBuilder();
                            Log.d("w.length()", "......" + old_w.length());

                            for (int x = 0; x < old_w.length() - 1; x++) {
                                String teStrings = old_w.getJSONObject(x).getString("trans");
                                b.append(teStrings);
                            }
                            Translation = b.toString();

                            if (json.has("dict")) {
                                terms = json.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                                result = Translation + "\n\n" + terms;
                            } else {
                                result = Translation;
                            }
                            Log.d("i", "....." + i);
                            System.out.println(Translation);

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // fall back to the MyMemory service, started on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new MyMemoryTranslateTask().execute(inputText.getText().toString());
                                }
                            });
                            terms = "";
                        }

                    }

                } else if (i == 1) {
                    try {
                        //Dictionary Results
                        JSONArray json_dict = json.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");
                        StringBuilder egStringBuilder = new StringBuilder();
                        for (int j = 0; j < json_dict.length(); j++) {

                            egStringBuilder.append(json_dict.getString(j));
                            egStringBuilder.append("\n");

                        }

                        //attach the dictionary terms to the result
                        result = Translation + "\n\n" + terms + "\n" + egStringBuilder.toString();

                    } catch (Exception e) {
                        continue;
                    }
                    Log.d("i", "....." + i);
                }

            }
            return result;
        }

        /**
         * An empty result shows the language_not message. This dismisses the task's own dialog.
         */
        protected void showDictionaryResult(String result) {
            if (result.length() == 0 || result.isEmpty()) {
                outputText.setText(getResources().getString(R.string.language_not));
            } else {
                //displaying result in a textview
                outputText.setText(result);
            }
            progressDialog.dismiss();
        }


        @Override

        protected String doInBackground(String... params) {
            return translateWithDictionary(params);
        }

        @Override

        protected void onPostExecute(String result) {
            showDictionaryResult(result);
        }

        @Override

        protected void onPreExecute() {
            //Display progress dialog
            progressDialog = ProgressDialog.show(LanguageTranslateActivity.this, "",
                    "Translating...");
            // The key listener consumes every key while the dialog is showing. Back only dismisses
            // the dialog; the request keeps running and still writes outputText when it finishes.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fallback translator that sends one GET to AppSettings.myMemoryHost and takes the value at
     * responseData.translatedText. It reads inputText directly and uses the activity's
     * progressDialog field.
     */
    private class MyMemoryTranslateTask extends AsyncTask<String, String, String> {
        protected String translateText(String... Key) {
            String responses = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String textToBeTranslated = inputText.getText().toString();
                String encodedTxt = URLEncoder.encode(textToBeTranslated, "UTF-8");
                // The pair is joined with "|" and then encoded; for example "en|es" becomes
                // "en%7Ces".
                String languagePair = AppSettings.sourceLanguageCode + "|" + AppSettings.targetLanguageCode;
                String url = AppSettings.myMemoryHost + "/api/get?q=" + encodedTxt + "&langpair="
                        + URLEncoder.encode(languagePair, "UTF-8");
                HttpGet getRequest = new HttpGet(url);
                HttpResponse response = httpClient.execute(getRequest);
                // Only a 200 status is parsed. Any other status, or any exception, leaves
                // responses null, and the finally block closes the connection manager in every
                // case.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String apiResponse = EntityUtils.toString(response.getEntity());
                    JSONObject apiResultObject = new JSONObject(apiResponse);
                    Log.d("response", "..........." + apiResultObject);
                    JSONObject responseObject = apiResultObject.getJSONObject("responseData");
                    responses = responseObject.getString("translatedText");
                }
                System.out.println(responses);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return responses;
        }

        protected void showTranslation(String result) {
            // The null check matters here because translateText returns null on failure; null and
            // empty both show language_not. The dismiss targets the activity-level dialog that
            // this task's onPreExecute set.
            if (result == null || result.length() == 0 || result.isEmpty()) {
                outputText.setText(getResources().getString(R.string.language_not));
            } else {
                //displaying result in a textview
                outputText.setText(result);
            }
            progressDialog.dismiss();
        }


        @Override

        protected String doInBackground(String... params) {
            return translateText(params);
        }

        @Override

        protected void onPostExecute(String result) {
            showTranslation(result);
        }

        @Override

        protected void onPreExecute() {
            //Display progress dialog
            progressDialog = ProgressDialog.show(LanguageTranslateActivity.this, "",
                    "Translating...");
            // Same key handling as GoogleTranslateTask: back hides the dialog without stopping the
            // request.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }


}
