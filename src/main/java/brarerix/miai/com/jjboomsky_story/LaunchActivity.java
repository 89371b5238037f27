/*
 * Full-screen splash that shows the story cover and, 1.5 seconds later, opens HybirdActivity and
 * finishes itself. setFullScreen must run before setContentView, because requestWindowFeature
 * fails once content has been set.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;

public class LaunchActivity extends Activity {
    private SimpleDraweeView storyCoverView;
    private AdDialog adDialog;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_launch);
        init();
    }
    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void init() {
        storyCoverView = findViewById(R.id.launch_img);
        // The delay runs whether or not the cover or the StoryInfo has loaded.
        handler.postDelayed(new Runnable(){
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, HybirdActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);

        // Null if the application's request has not returned yet; the cover then keeps its layout
        // default and no ad is shown.
        StoryInfo storyInfo = ((StoryApplication) getApplication()).getStoryInfos();
        if (storyInfo != null) {
            String coverUrl = storyInfo.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                // SimpleDraweeView loads the image through Fresco, which StoryApplication
                // initialized.
                storyCoverView.setImageURI(Uri.parse("http://story-host.example:8877/assets/" + coverUrl));
            }
            if (storyInfo.isShow_ad()) {
                adDialog = new AdDialog(this, storyInfo.getAd_contents(), storyInfo.getContent_url());
                adDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending launch runnable, so leaving early does not open HybirdActivity
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        if (adDialog != null) {
            adDialog.close();
        }
    }
}
