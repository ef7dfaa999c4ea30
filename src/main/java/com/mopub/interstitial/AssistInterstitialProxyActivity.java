package com.mopub.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent helper screen for ad loads that need an Activity when the caller has none: it is
 * started, hands itself to each waiting callback (O000000o_2.O000000o) and closes. A callback gets
 * null when the screen cannot be started.
 */
public class AssistInterstitialProxyActivity extends Activity {
    private static final List<O000000o_2> pending = new ArrayList<>();

    public static void O000000o(Context context, O000000o_2 callback) {
        if (context == null) {
            callback.O000000o(null);
            return;
        }
        synchronized (pending) {
            pending.add(callback);
        }
        try {
            context.startActivity(new Intent(context, AssistInterstitialProxyActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            synchronized (pending) {
                pending.remove(callback);
            }
            callback.O000000o(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<O000000o_2> callbacks;
        synchronized (pending) {
            callbacks = new ArrayList<>(pending);
            pending.clear();
        }
        for (O000000o_2 callback : callbacks) {
            callback.O000000o(this);
        }
        finish();
    }

    /**
     * A load waiting for an Activity.
     */
    public interface O000000o_2 {
        void O000000o(Activity activity);
    }
}
