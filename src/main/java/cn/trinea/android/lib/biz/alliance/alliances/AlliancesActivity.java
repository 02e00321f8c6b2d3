/*
 * Shows a list of alliance entries with an optional header, or a tip text in its place, as
 * directed by an AllianceContract presenter. onCreate finds the views before creating the
 * presenter and calling loadData, so callbacks always find them set. The presenter subscribes in
 * onStart and unsubscribes in onStop. showAlliances and showTipText each switch all four views
 * between the list state and the tip state.
 */
package cn.trinea.android.lib.biz.alliance.alliances;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.lib.biz.R;
import cn.trinea.android.lib.biz.alliance.adapter.AllianceAdapter;
import cn.trinea.android.lib.biz.alliance.model.AlliancesResponse;
import cn.trinea.android.lib.listener.OnSingleClickListener;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.view.BaseActivity;

import java.util.Arrays;

/**
 * 放 app 的 activity
 */
public class AlliancesActivity extends BaseActivity implements AllianceContract.AllianceView {

    private Context         context;
    private RecyclerView    recyclerView;
    private AllianceAdapter adapter;
    private AllianceContract.Presenter presenter;

    private View        header;
    private TextView    headerText;
    private TextView    tipText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliances);
        context = this;
        // initViews must run before initPresenter, because loadData may call showAlliances or
        // showTipText right away.
        initViews();
        initPresenter();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                ((LinearLayoutManager) layoutManager).getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        header = findViewById(R.id.header);
        headerText = (TextView) findViewById(R.id.header_text);
        tipText = (TextView) findViewById(R.id.tip);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    private void initPresenter() {
        presenter = new AlliancePresenter(getApplicationContext(), this);
        presenter.loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        presenter.unsubscribe();
        super.onStop();
    }

    /**
     * The header becomes visible here, and showAlliances then hides it again when the response has
     * no header text.
     */
    public void showList() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
    }

    private void showTip() {
        recyclerView.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTipText(String tip, final Intent intent) {
        showTip();
        // A null intent clears any earlier listener, so an old tip's target cannot open from a new
        // tip.
        if (intent == null) {
            tipText.setOnClickListener(null);
        } else {
            tipText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Opens the intent supplied with this tip, through a listener that filters
                    // repeated clicks.
                    ActivityUtils.startActivity(context, intent, true);
                }
            });
        }
        tipText.setText(tip);
    }

    @Override
    public void showTipRes(int tipId, Intent intent) {
        showTipText(getString(tipId), intent);
    }

    @Override
    public void showAlliances(AlliancesResponse allianceData) {
        showList();
        if (TextUtils.isEmpty(allianceData.getHeader())) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            headerText.setText(allianceData.getHeader());
        }

        // The adapter is built on the first response and given new data on later ones.
        if (adapter == null) {
            adapter = new AllianceAdapter(this, Arrays.asList(allianceData.getAllianceArray()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAlliances(Arrays.asList(allianceData.getAllianceArray()));
        }
    }
}
