/*
 * Shows students in a RecyclerView with present and absent controls and records each tap in shared
 * parallel lists. Binding sets the row from the student's attendance value: "0" shows the present
 * mark, "1" the absent mark, and anything else shows both buttons. A present or check1 tap sets
 * attendance to "0", and an absent or check tap sets "1". Each tap stamps the current time,
 * replaces any earlier entry for that student in studentIdList, presentabsentListnew and timeList,
 * and rebuilds presentabsentStr and timeeStr. The constructor empties those shared lists, so it
 * must run before the first tap on a new list.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.RecyclerViewItemClickListener;
import com.brirovo.coolguru.model.StudentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * RecyclerView adapter for marking attendance. The click handlers write into public static lists
 * and strings that outlive this adapter and are shared by every instance; a new adapter empties
 * what an earlier one left behind.
 */
public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {

    private int lastPosition = -1;
    private List<StudentModel> filterList;
    private Context context;
    /**
     * Per-instance flags, false until this adapter's first tap; that first tap clears each shared
     * list once before adding to it.
     */
    boolean statusListStarted,timeListStarted,idListStarted;
    public static ArrayList<String> studentNid = new ArrayList<>();
    /**
     * Status of each entry: "0" from a present tap, "1" from an absent tap. Index i here, in
     * timeList and in studentIdList belongs to the same student.
     */
    public static ArrayList<String> presentabsentListnew = new ArrayList<>();
    /**
     * HH:mm:ss time of each entry's tap, aligned by index with presentabsentListnew.
     */
    public static ArrayList<String> timeList = new ArrayList<>();
   /**
    * Student id of each entry; dropEarlierMark and the contains check keep each id in the list at
    * most once.
    */
   public static ArrayList<String> studentIdList = new ArrayList<>();
    /**
     * Comma-joined forms of the lists with brackets and spaces removed, rebuilt after every tap,
     * so ["0", "1"] gives "0,1". dateeStr is the yyyy-MM-dd date of the latest tap. The
     * constructor sets all of them to null except studentNidStr.
     */
    public static String studentNidStr,presentabsentStr,timeeStr, dateeStr;
    public static boolean aST;
    public static String pST;
   /**
    * HH:mm:ss time of the latest tap in any row of any instance.
    */
   public static String formattedTime;
    ArrayList<String> remarkList,intimeList;
    public static ArrayList<String> reviewList= new ArrayList<>();
    public static String stringRemark;

    private final boolean[] mCheckedState;
    private SparseBooleanArray mSelectedItemsIds;

    /**
     * filterList is held by reference. Binding and taps read and change the StudentModel objects
     * in it, so the attendance and time set by taps stay on the caller's objects.
     */
    public StudentListAdapter(Context context, List<StudentModel> filterList) {


        this.filterList = filterList;
        this.context = context;
        mCheckedState = new boolean[filterList.size()];
        mSelectedItemsIds = new SparseBooleanArray();
        // a new list starts with nothing marked, so a save before any tap posts no earlier list's marks
        presentabsentListnew.clear(); timeList.clear(); studentIdList.clear();
        presentabsentStr = timeeStr = dateeStr = null;
    }

    @Override
    //used for to inflate the layout
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.persent_student_list, parent, false);
        return new ViewHolder(view);
    }



    @Override//used to bind the student list
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // student and position are captured by the four click listeners below, so a tap acts on
        // the row as it was bound.
        final StudentModel student = filterList.get(position);

        //Attach context and positio to view using animation
        setAnimation(holder.itemView, position);

        final String initial;

        try {

                holder.date.setText(student.getTotaltime());
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        filterList.set(position,student);
        // The avatar letter is the first character of the name, so the name must be non-empty or
        // charAt throws.
        initial = String.valueOf(filterList.get(position).getStudent_name().charAt(0));
        holder.studentName.setText(student.getStudent_name());
        // "0" is what a present tap sets: the check icon and the absent button show and the
        // present button hides. The time text is set above but stays hidden until a tap in this
        // row. A null attendance throws here.
        if (student.getAttendance().equalsIgnoreCase("0")){
            holder.check.setVisibility(View.VISIBLE);
            holder.check1.setVisibility(View.INVISIBLE);
            holder.date.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.INVISIBLE);
            holder.absent.setVisibility(View.VISIBLE);
        } else if (student.getAttendance().equalsIgnoreCase("1")){
            holder.check1.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.INVISIBLE);
            holder.check.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.VISIBLE);
            holder.absent.setVisibility(View.INVISIBLE);
        } else {
            holder.check1.setVisibility(View.INVISIBLE);
            holder.date.setVisibility(View.INVISIBLE);
            holder.check.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.VISIBLE);
            holder.absent.setVisibility(View.VISIBLE);
        }



        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
        Random r = new Random();
        // getItemId is not overridden, so RecyclerView.Adapter returns NO_ID for every position
        // and every row gets the same color from this generator.
        int fillColor = generator.getColor(getItemId(position));
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(initial, fillColor);


        holder.studentPic.setImageDrawable(drawable);


        // Marks the student present: stamps the time on the row and on the student, sets
        // attendance "0" and records the tap in the shared lists.
        holder.present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date and time come from one Calendar reading, so dateeStr and formattedTime
                // describe the same instant.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");

                dateeStr = df.format(c.getTime());
                formattedTime = tf.format(c.getTime());
                Log.d("formattedTime",formattedTime);
                filterList.set(position, student);
                student.setTotaltime(formattedTime);

                try {
                        holder.date.setText(student.getTotaltime());
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                // Shows the row as present. The present button and check1 are set to GONE here,
                // while the absent handler uses INVISIBLE, so this row's layout can shift.
                holder.check.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                holder.check1.setVisibility(View.GONE);
                holder.present.setVisibility(View.GONE);
                holder.absent.setVisibility(View.VISIBLE);

                String student_id = student.getStudent_id();
               // Attendance stays on the model, so a later rebind of this row shows the same state
               // through the checks in onBindViewHolder.
               student.setAttendance("0");
               student.setTotaltime(formattedTime);


               // A student marked again loses the earlier mark from all three lists first. On this
               // adapter's first tap the value added here is cleared, then added again by the
               // contains check. After that, every tap appends exactly one entry.
               dropEarlierMark(student_id);
               presentabsentListnew.add("0");
                if (!statusListStarted){
                    presentabsentListnew.clear();
                }
                if (!presentabsentListnew.contains("0")){
                    presentabsentListnew.add("0");
                }
                statusListStarted=true;

                // One time per tap, so times stay aligned with the statuses.
                if (!timeListStarted){
                    timeList.clear();
                }
                timeList.add(formattedTime);
                timeListStarted=true;

                // The student's earlier entry was dropped above, so the id goes in at the same
                // position as its status and time.
                if (!idListStarted){
                    studentIdList.clear();
                }
                if (!studentIdList.contains(student_id)){
                    studentIdList.add(student_id);
                }
                idListStarted=true;

                Log.e("ArrayList===","StudentNid===="+ studentIdList +"presentabsentListnew=="+presentabsentListnew+"timeList=="+timeList);
                // Each list's toString gives "[a, b]". The regex strips brackets, parentheses and
                // braces, and the lines below strip spaces, so ["09:15:02", "09:16:40"] becomes
                // "09:15:02,09:16:40". A value that itself holds a space or bracket loses it too.
                studentNidStr = StudentListAdapter.studentNid.toString().replaceAll("[\\[\\](){}]","");
                presentabsentStr = StudentListAdapter.presentabsentListnew.toString().replaceAll("[\\[\\](){}]","");
                timeeStr = StudentListAdapter.timeList.toString().replaceAll("[\\[\\](){}]","");

                studentNidStr = studentNidStr.replace(" ", "");
                presentabsentStr = presentabsentStr.replace(" ", "");
                timeeStr = timeeStr.replace(" ", "");

                Log.d("studentNidStr", student.getTotaltime());

            }
        });



        // Marks the student absent with the same steps as the present tap, but with the opposite
        // display and status "1".
        holder.absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");

                dateeStr = df.format(c.getTime());
                formattedTime = tf.format(c.getTime());

                filterList.set(position, student);
                student.setTotaltime(formattedTime);

                try {
                        holder.date.setText(student.getTotaltime());
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                // Shows the row as absent. check1, the time and the present button become visible;
                // the check icon and the absent button are hidden with INVISIBLE, so they keep
                // their space.
                holder.check.setVisibility(View.INVISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                holder.check1.setVisibility(View.VISIBLE);
                holder.present.setVisibility(View.VISIBLE);
                holder.absent.setVisibility(View.INVISIBLE);


                student.setAttendance("1");

                Log.e("absent click===","click===="+ "1");
                String student_id = student.getStudent_id();
                student.setTotaltime(formattedTime);

                // A repeat tap moves the student to the end. With ids [s1, s2] and statuses [0,
                // 0], an absent tap on s1 drops index 0 and then appends, giving ids [s2, s1] and
                // statuses [0, 1], with times moved the same way.
                dropEarlierMark(student_id);
                presentabsentListnew.add("1");
                if (!statusListStarted){
                    presentabsentListnew.clear();
                }
                if (!presentabsentListnew.contains("1")){
                    presentabsentListnew.add("1");
                }
                statusListStarted=true;

                if (!timeListStarted){
                    timeList.clear();
                }
                timeList.add(formattedTime);
                timeListStarted=true;

                if (!idListStarted){
                    studentIdList.clear();
                }
                if (!studentIdList.contains(student_id)){
                    studentIdList.add(student_id);
                }
                idListStarted=true;

                Log.e("ArrayList===","StudentNid===="+ studentIdList +"presentabsentListnew=="+presentabsentListnew+"timeList=="+timeList);
                studentNidStr = StudentListAdapter.studentNid.toString().replaceAll("[\\[\\](){}]","");
                presentabsentStr = StudentListAdapter.presentabsentListnew.toString().replaceAll("[\\[\\](){}]","");
                timeeStr = StudentListAdapter.timeList.toString().replaceAll("[\\[\\](){}]","");

                studentNidStr = studentNidStr.replace(" ", "");
                presentabsentStr = presentabsentStr.replace(" ", "");
                timeeStr = timeeStr.replace(" ", "");


                Log.d("absent", student.getTotaltime());
            }
        });






        // Swaps the icons, stamps the time and marks the student absent as the absent tap does.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");

                // These values are replaced a moment later, when performClick below runs the
                // absent listener and takes its own Calendar reading.
                dateeStr = df.format(c.getTime());
                formattedTime = tf.format(c.getTime());


                filterList.set(position, student);
                student.setTotaltime(formattedTime);

                try {
                        holder.date.setText(student.getTotaltime());
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                holder.check.setVisibility(View.INVISIBLE);
                holder.check1.setVisibility(View.VISIBLE);
                holder.present.setVisibility(View.VISIBLE);
                holder.absent.setVisibility(View.INVISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                // performClick calls the absent listener even though that button was just made
                // INVISIBLE, so the status, lists and strings are updated there.
                holder.absent.performClick();

            }
        });


        // The reverse of the check-icon tap: marks the student present as the present tap does.
        holder.check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");

                dateeStr = df.format(c.getTime());
                formattedTime = tf.format(c.getTime());


                filterList.set(position, student);
                student.setTotaltime(formattedTime);

                try {
                    holder.date.setText(student.getTotaltime());
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                holder.check.setVisibility(View.VISIBLE);
                holder.check1.setVisibility(View.INVISIBLE);
                holder.present.setVisibility(View.INVISIBLE);
                holder.absent.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                // Runs the present listener, which records status "0" and takes a fresh time.
                holder.present.performClick();

            }
        });


    }




    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Every bound view slides in; the last animated position is remembered
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }else {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    //each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, so a holder is reused only for the same position, and the
        // holder and position captured by a row's listeners stay matched.
        return position;
    }

    //used to get total list of student
    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * Holds one row's views. Its pST and aST are separate from the adapter's static fields of the
     * same names.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        TextView studentName,absent,present,date;
        ImageView studentPic;
        ImageView check,check1;
        TextView remark;

        boolean pST,aST;
        public int position=0;

        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView)itemView.findViewById(R.id.student_name);

            absent = (TextView) itemView.findViewById(R.id.absent);
            present = (TextView) itemView.findViewById(R.id.present);
            date = (TextView) itemView.findViewById(R.id.date);
            studentPic = (ImageView) itemView.findViewById(R.id.student_pic);
            // check is the view with id present1, and check1 is the one with id absent1.
            check = (ImageView) itemView.findViewById(R.id.present1);
            check1 = (ImageView) itemView.findViewById(R.id.absent1);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            remark = itemView.findViewById(R.id.remark);


            // Reads the present, absent and time preference strings, defaulting to empty, and only
            // logs them.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String presentString = sharedPreferences.getString("present","");
            String absentString = sharedPreferences.getString("absent","");
            String timeString = sharedPreferences.getString("time","");


            Log.d("SringggADDAp==", presentString);
            Log.d("SringggADDAp111==", absentString);
            Log.d("SringggADDAp2222==", timeString);

        }
    }


    /** A student marked again: drops the earlier mark's id, status and time, kept at one position. */
    private static void dropEarlierMark(String student_id) {
        // indexOf finds the one earlier entry, and the same index is removed from all three lists.
        // This needs the lists to be the same length, which each tap keeps by adding one entry to
        // each.
        int earlier = studentIdList.indexOf(student_id);
        if (earlier >= 0) {
            studentIdList.remove(earlier); presentabsentListnew.remove(earlier); timeList.remove(earlier);
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        recyclerViewItemClickListener = listener;
    }

    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    /**
     * Returns the selection map itself, which the constructor creates empty.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
