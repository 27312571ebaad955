package com.brinelin.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class EditImageActivity extends AppCompatActivity {
    public static void start(Activity context, String editImagePath, String outputPath, String from) {
        context.startActivity(new Intent(context, EditImageActivity.class));
    }
}
