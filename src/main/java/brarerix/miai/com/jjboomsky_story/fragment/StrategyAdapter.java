/*
 * Adapter that shows a list of StrategyItemInfo in a ListView. It inflates item_strategy only when
 * no recycled row is offered, and keeps the row's two TextViews in a StrategyHolder stored as the
 * view's tag. Each call to getView then only rebinds the content and time text for the position.
 */
package brarerix.miai.com.jjboomsky_story.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;
import brarerix.miai.com.jjboomsky_story.common.StrategyItemInfo;

/**
 * Binds StrategyItemInfo entries to item_strategy rows and reuses recycled rows through
 * StrategyHolder.
 */
public class StrategyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<StrategyItemInfo> infos;

    public StrategyAdapter(Context context, List<StrategyItemInfo> infos) {
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no null guard; the ListView only asks for positions below getCount.
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StrategyHolder holder;
        if (view == null) {
            // The parent supplies layout params, but attachToRoot is false because the ListView
            // adds the row itself.
            view = inflater.inflate(R.layout.item_strategy, viewGroup, false);
            holder = new StrategyHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no findViewById runs per
            // row.
            holder = (StrategyHolder) view.getTag();
        }
        // Only content and time are bound; adUrl is not shown in the row.
        holder.content.setText(infos.get(i).getContent());
        holder.time.setText(infos.get(i).getTime());
        return view;
    }

    /**
     * Caches the row's two TextViews; the ids must exist in item_strategy.
     */
    public class StrategyHolder {
        TextView content, time;
        public StrategyHolder(View view) {
            content = view.findViewById(R.id.strategy_item_content);
            time    = view.findViewById(R.id.strategy_item_time);
        }
    }
}
