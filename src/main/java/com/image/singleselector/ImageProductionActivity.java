package com.image.singleselector;

import android.support.v7.app.AppCompatActivity;

public class ImageProductionActivity extends AppCompatActivity {
}
