/*
 * Shows a swipeable gallery of the story's atlas images, starting at the page index passed in the
 * "pos" extra, with a row of dots marking the current page. init builds the pager content only
 * when the application already holds a StoryInfo; otherwise the pager gets no adapter and no dots.
 * Each page inflates its own zoomable view and loads its image through the ImageLoader singleton
 * configured in StoryApplication. Back finishes the activity, exit sends the exit broadcast, and
 * any ad dialog closes in onDestroy.
 */
package brarerix.miai.com.jjboomsky_story;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.Entity;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;
import brarerix.miai.com.jjboomsky_story.view.ZoomableImageView;

public class ImgActivity extends BaseActivity implements View.OnClickListener {
    private int currentPosition = 0;
    private ViewPager viewPager;
    /**
     * File names appended to the server's assets path; the list size sets both the page count and
     * the dot count.
     */
    private List<String> atlas;
    private ImagePagerAdapter adapter;
    private LinearLayout pointLL;
    private Button mPreSelectedBt;
    private ImageLoader imageLoader;
    private AdDialog adDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init, which uses it to pick the start page and the highlighted dot; a
        // missing extra gives 0.
        currentPosition = getIntent().getIntExtra("pos", 0);
        setContentView(R.layout.activity_img);
        init();
    }

    private void init() {
        ImageView back = findViewById(R.id.story_back);
        back.setOnClickListener(this);
        ImageView exit = findViewById(R.id.story_exit);
        exit.setOnClickListener(this);
        TextView title = findViewById(R.id.story_title);

        imageLoader = ImageLoader.getInstance();
        viewPager = findViewById(R.id.img_preview);

        pointLL = findViewById(R.id.point_ll);


        StoryInfo storyInfo = ((StoryApplication) getApplication()).getStoryInfos();
        if (storyInfo != null) {
            String name = storyInfo.getView_name();
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }
            atlas = storyInfo.getAtlas();
            adapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(adapter);
            // This runs before the listener is attached, so the loop below marks the starting dot
            // itself by matching i == currentPosition. For pos = 3, the fourth dot is highlighted.
            // If pos is past the last page, the pager clamps to the last page but no dot matches.
            viewPager.setCurrentItem(currentPosition);

            // Decoded only to size each dot button to this bitmap's pixel width and height.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slide_2);
            for (int i = 0; i < atlas.size(); i++) {
                // 创建一个Button
                Button bt = new Button(this);
                // 设置button的宽、高
                bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                if (i == currentPosition) {
                    mPreSelectedBt = bt;
                    bt.setBackgroundResource(R.drawable.slide_1);
                } else {
                    bt.setBackgroundResource(R.drawable.slide_2);
                }
                // 将按钮加入到布局当中
                pointLL.addView(bt);
            }

            viewPager.setOnPageChangeListener(new StoryPageChangeListener());
            if (storyInfo.isShow_ad()) {
                adDialog = new AdDialog(this, storyInfo.getAd_contents(), storyInfo.getContent_url());
                adDialog.show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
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
     * Moves the highlight from the previous dot to the dot at the selected page index.
     */
    public class StoryPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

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
     * Inflates a fresh zoomable view each time a page is created and drops it when the page is
     * destroyed.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return atlas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableImageView zoomableImageView = (ZoomableImageView) inflater.inflate(R.layout.item_preview, container, false);
            // The URL is the fixed server assets path plus the atlas entry. ImageSize 480x800 is
            // the target decode size, the same bounds set in StoryApplication's loader
            // configuration.
            imageLoader.displayImage("http://story-host.example:8877/assets/" + atlas.get(position), zoomableImageView, new ImageSize(480, 800));
            container.addView(zoomableImageView);
            return zoomableImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adDialog != null) {
            adDialog.close();
        }
    }
}
