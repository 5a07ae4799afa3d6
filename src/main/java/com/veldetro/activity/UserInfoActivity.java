/*
 * Loads the logged-in user's profile, fills an editable form with it, and sends changed fields
 * back. Both requests are UserRequestTask instances tagged with loadSuccessCode or
 * saveSuccessCode. onEvent routes a reply body by that tag to its handler, and onResult shows a
 * network error for either tag. A handler that sees return code "0" posts to resultHandler, which
 * fills the form after a load or closes the screen after a save. Occupation and marital status are
 * one-based in the profile data and zero-based option indices here, while gender is zero-based in
 * both.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.UserInfoEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	@ViewInject(id = R.id.phone_num)
	TextView phoneText;

	@ViewInject(id = R.id.reg_email)
	EditText emailEdit;

	@ViewInject(id = R.id.real_name)
	EditText realNameEdit;

	@ViewInject(id = R.id.age)
	EditText ageEdit;

	@ViewInject(id = R.id.gender)
	TextView genderText;

	@ViewInject(id = R.id.occupation)
	TextView occupationText;

	@ViewInject(id = R.id.marital_status)
	TextView maritalText;

	/**
	 * Profile from the last successful load reply. saveUserInfo reads its email and user id, so
	 * saving depends on a completed load.
	 */
	UserInfoEntity userInfo;

	/**
	 * Set true only after a successful load has filled the form; until then a submit click does
	 * nothing.
	 */
	boolean canSubmit;

	private UserRequestTask loadTask, saveTask;

	String[] genderOptions, occupationOptions, maritalOptions;

	/**
	 * Chosen option indices, where -1 means no choice. They are set by the loaded data or by the
	 * choice dialogs, and sent only when not -1.
	 */
	int genderIndex, occupationIndex, maritalIndex;

	VeldetroApplication app;

	private Resources resources;

	/** 设置成功的标识 */
	private final int loadSuccessCode = 0, saveSuccessCode = 1;

	/***
	 * 返回按钮
	 ***/
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;

	/** 标题 */
	@ViewInject(id = R.id.banner_text)
	private TextView titleText;

	@ViewInject(id = R.id.submit)
	private Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.user_info);
		// loadUserInfo reads app and resources, which initViews assigns, so it must run after the
		// layout setup.
		loadUserInfo();
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = this.getResources();
		genderOptions = resources.getStringArray(R.array.gender);
		occupationOptions = resources.getStringArray(R.array.occupation);
		maritalOptions = resources.getStringArray(R.array.marital);
		// Starting at -1 keeps unchosen fields out of the save request.
		genderIndex = occupationIndex = maritalIndex = -1;
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setText(resources.getString(R.string.user_center));
		genderText.setOnClickListener(this);
		occupationText.setOnClickListener(this);
		maritalText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Parses the reply into userInfo. Return code "0" hands the form update to resultHandler; any
	 * other code shows the reply's own message.
	 */
	private void handleLoadResponse(String response) {
		this.dismissProgressDialog();
		userInfo = ResponseParser.parseUserInfo(response);
		if ("0".equals(userInfo.getReturnCode())) {
			resultHandler.sendEmptyMessage(loadSuccessCode);
		} else {
			this.sendResultMessage(userInfo.getReturnMessage(), 99);
		}
	}

	/**
	 * Only the status is parsed here; userInfo keeps the loaded values.
	 */
	private void handleSaveResponse(String response) {
		this.dismissProgressDialog();
		UserInfoEntity status = ResponseParser.parseUserInfoStatus(response);
		if ("0".equals(status.getReturnCode())) {
			resultHandler.sendEmptyMessage(saveSuccessCode);
		} else {
			this.sendResultMessage(status.getReturnMessage(), 99);
		}
	}

	private void loadUserInfo() {
		HashMap<String, Object> params = app.createBaseParams();
		// The user id comes from the stored login info, because userInfo is not loaded yet.
		params.put("userId", AppUtils.parseUserInfo(app.loginInfo).getUserId());
		// The last argument is the same code that onEvent and onResult switch on.
		loadTask = new UserRequestTask(this, null, params,
				"https://auth.service.example/loan/getUserInfo.do", loadSuccessCode);
		DialogInterface.OnCancelListener listener = this.newCancelListener(loadTask);
		this.showProgressDialog(resources.getString(R.string.plz_wait),
				listener, true);
		loadTask.start();
	}

	/**
	 * The phone text must be non-empty. The email may be empty, but if present it must pass
	 * AppUtils.isValidEmail. A failing field is shaken and a toast names the problem. After a
	 * load, phoneText holds the label plus the number, so it is non-empty even when the number is.
	 */
	private boolean validateInput() {
		if (AppUtils.isEmpty(phoneText.getText().toString())) {
			shakeView(phoneText);
			app.showToast(String.format(
					resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.phone_num)));
			return false;
		} else {
			String email = emailEdit.getText().toString();
			if (!AppUtils.isEmpty(email) && !AppUtils.isValidEmail(email)) {
				shakeView(emailEdit);
				app.showToast(resources.getString(R.string.email_format_error));
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the request from non-empty fields only, so blank fields are left out rather than
	 * cleared. A sent email carries the loaded email as oldEmail. Occupation and marital status go
	 * out one-based: for example, occupation index 2 is sent as 3.
	 */
	private void saveUserInfo() {
		HashMap<String, Object> params = app.createBaseParams();
		String email = emailEdit.getText().toString();
		if (!AppUtils.isEmpty(email)) {
			params.put("email", email);
			params.put("oldEmail", userInfo.getEmail());
		}
		if (genderIndex != -1) {
			params.put("gender", genderIndex);
		}
		String realName = realNameEdit.getText().toString();
		if (!AppUtils.isEmpty(realName)) {
			params.put("realname", realName);
		}
		String age = ageEdit.getText().toString();
		if (!AppUtils.isEmpty(age)) {
			params.put("age", age);
		}
		params.put("userId", userInfo.getUserId());
		if (occupationIndex != -1) {
			params.put("occupation", occupationIndex + 1);
		}
		if (maritalIndex != -1) {
			params.put("marital", maritalIndex + 1);
		}
		params.put("loginInfo", app.loginInfo);
		saveTask = new UserRequestTask(this, null, params,
				"https://auth.service.example/loan/modifyUserInfo.do", saveSuccessCode);
		DialogInterface.OnCancelListener listener = this.newCancelListener(saveTask);
		this.showProgressDialog(resources.getString(R.string.plz_wait),
				listener, true);
		saveTask.start();
	}

	/**
	 * Does the UI work for both successful replies. After a load it fills each field that has a
	 * value and enables submit. After a save it shows a toast and closes the screen.
	 */
	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case loadSuccessCode:
				if (!AppUtils.isEmpty(userInfo.getEmail())) {
					emailEdit.setText(userInfo.getEmail());
				}
				// The phone number shown comes from the login info with the label prefixed, not
				// from userInfo.
				phoneText.setText(String.format(
						"%s %s",
						resources.getString(R.string.phone_num),
						AppUtils.parseUserInfo(app.loginInfo).getPhone()));
				updateGenderText();
				updateOccupationText();
				updateMaritalText();
				if (!AppUtils.isEmpty(userInfo.getRealName())) {
					realNameEdit.setText(userInfo.getRealName());
				}
				if (!AppUtils.isEmpty(userInfo.getAge())) {
					ageEdit.setText(userInfo.getAge());
				}
				canSubmit = true;
				break;
			case saveSuccessCode:
				app.showToast(resources.getString(R.string.save_success));
				finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Gender "0" and "1" select the first two options. Any other value leaves both the text and
	 * genderIndex unchanged.
	 */
	final void updateGenderText() {
		if ("0".equals(userInfo.getGender())) {
			genderText.setText(genderOptions[0]);
			genderIndex = 0;
		} else if ("1".equals(userInfo.getGender())) {
			genderText.setText(genderOptions[1]);
			genderIndex = 1;
		}
	}

	/**
	 * Occupation codes "1" to "8" map to options 0 to 7. For example, "3" shows
	 * occupationOptions[2] and sets index 2, which saveUserInfo sends back as 3. Other values
	 * change nothing.
	 */
	final void updateOccupationText() {
		if ("1".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[0]);
			occupationIndex = 0;
		} else if ("2".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[1]);
			occupationIndex = 1;
		} else if ("3".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[2]);
			occupationIndex = 2;
		} else if ("4".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[3]);
			occupationIndex = 3;
		} else if ("5".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[4]);
			occupationIndex = 4;
		} else if ("6".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[5]);
			occupationIndex = 5;
		} else if ("7".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[6]);
			occupationIndex = 6;
		} else if ("8".equals(userInfo.getOccupation())) {
			occupationText.setText(occupationOptions[7]);
			occupationIndex = 7;
		}
	}

	/**
	 * Marital codes "1" to "4" map to options 0 to 3, with the same offset as occupation.
	 */
	final void updateMaritalText() {
		if ("1".equals(userInfo.getMarital())) {
			maritalText.setText(maritalOptions[0]);
			maritalIndex = 0;
		} else if ("2".equals(userInfo.getMarital())) {
			maritalText.setText(maritalOptions[1]);
			maritalIndex = 1;
		} else if ("3".equals(userInfo.getMarital())) {
			maritalText.setText(maritalOptions[2]);
			maritalIndex = 2;
		} else if ("4".equals(userInfo.getMarital())) {
			maritalText.setText(maritalOptions[3]);
			maritalIndex = 3;
		}
	}

	/**
	 * For either request code, it closes the progress dialog and shows the network error string.
	 */
	@Override
	public void onResult(int requestCode) {
		this.dismissProgressDialog();
		switch (requestCode) {
		case loadSuccessCode:
		case saveSuccessCode:
			this.sendResultMessage(
					this.getResources().getString(R.string.network_error),
					99);
			break;
		default:
			break;
		}
	}

	/**
	 * type is the task's code, and for both requests result is cast to the raw response string.
	 */
	@Override
	public void onEvent(String tag, int type, Object result) {
		switch (type) {
		case loadSuccessCode:
			handleLoadResponse((String) result);
			break;
		case saveSuccessCode:
			handleSaveResponse((String) result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			this.finish();
			break;
		case R.id.submit:
			// validateInput runs first, so its toasts still appear before a load succeeds.
			// canSubmit then blocks the save, which needs userInfo.
			if (validateInput() && canSubmit) {
				saveUserInfo();
			}
			break;
		case R.id.marital_status:
			showSingleChoiceDialog(maritalOptions, maritalListener,
					maritalIndex);
			break;
		case R.id.gender:
			showSingleChoiceDialog(genderOptions, genderListener, genderIndex);
			break;
		case R.id.occupation:
			showSingleChoiceDialog(occupationOptions, occupationListener,
					occupationIndex);
			break;
		default:
			break;
		}
	}

	/** 性别选择 */
	DialogInterface.OnClickListener genderListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the tapped row, kept as a zero-based index and shown at once; it is sent
			// only on submit.
			genderIndex = which;
			genderText.setText(genderOptions[genderIndex]);
			dialog.dismiss();
		}
	};

	/** 职业选择 */
	DialogInterface.OnClickListener occupationListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			occupationIndex = which;
			occupationText.setText(occupationOptions[occupationIndex]);
			dialog.dismiss();
		}
	};

	/** 婚姻状况选择 */
	DialogInterface.OnClickListener maritalListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			maritalIndex = which;
			maritalText.setText(maritalOptions[which]);
			dialog.dismiss();
		}
	};
}
