/*
 * Plays the first open and dumps each screen it reaches: the welcome activity the main screen
 * starts, then the main screen after OK. For each it prints the title and every visible non-empty
 * text, depth first, and writes a PNG of the whole window under target. Nothing is asserted, so it
 * fails only if a step throws.
 */
package com.evvitor.forwardmycallsbeta;

import static com.evvitor.forwardmycallsbeta.Host.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its host does at the first open: run with mvn -B test -Dtest=StartApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void firstOpen() throws Exception {
		bindBilling();
		Activity main = open();
		Activity welcome = start(shadowOf(main).getNextStartedActivity());
		show("welcome", welcome);
		welcome.findViewById(com.evvitor.forwardmycall.R.id.btnOk).performClick();
		idle();
		show("main", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " screen: " + activity.getTitle());
		print(root);
		// Needs the window already laid out, since createBitmap throws for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
