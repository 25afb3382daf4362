/*
 * Part of the stand-in backend (see Backend): hospitals, pharmacies and agencies (filtered by
 * name or address, district and category, nearest first from the bd09ll position sent, paged), hospital
 * detail, catalogues and knowledge search. No login.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.backend.Backend.*;

class Finders {

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static JsonObject find(JsonObject d, String kind, String nameKey) {
		double lat = num(s(d, "latitude")), lng = num(s(d, "longitude")), limit = num(s(d, "dist_limit"));
		boolean located = lat != 0 && lng != 0 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
		List<String> groups = new ArrayList<>();
		for (String k : new String[]{"hosp01", "hosp02", "hosp03"}) if (!s(d, k).isEmpty()) groups.add(s(d, k));
		List<JsonObject> rows = new ArrayList<>();
		String word = s(d, nameKey).trim();
		for (JsonObject o : list(data, kind)) {
			if (!s(o, nameKey).contains(word) && !s(o, "addr").contains(word)) continue;
			if (!s(d, "district").isEmpty() && !s(d, "district").equals(s(o, "district"))) continue;
			if (!s(d, "category").isEmpty() && !s(d, "category").equals(s(o, "category"))) continue;
			if (!strings(o, "tags").containsAll(groups)) continue;
			JsonObject r = o.deepCopy();
			r.remove("tags");
			double m = located ? distance(lat, lng, num(s(o, "latitude")), num(s(o, "longitude"))) : 0;
			if (located && limit > 0 && m > limit) continue;
			r.addProperty("distance", located ? String.valueOf(Math.round(m)) : "");
			rows.add(r);
		}
		if (located) rows.sort(Comparator.comparingDouble(r -> num(s(r, "distance"))));
		return Queries.with(ok(), "list", page(rows, s(d, "start"), s(d, "count")));
	}

	static JsonObject hospital(String id) {
		for (JsonObject h : list(data, "hospitals"))
			if (s(h, "hosp_id").equals(id)) {
				JsonObject detail = h.deepCopy();
				detail.remove("tags");
				JsonObject map = Queries.with(new JsonObject(), "hospdetail", detail, "evaluateInfosCount",
						obj("count", String.valueOf(list(hospitalEvaluations(id, "0", ""), "list").size())),
						"evaluateInfos", new ArrayList<JsonObject>(), "evaluateScore", new ArrayList<JsonObject>());
				return Queries.with(ok(), "dataMap", map);
			}
		throw fail(NO_DATA);
	}

	static JsonObject hospitalEvaluations(String entId, String start, String count) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject cl : list(data, "claims")) {
			JsonObject e = State.evaluations.get(s(cl, "treatment_id"));
			if (e != null && s(cl, "hosp_id").equals(entId))
				l.add(obj("eval_id", s(e, "eval_id"), "grade", s(e, "grade"), "content", s(e, "content"), "treat_date", s(cl, "clm_date")));
		}
		return Queries.with(ok(), "list", page(l, start, count));
	}

	static final String[] MICAT_ROW = {"docId", "miItemName", "miItemCode", "manufName", "specDesc", "miItemLvlId", "miItemLvlValue"};

	static JsonObject micat(String type, String name, String start, String count) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject m : list(data, "micat"))
			if (s(m, "miCatTypeId").equals(type) && s(m, "miItemName").contains(name)) {
				JsonObject r = new JsonObject();
				for (String k : MICAT_ROW) r.addProperty(k, s(m, k));
				l.add(r);
			}
		return Queries.with(ok(), "miCatList", page(l, start, count));
	}

	static JsonObject micatDetail(String docId) {
		for (JsonObject m : list(data, "micat"))
			if (s(m, "docId").equals(docId)) {
				JsonObject r = Queries.merge(ok(), m);
				for (String k : new String[]{"enName", "drugTypeId", "drugTypeValue", "drugForm"}) r.addProperty(k, s(m, k));
				r.addProperty("prodName", s(m, "miItemName"));
				return r;
			}
		throw fail(NO_DATA);
	}

	static JsonObject knowledge(JsonObject d) {
		List<String> labels = strings(d, "docLableIds");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject k : list(data, "knowledge"))
			if (s(k, "title").contains(s(d, "title").trim()) && (labels.isEmpty() || labels.contains(s(k, "label"))))
				l.add(Queries.with(obj("docSsId", s(k, "docSsId"), "title", s(k, "title"), "pubTime", ms(s(k, "pubTime"))),
						"labels", k.get("labels")));
		return Queries.with(ok(), "doclist", page(l, s(d, "start"), s(d, "count")));
	}
}
