/*
 * Shows a bundled video as a full-screen interstitial, and tapping the video opens an external
 * link. A six-second countdown keeps the close button hidden and back presses blocked. tick()
 * reschedules itself once a second until the timer reaches zero, then shows the close button. The
 * lifecycle overrides pause and resume playback and release the player. Returning to the activity
 * after the countdown has ended closes it.
 */
package games.spearmint.triplecrush;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class InterActivity extends AppCompatActivity {

    private ExoPlayer player;
    private PlayerView playerView;

    private ImageButton closeButton;

    private ImageView counterBG;
    private TextView counterTextView;

    /**
     * Seconds left before closing is allowed. The counter shows 5 down to 0.
     */
    int timer = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inter);

        playerView = findViewById(R.id.player_view);
        playerView.setOnClickListener(v -> {
            try {
                Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.adjust.com/TRACKER_TOKEN?campaign=tiledom"));
                startActivity(iMarket);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        });

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.inter);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();

        // The presence of a "muted" key is enough to mute playback. Its value is ignored.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("muted")) {
            player.setVolume(0f);
        }

        closeButton = findViewById(R.id.button_close);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(v -> {
            finish();
        });

        // The button is disabled as well as hidden, because onBackPressed uses isEnabled() to
        // decide whether back is allowed.
        closeButton.setEnabled(false);

        counterBG = findViewById(R.id.bg_counter);
        counterTextView = findViewById(R.id.txt_counter);

        tick();
    }

    /**
     * Each call posts one delayed callback on the current thread's looper. The chain ends when the
     * timer reaches zero or the activity is destroyed.
     */
    private void tick() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Stops the chain after destruction, so views and the released player are not touched.
            if (isDestroyed()) return;

            // Example: starting from 6, the first tick after one second shows 5, and the sixth
            // tick shows 0 and reveals the button.
            timer--;
            counterTextView.setText("" + timer);

            if(timer <= 0) {
                counterBG.setVisibility(View.GONE);
                counterTextView.setVisibility(View.GONE);

                closeButton.setEnabled(true);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                tick();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the countdown is over, coming back to this activity finishes it instead of resuming
        // the video.
        if(timer <= 0) {
            finish();
        } else {
            player.play();
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses are ignored until the countdown enables the close button.
        if(!closeButton.isEnabled()) return;

        super.onBackPressed();
    }
}
