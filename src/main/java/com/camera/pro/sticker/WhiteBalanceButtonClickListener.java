package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

/**
 * Toggles the white balance panel, closing the others when it opens.
 */
final class WhiteBalanceButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences preferences;

	WhiteBalanceButtonClickListener(CameraMainActivity activity, SharedPreferences preferences) {
		this.mainActivity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {
		// The button's selected state is the panel's open or closed flag.
		if(this.mainActivity.whiteBalanceButton.isSelected()) {
			this.mainActivity.closeWhiteBalancePanel();
			// Closing hides the value readout and the whole parameter panel along with the list.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_wb");
			this.mainActivity.whiteBalanceButton.setSelected(true);
			this.mainActivity.whiteBalanceIcon.setImageResource(R.drawable.ic_white_balance_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.whiteBalanceList.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			this.mainActivity.whiteBalanceText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			// The value text is filled in but stays invisible here.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// Defaults to "auto" when nothing has been saved.
			String whiteBalance = this.preferences.getString("preference_white_balance", "auto");
			this.mainActivity.valueText.setText(StorageChecker.toTitleCase(whiteBalance));
			// The other five panels close, so only one parameter list is open at a time.
			this.mainActivity.closeIsoPanel();
			this.mainActivity.closeScenePanel();
			this.mainActivity.closeColorPanel();
			this.mainActivity.closeExposurePanel();
			this.mainActivity.closeFocusPanel();
			// A new WhiteBalanceTask is scheduled each time the panel opens.
			this.mainActivity.scheduleTask(this.mainActivity.new WhiteBalanceTask((byte)0));
		}

		// Scrolls the bar by one button width on each click, open or close, until
		// hasScrolledToWhiteBalance is set.
		if(!this.mainActivity.hasScrolledToWhiteBalance) {
			this.mainActivity.proScrollView.smoothScrollBy(this.mainActivity.whiteBalanceButton.getWidth(), 0);
		}

		// Called after every click, whether the panel opened or closed.
		CameraMainActivity.markWhiteBalanceScrolled(this.mainActivity);
	}
}
