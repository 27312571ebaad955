package com.camera.function.main.billing;

import android.support.v7.app.AppCompatActivity;

public class PrimeActivity extends AppCompatActivity {
}
