/*
 * Shows the files attached to one loan item in a Gallery and lets the user add photos from the
 * camera or album, upload them, and delete the selected one. initViews reads position, id, applyId
 * and canUpload from the launching Intent and requests the file list. Replies arrive in onEvent
 * keyed by request code (0 list, 1 image data, 3 upload, 5 delete) and become handler messages
 * processed by LoanGalleryHandler. New photos from onActivityResult join the adapter as local
 * items, then a dialog asks whether to upload them. Back returns the original position and the
 * adapter's uploaded count.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.GalleryAdapter;
import com.veldetro.entity.DeleteFileEntity;
import com.veldetro.entity.FileItemEntity;
import com.veldetro.entity.UploadFileEntity;
import com.veldetro.model.ItemDetail;
import com.veldetro.net.UserRequestTask;
import com.veldetro.net.ViewRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.LoanRateConfig;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class LoanGalleryActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	// 返回按钮
	@com.android.ct.annotation.ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	// 标题
	@com.android.ct.annotation.ViewInject(id = R.id.banner_text)
	private TextView titleText;
	// 画廊
	@com.android.ct.annotation.ViewInject(id = R.id.loan_gallery)
	Gallery galleryView;
	// 上传按钮
	@com.android.ct.annotation.ViewInject(id = R.id.upload)
	private Button uploadButton;
	// 删除按钮
	@com.android.ct.annotation.ViewInject(id = R.id.delete)
	private Button deleteButton;
	/**
	 * Created in initViews with imageCache, so adapter and activity share the same cache; its
	 * items are ItemDetail objects addressed by gallery position.
	 */
	GalleryAdapter galleryAdapter;
	private String[] uploadChoices;
	// 列表数据
	FileItemEntity fileItem;
	UploadFileEntity uploadFile;
	private DeleteFileEntity deleteFile;
	private UserRequestTask fileListTask;
	ViewRequestTask uploadTask;
	private UserRequestTask deleteTask;
	HashMap imageCache;
	/**
	 * Index received from the caller under "position" (-1 if absent) and returned unchanged on
	 * back.
	 */
	private int position;
	/**
	 * Gallery index captured when a delete starts.
	 */
	int selectedPosition;
	String applyId;
	String itemId;
	/**
	 * File path decoded by the camera branch of onActivityResult.
	 */
	String imagePath;
	Resources resources;
	// 数据加载控制响应
	private final int loadCode = 0;
	private final int imageLoadedCode = 1;
	private final int cameraCode = 2;
	private final int galleryCode = 6;
	private final int uploadDoneCode = 3;
	private final int uploadFailCode = 4;
	private final int deleteDoneCode = 5;
	// 是否可以添加图片
	private boolean canUpload;
	// app
	VeldetroApplication app;

	/**
	 * 获取附件列表
	 * 
	 * @param response
	 */
	private void handleItemResponse(String response) {
		// Dismisses first so the dialog closes on both outcomes; return code "0" sends loadCode to
		// the handler, anything else shows the server message.
		dismissProgressDialog();
		fileItem = ResponseParser.parseFileItemList(response);
		if ("0".equals(fileItem.getReturnCode())) {
			handler.sendEmptyMessage(loadCode);
		} else {
			sendResultMessage(fileItem.getReturnMessage(), 99);
		}
	}

	/**
	 * 请求附件列表
	 */
	private void requestItemInfo() {
		// Adds applyId, itemId and login info to the base parameters; request code 0 routes the
		// reply to handleItemResponse.
		HashMap params = app.createBaseParams();
		params.put("applyId", applyId);
		params.put("itemId", itemId);
		params.put("loginInfo", app.loginInfo);
		fileListTask = new UserRequestTask(this, null, params,
				LoanRateConfig.fileListUrl, 0);

		// The cancel listener is built from the task before it starts, and the progress dialog
		// receives it.
		DialogInterface.OnCancelListener cancelListener = newCancelListener(fileListTask);
		showProgressDialog(resources.getString(R.string.plz_wait), cancelListener, true);
		fileListTask.start();
	}

	/**
	 * 上传图片响应
	 * 
	 * @param response
	 */
	private void handleUploadResponse(String response) {
		// On failure shows the server message and also posts uploadFailCode, the same message
		// onResult posts when the upload request itself fails.
		dismissProgressDialog();
		uploadFile = ResponseParser.parseUploadFile(response);
		if ("0".equals(uploadFile.getReturnCode())) {
			handler.sendEmptyMessage(uploadDoneCode);
		} else {
			sendResultMessage(uploadFile.getReturnMessage(), 99);
			handler.sendEmptyMessage(uploadFailCode);
		}
	}

	/**
	 * 删除文件
	 */
	private void deleteSelectedFile() {
		// Deletes whatever the Gallery currently shows as selected; onClick only calls this when
		// the adapter has items.
		selectedPosition = galleryView.getSelectedItemPosition();

		showProgressDialog(resources.getString(R.string.deleteing), null,
				false);

		HashMap params = app.createBaseParams();
		params.put("id",
				((ItemDetail) galleryAdapter.getItem(selectedPosition))
						.getId());

		// Request code 5 routes the reply to handleDeleteResponse.
		deleteTask = new UserRequestTask(this, null, params,
				"https://api.lender.example/loan/deleteUploadFile.do",
				5);
		deleteTask.start();
	}

	/**
	 * 删除响应
	 * 
	 * @param response
	 */
	private void handleDeleteResponse(String response) {
		dismissProgressDialog();
		deleteFile = ResponseParser.parseDeleteFile(response);
		if ("0".equals(deleteFile.getReturnCode())) {
			handler.sendEmptyMessage(deleteDoneCode);
		} else {
			sendResultMessage(deleteFile.getReturnMessage(), 99);
		}
	}

	/**
	 * Decodes twice: the first pass with inJustDecodeBounds reads only the size, the second
	 * decodes with inSampleSize set to height / 480 truncated, minimum 1. A 1920-pixel-tall image
	 * gives 4 and decodes about 480 tall; a 400-pixel one gives 0, so 1 is used.
	 */
	public Bitmap decodeSampledBitmap(String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		options.inJustDecodeBounds = false;
		int size = (int) (options.outHeight / 480f);
		options.inSampleSize = size > 0 ? size : 1;
		return BitmapFactory.decodeFile(fileName, options);
	}

	/**
	 * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading the
	 * first row.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 返回按钮点击事件
	 */
	@Override
	public void onBackPressed() {
		// Always returns RESULT_OK, even if nothing changed, with the starting position and the
		// adapter's uploaded count.
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("gallery_count_tag",
				galleryAdapter.getUploadedCount());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.upload:
			// Upload choices appear only when the Intent passed canUpload "1"; otherwise a toast
			// is shown instead.
			if (canUpload) {
				showListDialog(uploadChoices, uploadChoiceListener);
			} else {
				app.showToast(resources.getString(R.string.can_not_apply_loan));
				return;
			}
			break;
		case R.id.delete:
			// Guards deleteSelectedFile, which reads the selected adapter item.
			if (galleryAdapter.getCount() > 0) {
				deleteSelectedFile();
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();

		resources = getResources();
		Intent intent = getIntent();
		position = intent.getIntExtra("position", -1);
		itemId = intent.getStringExtra("id");
		applyId = intent.getStringExtra("applyId");
		// Any value other than exactly "1", including a missing extra, leaves uploads disabled.
		if ("1".equals(intent.getStringExtra("canUpload"))) {
			canUpload = true;
		}
		imageCache = new HashMap();
		uploadChoices = resources.getStringArray(R.array.upload_choise);
		// 加载返回按钮
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		// 加载标题
		titleText.setText(resources.getString(R.string.add_loan_info));
		// 加载上传按钮
		uploadButton.setOnClickListener(this);
		// 加载删除按钮
		deleteButton.setOnClickListener(this);
		// 生成加载适配器
		galleryAdapter = new GalleryAdapter(this, imageCache, this, 1);
		galleryView.setAdapter(galleryAdapter);
		// The file list is requested as soon as the views are set up.
		requestItemInfo();
	}

	@Override
	public void onResult(int reqCode) {
		// Closes the progress dialog for any failed request. Code 0 shows a network error, code 3
		// (the upload) posts uploadFailCode, and a failed delete only closes the dialog.
		dismissProgressDialog();
		switch (reqCode) {
		case 0:
			sendResultMessage(getResources().getString(R.string.network_error),
					99);
			break;
		case uploadDoneCode:
			handler.sendEmptyMessage(uploadFailCode);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int reqCode, Object data) {
		switch (reqCode) {
		case 0:
			handleItemResponse((String) data);
			break;
		case 1:
			// Image data for one gallery entry is passed to the handler as the message object,
			// with the request tag under img_tag.
			Message message = new Message();
			message.what = imageLoadedCode;
			message.obj = data;
			Bundle extras = new Bundle();
			extras.putString("img_tag", tag);
			message.setData(extras);
			handler.sendMessage(message);
			break;
		case 3:
			handleUploadResponse((String) data);
			break;
		case 5:
			handleDeleteResponse((String) data);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.loan_gallery);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Same two-pass decode as decodeSampledBitmap but sized by width: a 1920-pixel-wide
			// photo gives inSampleSize 4. If decoding throws, the item is still added with a null
			// bitmap.
			case cameraCode:
				Bitmap bitmap = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imagePath, options);
					int size = (int) (options.outWidth / 480f);
					options.inSampleSize = size > 0 ? size : 1;
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imagePath, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 增加图片移动选取项
				ItemDetail itemDetail = new ItemDetail();
				// The new picture is marked local, appended, selected as the last gallery entry,
				// and then offered for upload.
				itemDetail.setImage(bitmap);
				itemDetail.setLocal(true);
				galleryAdapter.addItem(itemDetail);
				galleryAdapter.notifyDataSetChanged();
				galleryView.setSelection(galleryAdapter.getCount() - 1);
				// 确认是否上传图片
				showCustomButtonDialog(
						resources.getString(R.string.confirm_upload_pic), null,
						resources.getString(R.string.upload), null,
						uploadConfirmListener, uploadCancelListener, null, null);
				break;
			case galleryCode:
				// 获取相册图片地址
				bitmap = data.getParcelableExtra("data");
				// Uses a bitmap passed back in the "data" extra when there is one; otherwise the
				// picked file is found through its content Uri and decoded at reduced size.
				if (bitmap == null) {
					bitmap = decodeSampledBitmap(getRealPathFromUri(data
							.getData()));
				}
				// 增加图片移动选取项
				itemDetail = new ItemDetail();
				itemDetail.setImage(bitmap);
				itemDetail.setLocal(true);
				galleryAdapter.addItem(itemDetail);
				galleryAdapter.notifyDataSetChanged();
				galleryView.setSelection(galleryAdapter.getCount() - 1);
				// 确认是否上传图片
				showCustomButtonDialog(
						resources.getString(R.string.confirm_upload_pic), null,
						resources.getString(R.string.upload), null,
						uploadConfirmListener, uploadCancelListener, null, null);
				break;
			}
		}
	}

	/**
	 * 上传响应选项
	 */
	DialogInterface.OnClickListener uploadChoiceListener = new LoanGalleryPickerClickListener(this);
	// 确定上传
	DialogInterface.OnClickListener uploadConfirmListener = new LoanGalleryUploadClickListener(this);
	/**
	 * Confirm and cancel listeners for the upload dialog opened in onActivityResult; these
	 * listeners and the handler are built at construction with this activity.
	 */
	DialogInterface.OnClickListener uploadCancelListener = new LoanGalleryDeleteClickListener(this);
	// 多线程处理
	private Handler handler = new LoanGalleryHandler(this);
}
