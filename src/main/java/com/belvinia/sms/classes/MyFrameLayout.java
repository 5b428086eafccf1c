/*
 * Listens to touches at the frame itself, so a listener hears about each finished gesture before
 * any child, such as the sign grid, can consume it.
 */
package com.belvinia.sms.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belvinia.sms.interfaces.ContentListener;

/**
 * Frame around the composed message; it tells its ContentListener about every tap on its
 * content, also when a child such as the sign grid takes the touch.
 */
public class MyFrameLayout extends FrameLayout {

	/**
	 * Stays null until setContentListener is called; while it is null, touches pass through with
	 * no callback.
	 */
	ContentListener contentListener = null;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentListener(ContentListener contentListener) {
		this.contentListener = contentListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP comes once per gesture, when the last finger lifts, so the listener fires once
		// per tap.
		if (ev.getAction() == MotionEvent.ACTION_UP && contentListener != null) {
			contentListener.OnContentClickListener();
		}
		// Always passing the event on keeps the children's own touch handling working after the
		// callback.
		return super.dispatchTouchEvent(ev);
	}
}
