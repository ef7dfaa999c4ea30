package com.quick.screenlock.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quick.screenlock.R;
import com.quick.screenlock.wallpaper.data.model.WallpaperItem;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter {
    private final Context context;
    private final int columnWidth;
    private final int itemHeight;
    private final List<WallpaperItem> items;

    public WallpaperAdapter(Context context, int columnWidth, int itemHeight, List<WallpaperItem> items) {
        this.context = context;
        this.columnWidth = columnWidth;
        this.itemHeight = itemHeight;
        this.items = items;
    }

    /**
     * Redraws the cell that shows the same picture as item.
     */
    public void updateItem(WallpaperItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uri != null && items.get(i).uri.equals(item.uri)) {
                updateItem(i, item);
                return;
            }
        }
    }

    public void updateItem(int position, WallpaperItem item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.locker_item_wallpaper, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, itemHeight));
        }
        WallpaperItem item = items.get(position);
        ImageView imageView = convertView.findViewById(R.id.iv_wallpaper);
        if (item.uri == null) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.locker_ic_add_picture);
        } else {
            ImageLoader.getInstance().displayImage(item.uri, imageView);
        }
        convertView.findViewById(R.id.iv_wallpaper_selected).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
