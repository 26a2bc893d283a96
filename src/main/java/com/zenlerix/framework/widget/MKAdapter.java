/*
 * Contract for scroll-view adapters: an item count, a Button per position, an item id, and
 * registration of change observers.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public interface MKAdapter {

	public int getCount();

	public Button getView(int position, Button convertView, Node parent);

	public long getItemId(int positon);

	public boolean isEmpty();

	public void registerDataSetObserver(MKDataSetObserver observer);

	public void unregisterDataSetObserver(MKDataSetObserver observer);

}
