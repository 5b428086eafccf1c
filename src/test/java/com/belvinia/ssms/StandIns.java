package com.belvinia.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import phone.ContactsProvider;
import phone.SmsProvider;

/**
 * The test side of the stand-ins: registers the phone's SMS store and contacts provider from
 * stubs/phone, and runs the main looper while background tasks go on.
 */
public final class StandIns {

	private StandIns() {
	}

	/** Registers both providers, empty. */
	public static void install() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
