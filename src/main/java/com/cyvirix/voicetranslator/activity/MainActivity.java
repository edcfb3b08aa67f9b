/*
 * Main screen that turns a photo into text. A button asks for camera and storage permission, or
 * storage alone, then opens the camera or a gallery picker. Either image goes to the cropper, and
 * the cropped image is decoded at reduced size, read by a text recognizer and joined top to bottom
 * before the text goes to the translation screen. The screen also loads a banner ad and offers
 * rate, share and privacy policy actions. It needs BACK pressed twice within two seconds to exit.
 */
package com.cyvirix.voicetranslator.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.util.AppSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * Request codes must stay distinct from each other and from the crop screen's request code
     * checked in onActivityResult.
     */
    private final int cameraPermissionRequestCode = 41, cameraRequestCode = 31;
    /**
     * Must stay a compile-time constant, like the camera code, because onRequestPermissionsResult
     * uses it as a switch case label.
     */
    private final int galleryPermissionRequestCode = 42;
    RelativeLayout adsBorder;
    /**
     * Set by openCamera before the camera starts and read when the camera result comes back; the
     * camera is told to write its picture to this location.
     */
    private Uri photoUri;
    private AdView adView;
    /**
     * Created in onCreate and released in onDestroy; only its isOperational() answer is used,
     * since recognizeText builds its own recognizer.
     */
    private TextRecognizer textRecognizer;
    private String logTag = "text_result";
    private String lowStorageTag = "Low Storage";
    /**
     * Not final, so it is compared with == in onActivityResult and never used as a case label.
     */
    private int galleryRequestCode = 32;
    /**
     * True only during the two seconds after a first BACK press.
     */
    private boolean exitPending = false;

    /**
     * Decodes twice: first only the bounds, then pixels at a reduced sample size, so the full-size
     * image is never loaded. Each pass closes the stream it opened.
     */
    private Bitmap decodeSampledBitmap(Context context, Uri photoUri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream bounds = context.getContentResolver().openInputStream(photoUri)) {
            BitmapFactory.decodeStream(bounds, null, options);
        }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int desiredWidth = 600;
        int desiredHeight = 600;

        // Example: 2400 x 1800 gives 4 and 3, so scaleFinal is 3, which BitmapFactory rounds down
        // to a power of two, 2. Images under 600 px on either side give 0, which the decoder
        // treats as 1, full size.
        int scaleWidth = imageWidth / desiredWidth;
        int scaleHeight = imageHeight / desiredHeight;
        int scaleFinal = Math.min(scaleWidth, scaleHeight);

        // Must be reset, or the second pass would again fill only the bounds and return null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFinal;
        try (InputStream pixels = context.getContentResolver().openInputStream(photoUri)) {
            return BitmapFactory.decodeStream(pixels, null, options);
        }
    }

    private void recognizeText(Bitmap bitmap) {
        // Builds its own recognizer rather than the field. The finally block releases it even
        // when detection throws.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(MainActivity.this).build();
        String result = "";
        try {
            // Blocks come back keyed by id in a SparseArray, so they are copied into a list before
            // sorting.
            SparseArray<TextBlock> textBlocks = textRecognizer.detect(new Frame.Builder().setBitmap(bitmap).build());

            List<TextBlock> blocks = new ArrayList<TextBlock>();
            for (int index = 0; index < textBlocks.size(); index++) {
                blocks.add(textBlocks.valueAt(index));
            }
            // Sort blocks top to bottom, then left to right.
            Collections.sort(blocks, new Comparator<TextBlock>() {
                public int comparePositions(TextBlock p1, TextBlock p2) {
                    // Left edges only decide between blocks with exactly equal tops; example: tops
                    // 100 and 101 put the block at 100 first whatever their lefts.
                    int diffOfTops = p1.getBoundingBox().top - p2.getBoundingBox().top;
                    int diffOfLefts = p1.getBoundingBox().left - p2.getBoundingBox().left;
                    if (diffOfTops != 0) {
                        return diffOfTops;
                    }
                    return diffOfLefts;
                }

                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    return comparePositions(o1, o2);
                }
            });

            StringBuilder stringBuilder = new StringBuilder();
            for (TextBlock textBlock : blocks) {
                // Blocks with no value are skipped; each kept block is followed by a blank line.
                if (textBlock != null && textBlock.getValue() != null) {
                    stringBuilder.append(textBlock.getValue());
                    stringBuilder.append("\n\n");
                }
            }
            result = stringBuilder.toString();
            // Tests the block count, not the text, so blocks that all lack a value still open the
            // translator with an empty string.
            if (blocks.size() == 0) {
                showToast("Scan Failed: Found nothing to scan");
            } else {
                Intent intent = new Intent(MainActivity.this, LanguageTranslateActivity.class);
                intent.putExtra("data", result);
                startActivity(intent);
            }
        } finally {
            textRecognizer.release();
        }
    }

    private void showToast(String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image comes back to onActivityResult under galleryRequestCode.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture targets the same file name in the root of external storage.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");

        // From Android N on, file URIs may not be handed to other apps, so the URI comes from
        // FileProvider; the authority string must match the app's FileProvider declaration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(MainActivity.this, "com.cyvirix.voicetranslator.provider", photo);

        } else {
            photoUri = Uri.fromFile(photo);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    public void TranslateAvtivityonClick(View view) {
        Intent intent = new Intent(MainActivity.this, LanguageTranslateActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the translator
        // does not return here; VoiceButtonClick does the same.
        finish();
    }

    public void VoiceButtonClick(View view) {
        Intent intent = new Intent(MainActivity.this, VoiceActivity.class);
        startActivity(intent);
        finish();
    }

    public void rateApp() {
        // The market URI opens the store app; if no activity handles it, the catch opens the store
        // web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getApplicationContext().getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the history; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a separate task.
        gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getApplicationContext().getPackageName())));
        }
    }

    public void shareApp() {
        // Any failure while opening the share chooser is ignored and nothing is shown.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.cyvirix.voicetranslator" + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The cropper reports back to this activity with its own request code.
                CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(MainActivity.this);
            } else {
                showToast("Failed to load Image");
            }
        }

        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            if (photoUri != null) {
                // The picture is read from photoUri, not from data, because the camera was told to
                // write there.
                CropImage.activity(photoUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
            } else {
                showToast("Failed to load Image");
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Parsed before the result code is checked, since both the success and the error
            // branch read it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = decodeSampledBitmap(this, resultUri);
                    // Both must hold. A null bitmap with a working recognizer falls to the else
                    // branch without the dialog, logs the dependency warning and runs the storage
                    // check.
                    if (textRecognizer.isOperational() && bitmap != null) {
                        recognizeText(bitmap);
                    } else {
                        if (!textRecognizer.isOperational()) {
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                            dialog.setMessage("Text recognizer could not be set up on your device :(").show();
                        }
                        Log.w(lowStorageTag, "Detector dependencies are not yet available.");
                        // Check for low storage.
                        IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                        boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

                        if (hasLowStorage) {
                            Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                            Log.w(lowStorageTag, getString(R.string.low_storage_error));
                        }
                    }
                } catch (Exception e) {
                    showToast("Failed to load Image");
                    Log.e(logTag, e.toString());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e("Errorofcrop", error.toString());
                showToast("Failed to load Image");
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (exitPending) {
            finish();
            return;
        }
        // The first press arms the flag and shows a toast; a second press within 2000 ms finishes,
        // after that the delayed runnable disarms it.
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adsBorder = (RelativeLayout) findViewById(R.id.ads_boarder);
        // Banner built from the placement id in resources and added to the banner container; the
        // border background is applied only once an ad loads.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("Facebook:", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adsBorder.setBackground(getResources().getDrawable(R.drawable.ads_border));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        AppSettings.mainScreenShown = true;
        // Built on the application context so it does not hold this activity.
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        findViewById(R.id.btn_camera_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is index 0 and camera index 1 of the results; onRequestPermissionsResult
                // continues under cameraPermissionRequestCode.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        cameraPermissionRequestCode);
            }
        });

        findViewById(R.id.btn_gallery_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only storage is requested; the gallery opens once onRequestPermissionsResult
                // sees it granted.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        galleryPermissionRequestCode);
            }
        });

        findViewById(R.id.btnrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        findViewById(R.id.btnshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(new PrivacyPolicyClickListener());
    }

    @Override
    protected void onDestroy() {
        // The recognizer and the banner are released with the screen.
        textRecognizer.release();
        adView.destroy();
        super.onDestroy();
    }

    class PrivacyPolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraPermissionRequestCode:
                // Checks index 1, the CAMERA entry of the camera button's request; the storage
                // result at index 0 does not affect the decision.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
            case galleryPermissionRequestCode:
                // The gallery request holds only storage, so index 0 decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
