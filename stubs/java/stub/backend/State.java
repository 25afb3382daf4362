/*
 * Part of the stand-in backend (see Backend): the server's state, loaded from the data file and
 * changed by the requests: persons, accounts, sessions, SMS codes, login failures, feedback,
 * complaints, evaluations, SI-card details and survival-certification records.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Backend.list;
import static stub.backend.Backend.s;

class State {

	static class Session {
		String id;
		boolean login;
		JsonObject account;
		// registration session: the person checked by 4101 (through a third-party account when third is set),
		// its keys, and the phone a 4104 code check verified
		JsonObject person, third;
		String regKey, smsKey, onlyCode, phone;
		boolean cardVerified;
		long seen = System.currentTimeMillis();
	}

	static class Sms {
		String phone, purpose, code, key;
		JsonObject account;
		long at, expires;
		boolean used;
	}

	static final Map<String, JsonObject> persons = new LinkedHashMap<>();
	static final List<JsonObject> accounts = new ArrayList<>();
	static final Map<String, Session> sessions = new HashMap<>();
	static final List<Sms> sms = new ArrayList<>();
	static final Map<String, int[]> failures = new HashMap<>();
	static final Map<String, Long> lockedUntil = new HashMap<>();
	static final List<JsonObject> feedback = new ArrayList<>();
	static final List<JsonObject> complaints = new ArrayList<>();
	/** treatment_id → evaluation */
	static final Map<String, JsonObject> evaluations = new LinkedHashMap<>();
	/** p_mi_id → survival records {time, status} oldest first */
	static final Map<String, List<String[]>> survival = new HashMap<>();
	/** p_mi_id → card-loss state {state, submitted ms, lockDate} */
	static final Map<String, String[]> cardLoss = new HashMap<>();
	static final SecureRandom random = new SecureRandom();

	static void init(JsonObject d) {
		for (Map<?, ?> m : new Map<?, ?>[]{persons, sessions, failures, lockedUntil, evaluations, survival, cardLoss}) m.clear();
		for (List<?> l : new List<?>[]{accounts, sms, feedback, complaints}) l.clear();
		for (JsonObject p : list(d, "persons")) {
			persons.put(s(p, "p_mi_id"), p);
			List<String[]> rows = new ArrayList<>();
			for (com.google.gson.JsonElement e : p.getAsJsonArray("survival"))
				rows.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
			survival.put(s(p, "p_mi_id"), rows);
			cardLoss.put(s(p, "p_mi_id"), new String[]{s(p, "card_state"), "0", s(p, "lock_date")});
		}
		accounts.addAll(list(d, "accounts"));
		complaints.addAll(list(d, "complaints"));
		for (JsonObject e : list(d, "evaluations")) evaluations.put(s(e, "treatment_id"), e);
	}

	static Session session(String id) {
		long now = System.currentTimeMillis();
		for (Iterator<Session> i = sessions.values().iterator(); i.hasNext(); )
			if (now - i.next().seen > Backend.SESSION_IDLE_MS) i.remove();
		Session s = id == null ? null : sessions.get(id);
		if (s != null) s.seen = now;
		return s;
	}

	static Session newSession() {
		Session s = new Session();
		s.id = hex(16);
		sessions.put(s.id, s);
		return s;
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static JsonObject accountByName(String userName) {
		for (JsonObject a : accounts) if (s(a, "user_name").equalsIgnoreCase(userName)) return a;
		return null;
	}

	static JsonObject accountOf(JsonObject person) {
		for (JsonObject a : accounts) if (s(a, "p_mi_id").equals(s(person, "p_mi_id"))) return a;
		return null;
	}

	static JsonObject accountByPhone(String phone) {
		for (JsonObject a : accounts) if (!phone.isEmpty() && s(a, "phone").equals(phone)) return a;
		return null;
	}

	/** Issues a 6-digit code to the phone (the outbox and the log stand in for the SMS gateway). */
	static Sms issue(String phone, String purpose, String key, JsonObject account) {
		Sms m = new Sms();
		m.phone = phone;
		m.purpose = purpose;
		m.key = key;
		m.account = account;
		m.code = String.format("%06d", random.nextInt(1000000));
		m.at = System.currentTimeMillis();
		m.expires = m.at + Backend.data.get("sms_ttl_s").getAsLong() * 1000;
		sms.add(m);
		Backend.log("SMS to " + phone + " (" + purpose + "): " + m.code);
		return m;
	}

	/** True when a code went to this phone less than the resend interval ago. */
	static boolean tooSoon(String phone) {
		long limit = Backend.data.get("sms_interval_s").getAsLong() * 1000;
		for (Sms m : sms) if (m.phone.equals(phone) && System.currentTimeMillis() - m.at < limit) return true;
		return false;
	}

	static boolean validIdNo(String id) {
		if (id == null || !id.matches("\\d{17}[\\dxX]")) return false;
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
