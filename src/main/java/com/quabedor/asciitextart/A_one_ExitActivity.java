package com.quabedor.asciitextart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The exit screen: it ends the app. */
public class A_one_ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
