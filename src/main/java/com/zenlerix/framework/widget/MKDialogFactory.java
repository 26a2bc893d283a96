/*
 * Singleton that builds popup dialogs whose body is one wrapped text label on a nine-patch
 * background. Callers set the background path, font, color, text size and an optional fixed label
 * size on the shared instance before calling createDialog. Those settings persist for every later
 * dialog. The button path fields are only stored and returned here.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class MKDialogFactory {
	public static MKDialogFactory instance = new MKDialogFactory();
	public String dialog_text_style;
	public float dialog_text_size = 30;

	public float dialog_text_width = 380;
	private WYColor3B dialog_text_color = new WYColor3B(0, 0, 0);

	public ArrayList<Dialog> dialogs = new ArrayList<Dialog>();

	private MKDialogFactory() {

	}

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public String bgPath;
	public String btnPath;

	public String btnOkPath;
	public String bntCanclePath;
	private float w;
	private float h;

	public Dialog createDialog(String title, String content) {
		Dialog dialog;
		// bgPath must be set before the first call; the background texture is created through
		// TextureManagerUtil.
		NinePatchSprite bg = NinePatchSprite
				.make(TextureManagerUtil.getInstance().createTexture(bgPath,
						null), WYRect.make(130, 20, 10, 10));
		// When either base dimension is 640, the size and wrap width become 40 and 450. This
		// overrides any values set through the setters and stays in place for every later dialog.
		if (BaseApplication.BASE_WIDTH == 640
				|| BaseApplication.BASE_HEIGHT == 640) {
			dialog_text_size = 40;
			dialog_text_width = 450;
		}
		// A title goes on its own line above the content.
		if (title != null && title.length() > 0)
			content = title + "\n" + content;
		Label label_content = Label.make(content, dialog_text_size, null,
				false, dialog_text_width, 1);
		label_content.setColor(dialog_text_color);
		if (dialog_text_style != null)
			label_content.setFontPath(dialog_text_style, false);
		// A zero width means set_label_contents has not given a fixed size, so the label keeps its
		// measured size; h is used only when w is non-zero.
		if (w != 0)
			label_content.setContentSize(w, h);
		dialog = Dialog.make_3();
		dialog.setBackground(bg);
		dialog.setBackgroundPadding(20, 20, 20, 30);
		dialog.setContent(label_content);

		dialog.setTransition(DialogPopupTransition.make());

		dialog.autoRelease(true);

		return dialog;

	}

	/**
	 * Fixed label size applied by every following createDialog; passing w = 0 returns to the
	 * label's own size.
	 */
	public void set_label_contents(float w, float h) {
		this.w = w;
		this.h = h;

	}

	public void recycleDialog() {
	}

	public String getDialog_text_style() {
		return dialog_text_style;
	}

	public void setDialog_text_style(String dialog_text_style) {
		this.dialog_text_style = dialog_text_style;
	}

	public float getDialog_text_size() {
		return dialog_text_size;
	}

	public void setDialog_text_size(float dialog_text_size) {
		this.dialog_text_size = dialog_text_size;
	}

	public float getDialog_text_width() {
		return dialog_text_width;
	}

	public void setDialog_text_width(float dialog_text_width) {
		this.dialog_text_width = dialog_text_width;
	}

	public WYColor3B getDialog_text_color() {
		return dialog_text_color;
	}

	public void setDialog_text_color(WYColor3B dialog_text_color) {
		this.dialog_text_color = dialog_text_color;
	}

	public String getBgPath() {
		return bgPath;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public String getOkPath() {
		return btnOkPath;
	}

	public void setOkPath(String btnOkPath) {
		this.btnOkPath = btnOkPath;
	}

	public String getBtnPath() {
		return btnPath;
	}

	public void setBtnPath(String btnPath) {
		this.btnPath = btnPath;
	}

	public void setBntCanclePath(String btnPath) {
		this.bntCanclePath = btnPath;
	}

	public String getCanclePath() {
		return bntCanclePath;
	}

}
