/*
 * Shows a full-screen promotional video from the app's raw resources with a countdown, and lets
 * the user close it only once the countdown reaches zero. onCreate starts playback and the first
 * tick, and tick reschedules itself every second until timer reaches 0. At that point it swaps the
 * counter for the close button. Tapping the video opens an external link. Pause and resume pause
 * and restart the video, and a resume after the countdown has ended closes the screen.
 */
package games.spearmint.ads;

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

import games.spearmint.triplecrush.R;

public class CrossPromoAdActivity extends AppCompatActivity {

    private ImageButton closeButton;
    private ImageView counterBG;
    private TextView counterTextView;
    private ExoPlayer player;
    /**
     * Seconds left. Each tick lowers it by one, so the counter shows 5 after the first second and
     * the close button appears after about six.
     */
    int timer = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter);

        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.adjust.com/TRACKER_TOKEN?campaign=crosspromo")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.inter)));
        player.prepare();
        player.play();
        // Any "muted" extra mutes the video, whatever its value.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("muted")) {
            player.setVolume(0f);
        }

        closeButton = findViewById(R.id.button_close);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(v -> finish());
        closeButton.setEnabled(false);
        counterBG = findViewById(R.id.bg_counter);
        counterTextView = findViewById(R.id.txt_counter);
        tick();
    }

    private void tick() {
        new Handler().postDelayed(() -> {
            // Ticks keep running while the activity is paused but stop once it is destroyed, so
            // the views are not touched afterwards.
            if (isDestroyed()) {
                return;
            }
            timer--;
            counterTextView.setText(timer + "");
            if (timer <= 0) {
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
        // A resume after the countdown has ended, for example on returning from the link opened by
        // a tap, finishes the screen instead of replaying the video.
        if (timer <= 0) {
            finish();
            return;
        }
        player.play();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the countdown enables the close button.
        if (closeButton.isEnabled()) {
            super.onBackPressed();
        }
    }
}
