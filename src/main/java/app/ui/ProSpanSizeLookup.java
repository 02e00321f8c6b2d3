/*
 * Sets grid column widths for a RecyclerView owned by the main controller, reading the adapter
 * again on every layout call instead of caching it. Full-width rows are found in the adapter's row
 * list, and any adapter other than ItemAdapter gets single-column cells everywhere.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.common.base.item.SectionRow;
import app.tools.common.base.list.BaseRowAdapter;
import app.tools.main.adapter.ItemAdapter;
import app.tools.main.row.FooterRow;
import app.tools.main.row.HeaderRow;

public class ProSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;
    public final MainController controller;

    public ProSpanSizeLookup(MainController mainController, int spanCount) {
        this.controller = mainController;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = this.controller.recyclerView.getAdapter();
        if (adapter instanceof ItemAdapter) {
            // Header, section and footer rows take spanCount columns, all other rows one
            BaseRowAdapter rowAdapter = (BaseRowAdapter) adapter;
            // With spanCount 3, a HeaderRow at position 0 returns 3 and a plain item at position 1
            // returns 1; a null entry counts as a plain item.
            return (((rowAdapter.items.get(position) != null && (rowAdapter.items.get(position) instanceof HeaderRow)) || ((rowAdapter.items.get(position) != null && (rowAdapter.items.get(position) instanceof SectionRow)) || (rowAdapter.items.get(position) != null && (rowAdapter.items.get(position) instanceof FooterRow))))) ? this.spanCount : 1;
        }
        return 1;
    }
}
