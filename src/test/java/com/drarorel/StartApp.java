/*
 * Starts ActMain with native graphics, switches to the tab given by the tab system property
 * (default 0), prints that tab's visible view tree and saves a PNG of the main window. print walks
 * the tree depth first. It expands a ViewPager through pages rather than its child views, and it
 * labels images with category names from buttons. buttons is filled at the start of start, so it
 * must be loaded before print runs.
 */
package com.drarorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.activity.ActMain;
import com.drarorel.db.DBManager;
import com.drarorel.entity.FavoriteButton;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp [-Dtab=0..3]): runs the app in its host with the
 * site stand-in, prints what the chosen tab shows and draws the screen to target/screen-tabN.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

	/** The category buttons, to name the word each button image carries. */
	private List<FavoriteButton> buttons;

	@Test
	public void start() throws Exception {
		ActMain main = startMain();
		// Loaded before printing because print matches image resource ids against these buttons.
		buttons = new DBManager(main).getButtonList("");
		String index = System.getProperty("tab", "0");
		// A tab value that is not an integer makes parseInt throw NumberFormatException before
		// anything is printed.
		Activity shown = tab(main, Integer.parseInt(index));
		System.out.println("== tab " + index + ": " + shown.getClass().getSimpleName());
		print(shown.getWindow().getDecorView());
		// main's decor view holds the tab bar as well as the chosen tab, so the image shows the
		// whole screen.
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the window's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		String file = "target/screen-tab" + index + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen written to " + file);
	}

	private void print(View view) {
		// An invisible or gone view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Ids of 0 or less, such as View.NO_ID, have no entry name to print.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String what = "";
		// EditText is checked before TextView because it is a subclass of TextView.
		if (view instanceof EditText) {
			what = " hint=" + ((EditText) view).getHint() + " text=" + ((EditText) view).getText();
		} else if (view instanceof TextView) {
			what = " " + ((TextView) view).getText();
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// Only a positive resource id is named; otherwise the image part is left empty.
			what = res > 0 ? " image=" + view.getResources().getResourceEntryName(res) : "";
			// Every button whose image id matches adds its name, so an image shared by several
			// buttons lists them all.
			for (FavoriteButton button : buttons) {
				what += button.getImgid() == res ? " (" + button.getName() + ")" : "";
			}
		}
		// Groups without an id are not printed, which keeps the output to leaves and named
		// containers.
		if (!(view instanceof ViewGroup) || id.length() > 0) {
			System.out.println(view.getClass().getSimpleName() + id + what);
		}
		if (view instanceof ViewPager) {
			// A ViewPager holds only some of its pages as children, so its pages are fetched by id
			// through pages instead.
			for (View page : pages((Activity) view.getContext(), view.getId())) {
				print(page);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
