/*
 * Base for popups that show a menu as a list: static helpers size the list to its widest row and
 * detect visible icons, and a row click is routed to the owning menu's item action. Window setup
 * is left to subclasses through abstract setters, and the presenter callbacks do nothing and
 * report nothing handled.
 */
package app.menu.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup window: display a list of options and allow the user to select one of them.
 */
public abstract class ListMenuPopup implements PopupList, MenuHandler, AdapterView.OnItemClickListener {
	public Rect visibleFrame;
	/**
	 * Measures each row unconstrained and returns the widest, stopping early at maxWidth; an empty
	 * adapter gives 0. Example: widths 80, 120, 90 with maxWidth 100 return 100 at the second row.
	 */
	public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		MenuAdapter menuAdapter = (MenuAdapter) adapter;

		// Lazy-loaded
		FrameLayout measureParent = null;

		int itemType = 0;

		final int count = menuAdapter.getCount();
		int width = 0;
		View itemView = null;
		for (int i = 0; i < count; i++) {
			final int positionType = menuAdapter.getItemViewType(i);
			// A row view is reused as convertView only while consecutive rows share a view type; a
			// type change drops it so getView builds a fresh one.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			if (measureParent == null) {
				measureParent = new FrameLayout(context);
			}

			// The throwaway FrameLayout gives getView a parent for layout params without attaching
			// rows anywhere visible.
			itemView = menuAdapter.getView(i, itemView, measureParent);
			itemView.measure(widthMeasureSpec, heightMeasureSpec);
			final int itemWidth = itemView.getMeasuredWidth();

			if (itemWidth >= maxWidth) {
				return maxWidth;
			} else if (itemWidth > width) {
				width = itemWidth;
			}
		}

		return width;
	}

	public static boolean hasVisibleIcons(MenuModel menu) {
		final int count = menu.size();
		for (int i = 0; i < count; i++) {
			MenuItem item = menu.getItem(i);
			// Hidden items are skipped, so an icon on an invisible item does not count.
			if (item.isVisible() && item.getIcon() != null) {
				return true;
			}
		}
		return false;
	}

	public boolean isAnchorVisible() {
		return true;
	}

	/**
	 * Set a listener to receive a callback when this popup is dismissed.
	 *
	 * @param listener Listener that will be notified when the popup is dismissed.
	 */
	public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

	/**
	 * Sets the menu that will provide the items to be presented in this
	 * popup.
	 */
	public abstract void setMenu(MenuModel menu);

	public abstract void setModal(boolean modal);

	public abstract void setForceShowIcon(boolean forceShow);

	public abstract void setHorizontalOffset(int offset);

	public abstract void setVerticalOffset(int offset);
	public abstract void setAnchorView(View anchor);
	public abstract void setDropDownGravity(int gravity);

	@Override
	public void attach(Context context, MenuModel menu) {
	}

	@Override
	public boolean collapseEntry(MenuModel menu, MenuEntry item) {
		return false;
	}

	@Override
	public boolean expandEntry(MenuModel menu, MenuEntry item) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter adapter = (ListAdapter) parent.getAdapter();

		MenuAdapter dataAdapter;
		// A list with headers or footers wraps the menu adapter, so the MenuAdapter is unwrapped
		// to reach its menu, while the item is still fetched from the wrapping adapter at the raw
		// position.
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter heeaderAdapter = (HeaderViewListAdapter) adapter;
			dataAdapter = (MenuAdapter) heeaderAdapter.getWrappedAdapter();
		} else {
			dataAdapter = (MenuAdapter) adapter;
		}

		MenuItem item = (MenuItem) adapter.getItem(position);
		dataAdapter.menu.performItemAction(item, this, isAnchorVisible() ? 0 : 4);
	}
}
