/*
 * Presents ten text rows, each a title with a time label, built from parallel hard-coded arrays,
 * and opens a row's link in WebActivity when it is tapped. onAttach saves the host Activity for
 * later use. onCreateView inflates fragment_strategy and runs init. init builds StrategyItemInfo
 * objects in getInfos, binds them to the ListView through StrategyAdapter and registers a listener
 * that forwards the chosen row's link as an Intent extra.
 */
package brarerix.miai.com.jjboomsky_story.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.WebActivity;
import brarerix.miai.com.jjboomsky_story.common.StrategyItemInfo;

public class StrategyNewFragment extends Fragment {

    /**
     * Stored in onAttach, ahead of onCreateView in the fragment lifecycle, so init can pass it to
     * the adapter and to each Intent.
     */
    private Activity activity;

    private ListView contentLV;

    //内容区列表相关
    List<StrategyItemInfo> strategyItemInfos = new ArrayList<>();

    //对应界面介绍文字，点击文字后链接详细描述对应标题内容的文章
    private String[] contents = {
            "阴阳师地图玩法指南 LBS地图活动一览",
            "阴阳师结界使用说明书 结界突破必读",
            "阴阳师式神图鉴大全 全等级式神图鉴合集",
            "阴阳师手游零基础新手入门大型攻略",
            "阴阳师手游零基础新手入门大型攻略",
            "阴阳师如何召唤式神 式神召唤规则介绍",
            "阴阳师手游萤草和桃花妖式神对比解说",
            "阴阳师手游三味御魂怎么搭配 三味御魂图鉴一览",
            "阴阳师手游涅槃之火御魂怎么搭配 涅槃之火御魂图鉴一览",
            "阴阳师手游蝠翼御魂怎么搭配 蝠翼御魂图鉴一览"
    };

    /**
     * Label for row i, matched to contents and adUrls by index.
     */
    private String[] times = {
            "09-12", "09-12", "09-13", "09-14", "09-25",
            "09-16", "09-17","09-18", "09-18", "09-20"
    };

    /**
     * Row i opens adUrls[i]. Rows with equal titles also carry equal links here.
     */
    private String[] adUrls = {
            "http://www.18183.com/yys/201609/699689.html",
            "http://www.18183.com/yys/201609/699665.html",
            "http://www.18183.com/yys/201609/699803.html",
            "http://www.18183.com/yys/201609/692431.html",
            "http://www.18183.com/yys/201609/692431.html",
            "http://www.ptbus.com/yys/689258/",
            "http://www.18183.com/yys/201609/695143.html",
            "http://www.18183.com/yys/201609/698830.html",
            "http://www.18183.com/yys/201609/698827.html",
            "http://www.18183.com/yys/201609/698823.html"
    };

    /**
     * 绑定Activity
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  final @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Passing false keeps the view detached, and the framework attaches the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_strategy, container, false);
        init(view);

        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void init(View view) {
        contentLV = view.findViewById(R.id.strategy_lv);
        // A cache hint of 0 is transparent, which stops a solid background from showing behind
        // rows during scrolling.
        contentLV.setCacheColorHint(0);
        // Replaces the empty initial list with the built items. The click listener reads this same
        // field, so it must match the adapter's data.
        strategyItemInfos = getInfos();

        StrategyAdapter adapter = new StrategyAdapter(activity,strategyItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WebActivity.class);
                // The position indexes the list directly because the adapter shows it unchanged.
                // For example, tapping the last row (position 9) sends adUrls[9] under the "url"
                // key.
                intent.putExtra("url", strategyItemInfos.get(position).getAdUrl());
                startActivity(intent);
            }
        });
    }

    private List<StrategyItemInfo> getInfos() {
        List<StrategyItemInfo> itemInfos = new ArrayList<>();
        // The loop bound is contents.length, which is 10. If times or adUrls had fewer entries,
        // indexing them would throw ArrayIndexOutOfBoundsException.
        for(int i = 0; i < contents.length; i++) {
            StrategyItemInfo info = new StrategyItemInfo();
            info.setContent(contents[i]);
            info.setTime(times[i]);
            info.setAdUrl(adUrls[i]);
            itemInfos.add(info);
        }

        return itemInfos;
    }
}
