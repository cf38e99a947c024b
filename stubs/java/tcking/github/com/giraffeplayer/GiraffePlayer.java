/*
 * Stand-in for the GiraffePlayer video player library (tcking.github.com.giraffeplayer, not on the
 * registries): plays a video URL in the screen's player box, the ViewGroup with id app_video_box in
 * the activity's layout, at the chosen aspect ratio ("4:3", "16:9"; anything else fills the box).
 * A new player on the same screen replaces the previous one in the box.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import e.cop.master.R;

public class GiraffePlayer {

    private static final String TAG = "giraffe_player";

    private final RatioVideoView videoView;
    private boolean playingAtPause;

    public GiraffePlayer(Activity activity) {
        ViewGroup box = activity.findViewById(R.id.app_video_box);
        if (box == null) {
            throw new IllegalStateException("the layout has no player box (id app_video_box)");
        }
        View previous = box.findViewWithTag(TAG);
        if (previous != null) {
            ((VideoView) previous).stopPlayback();
            box.removeView(previous);
        }
        videoView = new RatioVideoView(activity);
        videoView.setTag(TAG);
        videoView.setMediaController(new MediaController(activity));
        box.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public GiraffePlayer setScaleType(String scaleType) {
        String[] parts = scaleType.split(":");
        if (parts.length == 2) {
            try {
                videoView.ratio = Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
            } catch (NumberFormatException e) {
                videoView.ratio = 0;
            }
        } else {
            videoView.ratio = 0;
        }
        videoView.requestLayout();
        return this;
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    // The screen's pause pauses the video; its resume plays on what was playing at the pause
    public void onPause() {
        playingAtPause = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (playingAtPause) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    // Height follows the width by the ratio; 0 fills the box
    private static class RatioVideoView extends VideoView {
        float ratio = 0;

        RatioVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (ratio > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                setMeasuredDimension(width, (int) (width * ratio));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
