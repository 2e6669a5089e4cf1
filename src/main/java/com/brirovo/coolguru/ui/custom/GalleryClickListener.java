/*
 * Callback through which a row's gallery tap reaches the listing screen, along with that row's two
 * image views and the student's nid.
 */
package com.brirovo.coolguru.ui.custom;

import android.view.View;
import android.widget.ImageView;

/**
 * Tap on a student row's gallery icon (StudentProfileAdapter): the row's photo and upload views
 * and the student's nid go to the screen that lists the students.
 */
public interface GalleryClickListener {
    void OnGalleryItemClick(View view, int position, ImageView studentImage, ImageView uploadIcon, String studentNid);
}
