/*
 * Binds frame names into tiles that show the name and the drawable of that name, looked up at bind
 * time. Unlike the dust and filter lists, the selection is held here as one index, so the names
 * stay plain strings. A tap stores the index, rebinds all tiles and then reports the position to
 * the listener, which must map it back to the caller's list.
 */
package com.dalremex.kojicam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;

import java.util.ArrayList;

/**
 * Lists frames by drawable name; a name with no drawable ("none") shows no image.
 */
public class FrameAdapter extends RecyclerView.Adapter {
    private ArrayList<String> frameNames;
    private Context context;
    /**
     * Starts at 0, so the first frame shows as selected before any tap, and the listener is not
     * called for it.
     */
    private int selectedPosition = 0;
    private OnFrameClickListener listener = null;

    public FrameAdapter(Context context, ArrayList<String> frameNames) {
        this.context = context;
        this.frameNames = frameNames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_light_leak, parent, false);

        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        String name = frameNames.get(position);

        viewHolder.mNameText.setText(name);
        // getIdentifier returns 0 when no drawable has that name, and setImageResource with 0
        // leaves the image empty.
        viewHolder.mImage.setImageResource(context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName()));

        // A reused view holder keeps its last background, so both branches must set one.
        if (position == selectedPosition) {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item_selected);
        } else {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        }

        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinding every tile clears the old selection's background as well as setting
                // the new one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFrameSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameNames.size();
    }

    public void setOnFrameClickListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnFrameClickListener {
        void onFrameSelected(int position);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        View mRootLayout;
        TextView mNameText;
        ImageView mImage;

        public FrameViewHolder(View itemView) {
            super(itemView);
            mRootLayout = itemView.findViewById(R.id.layout_root);
            mNameText = itemView.findViewById(R.id.text_name);
            mImage = itemView.findViewById(R.id.image);
        }
    }
}
