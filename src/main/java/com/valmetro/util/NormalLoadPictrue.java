package com.valmetro.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads a picture from an address off the main thread and shows it in an ImageView on the main
 * thread. A bad or empty address, or data that is no picture, leaves the view as it was.
 */
public class NormalLoadPictrue {
	private Handler handler = new Handler(Looper.getMainLooper());

	public void getPicture(final String uri, final ImageView imageView) {
		new Thread() {
			@Override
			public void run() {
				// returnBitMap blocks on the network and gives null on any failure.
				final Bitmap bitmap = MainApplication.returnBitMap(uri);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}
}
