/*
 * Stand-in for the SwitchIconView library view (com.github.zagum.switchicon, not on the
 * registries): an icon (android:src) with an on and an off state. On shows the icon as drawn; off
 * greys it out and fades it. The state is also the view's activated state.
 */
package com.github.zagum.switchicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SwitchIconView extends AppCompatImageView {

    private boolean iconEnabled = true;

    public SwitchIconView(Context context) {
        super(context);
    }

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
        setActivated(enabled);
        if (enabled) {
            clearColorFilter();
            setImageAlpha(255);
        } else {
            setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            setImageAlpha(110);
        }
    }

    public void switchState() {
        setIconEnabled(!iconEnabled);
    }
}
