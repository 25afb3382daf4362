/*
 * Part of the stand-in backend (see Backend): one port.htm action. Checks the session and the
 * member id, runs the account flows (registration, login, password, phone) itself and hands the
 * queries to Queries.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stub.backend.Backend.*;

class Call {

	final String action, raw;
	final JsonObject d;
	State.Session session;
	/** Set when the reply opens a session (sent as Set-Cookie). */
	State.Session newSession;

	Call(String action, String raw, State.Session session) {
		this.action = action == null ? "" : action;
		this.raw = raw == null || raw.trim().isEmpty() ? "{}" : raw;
		this.session = session;
		JsonObject parsed;
		try {
			parsed = JsonParser.parseString(this.raw).getAsJsonObject();
		} catch (Exception e) {
			parsed = null;
		}
		this.d = parsed;
	}

	String p(String k) {
		return s(d, k).trim();
	}

	JsonObject run() {
		try {
			if (d == null) throw fail(BAD_FIELDS);
			// Every action outside OPEN needs a logged-in session, so a session that is only
			// registering gets 1000.
			if (!OPEN.contains(action) && account() == null) throw fail(NO_SESSION);
			return dispatch();
		} catch (Refusal r) {
			return obj("code", r.code);
		}
	}

	/** The logged-in account of this request, or null. */
	JsonObject account() {
		return session != null && session.login ? session.account : null;
	}

	/** The person of the logged-in account; a member id or user id in the data must be its own. */
	JsonObject me() {
		JsonObject a = account();
		if (a == null) throw fail(NO_SESSION);
		for (String k : new String[]{"p_mi_id", "pMiId"})
			if (!p(k).isEmpty() && !p(k).equals(s(a, "p_mi_id"))) throw fail(NOT_YOURS);
		if (!p("userId").isEmpty() && !p("userId").equals(s(a, "id"))) throw fail(NOT_YOURS);
		return State.persons.get(s(a, "p_mi_id"));
	}

	JsonObject dispatch() {
		Queries q = new Queries(this);
		switch (action) {
			case SI_VALIDATE: return siInfoValidate();
			case SEND_SMS: return sendSmsCode();
			case REGISTER: return register();
			case LOGIN: return login();
			case BIND_PHONE: return bindPhone();
			case LOGOUT:
				if (session != null) State.sessions.remove(session.id);
				return ok();
			case PSD_RECOVERY: return passwordRecovery();
			case FIND_PSD: return findPassword();
			case VALIDATE_PSD:
				if (!s(account(), "password").equalsIgnoreCase(p("password"))) throw fail("25008");
				return ok();
			case MODIFY_PSD:
				if (!s(account(), "password").equalsIgnoreCase(p("oldpass"))) throw fail("25008");
				if (!p("newpass").matches("[0-9a-fA-F]{32}")) throw fail(BAD_FIELDS);
				account().addProperty("password", p("newpass").toLowerCase());
				return ok();
			case MY_INFO: return q.myInfo(me());
			case FEEDBACK: return feedback();
			default: return q.run(action);
		}
	}

	JsonObject newSession() {
		newSession = State.newSession();
		session = newSession;
		return null;
	}

	JsonObject person(String name, String idNo) {
		if (name.isEmpty() || idNo.isEmpty()) throw fail(BAD_FIELDS);
		if (!State.validIdNo(idNo)) throw fail("25001");
		for (JsonObject p : State.persons.values())
			if (s(p, "p_name").equals(name) && s(p, "id_no").equalsIgnoreCase(idNo)) return p;
		throw fail("25001");
	}

	/**
	 * 4101: {name, id_no} starts a registration and sends code #1; {.., sb_no, sb_pass} checks the card PIN;
	 * {user_name, user_pass} checks a third-party account and registers its person.
	 */
	JsonObject siInfoValidate() {
		boolean card = d.has("sb_no") || d.has("sb_pass"), byThird = d.has("user_name");
		JsonObject third = byThird ? third(p("user_name")) : null;
		if (byThird && (third == null || !s(third, "password").equalsIgnoreCase(p("user_pass")))) throw fail("25001");
		JsonObject person = byThird ? State.persons.get(s(third, "p_mi_id")) : person(p("name"), p("id_no"));
		if (card && !(p("sb_no").equals(s(person, "si_card_no")) && p("sb_pass").equalsIgnoreCase(State.md5(s(person, "card_pin")))))
			throw fail("25001");
		if (State.accountOf(person) != null) throw fail(card ? "25022" : "25002");
		String phone = s(person, "phone");
		if (!card && !byThird && phone.isEmpty()) return ok("phone", "", "reg_key", "", "sms_key", "");
		newSession();
		session.person = person;
		session.cardVerified = card;
		session.third = third;
		session.regKey = State.hex(8);
		session.smsKey = State.hex(8);
		if (card || byThird) return ok();
		State.issue(phone, "register", session.smsKey, null);
		return ok("phone", phone, "reg_key", session.regKey, "sms_key", session.smsKey);
	}

	/** 4102: registration resend, bind/change phone (logged in), or a code before login. */
	JsonObject sendSmsCode() {
		String phone = p("phone"), op = p("operateType");
		if (account() == null && d.has("reg_key")) {
			if (session == null || session.person == null || !p("reg_key").equals(session.regKey)) throw fail(BAD_FIELDS);
			if (!p("name").equals(s(session.person, "p_name")) || !p("id_no").equalsIgnoreCase(s(session.person, "id_no"))
					|| !phone.equals(s(session.person, "phone"))) throw fail("25001");
			if (State.tooSoon(phone)) throw fail("60001");
			// A resend marks the earlier codes under this session's smsKey as used, so register
			// accepts only the newest one.
			for (State.Sms m : State.sms) if (session.smsKey.equals(m.key)) m.used = true;
			State.issue(phone, "register", session.smsKey, null);
			return ok("data", "");
		}
		if (!phone.matches("1\\d{10}")) throw fail("60002");
		JsonObject owner = State.accountByPhone(phone);
		if (account() != null) {
			if ("3".equals(op)) {
				if (!phone.equals(s(account(), "phone"))) throw fail("60008");
			} else if (owner != null && owner != account()) throw fail("60007");
			if (State.tooSoon(phone)) throw fail("60001");
			State.issue(phone, "1".equals(op) ? "bind" : "2".equals(op) ? "change" : "cardloss", null, account());
			return ok();
		}
		// Before login, operateType 3 needs the phone to belong to an account, and any other value
		// needs it to be free.
		if ("3".equals(op) ? owner == null : owner != null) throw fail("3".equals(op) ? "60008" : "60007");
		if (State.tooSoon(phone)) throw fail("60001");
		if (session == null) newSession();
		State.issue(phone, "verify", session.id, owner);
		return ok("data", "");
	}

	/**
	 * 4104: a code check (sms_code without user_name/user_pass) answers an onlyCode token; otherwise the
	 * account from a registration session (with the SMS code, the onlyCode of a check, or card-verified).
	 */
	JsonObject register() {
		State.Session r = session;
		if (r == null || r.person == null) throw fail(NO_SESSION);
		boolean bySms = d.has("sms_code");
		if (bySms && !d.has("user_name") && !d.has("user_pass")) return checkCode(r);
		boolean checked = r.onlyCode != null && r.onlyCode.equals(p("onlyCode"));
		if (bySms && !p("reg_key").equals(r.regKey)) throw fail(BAD_FIELDS);
		if (!bySms && !r.cardVerified && !checked) throw fail(NO_SESSION);
		if (r.third != null ? !p("name").equalsIgnoreCase(s(r.third, "user_name"))
				: !p("name").equals(s(r.person, "p_name")) || !p("id_no").equalsIgnoreCase(s(r.person, "id_no"))) throw fail("25001");
		State.Sms code = null;
		if (bySms) {
			for (State.Sms m : State.sms)
				if (p("sms_key").equals(m.key) && "register".equals(m.purpose) && !m.used) code = m;
			if (code == null || !code.code.equals(p("sms_code")) || System.currentTimeMillis() > code.expires) throw fail("60009");
		}
		String userName = p("user_name"), phone = bySms ? s(r.person, "phone") : checked ? r.phone : p("phone");
		if (!userName.matches("[A-Za-z][A-Za-z0-9_]{3,19}") || !p("user_pass").matches("[0-9a-fA-F]{32}")) throw fail(BAD_FIELDS);
		if (State.accountByName(userName) != null) throw fail("25005");
		if (State.accountOf(r.person) != null) throw fail("25022");
		if (!bySms && !phone.isEmpty() && !phone.matches("1\\d{10}")) throw fail("60002");
		JsonObject a = obj("id", "U" + (2001 + State.accounts.size()), "user_name", userName,
				"password", p("user_pass").toLowerCase(), "phone", phone, "email", p("email"), "qq", p("qq"),
				"weixin", p("weixin"), "p_mi_id", s(r.person, "p_mi_id"));
		State.accounts.add(a);
		if (code != null) code.used = true;
		State.sessions.remove(r.id);
		log("registered " + userName + " for " + s(r.person, "p_mi_id"));
		return ok("data", s(r.person, "p_mi_id"));
	}

	/** 4104 code check: a code this registration session asked 4102 to send to the phone. */
	JsonObject checkCode(State.Session r) {
		State.Sms code = null;
		for (State.Sms m : State.sms)
			if (r.id.equals(m.key) && m.phone.equals(p("phone")) && !m.used) code = m;
		if (code == null || !code.code.equals(p("sms_code")) || System.currentTimeMillis() > code.expires) throw fail("60009");
		code.used = true;
		r.phone = code.phone;
		r.onlyCode = State.hex(12);
		return ok("data", r.onlyCode);
	}

	/** A third-party account of the data by its name, or null. */
	JsonObject third(String userName) {
		for (JsonObject t : list(data, "third_party")) if (s(t, "user_name").equalsIgnoreCase(userName)) return t;
		return null;
	}

	/** 4201: md5 password, lock after repeated failures; a third-party name logs in to its person's account. */
	JsonObject login() {
		JsonObject a = State.accountByName(p("user_name")), third = a == null ? third(p("user_name")) : null;
		if (third != null) a = State.accountOf(State.persons.get(s(third, "p_mi_id")));
		if (a == null) throw fail("25009");
		JsonObject key = third != null ? third : a;
		String name = s(key, "user_name");
		Long until = State.lockedUntil.get(name);
		if (until != null && until > System.currentTimeMillis()) throw fail("25014");
		if (!s(key, "password").equalsIgnoreCase(p("password"))) {
			int[] n = State.failures.computeIfAbsent(name, k -> new int[1]);
			// After lock_after wrong passwords for the same name, the name is locked for lock_min
			// minutes and its count starts over.
			if (++n[0] >= data.get("lock_after").getAsInt()) {
				n[0] = 0;
				State.lockedUntil.put(name, System.currentTimeMillis() + data.get("lock_min").getAsLong() * 60000);
				throw fail("25014");
			}
			throw fail("25008");
		}
		State.failures.remove(name);
		newSession();
		session.login = true;
		session.account = a;
		JsonObject person = State.persons.get(s(a, "p_mi_id"));
		return ok("miId", s(a, "p_mi_id"), "id", s(a, "id"), "userName", s(a, "user_name"), "phone", s(a, "phone"),
				"roleId", s(person, "roleId"), "retire_flag", s(person, "retire_flag"), "emp_city_flag", s(person, "emp_city_flag"));
	}

	/** 4203: binds the phone a bind/change code was sent to. */
	JsonObject bindPhone() {
		me();
		String phone = p("phone");
		State.Sms code = null;
		for (State.Sms m : State.sms)
			if (m.phone.equals(phone) && m.account == account() && !m.used && ("bind".equals(m.purpose) || "change".equals(m.purpose)))
				code = m;
		if (code == null) throw fail("60004");
		if (System.currentTimeMillis() > code.expires) throw fail("60005");
		if (!code.code.equals(p("verify_code"))) throw fail("60006");
		JsonObject owner = State.accountByPhone(phone);
		if (owner != null && owner != account()) throw fail("60007");
		code.used = true;
		account().addProperty("phone", phone);
		return ok();
	}

	/** 4404: a code to the account's bound phone; the token comes back as onlyCode in 4403. */
	JsonObject passwordRecovery() {
		JsonObject a = State.accountByName(p("user_name"));
		if (a == null) throw fail("25002");
		if (s(a, "phone").isEmpty()) throw fail("25011");
		if (State.tooSoon(s(a, "phone"))) throw fail("60001");
		String token = State.hex(12);
		State.issue(s(a, "phone"), "recover", token, a);
		return ok("data", token);
	}

	/** 4403: sets the new password when token and code match. */
	JsonObject findPassword() {
		JsonObject a = State.accountByName(p("user_name"));
		if (a == null) throw fail("25002");
		State.Sms code = null;
		for (State.Sms m : State.sms)
			if (!p("onlyCode").isEmpty() && p("onlyCode").equals(m.key) && m.account == a && !m.used) code = m;
		if (code == null) throw fail("60004");
		if (System.currentTimeMillis() > code.expires) throw fail("60005");
		if (!code.code.equals(p("verify_code"))) throw fail("60006");
		if (!p("password").matches("[0-9a-fA-F]{32}")) throw fail(BAD_FIELDS);
		code.used = true;
		a.addProperty("password", p("password").toLowerCase());
		State.failures.remove(s(a, "user_name"));
		State.lockedUntil.remove(s(a, "user_name"));
		return ok("data", "");
	}

	/** 3501: feedback (both senders), kept in memory. */
	JsonObject feedback() {
		me();
		String content = p("content");
		if (content.isEmpty() || content.length() > 200) throw fail(BAD_FIELDS);
		JsonObject f = d.deepCopy();
		f.addProperty("user", s(account(), "id"));
		f.addProperty("time", time(System.currentTimeMillis()));
		State.feedback.add(f);
		log("feedback from " + s(account(), "user_name") + ": " + content);
		return ok("data", "");
	}
}
