/*
 * Checks framework utilities one at a time under Robolectric: colour matrices from the HSV, RGB
 * and HSB helpers, accelerometer handling, and file helpers. The sound tests follow one setting
 * through AppSettings, MKAudioManager, a BaseOperateLayer music button and the device music
 * stream. Most tests call startHome first so the activity and framework singletons exist;
 * hsbAdjustmentRules works on bare ColorMatrix objects only. Results are read back through engine
 * getters such as getLastEffect and getColorFilter rather than from pixels.
 */
package com.zenlerix.framework;

import static com.pelnedor.android_sundaefrozen.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.MKAudioManager;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.input.AccelerometerHandler;
import com.zenlerix.framework.io.AndroidFileIO;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrameworkUtilitiesTest {
	@Test
	public void colourFiltersAndTheirReaders() {
		startHome();
		Texture2D tex = Texture2D.make("images/fruit/fruit0.png");
		// A zero adjustment returns the same texture, marked filtered, with an identity matrix.
		assertSame(tex, HSVUtils.applyHSB(tex, new float[] { 0, 0, 0 }));
		assertTrue(tex.isFilterApplied());
		assertArrayEquals(ColorMatrix.make().getArray(), tex.getColorFilter().getColorMatrix().getArray(), 0);

		Texture2D plain = Texture2D.make("images/fruit/fruit1.png");
		// applyRGB returns a new texture and leaves the original unfiltered.
		Texture2D red = RGBUtils.applyRGB(plain, new float[] { 255, 51, 0 });
		assertNotSame(plain, red);
		assertNull(plain.getColorFilter());
		assertTrue(red.isFilterApplied());
		float[] m = red.getColorFilter().getColorMatrix().getArray();
		// The colour rows are cleared and each channel gets a constant offset of value / 255: 255
		// gives 1, 51 gives 0.2 and 0 gives 0, while the alpha row keeps alpha.
		assertArrayEquals(new float[] { 0, 0, 0, 0, 1, 0, 0, 0, 0, 0.2f, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0 }, m, 0.0001f);

		// A missing asset yields an empty result rather than an exception.
		assertTrue(HsvXmlReader.getHsvFromXml(activity, "missing.xml").isEmpty());
		assertTrue(RGBHsvXmlReader.getRGBFromXml(activity, "missing.xml").isEmpty());
	}

	@Test
	public void hsbAdjustmentRules() {
		// Each adjustment gets a fresh matrix so it starts from identity.
		ColorMatrix bright = ColorMatrix.make(), grey = ColorMatrix.make(), hue = ColorMatrix.make(), clamped = ColorMatrix.make();
		// Brightness 50 puts 0.5 in the red and blue offsets (indices 4 and 14) and leaves the
		// alpha offset at index 19 at 0.
		HSBUtils.adjustBrightness(bright, 50);
		float[] b = bright.getArray();
		assertEquals(0.5f, b[4], 0);
		assertEquals(0.5f, b[14], 0);
		assertEquals(0, b[19], 0);
		HSBUtils.adjustSaturation(grey, -50);
		// Saturation -50 scales by 0.5, so the red diagonal becomes 0.5 * 0.3086 + 0.5.
		assertEquals(0.5f * 0.3086f + 0.5f, grey.getArray()[0], 0.0001f);
		HSBUtils.adjustHue(hue, 180);
		HSBUtils.adjustHue(clamped, 250);
		// A hue of 250 gives the same matrix as 180, so larger values are held at 180.
		assertArrayEquals(hue.getArray(), clamped.getArray(), 0);
		assertNotEquals(1, hue.getArray()[0], 0.01);
	}

	@Test
	public void tiltFollowsTheAccelerometer() {
		startHome();
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		AccelerometerHandler none = new AccelerometerHandler(activity);
		// Without an accelerometer the handler registers no listener and its readings stay at
		// zero.
		assertFalse(shadowOf(sm).hasListener(none));
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		AccelerometerHandler tilt = new AccelerometerHandler(activity);
		assertTrue(shadowOf(sm).hasListener(tilt, acc));
		float[] v = { 1, 2, 3 };
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, v).build());
		assertArrayEquals(v, new float[] { tilt.getX(), tilt.getY(), tilt.getZ() }, 0);
		assertArrayEquals(new float[3], new float[] { none.getX(), none.getY(), none.getZ() }, 0);
		// In landscape, X and Y swap, so (1, 2, 3) reads as (2, 1, 3); the flag is static, so
		// finally resets it for other tests.
		BaseApplication.isLandSpace = true;
		try {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, v).build());
		} finally {
			BaseApplication.isLandSpace = false;
		}
		assertArrayEquals(new float[] { 2, 1, 3 }, new float[] { tilt.getX(), tilt.getY(), tilt.getZ() }, 0);
	}

	@Test
	public void fileUtilities() throws Exception {
		startHome();
		// join leaves exactly one slash between the parts whether either side already has one.
		assertEquals("a/b", AndroidFileIO.join("a", "b"));
		assertEquals("a/b", AndroidFileIO.join("a/", "b"));
		assertEquals("a/b", AndroidFileIO.join("a", "/b"));
		AndroidFileIO io = AndroidFileIO.getInstance(activity.getAssets());
		assertEquals("img/bg3.png", io.spell("img", "bg", 3, ".png"));
		assertEquals("img/bg.png", io.spell("img/", "bg", ".png"));
		// The count is the number of files under images/fruit in the assets.
		assertEquals(8, io.getFilesQuantity("images/fruit"));

		File dir = new File(activity.getCacheDir(), "io"), src = new File(activity.getCacheDir(), "src.txt");
		try (FileOutputStream out = new FileOutputStream(src)) {
			out.write("hello".getBytes());
		}
		// copyFile creates the target folder and returns the bytes copied, 5 for "hello"; a
		// missing source or a null name returns -1.
		assertEquals(5, AndroidFileIO.copyFile(src.getPath(), dir.getPath(), "copy.txt"));
		assertEquals(5, new File(dir, "copy.txt").length());
		assertEquals(-1, AndroidFileIO.copyFile(new File(dir, "none"), dir, "x"));
		assertEquals(-1, AndroidFileIO.copyFile(src, dir, null));

		String jpg = dir + "/deep/er/pic.jpg";
		// Creates the missing parent folders deep/er for the file path.
		assertTrue(AndroidFileIO.ensureSDCardAccess(jpg));
		assertTrue(new File(dir, "deep/er").isDirectory());
		Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		assertTrue(AndroidFileIO.saveBitmap(bmp, jpg));
		assertFalse(AndroidFileIO.saveBitmap(null, jpg));
		Bitmap back = AndroidFileIO.decodeBitmap(jpg, Bitmap.Config.RGB_565);
		assertEquals(30, back.getWidth());
		assertEquals(20, back.getHeight());
		assertNull(AndroidFileIO.decodeBitmap(dir + "/none.jpg", Bitmap.Config.RGB_565));
	}

	/**
	 * Setting the music stream to 5 first lets the test see it drop to 0 when sound is turned off
	 * and come back to 5.
	 */
	@Test
	public void effectsAndMusicButtonFollowTheSoundSetting() {
		startHome();
		AppSettings settings = AppSettings.getInstance();
		assertTrue(settings.getSoundEnabled());
		MKAudioManager.playEffect("sounds/add water.mp3");
		assertEquals(1, com.wiyun.engine.sound.AudioManager.getEffectVolume(), 0);
		assertEquals("sounds/add water.mp3", com.wiyun.engine.sound.AudioManager.getLastEffect());

		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		BaseOperateLayer op = new BaseOperateLayer() {
			@Override
			public void initNecessaryInfo() {
				// btnPath is set here because the layer needs it before the music button is built.
				btnPath = "images/ui/ui02_btn_next.png";
			}

			@Override
			public void completeAllStep() {
			}
		};
		Texture2D on = Texture2D.make("images/ui/btn_sound_on.png"), off = Texture2D.make("images/ui/btn_sound_off.png");
		op.initMusicButton(on, off);
		scene().addChild(op, 100);
		MKSprite button = op.getMusicSprite();
		assertSame(on, button.getTexture());
		tap(button);
		assertSame(off, button.getTexture());
		assertFalse(settings.getSoundEnabled());
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));

		MKAudioManager.playEffect("sounds/add powder.mp3");
		// With sound off an effect is still requested, but at volume 0.
		assertEquals(0, com.wiyun.engine.sound.AudioManager.getEffectVolume(), 0);
		assertEquals("sounds/add powder.mp3", com.wiyun.engine.sound.AudioManager.getLastEffect());
		com.wiyun.engine.sound.AudioManager.setBackgroundVolume(1);
		MKAudioManager.judgeVolume();
		assertEquals(0, com.wiyun.engine.sound.AudioManager.getBackgroundVolume(), 0);

		SharedPreferences prefs = activity.getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		// The setting is saved, then read back by a fresh startHome, which finds sound still off.
		settings.save(prefs);
		startHome();
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		AppSettings.getInstance().setVolume(5);
		// Toggling turns sound back on; judgeVolume then restores both engine volumes to 1.
		AppSettings.getInstance().toggleSound();
		MKAudioManager.judgeVolume();
		assertEquals(1, com.wiyun.engine.sound.AudioManager.getBackgroundVolume(), 0);
		assertEquals(1, com.wiyun.engine.sound.AudioManager.getEffectVolume(), 0);
		assertEquals(5, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void setVolumnSkipsStoppedMusic() {
		startHome();
		AndroidAudio audio = (AndroidAudio) AndroidAudio.getInstance(activity);
		Music playing = audio.newMusic("sounds/add water.mp3"), stopped = audio.newMusic("sounds/add powder.mp3");
		audio.setMusicVolume(1);
		stopped.stop();
		// Only music that is still playing is rescaled; the stopped track keeps the 1 set before.
		audio.setVolumn(0.25f);
		assertEquals(0.25f, shadowOf(playing.getMusic()).getLeftVolume(), 0);
		assertEquals(1f, shadowOf(stopped.getMusic()).getLeftVolume(), 0);
	}
}
