/*
 * Wraps an engine PageControl as a paged carousel built from either nodes or textures, keeping its
 * own page list in step with the control so click callbacks can hand back the tapped node. The
 * wrapper registers itself as the control's callback, and while a page scrolls it scales and lifts
 * that page according to its distance from the screen centre. Callers build it, then place the
 * control returned by create.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;

/**
 * ******** IOS ViewPager 控件 翻页 控件 ********
 */
public class MKViewPager implements PageControl.IPageControlCallback {
    // 翻页接口 控件
    protected PageControl mPageControl = PageControl.make();
    // 背景集合
    protected ArrayList<Texture2D> texs;

    /**
     * Holds pages in the order they were added to the control, so an index the control reports
     * maps to the same node here.
     */
    protected ArrayList<Node> pages;
    // 间隔距离 + /-
    protected float spacing;
    // 缩放系数 + /-
    protected float scale = 0;

    // 界面点击 监听
    protected OnPageClickListener onPageClickListener;

    public static interface OnPageClickListener {
        /**
         * 回调当选择的是某个视图是执行.
         * @param row 本次选择的行下标.
         * @param page 被点击的页面节点.
         */
        public void pageClick(int row, Node page);
    }

    // 构造方法
    protected MKViewPager() {
        // Both public constructors chain here, so the wrapper receives callbacks before any page
        // is added.
        mPageControl.setCallback(this);
    }

    /**
     * @param pages 成员集合
     * @param spacing 间隔距离
     */
    public MKViewPager(ArrayList<Node> pages, float spacing) {
        this();
        this.pages = pages;
        this.spacing = spacing;
        if (pages != null) {
            int s = pages.size();
            for (int i = 0; i < s; i++)
                mPageControl.addPage(pages.get(i));

            mPageControl.setInitialPage(0);// 设置 默认页码
            mPageControl.setPageSpacing(spacing);// 设置 页码间隔
        }
    }

    /**
     * @param texs 背景集合
     */
    public MKViewPager(ArrayList<Texture2D> texs) {
        this();
        this.texs = texs;
        if (texs != null) {
            pages = new ArrayList<Node>();
            // 转换图片集合为 精灵
            int s = texs.size();
            for (int i = 0; i < s; i++) {
                Sprite sprite = Sprite.make(texs.get(i));
                pages.add(sprite);
                mPageControl.addPage(sprite);
            }
            // Unlike the node constructor, this path sets no page spacing, so spacing stays 0
            // until setPageSpacing is called.
            mPageControl.setInitialPage(0);// 设置 默认页码
        }
    }

    /**
     * @return 创建翻页精灵
     */
    public PageControl create() {
        return mPageControl;
    }

    /**
     * @param node 子成员
     */
    public void addPage(Node node) {
        if (node != null) {
            mPageControl.addPage(node);
            // The node goes into both the control and the list so their indexes stay aligned for
            // click lookups.
            pages.add(node);
        }
    }

    /**
     * @param t 子成员
     */
    public void addPage(Texture2D t) {
        if (t != null) {
            Sprite sprite = Sprite.make(t);
            mPageControl.addPage(sprite);
            pages.add(sprite);
        }
    }

    /**
     * @param spacing 页码间隔
     */
    public void setPageSpacing(float spacing) {
        this.spacing = spacing;
        // Also kept in the field because the position callback uses spacing as the vertical lift.
        mPageControl.setPageSpacing(spacing);
    }

    /**
     * @return 缩放系数 + /-
     */
    public float getScale() {
        return scale;
    }

    /**
     * @param scale 缩放系数 + /-
     */
    public void setScale(float scale) {
        // Only stored here; it takes effect at the next position change.
        this.scale = scale;
    }

    /**
     * @return 翻页精灵
     */
    public PageControl getmPageControl() {
        return mPageControl;
    }

    /**
     * @return 点击成员 事件
     */
    public OnPageClickListener getOnPageClickListener() {
        return onPageClickListener;
    }

    /**
     * @param onPageClickListener 点击成员 事件
     */
    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public void onPageClicked(int pageControlPointer, int pagePointer) {
        // The control's page index picks the node from the local list; nothing is sent when no
        // listener is set.
        if (onPageClickListener != null && pages != null)
            onPageClickListener.pageClick(pagePointer, pages.get(pagePointer));
    }

    @Override
    public void onPageChanged(int pageControlPointer, int numPages) {

    }

    @Override
    public void onPagePositionChanged(int pageControlPointer, int pagePointer,
            float positionOffset) {
        // A scale of 0 turns the effect off. Example: window width 800 gives a half width of 400,
        // and an offset of 200 gives a rate of 0.5; with scale 1.4 the page scales to 0.4 × 0.5 +
        // 1 = 1.2 and sits spacing × 0.5 above mid-height. At an offset of 400 or more the rate
        // clamps to 1, so scale returns to 1 at centre height. Scale 0.6 gives the same result as
        // 1.4 because of the absolute value.
        if (scale != 0) {
            // 根据 偏移 计算比例
            WYSize s = Director.getInstance().getWindowSize();
            // 根据 屏幕宽高 获取实际偏移系数
            float rate = Math.abs(positionOffset) / (s.width / 2f);

            // The pointer is turned back into its Node, so the effect applies to whichever page
            // moved.
            Node page = Node.from(pagePointer);
            // 设置缩放
            page.setScale(Math.abs(scale - 1f) * (1 - Math.min(1, rate)) + 1);
            // 设置偏移
            page.setPosition(page.getPositionX(), s.height / 2
                    + spacing * (1 - Math.min(1, rate)));
        }
    }
}
