package com.zenlerix.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.io.AndroidFileIO;
import com.zenlerix.framework.io.ThumbnailUtils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.zenlerix.framework.widget.MKFavoriteAdapter;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base for the favorites screen: a grid of the pictures saved in
 * BaseApplication.EXTERNAL_FOLDER_PATH, and a PopLayer that shows one of them to share, add to
 * the gallery or delete. The subclass builds adapter, grid content and popLayer after
 * initNecessaryInfo.
 */
public abstract class BaseFavoriteLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {

	/**
	 * Thumbnails of the saved pictures, THUMBNAIL_IMAGE_WIDTH x THUMBNAIL_IMAGE_HEIGHT, oldest
	 * first; files holds the pictures in the same order.
	 */
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	private ArrayList<File> files = new ArrayList<File>();

	protected MKFavoriteAdapter adapter;
	/**
	 * Anchored at its top centre, with its items from the top-left corner; not yet added.
	 */
	protected MKGridView mGridView;
	/**
	 * Holds the grid; disabled while popLayer shows a picture.
	 */
	public Layer bottomLayer;
	protected PopLayer popLayer;

	/**
	 * Set in initNecessaryInfo for the PopLayer: see its constructor.
	 */
	protected String[] btnPaths;
	protected float[] pointX, pointY;
	/**
	 * Set in initNecessaryInfo: email subject, email text, delete title, delete question, saved,
	 * save failed.
	 */
	protected String[] texts;
	/**
	 * An edit button's image and position; this layer draws no edit button.
	 */
	protected String editPath;
	protected float[] editPoint;

	/**
	 * The picture shown in popLayer or asked about in the delete dialog.
	 */
	private int currentPosition = -1;

	public BaseFavoriteLayer(WYColor4B color) {
		super(color);
		bottomLayer = Layer.make();
		// Z order 10, the same as bottomLayer in the eat layer.
		addChild(bottomLayer, 10);

		mGridView = new MKGridView();
		mGridView.setRelativeAnchorPoint(true);
		mGridView.setAnchor(0.5f, 1);
		mGridView.setItemAnchor(0, 1);
		mGridView.setOnVewItemClick(this);

		// Runs before initNecessaryInfo, so texs and files are full when the subclass builds the
		// adapter.
		loadFavorites();
		// Called from the constructor, before the subclass's field initializers run; a field given
		// a value in its declaration would overwrite what is set here.
		initNecessaryInfo();
	}

	/**
	 * Sets btnPaths, pointX, pointY, texts, editPath, editPoint and the dialog labels.
	 */
	public abstract void initNecessaryInfo();

	private void loadFavorites() {
		File[] list = new File(BaseApplication.EXTERNAL_FOLDER_PATH).listFiles();
		// listFiles gives null when the folder is missing or unreadable, and the grid then stays
		// empty.
		if (list == null) {
			return;
		}
		// By name, which is the order the eat screen saved them in.
		Arrays.sort(list);
		for (File file : list) {
			// Folders and files that do not decode are skipped, and files and texs are added
			// together so that they stay in step.
			Texture2D tex = file.isFile() ? makeThumbnail(file) : null;
			if (tex != null) {
				files.add(file);
				texs.add(tex);
			}
		}
	}

	/**
	 * The grid shows a texture at its own size, so a small copy of each picture is kept in the
	 * cache. Null when the file is no picture.
	 */
	private Texture2D makeThumbnail(File file) {
		File thumb = getThumbnailFile(file);
		// A thumbnail made earlier is reused. It is keyed only by the picture's file name.
		if (!thumb.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
			if (bmp == null) {
				return null;
			}
			// With recycle set, the full bitmap is freed after scaling unless it is the one
			// returned.
			Bitmap small = ThumbnailUtils.extractThumbnail(bmp, BaseApplication.THUMBNAIL_IMAGE_WIDTH,
					BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true);
			// A picture whose thumbnail cannot be written is left out of the grid.
			if (!AndroidFileIO.saveBitmap(small, thumb.getPath())) {
				return null;
			}
		}
		return Texture2D.makeFile(thumb.getPath());
	}

	private File getThumbnailFile(File file) {
		// Example: fav_123.png gives <cache>/favorite_thumbs/fav_123.png.jpg.
		return new File(context.getCacheDir(), "favorite_thumbs" + File.separator + file.getName() + ".jpg");
	}

	/**
	 * A grid item: shows its picture in popLayer and blocks the grid.
	 */
	@Override
	public void onItemClick(int position, Button button) {
		currentPosition = position;
		// position indexes files and texs alike, so the adapter must keep their order.
		popLayer.setAlbumLayer(files.get(position).getPath());
		popLayer.setVisible(true);
		bottomLayer.setEnabled(false);
	}

	/**
	 * The close button of a grid item: asks before deleting that picture.
	 */
	public void btn_delete(int position) {
		currentPosition = position;
		showDeleteDialog();
	}

	/**
	 * Asks texts[3]; OK deletes the current picture.
	 */
	public void showDeleteDialog() {
		Dialog d = MKDialogFactory.getInstance().createDialog(texts[2], texts[3]);
		d.addTwoColumnsButton(btnOk, dialogLabel(labelOk), new TargetSelector(this, "deleteOk(Object)",
				new Object[] { d }), btnCancel, dialogLabel(labelCancel), null);
		d.show(true);
	}

	/**
	 * OK in the delete dialog: removes the picture's file and its thumbnail, and rebuilds the
	 * grid.
	 */
	public void deleteOk(Object d) {
		((Dialog) d).dismiss(true);
		// File and texture are removed at the same index, so files and texs stay in step.
		File file = files.remove(currentPosition);
		file.delete();
		// The thumbnail goes too, or a later picture of the same name would show the old one.
		getThumbnailFile(file).delete();
		mTextureManagerUtil.removeTexture(texs.remove(currentPosition), true);
		// -1 means no picture is selected.
		currentPosition = -1;
		// The grid is redrawn from the shortened lists.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shares the current picture through the system chooser, with texts[0] and texts[1].
	 */
	public void sharePicture() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// onItemClick must have set currentPosition; at -1 this throws.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files.get(currentPosition)));
		intent.putExtra(Intent.EXTRA_SUBJECT, texts[0]);
		intent.putExtra(Intent.EXTRA_TEXT, texts[1]);
		context.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Copies the current picture into the device's gallery and tells texts[4] or texts[5].
	 */
	public void addToAlbum() {
		File file = files.get(currentPosition);
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
		String uri = null;
		if (bmp != null) {
			try {
				// insertImage returns null when it cannot write, and it may also throw.
				uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, file.getName(), null);
			} catch (RuntimeException e) {
				// No gallery to write to, or no permission: told as a failure below.
			}
		}
		// uri stays null after a failed decode, a failed insert or an exception, and all of them
		// show texts[5].
		Dialog d = MKDialogFactory.getInstance().createDialog(null, uri != null ? texts[4] : texts[5]);
		d.addButton(btnYes, dialogLabel(labelOk), null);
		d.show(true);
	}

	/**
	 * Buttons with their own artwork get a blank label, as in BaseLayer.getDialog.
	 */
	private Label dialogLabel(Label label) {
		if (MKDialogFactory.getInstance().bntCanclePath != null) {
			return (Label) Label.make(" ").autoRelease();
		}
		return label;
	}
}
