/*
 * Feeds a RecyclerView with one image cell per string in atlas. Each string is a path appended to
 * Entity.IMG_URL, and the image is loaded into a SimpleDraweeView. Every holder forwards taps to a
 * single OnItemClickListener along with the tapped position.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import brarerix.miai.com.jjboomsky_hybird.R;

public class AtlasAdapter extends RecyclerView.Adapter<AtlasAdapter.AtlasHolder> {

    private List<String> atlas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AtlasAdapter(Context context, List<String> atlas) {
        this.atlas = atlas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Leaves atlas null, which getItemCount reports as zero items.
     */
    public AtlasAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AtlasHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_atlas, parent, false);
        return new AtlasHolder(view);
    }

    @Override
    public void onBindViewHolder(AtlasHolder holder, int position) {
        holder.atlasContent.setImageURI(Uri.parse(Entity.IMG_URL + atlas.get(position)));
    }

    @Override
    public int getItemCount() {
        return atlas == null ? 0 : atlas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class AtlasHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SimpleDraweeView atlasContent;

        public AtlasHolder(View itemView) {
            super(itemView);
            atlasContent = itemView.findViewById(R.id.atlas_content);
            // The whole cell, not just the image, is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so setOnItemClickListener must be
            // called before cells can be tapped. getPosition gives the holder's current position
            // in the adapter.
            onItemClickListener.onItemClick(v, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
