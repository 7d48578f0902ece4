/*
 * Base fragment that reports a screen view on each resume and, on pause, the time since that
 * resume, both under getScreenName, which subclasses override.
 */
package unnamed;

import android.app.Fragment;

import com.braranix.android.cab4crowd.CabApp;

public class GenericFragment extends Fragment {
	/**
	 * Stays -1 until the first resume, so a pause before any resume reports no timing.
	 */
	private long lastResumedAt = -1;

	public String getScreenName() {
		return "GenericFragment";
	}

	@Override
	public void onPause() {
		super.onPause();

		if (lastResumedAt > 0) {
			long elapsedTime = System.currentTimeMillis() - lastResumedAt;
			CabApp.trackTiming(getScreenName(), elapsedTime);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CabApp.trackView(getScreenName());
		lastResumedAt = System.currentTimeMillis();
	}
}
