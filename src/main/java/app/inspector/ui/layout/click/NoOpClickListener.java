/*
 * Click listener that ignores clicks; the host passed to the constructor is not kept.
 */
package app.inspector.ui.layout.click;

import android.view.View;

/**
 * 空操作点击监听器
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(LayoutInspectorHost host) {
        // 构造函数体可以为空，因为没有额外的初始化逻辑
    }

    @Override
    public void onClick(View v) {
        // 空操作 - 什么都不做
    }
}
