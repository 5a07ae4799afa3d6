/*
 * Backend replacement written for this project (no real server can be had): an HTTP server on
 * 127.0.0.1:80 and an HTTPS server on 127.0.0.1:443 (JDK com.sun.net.httpserver) answering, by path
 * and on every host name, each path the app calls. Every reply is computed from the request and
 * the data in BackendStore. The app's host names reach it through the JVM hosts file stubs/hosts;
 * the HTTPS key pair is made by keytool at build time (target/tls).
 * Tests and the start run it in the same JVM: start(), stop(), reset(), store.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.veldetro.util.DesCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer implements HttpHandler {
	/** Key store of the HTTPS key pair (system property stubserver.keystore) and its password. */
	public static final String KEYSTORE = System.getProperty("stubserver.keystore", "target/tls/server.p12");
	public static final String STOREPASS = System.getProperty("stubserver.storepass", "changeit");
	/** Whether GET /ad/index_android.html is served (200) or not (404). */
	public static volatile boolean adServed = true;
	/** The data the server answers from; reset() replaces it with a freshly seeded one. */
	public static volatile BackendStore store;

	/** JVM-wide slot (System properties) holding a Runnable that stops the running server, so a
	 *  copy of this class in another class loader (another Robolectric sandbox) can take the ports. */
	private static final String RUNNING = "stubserver.running";
	private static HttpServer http;
	private static HttpsServer https;
	private static Runnable stopper;

	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Binds 127.0.0.1:80 and :443 once (idempotent) and returns the store. */
	public static synchronized BackendStore start() {
		if (store == null) {
			store = new BackendStore();
		}
		if (http != null) {
			return store;
		}
		Object other = System.getProperties().get(RUNNING);
		if (other instanceof Runnable) {
			((Runnable) other).run();
		}
		final Exception[] failure = new Exception[1];
		// Started from a daemon thread, so the servers' dispatcher threads are daemons too.
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					bind();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure[0] != null) {
			stop();
			throw new IllegalStateException("backend replacement cannot start: " + failure[0], failure[0]);
		}
		stopper = new Runnable() {
			public void run() {
				stop();
			}
		};
		System.getProperties().put(RUNNING, stopper);
		return store;
	}

	private static final ThreadFactory DAEMONS = new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}
	};

	private static void bind() throws Exception {
		BackendServer handler = new BackendServer();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.setExecutor(Executors.newCachedThreadPool(DAEMONS));
		http.start();
		KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, STOREPASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, STOREPASS.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", handler);
		https.setExecutor(Executors.newCachedThreadPool(DAEMONS));
		https.start();
	}

	/** Frees both ports; the store is kept. */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (https != null) {
			https.stop(0);
			https = null;
		}
		if (stopper != null && System.getProperties().get(RUNNING) == stopper) {
			System.getProperties().remove(RUNNING);
		}
		stopper = null;
	}

	/** Replaces the store with a freshly seeded one (and serves the ad page again). */
	public static synchronized BackendStore reset() {
		store = new BackendStore();
		adServed = true;
		return store;
	}

	/** Runs the server alone until the process is ended. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("[stubserver] listening on 127.0.0.1:80 and 127.0.0.1:443");
		Thread.sleep(Long.MAX_VALUE);
	}

	// ------------------------------------------------------------------ transport

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			BackendStore s = store;
			String path = ex.getRequestURI().getRawPath();
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> p = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			Object[] upload = null;
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				upload = multipart(body, type, p);
			} else {
				form(new String(body, StandardCharsets.UTF_8), p);
			}
			s.requests.add(new BackendStore.Request(ex.getRequestMethod(), host, path, p,
					ex instanceof com.sun.net.httpserver.HttpsExchange));
			if ("GET".equals(ex.getRequestMethod())) {
				Object[] reply;
				synchronized (s) {
					reply = get(s, path);
				}
				if (reply == null) {
					send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, (String) reply[0], (byte[]) reply[1]);
				}
				return;
			}
			Map<String, Object> reply;
			synchronized (s) {
				reply = post(s, path, p, upload);
			}
			if (reply == null) {
				send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json;charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The app's body: "&k=v&k=v", keys and values URL-encoded (UTF-8), decoded here. */
	static void form(String text, Map<String, String> p) {
		if (text == null) {
			return;
		}
		for (String piece : text.split("&")) {
			if (piece.isEmpty()) {
				continue;
			}
			int eq = piece.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? piece : piece.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(piece.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Puts the text parts into p; returns {field, filename, bytes} of the first file part, or null. */
	static Object[] multipart(byte[] body, String type, Map<String, String> p) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (!m.find()) {
			return null;
		}
		byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Object[] file = null;
		// The body starts with "--boundary", the delimiter without its leading CRLF.
		int at = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		if (at < 0) {
			return null;
		}
		at += delim.length - 2;
		while (at + 2 <= body.length && !(body[at] == '-' && body[at + 1] == '-')) {
			int head = indexOf(body, crlf2, at);
			int end = head < 0 ? -1 : indexOf(body, delim, head + 4);
			if (end < 0) {
				break;
			}
			String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, head + 4, end);
			Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
			Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				if (filename.find()) {
					if (file == null) {
						file = new Object[] {name.group(1), filename.group(1), content};
					}
				} else {
					p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = end + delim.length;
		}
		return file;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ GET: images and pages

	/** {content type, bytes} or null (404). */
	static Object[] get(BackendStore s, String path) throws IOException {
		String[] seg = path.split("/");
		String last = seg.length > 0 ? URLDecoder.decode(seg[seg.length - 1], "UTF-8") : "";
		if (path.startsWith("/banklogo/") && last.endsWith(".png")) {
			Map<String, String> bank = s.row("banks", "bankName", last.substring(0, last.length() - 4).trim());
			return bank == null ? null : new Object[] {"image/png", png(96, 96, Integer.parseInt(bank.get("color"), 16))};
		}
		if (path.startsWith("/news/") && last.endsWith(".png")) {
			boolean big = last.endsWith("_big.png");
			Map<String, String> news = s.row("news", "contentId", last.substring(0, last.length() - (big ? 8 : 4)));
			if (news == null || !"1".equals(news.get("img"))) {
				return null;
			}
			int color = 0x204060 + (int) (Long.parseLong(news.get("contentId")) * 0x0B1309L % 0x9F9F9F);
			return new Object[] {"image/png", big ? png(480, 270, color) : png(160, 120, color)};
		}
		if (path.equals("/ad/index_android.html")) {
			return adServed ? new Object[] {"text/html;charset=UTF-8", adPage(s).getBytes(StandardCharsets.UTF_8)} : null;
		}
		if (path.startsWith("/upload/") && seg.length == 4) {
			for (Map<String, String> file : s.files.values()) {
				if (file.get("applyId").equals(seg[2]) && file.get("fileName").equals(last)) {
					return new Object[] {"image/jpeg", s.fileBytes.get(file.get("id"))};
				}
			}
		}
		return null;
	}

	/** The home ad: the featured wealth products of the store. */
	static String adPage(BackendStore s) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>精选理财</title></head><body style=\"margin:0;background:#c7000b;color:#fff;"
				+ "font-size:40px;font-family:sans-serif\"><div style=\"padding:24px\"><b>精选理财</b>");
		for (Map<String, String> w : s.table("wealth")) {
			if ("1".equals(w.get("top"))) {
				b.append("<div>").append(w.get("financialProductName")).append(" 预期年化 ")
						.append(w.get("yearProfitMaxRate")).append("%</div>");
			}
		}
		return b.append("</div></body></html>").toString();
	}

	/** A w x h PNG of one colour, for logos and news pictures. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ------------------------------------------------------------------ POST: the .do paths

	/** The reply of a .do path, or null for a path the app never calls. */
	static Map<String, Object> post(BackendStore s, String path, Map<String, String> p, Object[] upload) throws Exception {
		switch (path) {
		case "/client/reg_init.do": return regInit(s, p);
		case "/client/reg_active.do": return regActive(s, p);
		case "/client/lastversion.do": return lastVersion(s, p);
		case "/client/public_datas.do": return publicData(s);
		case "/client/mainAreas.do": return mainAreas(s);
		case "/client/bankList.do": return bankList(s);
		case "/client/getLoanTypeList.do": return loanTypeList(s, p);
		case "/loan/sendCheckNumByMuserId.do": return sendCode(s, p);
		case "/loan/phone_register.do": return register(s, p);
		case "/loan/phone_login.do": return login(s, p);
		case "/loan/resetPwd.do": return resetPwd(s, p);
		case "/loan/modifyPwd.do": return modifyPwd(s, p);
		case "/loan/getUserInfo.do": return getUserInfo(s, p);
		case "/loan/modifyUserInfo.do": return modifyUserInfo(s, p);
		case "/loan/productList.do": return productList(s, p);
		case "/loan/productDetail.do": return productDetail(s, p);
		case "/loan/apply.do": return apply(s, p);
		case "/loan/quickLoanForMobileClient.do": return quickLoan(s, p);
		case "/loan/applyHistoryList.do": return applyHistory(s, p);
		case "/loan/getCurrFiles.do": return currFiles(s, p);
		case "/loan/getFilesListById.do": return filesList(s, p);
		case "/loan/applyFileUpload.do": return upload(s, p, upload);
		case "/loan/deleteUploadFile.do": return deleteFile(s, p);
		case "/mob/save.do": return exam(s, p, false);
		case "/mob/v_update.do": return exam(s, p, true);
		case "/mob/o_update.do": return finishExam(s, p);
		case "/financial/financialProductList.do": return wealthList(s, p);
		case "/financial/userProductList.do": return followedList(s, p);
		case "/financial/financialProducDetail.do": return wealthDetail(s, p);
		case "/financial/addAttention.do": return follow(s, p, true);
		case "/financial/cancelAttention.do": return follow(s, p, false);
		case "/loan/getNewsById.do": return newsById(s, p);
		case "/loan/newsList.do": return newsList(s, p);
		case "/loan/newsDetail.do": return newsDetail(s, p);
		default: return null;
		}
	}

	// Devices and client version

	static Map<String, Object> regInit(BackendStore s, Map<String, String> p) {
		Map<String, String> version = s.row("versions", "phoneSystem", v(p, "phoneSystem"));
		if (version == null) {
			return fail("1", "不支持的手机系统");
		}
		Map<String, String> device = new LinkedHashMap<>();
		device.put("muserId", String.valueOf(s.next("MuserId")));
		device.put("marketType", or(v(p, "marketType"), "0"));
		copyDevice(p, device);
		device.put("activations", "0");
		device.put("registeredAt", BackendStore.now("yyyy-MM-dd HH:mm:ss"));
		s.devices.put(device.get("muserId"), device);
		return ok("mu", m("muserId", device.get("muserId"), "clientVer", version.get("clientVer")));
	}

	static Map<String, Object> regActive(BackendStore s, Map<String, String> p) {
		Map<String, String> device = s.devices.get(or(v(p, "muserId"), ""));
		Map<String, String> version = s.row("versions", "phoneSystem", v(p, "phoneSystem"));
		if (device == null) {
			return fail("1", "设备未注册");
		}
		if (version == null) {
			return fail("1", "不支持的手机系统");
		}
		copyDevice(p, device);
		device.put("activations", String.valueOf(Integer.parseInt(device.get("activations")) + 1));
		device.put("activeAt", BackendStore.now("yyyy-MM-dd HH:mm:ss"));
		return ok("mu", m("muserId", device.get("muserId"), "clientVer", version.get("clientVer")));
	}

	private static void copyDevice(Map<String, String> p, Map<String, String> device) {
		for (String key : new String[] {"clientVer", "phoneSystem", "phoneSystemVer", "phoneScreen", "phoneType"}) {
			if (v(p, key) != null) {
				device.put(key, v(p, key));
			}
		}
	}

	static Map<String, Object> lastVersion(BackendStore s, Map<String, String> p) {
		Map<String, String> version = s.row("versions", "phoneSystem", v(p, "phoneSystem"));
		if (version == null) {
			return fail("1", "不支持的手机系统");
		}
		Map<String, Object> client = new LinkedHashMap<>();
		for (String key : new String[] {"clientComment", "clientName", "clientUpdateDt", "clientUpdateForce", "clientVer", "clientUrl"}) {
			client.put(key, version.get(key));
		}
		return ok("mobileClient", client);
	}

	// Public data, areas, banks, loan types

	static Map<String, Object> publicData(BackendStore s) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (String table : new String[] {"userTypes", "loanTypes", "payMethods", "mechanisms"}) {
			data.put(table, rows(s.table(table), "id", "name"));
		}
		return ok("publicdata", data);
	}

	static Map<String, Object> mainAreas(BackendStore s) {
		return ok("main_areas", rows(s.table("areas"), "areaId", "areaName", "parentId"));
	}

	static Map<String, Object> bankList(BackendStore s) {
		return ok("banks", rows(s.table("banks"), "bankId", "bankName"));
	}

	/** The loan categories that have products for the user type. */
	static Map<String, Object> loanTypeList(BackendStore s, Map<String, String> p) {
		String userType = v(p, "userType");
		if (s.row("userTypes", "id", userType) == null) {
			return fail("1", "用户类型不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> type : s.table("loanTypes")) {
			for (Map<String, String> product : s.table("products")) {
				if (type.get("id").equals(product.get("categoryId")) && inList(userType, product.get("userTypes"))) {
					list.add(m("loanType", type.get("id"), "loanName", type.get("name")));
					break;
				}
			}
		}
		return ok("loanTypes", list);
	}

	// Verification codes and users

	static Map<String, Object> sendCode(BackendStore s, Map<String, String> p) {
		String phone = v(p, "phone");
		if (phone == null || !PHONE.matcher(phone).matches()) {
			return fail("1", "手机号码格式不正确");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		s.codes.put(phone, code);
		Map<String, String> sent = new LinkedHashMap<>();
		sent.put("phone", phone);
		sent.put("code", code);
		sent.put("muserId", or(v(p, "muserId"), ""));
		sent.put("time", BackendStore.now("yyyy-MM-dd HH:mm:ss"));
		s.sentCodes.add(sent);
		System.out.println("[stubserver] 验证码 " + code + " -> " + phone + " (未发送短信)");
		return ok();
	}

	static Map<String, Object> register(BackendStore s, Map<String, String> p) {
		String phone = v(p, "phone"), pwd = v(p, "pwd");
		if (phone == null || !PHONE.matcher(phone).matches()) {
			return fail("1", "手机号码格式不正确");
		}
		if (s.users.containsKey(phone)) {
			return fail("1", "该手机号已注册");
		}
		if (pwd == null || pwd.trim().isEmpty()) {
			return fail("1", "密码不能为空");
		}
		if (!checkCode(s, phone, v(p, "checkNum"))) {
			return fail("1", "验证码错误");
		}
		s.addUser(phone, pwd).put("muserId", or(v(p, "muserId"), ""));
		return ok();
	}

	private static boolean checkCode(BackendStore s, String phone, String code) {
		if (code == null || !code.equals(s.codes.get(phone))) {
			return false;
		}
		s.codes.remove(phone);
		return true;
	}

	static Map<String, Object> login(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = s.users.get(or(v(p, "phone"), ""));
		if (user == null) {
			return fail("1", "该手机号未注册");
		}
		if (!user.get("pwd").equals(v(p, "pwd"))) {
			return fail("1", "密码错误");
		}
		user.put("muserId", or(v(p, "muserId"), ""));
		user.put("loginAt", BackendStore.now("yyyy-MM-dd HH:mm:ss"));
		return ok("loginInfo", token(user));
	}

	static Map<String, Object> resetPwd(BackendStore s, Map<String, String> p) {
		String phone = or(v(p, "phone"), ""), pwd = v(p, "pwd");
		Map<String, String> user = s.users.get(phone);
		if (user == null) {
			return fail("1", "该手机号未注册");
		}
		if (pwd == null || pwd.trim().isEmpty()) {
			return fail("1", "新密码不能为空");
		}
		if (!checkCode(s, phone, v(p, "checkNum"))) {
			return fail("1", "验证码错误");
		}
		user.put("pwd", pwd);
		return ok();
	}

	static Map<String, Object> modifyPwd(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		if (!user.get("phone").equals(v(p, "phone"))) {
			return fail("1", "手机号与登录用户不符");
		}
		if (!user.get("pwd").equals(v(p, "pwd"))) {
			return fail("1", "原密码错误");
		}
		String pwdNew = v(p, "pwdNew");
		if (pwdNew == null || pwdNew.trim().isEmpty()) {
			return fail("1", "新密码不能为空");
		}
		user.put("pwd", pwdNew);
		return ok("loginInfo", token(user));
	}

	static Map<String, Object> getUserInfo(BackendStore s, Map<String, String> p) {
		String id = or(v(p, "userId"), "");
		Map<String, String> user = s.userById(id);
		if (user == null) {
			user = s.users.get(id);
		}
		if (user == null) {
			return fail("1", "用户不存在");
		}
		Map<String, Object> info = new LinkedHashMap<>();
		for (String key : new String[] {"userId", "phone", "email", "realname", "age", "gender", "occupation", "marital", "comefrom"}) {
			info.put(key, user.get(key));
		}
		return ok("userInfo", info);
	}

	static Map<String, Object> modifyUserInfo(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		String id = v(p, "userId");
		if (id != null && !id.equals(user.get("userId")) && !id.equals(user.get("phone"))) {
			return fail("1", "只能修改本人的资料");
		}
		String email = v(p, "email"), gender = v(p, "gender"), age = v(p, "age");
		String occupation = v(p, "occupation"), marital = v(p, "marital");
		if (email != null && !EMAIL.matcher(email).matches()) {
			return fail("1", "邮箱格式不正确");
		}
		if (gender != null && !gender.matches("[01]")) {
			return fail("1", "性别取值不正确");
		}
		if (age != null && !age.matches("\\d{1,3}")) {
			return fail("1", "年龄请填写数字");
		}
		if (occupation != null && !occupation.matches("[1-8]") || marital != null && !marital.matches("[1-4]")) {
			return fail("1", "职业或婚姻状况取值不正确");
		}
		for (String key : new String[] {"email", "gender", "realname", "age", "occupation", "marital"}) {
			if (v(p, key) != null) {
				user.put(key, v(p, key));
			}
		}
		return ok();
	}

	// Loan products and applications

	static Map<String, Object> productList(BackendStore s, Map<String, String> p) {
		Double amount = num(v(p, "loanAmount"));
		Double months = num(v(p, "loanLimitTime"));
		String mechanism = v(p, "mechanismType");
		List<Object> found = new ArrayList<>();
		for (Map<String, String> product : s.table("products")) {
			if (v(p, "userType") != null && !inList(v(p, "userType"), product.get("userTypes"))
					|| v(p, "categoryIds") != null && !inList(product.get("categoryId"), v(p, "categoryIds"))
					|| !matches(v(p, "payMethod"), product.get("payMethod"))
					|| !matches(v(p, "areaId"), product.get("areaId"))
					|| !matches(v(p, "bankId"), product.get("bankId"))
					|| mechanism != null && !mechanism.equals(s.cell("banks", "bankId", product.get("bankId"), "mechanismType"))
					|| amount != null && (amount < Double.parseDouble(product.get("loanMinAmount"))
							|| amount > Double.parseDouble(product.get("loanMaxAmount")))
					|| months != null && months > Double.parseDouble(product.get("loanLimitTime"))) {
				continue;
			}
			String bank = s.cell("banks", "bankId", product.get("bankId"), "bankName");
			found.add(m("productId", product.get("productId"), "proName", product.get("proName"),
					"productFeatures", product.get("productFeatures"), "productTitlePic", "",
					"loanInstitutionName", bank, "loanMinAmount", product.get("loanMinAmount"),
					"loanMaxAmount", product.get("loanMaxAmount")));
		}
		return paged(found, p);
	}

	static Map<String, Object> productDetail(BackendStore s, Map<String, String> p) {
		Map<String, String> product = s.row("products", "productId", v(p, "productId"));
		if (product == null) {
			return fail("1", "产品不存在");
		}
		String userType = product.get("userTypes").split(",")[0];
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("productId", product.get("productId"));
		c.put("proName", product.get("proName"));
		c.put("productTitlePic", "");
		c.put("areaName", s.cell("areas", "areaId", product.get("areaId"), "areaName"));
		c.put("areaId", product.get("areaId"));
		c.put("categoryId", product.get("categoryId"));
		c.put("categoryName", s.cell("loanTypes", "id", product.get("categoryId"), "name"));
		c.put("parentCategoryId", userType);
		c.put("parentCategoryName", s.cell("userTypes", "id", userType, "name"));
		c.put("loanInstitutionId", product.get("bankId"));
		c.put("loanInstitutionName", s.cell("banks", "bankId", product.get("bankId"), "bankName"));
		c.put("proPosition", product.get("productFeatures"));
		c.put("payMethod", s.cell("payMethods", "id", product.get("payMethod"), "name"));
		c.put("handleTime", product.get("handleTime"));
		c.put("eligibilityCriteria", product.get("eligibilityCriteria"));
		c.put("material", s.cell("materials", "categoryId", product.get("categoryId"), "material"));
		c.put("loanMinAmount", product.get("loanMinAmount"));
		c.put("loanMaxAmount", product.get("loanMaxAmount"));
		c.put("loanLimitTime", product.get("loanLimitTime"));
		c.put("tableName", "t_apply_" + product.get("productId"));
		return ok("content", c);
	}

	/** Application from a product detail: the product is named by tableName ("t_apply_" + productId). */
	static Map<String, Object> apply(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("N", "请先登录");
		}
		String table = or(v(p, "tableName"), "");
		Map<String, String> product = s.row("products", "productId", table.startsWith("t_apply_") ? table.substring(8) : null);
		if (product == null) {
			return fail("N", "产品不存在");
		}
		Map<String, String> app = application(p, user.get("phone"), or(v(p, "realName"), user.get("realname")));
		app.put("userId", user.get("userId"));
		app.put("bank", s.cell("banks", "bankId", product.get("bankId"), "bankName"));
		app.put("loanFormName", product.get("proName"));
		app.put("productId", product.get("productId"));
		app.put("tableName", table);
		return ok("Y", "applyId", s.addApplication(app).get("applyId"));
	}

	static Map<String, Object> quickLoan(BackendStore s, Map<String, String> p) {
		String amount = or(v(p, "applyAmount"), ""), phone = or(v(p, "phone"), "");
		if (s.row("userTypes", "id", v(p, "userType")) == null) {
			return fail("N", "请选择用户类型");
		}
		if (s.row("loanTypes", "id", v(p, "loanType")) == null) {
			return fail("N", "请选择贷款类型");
		}
		if (!amount.matches("\\d{1,5}") || Integer.parseInt(amount) < 1 || Integer.parseInt(amount) > 10000) {
			return fail("N", "申请金额应在1至10000万元之间");
		}
		if (or(v(p, "realName"), "").trim().isEmpty()) {
			return fail("N", "请填写联系人");
		}
		if (!PHONE.matcher(phone).matches()) {
			return fail("N", "联系电话格式不正确");
		}
		Map<String, String> app = application(p, phone, v(p, "realName"));
		Map<String, String> user = s.users.get(phone);
		app.put("userId", user != null ? user.get("userId") : "");
		app.put("bank", "");
		app.put("loanFormName", s.cell("loanTypes", "id", v(p, "loanType"), "name"));
		return ok("Y", "applyId", s.addApplication(app).get("applyId"));
	}

	private static Map<String, String> application(Map<String, String> p, String owner, String linkman) {
		Map<String, String> app = new LinkedHashMap<>();
		app.put("phone", owner);
		app.put("muserId", or(v(p, "muserId"), ""));
		app.put("sourceType", or(v(p, "sourceType"), ""));
		app.put("userType", or(v(p, "userType"), ""));
		app.put("loanType", or(v(p, "loanType"), ""));
		app.put("applyAmount", or(v(p, "applyAmount"), ""));
		app.put("linkman", linkman);
		app.put("linkPhone", or(v(p, "phone"), owner));
		return app;
	}

	static Map<String, Object> applyHistory(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		if (!user.get("phone").equals(v(p, "phone"))) {
			return fail("1", "手机号与登录用户不符");
		}
		List<Object> list = new ArrayList<>();
		Map<String, String> current = s.currentApplication(user.get("phone"));
		for (Map<String, String> app : s.applicationsOf(user.get("phone"))) {
			list.add(m("applyId", app.get("applyId"), "applyAmount", app.get("applyAmount"),
					"createDt", app.get("createDt"), "currTime", app.get("currTime"),
					"linkman", app.get("linkman"), "linkPhone", app.get("linkPhone"),
					"loanType", app.get("loanTypeName"), "statusText", app.get("statusText"),
					"bank", app.get("bank"), "loanFormName", app.get("loanFormName"),
					"current_flag", String.valueOf(app == current)));
		}
		return ok("applyHistorys", list);
	}

	static Map<String, Object> currFiles(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		Map<String, String> app = s.currentApplication(user.get("phone"));
		if (app == null) {
			return fail("1", "暂无需要补充资料的申请");
		}
		List<Object> items = new ArrayList<>();
		int order = 1;
		for (Map<String, String> item : s.table("docItems")) {
			List<Map<String, String>> files = s.filesOf(app.get("applyId"), item.get("id"));
			String updated = files.isEmpty() ? app.get("createDt") : files.get(files.size() - 1).get("createDt");
			items.add(m("id", item.get("id"), "demandName", item.get("demandName"), "demandDesc", item.get("demandDesc"),
					"orderDisp", String.valueOf(order++), "fileNum", String.valueOf(files.size()),
					"createDt", app.get("createDt"), "updateDt", updated));
		}
		Map<String, Object> r = ok("phone", user.get("phone"));
		r.put("applyId", app.get("applyId"));
		r.put("canUpload", app.get("canUpload"));
		r.put("items", items);
		return r;
	}

	static Map<String, Object> filesList(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		Map<String, String> app = s.application(or(v(p, "applyId"), ""));
		if (app == null || !app.get("phone").equals(user.get("phone"))) {
			return fail("1", "申请不存在");
		}
		if (s.row("docItems", "id", v(p, "itemId")) == null) {
			return fail("1", "资料项不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> file : s.filesOf(app.get("applyId"), v(p, "itemId"))) {
			list.add(fileJson(s, file, false));
		}
		Map<String, Object> r = ok("path", s.config.get("uploadBase") + app.get("applyId"));
		r.put("files", list);
		return r;
	}

	static Map<String, Object> upload(BackendStore s, Map<String, String> p, Object[] upload) {
		Map<String, String> app = s.application(or(v(p, "applyId"), ""));
		if (app == null) {
			return fail("1", "申请不存在");
		}
		if (s.row("docItems", "id", v(p, "itemId")) == null) {
			return fail("1", "资料项不存在");
		}
		if (upload == null || ((byte[]) upload[2]).length == 0) {
			return fail("1", "未收到上传的文件");
		}
		byte[] data = (byte[]) upload[2];
		if (data.length > Integer.parseInt(s.config.get("maxUploadBytes"))) {
			return fail("1", "文件过大");
		}
		String id = "F" + s.next("FileId");
		Map<String, String> file = new LinkedHashMap<>();
		file.put("id", id);
		file.put("applyId", app.get("applyId"));
		file.put("itemId", v(p, "itemId"));
		file.put("adminId", "");
		file.put("fileName", app.get("applyId") + "_" + v(p, "itemId") + "_" + id + ".jpg");
		file.put("oldName", (String) upload[1]);
		file.put("createDt", BackendStore.now("yyyy-MM-dd HH:mm:ss"));
		file.put("updateDt", file.get("createDt"));
		s.files.put(id, file);
		s.fileBytes.put(id, data);
		return ok("file", fileJson(s, file, true));
	}

	private static Map<String, Object> fileJson(BackendStore s, Map<String, String> file, boolean full) {
		Map<String, Object> json = new LinkedHashMap<>();
		for (String key : new String[] {"id", "applyId", "itemId", "adminId", "fileName", "oldName", "createDt", "updateDt"}) {
			json.put(key, file.get(key));
		}
		if (full) {
			json.put("currTime", file.get("createDt"));
			json.put("path", s.config.get("uploadBase") + file.get("applyId"));
		}
		return json;
	}

	static Map<String, Object> deleteFile(BackendStore s, Map<String, String> p) {
		Map<String, String> file = s.files.remove(or(v(p, "id"), ""));
		if (file == null) {
			return fail("1", "文件不存在");
		}
		s.fileBytes.remove(file.get("id"));
		return ok();
	}

	/** The device's evaluation not yet submitted (when reused), or a new one. */
	static Map<String, String> evaluation(BackendStore s, String muserId, boolean reuse) {
		Map<String, String> e = null;
		if (reuse) {
			for (Map<String, String> old : s.evaluations.values()) {
				if (old.get("muserId").equals(muserId) && old.get("applyId") == null) {
					e = old;
				}
			}
		}
		if (e == null) {
			e = new LinkedHashMap<>();
			e.put("plId", "E" + s.next("PlId"));
			e.put("muserId", muserId);
			s.evaluations.put(e.get("plId"), e);
		}
		return e;
	}

	// Self-assessment

	/** save.do (withHope false) and v_update.do: the answers echoed with ranges (万元) and rates (%). */
	static Map<String, Object> exam(BackendStore s, Map<String, String> p, boolean withHope) {
		Object answers = answers(s, p, withHope);
		if (answers instanceof String) {
			Map<String, Object> r = fail("1", (String) answers);
			r.put("syPhysicalApp", new ArrayList<Object>());
			return r;
		}
		String muserId = or(v(p, "muserId"), "");
		Map<String, String> e = evaluation(s, muserId, withHope);
		e.putAll(ofStrings(answers));
		Map<String, Object> row = new LinkedHashMap<>();
		for (String key : new String[] {"creditRangeMin", "creditRangeMax", "pawnRangeMin", "pawnRangeMax", "creditSRate",
				"pawnSRate", "plAgeInter", "plAssetPast", "plContact", "plHopeAmount", "plId", "plMarital", "plMonthIncome",
				"plassetIn", "plPhone"}) {
			row.put(key, or(e.get(key), ""));
		}
		return ok("syPhysicalApp", Collections.singletonList(row));
	}

	/** The checked answers with what is computed from them, or the message of the first bad answer. */
	private static Object answers(BackendStore s, Map<String, String> p, boolean withHope) {
		Map<String, String> age = s.row("ageBands", "code", v(p, "ageInter"));
		Map<String, String> marital = s.row("maritalStates", "code", v(p, "marital"));
		Double income = num(v(p, "monthIncome")), assets = num(v(p, "assetPast"));
		Double hope = withHope ? num(v(p, "hopeAmount")) : Double.valueOf(0);
		if (age == null) {
			return "请选择年龄段";
		}
		if (marital == null) {
			return "请选择婚姻状况";
		}
		if (income == null || income < 0) {
			return "月收入请填写数字";
		}
		double assetFactor = 0;
		for (String code : or(v(p, "assetIn"), "").split(",")) {
			Map<String, String> kind = s.row("assetKinds", "code", code);
			if (kind == null) {
				return "请选择固定资产类型";
			}
			assetFactor = Math.max(assetFactor, Double.parseDouble(kind.get("factor")));
		}
		if (assets == null || assets < 0) {
			return "资产价值请填写数字";
		}
		if (hope == null || hope < 0) {
			return "期望额度请填写数字";
		}
		// Credit: two years of income scaled by age and marital status; mortgage: the asset value
		// times the best pledge factor of the assets chosen. Rates fall as the hoped amount exceeds them.
		double creditMax = round1(income * 24 / 10000 * Double.parseDouble(age.get("factor")) * Double.parseDouble(marital.get("factor")));
		double pawnMax = round1(assets * assetFactor);
		Map<String, String> a = new LinkedHashMap<>();
		a.put("creditRangeMin", fmt(round1(creditMax * 0.2)));
		a.put("creditRangeMax", fmt(creditMax));
		a.put("pawnRangeMin", fmt(round1(pawnMax * 0.3)));
		a.put("pawnRangeMax", fmt(pawnMax));
		a.put("creditSRate", fmt(rate(85, creditMax, hope)));
		a.put("pawnSRate", fmt(rate(95, pawnMax, hope)));
		a.put("plAgeInter", v(p, "ageInter"));
		a.put("plMarital", v(p, "marital"));
		a.put("plMonthIncome", v(p, "monthIncome"));
		a.put("plassetIn", v(p, "assetIn"));
		a.put("plAssetPast", v(p, "assetPast"));
		a.put("plHopeAmount", withHope ? v(p, "hopeAmount") : "");
		return a;
	}

	private static double rate(double best, double max, double hope) {
		return max <= 0 ? 0 : hope <= max ? best : round1(best * max / hope);
	}

	/** o_update.do: the assessment becomes an application of the contact's phone. */
	static Map<String, Object> finishExam(BackendStore s, Map<String, String> p) {
		Object answers = answers(s, p, true);
		if (answers instanceof String) {
			return fail("N", (String) answers);
		}
		String contact = or(v(p, "contact"), ""), phone = or(v(p, "phone"), "");
		if (contact.trim().isEmpty()) {
			return fail("N", "请填写联系人");
		}
		if (!PHONE.matcher(phone).matches()) {
			return fail("N", "联系电话格式不正确");
		}
		String muserId = or(v(p, "muserId"), "");
		Map<String, String> e = evaluation(s, muserId, true);
		e.putAll(ofStrings(answers));
		e.put("plContact", contact);
		e.put("plPhone", phone);
		e.put("clientTime", or(v(p, "currTime"), ""));
		Map<String, String> app = application(p, phone, contact);
		Map<String, String> user = s.users.get(phone);
		app.put("userId", user != null ? user.get("userId") : "");
		app.put("applyAmount", v(p, "hopeAmount"));
		app.put("loanType", Double.parseDouble(e.get("creditSRate")) >= Double.parseDouble(e.get("pawnSRate")) ? "1" : "2");
		app.put("bank", "");
		app.put("loanFormName", "融资测评");
		app.put("plId", e.get("plId"));
		e.put("applyId", s.addApplication(app).get("applyId"));
		return ok("Y", "applyId", e.get("applyId"));
	}

	// Wealth products and follows

	static Map<String, Object> wealthList(BackendStore s, Map<String, String> p) {
		Double amount = num(v(p, "startSalesAmount"));
		Map<String, String> term = s.row("limitTimes", "code", v(p, "limitTime"));
		List<Object> top = new ArrayList<>(), rest = new ArrayList<>();
		for (Map<String, String> w : s.table("wealth")) {
			if (!matches(v(p, "isCapitalPreservation"), w.get("capital"))
					|| !matches(v(p, "salesStatus"), w.get("salesStatus"))
					|| !matches(v(p, "bankId"), w.get("bankId"))
					|| amount != null && Double.parseDouble(w.get("startSalesAmount")) > amount
					|| term != null && (Integer.parseInt(w.get("limitTime")) < Integer.parseInt(term.get("minDays"))
							|| Integer.parseInt(w.get("limitTime")) > Integer.parseInt(term.get("maxDays")))) {
				continue;
			}
			Map<String, Object> row = wealthRow(s, w);
			row.put("top", w.get("top"));
			("1".equals(w.get("top")) ? top : rest).add(row);
		}
		top.addAll(rest);
		return paged(top, p);
	}

	private static Map<String, Object> wealthRow(BackendStore s, Map<String, String> w) {
		return m("financialId", w.get("financialId"), "financialProductName", w.get("financialProductName"),
				"bank", s.cell("banks", "bankId", w.get("bankId"), "bankName"),
				"salesStatus", s.cell("salesStatus", "code", w.get("salesStatus"), "name"),
				"yearProfitMinRate", w.get("yearProfitMinRate"), "yearProfitMaxRate", w.get("yearProfitMaxRate"),
				"startSalesAmount", w.get("startSalesAmount"));
	}

	static Map<String, Object> followedList(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "登录已失效，请重新登录");
		}
		List<Object> list = new ArrayList<>();
		for (String id : s.followsOf(user.get("userId"))) {
			list.add(wealthRow(s, s.row("wealth", "financialId", id)));
		}
		return ok("contents", list);
	}

	static Map<String, Object> wealthDetail(BackendStore s, Map<String, String> p) throws Exception {
		Map<String, String> w = s.row("wealth", "financialId", v(p, "financialId"));
		if (w == null) {
			return fail("1", "理财产品不存在");
		}
		String id = w.get("financialId");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(day.parse(w.get("salesDateEnd")));
		c.add(Calendar.DATE, 1);
		String profitStart = day.format(c.getTime());
		c.add(Calendar.DATE, Integer.parseInt(w.get("limitTime")));
		Map<String, Object> base = m("financialId", id, "financialProductName", w.get("financialProductName"),
				"financialProductCode", w.get("financialProductCode"), "currency", term(s, "currency"),
				"bank", s.cell("banks", "bankId", w.get("bankId"), "bankName"), "productType", w.get("productType"),
				"isCapitalPreservation", s.cell("capital", "code", w.get("capital"), "name"),
				"entrustManagement", term(s, "entrustManagement"),
				"profit", w.get("yearProfitMinRate") + "%-" + w.get("yearProfitMaxRate") + "%",
				"salesDateStart", w.get("salesDateStart"), "salesDateEnd", w.get("salesDateEnd"),
				"profitDateStart", profitStart, "profitDateEnd", day.format(c.getTime()),
				"amountInvestment", w.get("startSalesAmount"), "areaName", w.get("areaName"));
		Map<String, Object> explain = m("financialId", id, "investmentTarget", w.get("investmentTarget"),
				"highestIncome", w.get("yearProfitMaxRate"), "actualIncome", w.get("yearProfitMinRate"),
				"investmentTargetDesc", term(s, "investmentTargetDesc"), "riskTip", term(s, "riskTip" + w.get("capital")));
		Map<String, Object> condition = m("financialId", id);
		for (String key : new String[] {"managementFee", "bilInquiryWay", "isAutoTermination", "autoTerminationCondition",
				"isAutoTerminationByBank", "bankTerminationCondition", "isEarlyRedemption", "earlyRedemptionCondition",
				"profitPayLimitTime"}) {
			condition.put(key, term(s, key));
		}
		Map<String, Object> r = ok("baseInfo", Collections.singletonList(base));
		r.put("explain", Collections.singletonList(explain));
		r.put("condition", Collections.singletonList(condition));
		return r;
	}

	private static String term(BackendStore s, String key) {
		return s.cell("wealthTerms", "key", key, "value");
	}

	/** addAttention.do / cancelAttention.do, both idempotent. */
	static Map<String, Object> follow(BackendStore s, Map<String, String> p, boolean add) throws Exception {
		Map<String, String> user = auth(s, p);
		if (user == null) {
			return fail("1", "请先登录");
		}
		String id = v(p, "financialId");
		if (s.row("wealth", "financialId", id) == null) {
			return fail("1", "理财产品不存在");
		}
		if (add) {
			s.followsOf(user.get("userId")).add(id);
		} else {
			s.followsOf(user.get("userId")).remove(id);
		}
		return ok();
	}

	// News

	/** News of the channel and site asked for, newest first. */
	private static List<Map<String, String>> news(BackendStore s, Map<String, String> p) {
		List<Map<String, String>> list = new ArrayList<>();
		if (matches(v(p, "channelId"), s.config.get("newsChannel")) && matches(v(p, "siteId"), s.config.get("newsSite"))) {
			list.addAll(s.table("news"));
		}
		list.sort((a, b) -> Long.compare(Long.parseLong(b.get("contentId")), Long.parseLong(a.get("contentId"))));
		return list;
	}

	private static Map<String, Object> newsRow(BackendStore s, Map<String, String> n, boolean date) {
		Map<String, Object> row = m("contentId", n.get("contentId"), "title", n.get("title"), "desc", n.get("desc"),
				"titleImg", "1".equals(n.get("img")) ? s.config.get("newsImageBase") + n.get("contentId") + ".png" : "");
		if (date) {
			row.put("releaseDate", n.get("releaseDate"));
		}
		return row;
	}

	/** flag 1: the page older than id (id 0: the newest page); flag 2: the newest page of the items newer than id. */
	static Map<String, Object> newsById(BackendStore s, Map<String, String> p) {
		Double id = num(v(p, "id"));
		String flag = or(v(p, "flag"), "1");
		int size = pageSize(p);
		if (id == null || !flag.matches("[12]")) {
			return fail("1", "参数错误");
		}
		List<Map<String, String>> all = news(s, p), picked = new ArrayList<>();
		for (Map<String, String> n : all) {
			long cid = Long.parseLong(n.get("contentId"));
			if (picked.size() < size && (flag.equals("2") ? cid > id : id <= 0 || cid < id)) {
				picked.add(n);
			}
		}
		List<Object> contents = new ArrayList<>();
		for (Map<String, String> n : picked) {
			contents.add(newsRow(s, n, true));
		}
		return ok("result", m("contents", contents));
	}

	static Map<String, Object> newsList(BackendStore s, Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> n : news(s, p)) {
			rows.add(newsRow(s, n, false));
		}
		return paged(rows, p);
	}

	static Map<String, Object> newsDetail(BackendStore s, Map<String, String> p) {
		Map<String, String> n = s.row("news", "contentId", v(p, "contentId"));
		if (n == null) {
			return fail("1", "资讯不存在");
		}
		return ok("content", m("contentId", n.get("contentId"), "title", n.get("title"), "txt", n.get("txt"),
				"contentImg", "1".equals(n.get("img")) ? s.config.get("newsImageBase") + n.get("contentId") + "_big.png" : "",
				"description", n.get("desc"), "releaseDate", n.get("releaseDate"), "origin", n.get("origin")));
	}

	// ------------------------------------------------------------------ the loginInfo token

	/** hex(DES(app key, JSON read by AppUtils.parseUserInfo)), made with the app's own DesCipher. */
	public static String token(Map<String, String> user) throws Exception {
		Map<String, Object> info = m("comefrom", user.get("comefrom"), "email", user.get("email"), "gender", user.get("gender"),
				"realname", user.get("realname"), "userId", user.get("userId"));
		String text = json(m("userInfo", info, "phone", user.get("phone"), "pwd", user.get("pwd"),
				"currTime", BackendStore.now("yyyyMMddHHmmss")));
		// DesCipher only exposes decryption; its encrypting Cipher, made from the same key, is read here.
		Field field = DesCipher.class.getDeclaredField("encryptCipher");
		field.setAccessible(true);
		byte[] data = ((Cipher) field.get(new DesCipher())).doFinal(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The user whose phone and current password the loginInfo parameter carries, or null. */
	public static Map<String, String> auth(BackendStore s, Map<String, String> p) {
		String token = v(p, "loginInfo");
		try {
			DesCipher cipher = new DesCipher();
			String text = new String(cipher.decrypt(DesCipher.hexStringToBytes(token, "utf-8")), StandardCharsets.UTF_8);
			@SuppressWarnings("unchecked")
			Map<String, Object> info = (Map<String, Object>) new JsonReader(text).value();
			Map<String, String> user = s.users.get(String.valueOf(info.get("phone")));
			return user != null && user.get("pwd").equals(info.get("pwd")) ? user : null;
		} catch (Exception e) {
			return null;
		}
	}

	// ------------------------------------------------------------------ small helpers

	/** A parameter; absent, or the text "null" the app sends for a Java null, gives null. */
	static String v(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null || value.equals("null") ? null : value;
	}

	static String or(String value, String fallback) {
		return value != null ? value : fallback;
	}

	/** No filter (null or "") matches everything. */
	private static boolean matches(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equals(value);
	}

	private static boolean inList(String value, String commaList) {
		return Arrays.asList(commaList.split(",")).contains(value);
	}

	/** A number, or null when the text is absent, empty or not a number. */
	private static Double num(String text) {
		try {
			return text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double round1(double x) {
		return Math.round(x * 10) / 10.0;
	}

	private static String fmt(double x) {
		return x == Math.rint(x) ? String.valueOf((long) x) : String.valueOf(x);
	}

	private static int pageSize(Map<String, String> p) {
		Double size = num(v(p, "pageSize"));
		return size == null || size < 1 ? 10 : Math.min(size.intValue(), 100);
	}

	/** result{contents, page[...]} of one page; pageNo 0 and 1 are both the first page. */
	static Map<String, Object> paged(List<Object> all, Map<String, String> p) {
		Double no = num(v(p, "pageNo"));
		int pageNo = no == null || no < 1 ? 1 : no.intValue(), size = pageSize(p);
		int pageTotal = (all.size() + size - 1) / size;
		List<Object> page = new ArrayList<>();
		for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
			page.add(all.get(i));
		}
		Map<String, Object> info = m("isLastPage", String.valueOf(pageNo >= pageTotal), "totalCount", String.valueOf(all.size()),
				"pageTotal", String.valueOf(pageTotal), "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(size),
				"isFirstPage", String.valueOf(pageNo == 1));
		return ok("result", m("contents", page, "page", Collections.singletonList(info)));
	}

	private static List<Object> rows(List<Map<String, String>> table, String... keys) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : table) {
			Map<String, Object> item = new LinkedHashMap<>();
			for (String key : keys) {
				item.put(key, row.get(key));
			}
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> ofStrings(Object map) {
		return (Map<String, String>) map;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/** {"return_code":"0", k: v, ...}; ok("Y", k, v) for the paths whose success code is "Y". */
	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		int from = kv.length % 2;
		map.put("return_code", from == 1 ? kv[0] : "0");
		map.putAll(m(Arrays.copyOfRange(kv, from, kv.length)));
		return map;
	}

	/** A failure carries its text under both names the app reads it from. */
	static Map<String, Object> fail(String code, String msg) {
		return m("return_code", code, "return_msg", msg, "result_msg", msg);
	}

	/** JSON text: maps as objects, collections as arrays, everything else as a string ("" for null). */
	static String json(Object value) {
		StringBuilder b = new StringBuilder();
		write(b, value);
		return b.toString();
	}

	private static void write(StringBuilder b, Object value) {
		if (value instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (value instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object item : (Collection<?>) value) {
				b.append(sep);
				write(b, item);
				sep = ",";
			}
			b.append(']');
		} else {
			String s = value == null ? "" : value.toString();
			b.append('"');
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				if (ch == '"' || ch == '\\') {
					b.append('\\').append(ch);
				} else if (ch < 0x20) {
					b.append(String.format("\\u%04x", (int) ch));
				} else {
					b.append(ch);
				}
			}
			b.append('"');
		}
	}

	/** Reads the JSON this server writes: objects, arrays and strings (other literals as text). */
	static class JsonReader {
		private final String s;
		private int i;

		JsonReader(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char ch = s.charAt(i);
			if (ch == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				i++;
				for (skip(); s.charAt(i) != '}'; skip()) {
					String key = (String) value();
					skip();
					i++; // ':'
					map.put(key, value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return map;
			}
			if (ch == '[') {
				List<Object> list = new ArrayList<>();
				i++;
				for (skip(); s.charAt(i) != ']'; skip()) {
					list.add(value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return list;
			}
			if (ch == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char c = s.charAt(i);
					if (c == '\\') {
						c = s.charAt(++i);
						switch (c) {
						case 'u':
							c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
							break;
						case 'b': c = '\b'; break;
						case 'f': c = '\f'; break;
						case 'n': c = '\n'; break;
						case 'r': c = '\r'; break;
						case 't': c = '\t'; break;
						default: break; // '"', '\\' and '/' stand for themselves
						}
					}
					b.append(c);
				}
				i++;
				return b.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			return s.substring(start, i);
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}
	}
}
