// Stand-in for TedPicker's GalleryFragment: keeps the device images added in the picker.
package com.gun0912.tedpicker;

import java.util.ArrayList;

public class GalleryFragment {
    public static ArrayList<String> addImageList = new ArrayList<>();
}
