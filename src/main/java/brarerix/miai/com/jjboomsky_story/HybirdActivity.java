/*
 * Runs the main story screen: four tab labels that switch which of four fragments is visible in
 * one container, a banner carousel that advances by itself, and header buttons for back, exit,
 * catalog and atlas. init wires every view once, recovers any fragments the fragment manager kept
 * under their tags, and then shows the hot tab. The timer-driven handler and the page-change
 * listener share the banner state (bannerPosition, mPreSelectedBt), so swipes and auto-advance
 * move the same highlight dot. The timer started in init is cancelled in onDestroy, and the ad
 * dialog is closed there too.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.Entity;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.fragment.HotFragment;
import brarerix.miai.com.jjboomsky_story.fragment.InfoFragment;
import brarerix.miai.com.jjboomsky_story.fragment.NewFragment;
import brarerix.miai.com.jjboomsky_story.fragment.VideoFragment;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;

public class HybirdActivity extends BaseActivity implements View.OnClickListener {
    private TextView hybirdHot, hybirdNew, hybirdInfo, hybirdVideo;
    /**
     * Tab indices passed to operationTitleBack and loadFragmentContent; each one picks one label
     * and one fragment.
     */
    private static final int OPERATION_HOT = 0, OPERATION_NEW = 1,
                             OPERATION_INFO = 2, OPERATION_VIDEO = 3;

    //banner
    private ViewPager bannerVP;
    /**
     * The number of entries here sets imageSize, which in turn sets the number of banner pages,
     * the number of dots and the wrap point of the auto-advance.
     */
    private int[] bannersImgId = new int[]{R.drawable.banner1,
            R.drawable.banner2, R.drawable.banner3, R.drawable.banner4, R.drawable.banner5};

    /**
     * Index of the page the next timer tick will show, kept in 0..imageSize-1 by the reset in the
     * handler; onPageSelected overwrites it after a swipe.
     */
    private int bannerPosition = 0;
    /**
     * TimerTask runs on a background thread, so it only posts to handler and never touches views
     * itself.
     */
    private Timer timer;
    private LinearLayout pointLL;
    /**
     * The dot currently drawn with slide_1; it is reset to slide_2 when another page is selected.
     */
    private Button mPreSelectedBt;
    /**
     * One ImageView per banner image, built once in init and reused by BannerPagerAdapter rather
     * than recreated per page.
     */
    private List<View> views = new ArrayList<View>();
    private int imageSize;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may change views. Each message 0 shows page bannerPosition
     * % imageSize, moves the highlight to that page's dot and then advances. With 5 images,
     * bannerPosition 4 shows page 4, becomes 5, equals imageSize and resets to 0, so the next tick
     * shows page 0.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                bannerVP.setCurrentItem(bannerPosition % imageSize);
                if (mPreSelectedBt != null) {
                    mPreSelectedBt.setBackgroundResource(R.drawable.slide_2);
                }
                // The dot index matches the page index because init adds one dot per view in the
                // same order.
                Button currentBt = (Button) pointLL.getChildAt(bannerPosition % imageSize);
                currentBt.setBackgroundResource(R.drawable.slide_1);
                mPreSelectedBt = currentBt;
                bannerPosition++;
                if (bannerPosition == imageSize) {
                    bannerPosition = 0;
                }
            }
        }
    };

    /**
     * Each fragment is null until its tab is first opened or it is found by tag after recreation.
     * Non-null means it is already in the container and only needs show or hide.
     */
    private Fragment hotFragment, newFragment, infoFragment, videoFragment;
    /**
     * Created only when StoryInfo asks for an ad; closed in onDestroy.
     */
    private AdDialog adDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_hybird);
        init();
    }

    private void init() {
        hybirdHot = findViewById(R.id.hybird_hot);
        hybirdNew = findViewById(R.id.hybird_new);
        hybirdInfo = findViewById(R.id.hybird_info);
        hybirdVideo = findViewById(R.id.hybird_video);
        hybirdHot.setOnClickListener(this);
        hybirdNew.setOnClickListener(this);
        hybirdInfo.setOnClickListener(this);
        hybirdVideo.setOnClickListener(this);

        // The catalog opens StrategyActivity and the atlas opens ImgActivity, both from onClick.
        LinearLayout catalog = findViewById(R.id.story_catalog);
        catalog.setOnClickListener(this);
        LinearLayout menuAtlas = findViewById(R.id.story_menu_atlas);
        menuAtlas.setOnClickListener(this);

        // 重建后碎片管理器已恢复各标签的碎片，按标签找回
        FragmentManager fragmentManager = getFragmentManager();
        // On a fresh start these return null. After recreation they return the fragments already
        // added, so loadFragmentContent shows them instead of adding a second fragment under the
        // same tag.
        hotFragment = fragmentManager.findFragmentByTag("hot");
        newFragment = fragmentManager.findFragmentByTag("new");
        infoFragment = fragmentManager.findFragmentByTag("info");
        videoFragment = fragmentManager.findFragmentByTag("video");
        // Shows the hot fragment and hides any other restored fragment, so exactly one tab's
        // content is visible at start.
        loadFragmentContent(OPERATION_HOT);


        bannerVP = findViewById(R.id.banner_vp);
        pointLL = findViewById(R.id.point_ll);
        imageSize = bannersImgId.length;

        for (int i = 0; i < imageSize; i++) {
            //创建 ImageView
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(bannersImgId[i]);
            views.add(imageView);
        }

        // The adapter reads views, so it is set only after the loop has filled the list.
        bannerVP.setAdapter(new BannerPagerAdapter(this));

        // Decoded only to size the dots: each dot button takes this bitmap's pixel width and
        // height.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slide_2);
        for (int i = 0; i < views.size(); i++) {
            // 创建一个Button
            Button bt = new Button(this);
            // 设置button的宽、高
            bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
            // Dot 0 starts highlighted to match page 0, which the pager shows first.
            if (i == 0) {
                mPreSelectedBt = bt;
                bt.setBackgroundResource(R.drawable.slide_1);
            } else {
                bt.setBackgroundResource(R.drawable.slide_2);
            }
            // 将按钮加入到布局当中
            pointLL.addView(bt);
        }

        // Swipes update bannerPosition, so auto-advance carries on from the swiped page instead of
        // jumping back.
        bannerVP.setOnPageChangeListener(new HybirdPageChangeListener());
        timer = new Timer();
        // The first tick comes after 1 second and then every 4 seconds.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 4000);

        ImageView back = findViewById(R.id.story_back);
        back.setOnClickListener(this);
        ImageView exit = findViewById(R.id.story_exit);
        exit.setOnClickListener(this);
        TextView title = findViewById(R.id.story_title);
        // Null until the application's StoryInfo request returns a result; in that case the title
        // keeps its layout text and no ad is shown.
        StoryInfo storyInfo = ((StoryApplication) getApplication()).getStoryInfos();
        if (storyInfo != null) {
            String name = storyInfo.getView_name();
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }
            if (storyInfo.isShow_ad()) {
                adDialog = new AdDialog(this, storyInfo.getAd_contents(), storyInfo.getContent_url());
                adDialog.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks restyle the labels before swapping the fragment. Back finishes only this
        // activity, while exit sends the exit action as a broadcast instead of finishing directly.
        Intent intent;
        switch (view.getId()) {
            case R.id.hybird_hot:
                operationTitleBack(OPERATION_HOT);
                loadFragmentContent(OPERATION_HOT);
                break;
            case R.id.hybird_new:
                operationTitleBack(OPERATION_NEW);
                loadFragmentContent(OPERATION_NEW);
                break;
            case R.id.hybird_info:
                operationTitleBack(OPERATION_INFO);
                loadFragmentContent(OPERATION_INFO);
                break;
            case R.id.hybird_video:
                operationTitleBack(OPERATION_VIDEO);
                loadFragmentContent(OPERATION_VIDEO);
                break;
            case R.id.story_menu_atlas:
                intent = new Intent(this, ImgActivity.class);
                startActivity(intent);
                break;
            case R.id.story_catalog:
                intent = new Intent(this, StrategyActivity.class);
                startActivity(intent);
                break;
            case R.id.story_back:
               finish();
                break;
            case R.id.story_exit:
                intent = new Intent(Entity.MIAI_ACTION_EXIT);
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * Gives the press background to the label matching index and the normal background to the
     * other three; a value outside 0..3 leaves all four normal.
     */
    private void operationTitleBack(int index) {
        hybirdHot.setBackgroundResource(index == OPERATION_HOT ?
                R.drawable.operation_item_press : R.drawable.operation_item_normal);
        hybirdNew.setBackgroundResource(index == OPERATION_NEW ?
                R.drawable.operation_item_press : R.drawable.operation_item_normal);
        hybirdInfo.setBackgroundResource(index == OPERATION_INFO ?
                R.drawable.operation_item_press : R.drawable.operation_item_normal);
        hybirdVideo.setBackgroundResource(index == OPERATION_VIDEO ?
                R.drawable.operation_item_press : R.drawable.operation_item_normal);
    }

    /**
     * Builds one transaction per call. The chosen fragment is added under its tag on first use, or
     * shown otherwise, and every other fragment that exists is hidden. An unknown type commits an
     * empty transaction.
     */
    public void loadFragmentContent(int type) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (type) {
            case OPERATION_HOT:
                if (hotFragment == null) {
                    hotFragment = new HotFragment();
                    fragmentTransaction.add(R.id.hybird_content, hotFragment, "hot");
                } else {
                    fragmentTransaction.show(hotFragment);
                }

                if (newFragment != null) {
                    fragmentTransaction.hide(newFragment);
                }
                if (infoFragment != null) {
                    fragmentTransaction.hide(infoFragment);
                }
                if (videoFragment != null) {
                    fragmentTransaction.hide(videoFragment);
                }
                break;
            case OPERATION_NEW:
                if (newFragment == null) {
                    newFragment = new NewFragment();
                    fragmentTransaction.add(R.id.hybird_content, newFragment, "new");
                } else {
                    fragmentTransaction.show(newFragment);
                }

                if (hotFragment != null) {
                    fragmentTransaction.hide(hotFragment);
                }
                if (infoFragment != null) {
                    fragmentTransaction.hide(infoFragment);
                }
                if (videoFragment != null) {
                    fragmentTransaction.hide(videoFragment);
                }
                break;
            case OPERATION_INFO:
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    fragmentTransaction.add(R.id.hybird_content, infoFragment, "info");
                } else {
                    fragmentTransaction.show(infoFragment);
                }

                if (newFragment != null) {
                    fragmentTransaction.hide(newFragment);
                }
                if (hotFragment != null) {
                    fragmentTransaction.hide(hotFragment);
                }
                if (videoFragment != null) {
                    fragmentTransaction.hide(videoFragment);
                }
                break;
            case OPERATION_VIDEO:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    fragmentTransaction.add(R.id.hybird_content, videoFragment, "video");
                } else {
                    fragmentTransaction.show(videoFragment);
                }

                if (hotFragment != null) {
                    fragmentTransaction.hide(hotFragment);
                }
                if (newFragment != null) {
                    fragmentTransaction.hide(newFragment);
                }
                if (infoFragment != null) {
                    fragmentTransaction.hide(infoFragment);
                }
                break;
        }
        // Unlike commit, this does not throw once the state has been saved, but the change may be
        // missing if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so that it posts no more messages after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (adDialog != null) {
            adDialog.close();
        }
    }

    /**
     * Keeps the dot highlight and bannerPosition in step with manual swipes.
     */
    public class HybirdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // After a swipe to page 2, the next tick shows page 2 again (2 % 5) and then moves on
            // to 3, so a swiped page stays up for one more interval.
            bannerPosition = position;
            if (mPreSelectedBt != null) {
                mPreSelectedBt.setBackgroundResource(R.drawable.slide_2);
            }
            Button currentBt = (Button) pointLL.getChildAt(position);
            currentBt.setBackgroundResource(R.drawable.slide_1);
            mPreSelectedBt = currentBt;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves the prebuilt views list, so pages are reused rather than inflated again.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private Context context;

        public BannerPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so destroyItem must remove it before the pager can
            // add the same view again.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from views; this is the same object instantiateItem returned for
            // that position.
            container.removeView(views.get(position));

        }
    }

}
