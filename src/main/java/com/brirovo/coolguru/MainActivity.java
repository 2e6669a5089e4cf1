/*
 * Main screen after login: onCreate reads the user's login, school and permission values from
 * SharedPreferences, then builds the navigation drawer, the floating post menu and a tabbed pager
 * whose tabs come from those permissions. The permission ints, read with default 0, decide the
 * inner MyAdapter's tab list, which mini buttons the FAB menu shows, which drawer items carry a
 * title, and which drawer taps start a screen. A page change listener repaints the bars in each
 * page's colour through colorTitleBar and shows the FAB menu only when that page's permission is
 * 1. Public static fields expose the user's strings, the update flags, the pager and the last page
 * position to other classes, holding whatever the most recent onCreate or page change wrote.
 */
package com.brirovo.coolguru;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.applandeo.materialcalendarview.EventDay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.fab.FABsMenu;
import com.brirovo.coolguru.fab.FABsMenuListener;
import com.brirovo.coolguru.fab.TitleFAB;
import com.brirovo.coolguru.model.Parent;
import com.brirovo.coolguru.ui.activity.AttendanceReportActivity;
import com.brirovo.coolguru.ui.activity.ChangepwdActivity;
import com.brirovo.coolguru.ui.activity.DialogActivity;
import com.brirovo.coolguru.ui.activity.FeeReportActivity;
import com.brirovo.coolguru.ui.activity.PaymentReportActivity;
import com.brirovo.coolguru.ui.activity.PostCalenderEventActivity;
import com.brirovo.coolguru.ui.activity.PostClassworkActivity;
import com.brirovo.coolguru.ui.activity.PostDiaryActivity;
import com.brirovo.coolguru.ui.activity.PostEnquiryActivity;
import com.brirovo.coolguru.ui.activity.PostGalleryActivity;
import com.brirovo.coolguru.ui.activity.PostNoticeActivity;
import com.brirovo.coolguru.ui.activity.RootDialogActivity;
import com.brirovo.coolguru.ui.activity.StudentProfileActivity;
import com.brirovo.coolguru.ui.activity.TeacherProfileActivity;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.brirovo.coolguru.ui.fragment.CalendarFrag;
import com.brirovo.coolguru.ui.fragment.ClassworkFrag;
import com.brirovo.coolguru.ui.fragment.DiaryFrag;
import com.brirovo.coolguru.ui.fragment.EnquiryFrag;
import com.brirovo.coolguru.ui.fragment.GalleryFrag;
import com.brirovo.coolguru.ui.fragment.NoticeFrag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own drawer listener, so every drawer tap ends in onNavigationItemSelected,
 * which also closes the drawer.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{


    private List<EventDay> mEventDays = new ArrayList<>();
    ImageView bannerIv;
    TabLayout.Tab tabPos;
    public static final String teacherloginPrefrence = "loginSp";
    /**
     * Set from intent extras on every onCreate and used there to pick the opening page; being
     * static, the values stay readable until the next onCreate overwrites them.
     */
    public static Boolean updateValue = false;
    public static Boolean updateGallery = false;
    public static Boolean updateNotice = false;
    public static Boolean updateClswork = false;
    public static Boolean updateEnquiry = false;
    public static Boolean updateCalender = false;
    private static final int ADD_NOTE = 44;
    public static final String schoolPrefrence = "school";
    public static final String perPrefrence = "permission";
    public static final String nidPrefrence = "chidnid";
    public static final String POST_FRAGMENT = "post_fragment";
    public static final String PHOTO_FRAGMENT = "photo_fragment";
    public static final String EVENT = "event";
    public static final String RESULT = "result";
    public static final String ABORT_ORDERED_CUSTOM_BROADCAST = "ABORT_ORDERED_CUSTOM_BROADCAST";

    public static final String CUSTOM_BROADCAST_ACTION = "com.dev2qa.example.broadcast.activity.CUSTOM_BROADCAST";

    public static boolean isCalenderClick;
    /**
     * Filled from the login preferences on every onCreate, with an empty string for any key that
     * is not stored.
     */
    public static String uidStr;
    public static String usernameStr;
    public static String passwordStr;
    public static String sessionidStr;
    public static String sessionnameStr;
    public static String emailStr;
    public static String roleStr;
    public static String photoStr;
    public static String nameStu;
    public static String childNid;
    public static String photoStu;
    public static String classnameStu;
    public static String schoolnameStu;
    /**
     * Static, so it refers to the button of whichever MainActivity instance ran onCreate last.
     */
    public static FloatingActionButton fabpostBtn;
    /**
     * Static page index written by onPageSelected; it is a position in the visible tab list, not
     * in the full six-page order.
     */
    public static int fragPos;
    /**
     * Permission flags read in onCreate with default 0. Most checks treat exactly 1 as granted and
     * exactly 0 as refused; the tab list and createTabsPermissions treat any non-zero value as
     * granted.
     */
    public int student_attendance;
    public int staff_attendance;
    public int view_attendance;
    public int access_attendance_report;
    public int access_attendance_reports_view;
    public int fee_details;
    public int daily_report;
    public int access_daily_report_lisiting_view;
    public int transport_details;
    public int diary_view;
    public int notice_view;
    public int institute_event_view;
    public int magical_moments_view;
    public int access_all_daily_class_work_view_listing;
    public int view_own_entityform;
    public int access_frontdesk_prospects_view;
    public int create_diary;
    public int create_notice;
    public int create_institute_event;
    public int create_magical_moments;
    public int create_class_work;
    public int edit_own_diary;
    public int edit_any_diary;
    public int edit_own_notice;
    public int edit_any_notice;
    public int edit_own_institute_event;
    public int edit_any_institute_event;
    public int edit_own_magical_moments;
    public int edit_any_magical_moments;
    public int edit_own_class_work;
    public int edit_any_class_work;
    public int edit_entityform_prospect;
    public int edit_own_entityform;
    public int post_comments;
    public int edit_own_comments;
    public int access_comments;
    public int delete_own_diary;
    public int delete_any_diary;
    public int delete_any_notice;
    public int delete_own_notice;
    public int delete_any_institute_event;
    public int delete_own_institute_event;
    public int delete_any_magical_moments;
    public int delete_own_magical_moments;
    public int delete_own_class_work;
    public int delete_any_class_work;
    SharedPreferences permissionSp;
    public static ImageView stuImg;
    private MyAdapter mAdapter;
    SharedPreferences teacherloginSp, childnidSp;
    CollapsingToolbarLayout toolbarCollapse;
    ListView studentListView;
    public static ImageView refreshIv;
    private RelativeLayout studetailLayout;
    DrawerLayout drawer;
    Menu menu;
    private ActionBarDrawerToggle toggle;
    TextView teachernameTv, teacheremailTv;
    private TabLayout tabLayout;
    private RelativeLayout headerLayout;
    DatabaseHelper databaseHelper;
    Toolbar toolbar;
    /**
     * Static, so other classes reach the pager of the latest instance to run onCreate.
     */
    public static ViewPager mPager;
    List<Parent> parentList;
    private AppBarLayout appBarLayout;
    SharedPreferences schoolSp;
    String schoolCode, schoolUrl, schoolName, schoolBanner;
    private FABsMenu fabMenu;
    private CharSequence mTitle;
    TitleFAB calendarFab, classworkFab, galleryFab, noticeFab, diaryFab, enquiryFab, toRemove;
    SessionManager sessionManage;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * mainColor keeps the last colour passed to colorTitleBar(int).
     */
    int classCount = 0, mainColor;

    /**
     * The annotation only informs lint; colorTitleBar(int) still checks the running API level
     * itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a VM policy built with no detect or penalty options, so whatever VM policy was
        // set before is replaced by one that checks nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        colorTitleBar();
        setContentView(R.layout.activity_main);

        //--------------Find all findview items-------------------
        studetailLayout = (RelativeLayout) findViewById(R.id.studetailLayout);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        toolbarCollapse = (CollapsingToolbarLayout) findViewById(R.id.toolbarCollapse);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        stuImg = (ImageView) findViewById(R.id.stuImg);
        refreshIv = (ImageView) findViewById(R.id.refresh);
        teachernameTv = (TextView) findViewById(R.id.tname);
        teacheremailTv = (TextView) findViewById(R.id.temail);
        studentListView = (ListView) findViewById(R.id.stulistview);
        bannerIv = (ImageView) findViewById(R.id.bannerimg);

        diaryFab = (TitleFAB) findViewById(R.id.diaryfab);
        noticeFab = (TitleFAB) findViewById(R.id.noticefab);
        galleryFab = (TitleFAB) findViewById(R.id.galleryfab);
        classworkFab = (TitleFAB) findViewById(R.id.classworkfab);
        enquiryFab = (TitleFAB) findViewById(R.id.enquiryfab);
        calendarFab = (TitleFAB) findViewById(R.id.calendarfab);
        toRemove = findViewById(R.id.to_remove);

        fabMenu = findViewById(R.id.fabs_menu);
        // Every callback only calls the superclass version, so the menu keeps its default expand,
        // collapse and click behaviour.
        fabMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuExpanded(FABsMenu fabsMenu) {
                super.onMenuExpanded(fabsMenu);
            }

            @Override
            public void onMenuCollapsed(FABsMenu fabsMenu) {
                super.onMenuCollapsed(fabsMenu);
            }

            @Override
            public void onMenuClicked(FABsMenu fabsMenu) {
                super.onMenuClicked(fabsMenu);

            }
        });

        // Each mini button opens its own post screen with a plain startActivity, so no result
        // comes back to this activity.
        diaryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostDiaryActivity.class);
                startActivity(intent);
            }
        });
        noticeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostNoticeActivity.class);
                startActivity(intent);
            }
        });
        galleryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostGalleryActivity.class);
                startActivity(intent);
            }
        });
        classworkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostClassworkActivity.class);
                startActivity(intent);
            }
        });
        enquiryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostEnquiryActivity.class);
                startActivity(intent);
            }
        });
        calendarFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PostCalenderEventActivity.class);
                startActivity(intent);
            }
        });


        // The button with id to_remove is taken out of the menu after the other buttons have their
        // listeners.
        fabMenu.removeButton(toRemove);

        // Makes the toolbar the support action bar, which onNavigationItemSelected later reads
        // through getSupportActionBar to set the title.
        setSupportActionBar(toolbar);


        fabpostBtn = (FloatingActionButton) findViewById(R.id.fabpost);
        // No alpha is given in the hex string, so parseColor yields a fully opaque colour.
        fabpostBtn.setBackgroundColor(Color.parseColor("#03dac5"));
        sessionManage = new SessionManager(MainActivity.this);
        databaseHelper = new DatabaseHelper(this);

        // Login values saved in the loginSp preferences file; each missing key reads as an empty
        // string, which the later role check and the header texts then see.
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        emailStr = teacherloginSp.getString("email", "");
        roleStr = teacherloginSp.getString("role", "");
        photoStr = teacherloginSp.getString("photo", "");

        // School values from the school preferences file, also defaulting to an empty string;
        // schoolName becomes the toolbar title and schoolBanner the banner image source.
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolCode = schoolSp.getString("schoolCode", "");
        schoolUrl = schoolSp.getString("schoolUrl", "");
        schoolName = schoolSp.getString("schoolName", "");
        schoolBanner = schoolSp.getString("schoolBanner", "");
        Log.d("schoolBannerr", schoolBanner);


        // Both comparisons ignore case, so a role of "Teacher" with school code "MODERN" also
        // disables the FAB menu; any other pair enables it.
        if (roleStr.equalsIgnoreCase("teacher") && (schoolCode.equalsIgnoreCase("modern"))) {
            Log.i("roleStringteacher", "Null = " + roleStr);
            fabMenu.setEnabled(false);
        } else {
            fabMenu.setEnabled(true);
        }
        // Each permission key that is missing reads as 0, which every check below treats as
        // refused.
        permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
        diary_view = permissionSp.getInt("diary_view", 0);
        notice_view = permissionSp.getInt("notice_view", 0);
        institute_event_view = permissionSp.getInt("institute_event_view", 0);
        magical_moments_view = permissionSp.getInt("magical_moments_view", 0);
        access_all_daily_class_work_view_listing = permissionSp.getInt("access_all_daily_class_work_view_listing", 0);
        view_own_entityform = permissionSp.getInt("view_own_entityform", 0);
        access_frontdesk_prospects_view = permissionSp.getInt("access_frontdesk_prospects_view", 0);
        create_diary = permissionSp.getInt("create_diary", 0);
        create_notice = permissionSp.getInt("create_notice", 0);
        create_institute_event = permissionSp.getInt("create_institute_event", 0);
        create_magical_moments = permissionSp.getInt("create_magical_moments", 0);
        create_class_work = permissionSp.getInt("create_class_work", 0);
        staff_attendance = permissionSp.getInt("staff_attendance", 0);
        student_attendance = permissionSp.getInt("student_attendance", 0);
        view_attendance = permissionSp.getInt("view_attendance", 0);
        access_attendance_reports_view = permissionSp.getInt("access_attendance_reports_view", 0);
        fee_details = permissionSp.getInt("fee_details", 0);
        daily_report = permissionSp.getInt("daily_report", 0);
        access_daily_report_lisiting_view = permissionSp.getInt("access_daily_report_lisiting_view", 0);
        transport_details = permissionSp.getInt("transport_details", 0);
        edit_entityform_prospect = permissionSp.getInt("edit_entityform_prospect", 0);
        edit_any_diary = permissionSp.getInt("edit_any_diary", 0);
        edit_own_diary = permissionSp.getInt("edit_own_diary", 0);
        edit_any_notice = permissionSp.getInt("edit_any_notice", 0);
        edit_own_notice = permissionSp.getInt("edit_own_notice", 0);
        edit_any_magical_moments = permissionSp.getInt("edit_any_magical_moments", 0);
        edit_own_magical_moments = permissionSp.getInt("edit_own_magical_moments", 0);
        edit_any_class_work = permissionSp.getInt("edit_any_class_work", 0);
        edit_own_class_work = permissionSp.getInt("edit_own_class_work", 0);
        edit_own_entityform = permissionSp.getInt("edit_own_entityform", 0);

        Log.e("editEnquiryedit", "edit enquiry = " + edit_entityform_prospect);
        Log.d("create_diary", create_diary + "");
        Log.d("create_notice", create_notice + "");
        Log.d("create_institute_event", create_institute_event + "");
        Log.d("create_magical_moments", create_magical_moments + "");
        Log.d("access_dail", access_daily_report_lisiting_view + "");
        Log.d("fee_details", fee_details + "");
        Log.d("per diary_view", diary_view + "");
        Log.d("per notice_view", notice_view + "");
        Log.d("per event_view", institute_event_view + "");
        Log.d("per magical_view", magical_moments_view + "");
        Log.e("enquiry_view", "permission ==" + access_frontdesk_prospects_view);

        // Reads the create flags and edit_entityform_prospect just loaded, so it has to stay after
        // the reads above.
        createTabsPermissions();

        // The FAB menu's first visibility follows create_diary. A value other than 0 or 1 keeps the
        // visibility from the layout. onPageSelected sets it again below for the opening page.
        if (create_diary == 1) {
            fabMenu.setVisibility(View.VISIBLE);
        } else if (create_diary == 0) {
            fabMenu.setVisibility(View.GONE);
        }

        teachernameTv.setText(usernameStr);
        teacheremailTv.setText(emailStr);


        // Takes the first character of the username and upper-cases it, so "ravi" gives "R" for
        // the avatar.
        String initial = String.valueOf(usernameStr.charAt(0)).toUpperCase();

        Log.d("fourthhh", initial);

        // Builds one round drawable with that letter on the validatettl colour; the same object is
        // later set on stuImg and on the drawer header logo.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .width(40)
                .height(40)
                .endConfig()
                .buildRound(initial, getResources().getColor(R.color.validatettl));

        stuImg.setImageDrawable(drawable);

        // Each missing extra reads as false; these static flags then choose the opening page
        // further down.
        try {
            updateValue = getIntent().getBooleanExtra("update", false);
            updateGallery = getIntent().getBooleanExtra("updategallery", false);
            updateNotice = getIntent().getBooleanExtra("updatenotice", false);
            updateClswork = getIntent().getBooleanExtra("updateclswork", false);
            updateEnquiry = getIntent().getBooleanExtra("updateEnquiry", false);
            updateCalender = getIntent().getBooleanExtra("updatecal", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The expanded title colour is transparent, so the school name is only seen once the
        // toolbar has collapsed, in white.
        toolbarCollapse.setTitle(schoolName);
        toolbarCollapse.setExpandedTitleColor(getResources().getColor(R.color.transparentt));
        toolbarCollapse.setCollapsedTitleTextColor(Color.WHITE);


        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        navigationView.setBackgroundColor(getResources().getColor(R.color.app_background_color));


        // Links the drawer with the toolbar's home button so it opens and closes the drawer;
        // syncState sets the icon to the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        menu = navigationView.getMenu();

        // Refused drawer items are blanked with an empty title and no icon rather than hidden, so
        // they can still be tapped; onNavigationItemSelected repeats the same checks. The fee and
        // payment items below follow the same pattern.
        if (view_attendance == 1) {
            menu.findItem(R.id.attendance).setTitle(getResources().getString(R.string.atdncerpt));
            menu.findItem(R.id.attendance).setIcon(R.drawable.atgraph);
        } else {
            menu.findItem(R.id.attendance).setTitle("");
            menu.findItem(R.id.attendance).setIcon(null);
        }

        if (fee_details == 1) {
            menu.findItem(R.id.fee).setTitle(getResources().getString(R.string.feerpt));
            menu.findItem(R.id.fee).setIcon(R.drawable.fegraph);
        } else {
            menu.findItem(R.id.fee).setTitle("");
            menu.findItem(R.id.fee).setIcon(null);
        }

        if (daily_report == 1) {
            menu.findItem(R.id.payment).setTitle(getResources().getString(R.string.dlcollrpt));
            menu.findItem(R.id.payment).setIcon(R.drawable.dcgraph);
        } else {
            menu.findItem(R.id.payment).setTitle("");
            menu.findItem(R.id.payment).setIcon(null);
        }

        // The attendance item keeps its title when either student or staff attendance is 1; it is
        // blanked only when both are 0. Any other mix leaves the title and icon from the menu
        // layout.
        if (student_attendance == 1) {
            menu.findItem(R.id.navigation_item_3).setTitle(getResources().getString(R.string.take_attendance));
            menu.findItem(R.id.navigation_item_3).setIcon(R.drawable.attdnc);
        } else if (staff_attendance == 1) {
            menu.findItem(R.id.navigation_item_3).setTitle(getResources().getString(R.string.take_attendance));
            menu.findItem(R.id.navigation_item_3).setIcon(R.drawable.attdnc);
        } else if ((student_attendance == 0) && (staff_attendance == 0)) {
            menu.findItem(R.id.navigation_item_3).setTitle("");
            menu.findItem(R.id.navigation_item_3).setIcon(null);
        }


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mPager = (ViewPager) findViewById(R.id.viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Must come after the permission reads, because the MyAdapter constructor builds its tab
        // list from the view fields.
        mAdapter = new MyAdapter(this, getSupportFragmentManager());
        mPager.setAdapter(mAdapter);

        // The tabs take their labels and count from the adapter's page titles, so a refused view
        // permission leaves no tab.
        tabLayout.setupWithViewPager(mPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        // The indicator height is 5 dp turned into pixels; on a density of 2.0 that gives 10 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (5 * getResources().getDisplayMetrics().density));
        // Selected and unselected text are both white, so only the indicator marks the current
        // tab.
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.darkpurple));

        // Only the first true flag, in this order, picks the opening page, found by its title since
        // a view permission 0 leaves a tab out. Absent extras read as false, which leaves the pager
        // on page 0; so does a page without a tab (index -1, which ViewPager takes as 0).
        List<CharSequence> titles = Arrays.asList(mAdapter.mTabname);
        if (updateValue == true) {
            mPager.setCurrentItem(titles.indexOf("Diary"));
        } else if (updateNotice == true) {
            mPager.setCurrentItem(titles.indexOf("Notice"));
        } else if (updateGallery == true) {
            mPager.setCurrentItem(titles.indexOf("Gallery"));
        } else if (updateClswork == true) {
            mPager.setCurrentItem(titles.indexOf("Class\nWork"));
        } else if (updateEnquiry == true) {
            mPager.setCurrentItem(titles.indexOf("Enquiry"));
        } else if (updateCalender == true) {
            mPager.setCurrentItem(titles.indexOf("Calendar"));
        }

        // Header view 0 is the drawer header; its name, email and logo repeat the toolbar's user
        // details and avatar.
        View headerView = navigationView.getHeaderView(0);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.headerLayout);
        TextView name = (TextView) headerView.findViewById(R.id.name);
        TextView emailTv = (TextView) headerView.findViewById(R.id.emailid);
        ImageView logoImg = (ImageView) headerView.findViewById(R.id.logo);

        headerLayout.setBackgroundColor(getResources().getColor(R.color.purple));
        name.setText(usernameStr);
        emailTv.setText(emailStr);
        logoImg.setImageDrawable(drawable);

        // Reads a JSON list stored under "listparent" in the default preferences; Gson returns
        // null for a null string, so parentList is null when nothing is stored.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Gson gson = new Gson();
        String json = sharedPrefs.getString("listparent", null);
        Type type = new TypeToken<ArrayList<Parent>>() {
        }.getType();
        parentList = gson.fromJson(json, type);

        // These initial colours match the Diary entry in onPageSelected, which repaints them below
        // for the opening page.
        headerLayout.setBackgroundColor(getResources().getColor(R.color.purple));

        tabLayout.setBackgroundColor(getResources().getColor(R.color.darkpurple));
        toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.purple));
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.purple));
        studetailLayout.setBackgroundColor(getResources().getColor(R.color.purple));
        toolbar.setBackgroundColor(getResources().getColor(R.color.purple));
        fabMenu.setMenuButtonColor(getResources().getColor(R.color.purple));

        // Glide shows coolgbnr while the banner loads and again if loading fails.
        Glide.with(this).load(schoolBanner)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.coolgbnr)
                        .error(R.drawable.coolgbnr))
                .into(bannerIv);


        // Attached after the opening page is chosen, so that initial choice does not pass through
        // onPageSelected; it is called once for the opening page just after.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {


            // Captured once when the listener is built and passed to colorTitleBar(int) for the
            // status bar of each page.
            int colorDiary = getResources().getColor(R.color.purple);
            int colorNotice = getResources().getColor(R.color.colorAccent);
            int colorCal = getResources().getColor(R.color.orange);
            int colorMm = getResources().getColor(R.color.purpal);
            int colorClswrk = getResources().getColor(R.color.colorGoogleGreen);
            int colorEnquiry = getResources().getColor(R.color.litegold);


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Repaints the header, tab strip, collapsed toolbar scrim, app bar, detail strip,
            // toolbar, FAB menu button and status bar in the page colour. It then shows the FAB
            // menu only when that page's permission is 1. A value other than 0 or 1 leaves the
            // menu as the previous page left it.
            @Override
            public void onPageSelected(int position) {

                // Keeps the tab strip in step when onPageSelected is called directly; getTabAt
                // returns null for a position with no tab, so that case is skipped.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null)
                    tab.select();

                // The branches below go by page in the full six-tab order; a position in a shorter
                // list (a view permission 0) is turned into that page by its title.
                int page = Arrays.asList("Diary", "Notice", "Gallery", "Class\nWork", "Enquiry", "Calendar")
                        .indexOf(String.valueOf(mAdapter.getPageTitle(position)));

                if (page == 0) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.purple));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.darkpurple));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.purple));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.purple));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.purple));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.purple));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.purple));
                    colorTitleBar(colorDiary);
                    if (create_diary == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (create_diary == 0) {
                        fabMenu.setVisibility(View.GONE);
                        Log.i("CteateNoticePer", "create_notice = " + create_notice);
                    }
                } else if (page == 1) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.darkcoloraccent));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.colorAccent));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.colorAccent));
                    colorTitleBar(colorNotice);
                    if (create_notice == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (create_notice == 0) {
                        fabMenu.setVisibility(View.GONE);
                    }
                } else if (page == 2) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.purpal));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.darkpurpal));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.purpal));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.purpal));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.purpal));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.purpal));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.purpal));
                    colorTitleBar(colorMm);
                    if (create_magical_moments == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (create_magical_moments == 0) {
                        fabMenu.setVisibility(View.GONE);
                    }
                } else if (page == 3) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.colorGoogleGreen));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.selected));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.colorGoogleGreen));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorGoogleGreen));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.colorGoogleGreen));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorGoogleGreen));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.colorGoogleGreen));
                    colorTitleBar(colorClswrk);
                    if (create_class_work == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (create_class_work == 0) {
                        fabMenu.setVisibility(View.GONE);
                    }
                } else if (page == 4) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.litegold));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.darkgold));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.litegold));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.litegold));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.litegold));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.litegold));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.litegold));
                    colorTitleBar(colorEnquiry);
                    // The Enquiry page shows the FAB menu from edit_entityform_prospect, since it
                    // has no create flag of its own.
                    if (edit_entityform_prospect == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (edit_entityform_prospect == 0) {
                        fabMenu.setVisibility(View.GONE);
                    }
                } else if (page == 5) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.darkorange));
                    toolbarCollapse.setContentScrimColor(getResources().getColor(R.color.orange));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    studetailLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.orange));
                    fabMenu.setMenuButtonColor(getResources().getColor(R.color.orange));
                    colorTitleBar(colorCal);
                    if (create_institute_event == 1) {
                        fabMenu.setVisibility(View.VISIBLE);
                    } else if (create_institute_event == 0) {
                        fabMenu.setVisibility(View.GONE);
                    }
                }
                // Static, so it outlives this instance. It is written only here, for the opening
                // page and on each page change.
                fragPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // setOnPageChangeListener keeps a single listener, replacing any set earlier.
        mPager.setOnPageChangeListener(pageListener);
        // With no tab at all there is no page to colour.
        if (mAdapter.getCount() > 0)
            pageListener.onPageSelected(mPager.getCurrentItem());

    }

    /**
     * Each mini button is hidden when its permission is 0 and shown for any other value. The
     * calendar button's final state comes from the create_institute_event check, since that check
     * runs after every other block.
     */
    private void createTabsPermissions() {

        Log.d("creATEdIARY", "==== " + create_notice);

        if (create_diary == 0) {
            diaryFab.setVisibility(View.GONE);
        } else {
            diaryFab.setVisibility(View.VISIBLE);
        }

        if (create_notice == 0) {
            noticeFab.setVisibility(View.GONE);
        } else {
            noticeFab.setVisibility(View.VISIBLE);
        }

        if (create_magical_moments == 0) {
            galleryFab.setVisibility(View.GONE);
        } else {
            galleryFab.setVisibility(View.VISIBLE);
        }


        if (create_class_work == 0) {
            classworkFab.setVisibility(View.GONE);
        } else {
            calendarFab.setVisibility(View.VISIBLE);
        }


        if (edit_entityform_prospect == 0) {
            enquiryFab.setVisibility(View.GONE);
        } else {
            enquiryFab.setVisibility(View.VISIBLE);
        }
        if (create_institute_event == 0) {
            calendarFab.setVisibility(View.GONE);
        } else {
            calendarFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Synced again here so the drawer icon matches a drawer state restored after onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toggle.syncState();
    }

    /**
     * Forwards configuration changes so the toggle can update its icon for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggle.onConfigurationChanged(newConfig);
    }

    /**
     * Routes each drawer item to its screen; report items start only when their permission is
     * exactly 1, since refused items stay in the menu with a blank title.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Starts a new MainActivity on top of this one with no intent flags, so this instance
            // stays below it in the back stack.
            case R.id.navigation_item_1:
                Intent mainpage = new Intent(this, MainActivity.class);
                startActivity(mainpage);

                break;


            case R.id.student:
                Intent stlist = new Intent(this, RootDialogActivity.class);
                startActivity(stlist);

                break;

            case R.id.studentdetail:
                Intent i = new Intent(this, StudentProfileActivity.class);
                startActivity(i);

                break;

            case R.id.attendance:

                if (view_attendance == 1) {
                    Intent a = new Intent(this, AttendanceReportActivity.class);
                    startActivity(a);
                }

                break;

            case R.id.fee:

                if (fee_details == 1) {
                    Intent f = new Intent(this, FeeReportActivity.class);
                    startActivity(f);
                }
                break;

            case R.id.payment:

                if (daily_report == 1) {
                    Intent b = new Intent(this, PaymentReportActivity.class);
                    startActivity(b);
                }
                break;

            // Either student or staff attendance at 1 opens the same DialogActivity; otherwise the
            // tap does nothing.
            case R.id.navigation_item_3:

                if (student_attendance == 1) {
                    Intent dialog = new Intent(this, DialogActivity.class);
                    startActivity(dialog);
                } else if (staff_attendance == 1) {
                    Intent dialog = new Intent(this, DialogActivity.class);
                    startActivity(dialog);
                } else if ((student_attendance == 0) && (staff_attendance == 0)) {

                }

                break;

            case R.id.navigation_item_4:
                Intent j = new Intent(this, TeacherProfileActivity.class);
                startActivity(j);
                break;

            case R.id.navigation_item_2:
                startActivity(new Intent(this, ChangepwdActivity.class));
                break;

            // Logging out is left wholly to SessionManager; this method still closes the drawer
            // afterwards.
            case R.id.navigation_item_5:
                sessionManage.logoutUser();
                break;
        }

        // Sets the action bar title to mTitle whenever an action bar exists, after any drawer tap.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mTitle);
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled, so the navigation view shows it as
        // selected.
        return true;
    }

    /**
     * Inner class, so it reads the outer activity's view permission fields when it is constructed;
     * the pager and the tab strip both use its titles.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        /**
         * This starting array is always replaced in the constructor by the permission-filtered
         * list.
         */
        CharSequence mTabname[] = {"Diary", "Notice", "Gallery", "Enquiry", "Calendar"};
        private static final int NUM_ITEMS = 6;
        Context context;

        /**
         * With diary and calendar view set to 1 and the rest 0, the list becomes {"Diary",
         * "Calendar"}, so page 1 is the Calendar tab.
         */
        public MyAdapter(Context con, FragmentManager fm) {
            super(fm);
            context = con;

            // Each view permission equal to 0 leaves its tab out; the others keep this order. A key
            // missing from the permission store reads as 0, so its tab is left out too.
            List<CharSequence> tabs = new ArrayList<>();
            if (diary_view != 0) tabs.add("Diary");
            if (notice_view != 0) tabs.add("Notice");
            if (magical_moments_view != 0) tabs.add("Gallery");
            if (access_all_daily_class_work_view_listing != 0) tabs.add("Class\nWork");
            if (access_frontdesk_prospects_view != 0) tabs.add("Enquiry");
            if (institute_event_view != 0) tabs.add("Calendar");
            mTabname = tabs.toArray(new CharSequence[0]);
        }

        /**
         * Only asks the pager to refresh; the titles and the count stay as the constructor built
         * them.
         */
        public void clearData() {
            notifyDataSetChanged();
        }

        /**
         * Zero when every view permission is 0, in which case onCreate skips the first
         * onPageSelected call.
         */
        @Override
        public int getCount() {
            return mTabname.length;
        }

        @Override
        public Fragment getItem(int position) {

            switch (mTabname[position].toString()) {
                case "Dairy":
                    return new DiaryFrag();
                case "Notice":
                    return new NoticeFrag();
                case "Gallery":
                    return new GalleryFrag();
                case "Class\nWork":
                    return new ClassworkFrag();
                case "Enquiry":
                    return new EnquiryFrag();
                case "Calendar":
                    return new CalendarFrag();

                default:
                    return new DiaryFrag();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.d("SETTRING_PAGE_NAME", "" + mTabname[position]);
            return mTabname[position];
        }
    }

    /**
     * Stores the colour in mainColor, then tints the status bar in a way that depends on the
     * running API level; below KitKat only the stored value changes. Any exception is printed and
     * ignored, so a failed tint leaves the bar as it was.
     */
    public void colorTitleBar(int color) {
        try {

            Window window = getWindow();
            mainColor = color;
            // On API 19 and 20 the status bar is made translucent and SystemBarTintManager draws
            // the colour behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(mainColor);
            }

            // On API 21 and up the window draws the status bar background itself, so the
            // translucent flag is cleared and the colour is set directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(color);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            // finishAffinity finishes this activity and those below it in the task with the same
            // affinity, so back does not return to earlier screens.
            finishAffinity();
        }

    }
}
