/*
 * Picks a base directory for files: external storage when it is mounted, otherwise the system data
 * directory.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Util {

    public static File getStorageDirectory() {
        File result = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                result = Environment.getExternalStorageDirectory();
            }
        } catch (Exception e) {
            // The exception is logged only when it has a message, and result stays null.
            if (null != e.getMessage()) {
                Log.e("getStorageDirectory", e.getMessage());
            }
        }

        // Fall back to the data directory when external storage is unavailable
        if (null == result) {
            result = Environment.getDataDirectory();
        }
        return result;
    }

}
