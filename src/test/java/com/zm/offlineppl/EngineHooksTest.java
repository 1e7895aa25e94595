/*
 * Robolectric checks of the hooks NewpplActivity gives the engine: config integers and identity,
 * the text-input activity it opens in portrait and landscape, and the custom wait dialog. Each
 * test sets up a fresh activity. openInput builds InputActivity from the intent the hook just
 * started. What reaches the engine is read back from the log through StartTest.engineMessages.
 */
package com.zm.offlineppl;

import static com.zm.offlineppl.StartTest.engineMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EngineHooksTest {

	private NewpplActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(NewpplActivity.class).setup().get();
	}

	@Test
	public void configAndIdentity() {
		assertEquals(480, activity.getInteger("screen_width"));
		assertEquals(9000, activity.getInteger("rootappletid"));
		// An unknown integer name gives -1 rather than an exception.
		assertEquals(-1, activity.getInteger("no_such_integer"));
		assertEquals("offlineppl", activity.getAppName());
		assertEquals(R.drawable.ic_launcher, activity.getAppIcon(0));
		assertEquals(R.drawable.apk, activity.getAppIconID());
	}

	/**
	 * Fills the Bundle handed to showInputDialog, then builds InputActivity from the next started
	 * intent, so the returned activity runs with exactly the extras the hook put there.
	 */
	private InputActivity openInput(int orientation, int type, String init, int maxlen) {
		Bundle data = new Bundle();
		data.putString("title", "Name");
		data.putString("inittext", init);
		data.putInt("type", type);
		data.putInt("maxlen", maxlen);
		data.putInt("orientation", orientation);
		activity.showInputDialog(data);
		return Robolectric.buildActivity(InputActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void portraitInputSendsOnOkAndNothingOnCancel() {
		// In portrait, type 2 gives a masked field that starts with inittext; OK sends code 20,
		// sub 1 and the edited text, then finishes.
		InputActivity input = openInput(Configuration.ORIENTATION_PORTRAIT, 2, "abc", 10);
		assertEquals("Name", ((TextView) input.findViewById(R.id.myTextView)).getText().toString());
		// The edit field is the second child, index 1, of input_layout.
		EditText edit = (EditText) ((LinearLayout) input.findViewById(R.id.input_layout)).getChildAt(1);
		assertEquals("abc", edit.getText().toString());
		assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		edit.setText("secret");
		input.findViewById(R.id.myButtonOK).performClick();
		assertTrue(input.isFinishing());
		assertEquals(List.of("20,1 secret"), engineMessages());

		// Cancel finishes without a message, so the engine still holds only the earlier one.
		InputActivity cancelled = openInput(Configuration.ORIENTATION_PORTRAIT, 0, "", 10);
		cancelled.findViewById(R.id.myButtonCancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(1, engineMessages().size());
	}

	@Test
	public void landscapeFinishSendsDigitsCutToMaxlenLessOne() {
		// In landscape, type 1 gives a digits-only field in edit_layout; with maxlen 5, the typed
		// 1234567 reaches the engine as 1234, four digits, maxlen less one.
		InputActivity input = openInput(Configuration.ORIENTATION_LANDSCAPE, 1, "", 5);
		EditText edit = (EditText) ((LinearLayout) input.findViewById(R.id.edit_layout)).getChildAt(0);
		assertTrue(edit.getKeyListener() instanceof DigitsKeyListener);
		edit.setText("1234567");
		input.findViewById(R.id.mybuttonFinish).performClick();
		assertEquals(List.of("20,1 1234"), engineMessages());
	}

	@Test
	public void waitDialogShowsUpdatesAndHides() {
		// The first call shows the dialog with its message; a later call titled percent=N updates
		// the same dialog, here setting the progress bar to 40 and the message to 40%.
		activity.showCustomWaitDialog("Loading", "please wait");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("please wait",
				((TextView) dialog.findViewById(R.id.dlgMsgTextView)).getText().toString());

		activity.showCustomWaitDialog("percent=40", "40%");
		assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
		assertEquals("40%", ((TextView) dialog.findViewById(R.id.dlgMsgTextView)).getText().toString());

		// hideCustomWaitDialog dismisses that same dialog.
		activity.hideCustomWaitDialog();
		assertFalse(dialog.isShowing());
	}
}
