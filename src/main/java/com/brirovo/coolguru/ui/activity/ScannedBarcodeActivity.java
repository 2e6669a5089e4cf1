/*
 * Shows the scanned-barcode layout under a colored title bar; ButterKnife.bind comes after
 * setContentView so the views it looks for already exist.
 */
package com.brirovo.coolguru.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.ui.base.BaseActivity;

public class ScannedBarcodeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_scanned_barcode);
        ButterKnife.bind(this);
    }
}
