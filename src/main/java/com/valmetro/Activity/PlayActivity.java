/*
 * Plays the video at the address given in the "mp4" extra in a VideoView with standard media
 * controls, and starts playback as soon as the screen is created.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 视频播放：播放 "mp4" 所给地址，返回即关闭。
 */
public class PlayActivity extends Activity {
	public VideoView play_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_activity);
		play_video = (VideoView) findViewById(R.id.play_video);
		play_video.setMediaController(new MediaController(this));
		play_video.setVideoURI(Uri.parse(getIntent().getStringExtra("mp4")));
		play_video.start();
	}
}
