/*
 * Part of the stand-in backend (see Backend): the query and business actions, computed from the
 * data file and the server's state. Dates go out as epoch milliseconds, amounts as numeric
 * strings, lists as [] when empty.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Backend.*;

class Queries {

	/** Contribution categories: name, 5201 key, employer rate, own rate. */
	static final String[][] CATS = {{"养老", "yl", "0.16", "0.08"}, {"医疗", "yil", "0.08", "0.02"},
			{"失业", "sye", "0.005", "0.005"}, {"工伤", "gs", "0.004", "0"}, {"生育", "sy", "0.008", "0"}};
	/** Treatment types with the fund's share of 甲/乙 class costs. */
	static final String[] MED_TYPES = {"门诊", "住院", "药店购药", "重症慢病", "急诊", "生育"};
	static final double[] FUND_RATIO = {0.5, 0.85, 0, 0.8, 0.5, 0.9};

	final Call c;

	Queries(Call c) {
		this.c = c;
	}

	String p(String k) {
		return c.p(k);
	}

	JsonObject run(String action) {
		switch (action) {
			case TURN_IMG: {
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject b : page(list(data, "banners"), "0", p("num")))
					l.add(obj("image_id", s(b, "image_id"), "url", s(b, "url")));
				return with(ok(), "img_list", l);
			}
			case GLOBAL_CONF: return with(ok(), "data9400", setting(), "data9500", filterInfo());
			case NEWS: {
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject n : page(list(data, "news"), p("start"), p("count")))
					l.add(obj("infoId", s(n, "infoId"), "infoTitle", s(n, "infoTitle"), "imgId1", s(n, "imgId1"),
							"imgId2", s(n, "imgId2"), "imgId3", s(n, "imgId3"), "dispType", s(n, "dispType"), "pubTime", ms(s(n, "pubTime"))));
				return with(ok(), "ssInfoList", l);
			}
			case USER_BASIC: {
				JsonObject me = c.me();
				return with(ok(), "userBrief", brief(me), "userDetail", detail(me), "insurance", insurance(me));
			}
			case TRANSFER: return paged(c.me(), "transfers", "approval_date");
			case MATERNITY: return paged(c.me(), "maternity", "reimb_date", "bear_date");
			case REMOTE: return flat(c.me(), "remote");
			case CHRONIC: return flat(c.me(), "chronic", "approval_date", "benefit_start_date", "benefit_end_date");
			case EXPLAIN: {
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject x : list(data, "explain"))
					if (s(x, "type").equals(p("doc_ot_type_id"))) l.add(obj("doc_ss_id", s(x, "doc_ss_id"), "title", s(x, "title")));
				return with(ok(), "list", page(l, p("recordStart"), p("recordCount")));
			}
			case SI_STATE: return siState(c.me());
			case SI_STATE_DETAIL: return siStateDetail(c.me());
			case MI_STATE: return miState(c.me(), p("year"));
			case GRADE_ACCOUNT: return gradeAccount(c.me());
			case SINGLE_ACCOUNT: {
				JsonObject g = gradeAccount(c.me());
				return with(ok("balance", s(g, "cur_balance"), "year", s(g, "year")), "acc_his_list", g.get("acc_cur_list"));
			}
			case MI_BX: return miBx(c.me());
			case PENSION: return pension(c.me());
			case PENSION_DETAIL: return pensionDetail(c.me());
			case SURVIVAL: return Survival.list(c.me(), p("recordStart"), p("recordCount"));
			case FACE_REFERENCE: return Survival.reference(c.me());
			case COMPARISON: return Survival.compare(c.me(), p("verifyImg"));
			case STATEMENT: return statement(c.me(), p("clm_id"));
			case MEDICAL_KNOWLEDGE: return docs(c.me(), null, p("year"), "35122");
			case STATEMENT_KNOWLEDGE: return docs(c.me(), claim(c.me(), p("clm_id")), "", "35121");
			case STATEMENT_LIST: return statementList(c.me());
			case COST_DETAIL: return costDetail(c.me());
			case YEAR_STAT: return yearStat(c.me());
			case YEAR_STAT_DETAIL: return yearStatDetail(c.me());
			case EVAL_DETAIL: return Business.evalDetail(c.me(), p("treatment_id"));
			case EVAL_SUBMIT: return Business.evalSubmit(c.me(), c.d);
			case COMPLAINT_LIST: return Business.complaints(c.me(), c.account(), p("start"), p("count"));
			case COMPLAINT_DETAIL: return Business.complaint(c.me(), c.account(), p("bcId"));
			case COMPLAINT_SAVE: return Business.saveComplaint(c.me(), c.account(), c.d);
			case CARD_INFO: return Business.cardInfo(c.me(), c.account());
			case CARD_INFO_UPDATE: return Business.updateCardInfo(c.me(), c.d);
			case CARD_STATE: return Business.cardState(c.me());
			case CARD_LOSS: return Business.cardLoss(c.me());
			case CARD_PROGRESS: return Business.cardProgress(p("idNo"));
			case HOSPITALS: return Finders.find(c.d, "hospitals", "hosp_name");
			case DRUGSTORES: return Finders.find(c.d, "drugstores", "drugstore_name");
			case AGENCIES: return Finders.find(c.d, "agencies", "agency_name");
			case HOSPITAL_DETAIL: return Finders.hospital(p("hosp_id"));
			case HOSPITAL_EVALUATIONS: return Finders.hospitalEvaluations(p("ent_id"), p("start"), p("count"));
			case MICAT: return Finders.micat(p("miCatTypeId"), p("miItemName"), p("start"), p("count"));
			case MICAT_DETAIL: return Finders.micatDetail(p("docId"));
			case KNOWLEDGE: return Finders.knowledge(c.d);
			default: throw fail(BAD_FIELDS);
		}
	}

	// ---- small builders ----

	static JsonObject with(JsonObject o, Object... kv) {
		for (int i = 0; i + 1 < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v instanceof List ? arrOf((List<?>) v) : (JsonElement) v);
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	static JsonArray arrOf(List<?> l) {
		return arr((List<JsonObject>) l);
	}

	static JsonObject merge(JsonObject o, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) o.add(e.getKey(), e.getValue());
		return o;
	}

	/** A copy of o with the given date fields as milliseconds. */
	static JsonObject dated(JsonObject o, String... dates) {
		JsonObject r = o.deepCopy();
		for (String k : dates) r.addProperty(k, ms(s(o, k)));
		return r;
	}

	JsonObject paged(JsonObject me, String key, String... dates) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : list(me, key)) l.add(dated(o, dates));
		return with(ok(), "list", page(l, p("recordStart"), p("recordCount")));
	}

	static JsonObject flat(JsonObject me, String key, String... dates) {
		if (!me.has(key) || !me.get(key).isJsonObject()) throw fail(NO_DATA);
		return merge(ok(), dated(me.getAsJsonObject(key), dates));
	}

	static int year() {
		return Integer.parseInt(today().substring(0, 4));
	}

	// ---- home and account ----

	static JsonObject setting() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("settings"))
			l.add(obj("fid", e.getAsJsonArray().get(0).getAsString(), "valid_flag", e.getAsJsonArray().get(1).getAsString()));
		return with(new JsonObject(), "list", l);
	}

	static JsonObject filterInfo() {
		JsonObject map = new JsonObject();
		for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("dicts").entrySet()) {
			List<JsonObject> items = new ArrayList<>();
			for (JsonElement e : g.getValue().getAsJsonArray().get(1).getAsJsonArray())
				items.add(obj("id", e.getAsJsonArray().get(0).getAsString(), "dispName", e.getAsJsonArray().get(1).getAsString()));
			map.add(g.getKey(), with(obj("groupId", g.getKey(), "groupName", g.getValue().getAsJsonArray().get(0).getAsString()), "groupList", items));
		}
		return with(new JsonObject(), "dataMap", map);
	}

	JsonObject myInfo(JsonObject me) {
		int pending = 0;
		for (JsonObject cl : claims(me)) if (!State.evaluations.containsKey(s(cl, "treatment_id"))) pending++;
		return ok("phone_no", s(c.account(), "phone"), "real_name", s(me, "p_name"), "card_no", s(me, "si_card_no"),
				"eval_count", String.valueOf(pending));
	}

	static JsonObject brief(JsonObject me) {
		return obj("p_name", s(me, "p_name"), "p_cert_no", s(me, "id_no"), "si_card_no", s(me, "si_card_no"));
	}

	static JsonObject detail(JsonObject me) {
		return obj("p_gend", s(me, "p_gend"), "p_ethnic", s(me, "p_ethnic"), "p_birth", ms(s(me, "p_birth")), "p_edu", s(me, "p_edu"),
				"p_identity", s(me, "p_identity"), "phone", s(me, "phone"), "p_addr", s(me, "p_addr"), "addr_post_code", s(me, "addr_post_code"));
	}

	static JsonObject insurance(JsonObject me) {
		List<String> periods = periods(me);
		String last = periods.isEmpty() ? "" : periods.get(0);
		List<JsonObject> stats = new ArrayList<>();
		for (String[] cat : CATS) stats.add(obj("si_type", cat[0] + "保险", "coll_stat", status(me, cat[0], last)));
		return with(obj("regn_tc", s(me, "regn_tc"), "p_si_cat_id", s(me, "p_si_cat_id"), "p_corp", s(me, "p_corp"),
				"p_cb_date", ms(s(me, "p_cb_date")), "p_cb_stat", s(me, "p_cb_stat")), "coll_stat_list", stats);
	}

	// ---- contributions ----

	static boolean yearly(JsonObject me) {
		return "1".equals(s(me.getAsJsonObject("pay"), "si_type"));
	}

	/** Contribution periods "yyyy-MM", newest first: months (workers) or years as "yyyy-01" (residents), since Y-2. */
	static List<String> periods(JsonObject me) {
		List<String> l = new ArrayList<>();
		String from = s(me, "p_cb_date").length() >= 7 ? s(me, "p_cb_date").substring(0, 7) : "";
		for (int y = year() - 2; y <= year(); y++)
			for (int m = 1; m <= (yearly(me) ? 1 : 12); m++) {
				String per = String.format("%d-%02d", y, m);
				if (per.compareTo(thisMonth()) <= 0 && per.compareTo(from.isEmpty() || yearly(me) ? "" : from) >= 0) l.add(0, per);
			}
		return l;
	}

	static String status(JsonObject me, String cat, String period) {
		JsonObject pay = me.getAsJsonObject("pay");
		if (period.isEmpty() || !strings(pay, "cats").contains(cat)) return "3";
		return strings(pay, "unpaid").contains(period) ? "2" : "1";
	}

	/** self, base, employer, level, subsidy of one category in one period ("" when not paid). */
	static String[] amounts(JsonObject me, String[] cat, String period) {
		JsonObject pay = me.getAsJsonObject("pay");
		if (!"1".equals(status(me, cat[0], period))) return new String[]{"", "", "", "", ""};
		if (yearly(me)) return new String[]{s(pay, "self"), "", "", s(pay, "lvl"), s(pay, "grv")};
		double base = num(s(pay.getAsJsonObject("base"), period.substring(0, 4)));
		double own = base * num(cat[3]);
		return new String[]{own == 0 ? "-1.0" : money(own), money(base), money(base * num(cat[2])), "", ""};
	}

	JsonObject siState(JsonObject me) {
		String y = p("year");
		List<String> all = periods(me);
		if (y.isEmpty() && !all.isEmpty()) y = all.get(0).substring(0, 4);
		List<JsonObject> rows = new ArrayList<>();
		for (String per : all)
			if (per.startsWith(y)) {
				JsonObject r = obj("coll_mon", ms(per), "si_type", s(me.getAsJsonObject("pay"), "si_type"));
				for (String[] cat : CATS) r.addProperty(cat[1] + "_coll_stat", status(me, cat[0], per));
				rows.add(r);
			}
		return with(ok("year", y), "coll_stat_list", page(rows, p("recordStart"), p("recordCount")));
	}

	JsonObject siStateDetail(JsonObject me) {
		String m = month(p("month"));
		if (m.isEmpty()) throw fail(BAD_FIELDS);
		String per = yearly(me) ? m.substring(0, 4) + "-01" : m;
		if (!periods(me).contains(per)) throw fail(NO_DATA);
		List<JsonObject> rows = new ArrayList<>();
		for (String[] cat : CATS) {
			String st = status(me, cat[0], per);
			if ("3".equals(st)) continue;
			String[] a = amounts(me, cat, per);
			JsonObject info = obj("stat", "1".equals(st) ? "1" : "0", "si_org_name", s(me, "si_org_name"), "county", s(me, "county"));
			rows.add(with(obj("si_cat", cat[0] + "保险", "coll_stat", st, "self_coll", a[0], "coll_base", a[1], "org_coll", a[2],
					"coll_lvl", a[3], "grv_coll", a[4]), "coll_info", info));
		}
		return with(ok("year", ms(per), "si_org_name", s(me, "si_org_name"), "county", s(me, "county"),
				"base_living_flag", s(me, "base_living_flag")), "coll_detail_list", rows);
	}

	static JsonObject miState(JsonObject me, String year) {
		List<JsonObject> rows = new ArrayList<>();
		List<String> all = periods(me);
		int paid = 0;
		for (String per : all) if ("1".equals(status(me, "医疗", per))) paid++;
		for (String per : all) {
			String st = status(me, "医疗", per);
			if ("3".equals(st)) continue;
			if (year.isEmpty() || per.startsWith(year)) {
				String[] a = amounts(me, CATS[1], per);
				double big = a[0].isEmpty() || yearly(me) ? 0 : 10;
				double total = num(a[0]) + num(a[2]) + num(a[4]) + big;
				rows.add(obj("self_num", String.valueOf(paid), "treat_type", yearly(me) ? "城乡居民医保" : "职工医保",
						"coll_stat", "1".equals(st) ? "已缴费" : "未缴费", "month", yearly(me) ? per.substring(0, 4) : per,
						"self_coll", a[0], "coll_base", a[1], "org_coll", yearly(me) ? a[4] : a[2],
						"big_pay_coll", a[0].isEmpty() ? "" : money(big), "total_pay_coll", a[0].isEmpty() ? "" : money(total)));
			}
			if ("1".equals(st)) paid--;
		}
		return with(ok(), "coll_stat_list", rows);
	}

	// ---- medical account ----

	/** The medical account's movements since Y-2, oldest first: {day, date, type, money, balance, org_name}. */
	static List<JsonObject> movements(JsonObject me) {
		if (me.get("acct") == null || !me.get("acct").isJsonObject()) throw fail(NO_DATA);
		JsonObject acct = me.getAsJsonObject("acct");
		List<JsonObject> l = new ArrayList<>();
		double bal = num(s(acct, "open"));
		List<JsonObject> cl = claims(me);
		for (String per : reversed(monthsSince(year() - 2))) {
			double in = s(acct, "inflow").isEmpty() ? "1".equals(status(me, "医疗", per)) ? num(amounts(me, CATS[1], per)[0])
					+ num(amounts(me, CATS[1], per)[1]) * 0.008 : 0 : num(s(acct, "inflow"));
			if (in > 0) l.add(move(per + "-01", "个人账户划入", in, bal += in, s(me, "si_org_name")));
			for (int i = cl.size() - 1; i >= 0; i--) {
				double[] x = split(cl.get(i));
				if (s(cl.get(i), "clm_date").startsWith(per) && x[2] > 0)
					l.add(move(s(cl.get(i), "clm_date"), s(cl.get(i), "med_type") + "支付", -x[2], bal -= x[2], ent(cl.get(i))));
			}
		}
		return l;
	}

	static JsonObject move(String day, String type, double money, double bal, String org) {
		return obj("day", day, "date", ms(day), "type", type, "money", money(money), "balance", money(bal), "org_name", org);
	}

	static List<String> monthsSince(int fromYear) {
		List<String> l = new ArrayList<>();
		for (int y = year(); y >= fromYear; y--)
			for (int m = 12; m >= 1; m--) if (String.format("%d-%02d", y, m).compareTo(thisMonth()) <= 0) l.add(String.format("%d-%02d", y, m));
		return l;
	}

	static <T> List<T> reversed(List<T> l) {
		List<T> r = new ArrayList<>(l);
		java.util.Collections.reverse(r);
		return r;
	}

	JsonObject gradeAccount(JsonObject me) {
		List<JsonObject> moves = movements(me);
		String y = p("year").isEmpty() ? String.valueOf(year()) : p("year"), m = p("month");
		double past = num(s(me.getAsJsonObject("acct"), "open")), cur = past;
		List<JsonObject> curList = new ArrayList<>(), hisList = new ArrayList<>();
		for (JsonObject mv : moves) {
			String day = s(mv, "day");
			if (day.substring(0, 4).compareTo(y) < 0) past = num(s(mv, "balance"));
			if (day.substring(0, 4).compareTo(y) <= 0) cur = num(s(mv, "balance"));
			if (!m.isEmpty() && !"00".equals(m) && !day.substring(5, 7).equals(m)) continue;
			if (day.startsWith(y)) curList.add(0, mv);
			else if (day.substring(0, 4).compareTo(y) < 0) hisList.add(0, mv);
		}
		return with(ok("cur_balance", money(cur), "past_balance", money(past), "year", y), "acc_cur_list", curList, "acc_his_list", hisList);
	}

	// ---- claims ----

	static List<JsonObject> claims(JsonObject me) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject cl : list(data, "claims")) if (s(cl, "p_mi_id").equals(s(me, "p_mi_id"))) l.add(cl);
		l.sort(Comparator.comparing((JsonObject cl) -> s(cl, "clm_date")).reversed());
		return l;
	}

	static JsonObject claim(JsonObject me, String clmId) {
		for (JsonObject cl : claims(me)) if (s(cl, "clm_id").equals(clmId)) return cl;
		throw fail(NO_DATA);
	}

	static String ent(JsonObject cl) {
		for (String k : new String[]{"hospitals", "drugstores"})
			for (JsonObject o : list(data, k))
				if (s(o, k.equals("hospitals") ? "hosp_id" : "drugstore_id").equals(s(cl, "hosp_id")))
					return s(o, k.equals("hospitals") ? "hosp_name" : "drugstore_name");
		return "";
	}

	static double lineSum(JsonObject l) {
		return num(s(l, "cnt")) * num(s(l, "price"));
	}

	/** total, fund, account, cash, own-expense (丙类), 甲类, 乙类 of a claim. */
	static double[] split(JsonObject cl) {
		double tot = 0, jia = 0, yi = 0, bing = 0;
		for (JsonObject l : list(cl, "lines")) {
			double v = lineSum(l);
			tot += v;
			if ("甲类".equals(s(l, "copay_type"))) jia += v;
			else if ("乙类".equals(s(l, "copay_type"))) yi += v;
			else bing += v;
		}
		double fund = Math.round((jia + yi * 0.8) * FUND_RATIO[Arrays.asList(MED_TYPES).indexOf(s(cl, "med_type"))] * 100) / 100.0;
		double acct = Math.min(num(s(cl, "acct_pay")), tot - fund), cash = tot - fund - acct;
		return new double[]{tot, fund, acct, cash, Math.min(bing, cash), jia, yi};
	}

	/** The year asked for, or the newest year with claims. */
	static String yearOr(String y, List<JsonObject> cl) {
		return !y.isEmpty() ? y : cl.isEmpty() ? String.valueOf(year()) : s(cl.get(0), "clm_date").substring(0, 4);
	}

	JsonObject miBx(JsonObject me) {
		List<JsonObject> all = claims(me), rows = new ArrayList<>();
		String y = yearOr(p("year"), all), m = p("month");
		double tot = 0, cash = 0, acct = 0;
		for (JsonObject cl : all) {
			String day = s(cl, "clm_date");
			if (!day.startsWith(y) || !(m.isEmpty() || "00".equals(m) || day.substring(5, 7).equals(m))) continue;
			double[] x = split(cl);
			tot += x[0];
			cash += x[3];
			acct += x[2];
			rows.add(obj("clm_id", s(cl, "clm_id"), "date", ms(day), "all_pay", money(x[0]), "ent", ent(cl), "med_type", s(cl, "med_type"),
					"cash_pay", money(x[3]), "personal_pay", money(x[2]), "cur_all_pay", money(x[0]), "cur_cash_pay", money(x[3]),
					"cur_personal_pay", money(x[2])));
		}
		return with(ok("year", y, "all_pay_sum", money(tot), "all_pay_cashsum", money(cash), "all_pay_personalsum", money(acct)),
				"acc_bx_list", page(rows, p("recordStart"), p("recordCount")));
	}

	JsonObject statement(JsonObject me, String clmId) {
		List<JsonObject> all = claims(me);
		if (all.isEmpty()) throw fail(NO_DATA);
		JsonObject cl = clmId.isEmpty() ? all.get(0) : claim(me, clmId);
		double[] x = split(cl);
		List<JsonObject> groups = new ArrayList<>();
		groups.add(with(obj("disp_name", "统筹基金支付", "money", money(x[1]), "fee_col_name", "fund_pay"), "dtl_list",
				Arrays.asList(obj("disp_name", "甲类费用", "money", money(x[5])), obj("disp_name", "乙类费用", "money", money(x[6])))));
		groups.add(with(obj("disp_name", "个人账户支付", "money", money(x[2]), "fee_col_name", "personal_pay"), "dtl_list", new ArrayList<>()));
		groups.add(with(obj("disp_name", "个人现金支付", "money", money(x[3]), "fee_col_name", "cash_pay"), "dtl_list",
				Arrays.asList(obj("disp_name", "自费费用", "money", money(x[4])), obj("disp_name", "自付费用", "money", money(x[3] - x[4])))));
		return with(ok("clm_id", s(cl, "clm_id"), "clm_date", ms(s(cl, "clm_date")), "ent", ent(cl), "med_type", s(cl, "med_type"),
				"diag", s(cl, "diag"), "pay_tot", money(x[0]), "entr_date", ms(s(cl, "entr_date")), "disch_date", ms(s(cl, "disch_date"))),
				"pay_list", groups);
	}

	/** Claim-related documents: by the claim's diagnosis (6103) or by year (6102). */
	JsonObject docs(JsonObject me, JsonObject cl, String year, String emptyCode) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject doc : list(data, "clmdocs")) {
			boolean hit = cl != null ? !s(cl, "diag").isEmpty() && s(doc, "diag").equals(s(cl, "diag"))
					|| s(doc, "diag").isEmpty() && s(cl, "clm_date").startsWith(s(doc, "year"))
					: s(doc, "year").isEmpty() || s(doc, "year").equals(year);
			if (hit) l.add(obj("doc_id", s(doc, "doc_id"), "doc_split_id", s(doc, "doc_split_id"), "title", s(doc, "title")));
		}
		l = page(l, p("recordStart"), p("recordCount"));
		if (l.isEmpty()) throw fail(emptyCode);
		return with(ok(), "list", l);
	}

	JsonObject statementList(JsonObject me) {
		List<JsonObject> all = claims(me), rows = new ArrayList<>();
		String y = yearOr(p("year"), all);
		for (JsonObject cl : all)
			if (s(cl, "clm_date").startsWith(y))
				rows.add(obj("clm_id", s(cl, "clm_id"), "clm_date", ms(s(cl, "clm_date")), "ent", ent(cl), "med_type", s(cl, "med_type")));
		rows = page(rows, p("recordStart"), p("recordCount"));
		if (rows.isEmpty()) throw fail("35102");
		return with(ok(), "list", rows);
	}

	JsonObject costDetail(JsonObject me) {
		JsonObject cl = claim(me, p("clm_id"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject l : list(cl, "lines"))
			if (s(l, "item_cat_id").equals(p("item_cat_id")) && (p("chrg_time").isEmpty() || s(l, "chrg_time").replace("-", "").equals(p("chrg_time"))))
				rows.add(obj("item_name", s(l, "item_name"), "copay_type", s(l, "copay_type"), "cnt", s(l, "cnt"), "sum_money", money(lineSum(l))));
		if (rows.isEmpty()) throw fail("35103");
		return with(ok(), "list", rows);
	}

	/** Fee groups of a year: sta_type "1" by who paid, "3" by treatment type; name → {fee, claims' shares}. */
	static Map<String, double[]> groups(List<JsonObject> cl, String staType) {
		Map<String, double[]> g = new LinkedHashMap<>();
		for (int i = 0; i < cl.size(); i++) {
			double[] x = split(cl.get(i));
			if ("1".equals(staType)) {
				add(g, "医保支付", x[1] + x[2], i, cl.size());
				add(g, "自付费用", x[3] - x[4], i, cl.size());
				add(g, "自费费用", x[4], i, cl.size());
			} else add(g, s(cl.get(i), "med_type"), x[0], i, cl.size());
		}
		return g;
	}

	static void add(Map<String, double[]> g, String name, double fee, int i, int n) {
		double[] v = g.computeIfAbsent(name, k -> new double[n + 1]);
		v[0] += fee;
		v[i + 1] += fee;
	}

	List<JsonObject> yearClaims(JsonObject me, String[] year) {
		List<JsonObject> all = claims(me), l = new ArrayList<>();
		year[0] = yearOr(year[0], all);
		for (JsonObject cl : all) if (s(cl, "clm_date").startsWith(year[0])) l.add(cl);
		return l;
	}

	JsonObject yearStat(JsonObject me) {
		String staType = p("sta_type");
		if (!"1".equals(staType) && !"3".equals(staType)) throw fail(BAD_FIELDS);
		String[] y = {p("year")};
		List<JsonObject> cl = yearClaims(me, y);
		Map<String, double[]> g = groups(cl, staType);
		double total = 0;
		for (double[] v : g.values()) total += v[0];
		List<JsonObject> items = new ArrayList<>();
		for (Map.Entry<String, double[]> e : g.entrySet()) {
			if (e.getValue()[0] <= 0) continue;
			List<JsonObject> medical = new ArrayList<>();
			if ("医保支付".equals(e.getKey())) {
				double fund = 0, acct = 0;
				for (JsonObject x : cl) {
					fund += split(x)[1];
					acct += split(x)[2];
				}
				medical.add(obj("item_id", "11", "item_name", "统筹基金支付", "fee", money(fund)));
				medical.add(obj("item_id", "12", "item_name", "个人账户支付", "fee", money(acct)));
			}
			String id = "1".equals(staType) ? String.valueOf(items.size() + 1) : String.valueOf(Arrays.asList(MED_TYPES).indexOf(e.getKey()) + 1);
			items.add(with(obj("item_id", id, "item_name", e.getKey(), "fee", money(e.getValue()[0]),
					"percent", String.format("%.4f", e.getValue()[0] / total)), "medicalList", medical));
		}
		return with(ok("year", y[0], "total", money(total)), "list", items);
	}

	JsonObject yearStatDetail(JsonObject me) {
		String[] y = {p("year")};
		List<JsonObject> cl = yearClaims(me, y), rows = new ArrayList<>();
		double[] v = groups(cl, p("sta_type")).get(p("item_name"));
		for (int i = 0; v != null && i < cl.size(); i++)
			if (v[i + 1] > 0) rows.add(obj("pay_tot", money(v[i + 1]), "clm_date", ms(s(cl.get(i), "clm_date")), "org_name", ent(cl.get(i))));
		rows.sort(Comparator.comparingDouble((JsonObject r) -> num(s(r, "pay_tot"))).reversed());
		rows = page(rows, p("recordStart"), p("recordCount"));
		if (rows.isEmpty()) throw fail("40011");
		return with(ok(), "list", rows);
	}

	// ---- pension ----

	static JsonObject pensionOf(JsonObject me) {
		if (!"0".equals(s(me, "retire_flag")) || !me.has("pension")) throw fail("30600");
		return me.getAsJsonObject("pension");
	}

	/** Items {type, money} paid in a month ("yyyy-MM"); empty before the pension started. */
	static List<String[]> paid(JsonObject pen, String month) {
		List<String[]> l = new ArrayList<>();
		if (month.compareTo(s(pen, "frm")) < 0 || month.compareTo(thisMonth()) > 0) return l;
		for (JsonElement e : pen.getAsJsonArray("parts")) l.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
		for (JsonElement e : pen.getAsJsonArray("extra"))
			if (e.getAsJsonArray().get(0).getAsString().equals(month))
				l.add(new String[]{e.getAsJsonArray().get(1).getAsString(), e.getAsJsonArray().get(2).getAsString()});
		return l;
	}

	JsonObject pension(JsonObject me) {
		JsonObject pen = pensionOf(me);
		String y = p("year").isEmpty() ? String.valueOf(year()) : p("year");
		List<JsonObject> rows = new ArrayList<>();
		double all = 0;
		int paidMonths = 0;
		for (String m : monthsSince(Integer.parseInt(s(pen, "frm").substring(0, 4)))) {
			double sum = 0;
			for (String[] it : paid(pen, m)) sum += num(it[1]);
			if (sum > 0) paidMonths++;
			if (m.startsWith(y) && sum > 0) {
				all += sum;
				rows.add(obj("month", ms(m), "money", money(sum)));
			}
		}
		double accountPart = num(pen.getAsJsonArray("parts").size() > 1 ? pen.getAsJsonArray("parts").get(1).getAsJsonArray().get(1).getAsString() : "0");
		double surplus = Math.max(0, num(s(pen, "account")) - accountPart * paidMonths);
		return with(ok("year", y, "months", s(pen, "months"), "all_money", money(all), "surplus_money", money(surplus),
				"stat", s(pen, "stat"), "show_flag", s(pen, "show_flag")), "pension_list", rows);
	}

	JsonObject pensionDetail(JsonObject me) {
		JsonObject pen = pensionOf(me);
		String m = month(p("month"));
		if (m.isEmpty()) throw fail(BAD_FIELDS);
		List<JsonObject> rows = new ArrayList<>();
		double sum = 0;
		for (String[] it : paid(pen, m)) {
			sum += num(it[1]);
			rows.add(obj("month", ms(m), "money", it[1], "type", it[0]));
		}
		return with(ok("sum_money", money(sum)), "det_list", rows);
	}

	static byte[] decode(String b64) {
		try {
			return Base64.getMimeDecoder().decode(b64);
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
