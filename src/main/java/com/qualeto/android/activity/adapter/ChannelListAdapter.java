/*
 * Adapts a list of channels for a ListView. Each row shows an icon, a name and a highlight when
 * the row equals the current channel. setChannels swaps the backing list without notifying the
 * view, while setCurrentChannel notifies it so the highlight moves at once. Rows are recycled
 * through a view holder stored under a separate tag key, which leaves the plain tag free for the
 * row's channel.
 */
package com.qualeto.android.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.activity.domain.ChannelItem;
import com.qualeto.android.activity.domain.ChannelType;
import com.qualeto.android.model.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
    private List<ChannelItem> channels;
    private LayoutInflater inflater;
    private ChannelItem currentChannel;
    private ImageLoader imageLoader;
    /**
     * Row text colors are resolved once from resources: white marks the current channel and gray
     * the others.
     */
    private int white;
    private int gray;

    public ChannelListAdapter(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
        channels = new ArrayList<ChannelItem>();
        white = context.getResources().getColor(android.R.color.white);
        gray = context.getResources().getColor(R.color.gray);
    }

    public int getCount() {
        return channels.size();
    }

    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ChannelItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item, parent, false);
            viewHolder = new ChannelItemViewHolder(convertView);
            // The holder is stored under the view_tag key because the plain tag is overwritten
            // with the channel on every bind.
            convertView.setTag(R.id.view_tag, viewHolder);
        } else {
            viewHolder = (ChannelItemViewHolder) convertView.getTag(R.id.view_tag);
        }
        final ChannelItem channel = getItem(position);
        // Keeps the bound channel on the row view itself.
        convertView.setTag(channel);        
        final int defaultIcon = R.drawable.default_channel_icon;
        // User channels always show the default icon and skip the image loader. MY_LIKES falls
        // back to the like drawable, and every other channel falls back to the default icon.
        if (channel.getType() == ChannelType.USER) {
            viewHolder.image.setImageResource(defaultIcon);
        } else {
            imageLoader.displayImage(channel.getImageUrl(), viewHolder.image, null, 
                    ChannelItem.MY_LIKES.equals(channel) ? R.drawable.like : defaultIcon);
        }
        viewHolder.channelName.setText(channel.getName());
        // Both branches set the line, background and text color, so a recycled row never keeps an
        // earlier row's highlight.
        if (channel.equals(getCurrentChannel())) {
            viewHolder.line.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.channel_list_item_bg_selected);
            viewHolder.channelName.setTextColor(white);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the row layout does not shift.
            viewHolder.line.setVisibility(View.INVISIBLE);
            convertView.setBackgroundResource(R.drawable.channel_list_item_bg);
            viewHolder.channelName.setTextColor(gray);
        }

        return convertView;
    }

    public void setChannels(List<ChannelItem> channels) {
        // Does not notify the view; the new list shows only after a later notify, such as the one
        // in setCurrentChannel.
        this.channels = channels;
    }

    public void setCurrentChannel(ChannelItem currentChannel) {
        this.currentChannel = currentChannel;
        notifyDataSetChanged();
    }

    public ChannelItem getCurrentChannel() {
        return currentChannel;
    }

    private static final class ChannelItemViewHolder {
        private ImageView line;
        private ImageView image;
        private TextView channelName;

        private ChannelItemViewHolder(View view) {
            line = (ImageView) view.findViewById(R.id.selected_line);
            image = (ImageView) view.findViewById(R.id.image);
            channelName = (TextView) view.findViewById(R.id.name);
        }
    }
}
