/*
 * Base screen that closes when the exit broadcast arrives. The receiver is registered in onCreate
 * and unregistered in onDestroy, so one broadcast finishes every screen built on this class that
 * is still alive.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import brarerix.miai.com.jjboomsky_story.common.Entity;

/**
 * Finishes itself on Entity.MIAI_ACTION_EXIT, so Exit on any screen closes every open one.
 */
public class BaseActivity extends Activity {

    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Entity.MIAI_ACTION_EXIT);
        // From API 33 a runtime-registered receiver must declare whether it is exported. Not
        // exported limits the exit action to broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity's receiver
        // would stay registered.
        unregisterReceiver(exitReceiver);
    }
}
