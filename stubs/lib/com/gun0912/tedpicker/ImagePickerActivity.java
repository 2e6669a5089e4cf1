// Stand-in for TedPicker's ImagePickerActivity: lists the images in the device storage, returns the checked ones.
package com.gun0912.tedpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImagePickerActivity extends AppCompatActivity {
    private static Config config;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    /**
     * The config is stored but never read in this stub, while TedPicker configures its picker from
     * it.
     */
    public static void setConfig(Config c) { config = c; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> given = getIntent().getParcelableArrayListExtra("image_uris");
        if (given != null) for (Uri u : given) paths.add(u.toString());
        int preselected = paths.size();
        findImages(Environment.getExternalStorageDirectory());
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; i < preselected; i++) list.setItemChecked(i, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String p = paths.get(position);
                boolean local = new File(p).exists();
                if (list.isItemChecked(position)) {
                    Adapter_SelectedPhoto.removeList.remove(p);
                    if (local && !GalleryFragment.addImageList.contains(p)) GalleryFragment.addImageList.add(p);
                } else {
                    GalleryFragment.addImageList.remove(p);
                    if (!local) Adapter_SelectedPhoto.removeList.add(p);
                }
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> picked = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) if (list.isItemChecked(i)) picked.add(Uri.parse(paths.get(i)));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    private void findImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) findImages(f);
            else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)") && !paths.contains(f.getPath())) paths.add(f.getPath());
        }
    }
}
