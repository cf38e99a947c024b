/*
 * Declares a contract that combines two other interfaces and adds callbacks taking a MotionLayout,
 * a view-to-o_2 map or a Canvas.
 */
package androidx.constraintlayout.motion.widget;

import A.o_2;

import android.graphics.Canvas;
import android.view.View;

import java.util.HashMap;

public interface a_2 extends A.a_2, MotionLayout.k_2 {
	void b(MotionLayout motionLayout);

	boolean e();

	boolean f();

	void g(MotionLayout motionLayout, HashMap<View, o_2> hashMap);

	void h(Canvas canvas);

	void i(Canvas canvas);

	boolean j();
}
