package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.camera.function.main.billing.PrimeActivity;
import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPrimeActivityTest {

    @Test
    public void skipOpensTheCameraAndTryPrimeOpensPrime() {
        SplashPrimeActivity splash = Robolectric.buildActivity(SplashPrimeActivity.class).setup().get();
        // Setup alone sets this flag, with no click needed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("is_enter_from_startup", false));

        splash.findViewById(R.id.try_prime).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // scrollIndicatorUp acts as the skip button: it opens the camera and finishes the splash.
        splash.findViewById(R.id.scrollIndicatorUp).performClick();
        assertEquals(CameraMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
