package com.rennotia.activity;

import android.app.Activity;

/**
 * The detail of an engine repair record, opened from its row with the record's id (extra "id"). The
 * app holds no request for a record's detail, so the screen shows nothing of it.
 */
public class EngineAfterSaleRecordDetailActivity extends Activity {
}
