/*
 * Declares the two-way calls between the box screen and its presenter. The presenter reports the
 * countdown, reward state, share results and share entries to the view. The view asks the
 * presenter to load status, share links and extra info, and to show or hide the time range.
 */
package com.jr.money.module.openbox;

import com.jr.money.data.MultShare;
import com.jr.money.framework.Callback;

import java.util.List;

/**
 * Contract between the box screen and its presenter. OpenBoxView receives its presenter through
 * Callback.
 */
public interface OpenBoxContract {

	public interface OpenBoxView extends Callback<Presenter> {
		void toast(String message);

		/**
		 * BoxActivity reads times[0] and times[1], so the array needs at least two elements.
		 */
		void onCountdown(long[] times, boolean isOpenBoxTime);

		void onGotReward();

		void onNotReceived();

		void onNotActivityTime();

		void showLiuLiangDialog(String message, boolean isFirst);

		void onShareSuccess(String amount);

		void onShareFailed(boolean isFirst, String amount);

		void setMultShares(List<MultShare> list);
	}

	public interface Presenter extends com.jr.money.framework.Presenter {

		void showTimeRange(boolean show);

		void loadOpenStatus();

		void loadShareUrl();

		void loadLocalShares();

		void loadExtraInfo();
	}
}
