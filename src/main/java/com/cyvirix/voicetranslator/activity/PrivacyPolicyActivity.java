/*
 * Shows the privacy policy in a full-screen WebView with JavaScript enabled, keeping the screen on
 * and showing a loading dialog until the page finishes. When ConnectivityChecker reports a
 * network, the online policy page is loaded. Otherwise a copy bundled in the app assets is loaded
 * and a toast asks the user to connect. Load errors show their description in a toast, and both
 * the back key and the on-screen back image finish the activity.
 */
package com.cyvirix.voicetranslator.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvirix.voicetranslator.R;

public class PrivacyPolicyActivity extends Activity {
    WebView webView;
    ProgressDialog loadingDialog;
    ImageView backButton;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

// *********************LOADER *********************
        loadingDialog = new ProgressDialog(PrivacyPolicyActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        // Can be dismissed by back or an outside touch, so the user need not wait for the page.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
// *********************LOADER *********************
        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);
        backButton.setOnClickListener(new BackButtonListener());
        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = PrivacyPolicyActivity.this;
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Closes the dialog for either page, online or bundled, once loading completes.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description as a short toast, using the activity
                // captured above.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });

        // The application context is used both for the shared instance and for the service lookup.
        if (ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            try {
                // loadUrl starts loading in the background, so the catch covers only failures
                // raised by the call itself.
                webView.loadUrl("https://policy.example/privacy");
            } catch (Exception ex) {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // A loader still showing would leak its window.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
