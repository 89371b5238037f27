/*
 * Builds and caches the Fresco image pipeline settings: a bitmap memory cache sized from the VM
 * heap, two disk caches whose limits shrink as disk space runs low, and a progressive JPEG policy.
 * getImagePipelineConfig creates the config once and reuses it. init loads the placeholder and
 * error drawables into static fields once. All sizes are fixed when the class loads.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import brarerix.miai.com.jjboomsky_hybird.R;

public class FrescoConfigConstants {

    public static Drawable sPlaceholderDrawable;
    public static Drawable sErrorDrawable;

    /**
     * Each disk cache allows MAX_DISK_CACHE_SIZE normally and drops to its LOW or VERYLOW limit as
     * free disk space falls. The small-image cache uses the SMALL_* limits.
     */
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    /**
     * Must stay declared above MAX_MEMORY_CACHE_SIZE. Static fields initialize in declaration
     * order, so reading this field earlier would give 0 and a zero-size memory cache.
     */
    private static final int MAX_HEAP_SIZE = getMaxHeapSize();
    /**
     * Example: a 256 MB heap gives 128 MB here and a 32 MB memory cache. A 512 MB heap is capped
     * at 195 MB, giving about 48.75 MB.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    private FrescoConfigConstants() {

    }

    private static ImagePipelineConfig sImagePipelineConfig;


    // Half of the VM heap, capped at 195 MB
    private static int getMaxHeapSize() {
        // maxMemory returns a long, and multiplying by 0.5f gives a float. The int cast saturates,
        // so an unlimited heap reported as Long.MAX_VALUE becomes Integer.MAX_VALUE and is then
        // capped.
        int maxheap = (int) (Runtime.getRuntime().maxMemory() * 0.5f);
        if (maxheap > 195 * ByteConstants.MB) {
            return 195 * ByteConstants.MB;
        }
        return maxheap;

    }

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Only the context from the first call is used. Later calls return the stored config
        // unchanged.
        if (sImagePipelineConfig == null) {
            sImagePipelineConfig = configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    private static ImagePipelineConfig configureCaches(Context context) {

        // Only byte totals are limited. Entry counts and single-entry size are left at
        // Integer.MAX_VALUE, so eviction is driven by bytes alone.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // Max total memory cache size
                Integer.MAX_VALUE, // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE, // Max eviction queue size
                Integer.MAX_VALUE, // Max entries in the eviction queue
                Integer.MAX_VALUE); // Max size of a single cache entry

        // Returns the same params object on every call, so the memory limits never change while
        // the app runs.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Small images go to the app's cache directory and the main cache goes to the directory
        // from Util.getStorageDirectory. The two caches share a folder name but sit under
        // different base directories.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(Entity.IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(Util.getStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(Entity.IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();

        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                // Decodes every other scan: after scan 1 the next one decoded is 3, then 5.
                return scanNumber + 2;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                // From scan 5 on, the image counts as good enough
                boolean isGoodEnough = (scanNumber >= 5);
                // The reported quality equals the scan number, and no scan is marked as full
                // quality.
                return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
            }
        };

        ImagePipelineConfig.Builder configBuilder =
                ImagePipelineConfig.newBuilder(context)
                        .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                        .setMainDiskCacheConfig(diskCacheConfig)
                        .setProgressiveJpegConfig(pjpegConfig)
                        .setSmallImageDiskCacheConfig(diskSmallCacheConfig);
        return configBuilder.build();
    }

    /**
     * Both drawables come from the same resource. Each is loaded only while its field is null, so
     * repeated calls change nothing.
     */
    public static void init(Resources resources) {
        if (sPlaceholderDrawable == null) {
            sPlaceholderDrawable = resources.getDrawable(R.drawable.launch_back);
        }

        if (sErrorDrawable == null) {
            sErrorDrawable = resources.getDrawable(R.drawable.launch_back);
        }
    }

}
