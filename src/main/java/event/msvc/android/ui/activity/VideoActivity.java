/*
 * Plays one video full screen from the URL in the 'welcome_video' extra, and closes when playback
 * ends or the cancel icon is tapped. onCreate sets up the VideoView with a MediaController and
 * shows a progress overlay until the player reports it is prepared. onPause records the playback
 * position and onResume seeks back to it, so returning to the screen resumes where it left off.
 */
package event.msvc.android.ui.activity;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import event.msvc.android.R;

public class VideoActivity extends AppCompatActivity {

    RelativeLayout progressBar;

    ImageView cancelAction;

    VideoView vWelcome;

    private String video;
    /**
     * Playback position in milliseconds saved in onPause; it starts at 0, so the first onResume
     * seeks to the beginning.
     */
    private int stopPosition;
    String url;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        mediaPlayer = new MediaPlayer();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // In landscape the view is sized to the full display in pixels, so a 1920x1080 display
        // gives a 1920 by 1080 VideoView; in portrait the layout's own size applies.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            vWelcome.setLayoutParams(new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        }
        url = getIntent().getStringExtra("welcome_video");
        MediaController mediaController = new MediaController(this);
        mediaController.setHorizontalFadingEdgeEnabled(true);
        mediaController.setAnchorView(vWelcome);
        video = url;
        // Uri.parse throws on a null string, so the 'welcome_video' extra is required.
        Uri videoUri = Uri.parse(video);
        vWelcome.setMediaController(mediaController);
        vWelcome.setVideoURI(videoUri);
        vWelcome.requestFocus();
        progressBar.setVisibility(View.VISIBLE);
        // Playback starts only once the stream is prepared, and the overlay hides at that same
        // moment.
        vWelcome.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                vWelcome.start();
            }
        });

        // Finishing on completion closes the screen as soon as the video ends instead of leaving
        // the last frame shown.
        vWelcome.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }

    void onCancelActionClick() {
        // Stopping playback before finish releases the VideoView's player at once rather than
        // during teardown.
        if (vWelcome.isPlaying()) {
            vWelcome.stopPlayback();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before preparation; VideoView remembers a start
        // requested that early and begins once prepared.
        vWelcome.seekTo(stopPosition);
        vWelcome.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so onResume can seek back to it.
        stopPosition = vWelcome.getCurrentPosition();
        vWelcome.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
