/*
 * Opens each secondary screen through the inbox's menu, checks that the item starts the expected
 * class, then builds that screen from that same intent. Each test then asserts on what the screen
 * shows or starts. network switches the active connection for the About screen, which opens links
 * only when online and otherwise shows a toast, counted through ShadowToast.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvinia.ssms.activities.AboutActivity;
import com.belvinia.ssms.activities.FAQActivity;
import com.belvinia.ssms.activities.FormActivity;
import com.belvinia.ssms.activities.MainActivity;
import com.belvinia.ssms.activities.TermsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Terms, About, FAQ and the feedback form, each opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		StandIns.install();
	}

	/** Opens the screen as the user does: the inbox's menu item, then the intent it started. */
	private static <T extends Activity> T open(Class<T> screen, int item) {
		Activity inbox = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(inbox).clickMenuItem(item);
		Intent intent = shadowOf(inbox).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * A null state removes the active network; any other state installs a Wi-Fi network whose
	 * detailed state has the same name as the given state.
	 */
	private static void network(Activity a, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0,
				true, state));
	}

	@Test
	public void termsShowTheRawTermsOfUse() throws Exception {
		Activity terms = open(TermsActivity.class, R.id.terms);
		String raw;
		// The raw resource is read as UTF-8 and must appear in the view unchanged.
		try (InputStream in = terms.getResources().openRawResource(R.raw.termsofuse)) {
			raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(raw.startsWith("SSMS - Terms of use"));
		assertEquals(raw, ((TextView) terms.findViewById(R.id.about_content)).getText().toString());
	}

	@Test
	public void aboutMailsAndOpensTheSiteOnlyWhenOnline() {
		Activity about = open(AboutActivity.class, R.id.company);
		about.findViewById(R.id.email_img).performClick();
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { about.getString(R.string.sms_email_txt) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// While connected, both the site image and the site text open a view intent, the image
		// with the sms_link_txt address, and no toast is shown.
		network(about, NetworkInfo.State.CONNECTED);
		about.findViewById(R.id.website_img).performClick();
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(about.getString(R.string.sms_link_txt), site.getDataString());
		about.findViewById(R.id.go_to_website).performClick();
		assertEquals("http://www.sms-vendor.example",
				shadowOf(about).getNextStartedActivity().getDataString());
		assertEquals(0, ShadowToast.shownToastCount());

		// With no network, and again with a disconnected one, each click shows no_internet and
		// starts nothing: two toasts in all.
		network(about, null);
		about.findViewById(R.id.website_img).performClick();
		assertEquals(about.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		network(about, NetworkInfo.State.DISCONNECTED);
		about.findViewById(R.id.go_to_website).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(about).getNextStartedActivity());

		// checkActivities makes starting an intent that no installed app resolves throw; the mail
		// click must neither fail the test nor close the screen.
		shadowOf(about.getApplication()).checkActivities(true);
		about.findViewById(R.id.email_img).performClick();
		assertFalse(about.isFinishing());
	}

	@Test
	public void faqShowsTheFaqText() {
		Activity faq = open(FAQActivity.class, R.id.faq);
		ViewGroup content = (ViewGroup) faq.findViewById(android.R.id.content);
		// The FAQ's text view is the first child of the first child of the content view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.isShown());
		assertEquals(faq.getString(R.string.faq_msg), text.getText().toString());
	}

	@Test
	public void feedbackFormMailsWhatWasTypedWithTheReplyChoice() {
		Activity form = open(FormActivity.class, R.id.contact);
		((EditText) form.findViewById(R.id.EditTextName)).setText("Ann");
		((EditText) form.findViewById(R.id.EditTextEmail)).setText("ann@mail.example");
		((Spinner) form.findViewById(R.id.SpinnerFeedbackType)).setSelection(2);
		((EditText) form.findViewById(R.id.EditTextFeedbackBody)).setText("More alphabets");
		CheckBox reply = (CheckBox) form.findViewById(R.id.CheckBoxResponse);
		reply.setChecked(true);
		// Spinner entry 2 is Suggestion, which fills both the subject and the Type line; with the
		// box checked, the body ends with the reply-yes text.
		form.findViewById(R.id.ButtonSendFeedback).performClick();

		Intent mail = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { form.getString(R.string.sms_email_txt) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("SSMS feedback: Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Name, email and type lines, a blank line, the body, then a blank line before the reply
		// choice.
		String typed = "Name: Ann\nEmail: ann@mail.example\nType: Suggestion\n\nMore alphabets\n\n";
		assertEquals(typed + form.getString(R.string.feedbackmessagebody_responseyes),
				mail.getStringExtra(Intent.EXTRA_TEXT));

		// Unchecking the box changes only the closing reply text.
		reply.setChecked(false);
		form.findViewById(R.id.ButtonSendFeedback).performClick();
		assertEquals(typed + form.getString(R.string.feedbackmessagebody_responseno),
				shadowOf(form).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
