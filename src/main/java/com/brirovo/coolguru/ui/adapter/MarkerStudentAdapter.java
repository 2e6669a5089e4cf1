/*
 * Lists student names in a ListView. Each row shows the name, a round gray badge with the name's
 * first letter, and a text style chosen by the matching entry in studenttypegetList. getView
 * reuses a passed-in row through the ViewHolder stored in its tag, and inflates
 * transport_stu_layout otherwise.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.brirovo.coolguru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MarkerStudentAdapter extends BaseAdapter {

    List<String> studentList;
    Context context;
    View view;
    ViewHolder viewHolder;
    List<String> studentIdList;
    ArrayList<String> studentseachList;
    List<String> studenttypegetList;
    List<String> studentselList;
    List<String> studentIdSelList;
    List<String> attendatnceList;
    List<String> currenttimeList;
    String formatTime,formatDate;
    int desiredBackgroundColor,selectPos;
    public MarkerStudentAdapter(Context context, List<String> studentList ,List<String> studentIdList,List<String> studenttypegetList) {
        this.context=context;
        this.studentList=studentList;
        this.studentIdList=studentIdList;
        this.studenttypegetList=studenttypegetList;
        studentseachList = new ArrayList<>();
        // studentseachList is a separate ArrayList holding the same names, so adding to or
        // removing from one list does not change the other.
        studentseachList.addAll(studentList);
        studentselList= new ArrayList<>();
        studentIdSelList= new ArrayList<>();
        attendatnceList= new ArrayList<>();
        currenttimeList= new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The row count comes from studentList alone, but getView reads studenttypegetList at the
        // same position, so that list must be at least as long.
        return studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public int getViewTypeCount() {

        return 1;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new ViewHolder is built on every call; for a recycled row it is replaced by the one
        // stored in the row's tag.
        viewHolder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view field is set on every call, so it refers to the row most recently passed to or
        // made by getView.
        this.view=view;
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.transport_stu_layout, parent,false);
            viewHolder.mainLayout = (RelativeLayout) this.view.findViewById(R.id.mainLayout);
            viewHolder.stunameTv = (TextView) this.view.findViewById(R.id.studentname);
            viewHolder.stuclassTv = (TextView) this.view.findViewById(R.id.studentclass);
            viewHolder.stuImg = (ImageView) this.view.findViewById(R.id.studentImg);
            // The class line is hidden and the badge shown only when a row is first inflated;
            // recycled rows keep those settings from inflation.
            viewHolder.stuclassTv.setVisibility(View.GONE);
            viewHolder.stuImg.setVisibility(View.VISIBLE);
            this.view.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder)this.view.getTag();
        }
        String stu_name=studentList.get(position);
        String stutype=studenttypegetList.get(position);
        viewHolder.stunameTv.setText(stu_name);

        // Type "0" gives bold primary_dark text and "1" gives bold red text. Any other value
        // leaves color and typeface unchanged, so a recycled row keeps the style of the student it
        // showed before.
        if(stutype.equals("0")){

            viewHolder.stunameTv.setTextColor(context.getResources().getColor(R. color.primary_dark));
            viewHolder.stunameTv.setTypeface(null, Typeface.BOLD);
        }else if(stutype.equals("1")){

            viewHolder.stunameTv.setTextColor(context.getResources().getColor(R. color.red));
            viewHolder.stunameTv.setTypeface(null, Typeface.BOLD);

        }
        // An empty name makes charAt(0) throw StringIndexOutOfBoundsException; a name starting
        // with K gives the letter "K".
        String firstLetter = String.valueOf(stu_name.charAt(0));
        ColorGenerator generator = ColorGenerator.MATERIAL;
        Random rnd = new Random();
        int avatarColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        // The badge drawn below uses the gray resource color for every student.
        avatarColor=context.getResources().getColor(R.color.gray);
        generator.getColor(getItemId(position));

        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter,avatarColor);
        viewHolder.stuImg.setImageDrawable(drawable);
        return this.view;
    }
    /**
     * Keeps a row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        TextView stunameTv,stuclassTv;
        ImageView stuImg;
        public RelativeLayout mainLayout;
    }
}
