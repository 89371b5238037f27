/*
 * Lists a fixed set of guide articles and, on a tap, starts WebActivity with that article's link.
 * Row data lives in three index-aligned arrays. getInfos turns them into StrategyItemInfo objects,
 * and init binds them to a StrategyAdapter and a click listener that looks rows up by position.
 * The hosting activity, kept from onAttach, is the context for the adapter and the Intent.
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

public class StrategyYuHunFragment extends Fragment
{

    private ListView contentLV;
    private Activity activity;
    /**
     * Replaced by the list built in init. The click handler reads it later, so it must stay the
     * same list instance the adapter was given.
     */
    List<StrategyItemInfo> strategyItemInfos = new ArrayList<>();

    /**
     * Row i takes contents[i], times[i] and adUrls[i]. All three arrays need at least
     * contents.length entries, here ten each.
     */
    private String[] contents = {"阴阳师手游零基础新手入门大型攻略","阴阳师如何召唤式神 式神召唤规则介绍","阴阳师手游萤草和桃花妖式神对比解说",
            "阴阳师手游鬼火攻略 鬼火机制和影响要素","阴阳师式神图鉴大全 全等级式神图鉴合集","阴阳师如何召唤式神 式神召唤规则介绍",
            "豪华全阵容！《阴阳师》声优宣传片预告版来袭","阴阳师手游式神录卡牌等级体系解读","阴阳师手游逆天N卡式神推荐:赤舌",
            "阴阳师手游零基础新手入门大型攻略"};

    private String[] times = {"09-11","09-12","09-14","09-15","09-16","09-17","09-18","09-19","09-19","09-21"};

    private String[] adUrls = {"http://www.18183.com/yys/201609/692431.html",
            "http://www.ptbus.com/yys/689258/",
            "http://www.18183.com/yys/201609/695143.html",
            "http://www.ptbus.com/yys/693609/",
            "http://www.18183.com/yys/201609/699803.html",
            "http://www.ptbus.com/yys/689258/",
            "http://www.ptbus.com/yys/688545/",
            "http://www.18183.com/yys/201609/699341.html",
            "http://www.18183.com/yys/201609/698618.html",
            "http://www.18183.com/yys/201609/692431.html"};

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept so init can build the adapter and Intent with a context. onAttach runs before
        // onCreateView, so it is set by then.
        this.activity = activity;
    }

    /**
     *  方法说明： 创建View的时候调用
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching the view to the fragment framework; passing true would
        // add it to the container a second time.
        View view = inflater.inflate(R.layout.fragment_strategy, container, false);
        init(view);
        return view;
    }

    /**
     *  方法说明：初始化
     */
    private void init(View view)
    {
        contentLV = view.findViewById(R.id.strategy_lv);
        // 0 is a transparent colour, so scrolling does not paint a solid background behind the
        // rows.
        contentLV.setCacheColorHint(0);
        strategyItemInfos = getInfos();
        StrategyAdapter adapter = new StrategyAdapter(activity,strategyItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(activity,WebActivity.class);
                // Position i maps straight to the list index; tapping the last row (i = 9) sends
                // adUrls[9] as the "url" extra.
                intent.putExtra("url",strategyItemInfos.get(i).getAdUrl());
                startActivity(intent);
            }
        });
    }

    /**
     *  方法说明： 获取UI显示的内容
     */
    private List<StrategyItemInfo> getInfos()
    {
        // A local list that shadows the field. Each call builds new objects, so a recreated view
        // gets its own list.
        List<StrategyItemInfo> strategyItemInfos = new ArrayList<>();
        for (int i = 0; i < contents.length; i++)
        {
            StrategyItemInfo strategyItemInfo = new StrategyItemInfo();
            strategyItemInfo.setContent(contents[i]);
            strategyItemInfo.setTime(times[i]);
            strategyItemInfo.setAdUrl(adUrls[i]);

            strategyItemInfos.add(strategyItemInfo);
        }
        return strategyItemInfos;
    }
}
