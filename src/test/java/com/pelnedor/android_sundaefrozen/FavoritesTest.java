/*
 * Runs the favorites screen end to end. The test writes one saved picture into the external
 * folder, opens the list from the home screen, opens the picture in a PopLayer and deletes it
 * through the confirm dialog. Closing the list must then bring back the same home buttons.
 */
package com.pelnedor.android_sundaefrozen;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelnedor.android_sundaefrozen.layer.FavoriteLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.PopLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * ITEM is the frame texture each favorite entry shows, so counting the nodes that use it
	 * counts the listed pictures.
	 */
	static final String UI = "images/ui/", ITEM = UI + "ui04_icon_frame0.png";

	@Test
	public void favoritesListShowDeleteAndClose() throws Exception {
		startHome();
		File folder = new File(BaseApplication.EXTERNAL_FOLDER_PATH);
		// The folder is emptied first, so fav_1.png is the only entry.
		for (File f : folder.listFiles())
			f.delete();
		File picture = new File(folder, "fav_1.png");
		Bitmap bmp = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The start button is kept here to check that closing the list brings back this same node,
		// not a new one.
		Button start = button(UI + "btn_start.png");

		tap(button(UI + "btn_favorite.png"));
		Node favorites = find(scene(), n -> n instanceof FavoriteLayer);
		// The list is added to the home layer, not pushed as a scene, and it must block the start
		// button while it shows.
		assertSame(homeLayer(), favorites.getParent());
		assertFalse(reachable(start));
		assertEquals(1, findAll(favorites, n -> ITEM.equals(texture(n))).size());

		tap(button(ITEM));
		PopLayer pop = (PopLayer) find(favorites, n -> n instanceof PopLayer);
		assertTrue(pop.isVisible());
		assertNotNull(pop.getImage());

		tap(button(UI + "ui02_btn_delete.png"));
		assertEquals(activity.getString(R.string.menu_item_delete) + "\n" + activity.getString(R.string.delete_fav_content),
				((Label) dialog().getContent()).getText());
		assertTrue(picture.exists());
		// The leftmost button confirms, and the file must remain until it is tapped.
		tap(dialogButtons().get(0));
		assertNull(dialog());
		assertFalse(picture.exists());
		assertTrue(findAll(favorites, n -> ITEM.equals(texture(n))).isEmpty());

		tap(button(UI + "ui04_btn_close.png"));
		assertNull(favorites.getParent());
		assertTrue(reachable(start));
		assertSame(start, button(UI + "btn_start.png"));
	}
}
