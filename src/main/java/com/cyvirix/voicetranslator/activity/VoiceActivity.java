/*
 * Runs a voice translation screen. The user picks a source and a target language on two spinners
 * and speaks into the platform SpeechRecognizer. The recognized text is sent as an HTTP GET to a
 * translation endpoint, then shown, spoken through TextToSpeech, and offered for copy or share.
 * Control runs from the speak button through the recognizer callbacks to translate,
 * requestTranslation, TranslateTask, fetchUrl and showTranslation, which runs back on the UI
 * thread. The spinner listeners hold the shared language state that the recognizer intent, the
 * request URL and the speech locale all read, so they must have fired before the user speaks or
 * translates. Spinner positions, the rated flag and the translation count are loaded in onCreate
 * and saved in onPause.
 */
package com.cyvirix.voicetranslator.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.adapter.LanguageAdapter;
import com.cyvirix.voicetranslator.model.Language;
import com.cyvirix.voicetranslator.model.LanguageCode;
import com.cyvirix.voicetranslator.util.LoadingDialog;
import com.cyvirix.voicetranslator.util.AppSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class VoiceActivity extends AppCompatActivity {

	/**
	 * Position last chosen on the input spinner, written by its listener; being static, it is one
	 * value shared by every instance and readable from other classes.
	 */
	public static int inPosition = 0;
	/**
	 * Built during construction on the main thread, so runnables posted to it, such as the delayed
	 * ad display, run on that thread.
	 */
	Handler uiHandler = new Handler();

	/**
	 * listening turns true in onReadyForSpeech or onRmsChanged and false on results or a handled
	 * error, and onError reacts only while it is true; rated stops the rating prompt once the user
	 * taps Rate Now.
	 */
	private boolean speechAvailable, ttsInstalled, listening,rated;
	/**
	 * inIndex and outIndex are spinner positions, saved as LanguageIn and LanguageOut;
	 * previousInIndex is the last concrete input position, restored when the user speaks while
	 * auto-detect is chosen; translateCount counts successful translations and drives the rating
	 * prompt.
	 */
	private int inIndex, outIndex,previousInIndex,translateCount;
    /**
     * A value from 0 to 25 inclusive, re-rolled on an empty translation and only written to the
     * log here.
     */
    private int randomValue;
	/**
	 * translatedText is the last non-empty reply, read for speaking and sharing; recognizedText is
	 * the recognition match chosen for translation.
	 */
	private String translatedText,recognizedText;

	/**
	 * Set by the spinner listeners; their string forms go into the request URL, and outLanguage
	 * also picks the speech locale.
	 */
	private LanguageCode inLanguage, outLanguage;
	/**
	 * The name arrays line up index by index with the spinner positions; noVoiceLanguages lists
	 * the input names for which the speak button is hidden.
	 */
	private String[] inLanguageNames, outLanguageNames,noVoiceLanguages;
	private String[] requiredPermissions;
	private TextView inputText, outputText, inLabel, outLabel;
	private Spinner inSpinner, outSpinner;
	private ImageButton swapButton;
	private Toast toast;
	private TextToSpeech tts;
	/**
	 * Same remapping as swapLanguages: each input position is one higher than the matching output
	 * position, because input position 0 is auto-detect.
	 */
	private View.OnClickListener swapListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int newInPosition = inSpinner.getSelectedItemPosition();
			int newOutPosition = outSpinner.getSelectedItemPosition()+1;

			// Example: input 10 (English) and output 5 (Chinese simplified) become input 6 and
			// output 9, the same pair reversed; auto-detect at input 0 has no output twin and maps
			// to output 3.
			newInPosition = (newInPosition > 0) ? newInPosition - 1 : 3;

			inSpinner.setSelection(newOutPosition);
			outSpinner.setSelection(newInPosition);
		}
	};
	private Intent lastIntent;
	private SpeechRecognizer speechRecognizer;
	private FrameLayout speakingView;
	private ImageView speakButton;
	private ProgressDialog progressDialog;
	private String inLanguageCode;
	private Vibrator vibrator;
	/**
	 * permissionPrefs keeps per-permission flags in its own file; prefs holds the saved spinner
	 * positions, the rated flag and the counter.
	 */
	private SharedPreferences permissionPrefs,prefs;
	private SharedPreferences.Editor prefsEditor;
	private ArrayList<String> pendingPermissions;
	private ImageView bottomImage;
	LoadingDialog loadingDialog;
	private InterstitialAd interstitialAd;


	/**
	 * Inclusive on both ends: randomInt(0, 25) calls nextInt(26) and adds 0, giving 0 to 25. A new
	 * Random is made on each call.
	 */
	public static int randomInt(int min, int max){

		Random rand = new Random();

		return rand.nextInt((max - min) + 1) + min;

	}
	/**
	 * Lets the user pick one of several recognition matches. Picking and dismissing both end in a
	 * cancel, and the cancel listener then translates whatever recognizedText holds.
	 */
	private Dialog buildResultDialog(final ArrayList<String> matches) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.voice_speech_result_list);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		final ListView resultList = (ListView) dialog
				.findViewById(R.id.lv_result_speech);
        // Reset so that closing the list without a pick leaves an empty string, which translate
        // ignores.
        recognizedText = "";
		ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(
				dialog.getContext(), R.layout.voice_row_list_result, R.id.tv_list_result, matches);
		resultList.setAdapter(sourceAdapter);

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = (String) resultList.getItemAtPosition(position);
				recognizedText = str.trim();

				// cancel rather than dismiss, because only a cancel fires the onCancel listener
				// below, which does the translation for both the pick and the dismiss paths.
				dialog.cancel();

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				translate(recognizedText);

			}
		});

		return dialog;
	}
	/**
	 * Keeps only the permissions that are not granted yet and whose flag in permissionPrefs is
	 * true or absent; an empty result means nothing is requested.
	 */
	private ArrayList<String> filterPermissions(ArrayList<String> permissionsList) {
		ArrayList<String> filtered = new ArrayList<String>();
		for (String p : permissionsList)
			if (!isPermissionGranted(p) && isPermissionRequested(p))
				filtered.add(p);
		return filtered;
	}
	/**
	 * The codes are the SpeechRecognizer error constants. ERROR_CLIENT and ERROR_SPEECH_TIMEOUT
	 * share a message, and any unknown code falls to the generic text.
	 */
	public static String errorMessage(int code) {
		switch (code) {
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				return "ERROR_INSUFFICIENT_PERMISSIONS\n";
			case SpeechRecognizer.ERROR_AUDIO:
				return "Audio Error, Please Try Again";
			case SpeechRecognizer.ERROR_NETWORK:
				return "Network Error, Please Check Your Internet";
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				return "Network timeout";
			case SpeechRecognizer.ERROR_SERVER:
				return "I Can not Connect To Server";
			case SpeechRecognizer.ERROR_CLIENT:
				return "I Can't Hear You, Please Try Again";
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				return "I Can't Hear You, Please Try Again";
			case SpeechRecognizer.ERROR_NO_MATCH:
				return "I Don't Understand, Please Try Again";
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				return "Recognizer Busy, Please Try Later";
			default:
				return "Didn't understand, please try again.";
		}
	}

	/**
	 * An absent key defaults to true, so a permission is asked for until a false flag is stored
	 * under its name.
	 */
	private boolean isPermissionRequested(String permission) {
		return this.permissionPrefs.getBoolean(permission, true);
	}

	/**
	 * checkSelfPermission exists from API 23, so both callers reach this only behind an SDK_INT >=
	 * M check.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermissionGranted(String permission) {
		return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
	/**
	 * A NameNotFoundException means not installed; any successful lookup means installed.
	 */
	private boolean isPackageInstalled(String packagename) {

		try {
			getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	/**
	 * Shown from the recognizer's onError for an audio error on API 23 and above; the positive
	 * button closes it and opens system settings.
	 */
	private AlertDialog buildMicPermissionDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Enable Micro Permission");
		builder.setTitle("Setting Permissions");
		builder.setPositiveButton("Go To Setting",
				new AlertDialog.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						openAppSettings();

					}
				});

		return builder.create();
	}
	/**
	 * Opens the system app-details screen for the package named in the URI, not for this app, as a
	 * new task.
	 */
	private void openAppSettings() {
		Intent intent = new Intent(
				Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:com.google.android.googlequicksearchbox"));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}
	/**
	 * Shown when the device reports no recognition service. Install tries the store app URI and
	 * falls back to the web store page when no activity handles it; finish runs first, so this
	 * screen closes either way, and Cancel only closes the dialog.
	 */
	private AlertDialog buildGoogleVoiceDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Install Google voice For voice Translate");
		builder.setPositiveButton("Install Now!", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				try {
					finish();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
				} catch (ActivityNotFoundException anfe) {

					finish();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
				}

		}
		});
		builder.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

		}
		});

		return builder.create();
	}

	/**
	 * Same install flow as buildGoogleVoiceDialog, for the text-to-speech package; shown from
	 * onResume and after each parsed translation while ttsInstalled is false.
	 */
	private AlertDialog buildTtsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Install Google TTS For Best voice Speaker");

		builder.setPositiveButton("Install Now!", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				try {
					finish();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.google.android.tts")));
				} catch (ActivityNotFoundException anfe) {

					finish();
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
				}

			}
		});
		builder.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});

		return builder.create();
	}

	private void initTtsSpeak() {

		// A new TextToSpeech is built for every call, and the previous one is shut down. It speaks
		// only once init succeeds and the output locale is supported.
		if (tts != null)
			tts.shutdown();
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				try {
					if (status == TextToSpeech.SUCCESS) {

						// The locale is built from outLanguage's string form; a missing-data or
						// unsupported result is only logged, and nothing is spoken.
						int result = tts.setLanguage(new Locale(outLanguage
								.toString()));
						if (result == TextToSpeech.LANG_MISSING_DATA
								|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "This Language is not supported");
						} else {

							// The guard reads the visible output, not translatedText, so after the
							// clean button empties the view nothing is spoken, even though
							// translatedText still holds the last reply.
							if (!outputText.getText().toString()
									.equals("")) {

								tts.speak(translatedText,
										TextToSpeech.QUEUE_FLUSH, null);
							} else {
								showToast("No text for speak!!", Toast.LENGTH_SHORT);
							}
						}

					} else {
						Log.e("TTS", "Initilization Failed!");
					}

				}catch(Exception e){
					e.printStackTrace();
				}

			}

		});
	}

	/**
	 * Called from the speaker button. It differs from initTtsSpeak only in also showing a toast
	 * when the output language lacks voice data or is unsupported; it too replaces any earlier
	 * engine, and speaking waits for onInit.
	 */
	private void initTtsWithToast() {

		if (tts != null)
			tts.shutdown();
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				try {
					if (status == TextToSpeech.SUCCESS) {

						int result = tts.setLanguage(new Locale(outLanguage
								.toString()));
						if (result == TextToSpeech.LANG_MISSING_DATA
								|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "This Language is not supported");
							showToast(getResources().getString(R.string.language_not_supported), Toast.LENGTH_SHORT);
						} else {

							if (!outputText.getText().toString()
									.equals("")) {

								tts.speak(translatedText,
										TextToSpeech.QUEUE_FLUSH, null);
							} else {
								showToast("No text for speak!!", Toast.LENGTH_SHORT);
							}
						}

					} else {
						Log.e("TTS", "Initilization Failed!");
					}

				}catch(Exception e){
					e.printStackTrace();
				}

			}

		});
	}

	/**
	 * Offered after every sixth successful translation until rated is true; it cannot be closed
	 * with back or outside taps, only by a button.
	 */
	private AlertDialog buildRateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Hey! If you Love Our App. Kindly give your Feedback & Ratings.");
		builder.setTitle("Rate Our App");
		builder.setIcon(R.drawable.ic_launcher);



        builder.setPositiveButton("RATE NOW!", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Set before leaving for the store so the prompt stops; it is saved in onPause.
                rated=true;
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));

                }

            }
        });
        // Leaves rated false, so the prompt returns at the next multiple of six.
        builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        builder.setCancelable(false);
		return builder.create();
	}
	/**
	 * Blank or whitespace-only input is dropped without any request; a UTF-8 encoding failure is
	 * only logged.
	 */
	public void translate(String input) {

		if (!input.trim().equals("")) {
			try {
				requestTranslation(input);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Cancels any visible toast first so that messages replace each other; an empty string only
	 * cancels and shows nothing.
	 */
	void showToast(String str, int length) {

		if (toast != null)
			toast.cancel();

		if (str.equalsIgnoreCase("")) {

			if (toast != null)
				toast.cancel();

		} else {
			toast = Toast.makeText(this, str, length);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Builds the GET URL from the host setting, the two language codes and the encoded text, then
	 * starts TranslateTask, which runs fetchUrl off the UI thread. The input view is updated at
	 * once, before the reply arrives.
	 */
	public void requestTranslation(String input)
			throws UnsupportedEncodingException {

		// Example: "hi there" becomes hi+there, so spaces and reserved characters cannot break the
		// query string.
		String encodedEntry = URLEncoder.encode(input, "UTF-8");
		new TranslateTask()
				.execute(AppSettings.translateApiHost + "/translate_a/single?client=gtx&sl="
						+ inLanguage
						+ "&tl="
						+ outLanguage
						+ "&dt=t&ie=UTF-8&oe=UTF-8&q=" + encodedEntry);

		inputText.setText(input);

	}

	/**
	 * Runs on the background thread. On status 200 it returns the body lines joined without
	 * newlines. Any other status gives an empty string, and an exception gives the sentinel
	 * ["ERROR"], which showTranslation checks for; the empty string instead fails its JSON parse.
	 */
	public String fetchUrl(String URL) {

		StringBuilder stringBuild = new StringBuilder();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(URL);
			HttpResponse getResponse = httpClient.execute(get);
			final int statusCode = getResponse.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity httpEntity = getResponse.getEntity();
				InputStream inputContent = httpEntity.getContent();
				BufferedReader rdrObj = new BufferedReader(
						new InputStreamReader(inputContent));

				String line = null;
				while ((line = rdrObj.readLine()) != null) {

					stringBuild.append(line);
				}

				inputContent.close();
			} else
				Log.d("JSON", "Failed to download file");
		} catch (Exception e) {
			Log.d("readJSONFeed", e.getLocalizedMessage());
			stringBuild.append("[\"ERROR\"]");
		} finally {
			// Closes the connection, also when reading the reply failed.
			httpClient.getConnectionManager().shutdown();
		}

		return stringBuild.toString();
	}
	/**
	 * Starts an asynchronous load in which only onAdLoaded acts: it shows the loading dialog and
	 * starts AdTimerTask. Any exception during setup is swallowed, so the screen opens without the
	 * ad.
	 */
	public void loadInterstitialAd() {
		try {
			interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));

			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
				}

				@Override
				public void onError(Ad ad, AdError adError) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
                    if (loadingDialog != null){
                       loadingDialog.show();
                    }
					new AdTimerTask().execute();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			};
			interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

		} catch (Exception e) {
		}
	}

	/**
	 * Only schedules work: doInBackground posts a runnable to uiHandler and returns at once, so
	 * the ad display runs on the main thread about 3000 ms after the load.
	 */
	class AdTimerTask extends AsyncTask<Void, Integer, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// If the ad is still loaded it is shown and the loading dialog closed;
						// otherwise the dialog is closed only when it is still showing. Exceptions
						// are dropped.
						if (interstitialAd.isAdLoaded()) {
							interstitialAd.show();
							if (loadingDialog == null) return;
							loadingDialog.dismiss();
						} else {
							if (loadingDialog == null || !loadingDialog.isShowing()) {
								return;
							}
							loadingDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
			}, 3000);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onAdTimerDone(result);
		}

		/**
		 * Called from onPostExecute; it does nothing beyond the superclass call.
		 */
		protected void onAdTimerDone(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Downloads the reply in doInBackground and parses it on the UI thread; the progress dialog
	 * lives from onPreExecute until showTranslation.
	 */
	private class TranslateTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return fetchUrl(params[0]);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VoiceActivity.this, "", "Translating...");
            progressDialog.setCancelable(true);
			// Back only closes the progress dialog; the task keeps running and its result is still
			// shown. Returning true consumes every key, so none reaches the dialog's default
			// handling.
			progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						progressDialog.dismiss();
						break;
					}
					return true;
				}
			});

		}

		@Override
		protected void onPostExecute(String result) {
			showTranslation(result);

		}

		/**
		 * Dismisses the progress dialog and then handles three outcomes: the error sentinel, an
		 * empty joined reply, or a usable reply.
		 */
		protected void showTranslation(String response) {
			progressDialog.dismiss();
			// The sentinel from fetchUrl's exception path.
			if (response.equals("[\"ERROR\"]")) {
				Toast.makeText(getBaseContext(), getResources().getString(R.string.connectionfail), Toast.LENGTH_LONG).show();

			} else {
				try {
					JSONArray jsonObj = new JSONArray(response);

					String reply = "";

					// Joins the first string of each entry in the first top-level array, in order
					// and with no separator; entries ["Hel",...] and ["lo",...] give "Hello".
					for (int i = 0; i < jsonObj.getJSONArray(0).length(); i++) {
						reply = (reply + jsonObj.getJSONArray(0).getJSONArray(i)
								.getString(0));
					}
					Log.d("speechtotext", "onTraslate with server " +randomValue);
                    // Vibrates for every parsed reply, empty or not; the success branch vibrates a
                    // second time.
                    vibrator.vibrate(100);
					// An empty joined result counts as a failed translation. The output text, the
					// stored translation, the speech and the rate counter are left untouched.
					if (reply.length()==0 || reply.isEmpty()){
						showToast("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
                        randomValue = randomInt(0,25);
					}else {
						outputText.setText(reply);
						vibrator.vibrate(100);
						translatedText = reply;
						initTtsSpeak();
                        translateCount++;
                        // Example: with rated false the prompt shows at counts 6, 12 and 18; the
                        // count survives restarts through the sorequest preference.
                        if (translateCount % 6 == 0 && !rated) {
                            buildRateDialog().show();
                        }
                    }

                    // Uses the value computed in onResume, so the install prompt follows each
                    // parsed reply until the package exists.
                    if (!ttsInstalled)
						buildTtsDialog().show();

				} catch (Exception e) {

					// A body that is not JSON, including fetchUrl's empty string on a non-200
					// status, lands here.
					Log.d("JSONFeedTask", e.getLocalizedMessage());
					showToast("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
				}

			}

		}
	}

    /**
     * Both this and back_selector start the main screen and finish every activity in this task, so
     * back does not return to earlier screens.
     */
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(VoiceActivity.this, MainActivity.class);
		startActivity(intent);
		this.finishAffinity();
	}
	/**
	 * Views and saved indices are loaded before the adapters and listeners are set; the
	 * item-selected listeners are attached before the first layout, so the first selections fill
	 * the language fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same file onPause writes to.
		prefs = getSharedPreferences("getSharedPreferences_editor",
				Context.MODE_PRIVATE);
		setContentView(R.layout.activity_voice);
		try {
			loadingDialog = new LoadingDialog(this);
			loadInterstitialAd();
		}
		catch (Exception mE) {
		}
        bottomImage = (ImageView) findViewById(R.id.voice_bottom);
		inSpinner = (Spinner) findViewById(R.id.language_In_spinner);
		outSpinner = (Spinner) findViewById(R.id.language_Out_spinner);
		swapButton = (ImageButton) findViewById(R.id.language_switch_btn);
		inLanguageNames = getResources().getStringArray(
				R.array.string_language_in);
		outLanguageNames = getResources().getStringArray(
				R.array.string_language_out);

		inputText = (TextView) findViewById(R.id.textin);

		outputText = (TextView) findViewById(R.id.text_trans_output);

		speakingView = (FrameLayout) findViewById(R.id.voice_dilog_start_speaking);

		speakButton = (ImageView) findViewById(R.id.speak_btn);

		inLabel = (TextView) findViewById(R.id.setinputselectetdtext);
		outLabel = (TextView) findViewById(R.id.setoutselectetdtext);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        randomValue = randomInt(0,25);
		noVoiceLanguages = getResources().getStringArray(R.array.noVoiceSpeech);
		// The defaults 10 and 5 are English on the input list and Chinese simplified on the output
		// list, going by the switch cases below.
		inIndex = prefs.getInt("LanguageIn", 10);
		outIndex = prefs.getInt("LanguageOut", 5);
		rated = prefs.getBoolean("rated",false);
		translateCount = prefs.getInt("sorequest", 0);
		prefsEditor = getSharedPreferences("getSharedPreferences_editor",
				Context.MODE_PRIVATE).edit();
		// Position 4 is Burmese on the input list; it is used when the saved input is auto-detect.
		previousInIndex = inIndex >0 ? inIndex : 4;
		speechAvailable = false;
		listening = false;
		ttsInstalled = true;

		// Replaces the false set above; when no recognition service exists the install dialog is
		// shown and speechRecognizer stays null.
		speechAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
		if (speechAvailable) {
			// Binds to the specific recognition service component named by the string, not to the
			// default one.
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
		}else {
			buildGoogleVoiceDialog().show();
		}
		requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
		this.permissionPrefs = getSharedPreferences("request_permissions", Context.MODE_PRIVATE);
		// Runtime permissions exist from API 23; below that the manifest grant applies. Request
		// code 200 has no result handler here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingPermissions = this.filterPermissions(new ArrayList(Arrays.asList(requiredPermissions)));
			if (pendingPermissions.size() > 0) {
				this.requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
			}
		}

			// The adapters wrap the lists before the lists are filled; both are filled before
			// setAdapter, so the spinners see every name.
			final ArrayList<Language> inLang, outLang;
			inLang = new ArrayList<Language>();
			outLang = new ArrayList<Language>();
			LanguageAdapter inLanguageAdapter = new LanguageAdapter(this,
					R.layout.voice_row, R.layout.voice_row_dropdown,
					R.id.namelanguage, inLang);

			for (int i = 0; i < inLanguageNames.length; i++) {
				inLang.add(new Language(inLanguageNames[i]));
			}
			LanguageAdapter outLanguageAdapter = new LanguageAdapter(this,
					R.layout.voice_row, R.layout.voice_row_dropdown,
					R.id.namelanguage, outLang);
			for (int i = 0; i < outLanguageNames.length; i++) {
				outLang.add(new Language(outLanguageNames[i]));
			}
			inSpinner.setAdapter(inLanguageAdapter);
			outSpinner.setAdapter(outLanguageAdapter);
			// These calls only record positions; the listeners set below fire later, after layout,
			// and fill the language fields.
			outSpinner.setSelection(outIndex);
			inSpinner.setSelection(inIndex);


		swapButton.setOnClickListener(swapListener);

			// Order of the speak flow: network check, permission request, availability check,
			// auto-detect switch, vibration, then a recognition intent. The permission request
			// does not block, so listening starts in the same click.
			speakButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isNetworkAvailable()) {
						showToast("Check Your Internet Connection!!", Toast.LENGTH_SHORT);
					}else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pendingPermissions = filterPermissions(new ArrayList(Arrays.asList(requiredPermissions)));
                            if (pendingPermissions.size() > 0) {
                                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
                            }
                        }
						if (!speechAvailable) {
							buildGoogleVoiceDialog().show();
                        } else if (isNetworkAvailable()) {
							// Auto-detect has no recognizer locale, so the input switches back to
							// the last concrete language before listening starts. The spinner tells
							// its listener only later, so the listener sets that language now.
							if (inLanguage.equals(LanguageCode.AUTO_DETECT)) {

								inSpinner.setSelection(previousInIndex);
								inSpinner.getOnItemSelectedListener().onItemSelected(inSpinner, null,
										inSpinner.getSelectedItemPosition(), inSpinner.getSelectedItemId());
							}

							try {

								if (vibrator.hasVibrator())
									vibrator.vibrate(40);

								final Intent speechIntent = new Intent(
										RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

								speechIntent
										.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
												RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

								speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());

								// At most five candidates; more than one leads to the pick list in
								// onResults.
								speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,
										5);

								// inLanguageCode is a recognizer locale tag: a fixed tag for the
								// Chinese and Filipino entries, otherwise the language code.
								speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
										inLanguageCode);

								lastIntent = speechIntent;
								speechRecognizer.startListening(speechIntent);
								// A new listener is set on every press, replacing the previous
								// one.
								speechRecognizer.setRecognitionListener(new RecognitionListener() {

									@Override
									public void onBeginningOfSpeech() {
										Log.d("speechtotext", "onBeginningOfSpeech");


									}

									@Override
									public void onBufferReceived(byte[] buffer) {
										Log.d("speechtotext", "onBufferReceiverd");

									}

									@Override
									public void onEndOfSpeech() {

									}

									@Override
									public void onError(int error) {

										// Errors that arrive before onReadyForSpeech or
										// onRmsChanged set listening are only logged.
										if (listening) {
                                            stopTimer();
											slideDown(speakingView);


										// On API 23 and above an audio error opens the
										// microphone-permission dialog instead of a toast, and
										// this branch leaves listening unchanged.
										if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											buildMicPermissionDialog().show();
										} else {
											String message = errorMessage(error);
											Log.d("speechtotext", "FAILED " + message);
											showToast(message, Toast.LENGTH_LONG);
											listening = false;
										}
									}
                                        else{
                                            Log.d("speechtotext", "startListening Repeat");
                                        }

									}

									@Override
									public void onEvent(int eventType, Bundle params) {

									}

									@Override
									public void onPartialResults(Bundle partialResults) {

									}

									@Override
									public void onReadyForSpeech(Bundle params) {
										Log.d("speechtotext", "onReadyForSpeech");


										// Resetting before starting makes the chronometer count
										// from zero for each utterance.
										listening = true;
                                                stopTimer();
                                                startTimer();

										slideUp(speakingView);
										showToast("Let's Speak", Toast.LENGTH_LONG);

									}

									@Override
									public void onResults(Bundle results) {
										Log.d("speechtotext", "onResults");
										stopTimer();

										slideDown(speakingView);
										listening = false;
										ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
										int size = 0;
										if (matches != null) {
											size = matches.size();
										}


										// Exactly one match is translated directly; zero or
										// several open the pick list.
										if (size == 1) {
											recognizedText = matches.get(0);
											translate(recognizedText);

										} else {
											Dialog dilogList = buildResultDialog(matches);
											dilogList.show();

										}


									}

									@Override
									public void onRmsChanged(float rmsdB) {
									// Level updates also set listening, so errors later in the
									// session are handled.
									listening = true;

										Log.i("speechtotext", "onRmsChanged: " + rmsdB);
									}
								});

							} catch (Exception e) {
								showToast(e.getMessage() + "catch", Toast.LENGTH_LONG);
							}

						}

					}

				}
			});

		findViewById(R.id.back_selector).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(VoiceActivity.this, MainActivity.class));
				VoiceActivity.this.finishAffinity();
			}
		});
		findViewById(R.id.close_voice_dilog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancels the current recognition, so no onResults follows; the panel is therefore
				// hidden here.
				speechRecognizer.cancel();
				slideDown(speakingView);
			}
		});



		// Each input position is the output position plus one: 0 is auto-detect, 1 is Arabic
		// (output 0), and so on up to 52, Vietnamese (output 51).
		inSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				inPosition = position;
				// Recognizer locale: a fixed code for some languages, otherwise the language code
				String speechCode = null;
				boolean matched = true;
				switch (position) {
				case 0:
					inLanguage = LanguageCode.AUTO_DETECT;
					break;
				case 1:
					inLanguage = LanguageCode.ARABIC;
					break;
				case 2:
					inLanguage = LanguageCode.BENGALI;
					break;

				case 3:
					inLanguage = LanguageCode.BULGARIAN;
					break;
				case 4:
					inLanguage = LanguageCode.BURMESE;
					break;
				case 5:
					inLanguage = LanguageCode.CATALAN;
					break;

				case 6:
					inLanguage = LanguageCode.CHINESE_SIMPLIFIED;
					speechCode = "cmn-Hans-CN";
					break;
				case 7:
					inLanguage = LanguageCode.CZECH;
					break;
				case 8:
					inLanguage = LanguageCode.DANISH;
					break;
				case 9:
					inLanguage = LanguageCode.DUTCH;
					break;
				case 10:
					inLanguage = LanguageCode.ENGLISH;
					break;
				case 11:
					inLanguage = LanguageCode.ESTONIAN;
					break;

				case 12:
					inLanguage = LanguageCode.FRENCH;
					break;
				case 13:
					inLanguage = LanguageCode.FILIPINO;
					speechCode = "fil-PH";
					break;


                    case 14:
                        inLanguage = LanguageCode.FINNISH;
                        break;
                case 15:
					inLanguage = LanguageCode.GERMAN;
					break;
				case 16:
					inLanguage = LanguageCode.GREEK;
					break;
				case 17:
					inLanguage = LanguageCode.GUJARATI;
					break;

				case 18:
					inLanguage = LanguageCode.HAITIAN_CREOLE;
					break;
				case 19:
					inLanguage = LanguageCode.HEBREW;
					break;
				case 20:
					inLanguage = LanguageCode.HINDI;
					break;
				case 21:
					inLanguage = LanguageCode.HUNGARIAN;
					break;
				case 22:
					inLanguage = LanguageCode.INDONESIAN;
					break;
				case 23:
					inLanguage = LanguageCode.ITALIAN;
					break;

				case 24:
					inLanguage = LanguageCode.JAPANESE;
					break;
				case 25:
					inLanguage = LanguageCode.KANNADA;
					break;
				case 26:
					inLanguage = LanguageCode.KHMER;
					break;
				case 27:
					inLanguage = LanguageCode.KOREAN;
					break;
				case 28:
					inLanguage = LanguageCode.LATVIAN;
					break;
				case 29:
					inLanguage = LanguageCode.LITHUANIAN;
					break;

				case 30:
					inLanguage = LanguageCode.MALAY;
					break;
				case 31:
					inLanguage = LanguageCode.MALAYALAM;
					break;
				case 32:
					inLanguage = LanguageCode.MARATHI;
					break;
				case 33:
					inLanguage = LanguageCode.NEPALI;
					break;
				case 34:
					inLanguage = LanguageCode.NORWEGIAN;
					break;
				case 35:
					inLanguage = LanguageCode.PERSIAN;
					break;

				case 36:
					inLanguage = LanguageCode.POLISH;
					break;
				case 37:
					inLanguage = LanguageCode.PORTUGUESE;
					break;
				case 38:
					inLanguage = LanguageCode.PUNJABI;
					break;
				case 39:
					inLanguage = LanguageCode.ROMANIAN;
					break;
				case 40:
					inLanguage = LanguageCode.RUSSIAN;
					break;
				case 41:
					inLanguage = LanguageCode.SLOVAK;
					break;

				case 42:
					inLanguage = LanguageCode.SLOVENIAN;
					break;

				case 43:
					inLanguage = LanguageCode.SPANISH;
					break;
				case 44:
					inLanguage = LanguageCode.SWEDISH;
					break;

				case 45:
					inLanguage = LanguageCode.CHINESE_TRADITIONAL;
					speechCode = "cmn-Hant-TW";
					break;

				case 46:
					inLanguage = LanguageCode.TAMIL;
					break;
				case 47:
					inLanguage = LanguageCode.TELUGU;
					break;

				case 48:
					inLanguage = LanguageCode.TURKISH;
					break;

				case 49:
					inLanguage = LanguageCode.THAI;
					break;

				case 50:
					inLanguage = LanguageCode.UKRAINIAN;
					break;

				case 51:
					inLanguage = LanguageCode.URDU;
					break;

				case 52:
					inLanguage = LanguageCode.VIETNAMESE;
					break;

				default:
					matched = false;
					break;
				}
				// An unmatched position leaves inLanguage and inLanguageCode as they were.
				// Example: position 6 gives the speech tag cmn-Hans-CN while the URL uses Chinese
				// simplified's string form; position 10 uses English's code for both.
				if (matched) {
					inLanguageCode = speechCode != null ? speechCode : inLanguage.toString();
				}
				Log.d("Language in ", "Position " + position);

				// Recorded before inIndex moves, so it holds the position being left; leaving
				// auto-detect (0) stores 4 instead. Example: going from 10 to 0 sets
				// previousInIndex to 10, which the speak button restores.
				if (inIndex > 0)
					previousInIndex = inIndex;
				else
					previousInIndex = 4;

				inIndex = position;
				// INVISIBLE rather than GONE, so the layout keeps its space and does not shift
				// when the button hides.
				if (Arrays.asList(noVoiceLanguages).contains(inLanguageNames[inIndex]))
					speakButton.setVisibility(View.INVISIBLE);
				else
					speakButton.setVisibility(View.VISIBLE);

				inLabel.setText(inLanguageNames[inIndex]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The output list has no auto-detect; an unmatched position still updates outIndex and the
		// label but keeps the old outLanguage.
		outSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						switch (position) {
						case 0:
							outLanguage = LanguageCode.ARABIC;
							break;
						case 1:
							outLanguage = LanguageCode.BENGALI;
							break;
						case 2:
							outLanguage = LanguageCode.BULGARIAN;
							break;

						case 3:
							outLanguage = LanguageCode.BURMESE;
							break;
						case 4:
							outLanguage = LanguageCode.CATALAN;
							break;
						case 5:
							outLanguage = LanguageCode.CHINESE_SIMPLIFIED;
							break;

						case 6:
							outLanguage = LanguageCode.CZECH;
							break;
						case 7:
							outLanguage = LanguageCode.DANISH;
							break;
						case 8:
							outLanguage = LanguageCode.DUTCH;
							break;
						case 9:
							outLanguage = LanguageCode.ENGLISH;
							break;
						case 10:
							outLanguage = LanguageCode.ESTONIAN;
							break;
						case 11:
							outLanguage = LanguageCode.FRENCH;
							break;

						case 12:
							outLanguage = LanguageCode.FILIPINO;
							break;

                            case 13:
                                outLanguage = LanguageCode.FINNISH;
                                break;
                            case 14:
							outLanguage = LanguageCode.GERMAN;
							break;
						case 15:
							outLanguage = LanguageCode.GREEK;
							break;
						case 16:
							outLanguage = LanguageCode.GUJARATI;
							break;

						case 17:
							outLanguage = LanguageCode.HAITIAN_CREOLE;
							break;
						case 18:
							outLanguage = LanguageCode.HEBREW;
							break;
						case 19:
							outLanguage = LanguageCode.HINDI;
							break;
						case 20:
							outLanguage = LanguageCode.HUNGARIAN;
							break;
						case 21:
							outLanguage = LanguageCode.INDONESIAN;
							break;
						case 22:
							outLanguage = LanguageCode.ITALIAN;
							break;

						case 23:
							outLanguage = LanguageCode.JAPANESE;
							break;
						case 24:
							outLanguage = LanguageCode.KANNADA;
							break;
						case 25:
							outLanguage = LanguageCode.KHMER;
							break;
						case 26:
							outLanguage = LanguageCode.KOREAN;
							break;
						case 27:
							outLanguage = LanguageCode.LATVIAN;
							break;
						case 28:
							outLanguage = LanguageCode.LITHUANIAN;
							break;

						case 29:
							outLanguage = LanguageCode.MALAY;
							break;
						case 30:
							outLanguage = LanguageCode.MALAYALAM;
							break;
						case 31:
							outLanguage = LanguageCode.MARATHI;
							break;
						case 32:
							outLanguage = LanguageCode.NEPALI;
							break;
						case 33:
							outLanguage = LanguageCode.NORWEGIAN;
							break;
						case 34:
							outLanguage = LanguageCode.PERSIAN;
							break;

						case 35:
							outLanguage = LanguageCode.POLISH;
							break;
						case 36:
							outLanguage = LanguageCode.PORTUGUESE;
							break;
						case 37:
							outLanguage = LanguageCode.PUNJABI;
							break;
						case 38:
							outLanguage = LanguageCode.ROMANIAN;
							break;
						case 39:
							outLanguage = LanguageCode.RUSSIAN;
							break;
						case 40:
							outLanguage = LanguageCode.SLOVAK;
							break;

						case 41:
							outLanguage = LanguageCode.SLOVENIAN;
							break;

						case 42:
							outLanguage = LanguageCode.SPANISH;
							break;
						case 43:
							outLanguage = LanguageCode.SWEDISH;
							break;

						case 44:
							outLanguage = LanguageCode.CHINESE_TRADITIONAL;
							break;

						case 45:
							outLanguage = LanguageCode.TAMIL;
							break;
						case 46:
							outLanguage = LanguageCode.TELUGU;
							break;

						case 47:
							outLanguage = LanguageCode.TURKISH;
							break;

						case 48:
							outLanguage = LanguageCode.THAI;
							break;

						case 49:
							outLanguage = LanguageCode.UKRAINIAN;
							break;

						case 50:
							outLanguage = LanguageCode.URDU;
							break;

						case 51:
							outLanguage = LanguageCode.VIETNAMESE;
							break;
						default:
							break;
						}

						Log.d("Language Out ", "Position " + position);

						outIndex = position;

						outLabel.setText(outLanguageNames[outIndex]);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Clears only the two views; translatedText keeps the last reply, but speaking and sharing
		// check the output view first.
		findViewById(R.id.cleantext).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputText.setText("");
				outputText.setText("");

			}
		});

		findViewById(R.id.copytext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				String getExtraText = outputText.getText().toString();
				if (!getExtraText.equals("")) {

					// The label passed to newPlainText is the same text as the toast.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData
							.newPlainText("Copy text successfully!",
									getExtraText);
					clipboard.setPrimaryClip(clip);

					Toast.makeText(VoiceActivity.this.getApplicationContext(),"Copy text successfully!", Toast.LENGTH_SHORT).show();
				}else {

					Toast.makeText(VoiceActivity.this.getApplicationContext(),"No Text!!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		// Sends translatedText straight to one messaging package, with no chooser, only when that
		// package is installed and the output view is not empty.
		findViewById(R.id.texttowhatsappapp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp");

				if (isWhatsappInstalled) {


					if (!outputText.getText().toString().equals("")) {
						Intent whatsappIntent = new Intent();
						whatsappIntent.setAction(Intent.ACTION_SEND);
						whatsappIntent.setType("text/plain");
						whatsappIntent.setPackage("com.whatsapp");
						whatsappIntent.putExtra(Intent.EXTRA_TEXT,
								translatedText);
						startActivity(whatsappIntent);
					} else {

						Toast.makeText(VoiceActivity.this.getApplicationContext(),"No Text!!", Toast.LENGTH_SHORT).show();

					}

				} else {
					Toast.makeText(VoiceActivity.this.getApplicationContext(),"app not found", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Sends translatedText with ACTION_SEND and no chooser; the empty check is made on the
		// output view.
		findViewById(R.id.sharetextresult).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!outputText.getText().toString().equals("")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, translatedText);
					startActivity(intent);
					} else {
					Toast.makeText(VoiceActivity.this.getApplicationContext(),"No Text!!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		findViewById(R.id.speech_voice_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

					initTtsWithToast();

			}
		});
		// Runs after the saved selections are set, so getSelectedItemPosition already returns
		// them: a saved input 10 and output 5 become input 6 and output 9.
		swapLanguages();
	}


	/**
	 * Releases the speech engine, the recognizer and the ad; each is null-checked because it may
	 * never have been created.
	 */
	@Override
	protected void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
		if (interstitialAd !=null){
			interstitialAd.destroy();
		}
		Log.d("MainActivity", "onDestroy");
		super.onDestroy();
	}

	/**
	 * commit writes synchronously, so the values reach storage before the activity can be killed;
	 * onCreate reads the same keys.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		prefsEditor = getSharedPreferences("getSharedPreferences_editor",Context.MODE_PRIVATE).edit();
		prefsEditor.putInt("LanguageIn", inIndex);
		prefsEditor.putInt("LanguageOut", outIndex);
		prefsEditor.putBoolean("rated", rated);
		prefsEditor.putInt("sorequest", translateCount);
		prefsEditor.commit();
		Log.d("MainActivity", "onPause");

		if (toast != null)
			toast.cancel();
	}

	/**
	 * Rechecked on every resume, so the install dialog reappears each time until the package
	 * exists; the spinners are reset to the stored positions.
	 */
	@Override
	protected void onResume() {

		ttsInstalled = isPackageInstalled("com.google.android.tts");
		if (!ttsInstalled) {
			buildTtsDialog().show();
		}
		outSpinner.setSelection(outIndex);
		inSpinner.setSelection(inIndex);
		
		Log.d("MainActivity", "onResume");

		super.onResume();
	}
	/**
	 * Setting the base to now and stopping leaves the display at zero; startTimer then counts up
	 * from that base.
	 */
	public void  stopTimer(){
		Chronometer chronometer = (Chronometer) findViewById(R.id.timercountdown);
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.stop();

	}
	public void startTimer() {

		Chronometer chronometer = (Chronometer) findViewById(R.id.timercountdown);
		chronometer.start();
	}
	/**
	 * Called once, at the end of onCreate; the swapListener example shows the position arithmetic.
	 */
	public void swapLanguages() {
		int newInPosition = inSpinner.getSelectedItemPosition();
		int newOutPosition = outSpinner.getSelectedItemPosition() + 1;

		newInPosition = (newInPosition > 0) ? newInPosition - 1 : 3;

		inSpinner.setSelection(newOutPosition);
		outSpinner.setSelection(newInPosition);

	}
	/**
	 * False when there is no active network or it is not connected; the speak button checks this
	 * twice.
	 */
	public boolean isNetworkAvailable() {

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netwrokInfo = connManager.getActiveNetworkInfo();
		return netwrokInfo != null && netwrokInfo.isConnected();
	}
	/**
	 * The view is hidden at once and the bottom image shown; a 500 ms slide from its top down by
	 * its own height then runs, and setFillAfter keeps the end offset.
	 */
	public void slideDown(View view){

		view.setVisibility(View.GONE);
		bottomImage.setVisibility(View.VISIBLE);

		TranslateAnimation slideDonw = new TranslateAnimation(0,0,0,view.getHeight());
		slideDonw.setDuration(500);

		slideDonw.setFillAfter(true);

		slideDonw.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {



			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(slideDonw);
	}
	/**
	 * The reverse of slideDown: it shows the panel, hides the bottom image and slides the panel up
	 * from its own height to its resting place over 500 ms.
	 */
	public void slideUp(View view){
		view.setVisibility(View.VISIBLE);
		bottomImage.setVisibility(View.GONE);
		TranslateAnimation slideUp = new TranslateAnimation(0,0,view.getHeight(),0);

		slideUp.setDuration(500);
		slideUp.setFillAfter(true);
		view.startAnimation(slideUp);
	}
}
