/*
 * The launcher: lists the tools ToolManager holds and runs a tapped one as its tile does. Tips
 * that ToolAutoService sends after a switch show above the list. Started from a tool's home-screen
 * shortcut (extra tool_key), it runs that tool the same way and closes.
 */
package cn.trinea.android.developertools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.model.ToolItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private TextView tipsView;

    private final BroadcastReceiver tipsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a tips extra sets null, which clears the text but still shows
            // the view.
            tipsView.setText(intent.getStringExtra("tips"));
            tipsView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start carries no tool_key, so getTool finds no match and gives null. Only a
        // shortcut start takes the branch below.
        ToolItem shortcutTool = ToolManager.getTool(getIntent().getStringExtra("tool_key"));
        if (shortcutTool != null) {
            startActivity(ToolManager.getToolIntent(this, shortcutTool));
            // Finishing before setContentView leaves tipsView unset and the receiver unregistered,
            // so no tip can reach this instance.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        tipsView = findViewById(R.id.tips);

        // titles is built in the same order as tools, so a clicked row's position indexes tools
        // directly. For example, the fifth row, position 4, runs the overdraw entry.
        final List<ToolItem> tools = ToolManager.getTools();
        List<String> titles = new ArrayList<>();
        for (ToolItem tool : tools) {
            titles.add(tool.getTitle(this));
        }
        ListView toolList = findViewById(R.id.tool_list);
        toolList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        toolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(ToolManager.getToolIntent(MainActivity.this, tools.get(position)));
            }
        });
        // Registered last, after tipsView exists, because onReceive writes to it; onDestroy
        // removes it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(tipsReceiver, new IntentFilter("first_use_accessibility"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tipsReceiver);
        super.onDestroy();
    }
}
