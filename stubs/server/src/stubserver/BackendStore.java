/*
 * Backend replacement written for this project (no real server can be had): the in-memory data of
 * the server replacement. It is seeded from backend-data.tsv (stubs/server/resources/stubserver)
 * and holds what the requests create. Fields are public so tests can read and arrange the state;
 * BackendServer locks the store while it answers a request.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendStore {
	/** Seed file on the class path, and the same file from the project root. */
	public static final String DATA_RESOURCE = "stubserver/backend-data.tsv";
	public static final String DATA_FILE = "stubs/server/resources/" + DATA_RESOURCE;

	/** One request as the server read it (params: the parsed body, "null" values kept as sent;
	 *  secure: it came over HTTPS). */
	public static class Request {
		public final String method, host, path;
		public final Map<String, String> params;
		public final boolean secure;

		Request(String method, String host, String path, Map<String, String> params, boolean secure) {
			this.secure = secure;
			this.method = method;
			this.host = host;
			this.path = path;
			this.params = params;
		}

		@Override
		public String toString() {
			return method + " " + host + path + " " + params;
		}
	}

	/** Every table of the seed file by name: rows of column name to cell. */
	public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	/** The [config] table as key to value. */
	public final Map<String, String> config = new LinkedHashMap<>();
	/** Devices by muserId: the reg_init fields plus activations, registeredAt, activeAt. */
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
	/** Users by phone: userId, phone, pwd, realname, email, gender, age, occupation, marital, comefrom. */
	public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** Verification code waiting to be used, by phone. */
	public final Map<String, String> codes = new LinkedHashMap<>();
	/** Every code the server would have sent by SMS: phone, code, muserId, host, time. */
	public final List<Map<String, String>> sentCodes = new ArrayList<>();
	/** Loan applications in creation order (owner = phone; the newest of a phone is its current one). */
	public final List<Map<String, String>> applications = new ArrayList<>();
	/** Self-assessments by plId: answers, computed ranges and rates, muserId, applyId when submitted. */
	public final Map<String, Map<String, String>> evaluations = new LinkedHashMap<>();
	/** Uploaded document files by id, and their bytes by the same id. */
	public final Map<String, Map<String, String>> files = new LinkedHashMap<>();
	public final Map<String, byte[]> fileBytes = new HashMap<>();
	/** Followed wealth products: userId to financialIds in follow order. */
	public final Map<String, Set<String>> follows = new LinkedHashMap<>();
	/** Every request the server received, oldest first. */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	private final Map<String, Integer> counters = new HashMap<>();

	public BackendStore() {
		try (InputStream in = open()) {
			read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DATA_FILE, e);
		}
		for (Map<String, String> row : table("config")) {
			config.put(row.get("key"), row.get("value"));
		}
		for (Map<String, String> row : table("users")) {
			users.put(row.get("phone"), new LinkedHashMap<>(row));
		}
		for (Map<String, String> row : table("applications")) {
			addApplication(new LinkedHashMap<>(row));
		}
	}

	private static InputStream open() throws IOException {
		InputStream in = BackendStore.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
		return in != null ? in : new FileInputStream(new File(DATA_FILE));
	}

	private void read(BufferedReader reader) throws IOException {
		List<Map<String, String>> rows = null;
		String[] columns = null;
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				rows = new ArrayList<>();
				tables.put(line.substring(1, line.indexOf(']')), rows);
				columns = null;
			} else if (columns == null) {
				columns = line.split("\t");
			} else {
				String[] cells = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < cells.length ? cells[i] : "");
				}
				rows.add(row);
			}
		}
	}

	/** Rows of a seed table (an empty list for an unknown name). */
	public List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		return rows != null ? rows : new ArrayList<Map<String, String>>();
	}

	/** First row of a table whose column equals value, or null. */
	public Map<String, String> row(String table, String column, String value) {
		if (value == null) {
			return null;
		}
		for (Map<String, String> row : table(table)) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/** Cell of the row found by row(), or "" when there is none. */
	public String cell(String table, String column, String value, String wanted) {
		Map<String, String> row = row(table, column, value);
		return row != null ? row.get(wanted) : "";
	}

	/** Next number of a sequence that starts at config "first" + name (or at 1). */
	public int next(String name) {
		Integer n = counters.get(name);
		if (n == null) {
			String first = config.get("first" + name);
			n = first != null ? Integer.parseInt(first) : 1;
		}
		counters.put(name, n + 1);
		return n;
	}

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public Map<String, String> userById(String userId) {
		for (Map<String, String> user : users.values()) {
			if (user.get("userId").equals(userId)) {
				return user;
			}
		}
		return null;
	}

	/** Creates a user with an empty profile. */
	public Map<String, String> addUser(String phone, String pwd) {
		int id = 1001;
		for (Map<String, String> user : users.values()) {
			id = Math.max(id, Integer.parseInt(user.get("userId")) + 1);
		}
		Map<String, String> user = new LinkedHashMap<>();
		user.put("userId", String.valueOf(id));
		user.put("phone", phone);
		user.put("pwd", pwd);
		for (String key : new String[] {"realname", "email", "gender", "age", "occupation", "marital"}) {
			user.put(key, "");
		}
		user.put("comefrom", "手机客户端");
		users.put(phone, user);
		return user;
	}

	/** The code last "sent" to a phone and not used yet, or null. */
	public String lastCode(String phone) {
		return codes.get(phone);
	}

	/**
	 * Adds an application: fills applyId (when missing), createDt, currTime, statusText and the
	 * names shown for its codes, and asks for the [docItems] documents.
	 */
	public Map<String, String> addApplication(Map<String, String> app) {
		if (app.get("applyId") == null) {
			app.put("applyId", "A" + next("ApplyId"));
		}
		if (app.get("createDt") == null) {
			app.put("createDt", now("yyyy-MM-dd HH:mm:ss"));
		}
		app.put("currTime", app.get("createDt").substring(0, 16));
		if (app.get("statusText") == null) {
			app.put("statusText", "已提交");
		}
		app.put("loanTypeName", cell("loanTypes", "id", app.get("loanType"), "name"));
		app.put("userTypeName", cell("userTypes", "id", app.get("userType"), "name"));
		app.put("canUpload", "1");
		applications.add(app);
		return app;
	}

	public Map<String, String> application(String applyId) {
		for (Map<String, String> app : applications) {
			if (app.get("applyId").equals(applyId)) {
				return app;
			}
		}
		return null;
	}

	/** Applications of a phone, newest first. */
	public List<Map<String, String>> applicationsOf(String phone) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> app : applications) {
			if (app.get("phone").equals(phone)) {
				list.add(0, app);
			}
		}
		return list;
	}

	/** The application a phone may still send documents for: its newest one, or null. */
	public Map<String, String> currentApplication(String phone) {
		List<Map<String, String>> list = applicationsOf(phone);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Files of one document item of one application, in upload order. */
	public List<Map<String, String>> filesOf(String applyId, String itemId) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> file : files.values()) {
			if (file.get("applyId").equals(applyId) && file.get("itemId").equals(itemId)) {
				list.add(file);
			}
		}
		return list;
	}

	public Set<String> followsOf(String userId) {
		Set<String> set = follows.get(userId);
		if (set == null) {
			set = new LinkedHashSet<>();
			follows.put(userId, set);
		}
		return set;
	}

	/** Publishes a news item newer than every other one, dated today. */
	public Map<String, String> addNews(String title, String desc, String txt, boolean img) {
		int id = 0;
		for (Map<String, String> row : table("news")) {
			id = Math.max(id, Integer.parseInt(row.get("contentId")));
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("contentId", String.valueOf(id + 1));
		row.put("releaseDate", now("yyyy-MM-dd"));
		row.put("origin", "本站");
		row.put("img", img ? "1" : "0");
		row.put("title", title);
		row.put("desc", desc);
		row.put("txt", txt);
		tables.get("news").add(row);
		return row;
	}

	/** Requests received for a path, oldest first. */
	public List<Request> requestsTo(String path) {
		List<Request> list = new ArrayList<>();
		synchronized (requests) {
			for (Request request : requests) {
				if (request.path.equals(path)) {
					list.add(request);
				}
			}
		}
		return list;
	}
}
