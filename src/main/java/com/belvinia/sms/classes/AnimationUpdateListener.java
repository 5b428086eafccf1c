/*
 * Callback that receives a frame index when an animation changes frame.
 */
package com.belvinia.sms.classes;

public interface AnimationUpdateListener {

	void OnAnimationUpdate(int currentIndex);
}
