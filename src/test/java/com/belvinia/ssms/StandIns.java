package com.belvinia.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import phone.ContactsProvider;
import phone.SmsProvider;

/**
 * The test side of the stand-ins: registers the phone's SMS store and contacts provider from
 * stubs/phone and an SMS service, and runs the main looper while background tasks go on.
 */
public final class StandIns {

	private StandIns() {
	}

	/**
	 * Registers both providers, empty, and an SMS service that answers every call with a default
	 * (subscription 0, no IMS), which is all SmsManager.divideMessage asks of it.
	 */
	public static void install() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		// With this static flag false, TelephonyManager does not reuse a cached service handle, so
		// lookups reach the isms binder registered next.
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", false);
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep plus 16 ms of looper time, so about 5 s of real time
		// before giving up.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		}
		// The condition is checked once more because the last round may have made it true.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
