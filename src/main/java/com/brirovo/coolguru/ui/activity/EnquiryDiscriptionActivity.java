/*
 * Shows the details of one admission enquiry passed in through the starting Intent, and offers
 * edit and delete actions. onCreate reads the school URL and login values from shared preferences,
 * then shows or hides the edit and delete icons using a stored permission flag. It copies each
 * enquiry field into a String and into its TextView, and shows the conversion rows only when the
 * enquiry is marked converted. onClick either forwards those same strings to EnquiryEditActivity
 * as extras, or opens a confirmation dialog. With a network connection, that dialog sends a delete
 * request to the school server endpoint and removes the enquiry from the local database.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Enquiry;
import com.brirovo.coolguru.ui.base.BaseActivity;

/**
 * The activity is itself the click listener for the edit and delete icons; the back icon gets its
 * own listener that just finishes the screen.
 */
public class EnquiryDiscriptionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.enqformid)
    TextView enqformidTv;
    @BindView(R.id.enqdate)
    TextView enqdateTv;
    @BindView(R.id.personatt)
    TextView personattTv;
    @BindView(R.id.enqmode)
    TextView enqmodeTv;
    @BindView(R.id.cname)
    TextView cnameTv;
    @BindView(R.id.dob)
    TextView childdobTv;
    @BindView(R.id.gender)
    TextView genderTv;
    @BindView(R.id.hearabt)
    TextView hearabtTv;
    @BindView(R.id.classapply)
    TextView classapplyTv;
    @BindView(R.id.fathername)
    TextView fathernameTv;
    @BindView(R.id.fatherphn)
    TextView fatherphnTv;
    @BindView(R.id.fatheremail)
    TextView fatheremailTv;
    @BindView(R.id.mothername)
    TextView mothernameTv;
    @BindView(R.id.motherphn)
    TextView motherphnTv;
    @BindView(R.id.motheremail)
    TextView motheremailTv;
    @BindView(R.id.edit)
    ImageView editIv;
    @BindView(R.id.delete)
    ImageView deleteIv;
    @BindView(R.id.converted)
    TextView convertedTv;
    @BindView(R.id.converteddate)
    TextView converteddateTv;
    @BindView(R.id.converteddateLayout)
    RelativeLayout converteddateLayout;
    @BindView(R.id.constuid)
    TextView constuidTv;

    @BindView(R.id.conjoincls)
    TextView conjoinclsTv;
    @BindView(R.id.conjoinclsLayout)
    RelativeLayout conjoinclsLayout;

    /**
     * Set when the field is initialised, to the activity itself; it serves as the Context for the
     * delete dialog.
     */
    Context context = this;
    /**
     * Name of the preferences file that holds per-feature permission flags stored as ints.
     */
    public static final String perPrefrence = "permission";
    SharedPreferences permissionSp;
    /**
     * Deserialized from the 'enquiry' extra in onCreate; its getters supply every string field
     * below.
     */
    Enquiry enquiry;
    int enquiryPos;
    DatabaseHelper databaseHelper;
    /**
     * Copies of the enquiry's fields, kept so that onClick can pass them to the edit screen and
     * use the id for deletion.
     */
    String enqformIdStr, enqformNumStr, enqdateStr, personattStr, enqmodeStr, enqstatusStr, prefprogStr, classapplyStr, childnameStr,
            childdobStr, genderStr, hearabtStr, fathernameStr, fatherphnStr, fatheremailStr, mothernameStr, motherphnStr, motheremailStr, prospect_converted_value, field_prospect_converted_date_value,
            prosp_converted_student_id_value, class_joined_name;

    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    SharedPreferences teacherloginSp, schoolSp;
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr;
    /**
     * A value of 1 grants both editing and deleting; any other value, including the default 0 when
     * the key is absent, hides both icons.
     */
    public int edit_entityform_prospect;
    String schoolUrl,stuId;
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        colorTitleBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_discription);
        // Must come after setContentView, because binding looks up the annotated views in the
        // content just set, and the listeners below need those fields to be non-null.
        ButterKnife.bind(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText(getResources().getString(R.string.enquirydis));
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        // Falls back to an empty string when no school is stored; the delete URL is then only the
        // path.
        schoolUrl = schoolSp.getString("schoolUrl", "");
        databaseHelper = new DatabaseHelper(EnquiryDiscriptionActivity.this);

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        // Each login value falls back to an empty string when its key is missing.
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        editIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
        edit_entityform_prospect = permissionSp.getInt("edit_entityform_prospect", 0);


        // The same flag drives both icons, so edit and delete are always shown or hidden together.
        if ( edit_entityform_prospect == 1) {
            editIv.setVisibility(View.VISIBLE);
        } else {
            editIv.setVisibility(View.GONE);
        }
        if (edit_entityform_prospect == 1) {
            deleteIv.setVisibility(View.VISIBLE);
        } else {
            deleteIv.setVisibility(View.GONE);
        }
        // The 'enquiry' extra is required, because its getters are called right away; 'pos' falls
        // back to 0 when absent.
        Bundle bundle = getIntent().getExtras();
        enquiry = (Enquiry) bundle.getSerializable("enquiry");
        enquiryPos = bundle.getInt("pos");
        enqformIdStr = enquiry.getEntityform_id();
        enqformNumStr = enquiry.getField_prospect_enquiry_number_value();
        enqdateStr = enquiry.getField_prospect_date_of_enquiry_value();
        personattStr = enquiry.getPerson_attended();
        enqmodeStr = enquiry.getEnquiry_mode();
        enqstatusStr = enquiry.getStatus_type();
        prefprogStr = enquiry.getProgram_name();
        classapplyStr = enquiry.getClassapplyfor();
        childnameStr = enquiry.getField_prospect_childname_value();
        childdobStr = enquiry.getField_prospect_childdob_value();
        genderStr = enquiry.getGender();
        hearabtStr = enquiry.getProspect_how_did();
        fathernameStr = enquiry.getField_prospect_fathername_value();
        fatherphnStr = enquiry.getField_prospect_fatherphone_value();
        fatheremailStr = enquiry.getField_prosp_father_official_mail_email();
        mothernameStr = enquiry.getField_prospect_mothername_value();
        motherphnStr = enquiry.getField_prospect_motherphone_value();
        motheremailStr = enquiry.getField_prosp_mother_official_mail_email();
        prospect_converted_value = enquiry.getProspect_converted_value();
        field_prospect_converted_date_value = enquiry.getField_prospect_converted_date_value();
        prosp_converted_student_id_value = enquiry.getProsp_converted_student_id_value();
        class_joined_name = enquiry.getClass_joined_name();
        // A NullPointerException raised in this block is caught below so the screen still opens;
        // any views after the failing statement keep their layout defaults.
        try {
            enqformidTv.setText(enqformNumStr);
            enqdateTv.setText(enqdateStr);
            personattTv.setText(personattStr);
            enqmodeTv.setText(enqmodeStr);
            classapplyTv.setText(classapplyStr);
            classapplyTv.setText(classapplyStr);
            cnameTv.setText(childnameStr);
            childdobTv.setText(childdobStr);
            genderTv.setText(genderStr);
            hearabtTv.setText(hearabtStr);
            fathernameTv.setText(fathernameStr);
            fatherphnTv.setText(fatherphnStr);
            fatheremailTv.setText(fatheremailStr);
            mothernameTv.setText(mothernameStr);
            motherphnTv.setText(motherphnStr);
            motheremailTv.setText(motheremailStr);

        // '1' shows Yes along with both conversion rows; '0' or any other string shows No and
        // hides them, so for example '2' counts as not converted.
        if (prospect_converted_value.equals("1")) {
            convertedTv.setText("Yes");
            converteddateLayout.setVisibility(View.VISIBLE);
            conjoinclsLayout.setVisibility(View.VISIBLE);
        } else if (prospect_converted_value.equals("0")) {
            convertedTv.setText("No");
            converteddateLayout.setVisibility(View.GONE);
            conjoinclsLayout.setVisibility(View.GONE);

        } else {
            convertedTv.setText("No");
            converteddateLayout.setVisibility(View.GONE);
            conjoinclsLayout.setVisibility(View.GONE);

        }
            // These three are filled in every case, even when the rows above were hidden.
            converteddateTv.setText(field_prospect_converted_date_value);
            constuidTv.setText(prosp_converted_student_id_value);
            conjoinclsTv.setText(class_joined_name);}

        catch(NullPointerException e)
            {
                // The exception is only logged; the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void onClick (View view){
            // Only the edit and delete ids are handled; any other id falls through with no effect.
            switch (view.getId()) {
                case R.id.edit:
                    // These extra keys are the contract with EnquiryEditActivity; the entity id
                    // goes under enqformId, separate from the displayed enquiry number under
                    // enqformNum.
                    Intent intent = new Intent(EnquiryDiscriptionActivity.this, EnquiryEditActivity.class);
                    intent.putExtra("enqformId", enqformIdStr);
                    intent.putExtra("enqformNum", enqformNumStr);
                    intent.putExtra("enqdate", enqdateStr);
                    intent.putExtra("personatt", personattStr);
                    intent.putExtra("enqmode", enqmodeStr);
                    intent.putExtra("enqstatus", enqstatusStr);
                    intent.putExtra("prefprog", prefprogStr);
                    intent.putExtra("classapply", classapplyStr);
                    intent.putExtra("childname", childnameStr);
                    intent.putExtra("childdob", childdobStr);
                    intent.putExtra("gender", genderStr);
                    intent.putExtra("hearabt", hearabtStr);
                    intent.putExtra("fathername", fathernameStr);
                    intent.putExtra("fatherphn", fatherphnStr);
                    intent.putExtra("fatheremail", fatheremailStr);
                    intent.putExtra("mothername", mothernameStr);
                    intent.putExtra("motherphn", motherphnStr);
                    intent.putExtra("motheremail", motheremailStr);
                    intent.putExtra("prospect_converted_value", prospect_converted_value);
                    intent.putExtra("field_prospect_converted_date_value", field_prospect_converted_date_value);
                    intent.putExtra("prosp_converted_student_id_value", prosp_converted_student_id_value);
                    intent.putExtra("class_joined_name",class_joined_name);
                    startActivity(intent);
                    break;
                case R.id.delete:
                    dialog = new Dialog(context);
                    // Window flags and the no-title feature are applied before setContentView,
                    // since requestWindowFeature must come before content is added.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.delete_dialog_layout);
                    dialog.show();
                    // These views are looked up after show(), so the dialog layout must define the
                    // txtdialog, cancel and ok ids.
                    TextView txtDialog = (TextView) dialog.findViewById(R.id.txtdialog);
                    Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
                    Button okBtn = (Button) dialog.findViewById(R.id.ok);
                    txtDialog.setText(getResources().getString(R.string.deleteenqury));
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              dialog.dismiss();
                        }
                    });
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no connection, nothing is deleted, a toast is shown and the
                            // dialog stays open.
                            if (Utils.isNetworkCheck(getApplicationContext())) {
                                // The endpoint is built from the stored school base URL; the
                                // enquiry's entity id is passed separately to deleteObject, tagged
                                // with the type 'eid'.
                                String deleteUrl = schoolUrl + "/coolgmapp/teacher/delete/eid";
                                Log.d("deleteUrl",deleteUrl);
                                dialog.dismiss();
                                deleteObject(deleteUrl,enqformIdStr,"eid");
                                // The local row is removed straight after the deleteObject call,
                                // keyed by the entity id rather than the displayed enquiry number.
                                databaseHelper.deleteEnquiry(enqformIdStr);

                            } else
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();

                        }

                    });


                    break;

            }
        }


    }
