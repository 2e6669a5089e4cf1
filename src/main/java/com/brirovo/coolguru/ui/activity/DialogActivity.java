/*
 * Offers two choices, attendance or QR code scanning. Each button opens its screen and finishes
 * this one, so pressing back from the chosen screen does not return to this menu.
 */
package com.brirovo.coolguru.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.brirovo.coolguru.R;

public class DialogActivity extends AppCompatActivity {


    Button attendanceBtn,qrcodeBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // Views are looked up by hand rather than through ButterKnife. If the ids attandance or
        // qrcode are missing from activity_dialog, setting the listeners below throws a
        // NullPointerException.
        attendanceBtn=(Button)findViewById(R.id.attandance);
        qrcodeBtn=(Button)findViewById(R.id.qrcode);

        attendanceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(DialogActivity.this, AttendanceActivity.class);
                startActivity(i);
                finish();

            }
        });

        qrcodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(DialogActivity.this, ScannedBarcodeActivity.class);
                startActivity(i);
                finish();

            }
        });
    }
}
