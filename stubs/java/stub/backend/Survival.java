/*
 * Part of the stand-in backend (see Backend): survival certification (17100/17200/17300). A
 * person's reference photo is a colour in the data file; a picture passes when its mean colour is
 * close to it. Each comparison is recorded; a daily limit applies.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static stub.backend.Backend.*;

class Survival {

	static List<String[]> rows(JsonObject me) {
		return State.survival.get(s(me, "p_mi_id"));
	}

	static int todays(JsonObject me) {
		int n = 0;
		for (String[] r : rows(me)) if (r[0].startsWith(today())) n++;
		return n;
	}

	static int limit() {
		return data.get("survival_limit").getAsInt();
	}

	static JsonObject list(JsonObject me, String start, String count) {
		int n = todays(me);
		String flag = "0", msg = "今日已认证" + n + "次，每日最多" + limit() + "次";
		if (!"0".equals(s(me, "retire_flag"))) {
			flag = "3";
			msg = "仅对离（退）休人员开放";
		} else if (s(me, "photo").isEmpty()) {
			flag = "1";
			msg = "未采集参考照片，请到经办机构采集";
		} else if (n >= limit()) {
			flag = "2";
			msg = "今日认证次数已达上限（每日" + limit() + "次），请明天再试";
		}
		List<JsonObject> l = new ArrayList<>();
		for (String[] r : rows(me)) l.add(0, obj("qualification_time", r[0], "qualification_status", r[1]));
		String last = rows(me).isEmpty() ? "" : rows(me).get(rows(me).size() - 1)[0];
		return Queries.with(ok("qualification_flag", flag, "msg", msg, "qualification_sum", String.valueOf(n),
				"qualification_time", last, "total_sum", String.valueOf(rows(me).size())), "list", page(l, start, count));
	}

	static JsonObject reference(JsonObject me) {
		if (s(me, "photo").isEmpty()) return obj("code", "17201", "msg", "未采集参考照片");
		return ok("msg", "已采集参考照片");
	}

	static JsonObject compare(JsonObject me, String images) {
		if (s(me, "photo").isEmpty()) return ok("result", "1", "msg", "未采集参考照片，请到经办机构采集");
		if (todays(me) >= limit()) return ok("result", "2", "msg", "今日认证次数已达上限");
		if (images.isEmpty()) throw fail(BAD_FIELDS);
		int ref = Integer.parseInt(s(me, "photo").substring(1), 16);
		boolean pass = false;
		for (String part : images.split("@")) {
			int[] c = meanColour(Queries.decode(part));
			if (c != null) pass |= Math.abs(c[0] - (ref >> 16 & 255)) + Math.abs(c[1] - (ref >> 8 & 255)) + Math.abs(c[2] - (ref & 255)) <= 90;
		}
		rows(me).add(new String[]{time(System.currentTimeMillis()), pass ? "认证通过" : "认证未通过"});
		return ok("result", pass ? "0" : "1", "msg", pass ? "认证通过" : "与参考照片不符，认证未通过");
	}

	/** Mean red, green, blue of an image, or null when the bytes are no image. */
	static int[] meanColour(byte[] b) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(b));
			if (img == null) return null;
			long r = 0, g = 0, bl = 0, n = (long) img.getWidth() * img.getHeight();
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++) {
					int p = img.getRGB(x, y);
					r += p >> 16 & 255;
					g += p >> 8 & 255;
					bl += p & 255;
				}
			return new int[]{(int) (r / n), (int) (g / n), (int) (bl / n)};
		} catch (Exception e) {
			return null;
		}
	}
}
