/*
 * Holds the four values that RestApiService.infoCensus takes as query parameters: the caller's url
 * and ad_url, plus the app name resource and the STORY_CHANNEL_ID manifest meta-data.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.content.Context;

import brarerix.miai.com.jjboomsky_hybird.R;

public class CensusInfo {

    private String appname;
    private String channel_id;
    private String url;
    private String ad_url;

    public CensusInfo(Context context, String url, String ad_url) {
        this.url = url;
        this.ad_url = ad_url;
        this.appname = context.getResources().getString(R.string.app_name);
        // Returns an empty string when the manifest lacks that key. Throws IllegalStateException
        // when the key is present but its value is empty or is not a string.
        this.channel_id = Entity.getManifestMetaChannel(context, "STORY_CHANNEL_ID");
    }

    public String getUrl() {
        return url;
    }

    public String getAppname() {
        return appname;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getAd_url() {
        return ad_url;
    }
}
