/*
 * Shows one web page in a WebView with JavaScript enabled, keeps link navigation inside that
 * WebView, and covers the first load with a progress dialog. init chooses the address in this
 * order: a non-empty "url" extra, then the StoryInfo content URL, then Entity.DEFAULT_WEB_URL.
 * StoryInfo also supplies the title and an optional ad dialog, and onDestroy closes both dialogs.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.Entity;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private String hybirdUrl;
    private WebView webView;
    private AdDialog adDialog;
    private ProgressDialog dialog;
    private String accessUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page loaded in init comes from this "url" extra; without it, from accessUrl.
        hybirdUrl = getIntent().getStringExtra("url");
        // Must run before init, which looks up views from this layout.
        setContentView(R.layout.activity_web);
        init();
    }

    private void init() {
        ImageView back = findViewById(R.id.story_back);
        back.setOnClickListener(this);

        ImageView exit = findViewById(R.id.story_exit);
        exit.setOnClickListener(this);

        TextView title = findViewById(R.id.story_title);

        webView = findViewById(R.id.story_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Single-column layout, a wide viewport and overview mode together fit the page to the
        // screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView. Returning true tells the WebView that the
                // app has handled the URL, so no external browser is opened.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog when the first page finishes. Later navigations also reach
                // this callback, but by then the dialog is no longer showing.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });

        StoryInfo storyInfo = ((StoryApplication) getApplication()).getStoryInfos();
        if (storyInfo == null) {
            // With no StoryInfo there is no custom title and no ad, only the default address.
            accessUrl = Entity.DEFAULT_WEB_URL;
        } else {
            String name = storyInfo.getView_name();
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }

            accessUrl = storyInfo.getContent_url();
            if (TextUtils.isEmpty(accessUrl)) {
                accessUrl = Entity.DEFAULT_WEB_URL;
            }

            if (storyInfo.isShow_ad()) {
                adDialog = new AdDialog(this, storyInfo.getAd_contents(), storyInfo.getContent_url());
                adDialog.show();
            }
        }

        // Example: with no extra and a StoryInfo whose content_url is empty, this loads
        // DEFAULT_WEB_URL.
        webView.loadUrl(TextUtils.isEmpty(hybirdUrl) ? accessUrl : hybirdUrl);
        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.story_data_get));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.story_back:
                finish();
                break;

            case R.id.story_exit:
                sendBroadcast(new Intent(Entity.MIAI_ACTION_EXIT));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adDialog != null) adDialog.close();
        // Dismissing here also covers the case where the user leaves before the page has finished
        // loading.
        if (dialog != null) dialog.dismiss();
    }
}
