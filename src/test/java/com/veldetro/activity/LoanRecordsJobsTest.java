/*
 * Covers the three-step self-assessment, the list of my applications and the document gallery of
 * the current application, all against the stub backend. Each test gets a fresh store and the
 * application singleton in startServer. assessed() leaves step 2 and the intent that opened step 3
 * in fields, so a test can hand step 3's result back to step 2. The helpers stand in for parts of
 * the system by hand: they pass intents through a Parcel, write the file a camera would, and
 * answer album queries with the Media provider. They also log in directly by setting a token.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.BackendServer;
import stubserver.BackendStore;

/** Self-assessment, my applications, documents of the current application. */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordsJobsTest {
  /**
   * The phone of the preloaded user, whose password "123456" logs in through the login screen.
   */
  private static final String PHONE = "13800000000";
  private BackendStore store;
  private VeldetroApplication app;
  /**
   * Set by assessed(): step 2 and the intent it used to start step 3, so that step 3's result can
   * be delivered back.
   */
  private LoanExamination2Activity step2;
  private Intent toStep3;

  @Before
  public void startServer() {
    // freshStart returns the store the stub server answers from; tests change it directly to set
    // up cases.
    store = AppHost.freshStart();
    app = VeldetroApplication.getInstance();
  }

  @Test
  public void selfAssessmentInThreeStepsCreatesAnApplication() {
    LoanActivity loan = AppHost.open(LoanActivity.class);
    AppHost.click(loan, R.id.loan_exam);
    LoanExaminationActivity s1 = AppHost.next(loan, LoanExaminationActivity.class);
    AppHost.click(s1, R.id.submit_exam); // no age range chosen
    assertEquals("请选择年龄段！", AppHost.toast());
    // The missing age range is caught on the phone: a toast appears and no save request is sent.
    assertTrue(store.requestsTo("/mob/save.do").isEmpty());

    choose(s1, R.id.age_range, 1); // 31～45岁, code 2 (factor 1.0)
    choose(s1, R.id.marital_status, 1); // 已婚, code 2 (factor 1.1)
    AppHost.type(s1, R.id.incomeing_edit, "10000");
    // The assets dialog is multi-choice: two ticked items and its positive button give the label
    // joined by a comma and the codes "1,6" in the save request.
    AppHost.click(s1, R.id.assets_layout);
    AlertDialog assets = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(assets).clickOnItem(0); // 房产, code 1 (factor 0.7)
    shadowOf(assets).clickOnItem(4); // 其他, code 6
    assets.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertEquals("房产,其他", AppHost.text(s1, R.id.assets));
    AppHost.type(s1, R.id.assets_value_edit, "100");
    AppHost.click(s1, R.id.submit_exam);
    assertEquals("1,6", store.requestsTo("/mob/save.do").get(0).params.get("assetIn"));

    IntentForResult to2 = shadowOf(s1).getNextStartedActivityForResult();
    // Step 2 gets its intent through a Parcel, so its extras must survive being marshalled as they
    // would between real activities.
    LoanExamination2Activity s2 = AppHost.open(LoanExamination2Activity.class, parceled(to2.intent));
    // credit 10000×24/10000×1.0×1.1 = 26.4 from 20 %; mortgage 100×0.7 = 70 from 30 %
    assertEquals("5.3万元～26.4万元", AppHost.text(s2, R.id.credit_limit));
    // The lower bounds are the percentages from the comment above: 70 × 30 % = 21, and 26.4 × 20 %
    // = 5.28, shown rounded as 5.3.
    assertEquals("21万元～70万元", AppHost.text(s2, R.id.mortgage));
    AppHost.type(s2, R.id.expect_limit, "50");
    AppHost.click(s2, R.id.submit_exam);

    IntentForResult to3 = shadowOf(s2).getNextStartedActivityForResult();
    LoanExamination3Activity s3 = AppHost.open(LoanExamination3Activity.class, parceled(to3.intent));
    assertEquals("50万", AppHost.text(s3, R.id.expect_limit));
    assertEquals("44.9%", AppHost.text(s3, R.id.credit_succ_rate)); // 85 × 26.4 / 50
    assertEquals("95%", AppHost.text(s3, R.id.mortgage_succ_rate));
    assertEquals(s3.getString(R.string.can_apply_loan), AppHost.text(s3, R.id.loan_possibility));
    AppHost.type(s3, R.id.contact, "李四");
    AppHost.type(s3, R.id.contact_phone, "13900001111");
    AppHost.click(s3, R.id.submit_exam);

    // Confirming the success dialog finishes step 3.
    AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(s3.getString(R.string.apply_success), shadowOf(done).getMessage());
    done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertTrue(s3.isFinishing());
    // Passing each finished step's result back finishes step 2 and then step 1, so the whole chain
    // closes after a success.
    shadowOf(s2).receiveResult(to3.intent, shadowOf(s3).getResultCode(), shadowOf(s3).getResultIntent());
    assertTrue(s2.isFinishing());
    shadowOf(s1).receiveResult(to2.intent, shadowOf(s2).getResultCode(), shadowOf(s2).getResultIntent());
    assertTrue(s1.isFinishing());

    // The application is stored under the contact phone, with the hoped-for 50 as its amount.
    Map<String, String> made = store.currentApplication("13900001111");
    assertEquals("李四", made.get("linkman"));
    assertEquals("50", made.get("applyAmount"));
    assertEquals("融资测评", made.get("loanFormName"));
    // Each of the three step requests must have gone out over HTTPS.
    for (String path : new String[] {"/mob/save.do", "/mob/v_update.do", "/mob/o_update.do"}) {
      assertTrue(path + " over HTTPS", store.requestsTo(path).get(0).secure);
    }
  }

  @Test
  public void myApplicationsListedAndOnlyTheCurrentOneTakesDocuments() throws Exception {
    // A second application for PHONE, added to the store before login, so that the list holds two
    // rows.
    Map<String, String> newer = new LinkedHashMap<>();
    newer.put("phone", PHONE);
    newer.put("userId", "1001");
    newer.put("userType", "1");
    newer.put("loanType", "1");
    newer.put("applyAmount", "35");
    newer.put("bank", "中国建设银行");
    newer.put("loanFormName", "快贷");
    newer.put("createDt", "2024-05-06 09:15:00");
    store.addApplication(newer);

    // Starts from the welcome screen, which goes on to the tab host; its current tab is the home
    // screen.
    MyTabActivity tabs = AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
    HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
    myLoans(home); // logged out: the login screen opens, nothing is asked of the server
    LoginActivity login = AppHost.next(home, LoginActivity.class);
    assertTrue(store.requestsTo("/loan/applyHistoryList.do").isEmpty());
    AppHost.type(login, R.id.phone_num, PHONE);
    AppHost.type(login, R.id.pwd, "123456");
    AppHost.click(login, R.id.login);
    // Logging in through the screen sets the app's loggedIn flag.
    assertTrue(app.loggedIn);

    myLoans(home);
    MyLoanListActivity list = AppHost.next(home, MyLoanListActivity.class);
    ListView rows = list.findViewById(R.id.my_loan_list_view);
    // The added application is row 0, the current one; the preloaded one follows as row 1.
    assertEquals(2, rows.getChildCount());
    View current = rows.getChildAt(0), older = rows.getChildAt(1);
    assertEquals("中国建设银行", AppHost.text(current, R.id.bank_name));
    assertEquals("快贷", AppHost.text(current, R.id.product_name));
    assertEquals("35万", AppHost.text(current, R.id.loan_amount));
    assertEquals("已提交", AppHost.text(current, R.id.my_loan_status));
    // The creation time is shown cut to minutes.
    assertEquals("2024-05-06 09:15", AppHost.text(current, R.id.my_loan_time));
    // Only the current application shows the supplement button; the older row hides it with GONE.
    assertEquals(View.VISIBLE, current.findViewById(R.id.supplement_information).getVisibility());
    assertTrue(store.requestsTo("/loan/applyHistoryList.do").get(0).secure);
    assertEquals("中国工商银行", AppHost.text(older, R.id.bank_name));
    assertEquals("融e借", AppHost.text(older, R.id.product_name));
    assertEquals("20万", AppHost.text(older, R.id.loan_amount));
    assertEquals("审批通过", AppHost.text(older, R.id.my_loan_status));
    assertEquals("2024-02-20 10:30", AppHost.text(older, R.id.my_loan_time));
    assertEquals(View.GONE, older.findViewById(R.id.supplement_information).getVisibility());

    // The supplement button opens the documents screen.
    assertTrue(current.findViewById(R.id.supplement_information).performClick());
    assertEquals(AddLoanInfoActivity.class.getName(),
        shadowOf(list).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void documentsUploadedListedWithThumbnailAndDeleted() throws Exception {
    logIn();
    AddLoanInfoActivity info = openDocuments();
    ListView items = info.findViewById(R.id.add_loan_info);
    // The current application needs four documents; the first is still waiting for upload.
    assertEquals(4, items.getChildCount());
    assertEquals("身份证明", AppHost.text(items.getChildAt(0), R.id.item_name));
    assertEquals("待上传", AppHost.text(items.getChildAt(0), R.id.item_status));

    IntentForResult toGallery = openItem(info, 0);
    LoanGalleryActivity gallery = AppHost.open(LoanGalleryActivity.class, toGallery.intent);
    assertEquals(0, gallery.galleryView.getCount());
    takePhoto(gallery, 900, 4000, DialogInterface.BUTTON_POSITIVE); // too big: over 1 MiB as JPEG 80
    assertEquals("图片超过1M，无法上传！", AppHost.toast());
    assertTrue(store.requestsTo("/loan/applyFileUpload.do").isEmpty());
    takePhoto(gallery, 640, 480, DialogInterface.BUTTON_POSITIVE);
    assertEquals("上传成功！", AppHost.toast());
    List<Map<String, String>> files = store.filesOf("A100001", "D1");
    assertEquals(1, files.size());
    // The upload is stored under application A100001 and item D1, with the original name the
    // gallery sent.
    assertEquals("file.jpg", files.get(0).get("oldName"));
    // Backing out of the gallery returns a result, and the documents list then shows a count of
    // one for that item.
    gallery.onBackPressed();
    shadowOf(info).receiveResult(toGallery.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    AppHost.settle();
    assertEquals("1份", AppHost.text(items.getChildAt(0), R.id.item_status));

    toGallery = openItem(info, 0);
    gallery = AppHost.open(LoanGalleryActivity.class, toGallery.intent);
    assertEquals(1, gallery.galleryView.getCount());
    // Reopening the gallery fetches the stored file's thumbnail from its upload path.
    String thumb = "/upload/A100001/" + files.get(0).get("fileName");
    assertFalse(store.requestsTo(thumb).isEmpty());
    ImageView shown = (ImageView) gallery.galleryView.getChildAt(0);
    assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
    // The cached thumbnail reclaimed under memory pressure: the gallery loads it again.
    int loads = store.requestsTo(thumb).size();
    ((SoftReference<?>) gallery.imageCache.values().iterator().next()).clear();
    // Notifying the adapter after clearing the soft reference makes the gallery miss its cache and
    // fetch the thumbnail again.
    gallery.galleryAdapter.notifyDataSetChanged();
    AppHost.settle();
    assertTrue(store.requestsTo(thumb).size() > loads);
    shown = (ImageView) gallery.galleryView.getChildAt(0);
    assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());

    // Deleting removes the shown file from the store and from the gallery.
    AppHost.click(gallery, R.id.delete);
    assertEquals("删除成功！", AppHost.toast());
    assertTrue(store.filesOf("A100001", "D1").isEmpty());
    assertEquals(0, gallery.galleryView.getCount());
    gallery.onBackPressed();
    shadowOf(info).receiveResult(toGallery.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    AppHost.settle();
    // After the result comes back, the item is marked as waiting for upload again.
    assertEquals("待上传", AppHost.text(items.getChildAt(0), R.id.item_status));
    for (String path : new String[] {"/loan/getCurrFiles.do", "/loan/getFilesListById.do", "/loan/applyFileUpload.do",
        "/loan/deleteUploadFile.do"}) {
      assertTrue(path + " over HTTPS", store.requestsTo(path).get(0).secure);
    }
  }

  // ------------------------------------------------------------------ rules and error paths

  @Test
  public void stepThreeWithNoChanceSaysSoAndARefusedOrAbandonedSubmitKeepsTheChainOpen() {
    // Zero income and zero assets give 0 % for both rates and the cannot-apply verdict.
    LoanExamination3Activity s3 = assessed("0", "0");
    assertEquals("0%", AppHost.text(s3, R.id.credit_succ_rate));
    assertEquals("0%", AppHost.text(s3, R.id.mortgage_succ_rate));
    assertEquals(s3.getString(R.string.can_not_apply_loan), AppHost.text(s3, R.id.loan_possibility));
    AppHost.type(s3, R.id.contact, "李四");
    AppHost.type(s3, R.id.contact_phone, "12345");
    AppHost.click(s3, R.id.submit_exam);
    // The short phone number is refused with a toast; step 3 stays open and no application is
    // stored under that number.
    assertEquals("联系电话格式不正确", AppHost.toast());
    assertFalse(s3.isFinishing());
    assertNull(store.currentApplication("12345"));

    // Leaving step 3 by its back button finishes it, but the result it returns keeps step 2 open,
    // unlike the success path.
    AppHost.click(s3, R.id.banner_left_btn);
    assertTrue(s3.isFinishing());
    shadowOf(step2).receiveResult(toStep3, shadowOf(s3).getResultCode(), shadowOf(s3).getResultIntent());
    assertFalse(step2.isFinishing());
  }

  @Test
  public void myApplicationsShowTheServersRefusalAndAnEmptyHistory() throws Exception {
    logIn();
    store.users.get(PHONE).put("pwd", "654321"); // changed on another phone: the saved login is stale
    MyLoanListActivity list = AppHost.open(MyLoanListActivity.class);
    // The stale token is refused: the server's message is shown as a toast and the list stays
    // empty.
    assertEquals("登录已失效，请重新登录", AppHost.toast());
    assertEquals(0, ((ListView) list.findViewById(R.id.my_loan_list_view)).getCount());

    // A newly added user with no applications gets the no-data toast and an empty list.
    app.loginInfo = BackendServer.token(store.addUser("13900002222", "abcdef"));
    list = AppHost.open(MyLoanListActivity.class);
    assertEquals("暂无数据！", AppHost.toast());
    assertEquals(0, ((ListView) list.findViewById(R.id.my_loan_list_view)).getCount());
  }

  @Test
  public void albumPictureIsSentAndDroppedWhenTheServerRefusesIt() throws Exception {
    // Lowers the server's upload limit to 100 bytes, so the album picture is refused.
    store.config.put("maxUploadBytes", "100");
    // Registers Media under the authority "media", so the content Uri returned below resolves to
    // it.
    Robolectric.buildContentProvider(Media.class).create("media");
    logIn();
    AddLoanInfoActivity info = openDocuments();
    LoanGalleryActivity gallery = AppHost.open(LoanGalleryActivity.class, openItem(info, 1).intent);
    AppHost.click(gallery, R.id.upload);
    // Item 0 of the upload dialog is the album, started as a get-content request for any image
    // type.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    IntentForResult album = shadowOf(gallery).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
    assertEquals("image/*", album.intent.getType());
    // Writes the picture to the file whose path the Media provider returns for any query.
    picture(Media.file(gallery), 320, 240);
    // The album answers with a content Uri; the gallery resolves it through the provider to the
    // file and shows it before the upload is confirmed.
    shadowOf(gallery).receiveResult(album.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    AppHost.settle();
    assertEquals(1, gallery.galleryView.getCount());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();

    // The upload names the current application and item D2, the second document item.
    BackendStore.Request sent = store.requestsTo("/loan/applyFileUpload.do").get(0);
    assertEquals("A100001", sent.params.get("applyId"));
    assertEquals("D2", sent.params.get("itemId"));
    // After the server's refusal the picture is dropped from the gallery and no file is stored.
    assertEquals("文件过大", AppHost.toast());
    assertEquals(0, gallery.galleryView.getCount());
    assertTrue(store.files.isEmpty());
  }

  @Test
  public void nothingIsSentForACancelledPhotoAnEmptyDeleteOrAnApplicationClosedToUploads() throws Exception {
    logIn();
    AddLoanInfoActivity info = openDocuments();
    LoanGalleryActivity gallery = AppHost.open(LoanGalleryActivity.class, openItem(info, 0).intent);
    // Delete on an empty gallery sends nothing.
    AppHost.click(gallery, R.id.delete);
    // Cancelling the confirm dialog of a taken photo sends nothing, and the photo is not kept.
    takePhoto(gallery, 64, 48, DialogInterface.BUTTON_NEGATIVE);
    assertEquals(0, gallery.galleryView.getCount());
    assertTrue(store.requestsTo("/loan/deleteUploadFile.do").isEmpty());
    assertTrue(store.requestsTo("/loan/applyFileUpload.do").isEmpty());

    // Closing the current application to uploads and reopening its documents makes Upload show a
    // toast only. The latest dialog is still the same object, so no new dialog opened.
    store.currentApplication(PHONE).put("canUpload", "0");
    gallery = AppHost.open(LoanGalleryActivity.class, openItem(openDocuments(), 0).intent);
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    AppHost.click(gallery, R.id.upload);
    assertEquals("暂不符合申请条件！", AppHost.toast());
    assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
  }

  // ------------------------------------------------------------------ helpers

  /** Picks entry {@code item} of the single-choice dialog that a tap on {@code id} opens. */
  private static void choose(Activity a, int id, int item) {
    AppHost.click(a, id);
    // Clicks the item in the latest dialog, then settles so its handler finishes.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    AppHost.settle();
  }

  /** The Intent as the next activity gets it from the system: its extras went through a Parcel. */
  private static Intent parceled(Intent intent) {
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    // Rewinding to position 0 is needed before reading back what was just written.
    parcel.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    // Gives the copy a class loader for unmarshalling its extras, so the receiving activity can
    // read extras whose classes come from the app.
    copy.setExtrasClassLoader(LoanRecordsJobsTest.class.getClassLoader());
    return copy;
  }

  /** Home grid entry 6 ("mine"), then its "my loans" button. */
  private static void myLoans(HomeActivity home) {
    AdapterView<?> grid = home.findViewById(R.id.more_layout);
    // Clicks grid position 6 with id 6, which opens a dialog; its my_loan_me view is then clicked.
    grid.performItemClick(null, 6, 6);
    AlertDialog mine = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(mine.findViewById(R.id.my_loan_me).performClick());
    AppHost.settle();
  }

  private void logIn() throws Exception {
    // Logs in without the login screen: a token built from the stored user, and the flag set by
    // hand.
    app.loginInfo = BackendServer.token(store.users.get(PHONE));
    app.loggedIn = true;
  }

  /** My applications, then the supplement button of the current (first) row. */
  private static AddLoanInfoActivity openDocuments() {
    MyLoanListActivity list = AppHost.open(MyLoanListActivity.class);
    // Row 0 is the current application, the only row whose supplement button is shown.
    View row = ((ListView) list.findViewById(R.id.my_loan_list_view)).getChildAt(0);
    assertTrue(row.findViewById(R.id.supplement_information).performClick());
    return AppHost.next(list, AddLoanInfoActivity.class);
  }

  private static IntentForResult openItem(AddLoanInfoActivity info, int position) {
    ListView items = info.findViewById(R.id.add_loan_info);
    // performItemClick returns true only when a click listener handled it; the click must then
    // start the gallery for a result.
    assertTrue(items.performItemClick(items.getChildAt(position), position, position));
    IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
    assertEquals(LoanGalleryActivity.class.getName(), next.intent.getComponent().getClassName());
    return next;
  }

  /** Upload, "拍照": the camera writes a w×h photo to the file it is given; then the confirm dialog's button. */
  private static void takePhoto(LoanGalleryActivity gallery, int w, int h, int button) throws Exception {
    AppHost.click(gallery, R.id.upload);
    // Item 1 of the upload dialog is the camera. The photo is written to the path given in
    // EXTRA_OUTPUT, and RESULT_OK comes back with null data, so the gallery must read the file
    // itself.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    picture(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), w, h);
    shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);
    AppHost.settle();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("确定上传这张图片吗？", shadowOf(confirm).getMessage());
    // Checks the chosen button is visible before clicking it, so a positive or negative choice is
    // really offered.
    assertEquals(View.VISIBLE, confirm.getButton(button).getVisibility());
    confirm.getButton(button).performClick();
    AppHost.settle();
  }

  /** A w×h JPEG of noise (so that it does not compress away) written to path. */
  private static void picture(String path, int w, int h) throws Exception {
    Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    int[] row = new int[w];
    // A seeded Random writes the same noise each run, so file sizes, and with them the size
    // checks, stay the same.
    Random random = new Random(1);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        row[x] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
      }
      // Pixels are written one row at a time from the reused buffer.
      photo.setPixels(row, 0, w, 0, y, w, 1);
    }
    try (FileOutputStream file = new FileOutputStream(path)) {
      photo.compress(Bitmap.CompressFormat.JPEG, 95, file);
    }
  }

  /** Steps 1 and 2 with these income and asset values and 10万 hoped for; step 2 and its request are kept. */
  private LoanExamination3Activity assessed(String income, String assets) {
    LoanExaminationActivity s1 = AppHost.open(LoanExaminationActivity.class);
    // Index 0 for age and marital status, and asset item 2, are the choices the zero-chance test
    // starts from.
    choose(s1, R.id.age_range, 0);
    choose(s1, R.id.marital_status, 0);
    AppHost.type(s1, R.id.incomeing_edit, income);
    AppHost.click(s1, R.id.assets_layout);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.type(s1, R.id.assets_value_edit, assets);
    AppHost.click(s1, R.id.submit_exam);
    // Unlike the full walk-through, these intents are passed on without going through a Parcel.
    step2 = AppHost.open(LoanExamination2Activity.class, shadowOf(s1).getNextStartedActivityForResult().intent);
    AppHost.type(step2, R.id.expect_limit, "10");
    AppHost.click(step2, R.id.submit_exam);
    toStep3 = shadowOf(step2).getNextStartedActivityForResult().intent;
    return AppHost.open(LoanExamination3Activity.class, toStep3);
  }

  /** The system's media store as the album answers: a content Uri whose _data column names the file. */
  public static class Media extends ContentProvider {
    static String file(Context context) {
      // The album file sits in the app's cache dir; the test writes it and query names it.
      return new File(context.getCacheDir(), "album.jpg").getPath();
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Ignores the Uri and the arguments and returns one row with the _data column set to the
      // album file's path.
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      cursor.addRow(new Object[] {file(getContext())});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      // Every Uri is reported as a JPEG image.
      return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
