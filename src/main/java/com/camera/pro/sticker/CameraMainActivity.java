package com.camera.pro.sticker;

import android.support.v7.app.AppCompatActivity;

public class CameraMainActivity extends AppCompatActivity {
}
