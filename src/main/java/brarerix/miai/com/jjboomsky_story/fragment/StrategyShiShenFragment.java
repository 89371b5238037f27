/*
 * Shows a fixed list of guide entries and opens WebActivity with a row's link when that row is
 * tapped. Three parallel arrays hold each row's title, time text and link. getInfos combines them
 * by index into StrategyItemInfo objects, and init gives that list to a StrategyAdapter and wires
 * the click listener. The activity stored in onAttach is the context for both the adapter and the
 * Intent. The fragment lifecycle sets it before onCreateView runs.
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

public class StrategyShiShenFragment extends Fragment
{
    private ListView contentLV;
    private Activity activity;

    /**
     * Starts empty and is replaced in init. The click listener reads this field, so it holds the
     * same list the adapter shows and positions line up.
     */
    List<StrategyItemInfo> strategyItemInfos = new ArrayList<>();

    /**
     * Entry i of contents, times and adUrls together form row i. getInfos loops to
     * contents.length, so the other two arrays must be at least as long or building the list
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] contents = {"阴阳师地图玩法指南 LBS地图活动一览","阴阳师结界使用说明书 结界突破必读","阴阳师式神图鉴大全 全等级式神图鉴合集",
    "阴阳师手游零基础新手入门大型攻略","阴阳师手游零基础新手入门大型攻略","阴阳师手游地藏像御魂怎么搭配 地藏像御魂图鉴一览",
    "阴阳师手游荒川之主介绍 荒川之主详细用法解读","阴阳师手游SSR式神大盘点 欧洲之力哪家强","阴阳师手游鬼火攻略 鬼火机制和影响要素",
    "阴阳师手游新手入门攻略 新手前期玩法详解"};

    private String[] times = {"09-16","09-16","09-17","09-18","09-28","09-19","09-19","09-20","09-21","09-21"};

    private String[] adUrls = {"http://www.18183.com/yys/201609/699689.html","http://www.18183.com/yys/201609/699665.html","http://www.18183.com/yys/201609/699803.html",
    "http://www.18183.com/yys/201609/692431.html","http://www.18183.com/yys/201609/692431.html","http://www.18183.com/yys/201609/698816.html",
    "http://www.ptbus.com/yys/694198/","http://www.ptbus.com/yys/694206/","http://www.ptbus.com/yys/693609/","http://www.ptbus.com/yys/667166/"};

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_strategy, container, false);
        init(view);
        return view;
    }

    private void init(View view)
    {
        contentLV = view.findViewById(R.id.strategy_lv);
        // A cache colour hint of 0 is fully transparent, so rows are not drawn over a solid colour
        // while scrolling.
        contentLV.setCacheColorHint(0);

        strategyItemInfos = getInfos();

        StrategyAdapter adapter = new StrategyAdapter(activity,strategyItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(activity, WebActivity.class);
                // The tapped position i indexes the list directly; for example, tapping the third
                // row (i = 2) sends adUrls[2] under the key "url".
                intent.putExtra("url",strategyItemInfos.get(i).getAdUrl());
                startActivity(intent);
            }
        });

    }

    private List<StrategyItemInfo> getInfos()
    {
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
