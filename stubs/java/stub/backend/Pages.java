/*
 * Part of the stand-in backend (see Backend): the HTML pages (documents, news, help, banners)
 * and solid-colour PNG placeholders for the image ids of the data file, drawn at request time.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import static stub.backend.Backend.*;

class Pages {

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static JsonObject find(String kind, String key, String id) {
		for (JsonObject o : list(data, kind)) if (s(o, key).equals(id == null ? "" : id)) return o;
		return null;
	}

	static String doc(JsonObject o, String titleKey, String date) {
		return o == null ? html("未找到", "<p>未找到该页面（not found）。</p>")
				: html(s(o, titleKey), (date.isEmpty() ? "" : "<p>发布日期：" + esc(date) + "</p>") + "<p>" + esc(s(o, "body")) + "</p>");
	}

	static String page(String path, Map<String, String> q) {
		if (path.endsWith("/port.htm"))
			return MEDICAL_KNOWLEDGE_PAGE.equals(q.get("action")) ? doc(find("clmdocs", "doc_id", q.get("docId")), "title", "")
					: html("未找到", "<p>port.htm 只接受 POST。</p>");
		if (path.endsWith("/docss/detail.htm")) {
			JsonObject k = find("knowledge", "docSsId", q.get("docSsId"));
			return doc(k, "title", s(k, "pubTime"));
		}
		if (path.endsWith("/docssinfo/detail.htm")) {
			JsonObject n = find("news", "infoId", q.get("infoId"));
			if (n == null) return doc(null, "", "");
			String img = s(n, "imgId1").isEmpty() ? "" : "<p><img width=\"100%\" src=\"http://app-server.example:8888/ebao123/common/image/" + s(n, "imgId1") + ".htm\"></p>";
			return html(s(n, "infoTitle"), "<p>发布日期：" + s(n, "pubTime") + "</p>" + img + "<p>" + esc(s(n, "infoTitle"))
					+ "。详情请咨询当地社会保险经办机构或拨打服务热线。</p>");
		}
		if (path.endsWith("/clmana/docdetail.htm")) return doc(find("clmdocs", "doc_split_id", q.get("docSplitId")), "title", "");
		if (path.endsWith("/docssother/detail.htm")) return doc(find("explain", "doc_ss_id", q.get("docSsId")), "title", "");
		if (path.endsWith("/banner.html")) {
			JsonObject b = find("banners", "image_id", q.get("id"));
			if (b == null) return doc(null, "", "");
			return html(s(b, "title"), "<p>" + esc(s(b, "body")) + "</p>" + ("1".equals(s(b, "jump"))
					? "<p><button onclick=\"nativeMethod.toActivity('eBao')\">去认证</button></p>" : ""));
		}
		JsonObject pages = data.getAsJsonObject("pages");
		for (String k : pages.keySet())
			if (path.endsWith(k)) return html(strings(pages, k).get(0), "<p>" + esc(strings(pages, k).get(1)) + "</p>");
		return doc(null, "", "");
	}

	/** A PNG of one colour for a known image id, or null. */
	static byte[] image(String id, boolean thumb) {
		if (!data.getAsJsonObject("images").has(id)) return null;
		try {
			int w = thumb ? 120 : 480, h = thumb ? 90 : 240;
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(Color.decode(data.getAsJsonObject("images").get(id).getAsString()));
			g.fillRect(0, 0, w, h);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
}
