/*
 * Shows the current month as a seven-column calendar grid, marks the days the server reports as
 * signed, and lets the user sign in once per day. initView draws a blank grid with initData(null),
 * then getData fetches today's state, the rules text with its score, and the signed days, applying
 * each on the UI thread; userSignRecord then rebuilds the grid from a day map. Pressing the
 * sign-in button disables it, and signIn posts the stored score. On success getData runs again, so
 * the grid and button follow the server's record.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.SignAdapter;
import com.rennotia.bean.DateOfDayBean;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 签到 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

	ImageView iv_back_sign;
	TextView tv_check_record_sign;
	TextView tv_year_month_sign;
	RecyclerView rcv_data_sign;
	TextView tv_book_sign_in;
	TextView tv_check_rules;

	/**
	 * year, month (1-based, 1 to 12) and day are read once in initView and drive both the header
	 * text and the grid layout.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;
	/**
	 * Holds the leading blank cells followed by one cell per day; initData clears and refills it
	 * in place, and the adapter is given this same list instance.
	 */
	private List<DateOfDayBean> dataList = new ArrayList<>();
	private SignAdapter adapter;
	private BaseClient client;
	/**
	 * Points value from the server's sign rules, sent back by signIn; it stays empty until
	 * setCheckRules reads it.
	 */
	private String score = "";

	@Override
	public int getContentViewId() {
		return R.layout.activity_sign_in;
	}

	@Override
	public void initView() {
		try {
			setColorTitleBar(R.color.white, true);
			client = new BaseClient();
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so one is added to get 1 to 12, matching
			// getDayCountByYearAndMonth and the header text.
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);

			tv_year_month_sign.setText(year + " 年 " + month + " 月");
			adapter = new SignAdapter(SignInActivity.this, dataList, day);
			// Seven columns give one week per row; vertical scrolling is turned off so the grid
			// does not scroll on its own.
			GridLayoutManager mgr = new GridLayoutManager(this, 7) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};

			mgr.setOrientation(GridLayoutManager.VERTICAL);
			rcv_data_sign.setLayoutManager(mgr);
			rcv_data_sign.setAdapter(adapter);
			// Drawing an unmarked grid first means the calendar is shown even if the request
			// fails.
			initData(null);
			getData();
			iv_back_sign.setOnClickListener(this);
			tv_check_record_sign.setOnClickListener(this);
			tv_book_sign_in.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * With a null map every day gets state 0; otherwise a day gets state 1 when the map has it as
	 * a key.
	 */
	private void initData(Map<Integer, Integer> map) {
		dataList.clear();
		Calendar nowDate = Calendar.getInstance();
		nowDate.set(Calendar.MONTH, month - 1);
		nowDate.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so a month starting on a Wednesday
		// (4) gets three blank cells before day 1, giving Sunday-first rows.
		int day_of_week = nowDate.get(Calendar.DAY_OF_WEEK);

		for (int i = 1; i < day_of_week; i++) {
			dataList.add(new DateOfDayBean());
		}
		int day_of_month_count = getDayCountByYearAndMonth(year, month);
		for (int i = 1; i <= day_of_month_count; i++) {
			if (map != null) {
				dataList.add(new DateOfDayBean(i + "", map.containsKey(i) ? 1 : 0));
			}else{
				dataList.add(new DateOfDayBean(i + "", 0));
			}
		}
		adapter.updateAdapter(dataList);
	}

	/**
	 * Only a code of "1" applies the response; any other code shows the server's msg as a toast.
	 */
	private void getData() {
		try {
			BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
			params.put("userId", App.user.getUserId());
			client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getUserSignMsg.do", params, new Response() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtil.show(SignInActivity.this, "获取签到记录失败");

				}

				@Override
				public void onSuccess(Object t) {
					try {
						JSONObject object = new JSONObject(t.toString());
						if ("1".equals(object.getString("code"))) {
							// The three updates run in this order, so a missing or mistyped field
							// throws JSONException and skips the steps after it, leaving the
							// earlier ones applied.
							setSignState(object.getBoolean("userSignToday"));
							setCheckRules(object.getJSONObject("signMsg"));

							userSignRecord(object.getJSONArray("userSignRecord"));

						} else {
							ToastUtil.show(SignInActivity.this, object.getString("msg"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Reported days become map keys, so duplicates collapse into one; a null or empty array leaves
	 * the current grid unchanged.
	 */
	private void userSignRecord(final JSONArray jsonArray) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (jsonArray != null && jsonArray.length() > 0) {
						Map<Integer, Integer> map = new HashMap<Integer, Integer>();

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							if (object != null) {
								map.put(object.getInt("day"), 1);
							}
						}
						if (!map.isEmpty()) {
							initData(map);
						}
					}
				} catch (Exception e) {
				}

			}
		});

	}

	/**
	 * true sets the signed-today text and disables the button; false only re-enables it and leaves
	 * the text unchanged.
	 */
	private void setSignState(final boolean state) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (state) {
					tv_book_sign_in.setText("今日已签到");
				}
				setSignIn(!state);
			}
		});

	}

	private void setCheckRules(final JSONObject jsonObject) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					tv_check_rules.setText("签到规则：\n" + jsonObject.getString("explain"));
					// If "explain" is missing, score is not read either; if only "score" is
					// missing, the rules text is still set.
					score = jsonObject.getString("score");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_sign:
			finish();
			break;
		case R.id.tv_check_record_sign:
			Intent intent = new Intent(SignInActivity.this, CheckRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_book_sign_in:
			// The button is disabled before the request so repeated taps cannot send several
			// sign-ins; every failure path in signIn re-enables it.
			setSignIn(false);
			signIn();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts a type-1 sign-in with the stored score; only code "1" counts as success.
	 */
	private void signIn() {
		try {
			BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
			params.put("userId", App.user.getUserId());
			params.put("type", 1);
			params.put("score", score);
			client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/addUserSign.do", params, new Response() {

				@Override
				public void onFailure(HttpException error, String msg) {
					setSignIn(true);
					ToastUtil.show(SignInActivity.this, "签到失败");

				}

				@Override
				public void onSuccess(Object t) {
					try {
						JSONObject object = new JSONObject(t.toString());
						if ("1".equals(object.getString("code"))) {
							ToastUtil.show(SignInActivity.this, "签到成功");
							tv_book_sign_in.setText("今日已签到");
							// Refetching applies setSignState(true) from the server, which keeps
							// the button disabled, and redraws the grid from the server's record.
							getData();
						} else {
							setSignIn(true);
							ToastUtil.show(SignInActivity.this, object.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						setSignIn(true);
					}

				}
			});
		} catch (Exception e) {
			setSignIn(true);
		}
	}

	/**
	 * 设置签到按钮状态
	 */
	private void setSignIn(boolean sign) {
		// The enabled state and the background drawable always change together, so the button's
		// look follows whether taps are accepted.
		if (sign) {
			tv_book_sign_in.setEnabled(true);
			tv_book_sign_in.setBackground(getResources().getDrawable(R.drawable.bg_567));
		} else {
			tv_book_sign_in.setEnabled(false);
			tv_book_sign_in.setBackground(getResources().getDrawable(R.drawable.bg_678));
		}
	}

	/**
	 * Returns the number of days in a month by the Gregorian rule; month is 1-based.
	 */
	private int getDayCountByYearAndMonth(int year, int month) {
		// Thirty is the default for April, June, September and November, and for any value outside
		// 1 to 12.
		int day_count = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day_count = 31;
			break;
		case 2:
			// A leap year is divisible by 4 but not by 100, or divisible by 400, so 2024 and 2000
			// give 29 while 1900 gives 28.
			if ((year % 100 != 0 && year % 4 == 0) || year % 400 == 0) {
				day_count = 29;
			} else {
				day_count = 28;
			}
			break;
		default:
			break;
		}
		return day_count;
	}

}
