/*
 * Checks that ResponseParser turns reply JSON into entity objects for three envelope shapes: login
 * replies, where "0" means success and a loginInfo token is carried; loan-detail replies, which
 * carry their message under result_msg; and apply replies, which succeed only on "Y". It also
 * checks that unreadable replies fall back to a generic message. The login token is built with
 * BackendServer.token, so one test also checks that the server's token and AppUtils.parseUserInfo
 * agree. The tests run under Robolectric.
 */
package com.veldetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldetro.entity.ApplyLoanEntity;
import com.veldetro.entity.LoanDetailEntity;
import com.veldetro.entity.LoginEntity;
import com.veldetro.model.ApplyForm;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendServer;

/** The three reply envelopes the parsers read, and the loginInfo token that AppUtils.parseUserInfo reads. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
  /**
   * The fallback message the parsers set whenever a reply supplies none they accept.
   */
  private static final String GENERIC = "服务器数据异常!";

  @Test
  public void returnMsgEnvelopeCarriesTheTokenThatParseUserInfoReads() throws Exception {
    // Only the keys BackendServer.token reads matter here; the ones left out (email, gender,
    // comefrom) are written into the token as "".
    Map<String, String> user = new HashMap<>();
    user.put("phone", "13900001111");
    user.put("pwd", "secret1");
    user.put("realname", "李四");
    user.put("userId", "2002");
    LoginEntity ok = ResponseParser.parseLogin(
        "{\"return_code\":\"0\",\"loginInfo\":\"" + BackendServer.token(user) + "\"}");
    assertEquals("0", ok.getReturnCode());
    // The token round-trips: the server side encrypts and hex-encodes it, and parseUserInfo must
    // read back the same phone, name and id.
    ApplyForm form = AppUtils.parseUserInfo(ok.getLoginInfo());
    assertEquals("13900001111", form.getPhone());
    assertEquals("李四", form.getRealName());
    assertEquals("2002", form.getUserId());

    LoginEntity failed = ResponseParser.parseLogin("{\"return_code\":\"1\",\"return_msg\":\"密码错误\"}");
    assertEquals("1", failed.getReturnCode());
    assertEquals("密码错误", failed.getReturnMessage());
    // A failure reply keeps its own return_msg and carries no token.
    assertNull(failed.getLoginInfo());

    // A "0" reply without its payload keeps the code but gets the generic message.
    LoginEntity bare = ResponseParser.parseLogin("{\"return_code\":\"0\"}");
    assertEquals("0", bare.getReturnCode());
    assertEquals(GENERIC, bare.getReturnMessage());
  }

  @Test
  public void resultMsgEnvelopeReadsItsOwnMessageKey() {
    LoanDetailEntity ok = ResponseParser.parseLoanDetail("{\"return_code\":\"0\",\"content\":{\"proName\":\"融e借\","
        + "\"loanMaxAmount\":\"30\",\"material\":\"<p>身份证</p>\",\"tableName\":\"t_credit\"}}");
    assertEquals("0", ok.getReturnCode());
    assertEquals("融e借", ok.getProductName());
    // The entity's apply amount is taken from the product's loanMaxAmount.
    assertEquals("30", ok.getApplyAmount());
    // The HTML markup in material is stripped, so "<p>身份证</p>" becomes the bare text.
    assertEquals("身份证", ok.getApplyMaterial());
    // The content has no time-limit key, so the parser is expected to give "-" in its place.
    assertEquals("-", ok.getTimeLimit());
    assertEquals("t_credit", ok.getTableName());

    LoanDetailEntity failed = ResponseParser.parseLoanDetail("{\"return_code\":\"2\",\"result_msg\":\"产品已下架\"}");
    assertEquals("2", failed.getReturnCode());
    assertEquals("产品已下架", failed.getReturnMessage());
    // The return_msg key is not this envelope's: the text is lost for the generic one.
    assertEquals(GENERIC, ResponseParser.parseLoanDetail("{\"return_code\":\"2\",\"return_msg\":\"产品已下架\"}")
        .getReturnMessage());
  }

  @Test
  public void yesEnvelopeTakesOnlyYAsSuccess() {
    ApplyLoanEntity ok = ResponseParser.parseApplyLoan("{\"return_code\":\"Y\",\"applyId\":\"A100009\"}");
    assertEquals("Y", ok.getReturnCode());
    assertEquals("A100009", ok.getApplyId());

    ApplyLoanEntity failed = ResponseParser.parseApplyLoan(
        "{\"return_code\":\"0\",\"return_msg\":\"您已有一笔申请在审核中\",\"applyId\":\"A1\"}");
    assertEquals("0", failed.getReturnCode());
    assertEquals("您已有一笔申请在审核中", failed.getReturnMessage());
    // An applyId sent with a code other than "Y" is not kept.
    assertNull(failed.getApplyId());
  }

  @Test
  public void malformedReplyGivesTheGenericMessageInEveryEnvelope() {
    String page = "<html>502 Bad Gateway</html>";
    LoginEntity login = ResponseParser.parseLogin(page);
    // Non-JSON text yields no return code at all, yet it still gets the generic message.
    assertNull(login.getReturnCode());
    assertEquals(GENERIC, login.getReturnMessage());
    assertEquals(GENERIC, ResponseParser.parseLoanDetail(page).getReturnMessage());
    // Valid JSON with no return_code also ignores its return_msg.
    assertEquals(GENERIC, ResponseParser.parseApplyLoan("{\"return_msg\":\"x\"}").getReturnMessage());
  }
}
