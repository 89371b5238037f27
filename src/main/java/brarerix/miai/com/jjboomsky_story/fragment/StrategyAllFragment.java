/*
 * Shows a ten-row text list where each row has a title and a short time label, and opens the
 * tapped row's link in WebActivity. onAttach keeps the host Activity. onCreateView inflates
 * fragment_strategy and calls init, which builds StrategyItemInfo objects from three parallel
 * arrays in getInfos, binds them through StrategyAdapter and sets a click listener. The listener
 * sends the chosen row's link as an Intent extra. No image ids are set on these items.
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

public class StrategyAllFragment extends Fragment {

    /**
     * Set in onAttach, before onCreateView runs, then used by init as the adapter context and as
     * the Intent source.
     */
    private Activity activity;

    private ListView contentLV;

    //内容区列表相关
    List<StrategyItemInfo> strategyItemInfos = new ArrayList<>();

    //对应界面介绍文字，点击文字后链接详细描述对应标题内容的文章
    private String[] contents = {
            "阴阳师手游零基础新手入门大型攻略",
            "阴阳师手游式神录卡牌等级体系解读",
            "阴阳师手游萤草和桃花妖式神对比解说",
            "阴阳师御魂套装选择哪个好 超详细御魂解析",
            "阴阳师式神图鉴大全 全等级式神图鉴合集",
            "阴阳师手游零基础新手入门大型攻略",
            "阴阳师如何召唤式神 式神召唤规则介绍",
            "阴阳师手游萤草和桃花妖式神对比解说",
            "阴阳师手游鬼火攻略 鬼火机制和影响要素",
            "阴阳师式神图鉴大全 全等级式神图鉴合集"
    };

    /**
     * Label shown with row i, kept at the same index as contents and adUrls.
     */
    private String[] times = {
            "09-15", "09-16", "09-16", "09-17", "09-19",
            "09-19", "09-20", "09-21", "09-21", "09-22"
    };

    /**
     * Row i opens adUrls[i], so equal URLs in different rows lead to the same page.
     */
    private String[] adUrls = {
            "http://www.18183.com/yys/201609/692431.html",
            "http://www.18183.com/yys/201609/699341.html",
            "http://www.18183.com/yys/201609/695143.html",
            "http://www.18183.com/yys/201609/700172.html",
            "http://www.18183.com/yys/201609/699803.html",
            "http://www.18183.com/yys/201609/692431.html",
            "http://www.ptbus.com/yys/689258/",
            "http://www.18183.com/yys/201609/695143.html",
            "http://www.ptbus.com/yys/693609/",
            "http://www.18183.com/yys/201609/699803.html",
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
        // The inflated view is not attached here. The fragment framework adds the returned view to
        // the container itself.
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
        // A transparent cache hint avoids a solid background flash behind rows during scrolling.
        contentLV.setCacheColorHint(0);
        // The listener below reads this field at click time, so it has to be the list given to the
        // adapter.
        strategyItemInfos = getInfos();

        StrategyAdapter adapter = new StrategyAdapter(activity,strategyItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WebActivity.class);
                // The adapter shows strategyItemInfos in order, so position is a direct index. For
                // example, tapping the seventh row (position 6) sends adUrls[6] under the "url"
                // key.
                intent.putExtra("url", strategyItemInfos.get(position).getAdUrl());
                startActivity(intent);
            }
        });
    }

    private List<StrategyItemInfo> getInfos() {
        List<StrategyItemInfo> itemInfos = new ArrayList<>();
        // contents.length, which is 10, drives the loop, so times and adUrls need at least ten
        // entries each or the indexing throws ArrayIndexOutOfBoundsException.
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
