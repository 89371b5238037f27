/*
 * Shows a fixed list of five article entries, each an image, title, summary and link, and opens
 * the tapped entry's link in WebActivity. getInfos zips the field arrays into HybirdItemInfo
 * objects, init binds them to the ListView through a HybirdAdapter, and the click handler looks
 * links up in that same list. The activity stored by onAttach must be set before onCreateView runs
 * init.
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

public class HotFragment extends Fragment{

    private Activity activity;
    private ListView contentLV;
    List<HybirdItemInfo> hybirdItemInfos = new ArrayList<>();

    /**
     * These four arrays are read in parallel, so entry i takes imgs[i], titles[i], contents[i] and
     * adUrls[i]; they must keep the same length and order.
     */
    private int[] imgs = {R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15};
    private String[] titles = new String[]{
            "阴阳师手游零基础新手入门大型攻略",
            "阴阳师手游式神录卡牌等级体系解读",
            "阴阳师手游萤草和桃花妖式神对比解说",
            "阴阳师御魂套装选择哪个好 超详细御魂解析",
            "阴阳师式神图鉴大全 全等级式神图鉴合集"
    };
    private String[] contents = new String[]{
            "      阴阳师手游零基础的新手怎么玩呢?本篇就带来资深玩家的入门攻略指南，告诉大家前期需要注意哪些?怎么样才能变成大神级的存在。",
            "       阴阳师手游式神录里面包括了SSR、SR、R和N四种不同等级的卡牌，还有三种不同的达摩。本篇就来针对式神录的体系进行解读，看看他们的区别是什么。",
            "       阴阳师手游萤草和桃花妖作为两个辅助型的式神，哪个更好用呢?本篇就带来视频解说，听听萤草和桃花妖之间的对比。",
            "       阴阳师手游御魂共六个部位，每个位置提供的属性都有差异。下面推荐阴阳师御魂套装选择搭配指南，看看不同种类的都有哪些强力的选择。",
            "       阴阳师式神图鉴大全带给大家，包括了SSR、SR、R级的式神图鉴、技能。本篇阴阳师图鉴合集记录全等级式神都有哪些，对应的技能、觉醒、御魂都怎么样。"
    };

    private String[] adUrls = new String[]{
            "http://www.18183.com/yys/201609/692431.html",
            "http://www.18183.com/yys/201609/699341.html",
            "http://www.18183.com/yys/201609/695143.html",
            "http://www.18183.com/yys/201609/700172.html",
            "http://www.18183.com/yys/201609/699803.html"
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for init, which runs later and needs a Context for the adapter and the Intent.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hybird, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        contentLV = view.findViewById(R.id.hybird_lv);
        // A hint of 0 is fully transparent, so no solid colour is drawn behind rows while
        // scrolling.
        contentLV.setCacheColorHint(0);
        hybirdItemInfos = getInfos();
        // The adapter receives the very list held in hybirdItemInfos, so row positions and the
        // click lookup below always match.
        HybirdAdapter adapter = new HybirdAdapter(activity, hybirdItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, WebActivity.class);
                // Position indexes the list directly, which holds while the ListView has no header
                // rows; tapping the third row sends adUrls[2] under the key "url".
                intent.putExtra("url", hybirdItemInfos.get(i).getAdUrl());
                startActivity(intent);
            }
        });
    }

    private List<HybirdItemInfo> getInfos() {
        List<HybirdItemInfo> infos = new ArrayList<>();
        // Only imgs sets the loop length; a shorter sibling array would throw
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < imgs.length; i++) {
            HybirdItemInfo info = new HybirdItemInfo();
            info.setImgId(imgs[i]);
            info.setTitle(titles[i]);
            info.setContent(contents[i]);
            info.setAdUrl(adUrls[i]);
            infos.add(info);
        }
        return infos;
    }
}
