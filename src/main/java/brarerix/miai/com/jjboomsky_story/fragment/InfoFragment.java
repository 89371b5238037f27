/*
 * Lists five further article entries with images, titles, summaries and links, and opens a tapped
 * entry's link in WebActivity. Field arrays are turned into HybirdItemInfo objects by getInfos,
 * shown through a HybirdAdapter on the ListView from fragment_hybird, and the click handler reads
 * the link from that same list. init depends on onAttach having stored the activity first.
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

public class InfoFragment extends Fragment {

    private Activity activity;
    private ListView contentLV;
    List<HybirdItemInfo> hybirdItemInfos = new ArrayList<>();

    /**
     * Entry i is built from imgs[i], titles[i], contents[i] and adUrls[i], so all four arrays must
     * stay equal in length and aligned.
     */
    private int[] imgs = {R.drawable.img22, R.drawable.img23, R.drawable.img24, R.drawable.img25, R.drawable.img26};
    private String[] titles = new String[]{
            "阴阳师手游地藏像御魂怎么搭配 地藏像御魂图鉴一览",
            "阴阳师手游荒川之主介绍 荒川之主详细用法解读",
            "阴阳师手游SSR式神大盘点 欧洲之力哪家强",
            "阴阳师手游鬼火攻略 鬼火机制和影响要素",
            "阴阳师手游新手入门攻略 新手前期玩法详解"
    };
    private String[] contents = new String[]{
            "      阴阳师手游地藏像御魂怎么搭配，阴阳师手游地藏像御魂怎么获得，哪里掉落？本篇就带来阴阳师手游地藏像御魂详细搭配攻略，以及哪些式神推荐搭配地藏像御魂。",
            "       阴阳师手游荒川之主作为一只ssr级式神，下面带来全面分析，看看阴阳师手游荒川之主的技能效果、御魂推荐、相互克制的式神都有哪些吧。",
            "       SSR式神是阴阳师手游中最高等级的式神，也是最为强力的式神。目前SSR等级式神一共8个，基本上各个都可以",
            "       阴阳师手游鬼火是战斗中的核心资源，大部分式神的技能都要依赖鬼火才能产生效果。下面带来鬼火机制和影响因素分析，看看都有哪些心得体会。",
            "       阴阳师手游新手攻略！阴阳师手游前期需要注意的细节。"
    };

    private String[] adUrls = new String[]{
            "http://www.18183.com/yys/201609/698816.html",
            "http://www.ptbus.com/yys/694198/",
            "http://www.ptbus.com/yys/694206/",
            "http://www.ptbus.com/yys/693609/",
            "http://www.ptbus.com/yys/667166/"
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach precedes onCreateView in the Fragment lifecycle, so this field is set when init
        // uses it as a Context.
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
        // Colour 0 is transparent, letting the list background show through while scrolling.
        contentLV.setCacheColorHint(0);
        // Replacing the field with the adapter's own list keeps the click handler and displayed
        // rows indexed alike.
        hybirdItemInfos = getInfos();
        HybirdAdapter adapter = new HybirdAdapter(activity, hybirdItemInfos);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, WebActivity.class);
                // With no header rows, position i is the list index; tapping the first row passes
                // adUrls[0] as the "url" extra.
                intent.putExtra("url", hybirdItemInfos.get(i).getAdUrl());
                startActivity(intent);
            }
        });
    }

    private List<HybirdItemInfo> getInfos() {
        List<HybirdItemInfo> infos = new ArrayList<>();
        // Only imgs bounds the loop, so a shorter titles, contents or adUrls array would throw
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
