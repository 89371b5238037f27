/*
 * Shared constants for the exit broadcast action, the server addresses and the image cache folder
 * names, plus a helper that reads one string from the application's manifest meta-data.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Entity {

    public static final String MIAI_ACTION_EXIT = "miai.action.exit";
    public static final String APPID = "YOUR_APP_ID";
    public static final String IMAGE_PIPELINE_CACHE_DIR = "jjboomsky_story_cache";
    public static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "jjboomsky_story_cache";
    public static final String DEFAULT_WEB_URL = "http://story.example/apps/zhuxian";

    /**
     * IMG_URL is URL plus "assets/", and AtlasAdapter appends image paths to it.
     */
    public static final String URL = "http://story.example:8877/";
    public static final String IMG_URL = "http://story.example:8877/assets/";

    /**
     * Returns an empty string when the application has no meta-data or lacks the key. Throws
     * IllegalStateException when the key is present with an empty value, or with a value such as a
     * number, for which Bundle.getString returns null.
     */
    public static String getManifestMetaChannel(Context context, String key) {
        String metaValue = "";
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                Log.e("snake", "Do not have metaData");
            } else if (metaData.containsKey(key)) {
                metaValue = metaData.getString(key);
                if (metaValue == null || metaValue.length() == 0) {
                    throw new IllegalStateException("no meta " + key + " found");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup failure into an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException("read meta " + key + " error", e);
        }
        return metaValue;
    }
}
