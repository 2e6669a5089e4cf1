/*
 * Binds an ArrayList of NavDrawerItem to navigation drawer rows, each showing the item's name and
 * image. getView inflates nav_drawer_row only when no row is passed in, stores the title and image
 * views in a ViewHolder tag, and reads them back on recycled rows. Items are read by position from
 * the list given to the constructor, so changes to that list appear once the adapter redraws.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.NavDrawerItem;

import java.util.ArrayList;

public class NavigationDrawerListAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<NavDrawerItem> _items;



    public NavigationDrawerListAdapter(Context context, ArrayList<NavDrawerItem> _items) {
        this._context = context;
        this._items = _items;
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem(int i) {
        return _items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    private class ViewHolder{
        TextView itemName;
        ImageView itemImage;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // With a null parent, the root's layout_ attributes in nav_drawer_row are not turned
            // into LayoutParams at inflate time.
            view = inflater.inflate(R.layout.nav_drawer_row, null);
            viewHolder = new ViewHolder();
            viewHolder.itemName = (TextView) view.findViewById(R.id.list_drawer_title);
            viewHolder.itemImage = (ImageView)view.findViewById(R.id.list_drawer_img);
            view.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)view.getTag();
        }

        NavDrawerItem listItem=(NavDrawerItem) getItem(position);
        viewHolder.itemName.setText(listItem.getItemName());
        // getItemImg goes to setImageResource, so it must be a drawable resource id.
        viewHolder.itemImage.setImageResource(listItem.getItemImg());

        return view;
    }
}
