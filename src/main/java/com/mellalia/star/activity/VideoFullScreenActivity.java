/*
 * Plays one video full screen. onCreate hides the status bar, shows the poster with Glide,
 * attaches playback controls and sets both listeners, and only then hands the URI to the
 * VideoView. This order means the prepared and error callbacks are in place before the player
 * opens the source. When the video is prepared, the poster and spinner are hidden and playback
 * starts. On an error, only the spinner is hidden. attachBaseContext wraps the context before the
 * views exist, and onResume records this activity with AppMain.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.mellalia.star.R;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.utility.Methods;
import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full-screen player for the stream or file in "extra_video_url". The picture in
 * "extra_image_url" covers the player until the video is ready to play.
 */
public class VideoFullScreenActivity extends AppCompatActivity {
    VideoView videoFullScreen;
    ImageView imgPosterFullScreen;
    ProgressBar progressFullScreen;

    @Override
    protected void attachBaseContext(Context newBase) {
        // setArabicForOreo may return null; the ternary then wraps the untouched base context
        // instead.
        Context arabicBase = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(arabicBase != null ? arabicBase : newBase));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the activity is recorded again each time it comes back to the
        // front.
        AppMain.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full_screen);

        videoFullScreen = findViewById(R.id.videoFullScreen);
        imgPosterFullScreen = findViewById(R.id.imgPosterFullScreen);
        progressFullScreen = findViewById(R.id.progressFullScreen);

        Glide.with(this).load(getIntent().getStringExtra("extra_image_url")).into(imgPosterFullScreen);

        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the play, pause and seek bar over the player.
        mediaController.setAnchorView(videoFullScreen);
        videoFullScreen.setMediaController(mediaController);
        videoFullScreen.setOnPreparedListener(mediaPlayer -> {
            imgPosterFullScreen.setVisibility(View.GONE);
            progressFullScreen.setVisibility(View.GONE);
            videoFullScreen.start();
        });
        // Returning true keeps the platform's own error dialog away; the poster stays.
        videoFullScreen.setOnErrorListener((mediaPlayer, what, extra) -> {
            progressFullScreen.setVisibility(View.GONE);
            Toast.makeText(VideoFullScreenActivity.this, "تعذر تشغيل الفيديو", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Set last, after both listeners are in place; the spinner stays until one of them hides
        // it.
        videoFullScreen.setVideoURI(Uri.parse(getIntent().getStringExtra("extra_video_url")));
    }

    /**
     * Has the single View parameter a layout onClick handler needs, and acts like the back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
