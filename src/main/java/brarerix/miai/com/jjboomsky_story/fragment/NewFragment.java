/*
 * Builds a list screen of five illustrated entries from four parallel hard-coded arrays and opens
 * the tapped entry's link in WebActivity. onAttach stores the host Activity. onCreateView inflates
 * the layout and calls init, which turns the arrays into HybirdItemInfo objects through getInfos,
 * hands them to HybirdAdapter and installs a row click listener. The listener reads the same list
 * the adapter displays, so a row position indexes straight into it.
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
import brarerix.miai.com.jjboomsky_story.common.HybirdItemInfo;

public class NewFragment extends Fragment {

    /**
     * Captured in onAttach, which the framework calls before onCreateView, so init can use it both
     * as the adapter's context and as the Intent's source.
     */
    private Activity activity;

    private ListView contentLV;

    //内容区列表相关
    List<HybirdItemInfo> hybirdItemInfos = new ArrayList<>();

    /**
     * Drawable ids for the rows. The length of this array sets how many rows getInfos builds, so
     * titles, contents and adUrls each need at least as many entries, with index i of every array
     * describing the same row.
     */
    private int[] imgs = {R.drawable.img16, R.drawable.img17, R.drawable.img18, R.drawable.img19,
            R.drawable.img21};

    private String[] titles = {
            "阴阳师地图玩法指南 LBS地图活动一览",
            "阴阳师结界使用说明书 结界突破必读",
            "阴阳师手游三味御魂怎么搭配 三味御魂图鉴一览",
            "阴阳师手游涅槃之火御魂怎么搭配 涅槃之火御魂图鉴一览",
            "阴阳师手游蝠翼御魂怎么搭配 蝠翼御魂图鉴一览"
    };

    //对应界面介绍文字，点击文字后链接详细描述对应标题内容的文章
    private String[] contents = {
            "      阴阳师地图玩法就是跟精灵宝可梦Go的LBS地图一样，可以在定位上进行操作。" +
                    "分别包括了阴阳寮补给、寻找鬼王、妖气入侵等活动，本篇玩法指南就来详细介绍下。",

            "       阴阳师结界里面包括了防守、式神育成和结界卡三大块。本篇说明书就来详细解读" +
                    "下各种的玩法说明，需要结界突破的玩家必须看一下。",

            "       阴阳师手游三味御魂怎么搭配，阴阳师手游三味御魂怎么获得，哪里掉落？本篇就带来阴阳师手游三味御魂详细搭配攻略，以及哪些式神推荐搭配三味御魂。",

            "       阴阳师手游涅槃之火御魂怎么搭配，阴阳师手游涅槃之火御魂怎么获得，哪里掉落？本篇就带来阴阳师手游涅槃之火御魂详细搭配攻略，以及哪些式神推荐搭配涅槃之火御魂。",

            "       阴阳师手游蝠翼御魂怎么搭配，阴阳师手游蝠翼御魂怎么获得，哪里掉落？本篇就带来阴阳师手游蝠翼御魂详细搭配攻略，以及哪些式神推荐搭配蝠翼御魂。"
    };

    /**
     * Link opened when row i is tapped, matched to the other arrays by index.
     */
    private String[] adUrls = {
            "http://www.18183.com/yys/201609/699689.html",
            "http://www.18183.com/yys/201609/699665.html",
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
        // With attachToRoot set to false, the container only supplies layout parameters. The
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_hybird, container, false);
        init(view);

        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void init(View view) {
        contentLV = view.findViewById(R.id.hybird_lv);
        // A hint of 0 is fully transparent, so the list does not paint a solid colour behind rows
        // while scrolling.
        contentLV.setCacheColorHint(0);
        // Replaces the empty initial list. The click listener reads this field, so it must stay
        // the same list that the adapter shows.
        hybirdItemInfos = getInfos();

        HybirdAdapter adapter = new HybirdAdapter(activity,hybirdItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WebActivity.class);
                // The position matches the list index because the adapter was built over this list
                // in order. For example, tapping the third row sends adUrls[2]. Whatever reads
                // this extra must use the same "url" key.
                intent.putExtra("url", hybirdItemInfos.get(position).getAdUrl());
                startActivity(intent);
            }
        });
    }

    private List<HybirdItemInfo> getInfos() {
        List<HybirdItemInfo> itemInfos = new ArrayList<>();
        // With five images the loop builds five items, i = 0..4. If another array were shorter,
        // reading it at i would throw ArrayIndexOutOfBoundsException.
        for(int i = 0; i < imgs.length; i++) {
            HybirdItemInfo info = new HybirdItemInfo();
            info.setImgId(imgs[i]);
            info.setTitle(titles[i]);
            info.setContent(contents[i]);
            info.setAdUrl(adUrls[i]);
            itemInfos.add(info);
        }

        return itemInfos;
    }
}
