/*
 * Shows a grid of group names from selclassArr, one GridItemView per entry, ticked when its index
 * is in selectedPositions. The second constructor fills selectedPositions from grpSelList before
 * any row is drawn, so the grid opens with those groups ticked. The first constructor starts with
 * nothing ticked. selectedPositions holds Integer indexes into selclassArr, not names, and is
 * public, so code outside the adapter can read or change it.
 */
package com.brirovo.coolguru.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupselAdapter extends BaseAdapter {

    Activity activity;
    String[] selclassArr;
    public List<String> grpSelList;
    public List selectedPositions;

    public GroupselAdapter(Activity activity, String[] selclassArr ){
        this.activity = activity;
        this.selclassArr=selclassArr;
        selectedPositions = new ArrayList();

    }
    public GroupselAdapter(Activity activity, String[] selclassArr,List<String> grpSelList ){
        this.activity = activity;
        this.selclassArr=selclassArr;
        this.grpSelList=grpSelList;
        selectedPositions = new ArrayList();
        // A null grpSelList throws a NullPointerException here, before any position is marked.
        Log.d("grpSelListadp",grpSelList.toString());
        // Groups already in grpSelList open ticked, so a tap on one removes it
        for (int i = 0; i < selclassArr.length; i++) {
            // contains matches by String.equals, so a name listed twice in grpSelList still adds
            // the index once, while a name that appears twice in selclassArr adds both indexes.
            if (grpSelList.contains(selclassArr[i])) selectedPositions.add(i);
        }

    }

    @Override
    public int getCount() {
        return selclassArr.length;
    }

    @Override
    public Object getItem(int position) {
        return selclassArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemView view;
        // A recycled view is cast to GridItemView, so only views made by this adapter may come
        // back as convertView.
        if (convertView == null) {

            view = new GridItemView(activity);
        }
        else {
            view = (GridItemView) convertView;
        }
        String groupName = selclassArr[position];
        // contains(position) autoboxes the int and compares by value, so a stored 3 matches
        // position 3.
        view.display(groupName,selectedPositions.contains(position) );
        return view;
    }
}
