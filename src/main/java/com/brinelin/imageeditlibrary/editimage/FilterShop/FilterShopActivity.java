package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.support.v7.app.AppCompatActivity;

public class FilterShopActivity extends AppCompatActivity {
}
