/*
 * Part of the stand-in backend (see Backend): evaluations of treatments (82xx), complaints
 * and SI-card business (11xxx), kept in the server's state.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.Backend.*;

class Business {

	static JsonObject treatment(JsonObject me, String tid, String missing) {
		for (JsonObject cl : Queries.claims(me)) if (s(cl, "treatment_id").equals(tid)) return cl;
		throw fail(missing);
	}

	static JsonObject evalDetail(JsonObject me, String tid) {
		JsonObject cl = treatment(me, tid, "45002"), e = State.evaluations.get(tid), def = data.getAsJsonObject("evaldef");
		List<JsonObject> scores = new ArrayList<>(), labels = new ArrayList<>();
		for (JsonObject sc : list(def, "scores")) {
			JsonObject o = obj("scoreId", s(sc, "scoreId"), "name", s(sc, "name"), "dispFlg", s(sc, "dispFlg"),
					"score", e == null ? "0" : s(e.getAsJsonObject("scores"), s(sc, "scoreId")));
			for (int i = 0; i < 5; i++) o.addProperty("star" + (i + 1), sc.getAsJsonArray("star").get(i).getAsString());
			scores.add(o);
		}
		for (JsonObject lb : list(def, "labels"))
			labels.add(obj("labelId", s(lb, "labelId"), "desc", s(lb, "desc"),
					"chooseFlg", e != null && strings(e, "labels").contains(s(lb, "labelId")) ? "1" : "0"));
		return Queries.with(ok("hosp", Queries.ent(cl), "treat_date", s(cl, "clm_date"), "treat_type", s(cl, "med_type"),
				"diagnosis", s(cl, "diag"), "treat_cost", money(Queries.split(cl)[0]), "grade", e == null ? "0" : s(e, "grade"),
				"check_flag", "药店购药".equals(s(cl, "med_type")) ? "0" : "1", "content", s(e, "content"), "eval_id", s(e, "eval_id")),
				"scoreList", scores, "labellist", labels);
	}

	static JsonObject evalSubmit(JsonObject me, JsonObject d) {
		JsonObject cl = treatment(me, s(d, "treatment_id"), "45007"), def = data.getAsJsonObject("evaldef");
		JsonObject e = State.evaluations.get(s(d, "treatment_id"));
		if (!s(d, "eval_id").isEmpty() && (e == null || !s(e, "eval_id").equals(s(d, "eval_id")))) throw fail("45007");
		if (!s(d, "grade").matches("[1-5]") || s(d, "content").length() > 200) throw fail("45003");
		if (System.currentTimeMillis() - millis(s(cl, "clm_date")) > def.get("max_days").getAsLong() * 86400000L) throw fail("45006");
		if (e != null && e.get("edits").getAsInt() >= def.get("max_edits").getAsInt()) throw fail("45005");
		if (e == null) {
			e = obj("treatment_id", s(d, "treatment_id"), "eval_id", "E" + (State.evaluations.size() + 1), "created", today());
			e.addProperty("edits", 0);
			State.evaluations.put(s(d, "treatment_id"), e);
		}
		JsonObject scores = new JsonObject();
		if (d.get("scorelist") != null && d.get("scorelist").isJsonArray())
			for (JsonElement x : d.getAsJsonArray("scorelist")) scores.addProperty(s(x.getAsJsonObject(), "scoreId"), s(x.getAsJsonObject(), "score"));
		JsonArray labels = d.get("labelids") != null && d.get("labelids").isJsonArray() ? d.getAsJsonArray("labelids") : new JsonArray();
		e.addProperty("grade", s(d, "grade"));
		e.addProperty("content", s(d, "content"));
		e.add("scores", scores);
		e.add("labels", labels);
		e.addProperty("edits", e.get("edits").getAsInt() + 1);
		return ok("eval_id", s(e, "eval_id"));
	}

	static List<JsonObject> complaintsOf(JsonObject account) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : State.complaints) if (s(x, "userId").equals(s(account, "id"))) l.add(0, x);
		return l;
	}

	static JsonObject complaints(JsonObject me, JsonObject account, String start, String count) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : complaintsOf(account))
			l.add(obj("recordNo", s(x, "recordNo"), "date", s(x, "cdate"), "org", s(x, "org"), "teamFlg", s(x, "teamFlag"), "bcId", s(x, "bcId")));
		return Queries.with(ok(), "complainHistroyList", page(l, start, count));
	}

	static JsonObject complaint(JsonObject me, JsonObject account, String bcId) {
		for (JsonObject x : complaintsOf(account))
			if (s(x, "bcId").equals(bcId)) {
				JsonObject r = ok();
				for (String k : new String[]{"entName", "entChrgMan", "entPhone", "entAddr", "retCode", "factDesc", "reqDesc",
						"anmFlag", "teamFlag", "pName", "pIdNo", "phone"}) r.addProperty(k, s(x, k));
				r.addProperty("cdate", ms(s(x, "cdate")));
				return r;
			}
		throw fail(NO_DATA);
	}

	static JsonObject saveComplaint(JsonObject me, JsonObject account, JsonObject d) {
		if (s(d, "entName").trim().isEmpty() || s(d, "factDesc").trim().isEmpty() || s(d, "factDesc").length() > 200
				|| s(d, "reqDesc").length() > 200) throw fail(BAD_FIELDS);
		// The office name is a fixed value here, and the record number is TS, the year and a
		// four-digit count from the list size, so the second complaint stored gets 0002.
		JsonObject x = obj("bcId", "B" + (State.complaints.size() + 1), "userId", s(account, "id"), "cdate", today(), "org", "示例市医疗保障局");
		String no = "TS" + today().substring(0, 4) + String.format("%04d", State.complaints.size() + 1);
		x.addProperty("recordNo", no);
		x.addProperty("retCode", no);
		for (String k : new String[]{"pName", "pIdNo", "phone", "entName", "entAddr", "entChrgMan", "entPhone", "factDesc",
				"reqDesc", "anmFlag", "teamFlag"}) x.addProperty(k, s(d, k));
		State.complaints.add(x);
		return ok("bcId", s(x, "bcId"), "retCode", no);
	}

	static JsonObject cardInfo(JsonObject me, JsonObject account) {
		return Queries.merge(ok("bindMobile", s(account, "phone"), "bindEmail", s(account, "email")), me.getAsJsonObject("card"));
	}

	static JsonObject updateCardInfo(JsonObject me, JsonObject d) {
		String mobile = s(d, "mobile"), post = s(d, "postCode"), email = s(d, "email");
		if (!mobile.isEmpty() && !mobile.matches("1\\d{10}") || !post.isEmpty() && !post.matches("\\d{6}")
				|| !email.isEmpty() && !email.contains("@")) throw fail(BAD_FIELDS);
		JsonObject card = me.getAsJsonObject("card");
		for (String k : new String[]{"mobile", "addr", "phone", "email", "postCode"}) if (d.has(k)) card.addProperty(k, s(d, k));
		return ok();
	}

	static JsonObject cardState(JsonObject me) {
		String[] st = State.cardLoss.get(s(me, "p_mi_id"));
		// A reported loss (state 2) becomes state 3 by itself once 10 seconds have passed since
		// cardLoss stamped st[1]; the lock date is then today and the unlock date is 90 days
		// later.
		if ("2".equals(st[0]) && System.currentTimeMillis() - Long.parseLong(st[1]) > 10000) {
			st[0] = "3";
			st[2] = today();
		}
		return ok("name", s(me, "p_name"), "idNo", s(me, "id_no"), "siCardNo", s(me, "si_card_no"), "state", st[0],
				"lockDate", st[2], "unlockDate", st[2].isEmpty() ? "" : fmtPlus(st[2], 90));
	}

	static String fmtPlus(String day, int days) {
		return fmt("yyyy-MM-dd").format(new java.util.Date(millis(day) + days * 86400000L));
	}

	static JsonObject cardLoss(JsonObject me) {
		String[] st = State.cardLoss.get(s(me, "p_mi_id"));
		if (!"2".equals(st[0]) && !"3".equals(st[0])) {
			st[0] = "2";
			st[1] = String.valueOf(System.currentTimeMillis());
		}
		return ok();
	}

	static JsonObject cardProgress(String idNo) {
		if (!State.validIdNo(idNo)) throw fail("65008");
		for (JsonObject x : list(data, "card_progress"))
			if (s(x, "idNo").equalsIgnoreCase(idNo)) return Queries.merge(ok(), x);
		return ok("siCardNo", "", "currentState", "0", "operTime", "", "name", "", "place", "");
	}
}
