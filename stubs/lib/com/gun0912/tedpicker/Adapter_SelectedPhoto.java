// Stand-in for TedPicker's Adapter_SelectedPhoto: keeps the already posted images removed in the picker.
package com.gun0912.tedpicker;

import java.util.ArrayList;

public class Adapter_SelectedPhoto {
    public static ArrayList<String> removeList = new ArrayList<>();
}
