/*
 * Shows the children saved as JSON under "listparent" in the default shared preferences, and
 * records the nid of the row the user taps. The adapter is built once in onCreate, and getChildNid
 * exposes the last tapped nid.
 */
package com.brirovo.coolguru.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Parent;
import com.brirovo.coolguru.ui.adapter.StudentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudentlistActivity extends AppCompatActivity {

    @BindView(R.id.stulst)
    ListView stulistView;

    List<Parent> parentList;
    public String childNid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentlist);
        ButterKnife.bind(this);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        // If the key is absent, json is null and Gson returns null, so the adapter is given a null
        // list.
        String json = sharedPreferences.getString("listparent", null);
        // The TypeToken subclass keeps the generic ArrayList<Parent> type that erasure would
        // otherwise lose.
        Type type = new TypeToken<ArrayList<Parent>>() {}.getType();
        parentList = gson.fromJson(json, type);
        final StudentAdapter adapter = new StudentAdapter(StudentlistActivity.this,parentList);
        stulistView.setAdapter(adapter);

        stulistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Parent child = (Parent) parent.getItemAtPosition(position);
                // Only the most recent tap is kept; each tap overwrites the earlier value.
                childNid = child.getNid();
                Log.d("childNid", childNid);
            }
        });


    }

    /**
     * Returns "" until a row has been tapped.
     */
    public String getChildNid() {
        return childNid;
    }

}
