/*
 * Opens the motion screen the way a user does, from the reader's Motion button, and drives its
 * playback with the main looper's clock. assertShows checks three things together: the transcript
 * text, the play button's label, and that the animation's current frame belongs to the last letter
 * shown. Frame and transcript must therefore advance in step.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvinia.ssms.activities.MsgInMotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The message plays sign by sign with a growing transcript; Play, Pause, Reset; the transcript box. */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {

	/** Opens the reader on the text and follows its Motion button. */
	private static Activity openMotion(String text) {
		Activity reader = ReaderTest.open(text).get();
		reader.findViewById(R.id.msg_motion_btn).performClick();
		Intent motion = shadowOf(reader).getNextStartedActivity();
		assertEquals(MsgInMotionActivity.class.getName(), motion.getComponent().getClassName());
		return Robolectric.buildActivity(MsgInMotionActivity.class, motion).setup().get();
	}

	/**
	 * Runs whatever the main looper has scheduled within the given time; this is how the tests
	 * step the playback.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertShows(Activity motion, String transcript, String button) {
		assertEquals(transcript, ((TextView) motion.findViewById(R.id.shown_txt)).getText().toString());
		assertEquals(button, ((Button) motion.findViewById(R.id.play_btn)).getText().toString());
		AnimationDrawable signs = (AnimationDrawable) motion.findViewById(R.id.simple_anim).getBackground();
		// Frame i belongs to the i-th letter, so a transcript of length n must show frame n-1.
		assertSame(signs.getFrame(transcript.length() - 1), signs.getCurrent());
	}

	@Test
	public void playsSignBySignPausesAndResets() {
		Activity motion = openMotion("HELP");
		View play = motion.findViewById(R.id.play_btn);
		assertEquals(4, ((AnimationDrawable) motion.findViewById(R.id.simple_anim).getBackground()).getNumberOfFrames());
		assertShows(motion, "H", "Play");

		play.performClick();
		assertShows(motion, "H", "Pause");
		// At the default speed one step takes 400 ms, so after Play the second letter appears 400
		// ms later.
		idle(400);
		assertShows(motion, "HE", "Pause");

		play.performClick();
		assertShows(motion, "HE", "Play");
		// While paused, no step happens however long the clock runs.
		idle(1200);
		assertShows(motion, "HE", "Play");

		play.performClick();
		assertShows(motion, "HE", "Pause");
		idle(400);
		assertShows(motion, "HEL", "Pause");
		idle(400);
		// After the last letter the button turns to Reset and playback stops; clicking it restarts
		// from the first letter.
		assertShows(motion, "HELP", "Reset");
		idle(1200);
		assertShows(motion, "HELP", "Reset");

		play.performClick();
		assertShows(motion, "H", "Pause");
		idle(400);
		assertShows(motion, "HE", "Pause");

		// Pausing 200 ms into a step and then resuming starts that step over. 200 ms after
		// resuming the second letter still shows, and the third comes 400 ms after resuming.
		play.performClick();
		idle(200);
		play.performClick();
		idle(200);
		assertShows(motion, "HE", "Pause");
		idle(200);
		assertShows(motion, "HEL", "Pause");
	}

	@Test
	public void remembersTheTranscriptBoxAndPlaysAtTheSetSpeed() {
		// Speed 0 makes a step longer than 400 ms and no longer than 700 ms, as the checks at 400
		// ms and 700 ms show.
		ReaderTest.setPrefs("speed_list", "0");
		Activity motion = openMotion("HI");
		((CheckBox) motion.findViewById(R.id.checkBox1)).performClick();
		assertEquals(View.GONE, motion.findViewById(R.id.shown_txt).getVisibility());

		// A second instance finds the box still unchecked and the transcript hidden, so the choice
		// outlives the screen.
		motion = openMotion("HI");
		assertFalse(((CheckBox) motion.findViewById(R.id.checkBox1)).isChecked());
		assertEquals(View.GONE, motion.findViewById(R.id.shown_txt).getVisibility());
		motion.findViewById(R.id.play_btn).performClick();
		idle(400);
		assertShows(motion, "H", "Pause");
		idle(300);
		assertShows(motion, "HI", "Reset");
	}
}
