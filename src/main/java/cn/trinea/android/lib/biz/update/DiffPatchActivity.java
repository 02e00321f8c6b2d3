package cn.trinea.android.lib.biz.update;

import android.app.Activity;

/**
 * TODO 原理，怎么做
 */
public class DiffPatchActivity extends Activity {
}
