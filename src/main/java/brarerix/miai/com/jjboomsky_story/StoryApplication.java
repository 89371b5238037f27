/*
 * Process-wide setup: initializes Fresco and Universal Image Loader, and starts an asynchronous
 * StoryInfo request whose result activities read through getStoryInfos. storyInfos stays null
 * until the callback delivers a non-null result, and each activity skips its title, ad and content
 * while it is null. Once a result arrives, a census report is sent with its content URL.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.CensusInfo;
import brarerix.miai.com.jjboomsky_story.common.DataService;
import brarerix.miai.com.jjboomsky_story.common.FrescoConfigConstants;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;

public class StoryApplication extends Application {

    private StoryInfo storyInfos;
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Fresco， 使用ImagePipelineConfig配置缓存
        FrescoConfigConstants.init(this.getResources());
        // Must run before any SimpleDraweeView is inflated; the application's onCreate runs before
        // any activity starts.
        Fresco.initialize(this, FrescoConfigConstants.getImagePipelineConfig(this));

        storyInfosGet();
        initLoader();
    }

    private void initLoader() {
        // Used only for the disk cache size below, which is 20% of the maximum heap in bytes: a
        // 256 MB heap gives about 51 MB.
        int maxheap = (int) (Runtime.getRuntime().maxMemory());
        File cacheDir = StorageUtils.getCacheDirectory(this);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        //以下这些都不是必须的配置
        config.diskCache(new UnlimitedDiskCache(cacheDir));//自定义缓存路径

        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheSize((int) (maxheap * 0.2f)); //缓存卡上大小byte
        // LIFO loads the most recently requested image first, which favours the page the user has
        // just swiped to.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        // Caps decoded bitmaps kept in memory at 480x800, matching the ImageSize that ImgActivity
        // requests.
        config.memoryCacheExtraOptions(480, 800); // maxwidth, max height
        config.diskCacheExtraOptions(480, 800, null);
        config.threadPoolSize(3);
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        config.memoryCacheSizePercentage(13);

        // Must complete before ImgActivity calls displayImage on the singleton.
        ImageLoader.getInstance().init(config.build());
    }

    private void storyInfosGet() {
        DataService storyService = new DataService(this, "http://story-host.example:8877/");
        // Only a non-null result is kept; the code and error message are passed to super and not
        // otherwise acted on.
        storyService.storyInfoGet(storyService.new ServiceCallback<StoryInfo>() {
            @Override
            public void onFinished(int code, String errorMsg, StoryInfo result) {
                super.onFinished(code, errorMsg, result);
                if (result != null) {
                    storyInfos = result;
                    // The census needs the content URL from StoryInfo, so it is sent only after a
                    // result arrives.
                    censusInfo();
                }

            }
        });
    }
    /**
     * Returns null until the request has succeeded.
     */
    public StoryInfo getStoryInfos() {
        return storyInfos;
    }

    private void censusInfo() {
        // Reports the story's content URL together with the app name from resources.
        CensusInfo censusInfo = new CensusInfo(this, storyInfos.getContent_url(), getResources().getString(R.string.app_name));
        DataService storyService = new DataService(this, "http://story-host.example:8877/");
        storyService.infoCensus(censusInfo, storyService.new ServiceCallback<DataService.StoryResponse>() {
            @Override
            public void onFinished(int code, String errorMsg, DataService.StoryResponse result) {
                super.onFinished(code, errorMsg, result);
            }
        });
    }



}
