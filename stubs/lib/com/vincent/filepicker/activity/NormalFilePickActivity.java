// Stand-in for FilePicker's NormalFilePickActivity: lists the device files with the asked suffixes, returns the checked ones.
package com.vincent.filepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class NormalFilePickActivity extends AppCompatActivity {
    private final ArrayList<String> paths = new ArrayList<>();
    private String[] suffixes;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra("MaxNumber", 1);
        suffixes = getIntent().getStringArrayExtra("Suffix");
        if (suffixes == null) suffixes = new String[]{""};
        findFiles(Environment.getExternalStorageDirectory());
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NormalFile> picked = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) if (list.isItemChecked(i)) picked.add(new NormalFile(paths.get(i)));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    private void findFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) findFiles(f);
            else for (String s : suffixes)
                if (name.endsWith(s.toLowerCase())) {
                    paths.add(f.getPath());
                    break;
                }
        }
    }
}
