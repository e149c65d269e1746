package com.telrafen.pocketprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telrafen.pocketprofile.plus.R;

import java.util.List;

/**
 * Grid adapter for the icon selection: each cell shows its icon on its dark color, framed by its
 * light color.
 */
public class IconAdapter extends ArrayAdapter<IconItem> {

    public IconAdapter(Context context, int resource, int textViewResourceId, List<IconItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = super.getView(position, convertView, parent);
        IconItem item = getItem(position);
        ImageView icon = (ImageView) cellView.findViewById(R.id.image_view_icon);
        cellView.setBackgroundColor(item.getColor());
        icon.setBackgroundColor(item.getDarkColor());
        icon.setImageResource(item.getResourceId());
        return cellView;
    }
}
