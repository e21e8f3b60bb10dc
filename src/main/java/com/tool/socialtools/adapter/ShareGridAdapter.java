/*
 * Supplies a grid with one square ImageView per share platform. The constructor keeps the given
 * platforms in their first-seen order with duplicates dropped. getView sizes each new cell to size
 * by size pixels, sets the platform's icon from BitmapUtil, and stores the platform in the view's
 * tag.
 */
package com.tool.socialtools.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseAdapter {

    private List<PlantformType> plantforms = new ArrayList<>();
    private int size;

    public ShareGridAdapter(List<PlantformType> plantforms, int size) {
        super();
        this.size = size;

        // Duplicates are removed and order is kept, so [QQ, QZone, QQ] gives two cells: QQ, then
        // QZone. A null list throws here.
        for (PlantformType plantform : plantforms) {
            if (!this.plantforms.contains(plantform))
                this.plantforms.add(plantform);
        }
    }

    @Override
    public int getCount() {
        return plantforms != null ? plantforms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return plantforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position. That is enough here because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        PlantformType plantform = plantforms.get(position);

        if (convertView == null) {
            convertView = new ImageView(parent.getContext());

            convertView.setBackgroundResource(android.R.color.transparent);

            // The parent is an AbsListView such as a GridView, so its own LayoutParams type is
            // needed, with both sides set to size pixels.
            AbsListView.LayoutParams ap = new AbsListView.LayoutParams(size, size);

            convertView.setLayoutParams(ap);
        }

        // A recycled cell takes this position's icon and platform.
        int i = BitmapUtil.getImgByType(plantform);
        // An id of 0 from getImgByType is treated as no icon, and the cell stays empty.
        if(i != 0){
            ((ImageView) convertView).setImageResource(i);
        } else {
            ((ImageView) convertView).setImageDrawable(null);
        }
        convertView.setTag(plantform);

        return convertView;
    }
}
