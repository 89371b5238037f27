/*
 * Shows a fixed list of video entries, each with an image, title, description and link. A tapped
 * row's link is passed to WebActivity. getInfos joins four index-aligned arrays into
 * HybirdItemInfo objects. init shows them through a HybirdAdapter in the fragment_hybird layout
 * and opens the link for the tapped position. The activity captured in onAttach provides the
 * context for the adapter and the Intent.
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

public class VideoFragment extends Fragment
{
    /**
     * Replaced in init by the list handed to the adapter. The click listener reads this field, so
     * row positions match list indices.
     */
    List<HybirdItemInfo> hybirdItemInfos = new ArrayList<>();

    /**
     * imgs sets the row count, five here, because getInfos loops to imgs.length. titles, contents
     * and adUrls each need at least that many entries.
     */
    private int[] imgs = {R.drawable.img27,R.drawable.img28,R.drawable.img29,R.drawable.img13,R.drawable.img17};
    private String[] titles = {"阴阳师如何召唤式神 式神召唤规则介绍","豪华全阵容！《阴阳师》声优宣传片预告版来袭","阴阳师手游式神录卡牌等级体系解读"
    ,"阴阳师手游逆天N卡式神推荐:赤舌","阴阳师手游零基础新手入门大型攻略"};
    private String[] contents = {"      式神是阴阳师手游中主要的战斗力，到底要怎么召唤式神呢?召唤式神又有什么区别呢?赶紧跟着小编一起来了解一下吧!",
    "       网易自主研发的3D和风卡牌RPG手游《阴阳师》自内测以来一直饱受玩家期待，昨日《阴阳师》正式公布了国内上线时间，将在9月2日登陆App Store，9月9日开启全平台公测。今日，官方发布了预告版声优阵容宣传片，八位日本一线人气声优在宣传片中曝光，引发了二次元圈层一波讨论热潮。",
    "       导语：阴阳师手游式神录里面包括了SSR、SR、R和N四种不同等级的卡牌，还有三种不同的达摩。本篇就来针对式神录的体系进行解读，看看他们的区别是什么。",
    "       阴阳师手游赤舌是一张非常逆天的N卡式神，完全不亚于SR级，下面通过视频讲解来看看赤舌的技能、御魂搭配以及实战效果，看看有多厉害。",
    "       阴阳师手游零基础的新手怎么玩呢?本篇就带来资深玩家的入门攻略指南，告诉大家前期需要注意哪些?怎么样才能变成大神级的存在。"
    };

    private String[] adUrls = {"http://www.ptbus.com/yys/689258/","http://www.ptbus.com/yys/688545/","http://www.18183.com/yys/201609/699341.html",
    "http://www.18183.com/yys/201609/698618.html","http://www.18183.com/yys/201609/692431.html"};

    private Activity activity;
    private ListView contentLV;
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so init always has this context available.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The framework attaches the returned view itself, so attachToRoot stays false.
        View view = inflater.inflate(R.layout.fragment_hybird, container, false);
        init(view);
        return view;
    }

    private void init(View view)
    {
        contentLV = view.findViewById(R.id.hybird_lv);
        // A hint of 0 is fully transparent, so no solid colour is drawn behind rows while the list
        // scrolls.
        contentLV.setCacheColorHint(0);
        hybirdItemInfos = getInfos();
        HybirdAdapter adapter = new HybirdAdapter(activity,hybirdItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(activity,WebActivity.class);
                // For example, tapping the first row (i = 0) passes adUrls[0] to WebActivity under
                // the key "url".
                intent.putExtra("url",hybirdItemInfos.get(i).getAdUrl());
                startActivity(intent);
            }
        });
    }
    private List<HybirdItemInfo> getInfos()
    {
        List<HybirdItemInfo> hybirdItemInfos = new ArrayList<>();
        // Row i gets imgs[i], titles[i], contents[i] and adUrls[i]. A shorter companion array
        // would throw ArrayIndexOutOfBoundsException here.
        for (int i=0;i<imgs.length;i++)
        {
            HybirdItemInfo hybirdItemInfo = new HybirdItemInfo();
            hybirdItemInfo.setImgId(imgs[i]);
            hybirdItemInfo.setTitle(titles[i]);
            hybirdItemInfo.setContent(contents[i]);
            hybirdItemInfo.setAdUrl(adUrls[i]);

            hybirdItemInfos.add(hybirdItemInfo);
        }
        return  hybirdItemInfos;
    }
}
