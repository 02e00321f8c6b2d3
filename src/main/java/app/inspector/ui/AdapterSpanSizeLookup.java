/*
 * Tells a GridLayoutManager how many columns each grid position takes. It reads items from the
 * host activity's RecyclerView adapter, so headers, section items and separators get the wide span
 * and every other item gets one cell.
 */
package app.inspector.ui;

import app.inspector.ui.adapter.InspectorAdapter;
import app.inspector.ui.model.ActionHeader;
import app.inspector.ui.model.ActionSeparator;
import app.list.ItemAdapter;
import app.section.SectionItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的 SpanSizeLookup
 * 标题、分组和分隔类 item 占 defaultSpan，其余 item 占 1
 */
public class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final InspectorActivity host;
    public final int defaultSpan;

    public AdapterSpanSizeLookup(InspectorActivity host, int defaultSpan) {
        this.host = host;
        this.defaultSpan = defaultSpan;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is looked up on every call rather than stored, so a swapped adapter takes
        // effect at once; any adapter other than InspectorAdapter gives single-cell items.
        RecyclerView.Adapter<?> adapter = host.recyclerView.getAdapter();
        if (!(adapter instanceof InspectorAdapter)) {
            return 1;
        }
        ItemAdapter itemAdapter = (InspectorAdapter) adapter;
        boolean isWide = itemAdapter.items.get(position) instanceof ActionHeader || itemAdapter.items.get(position) instanceof SectionItem || itemAdapter.items.get(position) instanceof ActionSeparator;
        return isWide ? defaultSpan : 1;
    }
}
