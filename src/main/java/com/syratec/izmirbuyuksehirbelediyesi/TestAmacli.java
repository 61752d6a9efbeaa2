/*
 * Shows the activity_test_amacli layout with no further setup or behavior.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestAmacli extends AppCompatActivity {
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_amacli);
    }
}
