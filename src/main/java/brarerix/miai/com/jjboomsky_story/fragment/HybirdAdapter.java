/*
 * Binds a list of HybirdItemInfo to ListView rows. A row layout is inflated only when the ListView
 * has no recycled view, and its three child views are cached in a HybirdHolder stored as the
 * view's tag, so each later getView just sets the image, title and summary for position i.
 */
package brarerix.miai.com.jjboomsky_story.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.HybirdItemInfo;

public class HybirdAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HybirdItemInfo> infos;

    public HybirdAdapter(Context context, List<HybirdItemInfo> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView have no null guard and rely on the
        // ListView asking only for positions below this count.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HybirdHolder holder;
        if (view == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, since the ListView adds rows itself.
            view = inflater.inflate(R.layout.item_hybird_content, viewGroup, false);
            holder = new HybirdHolder(view);
            view.setTag(holder);
        } else {
            holder = (HybirdHolder) view.getTag();
        }
        holder.imageView.setImageResource(infos.get(i).getImgId());
        holder.title.setText(infos.get(i).getTitle());
        holder.content.setText(infos.get(i).getContent());
        return view;
    }

    public class HybirdHolder {
        ImageView imageView;
        TextView title, content;
        public HybirdHolder(View view) {
            imageView       = view.findViewById(R.id.hybird_item_img);
            title           = view.findViewById(R.id.hybird_item_title);
            content         = view.findViewById(R.id.hybird_item_content);
        }
    }

}
