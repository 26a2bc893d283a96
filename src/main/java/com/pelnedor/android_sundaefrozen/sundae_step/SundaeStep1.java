/*
 * First step, choosing a cup. A horizontal list of ten cup icons sets the cup shown and
 * Application.SUNDAECUP; the later decoration and eating layers read that value to load the
 * matching cup images. The first pick also hands over to the next step.
 */
package com.pelnedor.android_sundaefrozen.sundae_step;

import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.util.MyAdapter;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class SundaeStep1 extends StepLayer implements MKScrollView.MKOnViewItemClick {

	private MKSprite cupSprite;
	private Sound select;
	private MKSprite deskSprite;
	private String path = "images/sundaecup/";
	private MKListView listView;
	private MyAdapter adapter;

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	public SundaeStep1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		initLayer();
	}

	private void initLayer() {
		
		select = mAudio.newSound("sounds/select.mp3");
		
		ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
		// Icons 0 to 9 load in order, so a list position equals the cup index used for the cup
		// images.
		for (int i = 0; i < 10; i++) {
			texList.add(mTextureManagerUtil.createTexture(
					"images/iconlists/icon_sundaecup/icon_sundaecup" + i + ".png",
					cacheList));
		}
		adapter = new MyAdapter(texList);

		listView = new MKListView();
		
		listView.setHorizontal(true);
		listView.setSpace(25);
		listView.setSize(480, 110);
		listView.setPosition(0, 500);
		listView.setOnVewItemClick(this);
		listView.setAdapter(adapter);
		addChild(listView, 10);

		deskSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/makes/sundae/table.png", cacheList));
		deskSprite.setAnchor(0.5f, 0);
		deskSprite.setPosition(240, 50);
		addChild(deskSprite, 1);

		cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
				path + "sundaecup0_0.png", cacheList));
		cupSprite.setPosition(240, 300);
		addChild(cupSprite, 2);
		// The cup stays hidden until the first pick; onItemClick uses that visibility to start the
		// next step only once.
		cupSprite.setVisible(false);
	}

	@Override
	public void End() {
		
		// Releases every texture this step registered in cacheList and frees the select sound.
		mTextureManagerUtil.recycle(cacheList, false);
		if(select != null) {
			select.dispose();
		}
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		
		HomeActivity.playSound(select, Application.voice);
		// Only the first click creates SundaeStep2; later clicks just swap the cup image and the
		// stored index.
		if (!cupSprite.isVisible()) {
			cupSprite.setVisible(true);
			OperateEnd(new SundaeStep2(mOperateParent));
		}
		cupSprite.setTexture(mTextureManagerUtil.createTexture(
				path + "sundaecup" + position + "_0.png", cacheList));
		// Later layers read this value; for example, picking position 7 makes them load
		// sundaecup7_0.png and sundaecup7_1.png.
		Application.SUNDAECUP = position;		
	}	
}
