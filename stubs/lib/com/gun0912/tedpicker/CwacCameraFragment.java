// Stand-in for TedPicker's CwacCameraFragment: the list of camera shots (the stand-in picker has no camera).
package com.gun0912.tedpicker;

import java.util.ArrayList;

public class CwacCameraFragment {
    public static ArrayList<String> addcameraimgList = new ArrayList<>();
}
