/*
 * Shows ad-skip settings and statistics. onCreate inflates the layout, then initViews binds three
 * switches to the flags held by the AdSkipSettings singleton and registers the activity as their
 * shared listener. Every toggle is written straight back through onCheckedChanged. onResume
 * recomputes the skip count and the time saved each time the screen returns to the foreground.
 */
package cn.trinea.android.developertools.ad;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.storage.StorageUtils;
import cn.trinea.android.lib.view.BaseActivity;

public class AdSkipActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Context      context;

    private TextView     infoText;
    private Switch       autoSkipSwitch;
    private Switch       autoIdentifySwitch;
    private Switch       showSkipTipsSwitch;

    private TextView     pageListTip;
    private RecyclerView pageList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_skip);
        context = this;
        initViews();
        initExtra();
    }

    private void initViews() {
        infoText = findViewById(R.id.ad_info_tv);
        autoSkipSwitch = findViewById(R.id.auto_skip);
        // Each switch is set checked before its listener is attached, so loading the saved value
        // does not fire onCheckedChanged and write the same value back.
        autoSkipSwitch.setChecked(AdSkipSettings.getInstance(context).isAutoSkip());
        autoSkipSwitch.setOnCheckedChangeListener(this);
        autoIdentifySwitch = findViewById(R.id.auto_identify);
        autoIdentifySwitch.setChecked(AdSkipSettings.getInstance(context).isAutoIdentify());
        autoIdentifySwitch.setOnCheckedChangeListener(this);
        showSkipTipsSwitch = findViewById(R.id.show_skiped_tips);
        showSkipTipsSwitch.setChecked(AdSkipSettings.getInstance(context).isShowSkippedTips());
        showSkipTipsSwitch.setOnCheckedChangeListener(this);

        pageListTip = findViewById(R.id.ad_page_list_tip);
        pageList = findViewById(R.id.ad_page_list);
    }

    private void initExtra() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count defaults to 0 when nothing is stored, which leads to the plain seconds branch
        // below.
        long adSkipCount = StorageUtils.getLong(context, "ad_skip_count", 0L);
        // each skipped ad is counted as 3 seconds saved
        long skipedTime = adSkipCount * 3;
        // Picks the largest unit that fits and drops the smaller remainder. For example, 1500
        // skips give 4500 s, which is under 86400 but at least 3600, so hour_minute gets 1 and
        // 4500%3600/60 = 15. Likewise 30000 skips give 90000 s, so day_hour_minute gets 1, 1 and
        // 0.
        String skiped  = skipedTime >= 86400 ? getString(R.string.day_hour_minute, skipedTime/86400, skipedTime%86400/3600, skipedTime%86400%3600/60)
                : skipedTime >= 3600 ? getString(R.string.hour_minute, skipedTime/3600, skipedTime%3600/60)
                : skipedTime >= 60 ? getString(R.string.minute_second, skipedTime/60, skipedTime%60)
                : getString(R.string.second, skipedTime);
        infoText.setText(getString(R.string.ad_info, adSkipCount, skiped));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switches are told apart by view id, so each must keep a distinct id in the layout;
        // an unmatched id changes nothing.
        int id = buttonView.getId();
        if (id == autoSkipSwitch.getId()) {
            AdSkipSettings.getInstance(context).setAutoSkip(isChecked);
        } else if (id == autoIdentifySwitch.getId()) {
            AdSkipSettings.getInstance(context).setAutoIdentify(isChecked);
        } else if (id == showSkipTipsSwitch.getId()) {
            AdSkipSettings.getInstance(context).setShowSkippedTips(isChecked);
        }
    }

}
