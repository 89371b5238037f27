/*
 * Hosts a five-tab strategy screen: clicking a tab TextView recolors the tabs and changes which
 * fragment is visible in the strategy_content container. Each fragment is created the first time
 * its tab is chosen and then stays attached, so later switches hide and show existing instances
 * instead of rebuilding them. The five Fragment fields also record which tabs have been created so
 * far. The title and an optional ad dialog come from the StoryInfo held by the application object,
 * and onDestroy closes the ad dialog. The back button finishes only this screen, while the exit
 * button sends a broadcast instead.
 */
package brarerix.miai.com.jjboomsky_story;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.Entity;
import brarerix.miai.com.jjboomsky_story.common.StoryInfo;
import brarerix.miai.com.jjboomsky_story.fragment.StrategyAllFragment;
import brarerix.miai.com.jjboomsky_story.fragment.StrategyMoreFragment;
import brarerix.miai.com.jjboomsky_story.fragment.StrategyNewFragment;
import brarerix.miai.com.jjboomsky_story.fragment.StrategyShiShenFragment;
import brarerix.miai.com.jjboomsky_story.fragment.StrategyYuHunFragment;
import brarerix.miai.com.jjboomsky_story.view.AdDialog;

public class StrategyActivity extends BaseActivity implements View.OnClickListener {

    private TextView strategyAll;
    private TextView strategyNew;
    private TextView strategyShiShen;
    private TextView strategyYuHun;
    private TextView strategyMore;

    /**
     * Text colors for the selected tab and for the other tabs. They are read in onCreate before
     * init runs, because operationTitleBack uses them.
     */
    private int colorTheme;
    private int colorGray;

    /**
     * Tab codes passed to operationTitleBack and loadFragmentContent. Any other value matches no
     * case in either method, so every tab turns gray and an empty transaction is committed.
     */
    private static final int OPERATION_STRATEGY_ALL = 0;
    private static final int OPERATION_STRATEGY_NEW = 1;
    private static final int OPERATION_STRATEGY_SHISHEN = 2;
    private static final int OPERATION_STRATEGY_YUHUN = 3;
    private static final int OPERATION_STRATEGY_MORE = 4;

    /**
     * Each field stays null until its tab is first shown or its fragment is restored by tag in
     * init. A non-null field means the fragment is attached and must be hidden when another tab is
     * chosen.
     */
    private Fragment allFragment;
    private Fragment newFragment;
    private Fragment shishenFragment;
    private Fragment yuhunFragment;
    private Fragment moreFragment;

    private AdDialog adDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);
        colorTheme = getResources().getColor(R.color.colorPrimary);
        colorGray = getResources().getColor(R.color.colorGray);
        // init must run after setContentView, because it looks up the tab views in the inflated
        // layout.
        init();
    }

    private void init() {
        strategyAll = findViewById(R.id.strategy_all);
        strategyNew = findViewById(R.id.strategy_new);
        strategyShiShen = findViewById(R.id.strategy_shishen);
        strategyYuHun = findViewById(R.id.strategy_yuhun);
        strategyMore = findViewById(R.id.strategy_more);

        strategyAll.setOnClickListener(this);
        strategyNew.setOnClickListener(this);
        strategyShiShen.setOnClickListener(this);
        strategyYuHun.setOnClickListener(this);
        strategyMore.setOnClickListener(this);

        // Shows the first tab on creation. Tab colors stay as the layout defines them until the
        // first click, since operationTitleBack is not called here. After a recreation the
        // fragment manager has restored the tabs' fragments: they are found by tag.
        FragmentManager fragmentManager = getFragmentManager();
        allFragment = fragmentManager.findFragmentByTag("all");
        newFragment = fragmentManager.findFragmentByTag("new");
        shishenFragment = fragmentManager.findFragmentByTag("shishen");
        yuhunFragment = fragmentManager.findFragmentByTag("yuhun");
        moreFragment = fragmentManager.findFragmentByTag("more");
        // On a fresh start allFragment is still null here, so this call adds a StrategyAllFragment
        // tagged "all". After a recreation it only shows the restored fragment and hides any other
        // tab fragments that were restored.
        loadFragmentContent(OPERATION_STRATEGY_ALL);

        ImageView back = findViewById(R.id.story_back);
        back.setOnClickListener(this);

        ImageView exit = findViewById(R.id.story_exit);
        exit.setOnClickListener(this);

        TextView title = findViewById(R.id.story_title);
        // The application object may hold no StoryInfo. In that case the layout's own title stays
        // and no ad is shown.
        StoryInfo storyInfo = ((StoryApplication) getApplication()).getStoryInfos();
        if (storyInfo != null) {
            String name = storyInfo.getView_name();
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }

            if (storyInfo.isShow_ad()) {
                // Kept in a field so that onDestroy can close it.
                adDialog = new AdDialog(this, storyInfo.getAd_contents(), storyInfo.getContent_url());
                adDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case recolors first and then switches the content, passing the same code to
        // both calls, so the highlighted tab always matches the visible fragment.
        switch (v.getId()) {
            case R.id.strategy_all:
                operationTitleBack(OPERATION_STRATEGY_ALL);
                loadFragmentContent(OPERATION_STRATEGY_ALL);
                break;

            case R.id.strategy_new:
                operationTitleBack(OPERATION_STRATEGY_NEW);
                loadFragmentContent(OPERATION_STRATEGY_NEW);
                break;

            case R.id.strategy_shishen:
                operationTitleBack(OPERATION_STRATEGY_SHISHEN);
                loadFragmentContent(OPERATION_STRATEGY_SHISHEN);
                break;

            case R.id.strategy_yuhun:
                operationTitleBack(OPERATION_STRATEGY_YUHUN);
                loadFragmentContent(OPERATION_STRATEGY_YUHUN);
                break;

            case R.id.strategy_more:
                operationTitleBack(OPERATION_STRATEGY_MORE);
                loadFragmentContent(OPERATION_STRATEGY_MORE);
                break;

            case R.id.story_back:
                finish();
                break;

            case R.id.story_exit:
                // Sends the exit action as a broadcast without calling finish, unlike the back
                // button.
                sendBroadcast(new Intent(Entity.MIAI_ACTION_EXIT));
                break;

            default:
                break;
        }
    }

    /**
     * Highlights exactly one tab. For example, with current = OPERATION_STRATEGY_YUHUN (3), only
     * strategyYuHun gets colorTheme and the other four tabs get colorGray.
     */
    private void operationTitleBack(int current) {
        strategyAll.setTextColor(current == OPERATION_STRATEGY_ALL ? colorTheme : colorGray);
        strategyNew.setTextColor(current == OPERATION_STRATEGY_NEW ? colorTheme : colorGray);
        strategyShiShen.setTextColor(current == OPERATION_STRATEGY_SHISHEN ? colorTheme : colorGray);
        strategyYuHun.setTextColor(current == OPERATION_STRATEGY_YUHUN ? colorTheme : colorGray);
        strategyMore.setTextColor(current == OPERATION_STRATEGY_MORE ? colorTheme : colorGray);
    }

    /**
     * Builds one transaction for the chosen tab. The first time, it adds that tab's fragment under
     * its tag; after that, it shows the existing fragment. It then hides every other tab fragment
     * already created, and the null checks skip tabs never created. Example: the first tap on New
     * after start adds a StrategyNewFragment and hides allFragment, so only New is visible.
     */
    public void loadFragmentContent(int operation) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (operation) {
            case OPERATION_STRATEGY_ALL:
                if (allFragment == null) {
                    allFragment = new StrategyAllFragment();
                    // This tag must match the one looked up in init. Otherwise a recreated
                    // activity would not find this fragment and would add a second copy.
                    fragmentTransaction.add(R.id.strategy_content, allFragment, "all");
                } else {
                    fragmentTransaction.show(allFragment);
                }

                if (newFragment != null) fragmentTransaction.hide(newFragment);
                if (shishenFragment != null) fragmentTransaction.hide(shishenFragment);
                if (yuhunFragment != null) fragmentTransaction.hide(yuhunFragment);
                if (moreFragment != null) fragmentTransaction.hide(moreFragment);
                break;

            case OPERATION_STRATEGY_NEW:
                if (newFragment == null) {
                    newFragment = new StrategyNewFragment();
                    fragmentTransaction.add(R.id.strategy_content, newFragment, "new");
                } else {
                    fragmentTransaction.show(newFragment);
                }

                if (allFragment != null) fragmentTransaction.hide(allFragment);
                if (shishenFragment != null) fragmentTransaction.hide(shishenFragment);
                if (yuhunFragment != null) fragmentTransaction.hide(yuhunFragment);
                if (moreFragment != null) fragmentTransaction.hide(moreFragment);
                break;

            case OPERATION_STRATEGY_SHISHEN:
                if (shishenFragment == null) {
                    shishenFragment = new StrategyShiShenFragment();
                    fragmentTransaction.add(R.id.strategy_content, shishenFragment, "shishen");
                } else {
                    fragmentTransaction.show(shishenFragment);
                }

                if (allFragment != null) fragmentTransaction.hide(allFragment);
                if (newFragment != null) fragmentTransaction.hide(newFragment);
                if (yuhunFragment != null) fragmentTransaction.hide(yuhunFragment);
                if (moreFragment != null) fragmentTransaction.hide(moreFragment);
                break;

            case OPERATION_STRATEGY_YUHUN:
                if (yuhunFragment == null) {
                    yuhunFragment = new StrategyYuHunFragment();
                    fragmentTransaction.add(R.id.strategy_content, yuhunFragment, "yuhun");
                } else {
                    fragmentTransaction.show(yuhunFragment);
                }

                if (allFragment != null) fragmentTransaction.hide(allFragment);
                if (newFragment != null) fragmentTransaction.hide(newFragment);
                if (shishenFragment != null) fragmentTransaction.hide(shishenFragment);
                if (moreFragment != null) fragmentTransaction.hide(moreFragment);
                break;

            case OPERATION_STRATEGY_MORE:
                if (moreFragment == null) {
                    moreFragment = new StrategyMoreFragment();
                    fragmentTransaction.add(R.id.strategy_content, moreFragment, "more");
                } else {
                    fragmentTransaction.show(moreFragment);
                }

                if (allFragment != null) fragmentTransaction.hide(allFragment);
                if (newFragment != null) fragmentTransaction.hide(newFragment);
                if (shishenFragment != null) fragmentTransaction.hide(shishenFragment);
                if (yuhunFragment != null) fragmentTransaction.hide(yuhunFragment);
                break;

            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved. A change committed that late may be lost when the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad dialog exists only if init created it. It stays null when there was no StoryInfo
        // or when show_ad was false.
        if (adDialog != null) adDialog.close();
    }
}
