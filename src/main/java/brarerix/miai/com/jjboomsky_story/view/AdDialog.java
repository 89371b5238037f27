/*
 * Dialog built entirely in its constructor. It inflates one item_ad row per AdContent into
 * ad_list, and every row starts WebActivity with the same contentUrl under the "url" extra. The
 * close button and close() dismiss it only while it is showing.
 */
package brarerix.miai.com.jjboomsky_story.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.WebActivity;
import brarerix.miai.com.jjboomsky_story.common.AdContent;

/**
 * Lists the story's ad contents; tapping one opens the story's content URL in WebActivity.
 */
public class AdDialog extends Dialog {

    public AdDialog(final Context context, List<AdContent> adContents, final String contentUrl) {
        super(context);
        setContentView(R.layout.dialog_ad);
        LinearLayout adList = findViewById(R.id.ad_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null list yields a dialog with only the close button.
        if (adContents != null) {
            for (AdContent adContent : adContents) {
                // Inflated against adList for its LinearLayout params but not attached, because
                // addView adds it explicitly after the listener is set.
                View item = inflater.inflate(R.layout.item_ad, adList, false);
                ((TextView) item.findViewById(R.id.ad_title)).setText(adContent.getTitle());
                ((TextView) item.findViewById(R.id.ad_desc)).setText(adContent.getDesc());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The URL is the story's contentUrl, not anything from this AdContent, so
                        // every row opens the same page.
                        intent.putExtra("url", contentUrl);
                        context.startActivity(intent);
                    }
                });
                adList.addView(item);
            }
        }
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Checking isShowing makes repeated calls, or calls before show, do nothing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
