/*
 * Adds nothing to StoreActivity; it only gives that screen another class name.
 */
package com.facebook.adx.custom.activity;

import com.facebook.adx.store.StoreActivity;

public class StoreAcitivty extends StoreActivity {
}
