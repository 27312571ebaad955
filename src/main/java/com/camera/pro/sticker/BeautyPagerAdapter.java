package com.camera.pro.sticker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * The four pages of the beauty panel (skin, tone, face lift, enlarge), in tab order: each a level
 * bar, 0 to 100, tagged with its page, that sets that beauty level on the camera screen.
 */
final class BeautyPagerAdapter extends PagerAdapter implements SeekBar.OnSeekBarChangeListener {
    final CameraMainActivity activity;
    final int[] titles;

    BeautyPagerAdapter(CameraMainActivity activity, int[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // One page per title, four on this screen, matching beautyLevels and BEAUTY_KEYS.
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SeekBar page = new SeekBar(container.getContext());
        page.setPadding(48, 0, 48, 0);
        page.setContentDescription(container.getContext().getString(titles[position]));
        // The page index is stored as a boxed Integer and read back by onProgressChanged.
        page.setTag(position);
        // The saved level is set before the listener is attached, so restoring it does not save or
        // reapply it.
        page.setProgress(activity.beautyLevels[position]);
        page.setOnSeekBarChangeListener(this);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are made and dropped by the pager; a page made again reads its level from
        // beautyLevels.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is not filtered out, so every change is saved and applied.
        activity.setBeautyLevel((Integer) seekBar.getTag(), progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
