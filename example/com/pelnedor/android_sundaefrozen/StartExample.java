package com.pelnedor.android_sundaefrozen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Starts the game in its host here, Robolectric: the Application and HomeActivity, then the first
 * seconds of the main looper, and prints the nodes of the running scene (the home screen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Runs the test class through JUnit so it can start as a plain program; it exits with 0 only
	 * when every test passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartExample.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws InterruptedException {
		// The host's media player plays what it is told exists: every sound is an hour long.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// setup runs create, start, postCreate, resume and visible, so the home scene exists and
		// is running when it returns.
		Robolectric.buildActivity(HomeActivity.class).setup();
		// Icons load on worker threads; their results come back through the main looper.
		for (int i = 0; i < 50; i++) {
			// The sleep gives the worker threads real time, while idleFor only moves the looper's
			// clock. Fifty rounds give about 1 s of real time and 5 s of looper time.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		print(Director.getInstance().getRunningScene(), "");
	}

	private static void print(Node node, String indent) {
		// A Button draws one of its state nodes, so the texture is read from the node it shows.
		Node shown = node instanceof Button ? ((Button) node).getShownState() : node;
		String texture = shown instanceof Sprite && ((Sprite) shown).getTexture() != null
				? " " + ((Sprite) shown).getTexture().getPath() : "";
		System.out.println(indent + node.getClass().getSimpleName() + texture + " at (" + node.getPositionX()
				+ ", " + node.getPositionY() + ")" + (node.isVisible() ? "" : " hidden"));
		for (Node child : node.getChildren())
			print(child, indent + "  ");
	}
}
