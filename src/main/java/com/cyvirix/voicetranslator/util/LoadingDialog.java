package com.cyvirix.voicetranslator.util;

import android.app.Dialog;
import android.content.Context;

import com.cyvirix.voicetranslator.activity.DotsProgressBar;

/**
 * Dialog shown while an interstitial ad is about to appear: a row of bouncing dots.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new DotsProgressBar(context));
    }
}
