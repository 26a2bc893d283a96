/*
 * Base shop screen that lists purchasable items in a vertical list view and starts an in-app
 * purchase when an item is tapped. Construction runs the subclass's initNecessaryInfo, registers
 * this layer as the billing listener and loads product ids from XML. A tap stores its position and
 * checks the network; if the network is down, a one-button notice dialog is shown instead.
 * purchase builds the full product id from either the test prefix or the app package name, plus
 * the tapped entry of showPackageNames. The success and failure callbacks are empty for
 * subclasses, and destory refreshes the ad sprite position.
 */
package com.zenlerix.framework.layers;

import android.util.Log;

import com.pelnedor.android_sundaefrozen.R;
import com.zenlerix.framework.Ad.AdSpritePositionManager;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.common.android.utils.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKShopAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor4B;

/**
 * 此类用InAppBilling作内购
 */
public abstract class BaseShopLayer extends BaseLayer implements
		MKScrollView.MKOnViewItemClick, InAppBilling.InAppBillingListener {

	/**
	 * Dialog ids for subclasses to use.
	 */
	protected static final int DIALOG_NOT_SUPPORT = 2;
	/** 网络连接错误提示框 */
	protected static final int DIALOG_CONNECT_ERROR = 1;

	private static final String TAG = "SHOP_LAYER";

	/**
	 * 测试内购时使用的商品前缀
	 */
	private static final String TEST_PRE = "make";

	// ListView
	protected MKListView shopList;

	protected MKShopAdapter shopAdapter;

	/**
	 * Static, so each shop construction overwrites the ids for every instance.
	 */
	protected static String[] packageNames;
	
	protected static String[] packagePurchaseInfo;

	protected TextureManagerUtil tmu;

	protected InAppBilling mInAppBilling;

	/** 将要显示的物品列表 */
	protected String[] showPackageNames;
	
	public BaseShopLayer() {
		super();
		initBaseShopLayer();
	}

	public BaseShopLayer(WYColor4B color) {
		super(color);
		initBaseShopLayer();
	}

	/**
	 * Set by onItemClick just before purchase reads it; it must be a valid index into
	 * showPackageNames.
	 */
	private    int   currentItemIndex;
	// 初始化相关的内容，子类调用
	public void initBaseShopLayer() {
		tmu = TextureManagerUtil.getInstance();
		// Runs before billing setup, so showPackageNames is ready before any tap.
		initNecessaryInfo();
		mInAppBilling = InAppBilling.getInstance();
		
		//任一layer都可以在初始化的时候设置监听器，这里把商店界面为监听对象
		mInAppBilling.setIABListener(this);
		
		
		// 获取xml里的商品id
		packageNames = mInAppBilling.getPackageNamesFromXML();
		
		shopList = new MKListView();
		shopList.setVertical(true);
		shopList.setRelativeAnchorPoint(true);
		// The anchor is the top-center point, so the position a subclass gives marks the list's
		// top edge.
		shopList.setAnchor(0.5f, 1.0f);
		shopList.setOnVewItemClick(this);
		addChild(shopList, 1);
	}

	/**
	 * 子类初始化必要信息，如showPackageNames
	 */
	public abstract void initNecessaryInfo();
	

	@Override
	public void onItemClick(int position, Button convertView) {

		currentItemIndex = position;
		if (Utils.checkNetwork(this.context)) {

			purchase();

		} else
		{
			Dialog d = MKDialogFactory.getInstance().createDialog(null,this.context.getString(R.string.str_networkclose));
			if (MKDialogFactory.getInstance().bntCanclePath != null) {

				d.addButton(btnOk, (Label) Label.make(" ").autoRelease(), null);

			} else {
				d.addButton(btnOk, labelOk, null);
			}

			d.show(true);
		}
	}

	/**
	 * 购买道具的逻辑
	 */
	protected void purchase() {
		String packageName;
		// The test flag decides whether the test prefix or the app's own package name becomes the
		// prefix of the product id.
		if (BaseApplication.IAP_TEST) {
			packageName = InAppBilling.getFullPackageName(TEST_PRE,
					showPackageNames[currentItemIndex]);
		} else {
			packageName = InAppBilling.getFullPackageName(this.context
					.getPackageName(), showPackageNames[currentItemIndex]);
		}
		
		if(BaseApplication.DEBUG_INFO){
			Log.i(TAG + " purchase()", "purchase good id: " + packageName);
		}

		mInAppBilling.purchase(packageName);
	}

	@Override
	public void IAB_Succeeded() {
	}

	@Override
	public void IAB_Failed(int errorMsg) {
	}
	
	@Override
	protected void destory() {
		super.destory();
		// The ad sprite position is refreshed whenever the shop leaves the scene, because jOnExit
		// calls destory.
		AdSpritePositionManager.getInstance().updateAdSpritePosition();
	}

}
