/*
 * Drives the sundae game end to end under Robolectric: each test starts from the home screen, taps
 * and drags at screen coordinates, and checks the nodes, layers and static Application fields that
 * result. Small helpers find nodes by texture path and resolve the active step through the
 * GameScene's current layer. They also chain the steps in order, so playTo can stop at any stage.
 * The last three tests build framework pieces directly (a grid, a GameScene, a bouncing sprite)
 * and check placement and layer bookkeeping. Tests read shared static state such as
 * Application.SUNDAECUP and eatSpriteContainer, whose values depend on what each test has played.
 */
package com.pelnedor.android_sundaefrozen;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.ad.MopubScene;
import com.pelnedor.android_sundaefrozen.layer.OperateLayer;
import com.pelnedor.android_sundaefrozen.sundae_step.*;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.EatSprite;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SundaeFlowTest {
	/**
	 * Asset path prefixes built by concatenation; for example ICE is
	 * "images/makes/sundae/sundaeicecream/", and later paths append file names to these.
	 */
	static final String UI = "images/ui/", NEXT = UI + "ui02_btn_next.png", SUNDAE = "images/makes/sundae/",
			ICE = SUNDAE + "sundaeicecream/", TOPPERS = "images/toppers/toppers";

	/**
	 * An OperateLayer hosts the steps, so its current step is returned in its place, which lets
	 * tests compare against step classes such as SundaeStep2; any other layer is returned as is.
	 * The cast assumes a GameScene is showing, which is why playTo tests scene() before calling
	 * this.
	 */
	static BaseLayer layer() {
		BaseLayer l = ((GameScene) scene()).getCurrentLayer();
		return l instanceof OperateLayer ? ((OperateLayer) l).getCurrentStep() : l;
	}

	/**
	 * Uses path.equals(texture(n)) so nodes without a texture simply fail the match; tests treat a
	 * null result as the texture not being on screen.
	 */
	static Node withTexture(Node root, String path) {
		return find(root, n -> path.equals(texture(n)));
	}

	static Node withTexture(String path) {
		return withTexture(scene(), path);
	}

	/** The dialog's text: a title, when given, on the line above the message. */
	static void dialogSays(int... lines) {
		// Builds the expected text from string resources joined by a newline, so dialogSays(title,
		// message) expects "title\nmessage" and a single id expects just that string.
		assertEquals(Arrays.stream(lines).mapToObj(activity::getString).collect(Collectors.joining("\n")),
				((Label) dialog().getContent()).getText());
	}

	static void ok() {
		// Index 0 is the confirming button in the dialogs these tests open;
		// backKeyAsksBeforeLeavingAndResetsChoices taps index 1 to decline instead.
		tap(dialogButtons().get(0));
	}

	/**
	 * Idles 2500 ms after the tap so the scoop has been placed before the caller moves on.
	 */
	static void scoop(int flavour) {
		tap(button(ICE + "icon_sundaeicecream/icon_sundaeicecream" + flavour + ".png"));
		idle(2500);
	}

	/**
	 * One category name picks both the toolbar button and the icon; decorate("toppers", 1) taps
	 * images/ui/ui02_toppers.png, then images/iconlists/icon_toppers/icon_toppers1.png.
	 */
	static void decorate(String category, int item) {
		String icon = "images/iconlists/icon_" + category + "/icon_" + category + item + ".png";
		tap(button(UI + "ui02_" + category + ".png"));
		// The icon list is not ready at the moment of the button tap, so this waits for the icon
		// node to exist before tapping it.
		waitFor(() -> withTexture(icon) != null);
		tap(withTexture(icon));
	}

	/**
	 * Leaving decoration passes through a MopubScene first, so the eat layer is only awaited after
	 * that scene has had its 6 s.
	 */
	static void toEat() {
		tap(button(NEXT));
		assertTrue(scene() instanceof MopubScene);
		idle(6000);
		waitFor(() -> layer() instanceof SundaeEatLayer);
	}

	/** Plays from home to the given step: 1 cup, 2 ice cream, 3 syrup, 4 decoration, 5 eat. */
	static void playTo(int step) {
		startHome();
		tap(button(UI + "btn_start.png"));
		idle(6000);
		// The && order matters: layer() casts to GameScene, so it runs only once scene() is one.
		waitFor(() -> scene() instanceof GameScene && layer() instanceof SundaeStep1);
		if (step > 1) {
			// This tap picks cup 2, whose texture sundaecup2_0.png the ice-cream test looks up.
			tap(230, 520);
			tap(button(NEXT));
		}
		if (step > 2) {
			scoop(0);
			tap(button(NEXT));
		}
		if (step > 3) {
			tap(button(SUNDAE + "icon/ui02_btn_strawberry.png"));
			tap(button(NEXT));
		}
		if (step > 4) {
			decorate("toppers", 1);
			toEat();
		}
	}

	@Test
	public void cupStepShowsAndRemembersCup() {
		playTo(1);
		// A rebuilt list lays its cups out where they were.
		((MKListView) find(layer(), n -> n instanceof MKListView)).getAdapter().notifyDataSetChanged();
		// The second tap replaces the first choice; the cup at x 345 is cup 3, the one asserted
		// below.
		tap(230, 520);
		tap(345, 520);
		assertTrue(withTexture("images/sundaecup/sundaecup3_0.png").isVisible());
		assertEquals(3, Application.SUNDAECUP);
		tap(button(NEXT));
		assertTrue(layer() instanceof SundaeStep2);
		// Step 2 draws the cup chosen in step 1, read from the remembered choice.
		assertNotNull(withTexture(layer(), "images/sundaecup/sundaecup3_0.png"));
	}

	@Test
	public void cupListScrollsWhenDraggedAndADragClicksNoCup() {
		playTo(1);
		// Dragging the list 460 px left scrolls cup 0 out of view; one more drag brings the last
		// cup under x 390.
		drag(460, 520, 0, 520, 10);
		assertFalse(withTexture("images/sundaecup/sundaecup0_0.png").isVisible());
		drag(400, 520, 0, 520, 10);
		tap(390, 520);
		// The cup index is 9 from the tap alone; the drags before it set no cup.
		assertEquals(9, Application.SUNDAECUP);
		assertTrue(withTexture("images/sundaecup/sundaecup9_0.png").isVisible());
		// Two drags to the right return the list to its start, so a tap at x 20 hits cup 0.
		drag(20, 520, 480, 520, 10);
		drag(20, 520, 480, 520, 10);
		tap(20, 520);
		assertEquals(0, Application.SUNDAECUP);
	}

	@Test
	public void iceCreamStepScoopsStayInCupAndMoveOn() {
		playTo(2);
		// The cup's bounds are taken in world coordinates before any scoop, so they can be
		// compared with scoop absolute positions.
		WYRect cup = withTexture("images/sundaecup/sundaecup2_0.png").getBoundingBoxRelativeToWorld();
		scoop(0);
		scoop(5);
		// Scoops come back in the order added, so index 1 is flavour 5.
		ArrayList<Node> scoops = findAll(layer(), n -> n instanceof MKRectLimitSprite);
		assertEquals(2, scoops.size());
		assertEquals(ICE + "sundaeicecream/sundaeicecream5.png", texture(scoops.get(1)));
		WYPoint p = scoops.get(1).getAbsolutePosition();
		// The drag ends at (470, 790), far outside the cup; the scoop still ends inside the cup's
		// bounds.
		drag(p.x, p.y, 470, 790, 10);
		p = scoops.get(1).getAbsolutePosition();
		assertTrue(cup.containsPoint(p.x, p.y));
		tap(button(NEXT));
		assertTrue(layer() instanceof SundaeStep3);
		// Moving on reparents the shared container onto step 3 with the same scoop nodes in the
		// same order.
		assertSame(layer(), Application.eatSpriteContainer.getParent());
		assertEquals(scoops, findAll(Application.eatSpriteContainer, n -> n instanceof MKRectLimitSprite));
	}

	@Test
	public void syrupStepChoiceReplacesAndMovesOn() {
		playTo(3);
		Button strawberry = button(SUNDAE + "icon/ui02_btn_strawberry.png");
		tap(strawberry);
		assertTrue(withTexture(SUNDAE + "strawberry2.png").isVisible());
		assertTrue(strawberry.isSelected());
		Button lemon = button(SUNDAE + "icon/ui02_btn_lemon.png");
		tap(lemon);
		assertTrue(withTexture(SUNDAE + "lemon2.png").isVisible());
		// Only one syrup is shown at a time: picking lemon removes the strawberry node rather than
		// hiding it, and moves the selection between the two buttons.
		assertNull(withTexture(SUNDAE + "strawberry2.png"));
		assertTrue(lemon.isSelected());
		assertFalse(strawberry.isSelected());
		tap(button(NEXT));
		assertTrue(layer() instanceof SundaeDecorationLayer);
	}

	@Test
	public void decorationAddsLimitsResetsAndGoesToEat() {
		playTo(4);
		tap(button(UI + "ui02_candy.png"));
		waitFor(() -> withTexture("images/iconlists/icon_candy/icon_candy2.png") != null);
		// The grid is searched from the scene, not the step layer.
		MKGridView grid = (MKGridView) find(scene(), n -> n instanceof MKGridView);
		assertTrue(reachable(grid));
		tap(withTexture("images/iconlists/icon_candy/icon_candy2.png"));
		// Picking an icon closes the grid and adds that item to the sundae.
		assertFalse(grid.isVisible());
		assertNotNull(withTexture("images/candy/candy2.png"));
		decorate("toppers", 1);
		Node t = withTexture(TOPPERS + "1.png");
		// The finger ends at (470, 790), yet the topper stays within the region asserted below.
		drag(240, 375, 470, 790, 10);
		assertTrue(WYRect.make(100, 150, 280, 400).containsPoint(t.getPositionX(), t.getPositionY()));
		// Reset asks first; confirming removes every decoration, toppers and candy alike.
		tap(button(UI + "ui02_btn_reset.png"));
		dialogSays(R.string.reset_message);
		ok();
		assertNull(dialog());
		assertNull(withTexture(TOPPERS + "1.png"));
		assertNull(withTexture("images/candy/candy2.png"));

		// Two toppers moved apart (3 on top first, then 2), then 3 touched again: the eat screen keeps 3 in front.
		decorate("toppers", 2);
		decorate("toppers", 3);
		// Topper 3 was added last, so it is on top at (240, 375) and this drag takes it to (150,
		// 300); the next drag takes topper 2 to (330, 300) and the third moves 3 to (160, 310).
		drag(240, 375, 150, 300, 5);
		drag(240, 375, 330, 300, 5);
		drag(150, 300, 160, 310, 5);
		toEat();
		// String.valueOf turns a null texture into "null", which never starts with the prefix, so
		// untextured nodes drop out without a null check.
		ArrayList<Node> shown = findAll(layer(), n -> String.valueOf(texture(n)).startsWith(TOPPERS));
		assertEquals(2, shown.size());
		assertEquals(TOPPERS + "3.png", texture(shown.get(1)));
		assertEquals(160, shown.get(1).getPositionX(), 0.5);
	}

	@Test
	public void eatBitesSharesSavesAndLeaves() {
		playTo(5);
		BaseLayer eat = layer();
		EatSprite sprite = (EatSprite) find(eat, n -> n instanceof EatSprite);
		tap(200, 450);
		ArrayList<WYPoint> stamps = sprite.getRenderTexture().getStamps();
		WYPoint bite = stamps.get(stamps.size() - 1);
		// A bite is stored in the sprite's own coordinates: a tap at (200, 450) on a sprite at
		// (120, 300) would give a stamp at (80, 150).
		assertEquals(200 - sprite.getPositionX(), bite.x, 1);
		assertEquals(450 - sprite.getPositionY(), bite.y, 1);

		tap(button(UI + "ui02_btn_share.png"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The eat layer stays disabled while sharing is in progress and is enabled again later,
		// which the wait below checks.
		assertFalse(eat.isEnabled());
		waitFor(() -> eat.isEnabled());

		File folder = new File(BaseApplication.EXTERNAL_FOLDER_PATH);
		// The count is taken before the tap so adding to favourites can be checked as exactly one
		// new file.
		int saved = folder.list().length;
		tap(button(UI + "ui02_btn_fav.png"));
		waitFor(() -> dialog() != null);
		dialogSays(R.string.add_favorite_ok);
		assertEquals(saved + 1, folder.list().length);
		ok();

		tap(button(UI + "ui02_btn_back.png"));
		// Back returns to the decoration layer and makes it visible again.
		assertTrue(layer() instanceof SundaeDecorationLayer);
		assertTrue(layer().isVisible());
		toEat();
		tap(button(UI + "ui02_btn_home.png"));
		// Home asks with both a title and a message; confirming loads the home screen after the ad
		// wait.
		dialogSays(R.string.restart_title, R.string.restart_message);
		ok();
		idle(6000);
		waitFor(() -> homeLayer() != null);
	}

	@Test
	public void eatBitesTheCandyAndBackShowsTheSameDecorations() {
		playTo(4);
		decorate("candy", 2);
		Node candy = withTexture("images/candy/candy2.png");
		WYPoint at = candy.getAbsolutePosition();
		BaseLayer decoration = layer();
		// Snapshot of the textured decoration nodes, compared after coming back from the eat
		// screen.
		ArrayList<Node> made = findAll(Application.eatSpriteContainer, n -> texture(n) != null);
		toEat();
		EatSprite sprite = (EatSprite) find(layer(), n -> n instanceof EatSprite);
		int stamps = sprite.getRenderTexture().getStamps().size();
		// Dragging across the candy on the eat screen bites it, adding stamps, but does not move
		// it.
		drag(at.x, at.y, at.x + 60, at.y, 3);
		assertTrue(sprite.getRenderTexture().getStamps().size() > stamps);
		assertEquals(at.x, candy.getAbsolutePosition().x, 0);
		tap(button(UI + "ui02_btn_back.png"));
		// Back returns the same decoration layer instance with the container reattached and
		// unchanged; new decorations still go into that container.
		assertSame(decoration, layer());
		assertTrue(reachable(Application.eatSpriteContainer));
		assertSame(decoration, Application.eatSpriteContainer.getParent());
		assertEquals(made, findAll(Application.eatSpriteContainer, n -> texture(n) != null));
		decorate("fruit", 1);
		assertTrue(reachable(withTexture(Application.eatSpriteContainer, "images/fruit/fruit1.png")));
	}

	@Test
	public void backKeyAsksBeforeLeavingAndResetsChoices() {
		playTo(3);
		BaseLayer step = layer();
		pressBack();
		// After two presses with nothing chosen yet, no dialog is left open.
		pressBack();
		assertNull(dialog());
		Button strawberry = button(SUNDAE + "icon/ui02_btn_strawberry.png");
		tap(strawberry);
		assertTrue(strawberry.isSelected());
		pressBack();
		dialogSays(R.string.restart_title, R.string.restart_message);
		// Button 1 declines, leaving the same step in place.
		tap(dialogButtons().get(1));
		assertNull(dialog());
		assertSame(step, layer());
		pressBack();
		ok();
		idle(6000);
		waitFor(() -> homeLayer() != null);
		assertNotNull(button(UI + "btn_start.png"));
		// Confirming a restart clears the chosen cup to 0 and the container to null.
		assertEquals(0, Application.SUNDAECUP);
		assertNull(Application.eatSpriteContainer);
	}

	@Test
	public void gridPlacesByRowsOrColumnsByDirection() {
		MKGridView grid = new MKGridView();
		grid.setRow(4);
		grid.setColumn(3);
		grid.setHorizontal(true);
		// Index 7 lands at row 3, column 1 (7 % 4, 7 / 4) when horizontal, and at row 2, column 1
		// (7 / 3, 7 % 3) when vertical.
		assertEquals(3, grid.calculateRow(7));
		assertEquals(1, grid.calculateColumn(7));
		grid.setHorizontal(false);
		grid.setVertical(true);
		assertEquals(2, grid.calculateRow(7));
		assertEquals(1, grid.calculateColumn(7));
	}

	@Test
	public void gameSceneAddLayerHidesOrRemovesAndPreLayerGoesBack() {
		startHome();
		// A one-element array lets the anonymous class count calls, since captured locals must be
		// effectively final.
		int[] removed = new int[1];
		BaseLayer a = new BaseLayer() {
		}, b = new BaseLayer() {
			@Override
			public void onRemoved() {
				removed[0]++;
			}
		}, c = new BaseLayer() {
		};
		GameScene scene = new GameScene(a);
		// With false the current layer a is hidden but stays attached; with true below, the
		// current layer b is removed, firing onRemoved once, and c takes its place.
		scene.addLayer(b, false);
		assertFalse(a.isVisible());
		assertSame(scene, a.getParent());
		assertEquals(Arrays.asList(a, b), scene.layers);
		assertEquals(1, scene.currentLayerIndex);
		scene.addLayer(c, true);
		assertNull(b.getParent());
		assertEquals(1, removed[0]);
		assertEquals(Arrays.asList(a, c), scene.layers);
		assertSame(c, scene.getCurrentLayer());
		// preLayer removes the current layer and shows the one before it again.
		scene.preLayer();
		assertNull(c.getParent());
		assertTrue(a.isVisible());
		assertSame(a, scene.getCurrentLayer());
		assertEquals(0, scene.currentLayerIndex);
		assertEquals(Arrays.asList(a), scene.layers);
	}

	@Test
	public void bouncingSpriteJumpsBackOnlyWhenReleasedOutside() {
		startHome();
		// The sprite is limited to the given rect with bouncing on; savePosition records (200,
		// 200) as the point to jump back to.
		MKRectLimitSprite s = new MKRectLimitSprite(Texture2D.make(TOPPERS + "1.png"), WYRect.make(100, 100, 200, 200), true);
		s.setPosition(200, 200);
		s.savePosition();
		int[] bounced = new int[1];
		s.setBounceSpriteListener((sprite, tag, event) -> bounced[0]++);
		scene().addChild(s, 1000);
		// Released outside the rect, the sprite returns to the saved point and the listener fires
		// once; released inside at (250, 260), it stays there and the listener does not fire.
		drag(200, 200, 450, 700, 5);
		assertEquals(1, bounced[0]);
		assertEquals(200, s.getPositionX(), 0.5);
		assertEquals(200, s.getPositionY(), 0.5);
		drag(200, 200, 250, 260, 5);
		assertEquals(1, bounced[0]);
		assertEquals(250, s.getPositionX(), 0.5);
		assertEquals(260, s.getPositionY(), 0.5);
	}
}
