/*
 * Supplies rows of YouTube video thumbnails from an array of video ids; a null array counts as
 * empty. Each row is a single image view that is reused through a ViewHolder kept in the view's
 * tag. Picasso loads each thumbnail with a placeholder image.
 */
package net.peltenix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RecentVideoAdapter extends BaseAdapter {
    private Context mContext;

    private String[] mVideoIdList;

    public RecentVideoAdapter(Context context, String[] items) {
        mContext = context;
        mVideoIdList = items;
    }

    /**
     * Replaces the array without notifying the adapter, so the caller must call
     * notifyDataSetChanged for the list to refresh.
     */
    public void setVideoIdList(String[] itemids) {
        this.mVideoIdList = itemids;
    }

    @Override
    public int getCount() {
        return mVideoIdList == null ? 0 : mVideoIdList.length;
    }

    @Override
    public String getItem(int position) {
        return (mVideoIdList == null || position >= mVideoIdList.length) ? null : mVideoIdList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; its holder goes into the tag
        // so that reused rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.video_list_item, null);
            ViewHolder viewHolder = new ViewHolder(view.findViewById(R.id.video_item));
            view.setTag(viewHolder);
        }

        // The thumbnail address is built from the id at this position; getCount keeps the position
        // in range.
        Picasso.get().load("http://img.youtube.com/vi/" + mVideoIdList[position] + "/0.jpg")
            .placeholder(R.drawable.video_not_found).into(((ViewHolder) view.getTag()).imageViewThumbnail);

        return view;
    }

    private class ViewHolder {
        public final ImageView imageViewThumbnail;

        public ViewHolder(ImageView thumbnail) {
            imageViewThumbnail = thumbnail;
        }
    }
}
