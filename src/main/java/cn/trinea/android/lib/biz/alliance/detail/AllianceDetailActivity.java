package cn.trinea.android.lib.biz.alliance.detail;

import android.app.Activity;

/**
 * TODO app 详情页面
 */
public class AllianceDetailActivity extends Activity {
}
