/*
 * Builds a toast with the platform factory, then replaces its view with a padded, centred TextView
 * on a rounded rectangle whose fill colorOf picks by kind; show and showToast build and show in
 * one call.
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's styled toast: the message in white on a rounded background whose colour tells the
 * kind of message. Kinds: 0 info, 1 success, 2 warning, 3 error.
 */
public class ToastHelper {

    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    protected ToastHelper() {
    }

    // Builds the toast without showing it
    public static Toast makeText(Context context, CharSequence message, int duration, int kind) {
        // The duration goes straight to the platform factory, so it takes that factory's length
        // constants.
        Toast toast = Toast.makeText(context, message, duration);

        // Density turns dp into pixels: at density 2 the 8 dp corner becomes 16 px and the 12 dp
        // padding unit 24 px, so the sides get 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(colorOf(kind));
        background.setCornerRadius(8 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // The size is in scaled pixels, the TextView default unit, so it follows the user's
        // font-size setting.
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        text.setPadding(2 * padding, padding, 2 * padding, padding);
        text.setBackground(background);

        // What appears is this custom view, which carries its own copy of the message.
        toast.setView(text);
        return toast;
    }

    public static void show(Context context, CharSequence message, int duration, int kind) {
        makeText(context, message, duration, kind).show();
    }

    public static void showToast(Context context, CharSequence message, int duration, int kind) {
        show(context, message, duration, kind);
    }

    static int colorOf(int kind) {
        switch (kind) {
            case TYPE_SUCCESS:
                return Color.rgb(0x2E, 0x7D, 0x32);
            case TYPE_WARNING:
                return Color.rgb(0xEF, 0x6C, 0x00);
            case TYPE_ERROR:
                return Color.rgb(0xC6, 0x28, 0x28);
            // Any kind outside 1 to 3, TYPE_INFO and unknown values alike, gets this default
            // colour.
            default:
                return Color.rgb(0x37, 0x47, 0x4F);
        }
    }
}
