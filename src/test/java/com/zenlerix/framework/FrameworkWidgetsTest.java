/*
 * Exercises framework widgets under Robolectric: a shop layer wired to in-app billing and
 * connectivity, a pop-up menu, a page pager that scales with drag, and the dynamic sprite factory.
 * Shop subclasses BaseShopLayer with a single item and keeps the last billing error, so tests can
 * tell whether a purchase reached the billing service. Widgets are added straight to scene() and
 * driven by taps or raw MotionEvents. idle lets posted answers and animations finish before the
 * checks.
 */
package com.zenlerix.framework;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.BillingService;
import com.pelnedor.android_sundaefrozen.R;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseShopLayer;
import com.zenlerix.framework.layers.MenuLayer;
import com.zenlerix.framework.sprtite.extend.*;
import com.zenlerix.framework.widget.MKShopAdapter;
import com.zenlerix.framework.widget.MKViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWidgetsTest {
	static class Shop extends BaseShopLayer {
		/**
		 * -1 means no billing failure has been reported; otherwise it holds the result code passed
		 * to IAB_Failed.
		 */
		int failed = -1;

		Shop() {
			shopList.setPosition(240, 700);
			shopList.setStartNodeX(240);
			shopAdapter = new MKShopAdapter(new String[] { "images/ui/btn_start.png" }, new String[] { "images/ui/tte.png" });
			shopList.setAdapter(shopAdapter);
		}

		@Override
		public void initNecessaryInfo() {
			// ownedShopItemIsDisabled marks the package name plus ".noads" owned, which is the
			// entry listed here.
			showPackageNames = new String[] { "noads" };
		}

		@Override
		public void IAB_Failed(int error) {
			failed = error;
		}
	}

	@Test
	public void shopItemAsksTheStoreOnlyWhenOnline() {
		startHome();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored for the online half.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Shop shop = new Shop();
		scene().addChild(shop, 100);
		Node item = find(shop, n -> n instanceof Button);
		tap(item);
		idle(100);
		// Offline, the shop shows the closed-network message and never calls billing, so failed
		// stays -1.
		assertEquals(activity.getString(R.string.str_networkclose), ((Label) dialog().getContent()).getText());
		assertEquals(-1, shop.failed);
		tap(dialogButtons().get(0));
		assertNull(dialog());

		shadowOf(cm).setActiveNetworkInfo(online);
		tap(item);
		// The purchase answer is posted to the main looper, so idle is needed before the failure
		// code appears.
		idle(100);
		assertNull(dialog());
		assertEquals(BillingService.RESULT_BILLING_UNAVAILABLE, shop.failed);
	}

	@Test
	public void ownedShopItemIsDisabled() {
		startHome();
		BillingService.setOwned(activity.getPackageName() + ".noads", true);
		// restore reads the owned items, so tapping the owned entry afterwards neither shows a
		// dialog nor starts a purchase.
		InAppBilling.getInstance().restore(false);
		Shop shop = new Shop();
		scene().addChild(shop, 100);
		tap(find(shop, n -> n instanceof Button));
		idle(100);
		assertNull(dialog());
		assertEquals(-1, shop.failed);
	}

	@Test
	public void popupMenuStacksItemsShowsAndCloses() {
		startHome();
		MenuLayer menu = new MenuLayer();
		for (int i = 0; i < 3; i++)
			menu.addMenuItem("item" + i, menu, "closeMenu");
		menu.createMenu();
		scene().addChild(menu, 100);
		ArrayList<Button> items = menu.getItems();
		for (int i = 0; i < 3; i++) {
			assertEquals(240, items.get(i).getPositionX(), 0.01);
			// Items are stacked 65 apart starting at 20: y 20, 85 and 150 for three items.
			assertEquals(i * 65 + 20, items.get(i).getPositionY(), 0.01);
		}
		assertEquals(220, menu.getMenuHeight(), 0.01);
		assertFalse(menu.isVisible());
		Node bg = items.get(0).getParent();
		menu.showMenu();
		assertTrue(menu.isVisible());
		idle(300);
		// showMenu slides the background up to y 220 over about 300 ms.
		assertEquals(220, bg.getPositionY(), 0.01);
		tap(items.get(1));
		// Tapping an item calls closeMenu; the menu stays visible until the slide back to 0 ends,
		// and only then hides.
		assertTrue(menu.isVisible());
		idle(300);
		assertEquals(0, bg.getPositionY(), 0.01);
		assertFalse(menu.isVisible());
	}

	private static void touch(int action, float x) {
		View v = ((ViewGroup) view()).getChildAt(0);
		// Maps x from 480-wide screen units to the view's real width and presses at mid-height of
		// the first child view.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / 480f, v.getHeight() / 2f, 0));
	}

	@Test
	public void pagerReportsClicksAndZoomsWithTheOffset() {
		startHome();
		ArrayList<Node> pages = new ArrayList<Node>();
		pages.add(Sprite.make(Texture2D.make("images/ui/moregame0.png")));
		MKViewPager pager = new MKViewPager(pages, 0);
		pager.addPage(Texture2D.make("images/ui/moregame1.png"));
		Object[] clicked = new Object[2];
		pager.setOnPageClickListener((row, page) -> {
			clicked[0] = row;
			clicked[1] = page;
		});
		PageControl control = pager.create();
		scene().addChild(control, 100);
		assertEquals(2, control.getChildren().size());
		tap(240, 400);
		// A tap at the centre reports row 0 and the first page node itself.
		assertEquals(0, clicked[0]);
		assertSame(pages.get(0), clicked[1]);

		pager.setScale(1.5f);
		Node page = pages.get(0);
		touch(MotionEvent.ACTION_DOWN, 240);
		touch(MotionEvent.ACTION_MOVE, 235);
		float near = page.getScaleX();
		touch(MotionEvent.ACTION_MOVE, 140);
		float far = page.getScaleX();
		assertTrue(near + " " + far, near < 1.5f && near > 1.45f && far < near && far > 1);
		// With scale 1.5, a drag of 100 px from the 240 px centre gives 1 + 0.5 * (1 - 100 / 240)
		// ≈ 1.29, while the 5 px move gives ≈ 1.49.
		assertEquals(1 + 0.5f * (1 - 100 / 240f), far, 0.001);
		touch(MotionEvent.ACTION_UP, 140);
		// Release restores the full 1.5 scale.
		assertEquals(1.5f, page.getScaleX(), 0.001);
	}

	@Test
	public void dynamicSpritesRegisterPauseRestoreAndDelete() {
		startHome();
		DynamicSpriteFactory f = DynamicSpriteFactory.getInstance();
		Texture2D src = Texture2D.make("images/fruit/fruit0.png"), brush = Texture2D.make("images/ui/eat.png");
		Class<?>[] kinds = { EatSprite.class, DaubSprite.class, DrinkSprite.class, ShadeSprite.class };
		ArrayList<DynamicSprite> made = new ArrayList<DynamicSprite>();
		for (int type = 1; type <= 4; type++) {
			DynamicSprite s = f.createDynamicSprite(src, brush, type, 0, 0, 0.5f, 0.5f);
			// Types 1 to 4 give EatSprite, DaubSprite, DrinkSprite and ShadeSprite, and each is
			// registered with the factory.
			assertSame(kinds[type - 1], s.getClass());
			assertTrue(f.sprites.contains(s));
			made.add(s);
		}
		// An unknown type returns null and registers nothing, so the count stays 4.
		assertNull(f.createDynamicSprite(src, brush, 9, 0, 0, 0.5f, 0.5f));
		assertEquals(4, f.sprites.size());

		DynamicSprite eat = made.get(0);
		scene().addChild(eat, 100);
		Texture2D before = eat.getTexture();
		f.pasue();
		for (DynamicSprite s : made)
			assertFalse(s.isEnabled());
		f.resume();
		// resume does not swap the texture at once; the new 80-wide texture appears only after
		// idle.
		assertSame(before, eat.getTexture());
		idle(100);
		assertNotSame(before, eat.getTexture());
		assertEquals(80, eat.getTexture().getWidth(), 0);
		assertTrue(eat.isEnabled());

		f.deleteDynamicSprite(eat);
		// Deleting null is ignored and leaves the other three registered.
		f.deleteDynamicSprite(null);
		assertFalse(f.sprites.contains(eat));
		assertEquals(3, f.sprites.size());
	}

	@Test
	public void drinkToMovesInStepsAndTheRest() {
		startHome();
		DrinkSprite drink = (DrinkSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(
				Texture2D.make("images/fruit/fruit0.png"), Texture2D.make("images/ui/eat.png"), DynamicSpriteFactory.DYNAMIC_DRINK, 0, 0, 0, 0);
		drink.setPosition(100, 300);
		RenderTexture rt = drink.getRenderTexture();
		int stamps = rt.getStamps().size(), saved = rt.getSavedBuffers();
		// Drinking to 45 stamps in steps of 20 and then the rest, at y 20, 40 and 45. It lowers
		// the sprite from y 300 to 255 and saves one buffer.
		drink.drinkTo(45);
		ArrayList<WYPoint> all = rt.getStamps();
		assertEquals(stamps + 3, all.size());
		float[] dst = { 20, 40, 45 };
		for (int i = 0; i < 3; i++)
			assertEquals(dst[i], all.get(stamps + i).y, 0.01);
		assertEquals(255, drink.getPositionY(), 0.01);
		assertEquals(45, drink.getCurrentDrinkProgress(), 0.01);
		assertEquals(saved + 1, rt.getSavedBuffers());
	}
}
