/*
 * Steps an AnimationDrawable through its frames on its own timer, using one shared delay
 * (duration) for every frame rather than a delay per frame. Each newly shown frame index is
 * reported to an optional listener. run() moves currentFrame forward, shows that frame and
 * schedules itself again. start() and setDuration() restart that chain of calls. stop() only
 * clears animRun, so the next run() does nothing.
 */
package com.belvinia.sms.classes;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

public class MyAnimationDrawable extends AnimationDrawable {

	
	private boolean animRun = true;
	private volatile int duration;
	AnimationUpdateListener animationUpdateListener =null;
	private int currentFrame = 0;

	public MyAnimationDrawable () {
		if (animationUpdateListener!=null)
			animationUpdateListener.OnAnimationUpdate(currentFrame);

	}

	@Override
	public void run() {
		if(animRun){
			int n = getNumberOfFrames();
			currentFrame++;
			// Past the last frame the index goes back to 0, but nothing is shown or scheduled, so
			// the chain ends until start() or setDuration() runs again. With 5 frames, the run
			// after index 4 sets 0 and stops there.
			if (currentFrame >= n) {
				currentFrame = 0;
			} else {
				if (animationUpdateListener!=null) {
					animationUpdateListener.OnAnimationUpdate(currentFrame) ;
				}
				selectDrawable(currentFrame);
				//Schedule next frame after 'duration' milliseconds
				scheduleSelf(this, SystemClock.uptimeMillis() + duration);
			}
		}
	}

	@Override
	public void start() {
		animRun = true;
		// A callback still pending from before is removed, so only one chain of frames runs.
		unscheduleSelf(this);
		scheduleSelf(this, SystemClock.uptimeMillis()+ duration);
	}

	@Override
	public void stop() {
		animRun = false;
	}

	/**
	 * Cancels the pending step, shows the current frame again and schedules a new step after the
	 * new delay. While animRun is false, that step does nothing.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
		unscheduleSelf(this);
		selectDrawable(currentFrame);
		scheduleSelf(this, SystemClock.uptimeMillis() + duration);
	}

	public AnimationUpdateListener getAnimationUpdateListener() {
		return animationUpdateListener;
	}

	public void setAnimationUpdateListener(AnimationUpdateListener animationUpdateListener) {
		this.animationUpdateListener = animationUpdateListener;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
		selectDrawable(currentFrame);
		if (animationUpdateListener!=null) {
			animationUpdateListener.OnAnimationUpdate(currentFrame) ;
		}
	}

	public boolean isAnimRun() {
		return animRun;
	}

	public void setAnimRun(boolean animRun) {
		this.animRun = animRun;
	}


}
